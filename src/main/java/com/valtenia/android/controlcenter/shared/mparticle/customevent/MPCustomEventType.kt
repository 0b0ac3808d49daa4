/*
 * Each constant's value becomes the event name in MPCustomEvent.toApiEvent().
 */
package com.valtenia.android.controlcenter.shared.mparticle.customevent

enum class MPCustomEventType(val value: String) {
    DeviceInitialized("device_initialized"),
    LightsSettingsChanged("lights_settings_changed")
}
