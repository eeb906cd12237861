package com.weltevia.android.core.data.room.community.feed;

import androidx.room.RoomDatabase;

/**
 * Room data access for the feed table of FeedGroupDatabase: the same table and queries as the
 * public feed's.
 */
public final class FeedDao_FeedGroupDatabase_Impl extends FeedDao_FeedPublicDatabase_Impl {
  public FeedDao_FeedGroupDatabase_Impl(RoomDatabase __db) {
    super(__db);
  }
}
