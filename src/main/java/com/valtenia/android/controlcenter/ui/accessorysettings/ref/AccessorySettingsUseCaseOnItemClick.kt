/*
 * Dispatches a click on an accessory settings row by its click type. Identify, rename and hide act
 * on the accessory through the manager. Firmware, battery and power-on rows only emit a progress
 * state or a navigation event. Remote-control rows hand off to the pairing functions, and the
 * exhaustive suffix makes the when an expression that must cover every click type.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref

import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsItemClickType
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsNavigationClickType
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsProgress
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiData
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiDataType

import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

import timber.log.Timber

internal suspend fun AccessorySettingsUseCase.onItemClickAction(
    data: AccessorySettingsUiData,
    accessoryModel: AccessoryModel,
    wifiBrightness: Int?
) {
    when (data.clickType) {
        AccessorySettingsItemClickType.None -> {
        }
        AccessorySettingsItemClickType.AccessoryIdentify -> {
            // Only IOException is caught, so any other failure from the lookup or the identify
            // call reaches the caller.
            try {
                val accessory = accessoryManager.getAccessory(accessoryModel.address)
                accessory.postIdentifyKt()
            } catch (e: IOException) {
                Timber.e(e)
            }
        }
        AccessorySettingsItemClickType.HideAccessory -> {
            // The copy flips the hide flag, and apply runs the hide call with that copy as
            // receiver. The original accessoryModel keeps its old hide value.
            accessoryModel.copy(hide = !accessoryModel.hide).apply {
                accessoryManager.hideAccessoryKt(this)
            }
            // Settings are requested again only after the hide call returns, using the model as
            // passed in.
            requestAccessorySettings(accessoryModel, wifiBrightness)
        }
        AccessorySettingsItemClickType.UpdateFW -> {
            // This is an unchecked cast that throws ClassCastException if an UpdateFW row is not
            // TextWithNotification. Its subtitle goes into the NewFwAvailable state.
            val subTitle = (data.type as AccessorySettingsUiDataType.TextWithNotification).subTitle
            accessorySettingsProgressMutableFlow.emit(
                AccessorySettingsProgress.NewFwAvailable(
                    accessoryModel,
                    subTitle
                )
            )
        }
        AccessorySettingsItemClickType.Battery -> {
            // Battery and power-on rows only emit a navigation event carrying the model and change
            // nothing here.
            openAccessorySettingScreenMutableFlow.emit(
                AccessorySettingsNavigationClickType.OpenBatterySettingsSettings(
                    accessoryModel
                )
            )
        }
        AccessorySettingsItemClickType.PowerOnBehavior -> {
            openAccessorySettingScreenMutableFlow.emit(
                AccessorySettingsNavigationClickType.OpenPowerOnBehaviorSettings(
                    accessoryModel
                )
            )
        }
        AccessorySettingsItemClickType.EditName -> {
            // runCatching catches every failure, including a wrong item type, and logs it with
            // the exception; cancellation is rethrown.
            kotlin.runCatching {
                val newValue = (data.type as AccessorySettingsUiDataType.TextWithEditName).name
                val accessory = accessoryManager.getAccessory(accessoryModel.address)
                // The new name is written to the accessory itself, and the local model is not
                // updated.
                accessory.putAccessoryInfo(newValue)
            }.onFailure {
                // Without this rethrow, runCatching would swallow coroutine cancellation.
                if (it is CancellationException) throw it
                Timber.e(it, "Error to update name")
            }
        }
        AccessorySettingsItemClickType.PairRemoteControl -> {
            pairRemoteControl(accessoryModel)
        }
        AccessorySettingsItemClickType.UnpairRemoteControl -> {
            unpairRemoteControl(accessoryModel)
        }
    }.exhaustive
}

/**
 * Makes a when used as a statement an expression, so the compiler checks it covers every case.
 */
internal val <T> T.exhaustive: T
    get() = this
