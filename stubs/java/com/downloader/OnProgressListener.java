// Stand-in for PRDownloader's OnProgressListener (com.downloader): a download's progress, on the main thread.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
