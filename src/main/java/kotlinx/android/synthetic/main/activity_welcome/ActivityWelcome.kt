// kotlinx.android.synthetic accessors for the views of layout activity_welcome that the code uses.
package kotlinx.android.synthetic.main.activity_welcome

import android.app.Activity
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2
import com.weltevia.android.R
import me.relex.circleindicator.CircleIndicator3

/**
 * main_pager is an androidx ViewPager2, and illustration_circle_indicator is a CircleIndicator3
 * from the me.relex circleindicator library. Both casts hold only while activity_welcome declares
 * those classes at these ids.
 */
val Activity.main_pager: ViewPager2 get() = findViewById(R.id.main_pager)
val Activity.illustration_circle_indicator: CircleIndicator3 get() = findViewById(R.id.illustration_circle_indicator)
/**
 * The sign-up and log-in entries are typed AppCompatTextView, not Button.
 */
val Activity.button_email_signup: AppCompatTextView get() = findViewById(R.id.button_email_signup)
val Activity.main_login: AppCompatTextView get() = findViewById(R.id.main_login)
val Activity.main_login_provider: AppCompatTextView get() = findViewById(R.id.main_login_provider)
