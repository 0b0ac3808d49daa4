/*
 * Enumerates screens, each paired with the display string carried in its value property.
 */
package com.valtenia.android.controlcenter.shared.mparticle.screenevent

enum class MPScreenEventType(val value: String) {
    MainWindow("Main window"),
    Preferences("Preferences"),
    AccessorySettings("Accessory settings"),
    AddAccessory("Add accessory");
}
