/*
 * Builds the view binders for a workout detail screen whose RecyclerView adapter picks a binder by
 * model class. Each ViewBinder inflates one layout and fills its views from one model. Each
 * CompositeViewBinder inflates the shared workout_detail_items layout, and its lambda only
 * configures the nested recyclerList for the list models: Header, Stats, Musics, Equipments,
 * ThirdPartyPlaylists and Moves. Clicks are passed out through `run` callbacks, so screen state
 * such as the current tab stays with the caller. The chart binder turns outline segments into
 * seven overlaid LineDataSets on an unstyled LineChart.
 */
package com.weltevia.android.features.workoutDetailv2

import android.content.Context
import android.graphics.PorterDuff
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.BreakdownItem
import com.weltevia.android.core.data.model.MusicItem
import com.weltevia.android.core.data.model.OutlineChart
import com.weltevia.android.core.data.model.ThirdPartyPlaylist
import com.weltevia.android.core.util.getDpToPx
import com.weltevia.android.core.util.getDpToPxFloat
import com.weltevia.android.core.util.getVisibility
import com.weltevia.android.core.util.tintIt
import com.weltevia.android.legacy_core.R
import com.dinuscxj.ellipsize.EllipsizeTextView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.vivchar.rendererrecyclerviewadapter.binder.CompositeViewBinder
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

/**
 * The bound Header model is ignored; the binder only gives the inner list a two-column grid, and
 * the HeaderItem binder draws each cell.
 */
fun getWorkoutHeaderViewBinder(): CompositeViewBinder<Header> {
    return CompositeViewBinder(
            R.layout.workout_detail_items,
            R.id.recyclerList,
            Header::class.java
    ) { _, finder, _ ->
        val itemView = finder.find<RecyclerView>(R.id.recyclerList)

        itemView.apply {
            // The inner list's size is declared independent of its adapter contents, and nested
            // scrolling is turned off, so scroll gestures are handled by the outer list rather
            // than by this embedded one.
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            // A span count of 2 lays the items out in two columns.
            val mLayoutManager = GridLayoutManager(context, 2)
            layoutManager = mLayoutManager
        }
    }
}

/**
 * Fills one grid cell: the label text, an icon from a drawable resource id, and the model's tint
 * applied through tintIt.
 */
fun getWorkoutHeaderItemViewBinder(): ViewBinder<HeaderItem> =
        ViewBinder(
                R.layout.workout_detail_grid_item,
                HeaderItem::class.java
        ) { model, finder, _ ->
            finder.setText(R.id.text, model.text)
            val icon = finder.find<ImageView>(R.id.icon)
            icon.setImageResource(model.icon)
            icon.tintIt(model.tint)
        }

/**
 * Shows the description collapsed with a colored "see all" marker as its ellipsis; tapping the
 * text switches between collapsed and expanded.
 */
fun getWorkoutDescriptionViewBinder(): ViewBinder<Description> =
        ViewBinder(
                R.layout.workout_detail_item_description,
                Description::class.java
        ) { model, finder, _ ->
            val view = finder.find<EllipsizeTextView>(R.id.text)
            // The "see all" text is colored neutral5 over its full length, from index 0 to its
            // length.
            val colorSpan = SpannableString(view.context.getString(R.string.see_all))
            colorSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.neutral5)),
                    0, colorSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The colored span is what EllipsizeTextView shows where it cuts the text.
            view.setEllipsizeText(colorSpan, 0)
            view.text = model.text
            view.setOnClickListener {
                // A value of 100 counts as expanded, so tapping collapses to 5 lines; any other
                // value, including whatever the layout starts with, expands to 100 on the next
                // tap.
                if (view.maxLines == 100) {
                    view.maxLines = 5
                } else {
                    view.maxLines = 100
                }
            }
        }

/**
 * model.text is a string resource id, which is resolved through the view's context.
 */
fun getWorkoutTitle(): ViewBinder<Title> =
        ViewBinder(
                R.layout.workout_detail_title,
                Title::class.java
        ) { model, finder, _ ->
            val view = finder.find<TextView>(R.id.text)
            view.text = view.context.getString(model.text)
        }

/**
 * Only inflates the divider layout; nothing in the model is bound.
 */
fun getWorkoutDivider(): ViewBinder<DividerLine> =
        ViewBinder(
                R.layout.workout_detail_divider,
                DividerLine::class.java
        ) { model, finder, _ -> }

/**
 * Only inflates the spacing layout; nothing in the model is bound.
 */
fun getWorkoutSpace(): ViewBinder<Space> =
        ViewBinder(
                R.layout.workout_detail_space,
                Space::class.java
        ) { model, finder, _ -> }

/**
 * Strips the chart to its data: no description, grid, right axis, legend, touch, axis lines or
 * labels. As a result, only the datasets built in getWorkoutChart are visible.
 */
private fun initChartStyle(chart: LineChart) {
    chart.description.isEnabled = false
    chart.setDrawGridBackground(false)
    chart.axisLeft.setDrawGridLines(false)
    chart.xAxis.setDrawGridLines(false)
    chart.axisRight.isEnabled = false
    chart.legend.isEnabled = false
    chart.setTouchEnabled(false)
    chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
    chart.xAxis.setDrawAxisLine(false)
    chart.axisLeft.setDrawAxisLine(false)

    chart.axisLeft.setDrawLabels(false)
    chart.xAxis.setDrawLabels(false)
}

/**
 * Colors and drawables come from the passed-in Context instead of the chart view's context. The
 * chart is restyled, and all datasets are rebuilt on every bind.
 */
fun getWorkoutChart(context: Context): ViewBinder<OutlineChart> =
        ViewBinder(
                R.layout.workout_detail_chart,
                OutlineChart::class.java
        ) { model, finder, _ ->
            initChartStyle(finder.find(R.id.chart))
            // lineValues feeds the filled stepped line, startValues the first-point marker,
            // endValues the last-point marker, referenceValues the dashed reference line,
            // debugValues the invisible maxY point, and stepValues the dots at every segment
            // boundary.
            val lineValues = ArrayList<Entry>()

            val startValues = ArrayList<Entry>()

            val endValues = ArrayList<Entry>()

            val referenceValues = ArrayList<Entry>()

            val debugValues = ArrayList<Entry>()

            val stepValues = ArrayList<Entry>()

            // invisible point that stretches the y range up to maxY
            debugValues.add(Entry(0f, model.options.maxY.toFloat()))
            // The x values are cumulative durations. Each segment adds a point at its start and
            // its end, so the STEPPED line holds each y for that segment's duration. With
            // durations 30 and 60 and y values 1 and 3, lineValues is (0,1), (30,3), (90,3).
            // When data is empty, no points are added and only the invisible maxY point
            // is drawn.
            var offset = 0.0f
            for (i in 0 until model.data.size) {
                // Only on the first segment do the reference line and the start marker get their
                // left point, at x = 0.
                if (i == 0) {
                    model.options.referenceLine?.let {
                        referenceValues.add(Entry(offset, it.y.toFloat()))
                    }
                    startValues.add(Entry(offset, model.data[i].y.toFloat()))
                }
                // stepValues gets both ends of every segment. With durations 30 and 60 and y
                // values 1 and 3, it holds (0,1), (30,1), (30,3), (90,3), which is one dot at each
                // corner of the step.
                stepValues.add(Entry(offset, model.data[i].y.toFloat()))
                lineValues.add(Entry(offset, model.data[i].y.toFloat()))
                // The offset runs as a Float total of all durations so far, so every x value lies
                // on one shared time axis.
                offset += model.data[i].duration
                stepValues.add(Entry(offset, model.data[i].y.toFloat()))
                // Only the last segment adds the closing point, so the stepped line holds its
                // final y until the total duration. In the example this adds (90,3), the end
                // marker at (90,3), and a reference line running from (0,r) to (90,r).
                if (i == model.data.size - 1) {
                    lineValues.add(Entry(offset, model.data[i].y.toFloat()))
                    endValues.add(Entry(offset, model.data[i].y.toFloat()))
                    model.options.referenceLine?.let {
                        referenceValues.add(Entry(offset, it.y.toFloat()))
                    }
                }
            }



            // create a dataset and give it a type
            val set1 = LineDataSet(lineValues, "")
            // set1 is the visible outline: a 2-pixel primary-colored STEPPED line filled with the
            // bg_gradient_chart drawable, with no point circles or value labels.
            set1.color = ContextCompat.getColor(context, R.color.colorPrimary)
            set1.mode = LineDataSet.Mode.STEPPED
            set1.lineWidth = 2f
            set1.setDrawCircles(false)
            set1.setDrawFilled(true)
            set1.setDrawValues(false)
            set1.setDrawHorizontalHighlightIndicator(false)
            set1.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.bg_gradient_chart))


            // create a dataset and give it a type
            val set2 = LineDataSet(startValues, "")
            // The line is transparent with width 0, so only the 2dp primary-colored dot at the
            // first point shows.
            set2.color = ContextCompat.getColor(context, R.color.transparent)
            set2.lineWidth = 0f
            set2.setDrawCircles(true)
            set2.setDrawFilled(false)

            set2.circleColor = ContextCompat.getColor(context, R.color.colorPrimary)
            set2.setDrawCircleHole(false)
            set2.circleRadius = getDpToPxFloat(2)
            set2.setDrawValues(false)
            set2.setDrawHorizontalHighlightIndicator(false)

            // create a dataset and give it a type
            val set22 = LineDataSet(startValues, "")
            // set22 uses the same startValues as set2 with a smaller 1dp white dot and is added
            // after set2 in dataSets, so a white center sits inside the primary dot.
            set22.color = ContextCompat.getColor(context, R.color.transparent)
            set22.lineWidth = 0f
            set22.setDrawCircles(true)
            set22.setDrawFilled(false)

            set22.circleColor = ContextCompat.getColor(context, R.color.white)
            set22.setDrawCircleHole(false)
            set22.circleRadius = getDpToPxFloat(1)
            set22.setDrawValues(false)
            set22.setDrawHorizontalHighlightIndicator(false)

            // create a dataset and give it a type
            val set3 = LineDataSet(endValues, "")
            // set3 marks the last point with a 2dp primary-colored dot and, unlike the start
            // marker, has no white center.
            set3.color = ContextCompat.getColor(context, R.color.transparent)
            set3.lineWidth = 0f
            set3.setDrawCircles(true)
            set3.setDrawFilled(false)
            set3.circleColor = ContextCompat.getColor(context, R.color.colorPrimary)
            set3.setDrawCircleHole(false)
            set3.circleRadius = getDpToPxFloat(2)
            set3.setDrawValues(false)
            set3.setDrawHorizontalHighlightIndicator(false)

            // create a dataset and give it a type
            val set4 = LineDataSet(stepValues, "")
            set4.color = ContextCompat.getColor(context, R.color.transparent)
            set4.lineWidth = 0f
            set4.setDrawCircles(true)
            set4.setDrawFilled(false)
            set4.circleColor = ContextCompat.getColor(context, R.color.colorPrimary)
            set4.setDrawCircleHole(false)
            // This radius is a plain 1f with no dp conversion, unlike the getDpToPxFloat radii of
            // the start and end markers.
            set4.circleRadius = 1f
            set4.setDrawValues(false)
            set4.setDrawHorizontalHighlightIndicator(false)

            //reference value
            // create a dataset and give it a type
            val set50 = LineDataSet(referenceValues, "")
            // The dashed reference line is drawn in orange2alpha, with dashes 4dp long, gaps 2dp
            // wide and phase 0. Its dataset is empty when options.referenceLine is null.
            set50.color = ContextCompat.getColor(context, R.color.orange2alpha)
            set50.lineWidth = 2f
            set50.setDrawCircles(false)
            set50.setDrawFilled(false)
            set50.setDrawValues(false)
            set50.enableDashedLine(getDpToPxFloat(4), getDpToPxFloat(2), 0f)
            set50.setDrawHorizontalHighlightIndicator(false)

            // create a dataset and give it a type
            val set5 = LineDataSet(debugValues, "")
            // This set has a transparent line and no circles, so its one point at (0, maxY) is
            // never seen and only widens the y range.
            set5.color = ContextCompat.getColor(context, R.color.transparent)
            set5.lineWidth = 0f
            set5.setDrawCircles(false)
            set5.setDrawFilled(false)
            set5.setDrawValues(false)
            set5.setDrawHorizontalHighlightIndicator(false)

            // The order of dataSets is set5, set4, set1, set3, set2, set22, set50. set22 has to
            // follow set2 for the white center to sit over the primary dot.
            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(set5)
            dataSets.add(set4)
            dataSets.add(set1)
            dataSets.add(set3) // add the data sets
            dataSets.add(set2) // add the data sets
            dataSets.add(set22) // add the data sets
            dataSets.add(set50) // add the data sets

            // create a data object with the data sets
            val data = LineData(dataSets)
            // set data
            finder.find<LineChart>(R.id.chart).data = data
        }

/**
 * model.text is a string resource id, as in the Title binder.
 */
fun getWorkoutEmpty(): ViewBinder<Empty> =
        ViewBinder(
                R.layout.workout_detail_empty,
                Empty::class.java
        ) { model, finder, _ ->
            val view = finder.find<TextView>(R.id.text)
            view.text = view.context.getString(model.text)
        }

/**
 * Uses the same grid cell layout as HeaderItem, but tints the icon with a MULTIPLY color filter
 * instead of tintIt.
 */
fun getWorkoutStatsItemViewBinder(): ViewBinder<StatsItem> =
        ViewBinder(
                R.layout.workout_detail_grid_item,
                StatsItem::class.java
        ) { model, finder, _ ->
            finder.setText(R.id.text, model.text)
            finder.setImageResource(R.id.icon, model.icon)
            finder.find<ImageView>(R.id.icon).setColorFilter(model.tint, PorterDuff.Mode.MULTIPLY)
        }

fun getWorkoutThirdPartyPlaylistItemViewBinder(bigIcon: Boolean = true,
                                               run: (ThirdPartyPlaylist) -> Any):
        ViewBinder<ThirdPartyPlaylist> =
        ViewBinder(
                R.layout.item_playlist_grid,
                ThirdPartyPlaylist::class.java
        ) { model, finder, _ ->
            finder.setText(R.id.name, model.name)
            // The icon URL doubles as Picasso's stable cache key. The image is scaled to fit the
            // view and center-cropped, and album_placeholder is shown if loading fails.
            Picasso.get()
                    .load(model.icon)
                    .stableKey(model.icon)
                    .fit()
                    .centerCrop()
                    .error(R.mipmap.album_placeholder)
                    .into(finder.find<ImageView>(R.id.icon))

            // A click calls run with this row's playlist model; the callback's return value is
            // ignored.
            finder.setOnClickListener { run(model) }
        }

/**
 * The bound ThirdPartyPlaylists model is ignored; playlist cells are laid out in the same
 * two-column grid as the header.
 */
fun getWorkoutThirdPartyPlaylistBinder():
        CompositeViewBinder<ThirdPartyPlaylists> {
    return CompositeViewBinder(
            R.layout.workout_detail_items,
            R.id.recyclerList,
            ThirdPartyPlaylists::class.java
    ) { _, finder, _ ->
        val itemView = finder.find<RecyclerView>(R.id.recyclerList)

        itemView.apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            val mLayoutManager = GridLayoutManager(context, 2)
            layoutManager = mLayoutManager
        }

    }
}

/**
 * The Stats model is ignored; StatsItem cells go into a two-column grid.
 */
fun getWorkoutStatsViewBinder(): CompositeViewBinder<Stats> {
    return CompositeViewBinder(
            R.layout.workout_detail_items,
            R.id.recyclerList,
            Stats::class.java
    ) { _, finder, _ ->
        val itemView = finder.find<RecyclerView>(R.id.recyclerList)

        itemView.apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            val mLayoutManager = GridLayoutManager(context, 2)
            layoutManager = mLayoutManager
        }

    }
}

/**
 * The Musics model is ignored; MusicItem cells go into a two-column grid.
 */
fun getWorkoutMusicsViewBinder(): CompositeViewBinder<Musics> {
    return CompositeViewBinder(
            R.layout.workout_detail_items,
            R.id.recyclerList,
            Musics::class.java
    ) { _, finder, _ ->
        val itemView = finder.find<RecyclerView>(R.id.recyclerList)

        itemView.apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            val mLayoutManager = GridLayoutManager(context, 2)
            layoutManager = mLayoutManager
        }

    }
}

/**
 * Album and artist are each truncated with a plain "..." marker. Tapping either one raises its own
 * maxLines to 10, and no tap sets it back.
 */
fun getWorkoutMusicItemViewBinder(): ViewBinder<MusicItem> =
        ViewBinder(
                R.layout.workout_detail_music_item,
                MusicItem::class.java
        ) { model, finder, _ ->
            finder.find<EllipsizeTextView>(R.id.text).run {
                setEllipsizeText(SpannableString("..."), 0)
                text = model.album
                setOnClickListener { maxLines = 10 }
            }
            finder.find<EllipsizeTextView>(R.id.sub).run {
                setEllipsizeText(SpannableString("..."), 0)
                text = model.artist
                setOnClickListener { maxLines = 10 }
            }

            // When there is art, it is cached under model.id rather than its URL and clipped with
            // 10dp rounded corners at margin 0. A failed load falls back to album_placeholder.
            if (model.albumArtUrl != null) {
                Picasso.get()
                        .load(model.albumArtUrl)
                        .stableKey(model.id)
                        .fit()
                        .centerCrop()
                        .transform(RoundedCornersTransformation(getDpToPx(10), 0))
                        .error(R.mipmap.album_placeholder)
                        .into(finder.find<ImageView>(R.id.icon))

            } else {
                // With no URL, the placeholder is set directly, so a reused row does not keep the
                // previous item's art.
                val icon = finder.find<ImageView>(R.id.icon)
                icon.setImageResource(R.mipmap.album_placeholder)
            }
        }

/**
 * The Equipments model is ignored; EquipmentItem cells go into a two-column grid.
 */
fun getWorkoutEquipmentsViewBinder(): CompositeViewBinder<Equipments> {
    return CompositeViewBinder(
            R.layout.workout_detail_items,
            R.id.recyclerList,
            Equipments::class.java
    ) { _, finder, _ ->
        val itemView = finder.find<RecyclerView>(R.id.recyclerList)

        itemView.apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            val mLayoutManager = GridLayoutManager(context, 2)
            layoutManager = mLayoutManager
        }

    }
}

/**
 * The equipment icon gets rounded 10dp corners. No error image is given, so a failed load shows
 * whatever Picasso leaves in the view.
 */
fun getWorkoutEquipmentItemViewBinder(): ViewBinder<EquipmentItem> =
        ViewBinder(
                R.layout.workout_detail_equipment_item,
                EquipmentItem::class.java
        ) { model, finder, _ ->
            finder.setText(R.id.text, model.name)
            Picasso.get().load(model.icon).fit().centerCrop()
                    .transform(RoundedCornersTransformation(getDpToPx(10), 0))
                    .into(finder.find<ImageView>(R.id.icon))
        }

/**
 * Unlike the other composite binders, moves are listed in a single column through
 * LinearLayoutManager.
 */
fun getWorkoutMovesViewBinder(): CompositeViewBinder<Moves> =

        CompositeViewBinder(
                R.layout.workout_detail_items,
                R.id.recyclerList,
                Moves::class.java
        ) { _, finder, _ ->
            val itemView = finder.find<RecyclerView>(R.id.recyclerList)

            itemView.apply {
                setHasFixedSize(true)
                isNestedScrollingEnabled = false
                val mLayoutManager = LinearLayoutManager(context)
                layoutManager = mLayoutManager

            }

        }

/**
 * When an alias exists, it becomes the title and the move's name moves to the subtext. Without an
 * alias, the name is the title and the subtext is hidden.
 */
fun getWorkoutMoveItemViewBinder(run: (Int) -> Any): ViewBinder<MoveItem> =
        ViewBinder(
                R.layout.workout_detail_move_item,
                MoveItem::class.java
        ) { model, finder, _ ->

            if (model.alias != null) {
                finder.setText(R.id.text, model.alias)
                finder.setText(R.id.subtext, model.name)
                finder.find<TextView>(R.id.subtext).visibility = getVisibility(true)
            } else
                finder.setText(R.id.text, model.name)
            // Subtext visibility is set from the alias on every bind, so a reused row hides the
            // subtext when the new model has no alias.
            finder.find<TextView>(R.id.subtext).visibility = getVisibility(model.alias != null)
            // The play button shows only for moves whose hasVideo flag is set.
            finder.find<ImageView>(R.id.play_button).visibility = getVisibility(model.hasVideo)


            Picasso.get().load(model.icon).fit().centerCrop()
                    .transform(RoundedCornersTransformation(getDpToPx(10), 0))
                    .into(finder.find<ImageView>(R.id.icon))

            // A tap anywhere on the root container sends the move's position, not the model, to
            // run.
            finder.find<ConstraintLayout>(R.id.root_container)
                    .setOnClickListener { run(model.position) }
        }

/**
 * Binds one breakdown row: title, value, and the top and bottom connector lines, each shown or
 * hidden by its own flag.
 */
fun getWorkoutBreakdownItemViewBinder(): ViewBinder<BreakdownItem> =
        ViewBinder(
                R.layout.workout_detail_breakdown_item,
                BreakdownItem::class.java
        ) { model, finder, _ ->
            with(finder) {
                setText(R.id.desc, model.title)
                setText(R.id.time, model.value)
                setVisibility(R.id.top_line, getVisibility(model.showTop))
                setVisibility(R.id.bottom_line, getVisibility(model.showBottom))
                // A non-null subtitle is shown and filled in. When it is null, the outer elvis
                // operator hides the subtitle view so that reused rows hide it too.
                model.subtitle?.let {
                    setVisibility(R.id.subtitle, getVisibility(true))
                    setText(R.id.subtitle, model.subtitle) ?: setVisibility(R.id.subtitle, getVisibility(false))
                } ?: setVisibility(R.id.subtitle, getVisibility(false))
            }
        }

/**
 * Tabs for moves, outline and music are shown only when their flags are set, while the overview
 * tab keeps its layout visibility. The binder never changes the selection itself: a tap only
 * reports its tab through run, and the highlight moves only after the caller rebinds with a new
 * currentTab.
 */
fun getWorkoutTabsViewBinder(run: (WORKOUT_TABS) -> Any): ViewBinder<WorkoutTabs> =
        ViewBinder(
                R.layout.workout_detail_tabs,
                WorkoutTabs::class.java
        ) { model, finder, _ ->
            val overviewTab = finder.find<TextView>(R.id.tab_overview)
            val movesTab = finder.find<TextView>(R.id.tab_moves)
            val outlineTab = finder.find<TextView>(R.id.tab_outline)
            val musicTab = finder.find<TextView>(R.id.tab_music)

            with(finder) {
                movesTab.visibility = getVisibility(model.showMoves)
                outlineTab.visibility = getVisibility(model.showOutline)
                musicTab.visibility = getVisibility(model.showMusic)

                // Each tab is compared with currentTab, so only the matching tab is marked
                // selected.
                overviewTab.isSelected = model.currentTab == WORKOUT_TABS.OVERVIEW
                movesTab.isSelected = model.currentTab == WORKOUT_TABS.MOVES
                outlineTab.isSelected = model.currentTab == WORKOUT_TABS.OUTLINE
                musicTab.isSelected = model.currentTab == WORKOUT_TABS.MUSIC
                overviewTab.setOnClickListener { run(WORKOUT_TABS.OVERVIEW) }
                movesTab.setOnClickListener { run(WORKOUT_TABS.MOVES) }
                outlineTab.setOnClickListener { run(WORKOUT_TABS.OUTLINE) }
                musicTab.setOnClickListener { run(WORKOUT_TABS.MUSIC) }


            }
        }
