/*
 * Loads the version-four subscribe screen data when its view is created, keeps it in
 * subscribeScreen and then places a SubscribeFragmentTransparency child into the content
 * container. The click listener on this holder is copied onto that child when the child is
 * created, so it must be assigned before the response arrives to reach the child.
 */
package com.weltevia.android.features.subscribe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weltevia.android.core.data.model.SubscribeScreen
import com.weltevia.android.core_ui.base.ParentFragment
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnSubscribeClickListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * SubscribeFragmentHolder holds the fragment content.
 */
class SubscribeFragmentHolder : ParentFragment() {

    var subscribeScreen: SubscribeScreen? = null
    var onSubscribeClickListener: OnSubscribeClickListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadContent()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_subscribe_holder, container, false)
    }

    private fun loadContent() {
        disposables.add(apiService.getSubScreenV4()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                subscribeScreen = it
                // The child is built only after a successful response. The error callback is
                // empty, so on failure the content container stays as inflated.
                initAllContent()
            }, {}))
    }

    private fun initAllContent() {

        val fragment = SubscribeFragmentTransparency.newInstance().apply {
            onSubscribeClickListener = this@SubscribeFragmentHolder.onSubscribeClickListener
        }

        // commitAllowingStateLoss lets the replace go through even if the response arrives after
        // the fragment's state has been saved, where commit would throw.
        childFragmentManager.beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss()
    }


}
