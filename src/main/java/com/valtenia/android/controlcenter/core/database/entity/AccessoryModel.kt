/*
 * Holds one accessory's identity, firmware, visibility, state and optional Wi-Fi, power and
 * Bluetooth details, and encodes it to and from an Android Parcel. writeToParcel and
 * createFromParcel are two halves of one format: the reader takes the values back in exactly the
 * order the writer puts them, so a field added to or moved in one must be matched in the other.
 * Nullable values without their own null handling are preceded by an int flag, 0 for absent and 1
 * for present. The secondary constructor builds a record that lacks the newer fields.
 */
package com.valtenia.android.controlcenter.core.database.entity

import android.os.Parcel
import android.os.Parcelable
import com.valtenia.android.controlcenter.models.bluetooth.BluetoothInfoModel
import com.valtenia.android.controlcenter.models.power.PowerInfo
import com.valtenia.android.controlcenter.shared.core.model.WifiInfo

data class AccessoryModel(

    val address: String,
    val productName: String = "",
    val displayName: String = "",
    val hardwareBoardType: Int? = null,
    val firmwareBuildNumber: Int = 0,
    val firmwareVersion: String = "",
    val serialNumber: String,
    val hide: Boolean = false,
    val state: AccessoryState = AccessoryState.DISABLE,
    val lastUpdated: Long = 0,
    @Deprecated("use displayName instead")
    val localName: String? = null,
    val features: List<String>? = null,
    val hasAvailableFirmwareUpdate: Boolean = false,
    val wifiInfo: WifiInfo?,
    val powerInfo: PowerInfo?,
    val btInfo: BluetoothInfoModel?
) : Parcelable {

    /**
     * Leaves hasAvailableFirmwareUpdate false and wifiInfo, powerInfo and btInfo null, so the
     * resulting record carries no network, power or Bluetooth details.
     */
    constructor(
        address: String,
        productName: String = "",
        displayName: String = "",
        hardwareBoardType: Int? = null,
        firmwareBuildNumber: Int = 0,
        firmwareVersion: String = "",
        serialNumber: String,
        hide: Boolean = false,
        state: AccessoryState = AccessoryState.DISABLE,
        lastUpdated: Long = 0,
        localName: String?,
        features: List<String>? = null
    ) : this(
        address,
        productName,
        displayName,
        hardwareBoardType,
        firmwareBuildNumber,
        firmwareVersion,
        serialNumber,
        hide,
        state,
        lastUpdated,
        // localName is not forwarded; the primary default (null) is used
        null,
        features,
        false,
        null,
        null,
        null
    )

    /**
     * Field order here is the Parcel layout; createFromParcel depends on it position by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(productName)
        parcel.writeString(displayName)
        // A null board type is written as a single 0. A value such as 205 is written as 1 followed
        // by 205, and the reader checks the flag before it reads a second int.
        if (hardwareBoardType == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(hardwareBoardType)
        }
        parcel.writeInt(firmwareBuildNumber)
        parcel.writeString(firmwareVersion)
        parcel.writeString(serialNumber)
        parcel.writeInt(if (hide) 1 else 0)
        // The state is stored by enum constant name and restored with valueOf, which throws if the
        // name matches no AccessoryState constant.
        parcel.writeString(state.name)
        parcel.writeLong(lastUpdated)
        parcel.writeString(localName)
        parcel.writeStringList(features)
        parcel.writeInt(if (hasAvailableFirmwareUpdate) 1 else 0)
        // writeParcelable records the class and handles null on its own, so no flag is written;
        // the reader uses this class's class loader to resolve the type.
        parcel.writeParcelable(wifiInfo, flags)

        // PowerInfo and BluetoothInfoModel are written inline through their own writeToParcel
        // after a presence flag, and are read back directly through their CREATOR.
        if (powerInfo == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            powerInfo.writeToParcel(parcel, flags)
        }

        if (btInfo == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            btInfo.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccessoryModel> {
        override fun createFromParcel(parcel: Parcel): AccessoryModel {
            // Arguments follow the write order. The !! on non-null string fields throws if the
            // Parcel holds null at that position.
            return AccessoryModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                AccessoryState.valueOf(parcel.readString()!!),
                parcel.readLong(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readInt() != 0,
                parcel.readParcelable(AccessoryModel::class.java.classLoader),
                if (parcel.readInt() == 0) null else PowerInfo.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else BluetoothInfoModel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<AccessoryModel?> {
            return arrayOfNulls(size)
        }
    }
}
