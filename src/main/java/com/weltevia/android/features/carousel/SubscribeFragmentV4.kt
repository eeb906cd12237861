/*
 * Builds a subscription paywall from server-sent carousel plan data and sends the chosen product
 * id to the subscribe callback. onViewCreated calls initViewModel, which creates the view model,
 * observes its plans and error streams, then starts the load. Each non-null plans value goes to
 * fillContent, which fills or hides each screen section and, when showPlansModal is set, calls
 * initContentModal. Modal selection is held both in viewModel.currentPlan and in each Plan's
 * isSelected flag, and onItemClicked keeps the two in step. Links in the fine print call back into
 * onTextLinkClick.
 */
package com.weltevia.android.features.carousel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.core.data.model.CarouselPlans
import com.weltevia.android.core.data.model.Plan
import com.weltevia.android.core.util.BillingUtils
import com.weltevia.android.core.util.tintIt
import com.weltevia.android.core_ui.utils.UiUtils
import com.weltevia.android.core_ui.utils.toColor
import com.weltevia.android.core_ui.views.LinkEnabledTextView
import com.weltevia.android.features.subscribe.SubFragment
import com.weltevia.android.features.subscribe.SubscribeFragmentViewModel
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.listener.TextLinkClickListener
import com.airbnb.lottie.LottieAnimationView
import com.segment.analytics.Properties
import com.squareup.picasso.Picasso

class SubscribeFragmentV4 : SubFragment(), TextLinkClickListener, OnItemClickListener<Plan> {

    companion object {
        fun newInstance(): SubscribeFragmentV4 {
            return SubscribeFragmentV4()
        }
    }

    /**
     * Created again each time the view is created, so its state lasts only as long as one view.
     */
    lateinit var viewModel: SubscribeFragmentViewModel
    /**
     * Assigned only in initContentModal, so onItemClicked needs the modal to be set up before it
     * can redraw the list.
     */
    lateinit var adapter: ModalPlanAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The layout holds both the main paywall views and the modal views, and both are later
        // looked up by id from requireView().
        return inflater.inflate(R.layout.fragment_monthly, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
    }

    private fun initViewModel() {
        // apiService and analyticsProvider come from SubFragment.
        viewModel = SubscribeFragmentViewModel(apiService, analyticsProvider)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, which the
        // many requireView() calls in fillContent depend on.
        viewModel.carouselPlans.observe(
            viewLifecycleOwner,
            Observer {
                // A null value is taken to mean purchases are unavailable: a toast is shown and
                // the content stays hidden.
                if (it != null) {
                    fillContent(it)
                } else {
                    showToastError(R.string.error_google_play_purchase_not_available)
                }
            }
        )

        viewModel.error.observe(
            viewLifecycleOwner,
            Observer {
                it?.let {
                    // The error value is a string resource id, resolved here with getString.
                    showToastError(getString(it))
                }
            }
        )

        // Called after both observers are registered so they receive the result.
        viewModel.loadCarouselPlans()
    }

    private fun fillContent(content: CarouselPlans) {
        // Save the monthly plan product id to send with the plans
        // So UI can display savings percentage
        var monthlyPlanProductId = "weltevia_monthly_1499_notrial"
        // The last plan whose id contains "monthly" wins. For example, ids "a_monthly" then
        // "b_monthly" leave "b_monthly". If no plan matches, the default literal stays.
        content.viewData?.plans?.let { plans ->
            plans.forEach {
                if (it.productId.contains("monthly")) {
                    monthlyPlanProductId = it.productId
                }
            }
        }

        // The screen event is sent before any view is filled, with the audience and view type
        // taken from the payload.
        analyticsProvider.apply {
            setSubType("postCarouselBulletPointPlansV2")
            screen("subscription", Properties().apply {
                putValue("viewType", content.viewType)
                putValue("subSource", analyticsProvider.playSource)
                putValue("type", "postCarouselBulletPointPlansV2")
                putValue("audience", content.viewData?.audience)
            })
        }

        // Every section below follows one pattern: fill the view if the field is present,
        // otherwise let the ?: run branch mark it GONE.
        requireView().findViewById<CoordinatorLayout>(R.id.content_root).visibility = View.VISIBLE

        // Load bg image
        content.viewData?.backgroundImage?.let {
            Picasso.get().load(it).centerCrop().fit().into(requireView().findViewById<ImageView>(R.id.monthly_bg_image))
        }

        // Title
        content.viewData?.title?.let {
            // The ?: run branch below runs whenever this whole let expression is null, and a null
            // title is one such case.
            requireView().findViewById<TextView>(R.id.monthly_title).text = it.text

            it.textColor?.let {
                requireView().findViewById<TextView>(R.id.monthly_title).setTextColor(it.toColor())
            }
        } ?: run {
            requireView().findViewById<TextView>(R.id.monthly_title).visibility = View.GONE
        }

        // Nudge
        content.viewData?.topCaption?.let {
            requireView().findViewById<TextView>(R.id.monthly_nudge).text = it.text

            it.textColor?.let {
                requireView().findViewById<TextView>(R.id.monthly_nudge).setTextColor(it.toColor())
            }

            it.backgroundColor?.let {
                // mutate() gives this view its own drawable state before tinting.
                requireView().findViewById<TextView>(R.id.monthly_nudge).background.mutate().tintIt(it.toColor())
            }
        } ?: run {
            requireView().findViewById<TextView>(R.id.monthly_nudge).visibility = View.GONE
        }

        // Headline
        content.viewData?.description?.let {
            // The monthly id is passed as both the plan id and the reference id. A null
            // description text throws here.
            requireView().findViewById<TextView>(R.id.monthly_subtitle).text =
                BillingUtils.dynamicPricingWithSavings(
                    it.text!!,
                    monthlyPlanProductId,
                    monthlyPlanProductId,
                    appConfig
                )

            it.textColor?.let {
                requireView().findViewById<TextView>(R.id.monthly_subtitle).setTextColor(it.toColor())
            }
        } ?: run {
            requireView().findViewById<TextView>(R.id.monthly_subtitle).visibility = View.GONE
        }

        // Bullet points
        content.viewData?.subtitles?.let {
            // This local adapter shadows the field, so the modal adapter field is not touched.
            val adapter = SubtitlesAdapter(it)

            requireView().findViewById<RecyclerView>(R.id.monthly_subtitles).adapter = adapter
        } ?: run {
            requireView().findViewById<RecyclerView>(R.id.monthly_subtitles).visibility = View.GONE
        }

        // Overlay

        content.viewData?.overlay?.let { overlay ->
            requireView().findViewById<View>(R.id.monthly_overlay_bg).visibility = View.VISIBLE
            // The overlay title view is shown even when overlay.title is null. The description
            // view's visibility is not changed here.
            requireView().findViewById<TextView>(R.id.monthly_overlay_title).visibility = View.VISIBLE

            overlay.title?.let {
                requireView().findViewById<TextView>(R.id.monthly_overlay_title).text = it.text

                it.textColor?.let {
                    requireView().findViewById<TextView>(R.id.monthly_overlay_title).setTextColor(it.toColor())
                }
            }

            overlay.description?.let {
                requireView().findViewById<TextView>(R.id.monthly_overlay_description).text = it.text

                it.textColor?.let {
                    requireView().findViewById<TextView>(R.id.monthly_overlay_description).setTextColor(it.toColor())
                }
            }

            overlay.social?.let { text ->
                text.title?.let {
                    requireView().findViewById<TextView>(R.id.monthly_overlay_social_text).text = it.text

                    it.textColor?.let {
                        requireView().findViewById<TextView>(R.id.monthly_overlay_social_text).setTextColor(it.toColor())
                    }
                }

                // The social icon is loaded even when the social title is absent.
                Picasso.get().load(text.image).fit().centerInside()
                    .into(requireView().findViewById<ImageView>(R.id.monthly_overlay_social_icon))
            } ?: run {
                requireView().findViewById<LinearLayout>(R.id.monthly_overlay_social).visibility = View.GONE
            }
        } ?: run {
            requireView().findViewById<LinearLayout>(R.id.monthly_overlay).visibility = View.GONE
        }

        // If the payload has no plans list, the screen cannot offer a purchase and the activity is
        // finished.
        content.viewData?.plans?.let { plans ->
            // Primary plan
            if (plans.isNotEmpty()) {
                // The first plan drives the main button. Its cta must be non-null or this throws.
                requireView().findViewById<TextView>(R.id.monthly_cta).text = BillingUtils.dynamicPricingWithSavings(
                    plans[0].cta!!,
                    plans[0].productId,
                    monthlyPlanProductId,
                    appConfig
                )
                requireView().findViewById<TextView>(R.id.monthly_cta).setOnClickListener {
                    onSubscribeClickListener?.onSubscribeClick(plans[0].productId)
                }
            }

            // Secondary plan
            if (plans.size > 1) {
                // The footer line is shown only when the second plan has a ctaFooter.
                plans[1].ctaFooter.let {
                    it?.let {
                        requireView().findViewById<TextView>(R.id.monthly_secondary_cta_footer).text = it
                        requireView().findViewById<TextView>(R.id.monthly_secondary_cta_footer).visibility = View.VISIBLE
                    }
                }

                requireView().findViewById<TextView>(R.id.monthly_secondary_cta).text = BillingUtils.dynamicPricingWithSavings(
                    plans[1].cta!!,
                    plans[1].productId,
                    monthlyPlanProductId,
                    appConfig
                )
                // Underlining through the paint makes the secondary option look like a link.
                requireView().findViewById<TextView>(R.id.monthly_secondary_cta).paint.isUnderlineText = true
                requireView().findViewById<TextView>(R.id.monthly_secondary_cta).setOnClickListener {
                    onSubscribeClickListener?.onSubscribeClick(plans[1].productId)
                }
            } else {
                requireView().findViewById<TextView>(R.id.monthly_secondary_cta).visibility = View.GONE
            }
        } ?: run {
            // activity!! throws if the fragment is no longer attached.
            activity!!.finish()
        }

        // Footer
        content.viewData?.finePrintText?.let {
            requireView().findViewById<LinkEnabledTextView>(R.id.monthly_footer_text).text = it
            // Passing this as the listener sends clicks on the linked phrases to onTextLinkClick.
            UiUtils.addLinks(
                requireView().findViewById(R.id.monthly_footer_text),
                this,
                it,
                ContextCompat.getColor(this.activity!!, R.color.neutral4)
            )
        } ?: run {
            requireView().findViewById<LinkEnabledTextView>(R.id.monthly_footer_text).visibility = View.GONE
        }

        // Hiding progressbar
        requireView().findViewById<LottieAnimationView>(R.id.progress).visibility = View.GONE

        // Main content is revealed only after every section has been filled and the progress
        // animation hidden.
        requireView().findViewById<LinearLayout>(R.id.monthly_content).visibility = View.VISIBLE

        requireView().findViewById<ImageView>(R.id.monthly_close).setOnClickListener {
            activity!!.finish()
        }

        // let runs for any non-null showPlansModal value, so false also sets up the modal.
        content.viewConfig?.showPlansModal?.let {
            initContentModal(content, monthlyPlanProductId)
        }
    }

    /**
     * Fills the modal with the same plans and fine print as the main screen and preselects the
     * first plan.
     */
    private fun initContentModal(
        content: CarouselPlans,
        monthlySubputProductId: String
    ) {
        content.viewData?.modalTitle?.let {
            requireView().findViewById<TextView>(R.id.modal_title).text = it
        }

        content.viewData?.modalCta?.let {
            requireView().findViewById<TextView>(R.id.modal_cta).text = it
        }

        content.viewData?.finePrintText?.let {
            requireView().findViewById<LinkEnabledTextView>(R.id.modal_footer_text).text = it
            UiUtils.addLinks(
                requireView().findViewById(R.id.modal_footer_text),
                this,
                it,
                ContextCompat.getColor(this.requireContext(), R.color.neutral4)
            )
        } ?: run {
            requireView().findViewById<LinkEnabledTextView>(R.id.modal_footer_text).visibility = View.GONE
        }

        content.viewData?.plans?.let {
            // We select first item by default
            if (it.isNotEmpty()) {
                // currentPlan and the isSelected flag are set together, so the modal CTA and the
                // list highlight agree from the start.
                viewModel.currentPlan = it[0].productId
                it[0].isSelected = true
            }

            // The monthly id lets the adapter display each plan against the monthly reference.
            adapter = ModalPlanAdapter(it, this, appConfig, monthlySubputProductId)

            requireView().findViewById<RecyclerView>(R.id.modal_plans).adapter = adapter
        } ?: run {
            requireView().findViewById<RecyclerView>(R.id.modal_plans).visibility = View.GONE
        }

        requireView().findViewById<TextView>(R.id.modal_cta).setOnClickListener {
            // currentPlan is read at click time, so the most recent selection from onItemClicked
            // is the one used.
            onSubscribeClickListener?.onSubscribeClick(viewModel.currentPlan)
        }
    }

    /**
     * Moves the modal selection to the tapped plan and redraws the list.
     */
    override fun onItemClicked(item: Plan) {
        viewModel.currentPlan = item.productId

        // Marks the selection on the plans of the current LiveData value. This assumes they are
        // the same Plan objects the adapter was given. Every plan whose id equals the tapped id is
        // marked, so duplicate ids are all selected.
        viewModel.carouselPlans.value?.let {
            it.viewData?.plans?.let {
                it.forEach { plan ->
                    plan.isSelected = (item.productId == plan.productId)
                }

                // A full refresh redraws both the old and the new selected rows.
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onTextLinkClick(textView: View, clickedString: String) {
        // The event is tracked for any link tap, including links that match neither case below.
        analyticsProvider.track("signupTos")

        // Matching is against localized strings, so the link text must equal these resources
        // exactly in the current locale.
        when (clickedString) {
            getString(R.string.privacy_policy) -> openUrl(getString(R.string.weltevia_privacy))
            getString(R.string.terms_of_service) -> openUrl(getString(R.string.weltevia_tos))
        }
    }
}
