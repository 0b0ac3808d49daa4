/*
 * Names the database, its schema version and its tables as compile-time constants on the companion
 * object.
 */
package com.valtenia.android.controlcenter.utils

class DatabaseConstants {
    companion object {
        const val DATABASE_NAME = "db_elgato"
        const val DATABASE_VERSION = 5
        const val TABLE_LIGHTS = "lights"
        const val TABLE_POWER_ON_BEHAVIOR = "power_on_settings"
        const val TABLE_ACCESSORIES = "accessories"
        const val TABLE_SCENES = "scenes"
    }
}
