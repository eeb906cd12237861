// Stand-in for com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder (RendererRecyclerViewAdapter's binder
// API, not served at a version that has it): a renderer of the served 3.0.1 adapter that inflates layoutId for models
// of one type and hands each bind to a Binder.
package com.github.vivchar.rendererrecyclerviewadapter.binder;

import com.github.vivchar.rendererrecyclerviewadapter.BaseViewRenderer;
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer;

import java.util.List;

public class ViewBinder<M extends ViewModel> extends ViewRenderer<M, com.github.vivchar.rendererrecyclerviewadapter.ViewFinder> {

    public interface Binder<M> {
        void bindView(M model, ViewFinder finder, List<Object> payloads);
    }

    public ViewBinder(int layoutId, Class<M> type, Binder<M> binder) {
        super(layoutId, type, rowBinder(binder));
    }

    static <M> BaseViewRenderer.Binder<M, com.github.vivchar.rendererrecyclerviewadapter.ViewFinder> rowBinder(Binder<M> binder) {
        return (model, finder, payloads) -> binder.bindView(model, new RowViewFinder(finder), payloads);
    }
}
