/*
 * Builds a sample AccessoryModel with fixed names, firmware, features and two positional numbers,
 * plus the address returned by InternetUtils.getAddressWithPort().
 */
package com.valtenia.android.controlcenter.stubs

import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.utils.InternetUtils
import java.util.UUID

class AccessoryModelStub {

    companion object {

        private fun generateAccessoryModel(): AccessoryModel {
            // Each call draws a new random UUID as the serial number, so repeated calls give
            // models with different serial numbers.
            return AccessoryModel(
                address = InternetUtils.getAddressWithPort(),
                productName = "Elgato Emulator",
                displayName = "Elgato Emulator Display Name",
                53,
                160,
                firmwareVersion = "1.24",
                serialNumber = UUID.randomUUID().toString(),
                localName = null,
                features = listOf("lights")
            )
        }

    }

}
