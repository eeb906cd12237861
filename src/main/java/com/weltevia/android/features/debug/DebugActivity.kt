/*
 * Builds a developer screen where each button runs one test action: pointing the API base URL at a
 * pull-request host or the emulator's host machine, toggling a visitor-id override, wiping the
 * cache, or opening app screens with mock data. Settings changes are written to both appConfig and
 * appSettings, and then the app is restarted through Utils.doRestart. The summary previews pass
 * mockWorkout, which Gson parses from an inline JSON sample, and mocked badges as extras, and set
 * a mocked duration on durationManager first. All shared state comes from the inherited appConfig,
 * appSettings, badgeManager, durationManager, visitRepository and intentFactory.
 */
package com.weltevia.android.features.debug

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.core.app.ActivityOptionsCompat
import com.weltevia.android.core.data.adapter.CtaActionTypeAdapter
import com.weltevia.android.core.data.adapter.JodaTimeTypeAdapter
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.util.Utils
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.factories.mockBadgesFirstTime
import com.weltevia.android.features.gamification.dialog.BadgesFullscreenActivity
import com.weltevia.android.features.onboarding.welcome.WelcomeActivity
import com.weltevia.android.features.subscribe.SubscribeActivity
import com.weltevia.android.features.summary.v3.SummaryV3Activity
import com.weltevia.android.legacy_core.R
import com.google.gson.GsonBuilder

class DebugActivity : ParentActivity() {

    /**
     * Inflates activity_debug, labels the override button from the stored setting, and wires each
     * button to one private action.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug)
        val visitor = appSettings.ovverideVisitorId
        // The label shows the action a tap will take, so a true setting shows
        // disable_ovveride_visitorid and a false one shows enable_ovveride_visitorid.
        findViewById<Button>(R.id.enable_ovveride).text = getString(if (visitor) R.string.disable_ovveride_visitorid else R.string.enable_ovveride_visitorid)
        findViewById<Button>(R.id.reset).setOnClickListener { reset() }
        findViewById<Button>(R.id.summary_v3_rec).setOnClickListener { summaryV3Rec() }
        findViewById<Button>(R.id.summary_v3_done).setOnClickListener { summaryV3Done() }
        findViewById<Button>(R.id.offlineBadges).setOnClickListener { offlineBadges() }
        findViewById<Button>(R.id.set_url).setOnClickListener { setUrl() }
        findViewById<Button>(R.id.use_localhost).setOnClickListener { useLocalhost() }
        findViewById<Button>(R.id.enable_ovveride).setOnClickListener { setOvveride() }
        findViewById<Button>(R.id.clean_cache).setOnClickListener { cleanCache() }
        findViewById<Button>(R.id.debug_tutorial).setOnClickListener { startTutorial() }
        findViewById<Button>(R.id.debug_time_offer).setOnClickListener { startTimedOffer() }
        findViewById<Button>(R.id.debug_sub).setOnClickListener { startSubScreen() }
        findViewById<Button>(R.id.debug_sub_calmaton).setOnClickListener { startCalmaton() }
        findViewById<Button>(R.id.feature_flag).setOnClickListener { startFeatureFlag() }
        findViewById<Button>(R.id.cta_test).setOnClickListener { ctaTest() }
    }

    /**
     * Clears prUrl in both stores before restarting, so no pull-request URL is set on the next
     * start.
     */
    private fun reset() {
        appConfig.prUrl = null
        appSettings.prUrl = null
        Utils.doRestart(this)
    }

    /**
     * The two summary previews differ only in their badge list and their mocked duration, which is
     * 999 here and 999999 in summaryV3Done; the duration is set before the screen starts.
     */
    private fun summaryV3Rec() {
        val intent = Intent(this, SummaryV3Activity::class.java)
        intent.putExtra("workout_class", mockWorkout())
        intent.putExtra("badges", badgeManager.mockedBadges())
        durationManager.setMockedValue(999)
        startActivity(intent)
    }

    private fun summaryV3Done() {
        val intent = Intent(this, SummaryV3Activity::class.java)
        intent.putExtra("workout_class", mockWorkout())
        intent.putExtra("badges", mockBadgesFirstTime())
        durationManager.setMockedValue(999999)
        startActivity(intent)
    }

    /**
     * Opens the badge screen with the mocked badges and uses the slide_in and slide_out animations
     * for the transition.
     */
    private fun offlineBadges() {
        startActivity(BadgesFullscreenActivity.newInstance(this, badgeManager.mockedBadges()),
                ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in, R.anim.slide_out).toBundle())
    }

    private fun setUrl() {
        appConfig.prUrl = "http://app-pr-" + findViewById<EditText>(R.id.pr).text.toString() + ".dev.example/api/"
        appSettings.prUrl = "http://app-pr-" + findViewById<EditText>(R.id.pr).text.toString() + ".dev.example/api/"
        Utils.doRestart(this)
    }

    // 10.0.2.2 is the emulator's alias for the host machine.
    private fun useLocalhost() {
        appConfig.prUrl = "http://10.0.2.2:3000/api/"
        appSettings.prUrl = "http://10.0.2.2:3000/api/"
        Utils.doRestart(this)
    }

    /**
     * Toggles the override. When it is off, willOverride is true and the visitor id is kept. When
     * it is on, cleanVisitorId runs first, and then the setting is saved as false.
     */
    private fun setOvveride() {
        val willOverride = !appSettings.ovverideVisitorId
        if (!willOverride) {
            visitRepository.cleanVisitorId()
        }

        // This reads the old setting, so it must run before setOverrideVisitorId. Swapping the two
        // lines would make the label show the wrong action.
        findViewById<Button>(R.id.enable_ovveride).text = getString(if (appSettings.ovverideVisitorId) R.string.enable_ovveride_visitorid else R.string.disable_ovveride_visitorid)
        appSettings.setOverrideVisitorId(willOverride)
        Utils.doRestart(this)
    }

    /**
     * Deletes the cache through CacheCleaner, then restarts.
     */
    private fun cleanCache() {
        val cleaner = CacheCleaner()
        cleaner.deleteCache(this)
        Utils.doRestart(this)
    }

    private fun startTutorial() {
        startActivity(Intent(this, WelcomeActivity::class.java))
    }

    private fun startTimedOffer() {
        startActivity(intentFactory.newLowerPriceDialogIntent())
    }

    private fun startSubScreen() {
        startActivity(Intent(this, SubscribeActivity::class.java))
    }

    /**
     * Opens the same SubscribeActivity as startSubScreen, adding the boolean extra "NEW" set to
     * true.
     */
    private fun startCalmaton() {
        startActivity(Intent(this, SubscribeActivity::class.java).putExtra("NEW",true))
    }

    private fun startFeatureFlag() {
        startActivity(Intent(this, DebugFeatureFlagActivity::class.java))
    }

    /**
     * Shows CtaListDialog by adding it in a fragment transaction tagged with its class name.
     */
    private fun ctaTest() {
        CtaListDialog.newInstance().apply {
            if (!isAdded) {
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.add(this, this.javaClass.name)
                // The commit is skipped once the activity is finishing or destroyed.
                // commitAllowingStateLoss avoids the exception a plain commit throws after the
                // state has been saved.
                if (!isFinishing && !isDestroyed) {
                    fragmentTransaction.commitAllowingStateLoss()
                }
            }
        }
    }
}

// Sample workout used to preview the summary screens.
fun mockWorkout(): WorkoutClass {
    val workout = "{\"id\":\"5aa1b414236e96001f037141\",\"objectId\":\"5aa1b414236e96001f037141\",\"musicGenres\":[{\"name\":\"Pop\",\"id\":\"591a27470002acbbd0cc76b4\"}],\"subtitle\":\"HIIT \",\"name\":\"Max Effort HIITs\",\"description\":\"Alternate between your maximum effort and an easy pace with this running workout. First, push hard for 30-second intervals before picking it up and giving your all for one-minute intervals.\",\"difficulty\":2,\"type\":\"Outdoor\",\"displayTypeName\":\"Outdoor Running\",\"calories\":100,\"duration\":535034,\"streamUrl\":\"http://hls.media.example/workout-audio/5aa1b414236e96001f037141/stream_mix_en_imperial_1553629813989.m3u8\",\"licenseLimited\":false,\"recent\":false,\"releaseDate\":1523793600000,\"startDate\":1523793600000,\"trainer\":{\"id\":\"538f78ea3289ca0200240775\",\"name\":\"Jane Doe\",\"headshot\":\"http://hls.media.example/8230f527b91af00cd854287b3c57ff57.png\",\"key\":\"jane_d\",\"bio\":\"Jane is a trainer who loves to dance and has worked for years honing her dance and fitness skills. Her high-energy classes will challenge you and help you find your strongest, most confident self.\",\"displayName\":\"Jane\",\"disablePostClassEmail\":false},\"images\":{\"icon\":\"http://hls.media.example/1df4f170dd2ed2800d88442e9b7dfdeb.png\",\"background\":\"http://hls.media.example/c80213a03189f1865235072a870ac69c.jpg\",\"expandedBackground\":\"http://hls.media.example/c80213a03189f1865235072a870ac69c.jpg\",\"shareable\":\"http://hls.media.example/shareable-Outdoor-Running.jpg\",\"workoutCard\":\"https://cdn.media.example/assets/images/workout-types-20190716/OutdoorRunning.jpg\"},\"hideInAssociatedCategory\":false,\"isFreemium\":false,\"hidden\":false,\"shouldNotDisplay\":false,\"rating\":{\"average\":4.8,\"count\":1003,\"timesTaken\":2546},\"tag\":{\"id\":\"679\",\"groups\":\"interval\"},\"equipment\":[],\"showEquipment\":false,\"offline\":{\"s3Key\":\"workout-audio/5aa1b414236e96001f037141/offlineMp3_mix_en_imperial_1553629813989.mp3\",\"bucket\":\"offline-media\",\"name\":\"offlineMp3_mix_en_imperial_1553629813989\",\"folder\":\"workout-audio/5aa1b414236e96001f037141\",\"extension\":[\"mp3\"]},\"distance\":1,\"created\":\"2018-04-15T12:00:00.000Z\",\"workoutAudio\":[{\"fileUrl\":\"https://offline.media.example/workout-audio/5aa1b414236e96001f037141/offlineMp3_mix_en_imperial_1553629813989.mp3?AWSAccessKeyId=YOUR_AWS_ACCESS_KEY_ID&Expires=1575648605&Signature=YOUR_SIGNATURE\",\"fileType\":\"offline_mp3\",\"contentType\":\"mix\",\"unit\":\"imperial\",\"language\":\"en\",\"duration\":535066},{\"fileUrl\":\"https://build.media.example/0000SonyReplacements2019/031218JDOut1_FixedMusic_031419.wav\",\"fileType\":\"input\",\"contentType\":\"mix\",\"unit\":\"imperial\",\"language\":\"en\",\"duration\":535034},{\"fileUrl\":\"http://hls.media.example/workout-audio/5aa1b414236e96001f037141/stream_mix_en_imperial_1553629813989.m3u8\",\"fileType\":\"stream\",\"contentType\":\"mix\",\"unit\":\"imperial\",\"language\":\"en\",\"duration\":null}],\"hasMoves\":false,\"moves\":[],\"music\":[{\"id\":\"67896\",\"artist\":\"Lupe Fiasco, Matthew Santos\",\"album\":\"Lupe Fiasco's The Cool\",\"albumArtUrl\":\"https://images.media.example/assets/album_art/075679995414.jpg?w=400&ixlib=js-2.2.0&s=9367aaa0e37588afabeb533801d3dce0\"}],\"userInfo\":{\"savedLists\":[],\"favorite\":false,\"lastTaken\":\"\",\"playable\":false,\"timesTaken\":0,\"completed\":false},\"attributionType\":\"plan\",\"attributionId\":\"711118\"}"
    // Registers the Joda-Time and CTA action adapter factories so those field types can be parsed.
    // A new Gson is built on each call, so each call returns a newly parsed WorkoutClass, and Gson
    // throws JsonSyntaxException if the string is malformed.
    return GsonBuilder()
            .registerTypeAdapterFactory(JodaTimeTypeAdapter.FACTORY)
            .registerTypeAdapterFactory(CtaActionTypeAdapter.FACTORY)
            .create()
            .fromJson(workout, WorkoutClass::class.java)
}
