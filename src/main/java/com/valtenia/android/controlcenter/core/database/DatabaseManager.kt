/*
 * Builds the Room database once, when the Hilt singleton is created, and exposes it through
 * appDatabase.
 */
package com.valtenia.android.controlcenter.core.database

import android.content.Context
import androidx.room.Room
import com.valtenia.android.controlcenter.core.PrefManager
import com.valtenia.android.controlcenter.utils.DatabaseConstants
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the app's one Room database. The schema steps are AppDatabase's auto-migrations.
 */
@Singleton
class DatabaseManager @Inject constructor(
    @ApplicationContext context: Context,
    prefManager: PrefManager,
) {
    /**
     * Built with the application Context, so the database outlives any activity; the name from
     * DatabaseConstants selects the file on disk.
     */
    val appDatabase: AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, DatabaseConstants.DATABASE_NAME)
            .build()
}
