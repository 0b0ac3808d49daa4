/*
 * RxJava access to PowerSettingsModel. It offers a Flowable of all rows with the oldest lastChange
 * first that re-emits when the table changes, a replacing insert for any number of rows returned
 * as a Completable, and a single-row delete that reports how many rows it removed.
 */
package com.valtenia.android.controlcenter.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valtenia.android.controlcenter.core.database.entity.PowerSettingsModel
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe

@Dao
interface PowerSettingsDao {

    @Query("SELECT * from PowerSettingsModel ORDER BY lastChange ASC")
    fun getPowerSettings(): Flowable<MutableList<PowerSettingsModel?>?>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPowerSettings(vararg settings: PowerSettingsModel?): Completable?

    @Delete
    fun delete(light: PowerSettingsModel?): Maybe<Int?>?
}
