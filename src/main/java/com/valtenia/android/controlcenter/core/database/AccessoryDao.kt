/*
 * Room data-access interface for the accessorymodel table, keyed by serial number. Reads come back
 * as RxJava types, and the Flowable queries emit again whenever the table changes. Writes without
 * an Rx wrapper run synchronously on the caller's thread. upsert chains updateAccessory and
 * insertAccessoryInRealTime inside one transaction, so an accessory is either refreshed in place
 * or added as a new row.
 */
package com.valtenia.android.controlcenter.core.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.valtenia.android.controlcenter.models.AccessoryModel
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface AccessoryDao {
  @Query("SELECT * FROM accessorymodel WHERE serialNumber = :serialNumber")
  fun getAccessoryBySerialNumber(serialNumber: String): Single<AccessoryModel>

  @Query("SELECT * FROM accessorymodel")
  fun getAllAccessories(): Flowable<MutableList<AccessoryModel>>

  @Query("SELECT * FROM accessorymodel WHERE hide=1")
  fun getHiddenAccessories(): Flowable<MutableList<AccessoryModel>>

  /**
   * Under IGNORE, a model whose serial number already exists is skipped, and its slot in the
   * returned list holds -1 instead of a row id.
   */
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  fun insertAccessories(vararg accessoryModels: AccessoryModel): Single<List<Long>>

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insertAccessoryInRealTime(accessoryModel: AccessoryModel): Long

  @Delete
  fun delete(accessoryModel: AccessoryModel): Maybe<Int>

  /**
   * Touches only the five listed columns, so hide, localName, state and lastUpdated on an existing
   * row keep their values. Returns the number of matched rows, which is 0 when the serial number
   * is absent.
   */
  @Query("UPDATE accessorymodel SET address =:address, hardwareBoardType =:hardwareBoardType, firmwareBuildNumber = :firmwareBuildNumber, displayName = :displayName, firmwareVersion = :firmwareVersion WHERE serialNumber = :serialNumber")
  fun updateAccessory(
    address: String?,
    hardwareBoardType: Int?,
    firmwareBuildNumber: Int?,
    displayName: String?,
    firmwareVersion: String?,
    serialNumber: String?
  ): Int


  @Query("UPDATE accessorymodel SET hide = :hide WHERE serialNumber = :serialNumber")
  fun hideAccessory(hide: Boolean, serialNumber: String): Int

  @Query("UPDATE accessorymodel SET hide = 0")
  fun showAllAccessories(): Int

  @Query("UPDATE accessorymodel SET localName = :localName WHERE serialNumber = :serialNumber")
  fun updateLocalProductName(localName: String, serialNumber: String): Int

  @Transaction
  fun upsert(accessoryModel: AccessoryModel) {
    val rowsUpdated = updateAccessory(
      accessoryModel.address,
      accessoryModel.hardwareBoardType,
      accessoryModel.firmwareBuildNumber,
      accessoryModel.displayName,
      accessoryModel.firmwareVersion,
      accessoryModel.serialNumber
    )
    // Zero matched rows means the serial number is new, so the REPLACE insert writes the whole
    // model. Example: a hidden accessory seen again keeps hide=1, because the update path runs
    // instead of the insert.
    if (rowsUpdated < 1) {
      insertAccessoryInRealTime(accessoryModel)
    }
  }
}
