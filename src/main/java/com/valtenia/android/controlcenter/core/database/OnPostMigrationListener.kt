/*
 * Process-wide broadcast of finished schema migrations: the migration spec calls emit, and anyone
 * collecting updated receives the version, including late subscribers through the replay of one.
 */
package com.valtenia.android.controlcenter.core.database

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object OnPostMigrationListener {

    // Replays the last finished migration to collectors that subscribe later
    private val _updated = MutableSharedFlow<Version>(replay = 1)
    val updated: SharedFlow<Version> = _updated.asSharedFlow()

    suspend fun emit(version: Version) {
        _updated.emit(version)
    }

    enum class Version {
        FROM_3_TO_4
    }
}
