/*
 * Extends the general accessory contract with light settings and the device's list of lights,
 * offering each settings call both as an RxJava stream and as a suspend function.
 */
package com.valtenia.android.controlcenter.models.wrapper

import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.core.database.entity.Light
import com.valtenia.android.controlcenter.core.database.entity.PowerSettingsModel

import io.reactivex.Completable
import io.reactivex.Observable

import kotlin.Result
import kotlin.Unit

interface ILightAccessory : IAccessory {
    @Deprecated("Use ILightAccessory.getLightSettingsKt instead")
    fun getLightSettings(serialNumber: String): Observable<PowerSettingsModel>
    /**
     * Returns a nullable model, so callers must handle null.
     */
    suspend fun getLightSettingsKt(serialNumber: String): PowerSettingsModel?

    @Deprecated("Use ILightAccessory.putLightSettingsKt instead")
    fun putLightSettings(
        serialNumber: String,
        lightSettings: PowerSettingsModel,
    ): Completable

    /**
     * Reports failure through Result instead of a Completable error.
     */
    suspend fun putLightSettingsKt(
        serialNumber: String,
        lightSettings: PowerSettingsModel,
    ): Result<Unit>

    /**
     * A list of lights comes back.
     */
    suspend fun putLights(serialNumber: String, light: Light): List<Light>

    /**
     * Takes the whole AccessoryModel, while the other calls here take only a serial number.
     */
    suspend fun getLights(accessoryModel: AccessoryModel): List<Light>
}
