/*
 * Builds a trial-transparency subscribe screen. It inflates the layout, then fillContent requests
 * the subscribe-screen data off the main thread and, back on the main thread, binds the yearly
 * plan to the call-to-action button, a pricing disclaimer and a three-step timeline. While that
 * request is pending, the same method records analytics and wires the close and all-plans buttons,
 * so those work before any data arrives. Missing view data, a missing yearly plan or a failed
 * request asks the host activity to finish. The request is held in disposables, which is declared
 * outside this class along with apiService, analyticsProvider and the subscribe listener.
 */
package com.weltevia.android.features.subscribe

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.weltevia.android.core.data.model.Plan
import com.weltevia.android.core.util.BillingUtils
import com.weltevia.android.core.util.Utils
import com.weltevia.android.core.util.getVisibility
import com.weltevia.android.features.carousel.ModalPlanAdapter
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnItemClickListener
import com.airbnb.lottie.LottieAnimationView
import com.segment.analytics.Properties

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import androidx.core.text.HtmlCompat

class SubscribeFragmentTransparency : SubFragment(), OnItemClickListener<Plan>{

    /**
     * Plan item clicks are ignored, so subscribing only happens through the cta button.
     */
    override fun onItemClicked(item: Plan) {}

    lateinit var adapter: ModalPlanAdapter

    companion object {

        fun newInstance(): SubscribeFragmentTransparency {
            return SubscribeFragmentTransparency()
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with attachToRoot false because the fragment attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_sub_transparency, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView because fillContent finds its children through
        // view, which is only set after onCreateView returns.
        fillContent()
    }

    private fun fillContent() {
        disposables.add(apiService.getSubScreenV4()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val viewData = response.viewData
                    // Only the yearly plan is used, and it is passed as both plan arguments to the
                    // pricing helper below.
                    val plan = viewData?.plans?.yearly
                    if (viewData != null && plan != null) {
                        view!!.findViewById<TextView>(R.id.cta).run {
                            setOnClickListener {
                                // Sends the yearly plan captured when the response arrived, and if
                                // no subscribe listener is set the tap does nothing.
                                onSubscribeClickListener?.onSubscribeClick(plan)
                            }
                        }
                        view!!.findViewById<TextView>(R.id.disclaimer).run {
                            text = BillingUtils.dynamicPricingWithSavings(response.viewData?.timeline?.savingsText!!, plan, plan, appConfig)
                        }
                    }else{
                        // This only requests finishing, so the callback still goes on to the
                        // timeline binding below.
                        activity?.finish()
                    }
                    response.viewData?.let {
                        it.timeline?.let { timeLine ->
                            view!!.findViewById<TextView>(R.id.day1_title).run { text = timeLine.step1?.title }
                            view!!.findViewById<TextView>(R.id.day5_title).run { text = timeLine.step2?.title }
                            view!!.findViewById<TextView>(R.id.day7_title).run { text = timeLine.step3?.title }
                            // The step text is forced non-null with !!, and the emphasized result
                            // is parsed as HTML, so markup in the response is rendered.
                            view!!.findViewById<TextView>(R.id.day1_subtitle).run { text = HtmlCompat.fromHtml(Utils.getEmphasizedText(timeLine.step1?.text!!, timeLine.step1?.emphasizedText), HtmlCompat.FROM_HTML_MODE_LEGACY) }
                            view!!.findViewById<TextView>(R.id.day5_subtitle).run { text = HtmlCompat.fromHtml(Utils.getEmphasizedText(timeLine.step2?.text!!, timeLine.step2?.emphasizedText), HtmlCompat.FROM_HTML_MODE_LEGACY) }
                            view!!.findViewById<TextView>(R.id.day7_subtitle).run { text = HtmlCompat.fromHtml(Utils.getEmphasizedText(timeLine.step3?.text!!, timeLine.step3?.emphasizedText), HtmlCompat.FROM_HTML_MODE_LEGACY) }
                            view!!.findViewById<TextView>(R.id.cta).run { text = timeLine.primaryCta }
                            // Reads the title through it rather than timeLine, but both refer to
                            // the same timeline object.
                            view!!.findViewById<TextView>(R.id.title_transparency).run { text = it.timeline?.title }
                        }
                    }
                }, {
                    activity?.finish()
                }))

        analyticsProvider.setSubType("trialTransparency")
        analyticsProvider.screen("trialTransparency", Properties().apply {
            putValue("subSource", analyticsProvider.playSource)
            putValue("type", "trialTransparency")
        })

        // Shows the animation right away, without waiting for the response.
        view!!.findViewById<LottieAnimationView>(R.id.image_animated).run {
            visibility = getVisibility(true)
        }

        view!!.findViewById<ImageView>(R.id.close).run{
            setOnClickListener { requireActivity().finish() }
        }
        view!!.findViewById<TextView>(R.id.all_plans).run {
            setOnClickListener {
                analyticsProvider.track("allPlans-tap")
                // Opens the full plan list as a separate activity on top of this one.
                startActivity(Intent(requireContext(), SubscribeAllPlansActivity::class.java))
            }
        }
    }
}
