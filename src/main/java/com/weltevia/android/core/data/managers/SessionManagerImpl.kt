/*
 * Handles the user session: signing up and logging in through the API, remembering the returned
 * user and its secret, and wiping local state. Every signup and login builds a string parameter
 * map and calls the API on an IO thread. On the main thread it passes the result through
 * storeUserInstance, which stores the user and secret or fails the Single with the server's error.
 * The secret and the filter list live only in memory, and isLoggedIn restores the secret from the
 * stored user, so after a restart it must run before secret is read. logout and clearEverything
 * both reset the filters and clear the database, the visitor id and all shared preferences,
 * differing only in the database call.
 */
package com.weltevia.android.core.data.managers

import android.content.SharedPreferences
import com.weltevia.android.core.ApptivCore
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.repository.UserRepository
import com.weltevia.android.core.data.repository.VisitRepository
import com.weltevia.android.core.data.repository.filter.Filter
import com.weltevia.android.core.data.room.RoomDatabaseController
import com.weltevia.android.core.data.room.user.data.WelteviaUser
import com.weltevia.android.core.error.WelteviaRegistrationException
import com.weltevia.android.core.util.Strings
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Implementation of [SessionManager]
 */
class SessionManagerImpl constructor(private val databaseController: RoomDatabaseController,
                                     private val userRepository: UserRepository,
                                     private val visitRepository: VisitRepository,
                                     private val sharedPreferences: SharedPreferences,
                                     private val apiService: ApiService) : SessionManager {

    /**
     * The init block assigns this through resetFilters, so the filters getter never reads an
     * uninitialised lateinit.
     */
    private lateinit var _filters: List<Filter>
    override val secret: String
        get() = _secret

    /**
     * Only storeUserInstance and isLoggedIn set this, and reading secret before either has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var _secret: String

    init {
        // resetFilters also sets ApptivCore.workouts to null, so constructing this manager clears
        // that shared value.
        resetFilters()
    }

    override var filters: List<Filter>
        get() = _filters
        set(value) {
            _filters = value
        }

    override fun logout() {
        resetFilters()

        databaseController.deleteAll()

        visitRepository.cleanVisitorId()

        // apply() clears the in-memory preferences at once and writes the change to disk
        // asynchronously.
        sharedPreferences.edit().clear().apply()
    }

    override fun clearOfflineFiles() {
         // Only the offline files are removed; filters, visitor id and preferences are kept.
         databaseController.deleteOfflineFiles()
    }

    override fun clearEverything() {
        resetFilters()

        // Using deleteEverything here instead of deleteAll is the only difference from logout.
        databaseController.deleteEverything()

        visitRepository.cleanVisitorId()

        sharedPreferences.edit().clear().apply()
    }

    override fun signup(username: String,
                        password: String,
                        countryCode: String): Single<WelteviaUser> {
        Timber.d("Signing up with email & password.")

        val params = HashMap<String, String>()
        params.put("email", username)
        params.put("password", password)
        params.put("countryCode", countryCode)

        // This overload sends email, password and countryCode; the five-argument overload adds
        // firstName and lastName to the same map.
        return getSignupObservable(params)
    }

    override fun signup(firstName: String,
                        lastName: String,
                        email: String,
                        password: String,
                        countryCode: String): Single<WelteviaUser> {
        Timber.d("Signing up with first name, last name, email & password.")

        val params = HashMap<String, String>()
        params.put("firstName", firstName)
        params.put("lastName", lastName)
        params.put("email", email)
        params.put("password", password)
        params.put("countryCode", countryCode)

        return getSignupObservable(params)
    }

    private fun getSignupObservable(params: Map<String, String>): Single<WelteviaUser> {
        return apiService
                .signUp(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(storeUserInstance())
    }

    override fun signupFacebook(fbToken: String, countryCode: String): Single<WelteviaUser> {
        Timber.d("Signing up with Facebook token.")

        val params = HashMap<String, String>()
        params.put("fbtoken", fbToken)
        params.put("countryCode", countryCode)

        return getSignupObservable(params)
    }

    override fun login(username: String, password: String, countryCode: String): Single<WelteviaUser> {
        Timber.d("Attempting to login with username and pass")
        // logout runs when login is called, not when the returned Single is subscribed. The
        // database and preferences are therefore wiped even if the caller never subscribes or the
        // request fails.
        if (isLoggedIn()) {
            Timber.d("Already logged in, logging out.")

            logout()
        }

        val params = HashMap<String, String>()
        params.put("email", username)
        params.put("password", password)
        params.put("countryCode", countryCode)

        return loginObservable(params)
    }

    private fun loginObservable(params: Map<String, String>): Single<WelteviaUser> =
        apiService
                .login(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(storeUserInstance())

    /**
     * Any non-empty error field fails the Single with WelteviaRegistrationException, even if the
     * call succeeded; a valid user without a secret fails through the !! instead.
     */
    private fun storeUserInstance(): Function<WelteviaUser, WelteviaUser> {
        // observeOn comes before map, so this function, including the repository write, runs on
        // the main thread.
        return Function { user: WelteviaUser ->
            if (isValid(user)) {

                userRepository.user = user

                _secret = user.secret!!
                user
            } else {
                throw Exceptions.propagate(WelteviaRegistrationException(user.error!!))
            }
        }
    }

    private fun isValid(user: WelteviaUser): Boolean {
        // Validity depends only on the error field; no other field of the user is checked.
        return Strings.isEmpty(user.error)
    }

    override fun loginOauth(accessToken: String, refreshToken: String, countryCode: String): Single<WelteviaUser> {
        Timber.d("Attempting to login with oauth")

        val params = HashMap<String, String>()
        params.put("accessToken", accessToken)
        params.put("refreshToken", refreshToken)
        params.put("countryCode", countryCode)

        // OAuth and Facebook logins use the same login endpoint as email login, with different
        // parameter keys. Unlike login, they do not log out an existing session first.
        return loginObservable(params)
    }

    override fun loginFacebook(fbToken: String, countryCode: String): Single<WelteviaUser> {
        Timber.d("Attempting to login with fbtoken")

        val params = HashMap<String, String>()
        params.put("fbtoken", fbToken)
        params.put("countryCode", countryCode)

        return loginObservable(params)
    }

    override fun isLoggedIn(): Boolean{
        val user = userRepository.user

        if (user != null) {
            // Checking login also restores _secret from the stored user, and a stored user whose
            // secret is null makes this throw instead of returning false.
            _secret = user.secret!!
            return true
        }

        return false
    }

    override fun resetFilters() {
        // A shared value on ApptivCore is cleared together with the filter list, so logout and
        // clearEverything reset it too.
        ApptivCore.workouts = null

        _filters = emptyList()
    }

}
