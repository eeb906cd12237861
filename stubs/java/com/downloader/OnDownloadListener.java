// Stand-in for PRDownloader's OnDownloadListener (com.downloader): a download's outcome, on the main thread.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
