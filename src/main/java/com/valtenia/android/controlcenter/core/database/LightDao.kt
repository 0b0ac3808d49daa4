/*
 * Room access for Light rows. getAllLights joins each light to the accessory whose serialNumber
 * matches its accessorySN and emits again on table changes. insertLights overwrites any row that
 * shares a primary key.
 */
package com.valtenia.android.controlcenter.core.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valtenia.android.controlcenter.models.Light
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe

@Dao
interface LightDao {

    @Query("SELECT * FROM lightmodel AS light, accessorymodel AS acc WHERE light.accessorySN = acc.serialNumber")
    fun getAllLights(): Flowable<MutableList<Light>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLights(vararg lights: Light): Completable

    @Delete
    fun delete(light: Light): Maybe<Int>

}
