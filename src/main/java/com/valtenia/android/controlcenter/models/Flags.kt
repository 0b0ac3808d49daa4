/*
 * Named single-bit masks from bit 6 to bit 23. No two share a bit, so they can be ORed together,
 * and a flag is set in a value when value and flag is nonzero.
 */
package com.valtenia.android.controlcenter.models

enum class Flags(val flag: Int) {
    SupportsAirPlay(1 shl 23),
    AccessoryIsNotConfigured(1 shl 22),
    SupportsMFiConfigurationV1(1 shl 21),
    Reserved1(1 shl 20),
    Reserved2(1 shl 19),
    Reserved3(1 shl 18),
    SupportsWPS(1 shl 17),
    WPSIsActiveOnTheAccessory(1 shl 16),
    SupportsAirPrint(1 shl 15),
    Reserved4(1 shl 14),
    SupportsCarPlayOverWireless(1 shl 13),
    ProvidesInternetAccess(1 shl 12),
    Reserved5(1 shl 11),
    Reserved6(1 shl 10),
    Supports2point4GHzWiFiNetwork(1 shl 9),
    Supports5GHzWiFiNetwork(1 shl 8),
    Reserved7(1 shl 7),
    SupportsHomeKitAccessoryProtocolV1(1 shl 6),
}
