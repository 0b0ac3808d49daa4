package com.valtenia.android.controlcenter.core.database.entity

/**
 * The state number is not parceled. AccessoryModel writes the constant's name instead.
 */
enum class AccessoryState(val state: Int) {
    DISABLE(0),
    ACTIVE(1),
    PREPARING_FIRMWARE(2),        // update new firmware
    UPLOADING_FIRMWARE(3),        // update new firmware
    EXECUTING_FIRMWARE(4),        // update new firmware
    RESTARTING_FIRMWARE(5),       // update new firmware
    UPDATED_FIRMWARE(6)           // update new firmware
}
