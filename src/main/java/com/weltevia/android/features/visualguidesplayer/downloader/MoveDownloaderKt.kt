package com.weltevia.android.features.visualguidesplayer.downloader

/**
 * "a/b/clip.mp4?x=1" gives "clip.mp4"; a string with no slash or query is returned whole.
 */
fun getName(url: String): String {
    // File name is the last path segment, without any query string
    val lastIndexSlash = url.substringBefore("?").lastIndexOf("/") + 1
    val lastIndexQuestion: Int
    if (url.contains("?")) {
        lastIndexQuestion = url.indexOf("?")
    } else {
        lastIndexQuestion = url.length
    }
    return url.substring(lastIndexSlash, lastIndexQuestion)
}
