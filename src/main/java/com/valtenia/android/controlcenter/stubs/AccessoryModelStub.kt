package com.valtenia.android.controlcenter.stubs

import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.utils.InternetUtils
import java.util.UUID

class AccessoryModelStub {

    companion object {

        /**
         * Each call gets a fresh random serial number, so generated models never share one even
         * though every other field is fixed.
         */
        private fun generateAccessoryModel(): AccessoryModel {
            return AccessoryModel(
                deviceIp = InternetUtils.getAddressWithPort("192.168.50.220"),
                uid = "Elgato Emulator",
                displayName = "Elgato Emulator Display Name",
                53,
                160,
                firmwareVersion = "1.24",
                serialNumber = UUID.randomUUID().toString(),
                deviceIds = listOf("lights")
            )
        }

    }

}
