/*
 * Keeps a queue of questionnaire answers that survives restarts by writing it as JSON to a file in
 * the app's files directory, and sends that queue to the server when the app is online.
 * sendCachedData reads the file on an IO thread, delivers the list on the main thread and passes a
 * non-empty list to submitQueue. While the offline flag is set, submitQueue only saves the queue.
 * Otherwise it posts a snapshot of the queue and then rewrites the file with whatever is left,
 * whether the call succeeds or fails. All subscriptions are held in one CompositeDisposable.
 */
package com.weltevia.android.core.data.managers

import android.content.Context
import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.DataResponse
import com.weltevia.android.core.data.model.UserAnswersResponse
import com.weltevia.android.core.util.autoDispose
import com.weltevia.android.core.util.runOnBackground
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import timber.log.Timber

class QuestionnaireV3ManagerImpl(private val context: Context,
                                 private val apiService: ApiService,
                                 private val appConfig:AppConfig) : QuestionnaireV3Manager {

    private val gson: Gson = Gson()
    private val compositeDisposable = CompositeDisposable()
    
    override fun sendCachedData() {
        Timber.d("sendCachedData")
        // While offline the cache file is not even read, and submitQueue checks the same flag
        // again.
        if (!appConfig.appFlags.isOffline){
            val disposable = deserializeResponses().subscribe({
                if (it.isNotEmpty()) {
                    Timber.d("sendCachedData ${it.size}")
                    submitQueue(it.toMutableList())
                } else {
                    Timber.d("cache is empty")
                }
            }, {
                Timber.e(it)
            })

            disposable.autoDispose(compositeDisposable)
        }  else {
            Timber.d("sendCachedData not executed, we are offline")
        }
    }

    override fun submitQueue(submitionQueue: MutableList<DataResponse>) {
        //queue is freezen while the app is offline (no api calls)
        if (appConfig.appFlags.isOffline) {
            serializeResponses(submitionQueue)
            return
        }

        // The snapshot is taken before the call, so a success removes only the items that were
        // actually sent. For example, if 3 are sent and 1 is added during the request, 1 stays
        // queued and is written to the file.
        val executingData = submitionQueue.toList()

        Timber.d("Push queue: ${submitionQueue.size}")
        compositeDisposable.add(apiService.sendOnboardingQuestionnaireFormV3(UserAnswersResponse(executingData))
                .subscribe({
                    executingData.forEach {
                        submitionQueue.remove(it)
                    }

                    // Writing the remainder, even an empty list, replaces the old file content, so
                    // sent answers are not read back as cached on the next sendCachedData.
                    serializeResponses(submitionQueue)

                    Timber.d("Answers submitted, on queue: ${submitionQueue.size}")
                }, {
                    Timber.d("Error submitting , queue: ${submitionQueue.size}")
                    // Nothing is removed on failure, so the whole queue is written back for a
                    // later sendCachedData.
                    serializeResponses(submitionQueue)
                }))
    }

    fun serializeResponses(submitionQueue: List<DataResponse>){
        Timber.d("serializeResponses ${submitionQueue.size}")

        runOnBackground {
            val file = File(context.filesDir, CACHE_FILE_NAME)

            // writeText overwrites the whole file, so each call replaces the previous cache
            // instead of appending to it.
            file.writeText(gson.toJson(submitionQueue))
        }
    }

    private fun deserializeResponses(): Single<List<DataResponse>> {
        Timber.d("deserializeResponses")

        return Single.create<List<DataResponse>> { emitter->
            try {
                val file = File(context.filesDir, CACHE_FILE_NAME)

                if (file.exists()) {
                    // The TypeToken keeps the generic element type, so Gson builds DataResponse
                    // objects rather than plain maps.
                    val cachedQueue = gson.fromJson<List<DataResponse>>(file.readText(), object : TypeToken<List<DataResponse>>() {}.type)

                    emitter.onSuccess(cachedQueue)
                } else {
                    Timber.d("cache file does not exist")

                    emitter.onSuccess(emptyList())
                }
            } catch (e: Exception) {
                e.printStackTrace()

                Timber.e("Error reading cache file")

                // Read and parse errors are reported as an empty cache, so a subscriber sees an
                // empty list instead of an error.
                emitter.onSuccess(emptyList())
            }

        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    companion object {
        const val CACHE_FILE_NAME = "questionnaire_cache.json"
    }
}
