/*
 * Covers downloaded classes, looked up per WorkoutClass for media paths, download state and
 * transfer id, and a stack of OfflineCompletedWorkout records for taken classes. The
 * updateClsTaken, updateTimeElapsed and feedback calls take no record identifier, while
 * removeAllDone names the records it drops.
 */
package com.weltevia.android.core.data.repository;

import androidx.annotation.Nullable;

import com.weltevia.android.core.data.model.Schedule;
import com.weltevia.android.core.data.model.ValidateWorkouts;
import com.weltevia.android.core.data.model.WorkoutClass;
import com.weltevia.android.core.data.room.offlinecomplete.data.OfflineCompletedWorkout;
import com.weltevia.android.core.data.room.workoutinfo.data.WorkoutInfo;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Downloaded classes and their files, and the taken classes not yet reported to the server.
 */
public interface OfflineRepository {
    /**
     * Each of the three URL getters is nullable, so callers must handle null.
     */
    @Nullable String getOfflineUrl(WorkoutClass cls);
    @Nullable String getOfflineMusicUrl(WorkoutClass cls);
    @Nullable String getOfflineVoiceUrl(WorkoutClass cls);
    boolean isDownloadingOfflineCls(WorkoutClass cls);
    boolean isAvailableOffline(WorkoutClass cls);
    /**
     * Returns a boxed, nullable Integer, so unboxing it to int without a null check can throw
     * NullPointerException.
     */
    @Nullable Integer getTransferId(WorkoutClass cls);
    List<WorkoutClass> getAllOfflineCls();
    void cleanAllOfflineCls();
    void addOfflineCls(WorkoutClass cls);
    void removeOfflineCls(WorkoutClass cls);
    void removeAll();
    List<OfflineCompletedWorkout> getStackDone();
    @Nullable OfflineCompletedWorkout getLastDone();
    /**
     * source, campaign and info may be null; offline records whether the class was taken without a
     * connection.
     */
    void addClsTaken(WorkoutClass cls, boolean offline, @Nullable String source, @Nullable String campaign, @Nullable WorkoutInfo info);
    void updateClsTakenWorkoutInfo(@Nullable WorkoutInfo info);
    void updateClsTakenFeedback(String feedback, int rating);
    /**
     * Each Boolean is boxed and nullable, so a flag can be left unset rather than false.
     */
    void updateClsTakenFeedbackSurvey(@Nullable String feedbackSurvey, @Nullable Boolean liked_trainer, @Nullable Boolean disliked_trainer,
                                      @Nullable Boolean liked_music, @Nullable Boolean disliked_music,
                                      @Nullable Boolean difficulty_too_easy, @Nullable Boolean difficulty_too_hard);
    void updateTimeElapsed(long timeElapsed, long maxTimeElapsed);
    void updateCompleted(WorkoutClass workout);
    void updateSavedList(WorkoutClass workout, @Nullable List<String> savedLists);
    void updateSchedule(WorkoutClass workout, @Nullable Schedule schedule);
    /**
     * Takes the records to drop as a list of the same element type getStackDone returns.
     */
    void removeAllDone(List<OfflineCompletedWorkout> list);
    void cleanBatchTakenData();
    /**
     * Emits the URI of a readable temp copy of the downloaded file key.
     */
    Observable<String> createTemp(String key);
    /**
     * checkOfflineWorkouts yields a Single list of strings, and cleanWorkouts takes a list of
     * strings named validWorkouts, so the result of one can be passed to the other.
     */
    Single<List<String>> checkOfflineWorkouts(ValidateWorkouts validateWorkouts);
    void cleanWorkouts(List<String> validWorkouts);
}
