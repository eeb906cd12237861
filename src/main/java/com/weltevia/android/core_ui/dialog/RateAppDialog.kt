/*
 * Shows a three-button rate-the-app dialog fragment. Creating the view records the showing through
 * appSettings, and each button logs a summaryRateApp event and dismisses the dialog. Yes and no
 * also send apiService.showRateApp, and yes then opens the intent from newPlayStoreIntent.
 */
package com.weltevia.android.core_ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.weltevia.android.core_ui.base.ParentDialogFragment
import com.weltevia.android.core_ui.databinding.FragmentRateAppBinding
import com.segment.analytics.Properties
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class RateAppDialog : ParentDialogFragment() {
    private lateinit var binding: FragmentRateAppBinding

    companion object {
        fun newInstance(): RateAppDialog {
            return RateAppDialog()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base class's view is discarded; the binding root is what gets returned.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentRateAppBinding.inflate(inflater, container, false)
        val view = binding.root
        // Runs each time the view is created, not only the first time the dialog is shown.
        appSettings.showRate()

        binding.rateYes.setOnClickListener { yes() }
        binding.rateNoLater.setOnClickListener { rateLater() }
        binding.rateNo.setOnClickListener { no() }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature has to be called before content is added to the window, which is why it
        // runs here rather than in onCreateView.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart has shown the dialog, so the full-width, content-height size
        // applies to the live window.
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun yes() {
        // The guard skips everything when the fragment is detached, because startActivity and the
        // dialog need an attached fragment.
        if (activity != null && isAdded) {
            // The request runs on the io scheduler and returns to the main thread, but its result
            // is ignored and errors are only logged. The dialog therefore closes without waiting
            // for it.
            disposables.add(apiService.showRateApp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Do nothing
                }, { error ->
                    Timber.e(error)
                }))

            analyticsProvider.track("summaryRateApp", Properties().putValue("status", "success"))
            dialog!!.dismiss()
            startActivity(intentFactory.newPlayStoreIntent())
        }
    }

    private fun rateLater() {
        if (activity != null && isAdded) {
            // Later logs the same "failure" status as no, but it sends no request and stores no
            // setting.
            analyticsProvider.track("summaryRateApp", Properties().putValue("status", "failure"))
            dialog!!.dismiss()
        }
    }

    private fun no() {
        // This is stored before the attached check, so it is saved even when the fragment is
        // detached and the rest of the method is skipped.
        appSettings.setNeverShowRateAgain()
        if (activity != null && isAdded) {
            disposables.add(apiService.showRateApp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Do nothing
                }, { error ->
                    Timber.e(error)
                }))

            analyticsProvider.track("summaryRateApp", Properties().putValue("status", "failure"))
            dialog!!.dismiss()
        }
    }
}
