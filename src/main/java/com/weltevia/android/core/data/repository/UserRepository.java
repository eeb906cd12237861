/*
 * Synchronous user state, the walled-garden flag, the stored WelteviaUser and the landing-page
 * decision, sits beside Rx calls for past classes and saved lists.
 */
package com.weltevia.android.core.data.repository;

import androidx.annotation.Nullable;

import com.weltevia.android.core.data.model.SavedList;
import com.weltevia.android.core.data.model.SavedListOp;
import com.weltevia.android.core.data.model.WorkoutClass;
import com.weltevia.android.core.data.room.user.data.WelteviaUser;
import com.weltevia.android.core.data.room.user.data.model.UserConfig;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The logged-in user, their taken classes and their saved lists.
 */
public interface UserRepository {
    boolean isInWalledGarden();
    void setCompletedAWorkout();
    /**
     * Nullable: callers must handle the case where no user is set.
     */
    @Nullable WelteviaUser getUser();
    void setUser(WelteviaUser user);
    Single<List<WorkoutClass>> getPastClasses();
    /**
     * configs may be null, so the decision must hold without a UserConfig.
     */
    boolean shouldShowLandingPage(@Nullable UserConfig configs);
    Single<List<SavedList>> getSavedLists();
    Single<SavedList> getSavedList(String listId);
    Single<SavedList> createNewList(String name);
    Single<SavedList> editList(String listId, String name);
    /**
     * Completable because deleting returns no list, unlike create and edit, which return the
     * SavedList.
     */
    Completable deleteList(String listId);
    /**
     * Adding and removing return a SavedListOp rather than the whole SavedList.
     */
    Single<SavedListOp> addWorkoutToList(String listId, WorkoutClass cls);
    Single<SavedListOp> removeWorkoutFromList(String listId, WorkoutClass cls);
}
