package com.valtenia.android.controlcenter.api.entitydata

import com.google.gson.annotations.SerializedName
import com.valtenia.android.controlcenter.models.bluetooth.BluetoothInfoModel
import com.valtenia.android.controlcenter.models.power.PowerInfo
import com.valtenia.android.controlcenter.shared.core.model.WifiInfo

/**
 * Body of elgato/accessory-info. features, wifi-info, power-info and bt-info stay null when the
 * device does not send them.
 */
data class AccessoryData(
    @SerializedName("productName")
    val productName: String = "",
    @SerializedName("displayName")
    val displayName: String = "",
    @SerializedName("hardwareBoardType")
    val hardwareBoardType: Int? = null,
    @SerializedName("serialNumber")
    val serialNumber: String = "",
    @SerializedName("firmwareBuildNumber")
    val firmwareBuildNumber: Int = 0,
    @SerializedName("firmwareVersion")
    val firmwareVersion: String = "",
    @SerializedName("features")
    val features: List<String>? = null,
    @SerializedName("wifi-info")
    val wifiInfo: WifiInfo? = null,
    @SerializedName("power-info")
    val powerInfo: PowerInfo? = null,
    @SerializedName("bt-info")
    val btInfo: BluetoothInfoModel? = null
)
