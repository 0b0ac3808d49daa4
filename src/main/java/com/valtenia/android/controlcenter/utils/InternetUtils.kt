package com.valtenia.android.controlcenter.utils

import android.content.Context
import android.net.wifi.WifiManager
import android.text.format.Formatter
import com.valtenia.android.controlcenter.App

/**
 * Network helpers. Devices are reached at http://host:DEVICE_PORT; discovery passes only the host.
 */
object InternetUtils {

    /**
     * The HTTP port every light listens on.
     */
    const val DEVICE_PORT = 9123

    /**
     * Names the setting that holds the accessory's own address while the phone is joined to its
     * soft-AP. Runs and tests point it at this machine.
     */
    const val SOFT_AP_HOST_PROPERTY = "controlcenter.softap.host"

    private const val NO_NETWORK_ID = -1

    private const val UNKNOWN_SSID = "<unknown ssid>"

    private val wifiManager: WifiManager
        get() = App.instance.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    fun getAddressWithPort(host: String = System.getProperty(SOFT_AP_HOST_PROPERTY) ?: softApGatewayHost()): String =
        "${MethodConstants.FirmwareElgato.URL}$host:$DEVICE_PORT"

    @Suppress("DEPRECATION")
    private fun softApGatewayHost(): String = Formatter.formatIpAddress(wifiManager.dhcpInfo.gateway)

    @Suppress("DEPRECATION")
    fun getCurrentNetworkId(): Int = wifiManager.connectionInfo?.networkId ?: NO_NETWORK_ID

    /**
     * The SSID without the quotes the platform adds, or null when not connected.
     */
    @Suppress("DEPRECATION")
    fun getCurrentWiFiSSID(): String? =
        wifiManager.connectionInfo?.ssid
            ?.takeIf { it.isNotBlank() && it != UNKNOWN_SSID }
            ?.removeSurrounding("\"")

    /**
     * The security type of a scan result's capabilities, as the device takes it: 0 open, 1 WEP,
     * 2 WPA/WPA2 (pre-shared key).
     */
    fun getTypeCapability(capabilities: String?): Int {
        val caps = capabilities.orEmpty()
        return when {
            caps.contains("WPA", true) || caps.contains("PSK", true) || caps.contains("SAE", true) -> 2
            caps.contains("WEP", true) -> 1
            else -> 0
        }
    }

    fun isWiFiEnabled(): Boolean = wifiManager.isWifiEnabled
}
