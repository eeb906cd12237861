/*
 * Shows a timed subscription offer in a bottom sheet: a countdown whose remaining value is kept in
 * app settings, a list of plans priced from billing product details, and a button that buys the
 * chosen plan. onCreate checks the stored countdown, expands the sheet and waits for the view
 * model's subscribeScreen to emit. bindScreen then fills the views, registers the plan row
 * renderer and preselects the first plan. onPlanSelected keeps selectedPlanItem and every plan's
 * isSelected flag in step, and tryApp buys whatever selectedPlanItem holds. A collapsed sheet, a
 * view model error, a zero countdown or missing product details all close the screen through
 * finish, which also logs a close event.
 */
package com.weltevia.android.features.onboarding.timerscreen

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.weltevia.android.core.data.model.ModularTimed
import com.weltevia.android.core.data.model.SubscribeScreen
import com.weltevia.android.core.util.BillingUtils.Companion.getProduct
import com.weltevia.android.core.util.tintIt
import com.weltevia.android.core_ui.base.TimerScreenViewModel
import com.weltevia.android.core_ui.utils.UiUtils
import com.weltevia.android.core_ui.utils.getVisibility
import com.weltevia.android.core_ui.utils.toColor
import com.weltevia.android.features.subscribe.BillingActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.TextLinkClickListener
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewFinder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.segment.analytics.Properties
import kotlinx.android.synthetic.main.activity_modal_timer_screen.*
import org.koin.android.viewmodel.ext.android.viewModel
import timber.log.Timber

class TimerScreenActivity : BillingActivity(), TextLinkClickListener {

    private val vm: TimerScreenViewModel by viewModel()

    /**
     * Holds the plan tryApp will buy. It is written only by onPlanSelected and stays null until
     * bindScreen preselects the first plan.
     */
    private var selectedPlanItem : ModularTimed.TimerPlan? = null

    private val adapter = RendererRecyclerViewAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modal_timer_screen)

        // The finish callback of the countdown stores 0, so a zero here means the offer has
        // already run out. The screen then closes before any sheet setup, observers or analytics.
        if (appSettings.countDownValue.toInt() == 0) {
            onError()
            return
        }

        // The sheet opens expanded, and dragging it down to collapsed counts as a dismissal. No
        // other state change has any effect.
        BottomSheetBehavior.from<LinearLayout>(dialog_container).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_COLLAPSED -> finish()
                    }
                }
            })
        }

        // INVISIBLE keeps the layout's space while hiding unfilled views until bindScreen makes
        // them visible.
        timer_root_view.visibility = View.INVISIBLE

        // Only a true value closes the screen; false is ignored.
        vm.error.observe(this, Observer {
            if (it) {
                showToast(R.string.error_connecting_to_weltevia)
                finish()
            }
        })
        Timber.e("subscribeScreen: ${vm.subscribeScreen.value}")
        // Each emission rebinds the whole screen. The value must be non-null because of the !!.
        vm.subscribeScreen.observe(this, Observer {
            Timber.e("subscribeScreen: $it")
            bindScreen(it!!)
        })

        // The screen event is logged here once, and again each time bindScreen runs.
        analyticsProvider.screen("subscription", Properties().apply {
            putValue("viewType", "timedOffer")
            putValue("subSource", analyticsProvider.playSource)
            putValue("type", "timedOffer")
        })

    }

    /**
     * Only the plan whose productId matches is marked selected, and the list is redrawn so the row
     * binder restyles the selected and unselected rows. The button takes the plan's CTA title,
     * with its background and text colors applied only when present.
     */
    private fun onPlanSelected(item: ModularTimed.TimerPlan) {
        selectedPlanItem = item
        vm.subscribeScreen.value?.modularTimed?.plans?.forEach {
            it.isSelected = it.productId == item.productId
            adapter.notifyDataSetChanged()
        }

        try_app.text = item.cta.title
        item.cta.backgroundColor?.run {
            try_app.tintIt(this.toColor())
        }
        item.cta.textColor?.run {
            try_app.setTextColor(this.toColor())
        }
    }

    private fun bindScreen(subscribeScreen: SubscribeScreen) {
        progress.visibility = View.INVISIBLE
        timer_root_view.visibility = View.VISIBLE

        // The countdown starts only when viewConfig is present, and it resumes from the stored
        // value. Each tick writes the remaining value back, so reopening the screen continues
        // where it stopped. On finish it stores 0, which makes the next onCreate close at once.
        subscribeScreen.viewConfig?.apply {
            countdown_view.startTimer(appSettings.countDownValue, {
                appSettings.countDownValue = it
                Timber.d("On timer tick:%s", it.toString())
            }, {
                appSettings.countDownValue = 0
                Timber.d("On timer finished!")
            })
        }
        subscribeScreen.modularTimed?.apply {
            // Each listed experiment is reported as exposed once per bind.
            experiments?.forEach {
                experimentService.logExposedExperiment(it)
            }

            countdown_view.setColors(timer)
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(this@TimerScreenActivity)
            adapter.enableDiffUtil()
            adapter.registerRenderer(bindUiPlan {
                onPlanSelected(it)
            })

            recyclerView.adapter = adapter
            // Each plan is wrapped with its index and the shared cellSelectedState. The binder
            // uses position 0 to add an asterisk to the price. plans must be non-null here.
            adapter.setItems(plans!!.mapIndexed { position, item ->
                UiPlan(item, position, cellSelectedState)
            })

            subscribeScreen.modularTimed?.backgroundColor?.run {
                timer_root_view.setBackgroundColor(this.toColor())
            }

            top_caption.text = subscribeScreen.modularTimed?.header?.topCaption?.text
            subscribeScreen.modularTimed?.header?.topCaption?.textColor?.run {
                top_caption.setTextColor(this.toColor())
            }

            dialog_title.text = subscribeScreen.modularTimed?.header?.title?.text
            subscribeScreen.modularTimed?.header?.title?.textColor?.run {
                dialog_title.setTextColor(this.toColor())
            }

            // Footer links are made clickable with this activity as the listener, and
            // onTextLinkClick handles the taps. A missing footer falls back to an empty string.
            UiUtils.addLinks(footer_text, this@TimerScreenActivity, subscribeScreen.modularTimed?.footerText?.text?:"", 0)
            footer_text.setLinkTextColor(Color.WHITE)
            subscribeScreen.modularTimed?.footerText?.textColor?.run {
                footer_text.setTextColor(this.toColor())
            }

            // The first plan is the default selection and also the source of the fine-print
            // prices. Its strikethroughPlan must be present because of the !!.
            val attatchedProduct = plans.first()

            val goProduct = getProduct(attatchedProduct.productId, appConfig)
            val strikeProduct = getProduct(attatchedProduct.strikethroughPlan?.productId!!, appConfig)

            // A missing product or missing details give an empty price string instead of failing.
            val toDisplayPrice = goProduct?.skuDetails?.price?:""
            val strikePrice = strikeProduct?.skuDetails?.price?:""

            // {introAnnualPrice} becomes the first plan's price and {price} becomes its
            // strikethrough plan's price. If there is no fine print, the text is set to null.
            introductory_pricing_fine_print.text = subscribeScreen.modularTimed?.introductoryPricingFinePrint?.replace("{introAnnualPrice}",toDisplayPrice)?.replace("{price}",strikePrice)

            // Preselecting the first plan sets selectedPlanItem and styles the button before the
            // user taps anything.
            onPlanSelected(attatchedProduct)

            analyticsProvider.screen("subscription", Properties().apply {
                putValue("viewType", "timedOffer")
                putValue("subSource", analyticsProvider.playSource)
                putValue("type", "timedOffer")
            })


            // The click listener is attached only when modularTimed is present, so without it the
            // button does nothing.
            try_app.setOnClickListener {
                tryApp()
            }
        }
    }

    private fun onError() {
        Timber.e("Countdown value is already 0, or cant load experiment!!")
        finish()
    }

    /**
     * Every link tap is tracked as signupTos. Only the privacy policy and terms of service strings
     * open a URL; any other text is ignored.
     */
    override fun onTextLinkClick(textView: View, clickedString: String) {
        analyticsProvider.track("signupTos")
        when (clickedString) {
            getString(R.string.privacy_policy) -> {
                openUrl(getString(R.string.weltevia_privacy))
            }
            getString(R.string.terms_of_service) -> {
                openUrl(getString(R.string.weltevia_tos))
            }
        }
    }

    /**
     * The purchase attempt is logged even when no plan is selected or the product lookup fails. A
     * purchase starts only when getProduct returns a product.
     */
    private fun tryApp() {
        analyticsProvider.setSubType("timedOffer")
        analyticsProvider.subscribe(selectedPlanItem?.productId?:"", "attempt", true)
        val  product = getProduct(selectedPlanItem?.productId?:"", appConfig)
        product?.run {
            buyProduct(this)
        }
    }

    /**
     * The binder runs on every row bind, including after notifyDataSetChanged, so each row is
     * fully restyled every time. Tapping a row reports that row's plan to onClick.
     */
    private fun bindUiPlan(onClick: (ModularTimed.TimerPlan) -> Any?): ViewBinder<UiPlan> {
        return ViewBinder(
            R.layout.item_timer_screen_item,
            UiPlan::class.java,
            { model: UiPlan, finder: ViewFinder, _: List<Any> ->
                val titleTextView : TextView = finder.find(R.id.period_text)
                val priceLabel : TextView = finder.find(R.id.price_label)
                val topCaption : TextView = finder.find(R.id.deal_percent)
                val strikethrough : TextView = finder.find(R.id.price_was)
                val rowMaterialCard : MaterialCardView =finder.find(R.id.option_row)
                val rowCardBg : View =finder.find(R.id.card_bg)
                val rowCardBgDark : View = finder.find(R.id.card_bg_dark)

                rowMaterialCard.setOnClickListener { onClick(model.timerPlan) }


                val goProduct = getProduct(model.timerPlan.productId, appConfig)
                val strikeProduct = getProduct(model.timerPlan.strikethroughPlan?.productId!!, appConfig)

                // A row cannot be priced without both products and their details, so the whole
                // screen closes instead of showing it.
                if (goProduct == null || strikeProduct == null || goProduct.skuDetails == null || strikeProduct.skuDetails == null ) {
                    finish()
                    return@ViewBinder
                }
                // The savings percent is computed in micros with integer division. For example,
                // 30,000,000 against 60,000,000 gives 3,000,000,000 / 60,000,000 = 50, and 100 −
                // 50 = 50. For 40,000,000 against 60,000,000, the division truncates 66.7 to 66,
                // so the result is 34.
                val freeTrialPercentage : Int =  100 - (goProduct.skuDetails!!.priceAmountMicros*100 / strikeProduct.skuDetails!!.priceAmountMicros).toInt()
                val toDisplayPrice = goProduct.skuDetails?.price?:""
                val strikePrice = strikeProduct.skuDetails?.price



                val dealPercentLabel  = "$freeTrialPercentage%"

                strikethrough.text = model.timerPlan.strikethroughPlan?.text
                // The strike color defaults to black. {price} in the text is replaced by strike
                // and font HTML around the strikethrough price, then parsed with HtmlCompat. The
                // text color defaults to 0, which is a transparent color int.
                val html = model.timerPlan.strikethroughPlan?.strikethroughColor?:"#000000"
                val strikethroughTextColor = model.timerPlan.strikethroughPlan?.textColor?.toColor() ?: 0
                val websiteString = model.timerPlan.strikethroughPlan?.text?.replace("{price}","<strike><font color=\"" + html + "\" >" + strikePrice + "</font></strike>")?:""
                strikethrough.text = HtmlCompat.fromHtml(websiteString, HtmlCompat.FROM_HTML_MODE_COMPACT)
                strikethrough.setTextColor(strikethroughTextColor)

                titleTextView.text = model.timerPlan.title?.text
                model.timerPlan.title?.textColor?.run {
                    titleTextView.setTextColor(this.toColor())
                }

                var hasFreeTrial = ""
                // Only the first row's price label gets a trailing asterisk.
                if (model.position == 0) hasFreeTrial = "*"
                priceLabel.text = model.timerPlan.priceLabel?.text?.replace("{price}", toDisplayPrice) + hasFreeTrial
                model.timerPlan.priceLabel?.textColor?.run {
                    priceLabel.setTextColor(this.toColor())
                }


                // {savings} becomes the computed percent, for example "50%".
                topCaption.text = model.timerPlan.topCaption?.text?.replace("{savings}",dealPercentLabel)
                model.timerPlan.topCaption?.textColor?.run {
                    topCaption.setTextColor(this.toColor())
                }

                model.timerPlan.topCaption?.backgroundColor?.run {
                    topCaption.setBackgroundColor(this.toColor())
                }


                //the dark bg
                rowCardBgDark.tintIt( model.timerPlan.backgroundColor?.toColor()?:Color.TRANSPARENT)


                // A selected row takes its stroke, background tint and opacity from the shared
                // cellSelectedState, and shows the top caption only when it has text. An
                // unselected row hides the caption and uses its own optional border and background
                // colors. Its alpha is reset to 1 because the views may have been used before for
                // a selected row.
                if (model.timerPlan.isSelected) {
                    rowMaterialCard.apply {
                        strokeColor = model.cellSelectedState.tintColor?.toColor()?:Color.TRANSPARENT
                    }
                    rowCardBg.tintIt(model.cellSelectedState.backgroundColor.toColor())
                    rowCardBg.alpha = model.cellSelectedState.backgroundOpacity
                    topCaption.setVisibility(getVisibility(model.timerPlan.topCaption?.text != null))
                } else {
                    topCaption.setVisibility(getVisibility(false))
                    rowMaterialCard.apply {
                        model.timerPlan.borderColor?.run {
                            strokeColor = this.toColor()
                        }
                    }

                    model.timerPlan?.backgroundColor?.run {
                        rowCardBg.tintIt(this.toColor())
                        rowCardBg.alpha = 1f
                    }

                }
            }
        )
    }

    /**
     * Every close path, including errors, the sheet collapsing and a zero countdown, logs
     * subscriptionClose after finishing.
     */
    override fun finish() {
        super.finish()
        analyticsProvider.track("subscriptionClose")
    }
}
