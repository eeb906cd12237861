// Stand-in for PRDownloader's DownloadRequest (com.downloader): one download, started with start().
package com.downloader;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadRequest {
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final String url;
    private final String dirPath;
    private final String fileName;
    final Object tag;
    private final Map<String, String> headers;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;
    private volatile boolean cancelled;
    private volatile Call call;
    private int downloadId;

    DownloadRequest(String url, String dirPath, String fileName, Object tag, Map<String, String> headers) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.tag = tag;
        this.headers = new LinkedHashMap<>(headers);
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download and returns its id (greater than 0), which PRDownloader.cancel takes. */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        // The id here comes from a counter, so starting the same URL and file twice gives two
        // different ids, unlike PRDownloader, which derives the id from the URL, directory and
        // file name.
        downloadId = PRDownloader.nextId();
        PRDownloader.RUNNING.put(downloadId, this);
        PRDownloader.EXECUTOR.execute(this::run);
        return downloadId;
    }

    void cancel() {
        cancelled = true;
        Call running = call;
        if (running != null) {
            running.cancel();
        }
        PRDownloader.RUNNING.remove(downloadId);
    }

    /**
     * Each run downloads from the first byte and never resumes from a partial temp file;
     * PRDownloader can pause a download and resume it later, which this stub does not offer.
     */
    private void run() {
        File target = new File(dirPath, fileName);
        File temp = new File(dirPath, fileName + ".temp");
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            finish(new Error(false, false));
            return;
        }
        Request.Builder request = new Request.Builder().url(httpUrl);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        try {
            call = PRDownloader.CLIENT.newCall(request.build());
            if (cancelled) {
                return;
            }
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    finish(new Error(false, true));
                    return;
                }
                File dir = new File(dirPath);
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("Cannot create " + dirPath);
                }
                long total = body.contentLength();
                long current = 0;
                long lastReport = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (cancelled) {
                            break;
                        }
                        out.write(buffer, 0, read);
                        current += read;
                        long now = SystemClock.uptimeMillis();
                        if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                            lastReport = now;
                            postProgress(current, total);
                        }
                    }
                }
                if (cancelled) {
                    temp.delete();
                    return;
                }
                postProgress(current, total);
                if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                    throw new IOException("Cannot move the download to " + target);
                }
                finish(null);
            }
        } catch (IOException e) {
            temp.delete();
            finish(new Error(true, false));
        }
    }

    private void postProgress(long current, long total) {
        OnProgressListener listener = onProgressListener;
        if (listener == null) {
            return;
        }
        Progress progress = new Progress(current, total);
        mainHandler.post(() -> {
            if (!cancelled) {
                listener.onProgress(progress);
            }
        });
    }

    /** Reports the outcome (error null: complete) on the main thread unless the download was cancelled. */
    private void finish(Error error) {
        if (error != null) {
            new File(dirPath, fileName + ".temp").delete();
        }
        mainHandler.post(() -> {
            if (cancelled) {
                return;
            }
            PRDownloader.RUNNING.remove(downloadId);
            if (error == null) {
                onDownloadListener.onDownloadComplete();
            } else {
                onDownloadListener.onError(error);
            }
        });
    }
}
