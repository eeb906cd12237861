package com.weltevia.android

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.weltevia.android.core.data.managers.SessionManager
import com.weltevia.android.features.onboarding.SplashActivity
import com.weltevia.android.testing.AppTest
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README), not a test of the suite: runs the app in its host from the manifest's
 * launcher against the backend stand-in, follows the screens it opens, prints each screen's visible
 * texts and saves a PNG of it under target/screens. First as a new user, then as a user who signed up.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTest() {

    private val out = File("target/screens").apply { mkdirs() }
    private var shot = 0

    @Test
    fun start() {
        println("Backend stand-in at ${backend.apiUrl}")
        println("== As a new user")
        follow(android.content.Intent(app, SplashActivity::class.java))
        koin<SessionManager>().signup("Demo", "User", "demo@example.com", "demo1234", "US").blockingGet()
        println("== After signing up demo@example.com")
        follow(android.content.Intent(app, SplashActivity::class.java))
    }

    private fun follow(first: android.content.Intent) {
        var intent: android.content.Intent? = first
        var screens = 0
        while (intent != null && screens++ < 6) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            idle(2000)
            if (!activity.isFinishing) show(activity)
            intent = nextStarted()
        }
    }

    private fun show(activity: Activity) {
        val root = activity.window.decorView
        val texts = mutableListOf<String>()
        collect(root, texts)
        println("-- ${activity.javaClass.simpleName}: ${texts.joinToString(" | ")}")
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File(out, "%02d-%s.png".format(++shot, activity.javaClass.simpleName))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   saved ${file.path}")
        }
    }

    private fun collect(view: View, texts: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString().replace('\n', ' ')
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}
