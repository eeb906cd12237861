/*
 * Shows the post-workout summary screen, choosing its body from the status the view model reports:
 * completed, not completed or ended early with recommendations. onCreate fills the view model from
 * intent extras and the duration manager, then builds the stats grid and observes contentType
 * before asking for a refresh. On the completed path the screen shows rating, feedback, badges and
 * share; on the not-completed and early-end paths it shows a flag-gated feedback survey, and the
 * early-end path also shows recommended classes. When online and not whitelabel it runs a referral
 * flow that asks for contacts permission and launches email or SMS. Every finish() syncs taken
 * classes when online, and onDestroy runs a referral badge check if an invite chooser was opened.
 */
package com.weltevia.android.features.summary.v3

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.weltevia.android.core.data.UtilsDataModels
import com.weltevia.android.core.data.managers.BadgeManager
import com.weltevia.android.core.data.model.ActionType
import com.weltevia.android.core.data.model.BadgeProgression
import com.weltevia.android.core.data.model.BadgesListResponse
import com.weltevia.android.core.data.model.CtaAction
import com.weltevia.android.core.data.model.ReferralContent
import com.weltevia.android.core.data.model.ReferralDetails
import com.weltevia.android.core.data.model.Schedule
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.model.isVideoWorkout
import com.weltevia.android.core.data.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core.util.Utils
import com.weltevia.android.core.util.autoDispose
import com.weltevia.android.core_ui.base.MainAppCompatActivity
import com.weltevia.android.core_ui.common.WorkoutsAdapter
import com.weltevia.android.core_ui.utils.CONFETTI_TYPE
import com.weltevia.android.core_ui.utils.CircleTransform
import com.weltevia.android.core_ui.utils.getVisibility
import com.weltevia.android.core_ui.utils.onTextChanged
import com.weltevia.android.core_ui.utils.showKonfetti
import com.weltevia.android.core_ui.utils.showKonfettiForever
import com.weltevia.android.features.gamification.details.BadgeFragment
import com.weltevia.android.features.home.ModalNotificationActivity
import com.weltevia.android.features.referral.ReferralClientType
import com.weltevia.android.features.referral.ReferralDetailsVMFactory
import com.weltevia.android.features.referral.ReferralDetailsViewModel
import com.weltevia.android.features.referral.mailclient.MailClientActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.views.NoScrollLinearLayoutManager
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Scope
import com.google.android.gms.fitness.Fitness
import com.squareup.picasso.Picasso
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_summary_v3.*
import org.koin.android.viewmodel.ext.android.getViewModel
import timber.log.Timber
import java.util.Locale
import kotlin.LazyThreadSafetyMode.NONE

class SummaryV3Activity : MainAppCompatActivity(),
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    OnItemClickListener<WorkoutClass> {

    companion object {
        /**
         * Intent extra key for the BadgesListResponse parcelable read by the badges property.
         */
        const val BADGES = "badges"
        /**
         * Intent extra key for a boolean; when false or absent, the music rows of the survey are
         * hidden.
         */
        const val SHOW_MUSIC_FEEDBACK = "SHOW_MUSIC_FEEDBACK"
    }

    /**
     * Stays null unless appSettings reports Google Fit as connected when checkGoogleFit runs.
     */
    private var mClient: GoogleApiClient? = null
    private lateinit var referralViewModel: ReferralDetailsViewModel
    /**
     * Set only by the system-email and SMS launchers, not by the in-app mail client; onDestroy
     * reads it to trigger the referral badge check.
     */
    private var wasInviteSent: Boolean = false

    /**
     * Resolves once on first access. A missing extra makes the cast of null fail, and that
     * exception is caught, so callers see null rather than a crash.
     */
    private val badges by lazy {
        try {
            intent.getParcelableExtra<Parcelable>(BADGES) as BadgesListResponse
        } catch (e: Exception) {
            Timber.d("Summary v3 without badges: $e")
            null
        }
    }

    /**
     * lazy(NONE) skips synchronization, so the first access must not race across threads.
     */
    private val viewModel: SummaryV3ViewModel by lazy(NONE) {
        getViewModel<SummaryV3ViewModel>()
    }

    /**
     * One adapter instance; initOverview registers both renderers before setting items, and items
     * are matched to renderers by their class.
     */
    private val adapter = RendererRecyclerViewAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The order matters: initViewModel must fill workout before displayContent and
        // checkGoogleFit read it. The invite section is set up only when online and not
        // whitelabel.
        super.onCreate(savedInstanceState)

        // Temporary files are deleted before any content is inflated.
        Utils.deleteTempDir(this)
        setContentView(R.layout.activity_summary_v3)
        initViewModel()

        checkGoogleFit()
        displayContent()

        if (isOffline) {
            header.setOffline(true)
        } else if (appConfig.isWhitelabel) {
            invite_container.visibility = false.getVisibility()
        } else {
            invite_container.visibility = true.getVisibility()
            initInviteSection()
        }

        button_share.setOnClickListener { share() }
        button_done.setOnClickListener { done() }
    }

    /*
    * Handles the action defined in the badge progression
    * */
    private fun handleCta(badge: BadgeProgression) {
        // Falls back to the action of the last progression step when the badge has none. In that
        // case progression must be non-empty, because last() throws on an empty list.
        val action: CtaAction? = badge.action ?: badge.progression.last()
            .action
        if (action != null) {
            if (action.type == ActionType.SHOW_BADGES_CARD) {
                // A user id on the action wins; otherwise the signed-in user's id is used.
                val userId = action.userId ?: userRepository.getUser()?.id
                // If either id is missing, the badge card is silently not shown.
                if (action.id != null && userId != null) {
                    BadgeFragment.newInstance(
                        action.id!!,
                        userId,
                        badge.progression.last(),
                        action.viewAsEarned
                    )
                        .show(supportFragmentManager, "badge-info")
                }
            } else {
                // Every action type other than SHOW_BADGES_CARD is handed to goNext.
                goNext(action)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are ignored entirely when the workout carries no userInfo.
        if (viewModel.workout.userInfo == null) return

        when (resultCode) {
            // Result 975 adds and 976 removes the artists in the FAV_OBJECT string list. The !!
            // throws if that extra is missing.
            975 -> {
                data?.apply {
                    val favArtists = getStringArrayListExtra("FAV_OBJECT")
                    viewModel.addFav(favArtists!!)
                }
            }

            976 -> {
                data?.apply {
                    val favArtists = getStringArrayListExtra("FAV_OBJECT")
                    viewModel.removeFav(favArtists!!)
                }
            }

            // Result 985 adds the SCHEDULE_OBJECT schedule only when present, and 986 removes the
            // schedule without reading data.
            985 -> {
                data?.apply {
                    getParcelableExtra<Schedule>("SCHEDULE_OBJECT")
                        ?.let { viewModel.addSchedule(it) }
                }
            }

            986 -> viewModel.removeSchedule()
        }
    }

    private fun displayContent() {
        // Common overview first, so the stats grid is filled whatever status arrives.
        initOverview()
        // The observer is attached before refreshContentType so the status produced by the refresh
        // reaches one display method. Unknown or null statuses are only logged.
        viewModel.contentType.observe(this, Observer { status ->
            when (status) {
                SummaryV3ViewModel.SummaryStatus.COMPLETED -> displayCompletedContent()
                SummaryV3ViewModel.SummaryStatus.NOT_COMPLETED -> displayNotCompletedContent()
                SummaryV3ViewModel.SummaryStatus.EARLY_ASSISTANCE -> displayEarlyAssistance()
                else -> {
                    Timber.d("displayContent other type")
                }
            }
        })

        viewModel.refreshContentType()
    }

    /*
    * Common elements for workouts completed
    * */
    private fun displayCompletedContent() {
        // Marks that the user has completed a workout every time this branch runs, before anything
        // is shown.
        userRepository.setCompletedAWorkout()

        // An absent extra and an empty list both count as no badges; the header then switches to
        // its offline look with the no-badges message.
        if (badges?.badges.isNullOrEmpty()) {
            header.setOffline(true)
            offline_msg.text = getString(R.string.workout_finished_no_badges)
        }

        review_container.visibility = true.getVisibility()
        icon_checkmark.visibility = true.getVisibility()

        layout_recommendation.visibility = false.getVisibility()
        recommended_workouts.visibility = false.getVisibility()

        /*
        * Rating Listener
        * */
        summary_rating.setOnRatingChangeListener { _, rating -> viewModel.updateData(edittext_feedback.text.toString(), rating.toInt()) }
        /*
        * Keyboard Listener
        * */
        edittext_feedback.imeOptions = EditorInfo.IME_ACTION_DONE
        // The raw input type keeps the Done action on the keyboard without changing how the text
        // is transformed, and ScrollingMovementMethod lets long feedback scroll inside the field.
        edittext_feedback.setRawInputType(InputType.TYPE_CLASS_TEXT)
        edittext_feedback.movementMethod = ScrollingMovementMethod()
        // Each edit sends the trimmed text with the current rating. The rating listener above
        // sends the untrimmed text, so both inputs always reach updateData together.
        edittext_feedback.onTextChanged { feedback, _, _, _ -> viewModel.updateData(feedback.toString().trim(), summary_rating.progress) }
        // Auto-sizing picks, from 16, 20, 48 and 100 sp, the largest preset size that fits the
        // field.
        TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(
            edittext_feedback, intArrayOf(
                16,
                20,
                48,
                100
            ), TypedValue.COMPLEX_UNIT_SP
        )

        // Online only: share appears and done gets the gray secondary style.
        if (!isOffline) {
            button_share.visibility = true.getVisibility()
            button_done.setBackgroundResource(R.drawable.gray_rounded_button_v2)
            button_done.setTextColor(ContextCompat.getColor(this, R.color.neutral7))
        }

        konfettiSummary.showKonfetti(CONFETTI_TYPE.MULTICOLOR_V2)

        // Zero when the extra, its list, or both are missing.
        val totalBadges = badges?.badges?.size ?: 0
        if (totalBadges > 0 && badges!!.badges!!.first().progression.size == 1) {
            badges?.let {
                // Tapping a badge in the header routes it to handleCta.
                header.setBadges(
                    true,
                    it.badges,
                    false,
                    analyticsProvider
                ) {
                    handleCta(it)
                }
            }
        } else {
            badges?.let { header.setBadges(true, it.badges, false, analyticsProvider) { handleCta(it) } }
        }
        // Passes the stored count of completed workouts.
        viewModel.sendAppsFlyerEvent(appSettings.countCompletedWorkouts())

        button_done.text = getString(R.string.finish)

        // Runs after the online block above, so whitelabel builds hide share even though it was
        // just shown.
        if (appConfig.isWhitelabel) {
            button_share.visibility = false.getVisibility()
        }
    }

    private fun showUnlockButton() {
        button_done.text = getString(R.string.unlock_weltevia)
    }

    /*
    * Workout not completed
    * */
    private fun displayNotCompletedContent() {
        // The rating and checkmark are hidden, and the recommendation area stays hidden unless
        // showFeedbackSurvey re-shows it under the flag.
        review_container.visibility = false.getVisibility()
        icon_checkmark.visibility = false.getVisibility()

        layout_recommendation.visibility = false.getVisibility()
        header.setOffline(true)

        // this survey is hidden under the FLAG_SUMMARY_FEEDBACK flag
        showFeedbackSurvey(false)
    }

    /*
    * Workout ended by early end assistance
    * */
    private fun displayEarlyAssistance() {
        // Unlike the not-completed path, the recommendation list is shown here.
        review_container.visibility = false.getVisibility()
        icon_checkmark.visibility = false.getVisibility()
        layout_recommendation.visibility = true.getVisibility()
        recommended_workouts.visibility = true.getVisibility()

        header.setOffline(true)
        // This activity is the click listener, so taps arrive at onClassClicked, onStartClicked or
        // onItemClicked.
        val workoutsAdapter = WorkoutsAdapter(
            offlineRepository,
            userRepository,
            appConfig,
            this
        )
        // The no-scroll manager keeps the list from scrolling on its own inside the page.
        recommended_workouts.layoutManager = NoScrollLinearLayoutManager(this)
        recommended_workouts.adapter = workoutsAdapter
        // A null list is ignored. Each non-null emission replaces all items and redraws the whole
        // list.
        viewModel.recommendedWorkouts.observe(this, Observer {
            it?.let {
                workoutsAdapter.setItems(it)
                workoutsAdapter.notifyDataSetChanged()
            }
        })
        // Loading starts after the observer is attached, so the first result is shown.
        viewModel.loadRecommendations()
        // this survey is hidden under the FLAG_SUMMARY_FEEDBACK flag
        showFeedbackSurvey(true)
    }

    private fun showFeedbackSurvey(isEarlyEnd: Boolean) {
        // When the flag is off, no survey listener is attached and nothing is shown. When it is
        // on, it re-shows layout_recommendation even on the not-completed path.
        if (appConfig.appFlags.FLAG_SUMMARY_FEEDBACK) {
            layout_recommendation.visibility = true.getVisibility()
            recommandations_subtitle.text = getString(R.string.let_us_know_why)
            feedback_container.visibility = true.getVisibility()
            // The try-these line is shown only for the early-end path.
            if (isEarlyEnd) {
                recommandations_try_these.visibility = true.getVisibility()
            }

            // Each ok/nok pair toggles the tapped view and clears its partner, so at most one of a
            // pair is selected. For example, with ok selected, tapping nok leaves nok true and ok
            // false. Every tap then rewrites the survey.
            feedback_container_music_nok.setOnClickListener {
                it.isSelected = !it.isSelected
                feedback_container_music_ok.isSelected = false
                updateSurvey()
            }

            feedback_container_music_ok.setOnClickListener {
                it.isSelected = !it.isSelected
                feedback_container_music_nok.isSelected = false
                updateSurvey()
            }

            feedback_container_difficulty_nok.setOnClickListener {
                it.isSelected = !it.isSelected
                feedback_container_difficulty_ok.isSelected = false
                updateSurvey()
            }

            feedback_container_difficulty_ok.setOnClickListener {
                it.isSelected = !it.isSelected
                feedback_container_difficulty_nok.isSelected = false
                updateSurvey()
            }

            feedback_container_trainer_nok.setOnClickListener {
                it.isSelected = !it.isSelected
                feedback_container_trainer_ok.isSelected = false
                updateSurvey()
            }

            feedback_container_trainer_ok.setOnClickListener {
                it.isSelected = !it.isSelected
                feedback_container_trainer_nok.isSelected = false
                updateSurvey()
            }

            // Only afterTextChanged saves; the other two callbacks are left empty on purpose of
            // the interface.
            feedback_container_other_edit.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    updateSurvey()
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
            })

            // The music row and both of its buttons are hidden together, so no music answer can be
            // selected.
            if (!viewModel.showMusicFeedback) {
                feedback_container_music.visibility = false.getVisibility()
                feedback_container_music_nok.visibility = false.getVisibility()
                feedback_container_music_ok.visibility = false.getVisibility()
            }
        }
    }

    /**
     * Sends the full current state of the free text and all six toggles every time, rather than
     * the single change.
     */
    private fun updateSurvey() {
        offlineRepository.updateClsTakenFeedbackSurvey(
            feedback_container_other_edit.text.toString(),
            feedback_container_trainer_ok.isSelected,
            feedback_container_trainer_nok.isSelected,
            feedback_container_music_ok.isSelected,
            feedback_container_music_nok.isSelected,
            feedback_container_difficulty_ok.isSelected,
            feedback_container_difficulty_nok.isSelected
        )
    }

    private fun getInfoSectionRenderer(): ViewBinder<InfoSection> {
        // Binds InfoSection items to the metric layout: a label plus a local drawable icon.
        return ViewBinder(
            R.layout.summary_v3_metric,
            InfoSection::class.java,
            ViewBinder.Binder { model, finder, _ ->
                val info = model as InfoSection
                val label: TextView = finder.find(R.id.title)
                val iconImage: ImageView = finder.find(R.id.icon)
                label.text = info.label
                iconImage.setImageResource(info.icon)
            })
    }

    private fun getTrainerSectionRenderer(): ViewBinder<TrainerSection> {
        // Binds TrainerSection items: Picasso loads the headshot URL, crops it to a circle and,
        // through fit(), waits for the ImageView's measured size.
        return ViewBinder(
            R.layout.summary_v3_trainer,
            TrainerSection::class.java,
            ViewBinder.Binder { model, finder, _ ->
                val trainer = model as TrainerSection
                val label: TextView = finder.find(R.id.title)
                val iconImage: ImageView = finder.find(R.id.icon)
                label.text = trainer.label
                Picasso.get().load(trainer.imageUrl)
                    .transform(CircleTransform())
                    .fit()
                    .into(iconImage)
            })
    }

    /*
    * Common info in summary screens
    * */
    private fun initOverview() {
        summary_title_class.text = viewModel.workout.name
        summary_stats.setHasFixedSize(true)
        // A two-column vertical grid, filled in order: trainer, duration, distance, calories.
        summary_stats.layoutManager = GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false)
        summary_icon_video.visibility = viewModel.workout.isVideoWorkout().getVisibility()
        // DiffUtil is enabled before the first setItems call.
        adapter.enableDiffUtil()
        adapter.registerRenderer(getInfoSectionRenderer())
        adapter.registerRenderer(getTrainerSectionRenderer())
        summary_stats.adapter = adapter
        summary_stats.isNestedScrollingEnabled = false

        val items = mutableListOf<ViewModel>()

        // Add Trainer Section
        val trainer = viewModel.workout.trainer
        val trainerPhotoUrl = trainer?.headshot
        val trainerName = trainer?.displayName

        // The trainer cell appears only when the trainer, its headshot and its display name are
        // all present.
        if (trainer != null && trainerPhotoUrl != null && trainerName != null) {
            items.add(TrainerSection(trainerPhotoUrl, "by $trainerName"))
        }

        // Add Duration Section
        items.add(
            InfoSection(
                R.mipmap.ic_duration,
                UtilsDataModels.durationFormattedMinutes(viewModel.workout)
            )
        )

        // Add Distance Section
        if (viewModel.totalDistance > 0) {
            // Skipped when totalDistance is the -1 sentinel or zero. Locale.US with "%,.1f" groups
            // thousands and keeps one decimal, so 1234.56 prints as 1,234.6 followed by the miles
            // string.
            items.add(
                InfoSection(
                    R.mipmap.ic_distance,
                    String.format(Locale.US, "%,.1f %s", viewModel.totalDistance, getString(
                        R.string.miles))
                )
            )
        }

        // Add Calories Section
        if (viewModel.totalCalories > 0) {
            // Also skipped for the -1 sentinel. toInt() truncates, so 149.7 calories shows as 149.
            items.add(
                InfoSection(
                    R.mipmap.ic_calories,
                    Strings.toString(viewModel.totalCalories.toInt())
                )
            )
        }

        adapter.setItems(items)
    }

    private fun initViewModel() {
        // A missing workout_class extra throws here, during onCreate.
        viewModel.workout = intent.getParcelableExtra("workout_class") ?: throw NullPointerException()
        viewModel.showMusicFeedback = intent.getBooleanExtra(SHOW_MUSIC_FEEDBACK, false)

        // Duration, percent completed and the repository's elapsed time all come from the same
        // timeListened() reading source.
        viewModel.totalDuration = durationManager.timeListened()
        viewModel.percentCompleted = Utils.getPercentCompleted(
            viewModel.workout,
            durationManager.timeListened()
        )

        // Stores the listened time together with the maximum seek position in the offline
        // repository.
        offlineRepository.updateTimeElapsed(
            durationManager.timeListened(),
            durationManager.maxSeek
        )

        // Calories scale with percentCompleted; for example, 300 with 0.5 gives 150f. A missing
        // value becomes -1, which initOverview treats as not shown.
        if (viewModel.workout.calories != null) {
            viewModel.totalCalories =
                (viewModel.workout.calories!!.toDouble() * viewModel.percentCompleted).toFloat()
        } else {
            viewModel.totalCalories = (-1).toFloat()
        }

        // A non-null distance of zero or less leaves totalDistance as the view model already held
        // it. Only a null distance sets the -1 sentinel.
        if (viewModel.workout.distance != null) {
            if (viewModel.workout.distance!!.toDouble() > 0) {
                viewModel.totalDistance =
                    viewModel.percentCompleted * viewModel.workout.distance!!.toDouble().toFloat()
            }
        } else {
            viewModel.totalDistance = (-1).toFloat()
        }

        // An invalid view model shows a toast and closes the screen, which also triggers the sync
        // in finish().
        if (!viewModel.isValid()) {
            showToast("Unable to load this class, please try again later", false)
            finish()
            return
        }

        // Analytics receive the badge count, with 0 when no badges came in.
        viewModel.sendAnalytics(badges?.badges?.size ?: 0)
    }

    private fun startPostCreation() {
        // Only the listened time and the workout are passed; every other argument is null.
        val intent = teamModuleNavigator.getPostActivityIntent(
            this,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            durationManager.timeListened(),
            viewModel.workout,
            null,
            null,
            null
        )
        startActivity(intent)
        // Finishing here runs sendOffline through the finish() override.
        finish()
    }

    private fun startGuestPassIfAvailable() {
        // Starts the modal only when getGuestPassIntent returns one.
        getGuestPassIntent()?.let { startActivity(it) }
    }

    private fun getGuestPassIntent(): Intent? {
        // Only a rating of exactly 5 qualifies. appSettings.rated5star decides the notification
        // type, given whether playSource equals "program-detail", and null means no modal.
        if (summary_rating.progress == 5) {
            val notificationType = appSettings.rated5star(analyticsProvider.playSource == "program-detail")

            if (notificationType != null) {
                return Intent(this, ModalNotificationActivity::class.java)
                    .putExtra("type", notificationType)
            }
        }
        return null
    }

    private fun goNextScreen() {
        hideKeyboard()
        // When offline, the screen closes without the guest-pass modal; when online, the modal is
        // started before closing.
        if (isOffline) {
            finish()
        } else {
            startGuestPassIfAvailable()
        }
        finish()
    }

    private fun sendOffline() {
        // Syncs the taken-class batch only when online. Because finish() calls this, every close
        // path triggers the sync.
        if (!isOffline) {
            classRepository.syncTakenBatch(isMusicServiceRunning)
        }
    }

    override fun onBackPressed() {
        // Back works only when a user exists with a non-null isActiveMember that is false; in
        // every other case the press is ignored.
        if (userRepository.getUser()?.isActiveMember != null && !userRepository.getUser()!!.isActiveMember) {
            super.onBackPressed()
        }
    }

    override fun onItemClicked(item: WorkoutClass) {
        // Records the early-end origin for analytics, closes this screen (and with it the sync),
        // then starts the chosen class.
        analyticsProvider.workoutInfo = WorkoutInfo(item.id, "earlyEndAssistance", viewModel.workout.id, "earlyEndAssistance")
        finish()
        onStartClassClick(item)
    }

    override fun onClassClicked(cls: WorkoutClass) {
        // Both overrides record the early-end origin and store the parent info for the class
        // before the base class handles the click.
        analyticsProvider.workoutInfo = WorkoutInfo(cls.id, "earlyEndAssistance", viewModel.workout.id, "earlyEndAssistance")
        workoutInfoDatabase.insert(analyticsProvider.getParentInfo(cls.id))
        super.onClassClicked(cls)
    }

    override fun onStartClicked(cls: WorkoutClass) {
        analyticsProvider.workoutInfo = WorkoutInfo(cls.id, "earlyEndAssistance", viewModel.workout.id, "earlyEndAssistance")
        workoutInfoDatabase.insert(analyticsProvider.getParentInfo(cls.id))
        super.onStartClicked(cls)
    }

    // {start region handle buttons}
    private fun share() {
        // The event carries the class properties, whether the class is available offline, and the
        // completion percentage.
        analyticsProvider.track(
            "summary-post", analyticsProvider.getPropertiesFromCls(
                viewModel.workout,
                offlineRepository.isAvailableOffline(viewModel.workout)
            )
                .putValue("percentage", viewModel.percentCompleted)
        )
        startPostCreation()
    }

    private fun done() {
        // The close event is tracked only when the early-end recommendations are shown; all
        // statuses then leave through goNextScreen.
        if (viewModel.contentType.value == SummaryV3ViewModel.SummaryStatus.EARLY_ASSISTANCE) {
            analyticsProvider.track(
                "earlyEndAssistanceClose", analyticsProvider.getPropertiesFromCls(
                    viewModel.workout,
                    offlineRepository.isAvailableOffline(viewModel.workout)
                )
                    .putValue("percentage", viewModel.percentCompleted)
            )
        }
        goNextScreen()
    }

    // {start region google fit}
    private fun checkGoogleFit() {
        if (appSettings.isFitConnected()) {
            // The client is built only when Fit is already linked. enableAutoManage ties
            // connecting and disconnecting to this activity's lifecycle and sends failures to
            // onConnectionFailed.
            mClient = GoogleApiClient.Builder(this)
                .addApi(Fitness.SESSIONS_API)
                .addApi(Fitness.HISTORY_API)
                .addScope(Scope(Scopes.FITNESS_LOCATION_READ_WRITE))
                .addScope(Scope(Scopes.FITNESS_ACTIVITY_READ_WRITE))
                .addConnectionCallbacks(this)
                .enableAutoManage(this, 0, this)
                .build()
        }
    }

    override fun onConnected(bundle: Bundle?) {
        // Re-checks both conditions at connect time before inserting the session segment under the
        // app name.
        if (appConfig.enabledAnalytics() && appSettings.isFitConnected()) {
            viewModel.insertSegment(mClient, getString(R.string.app_name))
        }
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        // An unresolvable error has occurred and Google Fit cannot be used.
    }

    override fun onConnectionSuspended(i: Int) {
        // If your connection to the sensor gets lost at some point,
        // you'll be able to determine the reason and react to it here.
    }

    // end region google fit}

    // {start region invite}
    private fun initInviteSection() {
        // The factory supplies the API service and analytics provider. The origin is set before
        // any referral event is sent.
        referralViewModel = ViewModelProvider(
            this,
            ReferralDetailsVMFactory(apiService, analyticsProvider)
        ).get(ReferralDetailsViewModel::class.java)
        analyticsProvider.originReferral = "workoutSummary"
        // start invite animation
        invite_bg_confetti.showKonfettiForever(CONFETTI_TYPE.GRAY)

        // Each button is wired only when its CTA exists in the details, so a button without a CTA
        // does nothing when tapped. Errors are only logged.
        referralViewModel.getReferralDetails().subscribe(
            Consumer<ReferralDetails> {
                if (it.emailCta != null) bindEmailButton()
                if (it.smsCta != null) bindSmsButton()
                referralViewModel.sendShown()
            }, Consumer<Throwable> { Timber.e(it) }).autoDispose(disposables)

        // A single stream dispatches every referral launch by client type; it is disposed with the
        // activity's disposables.
        referralViewModel.observeReferralStart()
            .subscribe(
                Consumer<Pair<ReferralClientType, ReferralContent>> {
                    when (it.first) {
                        ReferralClientType.IN_APP -> startInAppEmail(it.second)
                        ReferralClientType.SYSTEM -> startSystemEmail(it.second)
                        ReferralClientType.SMS -> startSMS(it.second)
                    }
                }, Consumer<Throwable> { Timber.e(it) })
            .autoDispose(disposables)
    }

    private fun bindEmailButton() {
        // Each tap loads fresh email content before the permission check in tryInAppEmail.
        button_invite_email.setOnClickListener {
            referralViewModel.loadEmailReferral().subscribe(
                Consumer<ReferralContent> { tryInAppEmail() },
                Consumer<Throwable> { Timber.e(it) }).autoDispose(disposables)
        }
    }

    private fun bindSmsButton() {
        // Each tap loads fresh SMS content, then hands off to the view model's SMS start.
        button_invite_text.setOnClickListener {
            referralViewModel.loadSMSReferral().subscribe(
                Consumer<ReferralContent> { referralViewModel.onStartSMS() },
                Consumer<Throwable> { Timber.e(it) }).autoDispose(disposables)
        }
    }

    internal fun tryInAppEmail() {
        val hasPermission =
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)

        // Granted goes straight to in-app email. When denied, a rationale is shown if Android asks
        // for one; otherwise the permission is requested directly with request code 0.
        when (hasPermission) {
            PackageManager.PERMISSION_DENIED -> {
                val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.READ_CONTACTS
                )

                if (shouldShowRationale) {
                    showPermissionRationale()
                } else if (!shouldShowRationale) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.READ_CONTACTS),
                        0
                    )
                }
            }
            PackageManager.PERMISSION_GRANTED -> referralViewModel.onStartInAppEmail()
        }
    }

    private fun showPermissionRationale() {
        analyticsProvider.track("contact-modal-view")
        // OK requests the contacts permission again, while No falls back to system email; both
        // buttons dismiss the dialog.
        AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)
            .setTitle(R.string.referral_contact_list_permission_rationale_title)
            .setMessage(R.string.referral_contact_list_permission_rationale_message)
            .setCancelable(true)
            .setPositiveButton(
                R.string.ok,
                { di, _ ->
                    analyticsProvider.track("contact-modal-connect")
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.READ_CONTACTS),
                        0
                    )
                    di.dismiss()
                }
            )
            .setNegativeButton(
                R.string.no,
                { di, _ ->
                    referralViewModel.onStartSystemEmail()
                    di.dismiss()
                }
            )
            .show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first permission is checked, and the request code is ignored. An empty
        // grantResults, as after a cancelled request, falls to the else branch and picks system
        // email.
        when (permissions.firstOrNull()) {
            Manifest.permission.READ_CONTACTS -> {
                when (grantResults.firstOrNull()) {
                    PackageManager.PERMISSION_GRANTED -> referralViewModel.onStartInAppEmail()
                    else -> referralViewModel.onStartSystemEmail()
                }
            }
        }
    }

    private fun startInAppEmail(content: ReferralContent) {
        // Opens the in-app mail client with the loaded content; this path leaves wasInviteSent
        // false.
        startActivity(MailClientActivity.launchIntent(this, content, false))
    }

    private fun startSystemEmail(content: ReferralContent) {
        wasInviteSent = true
        // Marks an invite as sent as soon as the chooser opens, whether or not an app is picked.
        ShareCompat.IntentBuilder.from(this)
            .setType("text/html")
            .setSubject(content.subject)
            .setText(content.content)
            .setChooserTitle("Send Email")
            .startChooser()
    }

    private fun startSMS(content: ReferralContent) {
        wasInviteSent = true
        ShareCompat.IntentBuilder.from(this)
            .setType("text/plain")
            .setText(content.content)
            .setChooserTitle("Send Sms")
            .startChooser()
    }

    override fun finish() {
        // Syncs before the activity is torn down, so it covers every path that calls finish().
        sendOffline()
        super.finish()
    }

    override fun onDestroy() {
        if (wasInviteSent) {
            // Runs the referral badge check only if a system email or SMS chooser was opened.
            badgeManager.getEarnedBadges(BadgeManager.TriggerType.USER_REFERRAL)
        }
        super.onDestroy()
    }

    override fun preventOffline(): Boolean {
        // Reports true to the base class unconditionally.
        return true
    }

    /**
     * Plain item models for the stats grid; the renderers above match them by class.
     */
    class InfoSection(val icon: Int, val label: String) : ViewModel
    class TrainerSection(val imageUrl: String, val label: String) : ViewModel
}
