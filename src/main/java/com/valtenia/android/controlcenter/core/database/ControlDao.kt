/*
 * Pairs each non-hidden accessory row with the lightmodel row whose SN equals its serialNumber,
 * returning each pair as a ControlModel.
 */
package com.valtenia.android.controlcenter.core.database

import androidx.room.Dao
import androidx.room.Query
import com.valtenia.android.controlcenter.models.ControlModel
import io.reactivex.Single

@Dao
interface ControlDao {
    @Query("SELECT * FROM accessorymodel, lightmodel WHERE serialNumber = SN AND hide = 0")
    fun getControls(): Single<List<ControlModel>>
}
