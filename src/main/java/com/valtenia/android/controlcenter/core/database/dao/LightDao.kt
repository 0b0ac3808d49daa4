/*
 * Batch-inserts Light rows, replacing any stored row whose key collides with an incoming one.
 */
package com.valtenia.android.controlcenter.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.valtenia.android.controlcenter.core.database.entity.Light

@Dao
interface LightDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLights(lights: Array<Light>)
}
