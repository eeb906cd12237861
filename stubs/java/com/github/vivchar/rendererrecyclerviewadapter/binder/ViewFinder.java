// Stand-in for com.github.vivchar.rendererrecyclerviewadapter.binder.ViewFinder (RendererRecyclerViewAdapter's binder
// API, not served at a version that has it): the view look-ups a ViewBinder's Binder gets for one row.
package com.github.vivchar.rendererrecyclerviewadapter.binder;

import android.view.View;

public interface ViewFinder {

    /** The view with this id in the row. */
    <V extends View> V find(int id);

    ViewFinder setText(int id, CharSequence text);

    ViewFinder setImageResource(int id, int resId);

    ViewFinder setVisibility(int id, int visibility);

    /** Sets the click listener of the whole row. */
    ViewFinder setOnClickListener(View.OnClickListener listener);
}
