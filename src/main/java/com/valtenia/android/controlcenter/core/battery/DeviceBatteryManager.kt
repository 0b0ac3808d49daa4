/*
 * Attaches fresh battery data to a control model. The model is fetched by serial number; if its
 * accessory supports a battery, the accessory wrapper is asked for battery info and, when it is a
 * light accessory, for its light settings. A copy of the model carrying the battery data and a
 * bypass flag is then returned.
 */
package com.valtenia.android.controlcenter.core.battery

import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.isBatterySupported
import com.valtenia.android.controlcenter.models.wrapper.ILightAccessory
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class DeviceBatteryManager @Inject constructor(
    private val accessoryManager: AccessoryManager
) {
    /**
     * Lookup failures reach the caller; only the update step below swallows errors.
     */
    suspend fun getControlModelListWithUpdatedBattery(serialNumber: String): ControlModel {
        val controlModel = accessoryManager.getControlModel(serialNumber)
        return updateBatteryInfo(controlModel)
    }

    /**
     * Returns the input unchanged when the accessory has no battery support or when any step below
     * throws (cancellation is rethrown), so callers otherwise always get a model back.
     */
    suspend fun updateBatteryInfo(controlModel: ControlModel): ControlModel {
        if (!controlModel.accessoryModel.isBatterySupported()) {
            return controlModel
        }
        return kotlin.runCatching {
            val wrapper = accessoryManager.getAccessory(controlModel.accessoryModel.address)
            val batteryModel = wrapper.getBatteryInfoKt()

            val bypassBattery = if (wrapper is ILightAccessory) {
                val powerSettings = wrapper.getLightSettingsKt(controlModel.accessoryModel.serialNumber)
                // Bypass counts as active only when the setting equals 1; a null anywhere in the
                // chain or any other value gives false.
                powerSettings?.batterySettingsModel?.bypassBattery == 1
            } else {
                false
            }
            controlModel.copy(batteryInfoModel = batteryModel, isBypassActive = bypassBattery)
        }.getOrElse {
            if (it is CancellationException) throw it
            controlModel
        }
    }
}
