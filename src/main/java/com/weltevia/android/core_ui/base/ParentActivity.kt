/*
 * Serves as the base activity whose shared services, lifecycle wiring and UI helpers other screens
 * inherit. Koin supplies every repository, manager and navigator lazily on first access. onCreate
 * builds the Custom Tabs helper and the disposable container, onStart and onStop bind and unbind
 * that helper, and onDestroy releases both. Offline handling uses process-wide flags in the
 * companion: onResume runs the airplane-mode check and may start the offline screen. Workout card
 * callbacks, toasts, snackbars, the rate-app dialog and status bar styling all use those same
 * injected services.
 */
package com.weltevia.android.core_ui.base

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.weltevia.android.AppConfig
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.factory.CtaActionHandler
import com.weltevia.android.core.data.factory.IntentFactory
import com.weltevia.android.core.data.managers.ActiveGroupManager
import com.weltevia.android.core.data.managers.AppBadgesManager
import com.weltevia.android.core.data.managers.AppSettings
import com.weltevia.android.core.data.managers.BadgeManager
import com.weltevia.android.core.data.managers.DurationManager
import com.weltevia.android.core.data.managers.ExperimentService
import com.weltevia.android.core.data.managers.HcStreakManager
import com.weltevia.android.core.data.managers.InstabugManager
import com.weltevia.android.core.data.managers.MetadataProvider
import com.weltevia.android.core.data.managers.MusicLicenseManager
import com.weltevia.android.core.data.managers.QuestionnaireV3Manager
import com.weltevia.android.core.data.managers.SessionManager
import com.weltevia.android.core.data.managers.SubscriptionManager
import com.weltevia.android.core.data.model.CtaAction
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.model.onboarding.Product
import com.weltevia.android.core.data.repository.ClassRepository
import com.weltevia.android.core.data.repository.ClassService
import com.weltevia.android.core.data.repository.ContactsProvider
import com.weltevia.android.core.data.repository.OfflineRepository
import com.weltevia.android.core.data.repository.RecentSearchesRepository
import com.weltevia.android.core.data.repository.UserRepository
import com.weltevia.android.core.data.repository.VisitRepository
import com.weltevia.android.core.data.repository.community.CommunityRepository
import com.weltevia.android.core.data.repository.filter.FilterRepository
import com.weltevia.android.core.data.room.user.data.model.ConnectedAccounts
import com.weltevia.android.core.data.room.user.data.model.ReferralFlags
import com.weltevia.android.core.data.room.workoutinfo.repository.WorkoutInfoDataSource
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core.util.Utils
import com.weltevia.android.core_ui.R
import com.weltevia.android.core_ui.dialog.RateAppDialog
import com.weltevia.android.core_ui.utils.autoDispose
import com.weltevia.android.core_ui.web.CustomTabActivityHelper
import com.weltevia.android.listener.EmptyActivityActions
import com.weltevia.android.listener.HomeActivityActions
import com.weltevia.android.listener.ParentActivityActions
import com.weltevia.android.module.BrowserModuleNavigator
import com.weltevia.android.module.CoachModuleNavigator
import com.weltevia.android.module.PlayerUiModuleNavigator
import com.weltevia.android.module.ProgramsModuleNavigator
import com.weltevia.android.module.QuestionnaireModuleNavigator
import com.weltevia.android.module.TeamModuleNavigator
import com.android.billingclient.api.SkuDetails
import com.google.android.material.snackbar.Snackbar

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

import timber.log.Timber

/**
 * Implements the click, Custom Tabs connection and ParentActivityActions callbacks itself, so
 * subclasses get working defaults and override only what they need.
 */
open class ParentActivity : AppCompatActivity(), View.OnClickListener, CustomTabActivityHelper.ConnectionCallback,
  ParentActivityActions {

	/**
	 * Companion values are shared by every activity instance in the process, so one screen setting
	 * isOffline is seen by all others.
	 */
	companion object {
		@JvmField
		var isOffline = false
		/**
		 * When true, ifNoConnectivityGoOffline skips going offline even with airplane mode on.
		 */
		var isConnectedToInternetForce = false
		/**
		 * Cleared by showRateAppDialog once it commits the dialog.
		 */
		var shouldShowRateAppDialog = false
		@JvmField
		var isNewSubscriber = false
		var connectedAccounts: ConnectedAccounts? = null
		var referral: ReferralFlags? = null
		var isStaff = false
		/**
		 * Request code constants for startActivityForResult; FAV_TOGGLE is the one the workout
		 * overflow actions below pass.
		 */
		val RENAME_LIST = 101
		val FAV_TOGGLE = 102

		var refreshSidebar = false
	}

	/**
	 * Created in onCreate and disposed in onDestroy, so touching it before onCreate throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var disposables: CompositeDisposable
	/**
	 * Created in onCreate; onStart, onStop and onDestroy dereference it with !!, relying on
	 * onCreate having run first.
	 */
	var mCustomTabActivityHelper: CustomTabActivityHelper? = null
	/**
	 * Tracks whether the Custom Tabs service is connected; set only by the two connection
	 * callbacks and read by mayLaunch.
	 */
	private var maylaunch = false
	/**
	 * Guards against onResume starting a second offline screen after ifNoConnectivityGoOffline has
	 * already started one.
	 */
	private var offlineScreenStarted = false

	/**
	 * Each "by inject()" property is resolved lazily from Koin on first read, so a dependency that
	 * is never read is never created.
	 */
	val offlineRepository: OfflineRepository by inject()
	val apiService: ApiService by inject()
	val userRepository: UserRepository by inject()
	val classService: ClassService by inject()
	val musicLicenseManager: MusicLicenseManager by inject()
	val classRepository: ClassRepository by inject()
	val appConfig: AppConfig by inject()
	val filterRepository: FilterRepository by inject()
	val intentFactory: IntentFactory by inject()
	val playerUiModuleNavigator: PlayerUiModuleNavigator by inject()
	val sessionManager: SessionManager by inject()
	val subscriptionManager: SubscriptionManager by inject()
	val analyticsProvider: AnalyticsProvider by inject()
	val appSettings: AppSettings by inject()
	val durationManager: DurationManager by inject()
	val metadataProvider: MetadataProvider by inject()
	val workoutInfoDatabase: WorkoutInfoDataSource by inject()
	val contactsProvider: ContactsProvider by inject()
	val visitRepository: VisitRepository by inject()
	val experimentService: ExperimentService by inject()
	val recentSearchesRepository: RecentSearchesRepository by inject()
	val communityRepository: CommunityRepository by inject()
	val badgeManager: BadgeManager by inject()
	val viewModelFactory: ViewModelProvider.Factory by inject()
	val questionnaireV3Manager: QuestionnaireV3Manager by inject()
	val activeGroupManager: ActiveGroupManager by inject()
	val streakManager: HcStreakManager by inject()
	val instabugManager: InstabugManager by inject()
	val appBadgesManager: AppBadgesManager by inject()
	val browserModuleNavigator: BrowserModuleNavigator by inject()
	/**
	 * parametersOf(this) hands this activity to the handler's definition, so the CTA handler is
	 * bound to the current screen.
	 */
	val ctaActionHandler: CtaActionHandler by inject { parametersOf(this) }
	val teamModuleNavigator: TeamModuleNavigator by inject()
	val coachModuleNavigator: CoachModuleNavigator by inject()
	val programsModuleNavigator: ProgramsModuleNavigator by inject()
	val questionnaireModuleNavigator: QuestionnaireModuleNavigator by inject()

	/**
	 * Reports true whenever classService holds a current class, with no check of any service
	 * object itself.
	 */
	override val isMusicServiceRunning: Boolean
		get() = classService.currentClass != null

	/**
	 * Returns false in every case. Its effect is the side effect of ifNoConnectivityGoOffline,
	 * which may flip isOffline and start the offline screen; screens whose preventOffline returns
	 * true skip even that.
	 */
	override fun shouldGoOffline(): Boolean {
		if (preventOffline()) {
			return false
		}

		ifNoConnectivityGoOffline()
		return false
	}

	/**
	 * True only when a user exists, the community announcement has not been seen, and any one of
	 * last name, first name or avatar is empty; for example, a user with both names but an empty
	 * avatar gets the prompt.
	 */
	override fun shouldShowNamePrompt(): Boolean {
		return if (userRepository.getUser() != null && !appSettings.sawCommunityAnnounce()) {
			Strings.isEmpty(userRepository.getUser()!!.lastName) ||
				Strings.isEmpty(userRepository.getUser()!!.firstName) || Strings.isEmpty(userRepository.getUser()!!.avatar)
		} else false
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		mCustomTabActivityHelper = CustomTabActivityHelper()
		mCustomTabActivityHelper!!.setConnectionCallback(this)
		disposables = CompositeDisposable()

		// Mock plans replace the product list only in debug builds and only when no products were
		// loaded, so release builds never see them.
		val productsList = appConfig.appFlags.productsList
		if ((productsList == null || productsList.isEmpty()) && appConfig.isDebug) {
			useMockPlans()
		}
	}

	/**
	 * Uses the content root's window token, so the keyboard closes no matter which child view has
	 * focus; nothing happens if the content view is missing.
	 */
	open fun hideKeyboard() {
		val view = findViewById<View>(android.R.id.content)
		if (view != null) {
			val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
			inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
		}
	}

	/**
	 * The keyboard is requested only when the view actually accepts focus; SHOW_IMPLICIT asks for
	 * it without forcing it.
	 */
	open fun showKeyboard(v: View) {
		if (v.requestFocus()) {
			val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
			inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
		}
	}

	override fun onResume() {
		super.onResume()
		// Reset first so the flag only reflects what the shouldGoOffline call in the next line
		// does during this resume.
		offlineScreenStarted = false
		// shouldGoOffline runs first and may set offlineScreenStarted; the later
		// !offlineScreenStarted check then stops a second launch. Even when not just detected, a
		// shared isOffline flag still opens the offline screen unless the intent's "needOffline"
		// extra is false, which defaults to true.
		if (!shouldGoOffline() && !offlineScreenStarted && isOffline && intent.getBooleanExtra("needOffline", true)) {
			if (!isFinishing && !preventOffline()) {
				startActivity(intentFactory.offlineActivity())
			}
		} else if (!offlineScreenStarted && shouldGoOffline()) {
		}
	}

	/**
	 * Any click routed here opens the player for the class currently held by classService and
	 * slides it in over a stationary screen.
	 */
	override fun onClick(v: View) {
		startActivity(playerUiModuleNavigator.getPlayerIntent(this, classService.currentClass, "ParentActivity.onClick"))
		overridePendingTransition(R.anim.slide_in, R.anim.stay)
	}

	override fun onClassClicked(cls: WorkoutClass) {
		//don't remove this method.
	}

	override fun onStartClassClick(cls: WorkoutClass) {
		//don't remove this method.
	}

	override fun onStartClicked(cls: WorkoutClass) {
		//don't remove this method.
	}

	override fun openUrl(url: String, showShare: Boolean) {
		ctaActionHandler.openUrl(url, showShare)
	}

	/**
	 * Prefetch hints are sent only while connected to the Custom Tabs service; before that they
	 * are dropped.
	 */
	fun mayLaunch(urls: List<Bundle>) {
		if (maylaunch) {
			mCustomTabActivityHelper?.mayLaunchUrl(null, null, urls)
		}
	}

	protected override fun onDestroy() {
		super.onDestroy()
		// Detaching the callback stops the helper from calling back into a destroyed activity;
		// disposing then cancels every subscription added through autoDispose.
		mCustomTabActivityHelper!!.setConnectionCallback(null)
		disposables.dispose()
	}

	/**
	 * These two callbacks are the only writers of maylaunch.
	 */
	override fun onCustomTabsConnected() {
		maylaunch = true
	}

	override fun onCustomTabsDisconnected() {
		maylaunch = false
	}

	/**
	 * Binding here and unbinding in onStop keeps the Custom Tabs connection to the visible
	 * lifetime of the activity.
	 */
	override fun onStart() {
		super.onStart()
		mCustomTabActivityHelper!!.bindCustomTabsService(this)
	}

	override fun onStop() {
		super.onStop()
		mCustomTabActivityHelper!!.unbindCustomTabsService(this)
	}

	open fun block(view: View) {
		//don't remove this method.
	}

	fun showSubscriptionScreen() {
		startActivity(intentFactory.newSubscribeIntent())
	}

	open fun showNoNetwork() {
		showToast(R.string.error_connecting_to_weltevia)
	}

	/**
	 * Offline: shows a no-internet toast and restarts at the splash screen. Online: logs the
	 * overflow tap and opens the action modal limited to scheduling, with its result returned
	 * under FAV_TOGGLE.
	 */
	override fun onSchedule(cls: WorkoutClass) {
		if (isOffline) {
			showToast(R.string.error_no_internet)
			startActivity(intentFactory.newSplashIntent())
		} else {
			analyticsProvider
				.track("workoutcard-overflow-tap",
					analyticsProvider.getPropertiesFromCls(cls, offlineRepository.isAvailableOffline(cls)))
			startActivityForResult(
				intentFactory.getActionModalLibraryActivity(this, cls, "workoutOverflow").putExtra("ONLY_SCHEDULE", true),
				FAV_TOGGLE)
		}
	}

	/**
	 * Same flow as onSchedule, but the "ONLY_SAVE" extra limits the modal to saving.
	 */
	override fun onSave(cls: WorkoutClass) {
		if (isOffline) {
			showToast(R.string.error_no_internet)
			startActivity(intentFactory.newSplashIntent())
		} else {
			analyticsProvider.track("workoutcard-overflow-tap",
				analyticsProvider.getPropertiesFromCls(cls, offlineRepository.isAvailableOffline(cls)))
			startActivityForResult(
				intentFactory.getActionModalLibraryActivity(this, cls, "workoutOverflow").putExtra("ONLY_SAVE", true),
				FAV_TOGGLE)
		}
	}

	/**
	 * Same flow without a limiting extra, so the modal offers its full action set.
	 */
	override fun onMoreActions(cls: WorkoutClass) {
		if (isOffline) {
			showToast(R.string.error_no_internet)
			startActivity(intentFactory.newSplashIntent())
		} else {
			analyticsProvider
				.track("workoutcard-overflow-tap",
					analyticsProvider.getPropertiesFromCls(cls, offlineRepository.isAvailableOffline(cls)))
			startActivityForResult(
				intentFactory.getActionModalLibraryActivity(this, cls, "workoutOverflow"),
				FAV_TOGGLE)
		}
	}

	open fun backPressed(view: View) {
		onBackPressed()
	}

	@JvmOverloads
	fun showToast(txt: String, showTabbar: Boolean = false) {
		showToast(0, txt, showTabbar)
	}

	/**
	 * All toast overloads funnel into showToast(img, txt, showTabbar); an image of 0 means no
	 * icon.
	 */
	fun showToast(txt: Int, showTabbar: Boolean) {
		showToast(0, getString(txt), showTabbar)
	}

	fun showToast(txt: Int) {
		showToast(0, getString(txt), false)
	}

	fun showToast(icToastError: Int, string: String) {
		showToast(icToastError, string, false)
	}

	/**
	 * The error and success variants differ only in the icon drawable they pass.
	 */
	override fun showToastError(txt: Int) {
		showToast(R.drawable.ic_toast_error, getString(txt), false)
	}

	override fun showToastSuccess(txt: Int) {
		showToast(R.drawable.ic_toast_validation, getString(txt), false)
	}

	override fun showToastError(txt: String) {
		showToast(R.drawable.ic_toast_error, txt, false)
	}

	override fun showToastSuccess(txt: String) {
		showToast(R.drawable.ic_toast_validation, txt, false)
	}

	/**
	 * Shows the generic server error with a retry button that invokes onRetry.
	 */
	override fun showRetrySnackBar(onRetry: () -> Unit) {
		showSnackBar(R.string.error_server_error, R.string.retry, onRetry)
	}

	fun showSnackBar(msgResId: Int, retryResId: Int, onRetry: () -> Unit, withAction: Boolean = true) {
		showSnackBar(getString(msgResId), getString(retryResId), onRetry, withAction)
	}

	/**
	 * The snackbar lasts LENGTH_LONG on a black background. With withAction false no button is
	 * added, so onRetry is never called.
	 */
	fun showSnackBar(msg: String, retry: String, onRetry: () -> Unit, withAction: Boolean = true) {
		val snackbar = Snackbar.make(getRootView(), msg, Snackbar.LENGTH_LONG)

		if (withAction) {
			snackbar.setAction(retry) { onRetry() }
		}

		snackbar.view.setBackgroundColor(Color.BLACK)
		snackbar.show()
	}

	/**
	 * Returns the first child of the content frame, so setContentView must already have set a
	 * layout whose root is a ViewGroup or the cast throws.
	 */
	private fun getRootView(): ViewGroup {
		return (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0) as ViewGroup
	}

	/**
	 * Inflates the custom toast layout with no parent and fills in the icon and text.
	 */
	override fun showToast(img: Int, txt: String, showTabbar: Boolean) {
		val inflater = layoutInflater
		val toastView = inflater.inflate(R.layout.custom_toast, null)
		val barContent = toastView.findViewById<View>(R.id.custon_bar_content)
		val image = toastView.findViewById<View>(R.id.toast_img) as ImageView
		val textView = toastView.findViewById<View>(R.id.toast_txt) as TextView
		// A zero resource id hides the icon entirely rather than leaving an empty slot.
		if (img != 0) {
			image.setImageResource(img)
		} else {
			image.visibility = View.GONE
		}
		// Without the tab bar, the bottom margin is set to 0 so the bar sits at the very bottom of
		// the screen instead of keeping whatever margin the layout gives it.
		if (!showTabbar) {
			val params = barContent.layoutParams as FrameLayout.LayoutParams
			params.bottomMargin = 0
			barContent.layoutParams = params
		}
		textView.text = txt
		// Built on the application context so the toast does not hold this activity;
		// FILL_HORIZONTAL with BOTTOM stretches it across the width at the bottom edge.
		val toast = Toast(applicationContext)
		toast.setGravity(Gravity.FILL_HORIZONTAL or Gravity.BOTTOM, 0, 0)
		toast.duration = Toast.LENGTH_LONG
		toast.view = toastView
		toast.show()
	}

	/**
	 * Returns early if the activity is finishing, so no offline screen starts from a closing
	 * activity.
	 */
	private fun ifNoConnectivityGoOffline(doubleCheck: Boolean = true) {
		if (this.isFinishing) {
			Timber.d("ifNoConnectivityGoOffline - activity finishing")
			return
		}
		// Only airplane mode counts as no connectivity here, and isConnectedToInternetForce
		// overrides even that.
		if (Utils.isAirplaneModeOn(this) && !isConnectedToInternetForce) {
			isOffline = true
			appConfig.appFlags.isOffline = isOffline
			// Copies the shared flag into appConfig and marks the screen as started so onResume
			// does not launch it again.
			offlineScreenStarted = true
			startActivity(intentFactory.offlineActivity())
			return
		}
	}

	/**
	 * Subclasses return true to keep their screen from being swapped for the offline screen; both
	 * shouldGoOffline and onResume consult it.
	 */
	open fun preventOffline(): Boolean {
		return false
	}

	/**
	 * The dialog is added as a tag-only fragment transaction. It commits only if the activity is
	 * neither finishing nor destroyed, and commitAllowingStateLoss avoids an exception when state
	 * is already saved. The pending flag is cleared only when the commit happens.
	 */
	fun showRateAppDialog() {
		val dialog = RateAppDialog.newInstance()
		if (!dialog.isAdded) {
			val transaction = supportFragmentManager.beginTransaction()
			transaction.add(dialog, dialog::class.java.name)
			if (!this.isFinishing && !this.isDestroyed) {
				shouldShowRateAppDialog = false
				transaction.commitAllowingStateLoss()
			}
		}
	}

	/**
	 * A null action is ignored; otherwise the CTA handler decides what to do with it.
	 */
	override fun goNext(action: CtaAction?) {
		action?.let {
			ctaActionHandler.handleCta(it)
		}
	}

	/**
	 * Forwards the title through whichever of the two interfaces the concrete activity implements;
	 * the call dispatches to that class's override. An activity implementing neither ignores the
	 * title.
	 */
	override fun setActionbarTitle(title: String) {
		if (this is HomeActivityActions) {
			(this as HomeActivityActions).setActionbarTitle(title)
		} else if (this is EmptyActivityActions) {
			(this as EmptyActivityActions).setActionbarTitle(title)
		}
	}

	/**
	 * Sends the rate-app request on the IO scheduler and ignores the result; errors are only
	 * logged.
	 */
	fun showRateAppEvent() {
		val disposable = apiService.showRateApp()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({
			}, {
				Timber.e(it)
			})
		// Adds the subscription to disposables so onDestroy cancels it if it is still running.
		disposable.autoDispose(disposables)
	}

	/**
	 * Builds seven sample subscription products in the billing SkuDetails JSON format and installs
	 * them as the product list, in the order added.
	 */
	private fun useMockPlans() {
		val monthly_1199 = JSONObject()
		monthly_1199.put("type", "subscription")
		monthly_1199.put("productId", "weltevia_monthly_1199_0")
		monthly_1199.put("description",
			"Monthly Subscription (Sample:#1 Audio Fitness App)(Unlimited classes on Sample.)")
		monthly_1199.put("price_currency_code", "USD")
		// price_amount_micros is the price times one million, so $11.99 is 11,990,000 micros; each
		// mock product keeps this field in step with its "price" string.
		monthly_1199.put("price_amount_micros", "11990000")
		monthly_1199.put("price", "$11.99")
		val monthly_1199_SkuDetails = SkuDetails(monthly_1199.toString());
		val monthly_1199_Product = Product("weltevia_monthly_1199_0", "subscription", "monthly",
			"$11.99", monthly_1199_SkuDetails)

		val monthly_1499 = JSONObject()
		monthly_1499.put("type", "subscription")
		monthly_1499.put("productId", "weltevia_monthly_1499_notrial")
		monthly_1499.put("description",
			"Monthly Subscription (Sample:#1 Audio Fitness App)(Unlimited classes on Sample.)")
		monthly_1499.put("price_currency_code", "USD")
		monthly_1499.put("price_amount_micros", "14990000")
		monthly_1499.put("price", "$14.99")
		val monthly_1499_SkuDetails = SkuDetails(monthly_1499.toString());
		val monthly_1499_Product = Product("weltevia_monthly_1499_notrial", "subscription", "monthly",
			"$14.99", monthly_1499_SkuDetails)

		val yearly_99_7 = JSONObject()
		yearly_99_7.put("type", "subscription")
		yearly_99_7.put("productId", "weltevia_yearly_9999_7")
		yearly_99_7.put("description",
			"Yearly Subscription (Sample:#1 Audio Fitness App)(Unlimited classes on Sample.)")
		yearly_99_7.put("price_currency_code", "USD")
		yearly_99_7.put("price_amount_micros", "99990000")
		yearly_99_7.put("price", "$99.99")
		val yearly_99_7_SkuDetails = SkuDetails(yearly_99_7.toString());
		val yearly_99_7_Product = Product("weltevia_yearly_9999_7", "subscription", "yearly",
			"$99.99", yearly_99_7_SkuDetails)

		val yearly_99 = JSONObject()
		yearly_99.put("type", "subscription")
		yearly_99.put("productId", "weltevia_yearly_9999_0")
		yearly_99.put("description",
			"Yearly Subscription (Sample:#1 Audio Fitness App)(Unlimited classes on Sample.)")
		yearly_99.put("price_currency_code", "USD")
		yearly_99.put("price_amount_micros", "99990000")
		yearly_99.put("price", "$99.99")
		val yearly_99_SkuDetails = SkuDetails(yearly_99.toString());
		val yearly_99_Product = Product("weltevia_yearly_9999_0", "subscription", "yearly",
			"$99.99", yearly_99_SkuDetails)

		val yearly_69 = JSONObject()
		yearly_69.put("type", "subscription")
		yearly_69.put("productId", "weltevia_yearly_6999_0")
		yearly_69.put("description",
			"Yearly Subscription (Sample:#1 Audio Fitness App)(Unlimited classes on Sample.)")
		yearly_69.put("price_currency_code", "USD")
		yearly_69.put("price_amount_micros", "69990000")
		yearly_69.put("price", "$69.99")
		val yearly_69_SkuDetails = SkuDetails(yearly_69.toString());
		val yearly_69_Product = Product("weltevia_yearly_6999_0", "subscription", "yearly",
			"$69.99", yearly_69_SkuDetails)


		val lifetime = JSONObject()
		lifetime.put("type", "subscription")
		lifetime.put("productId", "weltevia_lifetime_001")
		lifetime.put("description",
			"Life Time Access (Sample:#1 Audio Fitness App)(Unlimited classes on Sample.)")
		lifetime.put("price_currency_code", "USD")
		lifetime.put("price_amount_micros", "399990000")
		lifetime.put("price", "$399.99")
		val lifetime_SkuDetails = SkuDetails(lifetime.toString());
		val lifetime_Product = Product("weltevia_lifetime_001", "subscription", "lifetime",
			"$399.99", lifetime_SkuDetails)


		val yearly_29_7 = JSONObject()
		yearly_29_7.put("type", "subscription")
		yearly_29_7.put("productId", "weltevia_yearly_2999_7")
		yearly_29_7.put("description",
			"Yearly Subscription (Sample:#1 Audio Fitness App)(Unlimited classes on Sample.)")
		yearly_29_7.put("price_currency_code", "USD")
		yearly_29_7.put("price_amount_micros", "29990000")
		yearly_29_7.put("price", "$29.99")
		val yearly_29_7_SkuDetails = SkuDetails(yearly_29_7.toString());
		val yearly_29_7_Product = Product("weltevia_yearly_2999_7", "subscription", "yearly",
			"$29.99", yearly_29_7_SkuDetails)

		// Assigning a fresh list drops any products already there before the seven mocks are
		// appended.
		appConfig.appFlags.productsList = ArrayList<Product>()
		appConfig.appFlags.productsList?.add(monthly_1199_Product)
		appConfig.appFlags.productsList?.add(monthly_1499_Product)
		appConfig.appFlags.productsList?.add(yearly_99_7_Product)
		appConfig.appFlags.productsList?.add(yearly_99_Product)
		appConfig.appFlags.productsList?.add(yearly_69_Product)
		appConfig.appFlags.productsList?.add(lifetime_Product)
		appConfig.appFlags.productsList?.add(yearly_29_7_Product)
	}

	/**
	 * Lets the window draw the status bar background and lays content out behind it, then picks
	 * the bar color and icon style from the theme.
	 */
	override fun updateStatusBarColor(rootView: View, isLightTheme: Boolean) {
		val window = window
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
		window.decorView.systemUiVisibility =
			(View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
		// The light status bar flag needs API 23, so older devices get a translucent dark bar that
		// keeps their light icons readable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// clear light status bar flag
			rootView.systemUiVisibility = 0
			// A light theme gets a white bar with dark icons; otherwise the bar is transparent
			// over the content.
			if (isLightTheme) {
				window.decorView.systemUiVisibility =
					(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

				window.statusBarColor = Color.WHITE
			} else {
				// set color to transparent
				window.statusBarColor = Color.TRANSPARENT
			}
		} else {
			// Pre-M devices use this fixed translucent dark color whatever the theme.
			window.statusBarColor = ContextCompat.getColor(this,
				R.color.black_light_transparent)
		}
	}
}
