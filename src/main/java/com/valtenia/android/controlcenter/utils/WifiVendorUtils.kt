/*
 * Recognises an accessory's vendor-specific element in a Wi-Fi scan and turns its items into an
 * InformationElementModel. parseInformationElements walks a beacon's raw id-length-body records
 * and hands each body to parseInformationElement, stopping at the first one that matches.
 * parseInformationElement checks the element id, OUI and type, then walks the inner
 * type-length-value items. Both walks stop quietly at a record whose length runs past the end, so
 * truncated data yields what was read so far, or null.
 */
package com.valtenia.android.controlcenter.utils

import android.net.wifi.ScanResult
import com.valtenia.android.controlcenter.models.InformationElementModel

/**
 * Parses the vendor-specific information element that an unconfigured accessory puts into its
 * beacons: OUI 00:17:F2, type 6, then type-length-value items (flags, name, manufacturer, model,
 * device id).
 */
object WifiVendorUtils {

    private const val VENDOR_SPECIFIC_ELEMENT_ID = 221
    private val ACCESSORY_OUI = byteArrayOf(0x00, 0x17, 0xF2.toByte())
    private const val ACCESSORY_OUI_TYPE: Byte = 0x06

    private const val ITEM_FLAGS = 0x00
    private const val ITEM_NAME = 0x01
    private const val ITEM_MANUFACTURER = 0x02
    private const val ITEM_MODEL = 0x03
    private const val ITEM_DEVICE_ID = 0x07

    /**
     * data is the element body (without id and length). Returns null for any other element.
     */
    fun parseInformationElement(id: Int, data: ByteArray, scan: ScanResult): InformationElementModel? {
        // Four bytes are the least a match needs, three for the OUI and one for the type, so a
        // body of three or fewer bytes is refused before copyOfRange could read past its end.
        if (id != VENDOR_SPECIFIC_ELEMENT_ID || data.size < 4) return null
        if (!data.copyOfRange(0, 3).contentEquals(ACCESSORY_OUI) || data[3] != ACCESSORY_OUI_TYPE) return null

        var flags = 0
        var name: String? = null
        var manufacturer: String? = null
        var model: String? = null
        var deviceId: String? = null
        var index = 4
        // Each item needs at least a type byte and a length byte. Both are read unsigned, so 0xFF
        // means 255, not -1. Unknown item types are skipped by their length, and a later item of
        // the same type overwrites an earlier one.
        while (index + 2 <= data.size) {
            val type = data[index].toInt() and 0xFF
            val length = data[index + 1].toInt() and 0xFF
            val start = index + 2
            if (start + length > data.size) break
            val value = data.copyOfRange(start, start + length)
            when (type) {
                // Flags are read big-endian over however many bytes the item has: bytes 40 00 00
                // give 0x400000. With more than four bytes, the first ones are shifted out of the
                // Int.
                ITEM_FLAGS -> flags = value.fold(0) { acc, byte -> (acc shl 8) or (byte.toInt() and 0xFF) }
                ITEM_NAME -> name = value.toString(Charsets.UTF_8)
                ITEM_MANUFACTURER -> manufacturer = value.toString(Charsets.UTF_8)
                ITEM_MODEL -> model = value.toString(Charsets.UTF_8)
                // Each byte becomes two upper-case hex digits, so the bytes 3C 6A 9D become
                // "3C:6A:9D".
                ITEM_DEVICE_ID -> deviceId = value.joinToString(":") { String.format("%02X", it) }
            }
            index = start + length
        }
        // Items the element didn't carry stay null, and flags stays 0.
        return InformationElementModel(
            ssid = scan.SSID,
            bssid = scan.BSSID,
            capabilities = scan.capabilities,
            frequency = scan.frequency,
            manufacturer = manufacturer,
            model = model,
            name = name,
            deviceId = deviceId,
            flags = flags,
            id = id
        )
    }

    /**
     * bytes are the raw elements of a beacon (id, length, body, ...). Returns the first accessory
     * element found.
     */
    fun parseInformationElements(bytes: ByteArray, scan: ScanResult): InformationElementModel? {
        var index = 0
        while (index + 2 <= bytes.size) {
            val id = bytes[index].toInt() and 0xFF
            val length = bytes[index + 1].toInt() and 0xFF
            val start = index + 2
            if (start + length > bytes.size) break
            parseInformationElement(id, bytes.copyOfRange(start, start + length), scan)?.let { return it }
            index = start + length
        }
        return null
    }
}
