/*
 * Carries only the name of an accessory that was not found.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

data class AccessoryNotFoundData(
    val accessoryName: String
)
