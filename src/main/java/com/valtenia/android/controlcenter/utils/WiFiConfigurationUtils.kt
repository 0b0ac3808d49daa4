package com.valtenia.android.controlcenter.utils

import android.content.Context
import com.google.gson.JsonObject
import dagger.hilt.android.qualifiers.ApplicationContext
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import timber.log.Timber

/** security types for WPA/WPA2 configurations */
private const val SECURITY_PSK  = 2
/** security types for WEP configurations */
private const val SECURITY_WEP  = 1
/** security types by default (for None settings) */
private const val SECURITY_NONE = 0
/** encryption algorithm */
private const val AES_ALGORITHM = "AES"

private const val MOD = 16

/**
 * Encrypts the Wi-Fi credentials sent to a light: the JSON {ssid, passphrase, securityType} in
 * UTF-8, zero-padded to a multiple of MOD, encrypted with AES (ECB, no padding) under a key made
 * from the first 16 bytes of SHA-256("boardType:firmwareBuildNumber").
 */
class WiFiConfigurationUtils @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * securityType is one of SECURITY_NONE, SECURITY_WEP, SECURITY_PSK. Returns null when
     * encryption fails.
     */
    fun encryptWiFiConfiguration(
        passphrase: String,
        ssid: String,
        securityType: Int,
        firmwareBuildNumber: Int,
        boardType: Int
    ): ByteArray? {
        val json = JsonObject().apply {
            addProperty(MethodConstants.Keys.SSID, ssid)
            addProperty(MethodConstants.Keys.PASSPHRASE, passphrase)
            addProperty(MethodConstants.Keys.SECURITY_TYPE, securityType)
        }.toString().toByteArray(Charsets.UTF_8)
        val padded = json.copyOf((json.size + MOD - 1) / MOD * MOD)
        return try {
            val key = MessageDigest.getInstance("SHA-256")
                .digest("$boardType:$firmwareBuildNumber".toByteArray(Charsets.UTF_8))
                .copyOf(MOD)
            Cipher.getInstance("$AES_ALGORITHM/ECB/NoPadding").run {
                init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, AES_ALGORITHM))
                doFinal(padded)
            }
        } catch (e: Exception) {
            Timber.e(e, "Can't encrypt Wi-Fi configuration")
            null
        }
    }
}
