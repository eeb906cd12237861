/*
 * Keeps a visitor ID, stored in SharedPreferences under "visitorId", and a local pool of visit IDs
 * held in visitIdDataSource, fetching both from ApiService. The constructor reads the pool size
 * off the main thread, then wires three streams: a visitor fetch, a visit-ID fetch, and a count
 * watcher that triggers the visit-ID fetch. Callers start requests through fetchVisitor,
 * fetchVisitIds or prefetch and read results through visitorId and visitId, which cache the value
 * in memory and publish it to the observe streams.
 */
package com.weltevia.android.core.data.repository

import android.content.SharedPreferences

import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.managers.MetadataProvider
import com.weltevia.android.core.data.room.visitIds.data.VisitId
import com.weltevia.android.core.data.room.visitIds.repository.VisitIdDataSource
import com.weltevia.android.core.util.autoDispose
import com.weltevia.android.core.util.notEmpty

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import timber.log.Timber

class VisitRepositoryImpl(
  private val sharedPref: SharedPreferences,
  private val visitIdDataSource: VisitIdDataSource,
  metadata: MetadataProvider,
  private val apiService: ApiService
) : VisitRepository {

  private var currentVisitIdSource: BehaviorSubject<String> = BehaviorSubject.create()
  private var currentVisitorIdSource: BehaviorSubject<String> = BehaviorSubject.create()

  private var currentVisitId: String? = null
  private var currentVisitorId: String? = null

  /**
   * Each flag is set when a request starts and cleared on success or error, so triggers that
   * arrive while a request is in flight are dropped.
   */
  private var isLoadingVisitorId = false
  private var isLoadingVisitIds = false
  /**
   * Last known pool size: set once at init, then updated by the refill stream on every count
   * change.
   */
  private var visitIdsCount = 0

  private val visitorIdLoadNotifier: PublishSubject<Boolean> = PublishSubject.create()
  private val visitIdsLoadNotifier: PublishSubject<Boolean> = PublishSubject.create()

  /**
   * Emits the current (threshold, max) pair each time the notifier fires, using 30 and 100 until
   * metadata arrives; nothing is emitted before the first notification.
   */
  private val visitIdsLoadStream: Flowable<Pair<Int, Int>> =
    Flowable.combineLatest(visitIdsLoadNotifier.toFlowable(BackpressureStrategy.LATEST),
      metadata.requestMetadata().map {
        Pair(
          it.visitIdRefreshThreshold,
          it.visitIdMaxCount
        )
      }.startWith(Pair(30, 100)),
      BiFunction { _: Boolean, pair ->
        pair
      })

  /**
   * Pairs every pool count change with the latest threshold, which defaults to 30.
   */
  private val visitIdsRefillStream: Flowable<Pair<Int, Int>> =
    Flowable.combineLatest(visitIdDataSource.observeVisitIdsCountChange(),
      metadata.requestMetadata().map {
        it.visitIdRefreshThreshold
      }.startWith(30),
      BiFunction { visitIdsCount: Int, threshold: Int ->
        Pair(visitIdsCount, threshold)
      })

  private val disposables = CompositeDisposable()
  private val initialized: BehaviorSubject<Boolean> = BehaviorSubject.create()

  override fun observeInit(): Flowable<Boolean> {
    return initialized
      .toFlowable(BackpressureStrategy.BUFFER)
      .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * Emits true on initialized only after the streams are wired. On failure it emits false,
   * initWithVisitId never runs, and later fetch triggers have nothing listening to them.
   */
  init {
    visitIdDataSource.getVisitIdsCount()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        initWithVisitId(it)
        initialized.onNext(true)
      }, {
        Timber.e(it)
        initialized.onNext(false)
      })
      .autoDispose(disposables)
  }

  private fun initWithVisitId(visitId: Int) {
    visitIdsCount = visitId

    // Errors from getVisitor are logged and turned into an empty result, so this stream stays
    // alive for the next trigger.
    visitorIdLoadNotifier
      .toFlowable(BackpressureStrategy.LATEST)
      .filter { !isLoadingVisitorId }
      .map { isLoadingVisitorId = true; it }
      .flatMap {
        apiService.getVisitor().subscribeOn(Schedulers.io()).toFlowable()
          .doOnError { e -> Timber.e(e); isLoadingVisitorId = false }
          .onErrorResumeNext(Flowable.empty())
      }
      .map { visitor ->
        val id = visitor.visitorId
        // The ID is persisted before the flag is cleared and before observers see it. The
        // in-memory currentVisitorId is not set here; visitorId() picks the ID up from storage
        // later.
        storeVisitorId(id)
        isLoadingVisitorId = false
        return@map id
      }
      .observeOn(AndroidSchedulers.mainThread())
      .doOnError { isLoadingVisitorId = false }
      .subscribe({
        currentVisitorIdSource.onNext(it)
      }, {
        Timber.e(it)
      })
      .autoDispose(disposables)

    // Requests IDs only when the current count (read at start, then kept by the refill stream) is
    // below the refresh threshold, and asks for the gap up to the max: with a count of 10 and
    // defaults 30/100 it fetches 90.
    visitIdsLoadStream
      .subscribeOn(Schedulers.io())
      .filter { !isLoadingVisitIds }
      .filter { visitIdsCount < it.first }
      .map { isLoadingVisitIds = true; return@map it.second - visitIdsCount }
      .flatMap {
        apiService.getVisitIds(it).subscribeOn(Schedulers.io()).toFlowable()
          .doOnError { e -> Timber.e(e); isLoadingVisitIds = false }
          .onErrorResumeNext(Flowable.empty())
      }
      .map {
        // Each returned ID is inserted one at a time; the map yields Unit, so the subscriber
        // ignores its value.
        it.visitIds.forEach {
          visitIdDataSource.insert(VisitId(it))
        }
        isLoadingVisitIds = false
      }
      .observeOn(AndroidSchedulers.mainThread())
      .doOnError { isLoadingVisitIds = false }
      .subscribe({
        // no-op
      }, {
        Timber.e(it)
      })
      .autoDispose(disposables)

    // With a count of 10 and a threshold of 30, this emits a trigger, and the load stream then
    // fetches 90. With a count of 40 it stays silent.
    visitIdsRefillStream
      .doOnNext { visitIdsCount = it.first }
      .filter {
        it.first < it.second
      }.subscribe({
        visitIdsLoadNotifier.onNext(true)
      }, {
        Timber.e(it)
      })
      .autoDispose(disposables)
  }

  override fun fetchVisitor() {
    // A visitor ID that is already stored is never fetched again until cleanVisitorId removes it.
    if (getStoredVisitorId() == null) visitorIdLoadNotifier.onNext(true)
  }

  override fun fetchVisitIds() {
    // Fires without checks; the load stream's filters decide whether a request is actually made.
    visitIdsLoadNotifier.onNext(true)
  }

  override fun observeVisitId(): Flowable<String> {
    return currentVisitIdSource.toFlowable(BackpressureStrategy.LATEST)
      .observeOn(AndroidSchedulers.mainThread())
  }

  override fun observeVisitorId(): Flowable<String> {
    return currentVisitorIdSource.toFlowable(BackpressureStrategy.LATEST)
      .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * Prefers the in-memory value. Otherwise it reads the stored ID, caches it and publishes it, and
   * returns null when neither holds a non-empty value.
   */
  override fun visitorId(): String? {
    return if (currentVisitorId.notEmpty()) {
      currentVisitorId
    } else {
      if (getStoredVisitorId().notEmpty()) {
        val id = getStoredVisitorId()
        if (id != null) {
          currentVisitorId = id
          currentVisitorIdSource.onNext(id)
          id
        } else null
      } else null
    }
  }

  override fun visitId(): String? {
    return if (currentVisitId.notEmpty()) {
      currentVisitId
    } else {
      // Falls back to the data source, then caches the ID and publishes it, the same way
      // visitorId() does.
      val stored = visitIdDataSource.getVisitId()
      if (stored.notEmpty()) {
        val id = stored
        if (id != null) {
          currentVisitId = id
          currentVisitIdSource.onNext(id)
          id
        } else null
      } else null
    }
  }

  override fun getStoredVisitorId(): String? {
    return sharedPref.getString("visitorId", null)
  }

  override fun storeVisitorId(visitorId: String) {
    val editor = sharedPref.edit()
    editor.putString("visitorId", visitorId)
    // commit writes synchronously, on the IO thread when called from the visitor stream.
    editor.commit()
  }

  /**
   * Clears both cached IDs and the stored visitor ID, so the next fetchVisitor call requests a new
   * visitor; apply writes asynchronously.
   */
  override fun cleanVisitorId() {
    currentVisitorId = null
    currentVisitId = null
    val editor = sharedPref.edit()
    editor.remove("visitorId")
    editor.apply()
  }

  override fun prefetch() {
    fetchVisitor()
    fetchVisitIds()
  }
}
