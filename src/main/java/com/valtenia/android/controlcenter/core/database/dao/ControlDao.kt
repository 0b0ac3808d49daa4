/*
 * Read-only suspend queries over ControlModel, giving visible controls or all controls sorted by
 * displayName ignoring case, plus a single lookup by serialNumber.
 */
package com.valtenia.android.controlcenter.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.valtenia.android.controlcenter.core.database.entity.ControlModel

@Dao
interface ControlDao {
    @Query("SELECT * from ControlModel WHERE isHidden =0 ORDER BY displayName COLLATE NOCASE ASC ")
    suspend fun getControls(): MutableList<ControlModel>

    @Query("SELECT * from ControlModel ORDER BY displayName COLLATE NOCASE ASC ")
    suspend fun getControlsWithHidden(): MutableList<ControlModel>

    @Query("SELECT * from ControlModel WHERE serialNumber =:serialNumber")
    suspend fun getControlModel(serialNumber: String): ControlModel
}
