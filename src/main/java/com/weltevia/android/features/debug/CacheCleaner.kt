/*
 * Removes the cache subfolder "moves" depth-first, emptying each directory before deleting it;
 * exceptions are printed rather than thrown.
 */
package com.weltevia.android.features.debug

import android.content.Context
import java.io.File

class CacheCleaner {

    fun deleteCache(context: Context) {
        try {
            val dir = File(context.cacheDir, "moves")

            if (dir.exists()) {
                deleteDir(dir)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun deleteDir(fileOrDirectory: File): Boolean {
        if (fileOrDirectory.isDirectory) {
            fileOrDirectory.list()?.forEach {
                // Stops at the first child that fails, leaving later siblings and this directory
                // in place.
                if (deleteDir(File(fileOrDirectory, it)).not()) {
                    return false
                }
            }
            return fileOrDirectory.delete()
        } else if (fileOrDirectory.isFile) {
            return fileOrDirectory.delete()
        }
        return false
    }
}
