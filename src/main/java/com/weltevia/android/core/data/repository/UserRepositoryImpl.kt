/*
 * Joins the locally stored user record from WelteviaUserDataSource with network calls on
 * ApiService for past classes and saved lists. Local reads go through getUser, which blocks the
 * calling thread. Every network call is returned as an Rx type subscribed on the io scheduler and
 * delivered on the Android main thread. Request bodies are single-entry maps built at the call
 * site.
 */
package com.weltevia.android.core.data.repository

import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.SavedList
import com.weltevia.android.core.data.model.SavedListOp
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.room.user.data.WelteviaUser
import com.weltevia.android.core.data.room.user.data.model.UserConfig
import com.weltevia.android.core.data.room.user.repository.WelteviaUserDataSource

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.LinkedHashMap

class UserRepositoryImpl(
    private val userSource: WelteviaUserDataSource,
    private val apiService: ApiService
) : UserRepository {

    /**
     * Gives false when no user is stored.
     */
    override fun isInWalledGarden(): Boolean = getUser()?.isInWalledGarden ?: false

    /**
     * Read-modify-write of the stored user: a null count counts as 0 (null becomes 1, 3 becomes
     * 4), the walled-garden flag is cleared, and the user is saved back; with no stored user
     * nothing is written.
     */
    override fun setCompletedAWorkout() {
        getUser()?.apply {
            workoutsFinished = (workoutsFinished ?: 0) + 1
            isInWalledGarden = false
        }?.let { user ->
            userSource.setUser(user)
        }
    }

    /**
     * blockingGet waits for the data source's Single and rethrows its error, so isInWalledGarden
     * and setCompletedAWorkout block and can throw too.
     */
    override fun getUser(): WelteviaUser? =
        userSource.getUser().blockingGet()

    override fun setUser(user: WelteviaUser) {
        userSource.setUser(user)
    }

    override fun getPastClasses(): Single<List<WorkoutClass>> {
        return apiService.getPastClasses()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Uses no repository state; a null config gives false.
     */
    override fun shouldShowLandingPage(configs: UserConfig?): Boolean {
        return configs?.shouldShowLanding ?: false
    }

    override fun getSavedLists(): Single<List<SavedList>> {
        return apiService.getSavedLists()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getSavedList(listId: String): Single<SavedList> {
        return apiService.getSavedList(listId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The body carries one key, e.g. name "Leg day" sends {"name": "Leg day"}; editList below
     * builds the same shape.
     */
    override fun createNewList(name: String): Single<SavedList> {
        return apiService.createNewList(LinkedHashMap<String, String>().apply { put("name", name) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun editList(listId: String, name: String): Single<SavedList> {
        return apiService.editList(listId, LinkedHashMap<String, String>().apply { put("name", name) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Completable reports only completion or an error, with no returned list.
     */
    override fun deleteList(listId: String): Completable {
        return apiService.deleteList(listId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The workout id goes in the body under "workoutId", whereas removal passes it as a plain
     * argument.
     */
    override fun addWorkoutToList(listId: String, cls: WorkoutClass): Single<SavedListOp> {
        return apiService.addWorkoutToList(listId, LinkedHashMap<String, String>().apply { put("workoutId", cls.id) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun removeWorkoutFromList(
        listId: String,
        cls: WorkoutClass
    ): Single<SavedListOp> {
        return apiService.removeWorkoutFromList(listId, cls.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
