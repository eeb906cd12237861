// Stand-in for PRDownloader's Error (com.downloader): whether a download failed on the connection or on the server's
// answer (an HTTP error status).
package com.downloader;

public final class Error {
    private final boolean connectionError;
    private final boolean serverError;

    Error(boolean connectionError, boolean serverError) {
        this.connectionError = connectionError;
        this.serverError = serverError;
    }

    public boolean isConnectionError() {
        return connectionError;
    }

    public boolean isServerError() {
        return serverError;
    }

    @Override
    public String toString() {
        return "Error(connectionError=" + connectionError + ", serverError=" + serverError + ")";
    }
}
