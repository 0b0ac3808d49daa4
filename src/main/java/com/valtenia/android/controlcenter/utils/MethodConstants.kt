/*
 * Groups constants for talking to a device over HTTP: relative endpoint paths, JSON field names,
 * response status codes, header lines and a URL scheme prefix. The nested objects hold only const
 * values and no logic, so each value is inlined where it is used. Several keys share one string
 * value, so reading through either name reaches the same JSON field.
 */
package com.valtenia.android.controlcenter.utils

object MethodConstants {

    /**
     * Relative paths under one shared leading segment; they carry no host or scheme, so a base
     * must be prepended.
     */
    object Methods {

        const val POST_IDENTIFY = "elgato/identify"

        const val METHOD_LIGHTS = "elgato/lights"

        const val METHOD_LIGHTS_SETTINGS = "elgato/lights/settings"

        const val GET_ACCESSORY_INFO = "elgato/accessory-info"

        const val GET_BATTERY_INFO = "elgato/battery-info"

        const val METHOD_BLE_PAIRING = "elgato/ble/pairing"

        const val PUT_FIRMWARE_PREPARE = "elgato/firmware-update/prepare"

        const val PUT_FIRMWARE_UPLOAD = "elgato/firmware-update/data"

        const val POST_FIRMWARE_EXECUTE = "elgato/firmware-update/execute"

        const val PUT_WIFI_INFO = "elgato/wifi-info"
    }

    /**
     * Field names exactly as they appear in request and response JSON, loosely grouped by the
     * inline comments.
     */
    object Keys {

        const val LIGHTS = "lights"

        const val ON = "on"

        /**
         * Same string as BLE_PAIRING_INFO.
         */
        const val BT_INFO = "bt-info"

        const val WIFI_INFO = "wifi-info"

        const val POWER_INFO = "power-info"

        const val BRIGHTNESS = "brightness"

        const val TEMPERATURE = "temperature"

        const val SATURATION = "saturation"

        const val HUE = "hue"

        const val PRODUCT_NAME = "productName"

        const val DISPLAY_NAME = "displayName"

        const val NAME = "name"

        const val HARDWARE_BOARD_TYPE = "hardwareBoardType"

        const val SERIAL_NUMBER = "serialNumber"

        const val FIRMWARE_BUILD_NUMBER = "firmwareBuildNumber"

        const val FIRMWARE_VERSION = "firmwareVersion"

        const val FEATURES = "features"

        const val ERRORS = "errors"

        /**
         * Each of the four powerOn keys has a live counterpart above whose name matches its
         * suffix.
         */
        const val POWER_ON_TEMPERATURE = "powerOnTemperature"

        const val POWER_ON_SATURATION = "powerOnSaturation"

        const val POWER_ON_BRIGHTNESS = "powerOnBrightness"

        const val POWER_ON_HUE = "powerOnHue"

        /**
         * These keys name their unit, milliseconds, in the string; DURATION and METADATA_DURATION
         * name none.
         */
        const val SWITCH_ON_DURATION_MS = "switchOnDurationMs"

        const val SWITCH_OFF_DURATION_MS = "switchOffDurationMs"

        const val COLOR_CHANGE_DURATION_MS = "colorChangeDurationMs"

        const val NUMBER_OF_LIGHTS = "numberOfLights"

        const val ID = "id"

        const val BLE_PAIRING_COMMAND = "pairing"

        const val BLE_PAIRING_INFO = "bt-info"

        //Battery info
        const val BATTERY = "battery"

        const val BATTERY_STATUS = "status"

        const val BATTERY_CURRENT_LEVEL = "level"

        const val BATTERY_CURRENT_VOLTAGE = "currentBatteryVoltage"

        const val BATTERY_POWER_SOURCE = "powerSource"

        //Battery settings

        const val BATTERY_SETTINGS_ENABLE = "enable"

        const val BATTERY_SETTINGS_MIN_BATTERY_LEVEL_THRESHOLD = "minimumBatteryLevel"

        const val BATTERY_SETTINGS_DISABLE_WIFI = "disableWifi"

        const val BATTERY_SETTINGS_ADJUST_BRIGHTNESS = "adjustBrightness"

        const val BATTERY_SETTINGS_ENERGY_SAVING = "energySaving"

        const val BATTERY_SETTINGS_BYPASS = "bypass"

        //Power on behavior

        const val POWER_ON_BEHAVIOR = "powerOnBehavior"

        //Remote control
        const val REMOTE_CONTROL = "remoteControl"

        const val PASSPHRASE = "passphrase"

        const val SSID = "ssid"

        const val SECURITY_TYPE = "securityType"

        const val LED_INDICATOR = "ledIndicator"

        const val WIFI_LED_INDICATOR = "wifi"

        const val REMOTE_CONTROL_LUX_VALUE = "targetLuxValue"

        const val REMOTE_CONTROL_AUTO_MODE = "autoMode"

        const val METADATA = "metaData"

        const val TRANSITION_MS = "transitionMs"

        /**
         * Same string as METADATA_SCENE below.
         */
        const val SCENE = "scene"

        const val METADATA_SCENE_SET = "sceneSet"

        const val METADATA_SCENE = "scene"

        const val METADATA_SPEED = "speed"

        const val METADATA_COLORS = "colors"

        const val METADATA_NUMBER_OF_STARS = "numStars"

        /**
         * Same string as DURATION, so either name reads the same field.
         */
        const val METADATA_DURATION = "duration"

        const val NUMBER_OF_SCENE_ELEMENTS = "numberOfSceneElements"

        const val GENERATED_SCENE_DATA = "generatedSceneData"

        const val METADATA_RGB_RAW = "rgbRaw"

        const val DURATION = "duration"

        /**
         * These two keys are snake_case, unlike the camelCase keys around them, so they must be
         * written exactly as given.
         */
        const val METADATA_TRANSITION_TYPE = "transition_type"

        const val METADATA_TRANSITION_SPEED = "transition_speed"

        const val METADATA_DIRECTION = "direction"

        const val METADATA_COLOR = "color"

        const val METADATA_BACKGROUND_COLOR = "background"

        const val METADATA_FOREGROUND_COLOR = "foreground"

        const val DURATION_MS = "durationMs"

        const val METADATA_DURATION_PER_SET = "durationPerSet"

        const val OFFSET = "offset"

        const val SIZE = "size"

        //Errors
        const val CODE = "code"

        const val MESSAGE = "message"

        const val BLE_PAIRING_STATUS = "pairingStatus"
    }

    /**
     * 200, 202 and 400 equal the standard HTTP OK, Accepted and Bad Request codes.
     */
    object StatusCodes {

        const val OK = 200

        const val ACCEPTED = 202

        const val BAD_REQUEST = 400

        /**
         * -1 lies outside every HTTP status range, so it cannot be mistaken for a real response
         * code.
         */
        const val UNDEFINED = -1

        /**
         * Codes 100 to 105 share numbers with HTTP 1xx informational codes. A caller must know
         * whether it holds a transport status or one of these firmware-update codes.
         */
        const val FIRMWARE_SIZE_BIG = 100

        const val FIRMWARE_SIZE_SMALL = 101

        const val INVALID_OFFSET = 102

        const val TOO_MUCH_DATA = 103

        const val INVALID_SIGNATURE = 104
        const val IMCOMPATIBLE_FIRMWARE = 105
    }

    /**
     * Holds a bare media type value, while Headers below holds full header lines.
     */
    object HeaderContent {

        const val HEADER_CONTENT_OCTET_STREAM = "application/octet-stream"
    }

    /**
     * Each entry is a complete "Name: value" header line rather than a value alone.
     */
    object Headers {

        const val CONNECTION_CLOSE = "Connection: close"

        const val CONNECTION_KEEP_ALIVE = "Connection: Keep-Alive"

        const val ACCEPT_JSON = "Accept: application/json"

        const val CONTENT_TYPE_JSON = "Content-Type: application/json"

        const val CONTENT_TYPE_OCTET_STREAM = "Content-Type: application/octet-stream"

        const val CONTENT_ENCODING_DEFLATE = "Content-Encoding: deflate"
    }

    object FirmwareElgato {

        /**
         * Holds only the scheme prefix; a host and path must be appended to form a usable URL.
         */
        const val URL = "http://"
    }
}
