/*
 * Room access for PowerSettingsModel rows. The Flowable emits the full list again after every
 * table change, inserts replace rows with a clashing primary key, and delete's Maybe carries the
 * count of removed rows.
 */
package com.valtenia.android.controlcenter.core.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valtenia.android.controlcenter.models.PowerSettingsModel
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe

@Dao
interface PowerSettingsDao {
    @Query("SELECT * FROM PowerSettingsModel")
    fun getPowerSettings(): Flowable<MutableList<PowerSettingsModel>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPowerSettings(vararg settings: PowerSettingsModel): Completable

    @Delete
    fun delete(light: PowerSettingsModel): Maybe<Int>
}
