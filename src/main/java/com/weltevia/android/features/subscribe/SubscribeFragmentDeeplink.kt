/*
 * Shows a promotional subscription screen reached from a deep link. The fragment is created with
 * an optional promo id. Once its view exists, it fetches screen data for that id off the main
 * thread and then fills the image, title, subtitle, call-to-action, struck-through price, current
 * price and disclaimer on the main thread. Price and savings text comes from BillingUtils using
 * the product ids in the response. A failed fetch closes the hosting activity, and the close
 * button does the same.
 */
package com.weltevia.android.features.subscribe

import android.os.Bundle
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.weltevia.android.core.util.BillingUtils
import com.weltevia.android.core.util.toColor
import com.weltevia.android.core_ui.utils.CONFETTI_TYPE
import com.weltevia.android.core_ui.utils.showKonfettiForeverSlow
import com.weltevia.android.features.carousel.ModalPlanAdapter
import com.weltevia.android.legacy_core.R
import com.segment.analytics.Properties
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import nl.dionsegijn.konfetti.KonfettiView

class SubscribeFragmentDeeplink : SubFragment() {
    lateinit var adapter: ModalPlanAdapter

    companion object {
        const val PROMO_ID = "PROMO_ID"
        const val SCREEN_TYPE = "SCREEN_TYPE"

        /**
         * The promo id may be null. It is stored under PROMO_ID and read back by fillContent with
         * the same key.
         */
        fun newInstance(promoId:String?

        ): SubscribeFragmentDeeplink {
            val fragment = SubscribeFragmentDeeplink()

            fragment.arguments = bundleOf(
                    PROMO_ID to promoId,
                    )

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_sub_deeplink, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fillContent()
    }
  
    private fun fillContent() {

        // The request runs on the io scheduler and results are observed on the main thread, which
        // the callbacks need because they all touch views. The subscription is kept in disposables
        // with the fragment's other subscriptions.
        disposables.add(apiService.getSubScreenDeeplink(arguments?.getString(PROMO_ID)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // Each section is filled only when its block is present. When viewData is null,
            // nothing is drawn and no confetti starts.
            it.viewData?.let { vd ->
                vd.image?.let {
                    if (it.isNotBlank())
                        Picasso.get().load(it).into(requireView().findViewById<ImageView>(R.id.image_dp))
                }

                vd.header?.let { title ->
                    title.title?.let {
                        // Title and subtitle text pass both the main and the strikethrough product
                        // ids, so both ids must be in the response whenever these header parts are
                        // present, or the !! throws.
                        requireView().findViewById<TextView>(R.id.title).text =
                                BillingUtils.getSavingsBetweenTwoProducts(it.text!!, vd.productId!!, vd.strikethroughProductId!!, appConfig)
                        requireView().findViewById<TextView>(R.id.title).setTextColor(it.textColor!!.toColor())
                    }
                }
                vd.header?.let { title ->
                    title.subtitle?.let {
                        requireView().findViewById<TextView>(R.id.subtitle).text =
                            BillingUtils.getSavingsBetweenTwoProducts(it.text!!, vd.productId!!, vd.strikethroughProductId!!, appConfig)
                        requireView().findViewById<TextView>(R.id.subtitle).setTextColor(it.textColor!!.toColor())
                    }
                }


                vd.cta?.let {

                    requireView().findViewById<TextView>(R.id.cta).text = it.title
                    requireView().findViewById<TextView>(R.id.cta).setTextColor(it.textColor!!.toColor())
                    requireView().findViewById<TextView>(R.id.cta).setOnClickListener {
                        // The product id is read from the response data when the button is tapped,
                        // not when the listener is bound.
                        if (onSubscribeClickListener != null) onSubscribeClickListener?.onSubscribeClick(
                            productId = vd.productId!!
                        )
                    }
                }
                vd.strikethroughPrice?.let {
                    requireView().findViewById<TextView>(R.id.strike).text = BillingUtils.dynamicPricingWithSavings(it.text!!, vd.strikethroughProductId!!, vd.strikethroughProductId!!, appConfig)
                    requireView().findViewById<TextView>(R.id.strike).setTextColor(it.textColor!!.toColor())
                    // The text just set is read back so the span applies to the formatted price
                    // rather than the raw template.
                    var mya= requireView().findViewById<TextView>(R.id.strike).text.toString()
                    val spannable = SpannableString(mya)
                    // The span runs from index 4 to the end, so the first four characters stay
                    // unstruck. For example, a 12-character string gets strikethrough on
                    // characters 4 through 11.
                    spannable.setSpan(StrikethroughSpan(), 4, spannable.length,0)
                    requireView().findViewById<TextView>(R.id.strike).setText(spannable, TextView.BufferType.SPANNABLE)
                }
                vd.productPrice?.let {
                    requireView().findViewById<TextView>(R.id.price).text =
                            BillingUtils.dynamicPricingWithSavings(it.text!!, vd.productId!!, vd.productId!!, appConfig)
                    requireView().findViewById<TextView>(R.id.price).setTextColor(it.textColor!!.toColor())
                }
                vd.description?.let {
                    requireView().findViewById<TextView>(R.id.disclaimer).text = it.text
                    requireView().findViewById<TextView>(R.id.disclaimer).setTextColor(it.textColor!!.toColor())
                }

                // Confetti starts only after the sections above are filled, and only when viewData
                // is present.
                showKonfettiForeverSlow(requireView().findViewById<KonfettiView>(R.id.conffetti), CONFETTI_TYPE.WHITE_ALPHA)
            }
        }, {

            // On any request error the hosting activity is closed. If the fragment is already
            // detached, activity is null and nothing happens.
            activity?.finish()
        }))
        // Analytics and the close button are set up as soon as the request starts, without waiting
        // for its result, so the screen event is sent even if the fetch later fails.
        analyticsProvider.setSubType("trialTransparency")
        analyticsProvider.screen("trialTransparency", Properties().apply {
            putValue("subSource", analyticsProvider.playSource)
            putValue("type","trialTransparency")
        })
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            requireActivity().finish()
        }
    }

}
