/*
 * Registers each Room database as a Koin singleton built on the application context, then its DAO
 * and data source as singletons over it. The whole app therefore shares one database object per
 * file. None of the builders calls fallbackToDestructiveMigration. When a file's schema version
 * changes, Room needs a registered migration for every step, or it throws when the database is
 * opened. Data sources never build databases themselves; they reach them only through the DAO
 * singletons resolved here.
 */
package com.weltevia.android.module

import androidx.room.Room
import com.weltevia.android.core.data.room.RoomDatabaseController
import com.weltevia.android.core.data.room.community.comments.CommentsDatabase
import com.weltevia.android.core.data.room.community.feed.FeedGroupDatabase
import com.weltevia.android.core.data.room.community.feed.FeedPrivateDatabase
import com.weltevia.android.core.data.room.community.feed.FeedPublicDatabase
import com.weltevia.android.core.data.room.community.feed.FeedUserDatabase
import com.weltevia.android.core.data.room.exposure.repository.ExposureLogDataSource
import com.weltevia.android.core.data.room.exposure.repository.ExposureLogDatabase
import com.weltevia.android.core.data.room.offlinecomplete.repository.OfflineCompletedWorkoutDataSource
import com.weltevia.android.core.data.room.offlinecomplete.repository.OfflineCompletedWorkoutDatabase
import com.weltevia.android.core.data.room.offlineworkout.repository.OfflineWorkoutDataSource
import com.weltevia.android.core.data.room.offlineworkout.repository.OfflineWorkoutDatabase
import com.weltevia.android.core.data.room.search.repository.RecentSearchesDataSource
import com.weltevia.android.core.data.room.search.repository.RecentSearchesDatabase
import com.weltevia.android.core.data.room.user.repository.WelteviaUserDataSource
import com.weltevia.android.core.data.room.user.repository.WelteviaUserDatabase
import com.weltevia.android.core.data.room.visitIds.repository.VisitIdDataSource
import com.weltevia.android.core.data.room.visitIds.repository.VisitIdDatabase
import com.weltevia.android.core.data.room.workoutinfo.repository.WorkoutInfoDataSource
import com.weltevia.android.core.data.room.workoutinfo.repository.WorkoutInfoDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The Room databases, their DAOs and the data sources over them. The data sources read and write
 * on the calling thread in places (user, visit ids, downloads), so those databases allow main
 * thread queries. The community databases are only used from background executors.
 */
val roomModule = module {

    // The migrations chain one version at a time, 1→2 through 9→10. A file left at any of versions
    // 1 to 9 is upgraded step by step. A later schema version needs its own MIGRATION added to
    // this list.
    single {
        Room.databaseBuilder(androidContext(), WelteviaUserDatabase::class.java, "weltevia_user.db")
                .addMigrations(WelteviaUserDatabase.MIGRATION_1_2, WelteviaUserDatabase.MIGRATION_2_3,
                        WelteviaUserDatabase.MIGRATION_3_4, WelteviaUserDatabase.MIGRATION_4_5,
                        WelteviaUserDatabase.MIGRATION_5_6, WelteviaUserDatabase.MIGRATION_6_7,
                        WelteviaUserDatabase.MIGRATION_7_8, WelteviaUserDatabase.MIGRATION_8_9,
                        WelteviaUserDatabase.MIGRATION_9_10)
                .allowMainThreadQueries()
                .build()
    }
    // The DAO comes from the singleton database, so every user of the DAO shares that database's
    // connection pool.
    single { get<WelteviaUserDatabase>().welteviaUserDao() }
    // get() resolves to the DAO singleton above, inferred from the data source's constructor
    // parameter type.
    single { WelteviaUserDataSource(get()) }

    // No migrations are registered here, so any change to this database's version needs one added
    // before release.
    single {
        Room.databaseBuilder(androidContext(), OfflineWorkoutDatabase::class.java, "offline_workouts.db")
                .allowMainThreadQueries()
                .build()
    }
    single { get<OfflineWorkoutDatabase>().offlineWorkoutDao() }
    single { OfflineWorkoutDataSource(get()) }

    // Three steps, 1→2, 2→3 and 3→4. The constants use their own OFFLINE_COMPLETE_ prefix.
    single {
        Room.databaseBuilder(androidContext(), OfflineCompletedWorkoutDatabase::class.java, "offline_completed_workouts.db")
                .addMigrations(OfflineCompletedWorkoutDatabase.OFFLINE_COMPLETE_MIGRATION_1_2,
                        OfflineCompletedWorkoutDatabase.OFFLINE_COMPLETE_MIGRATION_2_3,
                        OfflineCompletedWorkoutDatabase.OFFLINE_COMPLETE_MIGRATION_3_4)
                .allowMainThreadQueries()
                .build()
    }
    single { get<OfflineCompletedWorkoutDatabase>().offlineCompletedDao() }
    single { OfflineCompletedWorkoutDataSource(get()) }

    // One migration, 1→2.
    single {
        Room.databaseBuilder(androidContext(), WorkoutInfoDatabase::class.java, "workout_info.db")
                .addMigrations(WorkoutInfoDatabase.MIGRATION_1_2)
                .allowMainThreadQueries()
                .build()
    }
    single { get<WorkoutInfoDatabase>().workoutInfoDao() }
    single { WorkoutInfoDataSource(get()) }

    // Like the offline workouts database, it has no migrations and allows main-thread queries.
    single {
        Room.databaseBuilder(androidContext(), RecentSearchesDatabase::class.java, "recent_searches.db")
                .allowMainThreadQueries()
                .build()
    }
    single { get<RecentSearchesDatabase>().recentSearchesDao() }
    single { RecentSearchesDataSource(get()) }

    single {
        Room.databaseBuilder(androidContext(), VisitIdDatabase::class.java, "visit_ids.db")
                .allowMainThreadQueries()
                .build()
    }
    single { get<VisitIdDatabase>().visitIdDao() }
    single { VisitIdDataSource(get()) }

    // Built like the visit ids database: no migrations, main-thread queries allowed.
    single {
        Room.databaseBuilder(androidContext(), ExposureLogDatabase::class.java, "exposure_logs.db")
                .allowMainThreadQueries()
                .build()
    }
    single { get<ExposureLogDatabase>().exposureLogDao() }
    single { ExposureLogDataSource(get()) }

    // Without allowMainThreadQueries, Room throws if one of these five databases is queried on the
    // main thread. No DAO or data source definitions are made for them in this module.
    single { Room.databaseBuilder(androidContext(), FeedPublicDatabase::class.java, "feed_public.db").build() }
    single { Room.databaseBuilder(androidContext(), FeedPrivateDatabase::class.java, "feed_private.db").build() }
    single { Room.databaseBuilder(androidContext(), FeedUserDatabase::class.java, "feed_user.db").build() }
    single { Room.databaseBuilder(androidContext(), FeedGroupDatabase::class.java, "feed_group.db").build() }
    single { Room.databaseBuilder(androidContext(), CommentsDatabase::class.java, "comments.db").build() }

    // Each of the six get() calls is resolved by the type of the matching constructor parameter.
    // Reordering those parameters therefore needs no change here, but every parameter type must
    // have a definition in a loaded module.
    single { RoomDatabaseController(get(), get(), get(), get(), get(), get()) }
}
