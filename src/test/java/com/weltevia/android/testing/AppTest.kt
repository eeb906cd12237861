package com.weltevia.android.testing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.managers.EmptyOAuthManager
import com.weltevia.android.core.data.managers.OAuthManager
import com.weltevia.android.core.data.managers.SessionManager
import com.weltevia.android.core.data.model.CtaAction
import com.weltevia.android.core.data.room.user.data.WelteviaUser
import com.weltevia.android.features.onboarding.SplashActivity
import com.weltevia.android.features.onboarding.oauth.VirginPulseOAuth
import com.weltevia.android.features.search.v2.SearchActivityV2
import com.google.firebase.provider.FirebaseInitProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.squareup.picasso.PicassoProvider
import com.weltevia.backend.BackendServer
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper

/**
 * Base of the app's tests: the manifest's Application with the real Koin modules, the backend
 * stand-in on a localhost port stored in the app's PR URL setting, its partner identity provider on
 * the OAuth manager's client, and Rx work run in line.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
abstract class AppTest {

    lateinit var backend: BackendServer
    val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // A device creates the providers the manifest declares; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        backend = BackendServer.start()
        // The OAuth manager the app's module binds, on a client that the identity provider's stand-in answers.
        loadKoinModules(module(override = true) {
            single<OAuthManager> {
                val client = get<OkHttpClient>().newBuilder().addInterceptor(backend.identityProvider).build()
                if (get<AppConfig>().isVirginPulse) VirginPulseOAuth(androidContext(), client) else EmptyOAuthManager(androidContext(), client)
            }
        })
        app.getSharedPreferences("weltevia", Context.MODE_PRIVATE).edit().putString("pr", backend.apiUrl).commit()
    }

    /** The screens a test opened: closed after it, as the system would, so that none plays on into the next test. */
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun stopAll() {
        opened.asReversed().forEach { runCatching { it.close() } }
        backend.stop()
        stopKoin()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    inline fun <reified T : Any> koin(): T = KoinContextHandler.get().get<T>()

    /** Starts the launcher as the system would, and returns the screen it opened next. */
    fun launch(intent: Intent = Intent(app, SplashActivity::class.java)): Intent? {
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    /** Builds and shows the screen an intent names. */
    fun <T : Activity> open(cls: Class<T>, intent: Intent): T {
        val activity = Robolectric.buildActivity(cls, intent).setup().also { opened += it }.get()
        idle()
        return activity
    }

    /** Closes a screen as the system does on Back: the screen handles Back, then is paused, stopped and destroyed. */
    fun back(activity: Activity) {
        activity.onBackPressed()
        opened.removeAt(opened.indexOfFirst { it.get() === activity }).close()
    }

    fun idle(millis: Long = 0) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS)
    }

    /** Signs a new user up through the app's own session manager (the backend stores them). */
    fun signUp(email: String = "ana@example.com", password: String = "secret123"): WelteviaUser {
        launch()
        return koin<SessionManager>().signup("Ana", "Silva", email, password, "US").blockingGet()
    }

    /** Signs a new user up, lets the backend make them a member (test code alone) and logs them in again: never walled in. */
    fun signUpMember(email: String = "ana@example.com"): WelteviaUser {
        signUp(email)
        backend.setPaid(email, true)
        return koin<SessionManager>().login(email, "secret123", "US").blockingGet()
    }

    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** What the backend stand-in answers a user's GET of an API path, to compare a screen with. */
    fun served(path: String, secret: String): JsonObject {
        val request = Request.Builder().url(backend.apiUrl + "enterprise/" + path).header("Authorization", "Bearer $secret").build()
        return JsonParser.parseString(OkHttpClient().newCall(request).execute().body()!!.string()).asJsonObject
    }

    /** Hands a CTA to a screen's handler, as any screen of the app does (the search screen is a light one), and returns the intent it starts. */
    fun startedByCta(action: CtaAction): Intent {
        open(SearchActivityV2::class.java, Intent(app, SearchActivityV2::class.java)).ctaActionHandler.handleCta(action)
        return nextStarted()!!
    }

    /** Runs the architecture components' background work (paged lists, Room's Rx queries) in line, for this test. */
    fun runArchTasksInLine() = androidx.arch.core.executor.ArchTaskExecutor.getInstance().setDelegate(object : androidx.arch.core.executor.TaskExecutor() {
        val main = android.os.Handler(android.os.Looper.getMainLooper())
        override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
        override fun postToMainThread(runnable: Runnable) { main.post(runnable) }
        override fun isMainThread() = android.os.Looper.getMainLooper().isCurrentThread
    })

    @After
    fun resetArchTasks() = androidx.arch.core.executor.ArchTaskExecutor.getInstance().setDelegate(null)

    /** The texts of the text views shown under a view, depth first. */
    fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts of every text view under a view, shown or not. */
    fun allTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { allTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The first text view under a view, depth first, that shows the text. */
    fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** Taps the view that shows the text, as a finger on it would (its nearest clickable view takes the tap). */
    fun tap(root: View, text: String) {
        var view = find(root, text)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        idle()
    }

    /** Lays a list out tall enough to bind every row. */
    fun RecyclerView.layOutAll() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
    }

    /** Lays a list out tall enough to bind every row; the texts of its views with this id, in order. */
    fun RecyclerView.texts(id: Int): List<String> {
        layOutAll()
        fun collect(v: View): List<String> = when {
            v.id == id && v is TextView -> listOf(v.text.toString())
            v is ViewGroup -> (0 until v.childCount).flatMap { collect(v.getChildAt(it)) }
            else -> emptyList()
        }
        return collect(this)
    }
}
