/*
 * Scans for Wi-Fi networks, turns the scan results into InformationElementModel entries, and keeps
 * two running lists: accessory networks and all named networks. Both lists are de-duplicated by
 * BSSID, and every registered observer is pushed both lists after each merge. The class also
 * connects to a network, using a specifier and a suggestion on Q and later or a legacy
 * WifiConfiguration before Q, and can return to the network that was active before a legacy
 * connect. A process-wide network callback binds traffic to whichever Wi-Fi network becomes
 * available and posts connection events. It also holds and releases a multicast lock.
 */
package com.valtenia.android.controlcenter.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build

import com.valtenia.android.controlcenter.events.ConnectionToWifiNetworkEvent
import com.valtenia.android.controlcenter.models.InformationElementModel
import com.valtenia.android.controlcenter.models.isWACDevice
import com.valtenia.android.controlcenter.observers.WifiNetworkObserver
import com.valtenia.android.controlcenter.utils.InternetUtils
import com.valtenia.android.controlcenter.utils.Logger
import com.valtenia.android.controlcenter.utils.WifiVendorUtils

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

/**
 * Tag for the connection log lines written in onAvailable.
 */
const val TAG_CONNECT_WIFI = "TAG_CONNECT_WIFI"
private const val ELGATO_WIFI_PREFIX = "Elgato"
/**
 * Matched case-insensitively against a scan result's capabilities string by hasWPS.
 */
private const val WPS = "WPS"

/**
 * There is a single instance, so the lists, observers and stored network id are shared by every
 * place that injects it.
 */
@Singleton
class WiFiManager @Inject constructor(
    @ApplicationContext appContext: Context,
    private val logger: Logger
) {

    private val wifiManager =
        appContext.getSystemService(
            Context.WIFI_SERVICE
        ) as WifiManager
    private val connectivityManager =
        appContext.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager

    /**
     * Holds the lock between createMulticastLock and releaseMulticastLock; it is null when no lock
     * is held.
     */
    private var multicastLock: WifiManager.MulticastLock? = null

    /**
     * Accessories gathered across scans, unique by BSSID; only clear empties it.
     */
    private val foundNewAccessories = mutableListOf<InformationElementModel>()
    /**
     * Named networks gathered across scans, unique by BSSID across calls and by SSID within a
     * single scan.
     */
    private val allNetworks = mutableListOf<InformationElementModel>()
    private val accessoryObservers = mutableListOf<OnNetworksChanged>()

    /**
     * A value of -1 means no earlier network is remembered. Only the pre-Q connect branch sets it,
     * and connectToPreviewNetwork consumes it.
     */
    private var previewNetworkId = -1

    /**
     * Kept so the next request can unregister the previous one, which leaves at most one request
     * from this class open.
     */
    private var networkRequestCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Turns Wi-Fi on and asks for a scan. If the platform refuses the scan, the cached results are
     * processed at once. If the scan starts, nothing is processed here, so the caller must pass
     * the results to processWifiScanResult.
     */
    fun startScanning(): Boolean {
        wifiManager.isWifiEnabled = true
        val scanStarted = wifiManager.startScan()
        if (!scanStarted) {
            processWifiScanResult(wifiManager.scanResults)
        }
        return scanStarted
    }

    /**
     * A null password gives an open network and a non-null one gives WPA2, in both branches.
     */
    fun connectToOpenNetwork(ssid: String, password: String? = null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val specifierBuilder = WifiNetworkSpecifier.Builder().setSsid(ssid)
            if (password != null) {
                specifierBuilder.setWpa2Passphrase(password)
            }
            val specifier = specifierBuilder.build()
            val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .setNetworkSpecifier(specifier).build()

            // An empty list asks the platform to drop this app's earlier suggestions before the
            // new one is added.
            wifiManager.removeNetworkSuggestions(listOf())
            val suggestionBuilder = WifiNetworkSuggestion.Builder().setSsid(ssid)
            if (password != null) {
                suggestionBuilder.setWpa2Passphrase(password)
            }
            val suggestion = suggestionBuilder
                .build()
            wifiManager.addNetworkSuggestions(listOf(suggestion))

            // Unregisters the earlier request before replacing it, so requests for earlier SSIDs
            // do not stay active.
            networkRequestCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
            // This callback overrides nothing; it only keeps the request open, and the connection
            // is observed through registerWiFiNetwork.
            val callback = ConnectivityManager.NetworkCallback()
            networkRequestCallback = callback
            connectivityManager.requestNetwork(request, callback)
        } else {
            val wifiConfig = WifiConfiguration()
            // The legacy API expects the SSID in quotes, so MyNet becomes "MyNet". That quoted
            // form is also what the lookup of configured networks compares against.
            wifiConfig.SSID = String.format("\"%s\"", ssid)
            wifiConfig.priority = 10000
            wifiConfig.status = WifiConfiguration.Status.ENABLED
            // A null password means an open network (no key management); otherwise WPA2 with the
            // passphrase, which the legacy API also expects in quotes.
            if (password != null) {
                wifiConfig.preSharedKey = String.format("\"%s\"", password)
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            } else {
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            }
            // The open auth algorithm and the RSN protocol are set for open and WPA2
            // configurations alike.
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN)

            // Recorded before switching so connectToPreviewNetwork can return here. It stays set
            // even if the method returns early below.
            previewNetworkId = InternetUtils.getCurrentNetworkId()
            // addNetwork returns -1 when it fails. The fallback reuses a configured network with
            // the same quoted SSID and gives up silently if none exists.
            var netId = wifiManager.addNetwork(wifiConfig)
            if (netId == -1) { //Network already presents in network list
                val existingNetwork = wifiManager.configuredNetworks.firstOrNull { netConfig -> netConfig.SSID == wifiConfig.SSID }
                if (existingNetwork == null) {
                    return
                } else {
                    netId = existingNetwork.networkId
                }
            }
            connectToNetworkId(netId)
        }
    }

    /**
     * Returns false when nothing is remembered. Otherwise the id is cleared whatever the outcome,
     * so each remembered network gets one attempt.
     */
    fun connectToPreviewNetwork(): Boolean {
        if (previewNetworkId == -1) {
            return false
        }
        val result = connectToNetworkId(previewNetworkId)
        previewNetworkId = -1
        return result
    }

    /**
     * enableNetwork with true disables the other networks, and reconnect then starts the attempt.
     * Only the enableNetwork result is returned.
     */
    private fun connectToNetworkId(networkId: Int): Boolean {
        wifiManager.disconnect()
        val enabled = wifiManager.enableNetwork(networkId, true)
        wifiManager.reconnect()
        return enabled
    }

    /**
     * Builds one accessory list and one network list from a single scan. The finally block merges
     * whatever was collected, even when parsing throws partway through.
     */
    fun processWifiScanResult(scanResults: List<ScanResult>) {
        logger.writeBeacons("Found ScanResults", true, true)
        val accessoriesInfoElements = mutableListOf<InformationElementModel>()
        val networksInfoElements = mutableListOf<InformationElementModel>()
        try {
            // Becomes true once any scan result exposes element data through reflection. If it
            // stays false, the SSID-based fallback below runs.
            var handled = false
            try {
                // Throws when the nested class does not exist. The outer catch then leaves handled
                // false, so the fallback runs and the network list stays empty.
                val elementClass = Class.forName("android.net.wifi.ScanResult\$InformationElement")
                // Results with a blank SSID are left out of both lists on this path.
                val scanResultsWithKnownSsid = scanResults.filter { scan ->  scan.SSID.isNotBlank() }
                scanResultsWithKnownSsid.forEach { scan ->
                    if (networksInfoElements.none { it.ssid == scan.SSID }) {
                        networksInfoElements.add(scan.asInformationElementModel())
                    }
                    // A reflection failure skips only this result's parsing and logging. The
                    // result has already been added to the network list.
                    try {
                        var output =
                            "scanresult ssid = ${scan.SSID}, BSSID = ${scan.BSSID}, capabilities = ${scan.capabilities}\n"
                        // Information elements are read by reflection; older platforms only expose the raw bytes
                        val ie =
                            scan.javaClass.getField("informationElements")
                                .get(scan) as Array<out Any>?
                        if (ie != null) {
                            // Set as soon as the array is present, even if none of its elements
                            // parses.
                            handled = true
                            ie.forEach {
                                val data = elementClass.getField("bytes").get(it) as ByteArray?
                                val id = elementClass.getField("id").get(it) as Int?
                                if (data != null && id != null) {
                                    // Appends the element id and then a hex dump of its bytes, so
                                    // the byte 10 is written as "0A ".
                                    output += "id=${id}\n"
                                    data.forEach { byte ->
                                        output += "${String.format("%02X", byte)} "
                                    }
                                    output += "\n"
                                    val infoElement =
                                        WifiVendorUtils.parseInformationElement(
                                            id,
                                            data,
                                            scan
                                        )
                                    if (infoElement != null) {
                                        // Copies the scan's identifying fields onto the parsed
                                        // element, so each element names the access point it came
                                        // from.
                                        val newElement = infoElement.copy(
                                            ssid = scan.SSID,
                                            bssid = scan.BSSID,
                                            capabilities = scan.capabilities,
                                            frequency = scan.frequency
                                        )
                                        output += newElement
                                        // Only elements that pass isWACDevice count as
                                        // accessories.
                                        if (newElement.isWACDevice()) {
                                            accessoriesInfoElements.add(newElement)
                                        }
                                    }
                                }
                            }
                        } else {
                            // Reads the raw byte field instead. Its parsed result is added without
                            // an isWACDevice check.
                            val bytes = scan.javaClass.getField("bytes").get(scan) as ByteArray?
                            if (bytes != null) {
                                handled = true
                                val parsedElement =
                                    WifiVendorUtils.parseInformationElements(
                                        bytes,
                                        scan
                                    )
                                if (parsedElement != null) {
                                    output += parsedElement
                                    accessoriesInfoElements.add(parsedElement)
                                }
                            }
                        }
                        logger.writeBeacons(output, withTime = false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The fallback keeps results whose SSID contains the prefix (ignoring case), whose
            // security type is OPEN and that advertise WPS.
            if (!handled) { // Information elements could not be read: detect open Elgato networks with WPS instead
                scanResults.filter { scanResult ->
                    scanResult.SSID.contains(ELGATO_WIFI_PREFIX, true) &&
                        scanResult.getSecurityType() == WifiSecurityType.OPEN &&
                        scanResult.hasWPS()
                }.forEach { scan ->
                    val accessoryModel = scan.asInformationElementModel()

                    logger.writeBeacons(accessoryModel.toString(), withTime = false)
                    accessoriesInfoElements.add(accessoryModel)
                }
            }
        } finally {
            // Runs whether or not parsing threw, so observers are notified after every call.
            addFoundAccessories(accessoriesInfoElements, networksInfoElements)
        }
    }

    /**
     * Pushes the current lists to the new observer straight away. Observers get the internal lists
     * themselves, so later changes show through.
     */
    fun addObserver(observer: OnNetworksChanged) {
        accessoryObservers += observer
        observer.onAccessoryNetworksChanged(foundNewAccessories)
        observer.onWPANetworksChanged(allNetworks)
    }

    fun removeObserver(observer: OnNetworksChanged) {
        accessoryObservers -= observer
    }

    /**
     * Empties both lists and pushes the now-empty lists to every observer.
     */
    fun clear() {
        foundNewAccessories.clear()
        allNetworks.clear()
        accessoryObservers.forEach { observer ->
            observer.onWPANetworksChanged(allNetworks)
            observer.onAccessoryNetworksChanged(foundNewAccessories)
        }
    }

    /**
     * Every call registers a new Wi-Fi callback that lasts for the process.
     */
    fun registerWiFiNetwork() {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(),
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // get Network is called upon a new connection or switching between WiFi networks
                    val wifiInfo = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        wifiManager.getConnectionInfo()
                    } else {
                        val transportInfo = connectivityManager.getNetworkCapabilities(network)?.transportInfo
                            transportInfo as WifiInfo?
                    }

                    if(wifiInfo == null) {
                        Timber.d("WiFi info is null")
                        return
                    }

                    Timber.tag(TAG_CONNECT_WIFI).d("on Available Network ${wifiInfo.ssid}")

                    // Routes this process's traffic over the new network. A connected event is
                    // posted only if the binding succeeds.
                    if (connectivityManager.bindProcessToNetwork(network)) {
                        WifiNetworkObserver.postNetworkEvent(
                            ConnectionToWifiNetworkEvent(true, wifiInfo.ssid)
                        )
                    }

                    Timber.d("WiFi connected = ${wifiInfo.supplicantState} to = %s", wifiInfo.ssid)
                }

                // Posts a disconnected event with no SSID; the process binding is not changed
                // here.
                override fun onLost(network: Network) {
                    super.onLost(network)
                    WifiNetworkObserver.postNetworkEvent(
                        ConnectionToWifiNetworkEvent(false, null)
                    )
                }
            })
    }

    /**
     * Appends only entries whose BSSID is not already stored and keeps the existing ones.
     * Observers are notified on every call, even when nothing new was added.
     */
    private fun addFoundAccessories(
        addFoundAccessories: List<InformationElementModel>,
        addFoundNetworks: List<InformationElementModel>
    ) {
        Timber.d("addFoundAccessories: $addFoundAccessories\naddFoundNetworks: $addFoundNetworks")
        addFoundAccessories.filter { accessory ->
            foundNewAccessories.none { old ->
                accessory.bssid == old.bssid
            }
        }.forEach { foundNewAccessories += it }

        addFoundNetworks.filter { network ->
            allNetworks.none { old ->
                network.bssid == old.bssid
            }
        }.forEach {  allNetworks += it }

        accessoryObservers.forEach { observer ->
            observer.onAccessoryNetworksChanged(foundNewAccessories)
            observer.onWPANetworksChanged(allNetworks)
        }
    }

    /**
     * Checks WEP, then WPA2, then WPA, and the first match wins. Capabilities that match none of
     * them count as OPEN.
     */
    private fun ScanResult.getSecurityType(): WifiSecurityType {
        return when {
            this.capabilities.contains(WifiSecurityType.WEP.type, true) -> WifiSecurityType.WEP
            this.capabilities.contains(WifiSecurityType.WPA2.type, true) -> WifiSecurityType.WPA2
            this.capabilities.contains(WifiSecurityType.WPA.type, true) -> WifiSecurityType.WPA
            else -> WifiSecurityType.OPEN
        }
    }

    private fun ScanResult.hasWPS(): Boolean {
        return this.capabilities.contains(other = WPS, ignoreCase = true)
    }

    /**
     * Copies only the scan's identity and radio fields; all other model fields keep their
     * defaults.
     */
    private fun ScanResult.asInformationElementModel() = InformationElementModel(
        ssid = this.SSID,
        bssid = this.BSSID,
        capabilities = this.capabilities,
        frequency = this.frequency,
    )

    /**
     * Releases any held lock first, so at most one lock from this class is held. With reference
     * counting on, this single acquire is balanced by one release.
     */
    fun createMulticastLock() {
        releaseMulticastLock()
        multicastLock = wifiManager.createMulticastLock("MulticastLock")
        multicastLock?.setReferenceCounted(true)
        multicastLock?.acquire()
    }

    /**
     * Clearing the field makes repeated calls do nothing once the lock has been released.
     */
    fun releaseMulticastLock() {
        multicastLock?.release()
        multicastLock = null
    }

    /**
     * Both callbacks receive the full current list each time, not just the changes.
     */
    interface OnNetworksChanged {
        fun onAccessoryNetworksChanged(infoElements: List<InformationElementModel>)
        fun onWPANetworksChanged(infoElements: List<InformationElementModel>)
    }
}
