/*
 * A dialog fragment that shows the options of one FilterType and lets the user select them.
 * newInstance stores the filter in the arguments under FILTER, and onCreate reads it back.
 * onViewCreated sets up the list and the apply button. Taps change the options' selected flags in
 * place on that filter. Single-select filters confirm on the first tap, while multi-select filters
 * wait for the apply button. confirm passes only the filter id to the host activity, which the
 * cast requires to be a FilterDialogResultListener.
 */
package com.weltevia.android.features.category.dialogs.list

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.core.data.model.isFilterButtonSelected
import com.weltevia.android.core.data.model.FilterOption
import com.weltevia.android.core.data.model.FilterType
import com.weltevia.android.core_ui.base.ParentDialogFragment
import com.weltevia.android.core_ui.utils.getVisibility
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.FilterDialogResultListener
import com.weltevia.android.listener.OnItemClickListener

class ListFilterDialog : ParentDialogFragment() {

    private var listener: OnItemClickListener<*>? = null
    fun setListener(listener: OnItemClickListener<*>) {
        this.listener = listener
    }

    /**
     * Set in onCreate from the arguments; onClick and onViewCreated change the selected flags of
     * its options directly.
     */
    lateinit var filter: FilterType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            filter = arguments!!.getParcelable<Parcelable>(FILTER)!! as FilterType
        } else {
            dismiss()
        }
    }

    private fun confirm() {
        // Reports only while attached, so a tap that arrives after detaching does nothing.
        if (activity != null && isAdded) {
            (activity as FilterDialogResultListener).onFilterChange(filter.id)
            dialog?.dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_categories_list_dialog, container, false)
    }

    fun onClick(selectedOption: FilterOption) {
        // Picking "all" clears every other option
        if (selectedOption.value?.contentEquals(com.weltevia.android.features.category.filter.list.ListFilterAdapter.ALL)!!) {
            for (option in filter.options) option.selected = false
            selectedOption.selected = true
        } else {
            // For single select, other options are cleared before the toggle below, leaving at
            // most this one selected: tapping an unselected B while A is selected clears A, then
            // selects B, while tapping an already selected B deselects it.
            if (!filter.isMultiSelect) {
                for (option in filter.options) {
                    if (!selectedOption.value?.contentEquals(option.value)!!) {
                        option.selected = false
                    }
                }
            }

            selectedOption.selected = !selectedOption.selected
        }

        // Single-select filters apply and close on every tap, so they need no apply button.
        if (!filter.isMultiSelect) {
            confirm()
        }

        // Several options may have changed, so every row is redrawn.
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        requireView().findViewById<AppCompatTextView>(R.id.dialog_title).text = filter.title

        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(activity!!)
        requireView().findViewById<RecyclerView>(R.id.recycler).setHasFixedSize(true)

        // A single-select filter whose filter button is not selected starts from each option's
        // default selection.
        if (!filter.isMultiSelect) {
            if (!filter.isFilterButtonSelected()) {
                for (option in filter.options) option.selected = option.default
            }

        }

        // More than five options use the filter-package adapter, which is given the whole filter;
        // five or fewer use the adapter that takes only the option list.
        if (filter.options.size > 5) {
            requireView().findViewById<RecyclerView>(R.id.recycler).adapter = com.weltevia.android.features.category.filter.list.ListFilterAdapter(activity!!, filter, ::onClick)
        } else {
            requireView().findViewById<RecyclerView>(R.id.recycler).adapter = ListFilterAdapter(activity!!, filter.options, ::onClick)
        }

        // The apply button is visible as getVisibility maps isMultiSelect, since only multi-select
        // filters confirm through it.
        requireView().findViewById<AppCompatTextView>(R.id.apply_button).visibility = filter.isMultiSelect.getVisibility()

        requireView().findViewById<AppCompatTextView>(R.id.apply_button).setOnClickListener {
            confirm()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature must run before the dialog's content is set, which is why it happens here
        // rather than in onViewCreated.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = dialog?.window
        // Width and height are set once the dialog window exists, making it span the full width
        // and wrap its content vertically.
        dialogWindow!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        const val FILTER = "filter"
        fun newInstance(filterType: FilterType) = ListFilterDialog().apply {
            arguments = Bundle().apply {
                putParcelable(FILTER, filterType)
            }
        }
    }
}
