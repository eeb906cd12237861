/*
 * Base fragment that gives subclasses a shared set of Koin-injected repositories, managers and
 * navigators, and passes UI requests through to the hosting activity. These requests cover toasts,
 * URLs, retry snackbars, workout-class clicks, CTA navigation and status bar color. Each
 * pass-through method reads `activity` once and requires the fragment to be added. It calls
 * through only when the host implements ParentActivityActions; otherwise the request is dropped
 * and boolean queries return false. Rx subscriptions go into `disposables`, which exists only from
 * onCreate until onDestroy disposes it.
 */
package com.weltevia.android.core_ui.base

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.weltevia.android.AppConfig
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.factory.IntentFactory
import com.weltevia.android.core.data.managers.AppSettings
import com.weltevia.android.core.data.managers.ExperimentService
import com.weltevia.android.core.data.managers.HcStreakManager
import com.weltevia.android.core.data.managers.MetadataProvider
import com.weltevia.android.core.data.managers.MockedAgenda
import com.weltevia.android.core.data.managers.SessionManager
import com.weltevia.android.core.data.managers.SubscriptionManager
import com.weltevia.android.core.data.model.CtaAction
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.repository.ClassRepository
import com.weltevia.android.core.data.repository.OfflineRepository
import com.weltevia.android.core.data.repository.UserRepository
import com.weltevia.android.core.data.repository.VisitRepository
import com.weltevia.android.core.data.repository.community.CommunityRepository
import com.weltevia.android.core.data.room.workoutinfo.repository.WorkoutInfoDataSource
import com.weltevia.android.listener.EmptyActivityActions
import com.weltevia.android.listener.OnWorkoutClickListener
import com.weltevia.android.listener.ParentActivityActions
import com.weltevia.android.module.ProgramsModuleNavigator
import com.weltevia.android.module.QuestionnaireModuleNavigator
import com.weltevia.android.module.TeamModuleNavigator
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject

/**
 * Also implements OnWorkoutClickListener, so a subclass can pass itself to list adapters and have
 * class taps reach the host activity.
 */
open class ParentFragment : Fragment(), OnWorkoutClickListener {
    /**
     * Each dependency comes from Koin's lazy `inject` delegate, so it is resolved on first read,
     * not when the fragment is constructed.
     */
    val userRepository: UserRepository by inject()
    val offlineRepository: OfflineRepository by inject()
    val apiService: ApiService by inject()
    val intentFactory: IntentFactory by inject()
    val sessionManager: SessionManager by inject()
    val subscriptionManager: SubscriptionManager by inject()
    val analyticsProvider: AnalyticsProvider by inject()
    val appSettings: AppSettings by inject()
    val visitRepository: VisitRepository by inject()
    val experimentService: ExperimentService by inject()
    val communityRepository: CommunityRepository by inject()
    val viewModelFactory: ViewModelProvider.Factory by inject()
    val mockedAgenda: MockedAgenda by inject()
    val streakManager: HcStreakManager by inject()
    val workoutInfoDatabase: WorkoutInfoDataSource by inject()
    val classRepository: ClassRepository by inject()
    val appConfig: AppConfig by inject()
    val teamModuleNavigator: TeamModuleNavigator by inject()
    val programsModuleNavigator: ProgramsModuleNavigator by inject()
    val questionnaireModuleNavigator: QuestionnaireModuleNavigator by inject()
    val metadataProvider: MetadataProvider by inject()

    /**
     * Reading this before onCreate throws UninitializedPropertyAccessException. After onDestroy
     * the container is disposed, and RxJava disposes anything added to it at once.
     */
    lateinit var disposables: CompositeDisposable

    /**
     * Unlike the other host calls this skips the isAdded check, so a detached fragment still gets
     * an answer while `activity` is non-null. It is false when there is no host or the host lacks
     * ParentActivityActions.
     */
    fun isMusicServiceRunning(): Boolean {
        return (activity as? ParentActivityActions)?.isMusicServiceRunning ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here rather than at declaration, so subscriptions added in onAttach or the
        // constructor would hit an uninitialized property.
        disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposed in onDestroy, not onDestroyView, so subscriptions outlive a destroyed view
        // while the fragment sits on the back stack.
        disposables.dispose()
    }

    fun openUrl(url: String) {
        // Copying `activity` into a local lets the `is ParentActivityActions` smart cast hold,
        // because the property getter could return a different value on each read.
        val activity = activity
        if (activity != null && isAdded) {
            if (activity is ParentActivityActions) {
                activity.openUrl(url)
            }
        }
    }

    fun showToast(@StringRes txt: Int) {
        // 0 is Android's null resource id, so no image is requested. The string is resolved here
        // with getString, before the overload checks whether the fragment is added.
        showToast(0, getString(txt))
    }

    fun showToast(@DrawableRes img: Int, txt: String) {
        val activity = activity
        if (activity != null && isAdded) {
            if (activity is ParentActivityActions) {
                activity.showToast(img, txt, false)
            }
        }
    }

    /**
     * The Int and String overloads of showToastError and showToastSuccess differ only in parameter
     * type. Here the host resolves the resource id, not this fragment.
     */
    fun showToastError(@StringRes txt: Int) {
        val activity = activity
        if (activity != null && isAdded) {
            if (activity is ParentActivityActions) {
                activity.showToastError(txt)
            }
        }
    }

    fun showToastSuccess(@StringRes txt: Int) {
        val activity = activity
        if (activity != null && isAdded) {
            if (activity is ParentActivityActions) {
                activity.showToastSuccess(txt)
            }
        }
    }

    fun showToastError(txt: String) {
        val activity = activity
        if (activity != null && isAdded) {
            if (activity is ParentActivityActions) {
                activity.showToastError(txt)
            }
        }
    }

    fun showToastSuccess(txt: String) {
        val activity = activity
        if (activity != null && isAdded) {
            if (activity is ParentActivityActions) {
                activity.showToastSuccess(txt)
            }
        }
    }

    fun showRetrySnackBar(onRetry: () -> Unit) {
        // Returns early when the fragment has been detached through a transaction. In that state
        // `activity` can still be non-null, so the isAdded check alone is not relied on.
        if (isDetached) return

        val activity = activity
        if (activity != null && isAdded) {
            if (activity is ParentActivityActions) {
                activity.showRetrySnackBar(onRetry)
            }
        }
    }

    /**
     * With no qualifying host this answers false, so callers fall back to the online path.
     */
    fun shouldGoOffline(): Boolean {
        val activity = activity
        return if (activity != null && isAdded) {
            if (activity is ParentActivityActions) {
                activity.shouldGoOffline()
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * Uses the same fallback as shouldGoOffline: false whenever the host is missing, not added or
     * not a ParentActivityActions.
     */
    fun shouldShowNamePrompt(): Boolean {
        val activity = activity
        return if (activity != null && isAdded) {
            if (activity is ParentActivityActions) {
                activity.shouldShowNamePrompt()
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * The five workout callbacks below pass the same WorkoutClass to the host. onStartClicked maps
     * to a differently named host method, onStartClassClick.
     */
    override fun onClassClicked(cls: WorkoutClass) {
        val activity = activity
        if (activity != null && isAdded) {
            if (activity is ParentActivityActions) {
                activity.onClassClicked(cls)
            }
        }
    }

    override fun onStartClicked(cls: WorkoutClass) {
        val activity = activity
        if (activity != null && isAdded) {
            if (activity is ParentActivityActions) {
                activity.onStartClassClick(cls)
            }
        }
    }

    override fun onMoreActions(cls: WorkoutClass) {
        val activity = activity
        if (activity != null && isAdded) {
            if (activity is ParentActivityActions) {
                activity.onMoreActions(cls)
            }
        }
    }

    override fun onSchedule(cls: WorkoutClass) {
        val activity = activity
        if (activity != null && isAdded) {
            if (activity is ParentActivityActions) {
                activity.onSchedule(cls)
            }
        }
    }

    override fun onSave(cls: WorkoutClass) {
        val activity = activity
        if (activity != null && isAdded) {
            if (activity is ParentActivityActions) {
                activity.onSave(cls)
            }
        }
    }

    /**
     * Hands the CTA action to the host. When the host is missing or unqualified, nothing navigates
     * and the caller is not told.
     */
    fun goNext(action: CtaAction) {
        val activity = activity
        if (activity != null && isAdded) {
            if (activity is ParentActivityActions) {
                activity.goNext(action)
            }
        }
    }

    /**
     * The host must implement ParentActivityActions and must not implement EmptyActivityActions.
     * An activity implementing both gets no call.
     */
    fun updateStatusBarColor(rootView: View, isLightTheme: Boolean) {
        val activity = activity
        if (activity != null && isAdded) {
            // Activities without their own chrome don't handle status bar color
            if (activity is ParentActivityActions && activity !is EmptyActivityActions) {
                activity.updateStatusBarColor(rootView, isLightTheme)
            }
        }
    }
}
