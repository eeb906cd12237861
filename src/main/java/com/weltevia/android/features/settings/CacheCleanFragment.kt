/*
 * Shows how much space the offline folder takes and offers two confirmed clear actions. One clears
 * offline files and refreshes the size. The other wipes session data, preferences and offline
 * storage, logs out, and restarts at the splash screen. Both dialogs style their buttons after
 * show(), because AlertDialog.getButton returns null until the dialog is shown.
 */
package com.weltevia.android.features.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.weltevia.android.core.util.Utils
import com.weltevia.android.core_ui.base.ParentFragment
import com.weltevia.android.legacy_core.R
import java.io.File
import kotlin.jvm.JvmStatic

class CacheCleanFragment : ParentFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the listeners are attached, so the size label is filled as soon as the view
        // exists.
        showTakenSize()
        requireView().findViewById<LinearLayout>(R.id.settings_clear_cache).setOnClickListener { _ ->
            val dialog = AlertDialog.Builder(requireActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog)
                    .setTitle(R.string.clearcache_confirmation_title)
                    .setMessage(R.string.clearcache_confirmation_message)
                    .setCancelable(true)
                    .setPositiveButton(R.string.yes) { _, _ ->
                        sessionManager.clearOfflineFiles()
                        // The folder is created if missing and then deleted with all its contents,
                        // so afterwards it no longer exists. showTakenSize recreates it when it
                        // measures the size.
                        val folder = File(Utils.getOfflineFolder(context))
                        if (!folder.exists()) {
                            folder.mkdirs()
                        }
                        folder.deleteRecursively()
                        // Refreshes the label. The recreated folder is empty, so it sums to 0.
                        showTakenSize()
                    }
                    .setNegativeButton(R.string.cancel) { dialog1, _ -> dialog1.dismiss() }
                    .show()

            // Colors the buttons red and neutral and removes their backgrounds. This only works
            // after show() has created the buttons.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).run {
                setTextColor(ContextCompat.getColor(requireActivity(), R.color.red2))
                setBackgroundResource(0)
            }
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).run {
                setTextColor(ContextCompat.getColor(requireActivity(), R.color.neutral8))
                setBackgroundResource(0)
            }
        }

        requireView().findViewById<LinearLayout>(R.id.settings_clear_cache_all).setOnClickListener { _ ->
            val dialog = AlertDialog.Builder(requireActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog)
                    .setTitle(R.string.clearcache_all_confirmation_title)
                    .setMessage(R.string.clearcache_all_confirmation_message)
                    .setCancelable(true)
                    .setPositiveButton(R.string.yes) { _, _ ->
                        sessionManager.clearEverything()
                        val folder = File(Utils.getOfflineFolder(context))
                        if (!folder.exists()) {
                            folder.mkdirs()
                        }
                        folder.deleteRecursively()
                        // keepVisitorId is called before clearPrefs, so the stored visitor id is
                        // read before the preferences are cleared.
                        appSettings.keepVisitorId(visitRepository.storedVisitorId)
                        appSettings.clearPrefs()
                        // Resolves the offline folder path from the activity rather than from the
                        // fragment's context.
                        Utils.deleteDir(File(Utils.getOfflineFolder(activity)))
                        offlineRepository.removeAll()
                        sessionManager.logout()
                        // After logout, the flow ends by starting the splash screen.
                        startActivity(intentFactory.newSplashIntent())
                    }
                    .setNegativeButton(R.string.cancel) { dialog1, _ -> dialog1.dismiss() }
                    .show()

            dialog.getButton(AlertDialog.BUTTON_POSITIVE).run {
                setTextColor(ContextCompat.getColor(requireActivity(), R.color.red2))
                setBackgroundResource(0)
            }
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).run {
                setTextColor(ContextCompat.getColor(requireActivity(), R.color.neutral8))
                setBackgroundResource(0)
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_clear_cache, container, false)
    }

    /**
     * Ensures the offline folder exists, then writes its formatted size into the size label.
     * requireView throws if this is called before the view is created or after it is destroyed.
     */
    internal fun showTakenSize() {
        val folder = File(Utils.getOfflineFolder(context))
        if (!folder.exists()) {
            folder.mkdirs()
        }
        requireView().findViewById<AppCompatTextView>(R.id.settings_cache_size).run {
            text = Utils.sizeFormat(forlderSize(folder))
        }
    }

    /**
     * Sums the lengths of direct children only and does not walk nested folders. A null directory,
     * or one that can't be listed, gives 0. For example, two files of 100 and 250 bytes give 350.
     */
    private fun forlderSize(directory: File?): Long {
        var length: Long = 0
        directory?.listFiles()?.run {
            if (isNotEmpty()) {
                forEach { file ->
                    length += file.length()
                }
            }
        }
        return length
    }

    companion object {

        @JvmStatic
        fun newInstance(): CacheCleanFragment {
            return CacheCleanFragment()
        }
    }

}
