/*
 * Caches community feeds and comments in Room databases and exposes them as paged LiveData
 * listings that are filled from the network. A feed type string picks one of four feed databases.
 * getFeed and getComments build a paged list from a DAO data source and attach a boundary
 * callback, which fetches more pages and writes them back through insertFeedIntoDb or
 * insertCommentsIntoDb. refreshFeed and refreshComments fetch from ApiService on the io scheduler,
 * then on a single-thread disk executor clear the matching table and insert the response. A
 * BehaviorSubject carries post-creation timestamps to main-thread observers.
 */
package com.weltevia.android.core.data.repository.community

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.toLiveData
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.room.community.Comment
import com.weltevia.android.core.data.room.community.FeedItem
import com.weltevia.android.core.data.room.community.comments.CommentsDatabase
import com.weltevia.android.core.data.room.community.feed.FeedGroupDatabase
import com.weltevia.android.core.data.room.community.feed.FeedPrivateDatabase
import com.weltevia.android.core.data.room.community.feed.FeedPublicDatabase
import com.weltevia.android.core.data.room.community.feed.FeedUserDatabase
import com.weltevia.android.core.util.autoDispose
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.Executors

/**
 * Network subscriptions are handed to autoDispose together with compositeDisposable, so their
 * lifetime is tied to whoever owns that container; the five databases are public vals.
 */
class CommunityRepositoryImpl(
        val feedPrivate: FeedPrivateDatabase,
        val feedPublic: FeedPublicDatabase,
        val feedUser: FeedUserDatabase,
        val feedGroup: FeedGroupDatabase,
        val comments: CommentsDatabase,
        val compositeDisposable: CompositeDisposable,
        private val apiService: ApiService
) : CommunityRepository {

    /**
     * LATEST backpressure lets a slow main-thread subscriber skip stale timestamps and see only
     * the newest. Because the source is a BehaviorSubject, a new subscriber immediately receives
     * the last value, which is the construction time if nothing was reported yet.
     */
    override fun observePostCreatedEvent(): Flowable<Long> {
        return notifyPostCreatedEvent.toFlowable(BackpressureStrategy.LATEST)
				.observeOn(AndroidSchedulers.mainThread())
	}

	/**
	 * The emitted value is just the current wall-clock time, so every call reaches subscribers of
	 * observePostCreatedEvent as a new event.
	 */
	override fun reportPostCreated() {
        notifyPostCreatedEvent.onNext(System.currentTimeMillis())
    }

	/**
	 * Although declared after the methods that use it, this is initialized during construction,
	 * before any of those methods can run.
	 */
	private val notifyPostCreatedEvent = BehaviorSubject.createDefault(System.currentTimeMillis())

    /**
     * Runs synchronously on the calling thread; refreshFeed calls it on the disk executor, and the
     * boundary callback receives it as a function reference. "user" maps to feedPrivate and
     * "other" to feedUser, while "program", "group" and "enterprise_subgroup" share feedGroup. A
     * null list or an unmatched type writes nothing.
     */
    override fun insertFeedIntoDb(items: List<FeedItem>?, type: String) {
        if (items != null) {
            when (type) {
                "public" -> feedPublic.runInTransaction {
                    feedPublic.dao().insert(items)
                }
                "user" -> feedPrivate.runInTransaction {
                    feedPrivate.dao().insert(items)
                }
                "other" -> feedUser.runInTransaction {
                    feedUser.dao().insert(items)
                }
                "program" -> feedGroup.runInTransaction {
                    feedGroup.dao().insert(items)
                }
                "group" -> feedGroup.runInTransaction {
                    feedGroup.dao().insert(items)
                }
                "enterprise_subgroup" -> feedGroup.runInTransaction {
                    feedGroup.dao().insert(items)
                }
            }
        }
    }

    /**
     * Mutates each passed comment to carry postId before the insert, so the rows are stored under
     * the post that getComments pages by; a null list does nothing.
     */
    override fun insertCommentsIntoDb(items: List<Comment>?, postId: String) {
        if (items != null) {
            for (comment in items) {
                comment.postId = postId
            }
            comments.runInTransaction {
                comments.dao().insert(items)
            }
        }
    }

    /**
     * Each table is cleared in its own transaction, one after another on the disk thread, so a
     * failure partway leaves the earlier tables already cleared.
     */
    override fun cleanDB(){
        DISK_IO.execute {
            feedPrivate.runInTransaction { feedPrivate.dao().clearDb() }
            feedPublic.runInTransaction { feedPublic.dao().clearDb() }
            feedUser.runInTransaction { feedUser.dao().clearDb() }
            feedGroup.runInTransaction { feedGroup.dao().clearDb() }
            comments.runInTransaction { comments.dao().clearDb() }
        }
    }

    override fun cleanComments() {
        DISK_IO.execute {
            comments.runInTransaction {
                comments.dao().clearDb()
            }
        }
    }

    override fun cleanUserDB(){
        DISK_IO.execute {
            feedUser.runInTransaction { feedUser.dao().clearDb() }
        }
    }

    /**
     * feedGroup is shared by the group, program and enterprise_subgroup feeds, so this clears all
     * three.
     */
    override fun cleanGroupDB(){
        DISK_IO.execute {
            feedGroup.runInTransaction { feedGroup.dao().clearDb() }
        }
    }

    /**
     * Removes the post from the private, public and group feeds; feedUser is not touched here.
     */
    override fun deletePost(id: String) {
        DISK_IO.execute {
            feedPrivate.runInTransaction { feedPrivate.dao().deletePost(id) }
            feedPublic.runInTransaction { feedPublic.dao().deletePost(id) }
            feedGroup.runInTransaction { feedGroup.dao().deletePost(id) }
        }
    }

    /**
     * Applies the same item to all four feed databases, each in its own transaction.
     */
    override fun updatePost(item: FeedItem){
        DISK_IO.execute {
            feedPrivate.runInTransaction { feedPrivate.dao().update(item) }
            feedPublic.runInTransaction { feedPublic.dao().update(item) }
            feedUser.runInTransaction { feedUser.dao().update(item) }
            feedGroup.runInTransaction { feedGroup.dao().update(item) }
        }
    }

	/**
	 * Writes to the private and public feeds with insert and to the group feed with update;
	 * feedUser is not written.
	 */
	override fun insertPost(item: FeedItem) {
		DISK_IO.execute {
			feedPrivate.runInTransaction { feedPrivate.dao().insert(item) }
			feedPublic.runInTransaction { feedPublic.dao().insert(item) }
			feedGroup.runInTransaction { feedGroup.dao().update(item) }
		}
	}

    override fun deleteComment(id: String) {
        DISK_IO.execute {
            comments.runInTransaction { comments.dao().deleteComment(id) }
        }
    }

    override fun updateComment(item: Comment){
        DISK_IO.execute {
            comments.runInTransaction { comments.dao().update(item) }
        }
    }

	override fun insertComment(item: Comment) {
		DISK_IO.execute {
			comments.runInTransaction { comments.dao().insert(item) }
		}
	}

    /**
     * The returned LiveData starts at LOADING. Three branches: "other" with a userId refreshes
     * feedUser, any group type with both ids refreshes feedGroup, and everything else calls
     * getFeed with the type. For example, "group" with a null feedGroupId falls to the last
     * branch, whose when matches nothing, yet LOADED is still posted.
     */
    override fun refreshFeed(typeFeed: String, userId: String?, groupId: String?, feedGroupId: String?): LiveData<NetworkState> {
        val data = MutableLiveData<NetworkState>()
        data.value = NetworkState.LOADING
        if (typeFeed == "other" && userId != null) {
            autoDispose(apiService.getUserFeed(userId, "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        response ->
                        DISK_IO.execute {
                            feedUser.runInTransaction {
                                feedUser.dao().clearDb()
                                insertFeedIntoDb(response.feedItems, typeFeed)
                            }
                            data.postValue(NetworkState.LOADED)
                        }
                    },{
                        // The error callback runs on the main thread, where setting value directly
                        // is allowed.
                        data.value = NetworkState.error("Couldn't get feed, please try again")
                    }), compositeDisposable)
        }
        else if ((typeFeed == "group" || typeFeed == "program" || typeFeed == "enterprise_subgroup")&& groupId != null && feedGroupId != null) {
            autoDispose(apiService.getFeedGroup(groupId, feedGroupId,"")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        resp ->
                        DISK_IO.execute {
                            feedGroup.runInTransaction {
                                feedGroup.dao().clearDb()
                                insertFeedIntoDb(resp.feedItems, typeFeed)
                            }
                            data.postValue(NetworkState.LOADED)
                        }
                    },{
                        data.value = NetworkState.error("Couldn't get feed, please try again")
                    }), compositeDisposable)
        }
        else {
            autoDispose(apiService.getFeed(typeFeed, "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        response ->
                        DISK_IO.execute {
                            // Only "public" and "user" are handled here; other types reaching this
                            // branch neither clear nor insert.
                            when (typeFeed) {
                                "public" -> feedPublic.runInTransaction {
                                    feedPublic.dao().clearDb()
                                    insertFeedIntoDb(response.feedItems, typeFeed)
                                }
                                "user" -> feedPrivate.runInTransaction {
                                    feedPrivate.dao().clearDb()
                                    insertFeedIntoDb(response.feedItems, typeFeed)
                                }
                            }
                            data.postValue(NetworkState.LOADED)
                        }
                    },{
                        it.printStackTrace()
                        data.value = NetworkState.error("Couldn't get feed, please try again")
                    }), compositeDisposable)
        }
        // Returned before the request completes; observers see LOADING, then LOADED or an error.
        return data
    }

    /**
     * clearDb empties the whole comments table, not only this post's rows, before the fresh
     * comments are inserted.
     */
    override fun refreshComments(postId: String): LiveData<NetworkState>{
        val data = MutableLiveData<NetworkState>()
        data.value = NetworkState.LOADING
        autoDispose(apiService.getComments(postId, "comment", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    response ->
                    DISK_IO.execute {
                        comments.runInTransaction {
                            comments.dao().clearDb()
                            insertCommentsIntoDb(response.comments, postId)
                        }
                        data.postValue(NetworkState.LOADED)
                    }
                },{
                    data.value = NetworkState.error("Couldn't get feed, please try again")
                }), compositeDisposable)
        return data
    }

    override fun getFeed(typeFeed: String, userId: String?, groupId: String?, feedGroupId: String?, isEmptyFeed: MutableLiveData<Boolean>): Listing<FeedItem?> {
        // The boundary callback loads further pages on NETWORK_IO and stores them through
        // insertFeedIntoDb, updating isEmptyFeed and its own networkState.
        val boundaryCallback = FeedBoundaryCallback(typeFeed, userId, groupId, feedGroupId, apiService, this::insertFeedIntoDb, NETWORK_IO, isEmptyFeed)
        val refreshTrigger = MutableLiveData<Unit>()
        // switchMap calls refreshFeed again each time refreshTrigger is set and exposes the newest
        // call's state, so a refresh started earlier no longer feeds refreshState.
        val refreshState = Transformations.switchMap(refreshTrigger) {
            refreshFeed(typeFeed, userId, groupId, feedGroupId)
        }
        // Any unknown type falls back to the public feed's data source.
        val dataSourceFactory = when(typeFeed){
            "public" -> feedPublic.dao().posts()
            "user" -> feedPrivate.dao().posts()
            "other" -> feedUser.dao().posts()
            "group" -> feedGroup.dao().posts()
            "program" -> feedGroup.dao().posts()
            "enterprise_subgroup" -> feedGroup.dao().posts()
            else -> feedPublic.dao().posts()
        }
        // Builds LiveData of PagedList from the Room data source factory in pages of 25 items; the
        // boundary callback is invoked when the list is empty or its end is reached.
        val livePagedList = dataSourceFactory.toLiveData(pageSize = 25, boundaryCallback = boundaryCallback)
        // retry reruns the helper's failed requests; refresh sets the trigger with setValue, so it
        // must be called on the main thread.
        return Listing(pagedList = livePagedList,
                networkState = boundaryCallback.networkState,
                retry = {
                    boundaryCallback.helper.retryAllFailed()
                },
                refresh = {
                    refreshTrigger.value = null
                },
                refreshState = refreshState
        )
    }

	/**
	 * Same wiring as getFeed but scoped to one post, with refreshComments behind the trigger.
	 */
	override fun getComments(postId: String): Listing<Comment?> {
        val boundaryCallback = CommentBoundaryCallback(postId, apiService, this::insertCommentsIntoDb, NETWORK_IO)
        val refreshTrigger = MutableLiveData<Unit>()
        val refreshState = Transformations.switchMap(refreshTrigger) {
            refreshComments(postId)
        }
        val dataSourceFactory = comments.dao().comments(postId)
        val livePagedList = dataSourceFactory.toLiveData(pageSize = 25, boundaryCallback = boundaryCallback)
        return Listing(pagedList = livePagedList,
                networkState = boundaryCallback.networkState,
                retry = {
                    boundaryCallback.helper.retryAllFailed()
                },
                refresh = {
                    refreshTrigger.value = null
                },
                refreshState = refreshState
        )
    }

    /**
     * A single thread runs every queued disk task in submission order, so a clear followed by an
     * insert from these methods cannot interleave.
     */
    private val DISK_IO = Executors.newSingleThreadExecutor()
    /**
     * Five threads are shared by all boundary callbacks this repository creates for their network
     * work.
     */
    private val NETWORK_IO = Executors.newFixedThreadPool(5)

}
