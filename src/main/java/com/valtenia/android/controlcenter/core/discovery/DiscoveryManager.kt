/*
 * Runs DNS-SD discovery for two service types through the platform NsdManager, with one discovery
 * listener per type and both feeding one shared resolver. discoverServices tears down any previous
 * run before building fresh listeners and starting both discoveries. stopDiscovery stops each
 * discovery separately, drops the listeners and resets the resolver's state.
 */
package com.valtenia.android.controlcenter.core.discovery

import android.content.Context
import android.net.nsd.NsdManager
import com.valtenia.android.controlcenter.core.AccessoryManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class DiscoveryManager @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val accessoryManager: AccessoryManager,
) {
    private val nsdManager: NsdManager =
        appContext.getSystemService(Context.NSD_SERVICE) as NsdManager

    /**
     * Shared by both discovery listeners, so services of either type wait in one queue behind one
     * busy flag.
     */
    private var nsdResolveListener: NsdResolveListener? = null

    private var discoveryListenerElg: NsdManager.DiscoveryListener? = null

    private var discoveryListenerHap: NsdManager.DiscoveryListener? = null

    private fun initializeDiscoveryListener() {
        nsdResolveListener = NsdResolveListener(accessoryManager, appContext)
        // The resolver is built first because each discovery listener takes it in its constructor;
        // the !! relies on the assignment just above.
        discoveryListenerElg = NsdDiscoverListener(SERVICE_TYPE_ELG, nsdResolveListener!!)
        discoveryListenerHap = NsdDiscoverListener(SERVICE_TYPE_HAP, nsdResolveListener!!)
    }

    fun discoverServices() {
        // Ends discoveries still running on the old listeners before the fields are replaced, so
        // they no longer feed a resolver this class has dropped.
        stopDiscovery()
        initializeDiscoveryListener()
        nsdManager.discoverServices(SERVICE_TYPE_ELG, NsdManager.PROTOCOL_DNS_SD, discoveryListenerElg)
        nsdManager.discoverServices(SERVICE_TYPE_HAP, NsdManager.PROTOCOL_DNS_SD, discoveryListenerHap)
    }

    fun stopDiscovery() {
        Timber.d("stopDiscovery")
        // Each stop has its own try so that a failure for one listener still lets the other stop
        // and the fields be cleared; NsdManager throws IllegalArgumentException for a listener it
        // has not registered.
        try {
            discoveryListenerElg?.let { nsdManager.stopServiceDiscovery(it) }
        } catch (e: IllegalArgumentException) {
            Timber.e(e, "Can't stop discovery.")
        } catch (e: Exception) {
            Timber.e(e)
        }
        try {
            discoveryListenerHap?.let { nsdManager.stopServiceDiscovery(it) }
        } catch (e: IllegalArgumentException) {
            Timber.e(e, "Can't stop discovery.")
        } catch (e: Exception) {
            Timber.e(e)
        }
        discoveryListenerElg = null
        discoveryListenerHap = null
        // Resets the resolver's queue, address caches and busy flag before the reference is
        // dropped.
        nsdResolveListener?.stopListener()
        nsdResolveListener = null
    }
}
