/*
 * Splits a firmware image header into fixed-width fields. parse copies each byte range with
 * copyOfRange, so the fields do not share memory with the input buffer, and nothing past byte 127
 * is read.
 */
package com.valtenia.android.controlcenter.api.entitydata

class FirmwareHeaderData(
    val vendorConstant: ByteArray,
    val version: ByteArray,
    val elgatoHeader: String,
    val boardType: Byte = 0,
    val majorVersion: ByteArray,
    val minorVersion: ByteArray,
    val minorVersion2: ByteArray,
    val versionBuildNumber: ByteArray,
    val firmwareSize: ByteArray,
    val offset: ByteArray,
    val reserved: ByteArray,
    val signatureId: ByteArray,
    val signature: ByteArray
) {
    companion object {
        @JvmStatic
        fun parse(bytes: ByteArray): FirmwareHeaderData{
            // Shorter input throws IllegalArgumentException, while longer input is accepted and
            // its extra bytes are ignored.
            if (bytes.size < 128) throw IllegalArgumentException("Header must have 128 bytes at least, bytes of header = ${bytes.size}")
            val vendorConstant: ByteArray = bytes.copyOfRange(0,2)
            val version: ByteArray = bytes.copyOfRange(2,4)
            // Bytes 4 to 44 (41 bytes) are decoded as UTF-8, and any zero bytes stay in the string
            // as NUL characters.
            val elgatoHeader: String = bytes.copyOfRange(4, 45).toString(Charsets.UTF_8)
            val boardType: Byte = bytes[45]
            val majorVersion: ByteArray = bytes.copyOfRange(46,48)
            val minorVersion: ByteArray = bytes.copyOfRange(48, 50)
            val minorVersion2: ByteArray = bytes.copyOfRange(50,52)
            val versionBuildNumber: ByteArray = bytes.copyOfRange(52, 54)
            // The size field is 4 bytes (54 to 57) and is left raw, so callers choose the byte
            // order.
            val firmwareSize: ByteArray = bytes.copyOfRange(54,58)
            val offset: ByteArray = bytes.copyOfRange(58,60)
            val reserved: ByteArray = bytes.copyOfRange(60,62)
            val signatureId: ByteArray = bytes.copyOfRange(62,64)
            // The signature fills bytes 64 to 127, which is why parse requires at least 128 bytes.
            val signature: ByteArray = bytes.copyOfRange(64,128)
            return FirmwareHeaderData(
                vendorConstant,
                version,
                elgatoHeader,
                boardType,
                majorVersion,
                minorVersion,
                minorVersion2,
                versionBuildNumber,
                firmwareSize,
                offset,
                reserved,
                signatureId,
                signature
            )
        }
    }
}
