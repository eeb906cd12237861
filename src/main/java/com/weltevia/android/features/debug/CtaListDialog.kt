/*
 * Shows a debug dialog that lists demo CTA actions read from the asset cta_actions.json, and lets
 * the user run one directly or edit its JSON first. onViewCreated loads the list and binds each
 * row through a ViewBinder whose copy and run buttons call back into this fragment. It also wires
 * a button that runs free text from the input field. Copy writes a row's template into that field
 * as Gson JSON, and both run paths pass the sanitized action to the host's goNext. The host
 * activity must be a ParentActivity, because both run overloads cast to it.
 */
package com.weltevia.android.features.debug

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.CtaActionRaw
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.core_ui.base.ParentDialogFragment
import com.weltevia.android.legacy_core.R
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewFinder
import com.google.gson.Gson

class CtaListDialog : ParentDialogFragment() {

    /**
     * Appended to in onViewCreated and then given to the adapter as its items.
     */
    private val ctaDataList = mutableListOf<CtaDemoAction>()
    private val gson = Gson()

    /**
     * The shape Gson maps the asset onto: a top-level object whose ctaList holds the demo entries.
     */
    data class CtaData(
            val ctaList: List<CtaDemoAction>
    )

    /**
     * Implements the adapter library's ViewModel so the renderer registered for this class can
     * bind it; template is the action that gets copied or run.
     */
    data class CtaDemoAction(
            val name: String,
            val description: String,
            val template: CtaActionRaw
    ): ViewModel

    companion object {
        fun newInstance(): CtaListDialog {
            return CtaListDialog()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_debug_cta_list_dialog, container, false)
    }

    private fun readData(): CtaData {
        val infoFile = context?.assets?.open("cta_actions.json")
        // Reads the whole asset into one string before parsing; use closes the reader even if
        // reading throws.
        val data = infoFile?.bufferedReader().use { it?.readText() }
        return Gson().fromJson(data, CtaData::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the soft keyboard hidden at first, even though the dialog contains an EditText.
        dialog!!.window!!.run {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }

        ctaDataList.addAll(readData().ctaList)

        requireView().findViewById<AppCompatTextView>(R.id.dialog_title).text = "Cta actions"
        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(activity!!)
        requireView().findViewById<RecyclerView>(R.id.recycler).setHasFixedSize(true)

        // With enableDiffUtil, setItems compares new items against the previous list. The handlers
        // are passed as function references, and ::run resolves to the CtaActionRaw overload
        // because of the binder's parameter type.
        val adapter = RendererRecyclerViewAdapter().apply {
            enableDiffUtil()
            registerRenderer(getWorkoutViewBinder(::copy, ::run))
        }

        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        adapter.setItems(ctaDataList)

        // Runs whatever JSON is in the field, which a row's copy button may have filled and the
        // user then edited.
        requireView().findViewById<AppCompatTextView>(R.id.run_cta).setOnClickListener {
            val input = requireView().findViewById<EditText>(R.id.cta_input)
            run(input.text.toString())
        }

        requireView().findViewById<AppCompatTextView>(R.id.close_button).setOnClickListener {
            dismiss()
        }
    }

    private fun run(ctaJson: String) {
        // Malformed JSON is caught and becomes null, so the user sees a toast instead of a crash;
        // Gson also returns null for empty input, which takes the same path.
        val ctaModel: CtaActionRaw? = try {
            gson.fromJson(ctaJson, CtaActionRaw::class.java)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
        val activity = activity as ParentActivity
        if (ctaModel != null) {
            activity.goNext(ctaModel.sanitize())
        } else {
            activity.showToast("Invalid Cta format")
        }
    }

    private fun run(action: CtaActionRaw) {
        val activity = activity as ParentActivity
        activity.goNext(action.sanitize())
    }
    /**
     * Serialises the template back to JSON so it can be edited before pressing run_cta.
     */
    private fun copy(ctaJson: CtaActionRaw) {
        requireView().findViewById<EditText>(R.id.cta_input).setText(gson.toJson(ctaJson))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Must run before the dialog's content is set, because requestFeature is rejected
            // after that.
            window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog window exists, so the dialog spans the full width while
        // its height follows the content.
        dialog?.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun getWorkoutViewBinder(copy: (ctaJson: CtaActionRaw) -> Any, run: (action: CtaActionRaw) -> Any): ViewBinder<CtaDemoAction> {
        return ViewBinder(R.layout.fragment_debug_cta_list_dialog_item, CtaDemoAction::class.java, object : ViewBinder.Binder<CtaDemoAction> {
            // Listeners are reattached on every bind, so a recycled row acts on the template of
            // the model it currently shows.
            override fun bindView(model: CtaDemoAction, finder: ViewFinder, payloads: MutableList<Any>) {
                finder.setText(R.id.title, model.name)
                finder.setText(R.id.subtitle, model.description)
                finder.find<ImageView>(R.id.copy).setOnClickListener {
                    copy(model.template)
                }
                finder.find<ImageView>(R.id.run).setOnClickListener {
                    run(model.template)
                }
            }
        })
    }
}
