/*
 * String constants, grouped by area, that serve as keys where arguments and results are put in and
 * read back. Both sides must use the same constant, so changing a value silently breaks any reader
 * still using the old text.
 */
package com.valtenia.android.controlcenter.utils

class ArgConstants {
    companion object {
        // Common
        const val ARG_SERIAL_NUMBER = "arg_serial_number"
        /**
         * This value has no "arg_" prefix, unlike its neighbours.
         */
        const val ARG_DATA = "data"

        const val ARG_RESULT_DATA = "arg_result_data"
        const val ARG_FRAGMENT_DIALOG_RESULT = "arg_fragment_dialog_result"
        const val ARG_DEVICE_PASSWORD = "arg_device_password"

        const val ARG_CONTROL = "arg_control"

        // Accessory
        const val ARG_ACCESSORY = "arg_accessory"
        const val ARG_LIGHT_STATE = "arg_light_state"
        const val ARG_LIGHT_SETTINGS = "arg_light_settings"

        // Info
        const val ARG_INFO_ELEMENTS = "arg_info_elements"

        const val ARG_SSID = "arg_ssid"
        const val ARG_ADDRESS = "arg_address"
    }
}
