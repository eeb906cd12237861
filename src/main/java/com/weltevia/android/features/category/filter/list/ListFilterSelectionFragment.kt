/*
 * Shows one filter's options in a bottom sheet and lets the user toggle them. newInstance stores
 * the FilterType in the arguments, and the lazy filter property reads it back. onViewCreated
 * builds the adapter, whose click callback rewrites the selected flags on the filter's options.
 * The layout manager is then chosen from that adapter. On close, onDismiss asks the host activity
 * to refresh its filters.
 */
package com.weltevia.android.features.category.filter.list

import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.FilterType
import com.weltevia.android.core.util.dpToPx
import com.weltevia.android.core_ui.base.ParentBottomSheetDialogFragment
import com.weltevia.android.features.category.filter.CategoryFiltersActivity
import com.weltevia.android.legacy_core.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ListFilterSelectionFragment : ParentBottomSheetDialogFragment() {

    /**
     * Read on first use; it needs a FilterType in the arguments under FILTER, as newInstance
     * stores it, and throws if the arguments or the value are absent.
     */
    private val filter by lazy { arguments!!.getParcelable<FilterType>(FILTER)!! }
    /**
     * lateinit because the click lambda refers back to it to redraw; it is assigned in
     * onViewCreated before any click can arrive.
     */
    private lateinit var adapter: ListFilterAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_filter_list_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.filter_title).text = filter.title

        requireView().findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        adapter = ListFilterAdapter(
            view.context,
            filter
        ) { option ->
            // Picking "all" clears every other option; single-select filters keep one option at most
            if (option.value.contentEquals(ListFilterAdapter.ALL))
            {
                for (take in filter.options) {
                    take.selected = false
                }
                option.selected = true
            } else {
                // Example for single-select: with A selected, tapping B clears A and flips B on;
                // tapping A again clears it and then flips it back on, so it stays selected. In
                // multi-select only the tapped option flips.
                if (!filter.isMultiSelect) {
                    for (take in filter.options) {
                        take.selected = false
                    }
                }
                option.selected = !option.selected
            }

            // The whole list is redrawn because one click can change several rows.
            adapter.notifyDataSetChanged()
        }

        // Three columns or a vertical list, decided by the adapter built above, so the adapter
        // must exist first.
        if (adapter.isGrid) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                GridLayoutManager(context, 3)
        } else {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                LinearLayoutManager(context)
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)

        requireView().findViewById<ImageView>(R.id.close_icon).setOnClickListener { dismiss() }
        // Expand the bottom sheet to nearly the full screen height when shown
        dialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // Uses Resources.getSystem() metrics, the whole display rather than this
                // fragment's window; nothing is changed if design_bottom_sheet is not found.
                behavior.peekHeight =
                    Resources.getSystem().displayMetrics.heightPixels - 80.dpToPx
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Called before super so the activity rebuilds its filter views from the choices made
        // here; the cast requires the host to be a CategoryFiltersActivity.
        activity?.let { (activity as CategoryFiltersActivity).refreshFilters() }
        super.onDismiss(dialog)
    }

    companion object {
        private const val FILTER = "filter"
        /**
         * The way to create this fragment, since filter reads its FilterType from the arguments
         * set here.
         */
        fun newInstance(type: FilterType): ListFilterSelectionFragment {
            val fragment = ListFilterSelectionFragment()
            fragment.arguments = bundleOf(FILTER to type)
            return fragment
        }
    }
}
