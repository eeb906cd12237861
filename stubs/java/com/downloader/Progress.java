// Stand-in for PRDownloader's Progress (com.downloader): bytes downloaded so far and in all (-1 when the server did not
// say).
package com.downloader;

public final class Progress {
    public final long currentBytes;
    public final long totalBytes;

    Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
