/*
 * Room entity and Serializable record for one accessory, identified by serialNumber. The plain
 * constructor starts the model in DISABLE state. The full constructor restores every stored field.
 * The AccessoryData constructor marks the model ACTIVE and stamps lastUpdated with the current
 * time. equals compares serial numbers only, while hashCode and contentEquals cover the editable
 * fields, so two copies of one accessory with different names, firmware, state or hide flag are
 * equal but not content-equal.
 */
package com.valtenia.android.controlcenter.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.valtenia.android.controlcenter.api.entitydata.AccessoryData
import java.io.Serializable
import java.util.Objects

@Entity
class AccessoryModel : BaseModel, Serializable {

  @PrimaryKey
  lateinit var serialNumber: String

  lateinit var address: String
  lateinit var state: AccessoryState
  var productName: String = ""

  /**
   * Reads fall back to localName when the stored name is empty, and localName must then be
   * non-null or the !! throws NullPointerException. Because upsert reads this getter, it writes
   * localName into the displayName column in that case.
   */
  var displayName: String = ""
    get() {
      if (field.isEmpty()) {
        return localName!!
      }
      return field
    }
  var localName: String? = null
  var hardwareBoardType: Int? = null
  var firmwareBuildNumber: Int = 0
  var firmwareVersion: String = ""
  var hide: Boolean = false
  var lastUpdated: Long = 0

  /**
   * The plain constructor defaults this to an empty array, while the full constructor may leave it
   * null.
   */
  var features: Array<String>? = null

  constructor(
    address: String = "",
    productName: String = "",
    displayName: String,
    hardwareBoardTYpe: Int,
    firmwareBuildNumber: Int = 0,
    firmwareVersion: String = "",
    serialNumber: String = "",
    features: Array<String> = emptyArray()
  ) {
    state = AccessoryState.DISABLE
    this.address = address
    this.productName = productName
    this.displayName = displayName
    this.hardwareBoardType = hardwareBoardTYpe
    this.firmwareBuildNumber = firmwareBuildNumber
    this.firmwareVersion = firmwareVersion
    this.serialNumber = serialNumber
    this.features = features
  }

  constructor(
    address: String,
    productName: String,
    displayName: String,
    hardwareBoardType: Int?,
    firmwareBuildNumber: Int,
    firmwareVersion: String,
    serialNumber: String,
    hide: Boolean,
    state: AccessoryModel.AccessoryState,
    lastUpdated: Long,
    features: Array<String>?
  ) {
    this.state = AccessoryState.DISABLE
    this.address = address
    this.productName = productName
    this.displayName = displayName
    this.hardwareBoardType = hardwareBoardType
    this.firmwareBuildNumber = firmwareBuildNumber
    this.firmwareVersion = firmwareVersion
    this.serialNumber = serialNumber
    this.hide = hide
    this.state = state
    this.lastUpdated = lastUpdated
    this.features = features
  }

  constructor(address: String, accessoryData: AccessoryData) : this(
    address,
    accessoryData.productName,
    accessoryData.displayName,
    accessoryData.hardwareBoardType,
    accessoryData.firmwareBuildNumber,
    accessoryData.firmwareVersion,
    accessoryData.serialNumber,
    accessoryData.features
  ) {
    this.state = AccessoryState.ACTIVE
    this.lastUpdated = System.currentTimeMillis()
  }


  override fun equals(other: Any?): Boolean {
    if (other !is AccessoryModel) return false
    return this.serialNumber == other.serialNumber
  }

  /**
   * Models count as the same content when their hashCode values match. lastUpdated and features
   * are not in that hash, so a change to them alone goes unnoticed.
   */
  override fun contentEquals(model: BaseModel): Boolean {
    return model is AccessoryModel && model.hashCode() == this.hashCode()
  }

  override fun toString(): String {
    return "serial number = " + serialNumber + "; product name = " + productName + "; display name = " +
    displayName + "; local name = " + localName + "; address = " + address + "; hardware board type = " +
    hardwareBoardType + "; firmware version = " + firmwareVersion + "; firmware build number = " + firmwareBuildNumber + ";;;"
  }

  override fun hashCode(): Int {
    return Objects.hash(
      address,
      productName,
      displayName,
      serialNumber,
      hardwareBoardType,
      firmwareBuildNumber,
      firmwareVersion,
      state,
      hide,
      localName
    )
  }

  /**
   * Each state carries a fixed int code, from 0 for DISABLE up to 6 for UPDATED_FIRMWARE, in
   * declared order.
   */
  enum class AccessoryState(val state: Int) {
    DISABLE(0), ACTIVE(1), PREPARING_FIRMWARE(2), UPLOADING_FIRMWARE(3), EXECUTING_FIRMWARE(4), RESTARTING_FIRMWARE(
      5
    ),
    UPDATED_FIRMWARE(6)
  }

}
