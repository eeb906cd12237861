// Stand-in for com.github.vivchar.rendererrecyclerviewadapter.binder.CompositeViewBinder (RendererRecyclerViewAdapter's
// binder API, not served at a version that has it): a composite renderer of the served 3.0.1 adapter whose layout holds
// the RecyclerView recyclerViewId; the model's items are shown there by the renderers registered on it.
package com.github.vivchar.rendererrecyclerviewadapter.binder;

import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewModel;
import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewRenderer;

public class CompositeViewBinder<M extends CompositeViewModel> extends CompositeViewRenderer<M, com.github.vivchar.rendererrecyclerviewadapter.ViewFinder> {

    public CompositeViewBinder(int layoutId, int recyclerViewId, Class<M> type, ViewBinder.Binder<M> binder) {
        super(layoutId, recyclerViewId, type, ViewBinder.rowBinder(binder));
    }
}
