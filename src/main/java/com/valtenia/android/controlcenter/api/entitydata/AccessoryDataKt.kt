@file:JvmName("AccessoryDataKt")

package com.valtenia.android.controlcenter.api.entitydata

import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.core.database.entity.AccessoryState

/**
 * Data just received from a device at address: marked ACTIVE and stamped with the current time in
 * milliseconds.
 */
fun AccessoryData.asAccessoryModel(address: String): AccessoryModel =
    AccessoryModel(
        address = address,
        productName = productName,
        displayName = displayName,
        hardwareBoardType = hardwareBoardType,
        firmwareBuildNumber = firmwareBuildNumber,
        firmwareVersion = firmwareVersion,
        serialNumber = serialNumber,
        state = AccessoryState.ACTIVE,
        lastUpdated = System.currentTimeMillis(),
        features = features,
        wifiInfo = wifiInfo,
        powerInfo = powerInfo,
        btInfo = btInfo
    )
