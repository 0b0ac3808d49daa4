package com.valtenia.android.controlcenter

import android.net.wifi.ScanResult
import org.robolectric.shadows.ShadowScanResult

/** The vendor element a light in set-up mode beacons: not configured, with name and device id. */
fun vendorElement(name: String): ByteArray {
    val body = mutableListOf<Byte>(0x00, 0x17, 0xF2.toByte(), 0x06)
    fun item(type: Int, value: ByteArray) {
        body += type.toByte(); body += value.size.toByte(); body += value.toList()
    }
    item(0x00, byteArrayOf(0x40, 0x00, 0x00))
    item(0x01, name.toByteArray())
    item(0x02, "Elgato".toByteArray())
    item(0x03, "Key Light".toByteArray())
    item(0x07, byteArrayOf(0x3C, 0x6A, 0x9D.toByte(), 0x11, 0x22, 0x33))
    return body.toByteArray()
}

/** One network of a Wi-Fi scan, with the vendor element when given. */
fun scan(ssid: String, bssid: String, capabilities: String, frequency: Int, vendor: ByteArray?): ScanResult {
    val elements = listOfNotNull(vendor?.let { ScanResult.InformationElement(221, 0, it) })
    return ShadowScanResult.newInstance(ssid, bssid, capabilities, -40, frequency, false, elements)
}
