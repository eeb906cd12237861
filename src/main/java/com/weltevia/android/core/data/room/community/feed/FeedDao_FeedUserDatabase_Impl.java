package com.weltevia.android.core.data.room.community.feed;

import androidx.room.RoomDatabase;

/**
 * Room data access for the feed table of FeedUserDatabase: the same table and queries as the
 * public feed's.
 */
public final class FeedDao_FeedUserDatabase_Impl extends FeedDao_FeedPublicDatabase_Impl {
  public FeedDao_FeedUserDatabase_Impl(RoomDatabase __db) {
    super(__db);
  }
}
