// Stand-in for the kotlin-android-extensions synthetic accessors of layout activity_summary_v3.
package kotlinx.android.synthetic.main.activity_summary_v3

import android.app.Activity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.features.gamification.summary.BadgetCarouselView
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import nl.dionsegijn.konfetti.KonfettiView

/**
 * header is this app's BadgetCarouselView. Like every accessor here, it is looked up anew on each
 * read and fails at once if the layout declares another class or lacks the id.
 */
val Activity.header: BadgetCarouselView get() = findViewById(R.id.header)
val Activity.offline_msg: TextView get() = findViewById(R.id.offline_msg)
val Activity.icon_checkmark: ImageView get() = findViewById(R.id.icon_checkmark)
val Activity.summary_title_class: TextView get() = findViewById(R.id.summary_title_class)
val Activity.summary_icon_video: ImageView get() = findViewById(R.id.summary_icon_video)
val Activity.summary_stats: RecyclerView get() = findViewById(R.id.summary_stats)
val Activity.review_container: LinearLayout get() = findViewById(R.id.review_container)
/**
 * MaterialRatingBar comes from the me.zhanghai materialratingbar library, and the layout must use
 * that class at summary_rating for the cast to hold.
 */
val Activity.summary_rating: MaterialRatingBar get() = findViewById(R.id.summary_rating)
/**
 * edittext_feedback and feedback_container_other_edit are separate EditText fields. Each is found
 * by its own id and holds its own text.
 */
val Activity.edittext_feedback: EditText get() = findViewById(R.id.edittext_feedback)
val Activity.layout_recommendation: LinearLayout get() = findViewById(R.id.layout_recommendation)
val Activity.recommandations_subtitle: TextView get() = findViewById(R.id.recommandations_subtitle)
/**
 * The feedback_container children are found directly by id, not through feedback_container. Hiding
 * the container hides them on screen, but these reads still return them.
 */
val Activity.feedback_container: LinearLayout get() = findViewById(R.id.feedback_container)
val Activity.feedback_container_music: TextView get() = findViewById(R.id.feedback_container_music)
val Activity.feedback_container_music_nok: TextView get() = findViewById(R.id.feedback_container_music_nok)
val Activity.feedback_container_music_ok: TextView get() = findViewById(R.id.feedback_container_music_ok)
val Activity.feedback_container_difficulty_nok: TextView get() = findViewById(R.id.feedback_container_difficulty_nok)
val Activity.feedback_container_difficulty_ok: TextView get() = findViewById(R.id.feedback_container_difficulty_ok)
val Activity.feedback_container_trainer_nok: TextView get() = findViewById(R.id.feedback_container_trainer_nok)
val Activity.feedback_container_trainer_ok: TextView get() = findViewById(R.id.feedback_container_trainer_ok)
val Activity.feedback_container_other_edit: EditText get() = findViewById(R.id.feedback_container_other_edit)
val Activity.recommandations_try_these: TextView get() = findViewById(R.id.recommandations_try_these)
/**
 * recommended_workouts is a second RecyclerView beside summary_stats, and each one needs its own
 * adapter to show items.
 */
val Activity.recommended_workouts: RecyclerView get() = findViewById(R.id.recommended_workouts)
val Activity.invite_container: FrameLayout get() = findViewById(R.id.invite_container)
/**
 * invite_bg_confetti and konfettiSummary are two distinct KonfettiView views with separate ids, so
 * each must be driven through its own accessor.
 */
val Activity.invite_bg_confetti: KonfettiView get() = findViewById(R.id.invite_bg_confetti)
val Activity.button_invite_email: TextView get() = findViewById(R.id.button_invite_email)
val Activity.button_invite_text: TextView get() = findViewById(R.id.button_invite_text)
val Activity.button_share: TextView get() = findViewById(R.id.button_share)
val Activity.button_done: TextView get() = findViewById(R.id.button_done)
val Activity.konfettiSummary: KonfettiView get() = findViewById(R.id.konfettiSummary)
