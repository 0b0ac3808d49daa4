/*
 * Room access to the AccessoryModel table, matched by serialNumber. Visible or hidden accessories
 * are read in displayName order, ignoring case, either as Flowables that re-emit when the table
 * changes or as one-shot suspend calls. Writes switch the isHidden flag, rename, delete, or go
 * through upsert, which first tries updateAccessory and inserts only when no row matched, inside
 * one transaction.
 */
package com.valtenia.android.controlcenter.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.valtenia.android.controlcenter.core.database.InsertResult
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import io.reactivex.Flowable
import io.reactivex.Maybe

@Dao
interface AccessoryDao {
    @Query("SELECT * from AccessoryModel WHERE isHidden =0 ORDER BY displayName COLLATE NOCASE ASC ")
    fun getAllAccessories(): Flowable<MutableList<AccessoryModel>>

    /**
     * Returns the number of rows unhidden, which is 0 when nothing was hidden.
     */
    @Query("UPDATE AccessoryModel SET isHidden=0 WHERE isHidden=1")
    fun showAllAccessories(): Int

    @Query("SELECT * from AccessoryModel WHERE isHidden =1 ORDER BY displayName COLLATE NOCASE ASC ")
    fun getHiddenAccessories(): Flowable<MutableList<AccessoryModel?>>

    @Query("SELECT * from AccessoryModel WHERE isHidden =0 ORDER BY displayName COLLATE NOCASE ASC ")
    suspend fun getAllAccessoriesKt(): MutableList<AccessoryModel?>?

    @Query(
        "UPDATE AccessoryModel SET address=:address,hardwareBoardType=:hardwareBoardType," +
                "firmwareBuildNumber=:firmwareBuildNumber,displayName=:displayName,firmwareVersion=:firmwareVersion" +
                " WHERE serialNumber=:serialNumber"
    )
    /**
     * Overwrites the five device fields on rows with this serialNumber and returns the count
     * changed; isHidden is not touched, so a hidden accessory stays hidden. In SQL a null
     * serialNumber matches no row and yields 0.
     */
    suspend fun updateAccessory(
        address: String?,
        hardwareBoardType: Int?,
        firmwareBuildNumber: Int?,
        displayName: String?,
        firmwareVersion: String?,
        serialNumber: String?
    ): Int

    @Query("UPDATE AccessoryModel SET isHidden=:hide WHERE serialNumber =:serialNumber")
    suspend fun hideAccessoryKt(hide: Boolean, serialNumber: String): Int

    @Query("UPDATE AccessoryModel SET displayName=:localName WHERE serialNumber =:serialNumber")
    fun updateLocalProductName(localName: String, serialNumber: String): Int

    /**
     * Returns an empty list when the serial is unknown.
     */
    @Query("SELECT * from AccessoryModel WHERE serialNumber =:serialNumber")
    suspend fun getAccessoryBySerialNumber(serialNumber: String): MutableList<AccessoryModel?>

    @Insert
    suspend fun insertAccessoryInRealTime(accessoryModel: AccessoryModel?): Long

    @Delete
    fun delete(accessoryModel: AccessoryModel?): Maybe<Int?>?

    @Transaction
    suspend fun upsert(accessoryModel: AccessoryModel): InsertResult? {
       val result = updateAccessory(
            accessoryModel.address, accessoryModel.hardwareBoardType,
            accessoryModel.firmwareBuildNumber, accessoryModel.displayName,
            accessoryModel.firmwareVersion, accessoryModel.serialNumber
        )
       // Example: a stored serial makes the update return 1, giving UPDATED; an unknown serial
       // returns 0, so the whole model is inserted and INSERTED is returned.
       return if (result >= 1) {
            InsertResult.UPDATED
        } else {
            // The row id returned by the insert is discarded.
            insertAccessoryInRealTime(accessoryModel)
            InsertResult.INSERTED
        }
    }
}
