/*
 * Builds a tooltip-style content view for a HintCase hint: a tinted bubble holding an inflated
 * message and close button, plus a triangular arrow aimed at the highlighted shape. The nested
 * Builder writes resource-derived values straight into one holder's private fields. getView must
 * run before onLayout because it sets the lateinit views and the hint case. It reads
 * hintCase.blockInfoPosition to pick alignment rules, margins and arrow direction, then assembles
 * a RelativeLayout. onLayout uses measured sizes to slide the arrow toward the shape's center and,
 * for sideways arrows, to re-center the bubble on it.
 */
package com.weltevia.android.views.hints

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.weltevia.android.core.util.dpToPx
import com.weltevia.android.legacy_core.R
import com.weltevia.android.views.hints.TriangleShapeView.Direction
import com.joanfuentes.hintcase.HintCase
import com.joanfuentes.hintcase.utils.DimenUtils
import com.joanfuentes.hintcaseassets.hintcontentholders.HintContentHolder

class DialogTooltipHintContentHolder : HintContentHolder() {
    /**
     * Every setter mutates the single holder created here, and build returns that same instance,
     * so setters called after build still change it; resource ids are resolved to pixels, colors
     * or strings at call time.
     */
    class Builder(private val context: Context) {
        private val blockInfo: DialogTooltipHintContentHolder = DialogTooltipHintContentHolder()

        /**
         * borderSize also feeds the bubble's inner padding and the arrow-side margin for positions
         * 1 and 3, so the stroke and arrow stay lined up.
         */
        fun setBorder(borderSizeResId: Int, borderColorResId: Int): Builder {
            blockInfo.useBorder = true
            blockInfo.borderSize = context.resources.getDimensionPixelSize(borderSizeResId)
            blockInfo.borderColor = ContextCompat.getColor(context, borderColorResId)
            return this
        }

        fun setContentTitle(titleResourceId: Int): Builder {
            blockInfo.actionTitle = context.getString(titleResourceId)
            return this
        }

        fun setContentText(contentResourceId: Int): Builder {
            blockInfo.contentText = context.getString(contentResourceId)
            return this
        }

        /**
         * These are the outer margins of the root layout; for positions 0 to 3
         * calculateDataToPutTheArrow resets the margin on the side the bubble is anchored to.
         */
        fun setMargingByResourcesId(
                leftResId: Int,
                topResId: Int,
                rightResId: Int,
                bottomResId: Int
        ): Builder {
            blockInfo.marginLeft = context.resources.getDimensionPixelSize(leftResId)
            blockInfo.marginTop = context.resources.getDimensionPixelSize(topResId)
            blockInfo.marginRight = context.resources.getDimensionPixelSize(rightResId)
            blockInfo.marginBottom = context.resources.getDimensionPixelSize(bottomResId)
            return this
        }

        fun setArrowSize(widthResId: Int, heightResId: Int): Builder {
            blockInfo.arrowWidth = context.resources.getDimensionPixelSize(widthResId)
            blockInfo.arrowHeight = context.resources.getDimensionPixelSize(heightResId)
            return this
        }

        /**
         * The same runnable is attached to the close button, the bubble and the full-size root, so
         * any of those clicks triggers it; without this call it is a no-op.
         */
        fun setOnDismiss(runnable: Runnable): Builder {
            blockInfo.onClose = runnable
            return this
        }

        fun build() = blockInfo

        /**
         * Runs after blockInfo is initialized, giving a 28x20 dp arrow, no border and zero shadow
         * unless the setters override them; no setter changes shadowSize.
         */
        init {
            blockInfo.arrowWidth = 28.dpToPx
            blockInfo.arrowHeight = 20.dpToPx
            blockInfo.useBorder = false
            blockInfo.shadowSize = 0
        }
    }

    private var xTranslationImage = 0f
    private var yTranslationImage = 0f
    private lateinit var hintCase: HintCase
    private lateinit var contentLinearLayout: LinearLayout
    private lateinit var arrow: TriangleShapeView
    private lateinit var parent: ViewGroup
    private var arrowWidth = 0
    private var arrowHeight = 0
    private var shadowSize = 0
    private var useBorder = false
    private var borderSize = 0
    private var borderColor = 0
    private var contentLeftMargin = 0
    private var contentTopMargin = 0
    private var contentRightMargin = 0
    private var contentBottomMargin = 0
    private var contentLeftPadding = 0
    private var contentTopPadding = 0
    private var contentRightPadding = 0
    private var contentBottomPadding = 0
    /**
     * -0x1 as an ARGB int is opaque white, used for both the bubble fill and the arrow.
     */
    private var backgroundColor = -0x1
    private var actionTitle: CharSequence = ""
    private var contentText: CharSequence = ""
    private var gravity = 0
    private var marginLeft = 0
    private var marginTop = 0
    private var marginRight = 0
    private var marginBottom = 0
    /**
     * Filled by calculateDataToPutTheArrow and applied as RelativeLayout rules to the bubble and
     * arrow params respectively.
     */
    private val alignBlockRules = ArrayList<Int>()
    private val alignArrowRules = ArrayList<Int>()
    private var arrowDirection = Direction.UP
    private var onClose: Runnable = Runnable { }

    override fun getView(context: Context, hintCase: HintCase, parent: ViewGroup): View {
        this.hintCase = hintCase
        this.parent = parent
        // Must come before setArrow and the layout params, since it sets arrowDirection, the rule
        // lists, gravity and every margin they read.
        calculateDataToPutTheArrow(hintCase)
        setArrow(context)
        val parentLayoutParams = getParentLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                gravity, marginLeft, marginTop, marginRight, marginBottom
        )
        val dpToPx = 8.dpToPx
        parent.setPadding(0, dpToPx, 0, dpToPx)
        val frameLayout = RelativeLayout(context)
        frameLayout.layoutParams = parentLayoutParams
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        for (rule in alignBlockRules) {
            layoutParams.addRule(rule)
        }
        layoutParams.topMargin = contentTopMargin
        layoutParams.bottomMargin = contentBottomMargin
        layoutParams.rightMargin = contentRightMargin
        layoutParams.leftMargin = contentLeftMargin
        contentLinearLayout = LinearLayout(context)
        contentLinearLayout.setBackgroundResource(R.drawable.dialog_tooltip_background)
        // The top layer of the background drawable is the tinted bubble shape
        val drawable = contentLinearLayout.background.current as LayerDrawable
        val shape = drawable.getDrawable(drawable.numberOfLayers - 1) as GradientDrawable
        shape.setColor(backgroundColor)

        if (useBorder) {
            shape.setStroke(borderSize, borderColor)
        }

        contentLinearLayout.layoutParams = layoutParams
        contentLinearLayout.gravity = Gravity.CENTER
        // Keeps content inside the stroke, for example borderSize 3 px, shadow 0 and content
        // padding 0 gives 3 px of padding on each side.
        val internalPadding = borderSize + shadowSize
        contentLinearLayout.setPadding(
                contentLeftPadding + internalPadding,
                contentTopPadding + internalPadding,
                contentRightPadding + internalPadding,
                contentBottomPadding + internalPadding
        )
        contentLinearLayout.orientation = LinearLayout.VERTICAL

        // Passing parent with attachToRoot false lets the XML layout params resolve without adding
        // the view to parent here.
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_tooltip, parent, false)
        val but_close = contentView.findViewById<Button>(R.id.but_close)
        val msg = contentView.findViewById<TextView>(R.id.msg)

        msg.text = contentText
        but_close.text = actionTitle

        but_close.setOnClickListener { onClose.run() }
        frameLayout.setOnClickListener { onClose.run() }
        contentLinearLayout.setOnClickListener { onClose.run() }

        contentLinearLayout.addView(contentView)
        frameLayout.addView(contentLinearLayout)
        // Added after the bubble so RelativeLayout draws the arrow on top of it.
        frameLayout.addView(arrow)

        return frameLayout
    }

    override fun onLayout() {
        // Resets both translations first, so repeated layouts do not accumulate offsets.
        calculateArrowTranslation()
        arrow.translationX = xTranslationImage
        arrow.translationY = yTranslationImage

        // Re-centers the content vertically on the arrow when the arrow would stick out below it
        fun setXY() {
            // Example: arrow middle at 320, bubble y 100 and height 200 gives relative 220 and
            // translationY 120, moving the bubble's center to 320; this only fires when the
            // arrow's bottom reaches or passes the bubble's bottom.
            if (arrow.bottom >= contentLinearLayout.bottom) {
                val arrowMiddleHeight = arrow.y + arrow.height / 2
                val relativeArrowMiddleHeight = arrowMiddleHeight - contentLinearLayout.y
                val contentViewNewY = relativeArrowMiddleHeight - contentLinearLayout.height / 2
                contentLinearLayout.translationY = contentViewNewY.toFloat()
            }
        }

        // Positions 0 and 2 use a horizontally pointing arrow
        when (hintCase.blockInfoPosition) {
            0,
            2 -> setXY()
        }
    }

    private fun setArrow(context: Context) {
        val params = RelativeLayout.LayoutParams(arrowWidth, arrowHeight)
        for (rule in alignArrowRules) {
            params.addRule(rule)
        }
        arrow = TriangleShapeView(context)
        arrow.setBackgroundColor(backgroundColor)
        if (useBorder) {
            arrow.setBorder(borderSize, borderColor)
        }
        arrow.setDirection(arrowDirection)
        arrow.setShadowSize(shadowSize)
        arrow.layoutParams = params
    }

    /**
     * The arrow starts centered on its axis by its rules, so the translation is the shape center's
     * offset from the parent's middle. Example for positions 0 and 2: centerY 900, parent height
     * 1600, status bar 60 gives 900 - 800 - 60 = 40 px down. For 1 and 3: centerX 200, width 1080
     * gives -340 px.
     */
    private fun calculateArrowTranslation() {
        xTranslationImage = 0f
        yTranslationImage = 0f
        when (hintCase.blockInfoPosition) {
            0,
            2 ->
                yTranslationImage =
                        (hintCase.shape.centerY - parent.height / 2 - DimenUtils.getStatusBarHeight(hintCase.view.context)).toFloat()
            1,
            3 -> xTranslationImage = (hintCase.shape.centerX - parent.width / 2).toFloat()
        }
    }

    /**
     * Maps the position to layout: 0 anchors right with a right-pointing arrow, 1 bottom pointing
     * down, 2 left pointing left, 3 top pointing up. The content margin on the arrow side reserves
     * room for the arrow, measured by arrowHeight since that is its length along the pointing
     * axis.
     */
    private fun calculateDataToPutTheArrow(hintCase: HintCase) {
        when (hintCase.blockInfoPosition) {
            0 -> {
                alignBlockRules.add(RelativeLayout.ALIGN_PARENT_RIGHT)
                alignArrowRules.add(RelativeLayout.ALIGN_PARENT_RIGHT)
                alignArrowRules.add(RelativeLayout.CENTER_VERTICAL)
                gravity = Gravity.RIGHT
                marginRight = 0
                // Sideways arrows reserve the full arrowHeight, with no border or shadow
                // subtracted.
                contentRightMargin = arrowHeight
                contentLeftMargin = 0
                contentTopMargin = 0
                contentBottomMargin = 0
                arrowDirection = Direction.RIGHT
            }
            1 -> {
                alignBlockRules.add(RelativeLayout.ALIGN_PARENT_BOTTOM)
                alignArrowRules.add(RelativeLayout.CENTER_HORIZONTAL)
                alignArrowRules.add(RelativeLayout.ALIGN_PARENT_BOTTOM)
                gravity = Gravity.BOTTOM
                marginBottom = 0
                contentRightMargin = 0
                contentLeftMargin = 0
                contentTopMargin = 0
                // Subtracting border and shadow makes the arrow overlap the bubble's edge, for
                // example 60 px arrow and 3 px border gives 57 px.
                contentBottomMargin = arrowHeight - borderSize - shadowSize
                arrowDirection = Direction.DOWN
            }
            2 -> {
                alignBlockRules.add(RelativeLayout.ALIGN_PARENT_LEFT)
                alignArrowRules.add(RelativeLayout.CENTER_VERTICAL)
                alignArrowRules.add(RelativeLayout.ALIGN_PARENT_LEFT)
                gravity = Gravity.LEFT
                marginLeft = 0
                contentRightMargin = 0
                contentLeftMargin = arrowHeight
                contentTopMargin = 0
                contentBottomMargin = 0
                arrowDirection = Direction.LEFT
            }
            3 -> {
                alignBlockRules.add(RelativeLayout.ALIGN_PARENT_TOP)
                alignArrowRules.add(RelativeLayout.CENTER_HORIZONTAL)
                alignArrowRules.add(RelativeLayout.ALIGN_PARENT_TOP)
                gravity = Gravity.TOP
                marginTop = 0
                contentRightMargin = 0
                contentLeftMargin = 0
                contentTopMargin = arrowHeight - borderSize - shadowSize
                contentBottomMargin = 0
                arrowDirection = Direction.UP
            }
            else -> {
                alignBlockRules.add(RelativeLayout.CENTER_HORIZONTAL)
                alignArrowRules.add(RelativeLayout.CENTER_IN_PARENT)
                gravity = Gravity.CENTER
                contentRightMargin = 0
                contentLeftMargin = 0
                contentTopMargin = 0
                contentBottomMargin = 0
                xTranslationImage = 0f
                yTranslationImage = 0f
            }
        }
    }
}
