/*
 * reportPostCreated pairs with observePostCreatedEvent, whose Flowable emits Long values. The
 * refresh calls return LiveData<NetworkState> to watch a load, and getFeed and getComments return
 * a Listing of nullable items. The insert, update, delete and clean calls change the stored feed,
 * comments, users and groups.
 */
package com.weltevia.android.core.data.repository.community

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.weltevia.android.core.data.room.community.Comment
import com.weltevia.android.core.data.room.community.FeedItem
import io.reactivex.Flowable

/**
 * Community feeds and comments, paged from the server through local databases.
 */
interface CommunityRepository {
    fun observePostCreatedEvent(): Flowable<Long>

    fun reportPostCreated()

    /**
     * items may be null; type names the feed the items belong to.
     */
    fun insertFeedIntoDb(items: List<FeedItem>?, type: String)

    fun insertCommentsIntoDb(items: List<Comment>?, postId: String)

    fun cleanDB()

    fun cleanComments()

    fun cleanUserDB()

    fun cleanGroupDB()

    fun deletePost(id: String)

    fun updatePost(item: FeedItem)

    fun insertPost(item: FeedItem)

    fun deleteComment(id: String)

    fun updateComment(item: Comment)

    fun insertComment(item: Comment)

    /**
     * Takes the same feed filters as getFeed, without the empty-feed flag.
     */
    fun refreshFeed(typeFeed: String, userId: String?, groupId: String?, feedGroupId: String?): LiveData<NetworkState>

    fun refreshComments(postId: String): LiveData<NetworkState>

    /**
     * The caller hands over a MutableLiveData that the implementation can set to report whether
     * the feed is empty.
     */
    fun getFeed(typeFeed: String, userId: String?, groupId: String?, feedGroupId: String?, isEmptyFeed: MutableLiveData<Boolean>): Listing<FeedItem?>

    fun getComments(postId: String): Listing<Comment?>
}
