/*
 * Finds accessories on the local network with Android NSD, browsing two DNS-SD service types and
 * turning each resolved service into a stored accessory. discoverServices resets all state, builds
 * a fresh resolve listener and one discovery listener per type, then starts browsing. Found
 * services are resolved one at a time: a busy flag lets one resolve run, later services wait in a
 * queue, and every resolve callback pulls the next one. A resolved address is fetched, merged with
 * local data, saved and posted on the EventBus, while foundAddresses keeps the same address from
 * being fetched twice at once.
 */
package com.valtenia.android.controlcenter.core

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import com.valtenia.android.controlcenter.App
import com.valtenia.android.controlcenter.events.ReceivedAccessoryInfoEvent
import com.valtenia.android.controlcenter.models.AccessoryModel
import com.valtenia.android.controlcenter.models.wrapper.IAccessory
import com.valtenia.android.controlcenter.utils.InternetUtils
import com.valtenia.android.controlcenter.utils.isBuildDebug
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.util.Collections
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

object DiscoveryManager {

    /**
     * Read once, when the object is first used, so App.instance must already exist by then.
     */
    private var nsdManager: NsdManager = App.instance.getSystemService(Context.NSD_SERVICE) as NsdManager

    /**
     * onServiceFound compares the reported type to these strings exactly, trailing dot included.
     */
    const val SERVICE_TYPE_HAP = "_hap._tcp."
    const val SERVICE_TYPE_ELG = "_elg._tcp."

    private var discoveryListenerElg: NsdManager.DiscoveryListener? = null
    private var discoveryListenerHap: NsdManager.DiscoveryListener? = null
    private var resolveListener: NsdManager.ResolveListener? = null

    /**
     * Addresses whose accessory fetch is in progress; each is added before the fetch and removed
     * on success or failure.
     */
    private val foundAddresses = arrayListOf<String>()
    private val accessoriesMap = hashMapOf<String, AccessoryModel>()

    /**
     * True while a resolve is outstanding; set only by compareAndSet in onServiceFound and cleared
     * only in resolveNextInQueue when the queue is empty.
     */
    private val resolveListenerBusy = AtomicBoolean(false)
    private val pendingNsdServices = ConcurrentLinkedQueue<NsdServiceInfo>()
    /**
     * Every successfully resolved service info; it is cleared by stopDiscovery and whenever any
     * service is lost.
     */
    var resolvedNsdServices: MutableList<NsdServiceInfo> =
        Collections.synchronizedList(arrayListOf<NsdServiceInfo>())

    private val analyticsEventsProperties: HashMap<String, String> = hashMapOf()

    init {
        analyticsEventsProperties["CATEGORY"] = "ACCESSORY_DISCOVER"
    }

    private fun initializeDiscoveryListener() {

        discoveryListenerElg = MyDiscoverListener()
        discoveryListenerHap = MyDiscoverListener()
    }

    /**
     * stopDiscovery runs first so earlier listeners are unregistered and state is cleared.
     * resolveListener must be set before browsing starts, because onServiceFound hands it to
     * resolveService.
     */
    fun discoverServices() {
        stopDiscovery()
        resolveListener = getResolveListener()
        initializeDiscoveryListener()
        nsdManager.discoverServices(SERVICE_TYPE_ELG, NsdManager.PROTOCOL_DNS_SD, discoveryListenerElg)
        nsdManager.discoverServices(SERVICE_TYPE_HAP, NsdManager.PROTOCOL_DNS_SD, discoveryListenerHap)
    }

    /**
     * Each stop has its own try, so a failure for the first type still lets the second be stopped
     * and the state below be cleared.
     */
    fun stopDiscovery() {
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
        resolveListener = null
        pendingNsdServices.clear()
        resolvedNsdServices.clear()
        accessoriesMap.clear()
        foundAddresses.clear()
    }

    private fun getResolveListener(): NsdManager.ResolveListener {
        return object : NsdManager.ResolveListener {

            /**
             * A failed resolve still advances the queue, so waiting services are not left behind.
             */
            override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                Timber.e("Resolve failed" + errorCode)
                resolveNextInQueue()
            }

            override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
                resolvedNsdServices.add(serviceInfo)
                Timber.i("Resolve Succeeded. " + serviceInfo)

                val host = serviceInfo.host
                val addressWithPort = InternetUtils.getAddressWithPort(host.hostAddress)
                val serviceName = serviceInfo.serviceName
                // The lookup is skipped while the same address is already being fetched.
                if (!foundAddresses.contains(addressWithPort) && !accessoriesMap.containsKey(addressWithPort)) {
                    foundAddresses.add(addressWithPort)
                    var accessoriesItem: IAccessory? = null
                    // If getAccessory throws, the address is released so a later resolve of it can
                    // try again.
                    try {
                        accessoriesItem = AccessoryManager.getAccessory(addressWithPort)
                    } catch (e: IllegalArgumentException) {
                        Crashes.trackError(e, analyticsEventsProperties, null)
                        foundAddresses.remove(addressWithPort)
                        Timber.e(e, "Can't get accessory!")
                    }

                    if (accessoriesItem != null) {
                        // Fetches the accessory info on the IO scheduler, names it after the NSD
                        // service, merges it with locally stored data and delivers the result on
                        // the main thread.
                        accessoriesItem.getAccessoryInfo()
                            .subscribeOn(Schedulers.io())
                            .flatMap { accessoryInfo ->
                                accessoryInfo.setLocalName(
                                    serviceName
                                )
                                AccessoryManager.getAccessoryWithLocalData(accessoryInfo).toObservable()
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ accessory ->
                                if (isBuildDebug()) {
                                    Analytics.trackEvent(
                                        " On save accessory to database " + accessory.getProductName() + ", service type " + accessory.address,
                                        analyticsEventsProperties,
                                        1
                                    )
                                }
                                // Saves the accessory, records it under its serial number,
                                // releases the address and announces it to subscribers.
                                AccessoryManager.updateAccessory(accessory)
                                accessoriesMap[accessory.getSerialNumber()] = accessory
                                foundAddresses.remove(addressWithPort)
                                Timber.i(accessory.toString())
                                EventBus.getDefault().post(ReceivedAccessoryInfoEvent(accessory))
                            })
                            { e ->

                                if (isBuildDebug()) {
                                    Crashes.trackError(e, analyticsEventsProperties, null)
                                }
                                // On any error in the chain the address is released so it can be
                                // fetched again.
                                foundAddresses.remove(addressWithPort)
                                Timber.e(e, "Can't get accessory")
                            }
                    }
                }
                // Called right after the fetch is started, not after it ends, so the next resolve
                // runs while the fetch is still going.
                resolveNextInQueue()
            }
        }
    }

    /**
     * Resolves the next queued service and keeps the busy flag set, or clears the flag when the
     * queue is empty. Example: services A, B and C are found quickly; A is resolved, B and C are
     * queued; A's callback resolves B, B's resolves C, and C's finds the queue empty and clears
     * the flag. resolveListener must be set, which discoverServices does before browsing.
     */
    internal fun resolveNextInQueue() {
        val nextNsdServiceInfo = pendingNsdServices.poll()
        if (nextNsdServiceInfo != null) {
            nsdManager.resolveService(nextNsdServiceInfo, resolveListener!!)
        } else
            resolveListenerBusy.set(false)
    }

    /**
     * One class handles both service types; each discoverServices call creates two new instances.
     */
    private class MyDiscoverListener : NsdManager.DiscoveryListener {

        // Called as soon as service discovery begins.
        override fun onDiscoveryStarted(regType: String) {
            Timber.i("Service discovery started")
        }

        override fun onServiceFound(service: NsdServiceInfo) {
            if (isBuildDebug()) {
                val mess = " On service found. Service name " + service.serviceName + ", service type " + service.serviceType
                Timber.i(mess)
                Analytics.trackEvent(mess, analyticsEventsProperties, 1)
            }
            val serviceType = service.serviceType

            // Only the two known types are resolved; other types are only reported, and only in
            // debug builds.
            if (serviceType == SERVICE_TYPE_ELG || serviceType == SERVICE_TYPE_HAP) {
                // compareAndSet claims the single resolve slot atomically; if a resolve is already
                // running, the service is queued for resolveNextInQueue.
                if (resolveListenerBusy.compareAndSet(false, true)) {
                    if (isBuildDebug()) {
                        val mess = " On resolve service Service name " + service.serviceName + ", service type " + service.serviceType
                        Timber.i(
                            mess
                        )
                        Analytics.trackEvent(mess, analyticsEventsProperties, 1)
                    }
                    nsdManager.resolveService(service, resolveListener)
                } else {
                    pendingNsdServices.add(service)
                }
            } else {
                if (isBuildDebug()) {
                    Timber.e("Unknown Service Type: %s", service.serviceType)
                    val exception = RuntimeException("Unknown Service Type: " + service.serviceType)
                    Crashes.trackError(exception, analyticsEventsProperties, null)
                }
            }
        }

        /**
         * Any lost service clears the whole pending queue and resolved list, not just that
         * service, and leaves the busy flag unchanged.
         */
        override fun onServiceLost(service: NsdServiceInfo) {
            if (isBuildDebug()) {
                val serviceLost = "service lost"
                Timber.e(serviceLost + service)
                val exception = RuntimeException(serviceLost + service)
                Crashes.trackError(exception, analyticsEventsProperties, null)
            }
            pendingNsdServices.clear()
            resolvedNsdServices.clear()
        }

        override fun onDiscoveryStopped(serviceType: String) {
            if (isBuildDebug()) {
                Timber.i("Service discovery stopped")
                Analytics.trackEvent("Service discovery stopped", analyticsEventsProperties, 1)
            }
        }

        /**
         * A failed start is reported only in debug builds.
         */
        override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
            if (isBuildDebug()) {
                val mess = "Discovery failed: Error code:" + errorCode
                Timber.e(mess)
                val exception = RuntimeException(mess)
                Crashes.trackError(exception, analyticsEventsProperties, null)
            }
        }

        /**
         * Unlike the other callbacks, this one logs in every build.
         */
        override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
            val error = "Discovery failed: Error code:" + errorCode
            Timber.e(error)
        }

    }
}
