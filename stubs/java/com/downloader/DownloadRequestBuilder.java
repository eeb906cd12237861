// Stand-in for PRDownloader's DownloadRequestBuilder (com.downloader): the URL, target, tag and request headers.
package com.downloader;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DownloadRequestBuilder {
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object tag;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequestBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * In this stub a repeated header name replaces its earlier value, while PRDownloader keeps
     * each distinct value given for that name.
     */
    public DownloadRequestBuilder setHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName, tag, headers);
    }
}
