/*
 * Stores scenes per device, where each SceneEntity row belongs to a serialNumber and is picked out
 * within it by sceneId. Callers can list a device's scenes, fetch one, save one with a replacing
 * insert, or delete a single scene or all scenes of a serial.
 */
package com.valtenia.android.controlcenter.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valtenia.android.controlcenter.core.database.entity.SceneEntity

@Dao
interface ScenesDao {
    @Query("SELECT * from SceneEntity WHERE serialNumber =:serialNumber")
    suspend fun getScenesBySerial(serialNumber: String): List<SceneEntity>

    /**
     * LIMIT 1 yields at most one row even if several share the pair; null when none match.
     */
    @Query("SELECT * FROM SceneEntity WHERE serialNumber = :serialNumber AND sceneId = :sceneId LIMIT 1")
    suspend fun getScene(serialNumber: String, sceneId: String): SceneEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: SceneEntity)

    @Query("DELETE FROM SceneEntity WHERE serialNumber = :serialNumber AND sceneId = :sceneId")
    suspend fun remove(serialNumber: String, sceneId: String)

    @Query("DELETE FROM SceneEntity WHERE serialNumber = :serialNumber")
    suspend fun remove(serialNumber: String)
}
