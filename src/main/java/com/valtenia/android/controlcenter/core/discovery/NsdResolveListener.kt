/*
 * Resolves discovered services one at a time and turns each resolved host into a saved accessory
 * record. Each completion, success or failure, resolves the next queued service or clears the busy
 * flag when the queue is empty, so with the listener's compare-and-set a new resolve starts only
 * after the previous one reports back. A resolved host address is skipped if it is already being
 * fetched or already stored; otherwise its info is fetched, merged with local data, saved and
 * posted to observers.
 */
package com.valtenia.android.controlcenter.core.discovery

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.models.wrapper.IAccessory
import com.valtenia.android.controlcenter.observers.ReceivedAccessoryInfoObserver
import com.valtenia.android.controlcenter.utils.InternetUtils
import com.valtenia.android.controlcenter.utils.isBuildDebug
import java.util.Collections
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class NsdResolveListener(
    private val accessoryManager: AccessoryManager,
    private val appContext: Context
) : NsdManager.ResolveListener {

    private val nsdManager: NsdManager =
        appContext.getSystemService(Context.NSD_SERVICE) as NsdManager

    /**
     * Services found while a resolve was running, drained in first-in, first-out order by
     * resolveNextInQueue.
     */
    private val pendingNsdServices = ConcurrentLinkedQueue<NsdServiceInfo>()
    /**
     * removeService also holds this list's lock for its whole predicate removal, which walks the
     * list in several steps.
     */
    private val resolvedNsdServices: MutableList<NsdServiceInfo> =
        Collections.synchronizedList(ArrayList<NsdServiceInfo>())
    /**
     * True while a resolve is in flight; set through isCompareAndSet and cleared only when the
     * queue is found empty or by stopListener.
     */
    private val resolveListenerBusy = AtomicBoolean(false)

    /**
     * Accessories already fetched and saved; an address in here is not fetched again until
     * stopListener clears the map.
     */
    private val accessoriesMap = hashMapOf<String, AccessoryModel>()
    /**
     * Addresses whose fetch is under way; each fetch outcome removes its entry, so a failed host
     * can be retried on a later resolve.
     */
    private val foundAddresses = arrayListOf<String>()

    override fun onResolveFailed(serviceInfo: NsdServiceInfo?, errorCode: Int) {
        Timber.e("Resolve failed $errorCode")

        // An already active resolve that still carries a host is handled as resolved
        if (errorCode == NsdManager.FAILURE_ALREADY_ACTIVE && serviceInfo?.host != null) {
            onServiceResolved(serviceInfo)
        } else {
            // Any other failure drops this service and moves on; without this, the busy flag would
            // stay set and every later service would only be queued.
            resolveNextInQueue()
        }
    }

    override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
        resolvedNsdServices.add(serviceInfo)
        Timber.i("Resolve Succeeded. $serviceInfo")
        // Only the host address is passed in, so two services on one host, such as both types
        // advertised by one accessory, give the same key and are fetched once.
        val address = InternetUtils.getAddressWithPort(serviceInfo.host.hostAddress)
        if (!foundAddresses.contains(address) && !accessoriesMap.containsKey(address)) {
            foundAddresses.add(address)
            val accessory = try {
                accessoryManager.getAccessory(address)
            } catch (e: IllegalArgumentException) {
                // Undoing the in-progress mark lets a later resolve of this host try again.
                foundAddresses.remove(address)
                Timber.e(e, "Can't get accessory!")
                null
            }
            // Blocks until the fetch finishes, so the next queued resolve starts only afterwards.
            if (accessory != null) fetchAccessory(accessory, address)
        }
        // Reached after every outcome, including skipped duplicates, to keep the queue moving.
        resolveNextInQueue()
    }

    private fun resolveNextInQueue() {
        // let returns a non-null Unit, so the elvis runs only when poll finds the queue empty; a
        // queued service is resolved with this same listener and keeps the flag set.
        pendingNsdServices.poll()?.let { nsdManager.resolveService(it, this) }
            ?: resolveListenerBusy.set(false)
    }

    fun isCompareAndSet(expect: Boolean, update: Boolean): Boolean {
        return resolveListenerBusy.compareAndSet(expect, update)
    }

    /**
     * Only local state is reset; nothing here calls into NsdManager.
     */
    fun stopListener() {
        Timber.d("stopListener")
        foundAddresses.clear()
        accessoriesMap.clear()
        resolvedNsdServices.clear()
        pendingNsdServices.clear()
        resolveListenerBusy.set(false)
    }

    fun removeService(service: NsdServiceInfo) {
        Timber.d("removeService: ${service.serviceType}")
        // Matches on name and type, not on equality of the NsdServiceInfo objects.
        pendingNsdServices.removeAll { it.serviceName == service.serviceName && it.serviceType == service.serviceType }
        synchronized(resolvedNsdServices) {
            resolvedNsdServices.removeAll { it.serviceName == service.serviceName && it.serviceType == service.serviceType }
        }
    }

    fun addPendingService(service: NsdServiceInfo) {
        Timber.d("addPendingService: ${service.serviceType}")
        pendingNsdServices.add(service)
    }

    fun resolveService(service: NsdServiceInfo) {
        nsdManager.resolveService(service, this)
    }

    private fun fetchAccessory(accessory: IAccessory, address: String) {
        runBlocking {
            // runCatching sends any thrown error to processAccessoryError instead of out of
            // onServiceResolved.
            runCatching { accessory.getAccessoryInfoKt() }
                .onSuccess { accessoryInfo -> processAccessory(accessoryInfo, address) }
                .onFailure { error -> processAccessoryError(error, address) }
        }
    }

    private fun processAccessoryError(error: Throwable, address: String) {
        if (isBuildDebug()) {
            Timber.e(error)
        }
        // Only the in-progress mark is dropped, so the next resolve of this host fetches again.
        foundAddresses.remove(address)
        Timber.e(error, "Can't get accessory info")
    }

    /**
     * After saving, the address moves from foundAddresses to accessoriesMap, so later resolves of
     * this host are skipped, and observers get the merged model.
     */
    private suspend fun processAccessory(serverResponseModel: AccessoryModel, address: String) {
        val accessoryModel = accessoryManager.getAccessoryWithLocalData(serverResponseModel)
        if (isBuildDebug()) {
            Timber.d("On save accessory to database ${accessoryModel.productName}, service type ${accessoryModel.address}")
        }
        accessoryManager.updateAccessory(accessoryModel)
        // Keyed by address, as the check in onServiceResolved looks it up.
        accessoriesMap[address] = accessoryModel
        foundAddresses.remove(address)

        Timber.i(accessoryModel.toString())

        ReceivedAccessoryInfoObserver.postAccessory(accessoryModel)
    }
}
