// Stand-in for RendererRecyclerViewAdapter's binder package (not served at a version that has it): the binder
// ViewFinder over the served library's own ViewFinder, which caches the row's view look-ups.
package com.github.vivchar.rendererrecyclerviewadapter.binder;

import android.view.View;

final class RowViewFinder implements ViewFinder {

    private final com.github.vivchar.rendererrecyclerviewadapter.ViewFinder finder;

    RowViewFinder(com.github.vivchar.rendererrecyclerviewadapter.ViewFinder finder) {
        this.finder = finder;
    }

    @Override
    public <V extends View> V find(int id) {
        return finder.find(id);
    }

    @Override
    public ViewFinder setText(int id, CharSequence text) {
        finder.setText(id, text);
        return this;
    }

    @Override
    public ViewFinder setImageResource(int id, int resId) {
        finder.setImageResource(id, resId);
        return this;
    }

    @Override
    public ViewFinder setVisibility(int id, int visibility) {
        finder.setVisibility(id, visibility);
        return this;
    }

    @Override
    public ViewFinder setOnClickListener(View.OnClickListener listener) {
        finder.setOnViewClickListener(listener);
        return this;
    }
}
