// Stand-in for PRDownloader (com.downloader, com.mindorks.android:prdownloader, not served): downloads a URL over HTTP
// with OkHttp on a background thread into dirPath/fileName, through a temporary file that is renamed on success, so a
// failed or cancelled download leaves no partial file. Progress and the outcome are posted on the main thread; a
// cancelled download reports nothing more.
package com.downloader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.OkHttpClient;

public final class PRDownloader {
    static final OkHttpClient CLIENT = new OkHttpClient();
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    static final Map<Integer, DownloadRequest> RUNNING = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void cancel(int downloadId) {
        DownloadRequest request = RUNNING.get(downloadId);
        if (request != null) {
            request.cancel();
        }
    }

    public static void cancel(Object tag) {
        for (DownloadRequest request : RUNNING.values()) {
            if (tag != null && tag.equals(request.tag)) {
                request.cancel();
            }
        }
    }

    static int nextId() {
        return NEXT_ID.getAndIncrement();
    }
}
