/*
 * Shows a modal built from a title, subtitle, button label and type passed in fragment arguments,
 * and reports to analytics how it was closed. newInstance packs the values into a Bundle, and
 * onCreate reads them back into fields. onViewCreated and onCreateDialog then apply those fields
 * to the views and the dialog window. When blocker is true, neither the back button nor a touch
 * outside closes the dialog. Tapping the button routes to the home activity and the target
 * fragment, then dismisses, and onDismiss tracks whichever reason was last set.
 */
package com.weltevia.android.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button

import androidx.appcompat.widget.AppCompatTextView

import com.weltevia.android.core.data.model.HomeWallModal
import com.weltevia.android.core_ui.base.ParentDialogFragment
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.module.BrowseFragmentActions
import com.segment.analytics.Properties

import timber.log.Timber

class WallGatedDialog : ParentDialogFragment() {
    private var listener: OnItemClickListener<*>? = null
    /**
     * Event name sent on dismiss. It keeps this default for back or outside-touch closes and is
     * replaced only in yes(), just before a tap-driven dismiss.
     */
    private var dismissReason = "notification-modal-dismiss"

    lateinit var title: String
    lateinit var subtitle: String
    lateinit var cta: String
    lateinit var type: String
    /**
     * When true, onViewCreated makes the dialog non-cancelable and onCreateDialog makes it ignore
     * outside touches.
     */
    private var blocker = false

    fun setListener(listener: OnItemClickListener<*>) {
        this.listener = listener
    }

    companion object {
        const val TITLE = "title"
        const val SUBTITLE = "subtitle"
        const val CTA = "cta"
        const val TYPE = "type"
        const val BLOCKER = "blocker"

        /**
         * The values go into a Bundle rather than straight into the fields because fragment
         * arguments survive fragment re-creation.
         */
        fun newInstance(
            wallModal: HomeWallModal,
            wallModalType: String,
            blocker: Boolean
        ): WallGatedDialog {
            val frag = WallGatedDialog()
            val args = Bundle()
            args.putString(TITLE, wallModal.title)
            args.putString(SUBTITLE, wallModal.subtitle)
            args.putString(CTA, wallModal.cta)
            args.putString(TYPE, wallModalType)
            args.putBoolean(BLOCKER, blocker)
            frag.arguments = args
            return frag
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit fields are assigned only when arguments exist, so an instance built without
        // newInstance would throw on the first read in onViewCreated. Missing keys fall back to an
        // empty string or false.
        arguments?.let { args ->
            title = args.getString(TITLE, "")
            subtitle = args.getString(SUBTITLE, "")
            cta = args.getString(CTA, "")
            type = args.getString(TYPE, "")
            blocker = args.getBoolean(BLOCKER, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_wallgarden_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // The cancelable flag covers the back button; the outside-touch rule is set separately in
        // onCreateDialog.
        isCancelable = !blocker
        requireView().findViewById<AppCompatTextView>(R.id.dialog_title).text = title
        requireView().findViewById<AppCompatTextView>(R.id.dialog_subtitle).text = subtitle
        requireView().findViewById<Button>(R.id.connect_yes).text = cta
        requireView().findViewById<Button>(R.id.connect_yes).setOnClickListener { yes() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A window feature must be requested before content is added, which is why this happens
        // while the dialog is being built.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(null)
        dialog.setCanceledOnTouchOutside(!blocker)
        return dialog
    }

    private fun yes() {
        // Returns early when detached, which leaves the dialog open and keeps the default dismiss
        // reason.
        if (activity == null || !isAdded) return
        if (activity is HomeActivity) {
            (activity as HomeActivity?)!!.showGatedTab()
        }
        if (targetFragment is BrowseFragmentActions) {
            (targetFragment as BrowseFragmentActions?)?.scrollOnTop()
        }
        // Set before dismissing so that onDismiss, which fires after the dismiss call, reports the
        // tap instead of the default.
        dismissReason = "notification-modal-tap"
        dialog?.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        Timber.i("dismissReason : $dismissReason")
        // Every dismiss event carries the type argument, so both close reasons can be split by
        // modal type.
        analyticsProvider.track(dismissReason, Properties().apply {
            put("type", type)
        })
        super.onDismiss(dialog)
    }
}
