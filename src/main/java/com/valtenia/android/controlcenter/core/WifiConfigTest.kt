package com.valtenia.android.controlcenter.core

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import com.valtenia.android.controlcenter.App
import timber.log.Timber

object WifiConfigTest{
    private const val SERVICE_TYPE = "_elg._tcp."
    var registrationListener: NsdManager.RegistrationListener? = null

    /**
     * Name requested on the next registration; replaced by the name Android actually assigned once
     * registration succeeds.
     */
    var serviceName:String = "ElGata"

    /**
     * Resolved on first use of this object, so App.instance must already be set by then.
     */
    private val nsdManager: NsdManager = App.instance.getSystemService(Context.NSD_SERVICE) as NsdManager


    fun registerService(port: Int) {
        // Cancel any existing server.
        tearDown()
        // Register the new service.
        initializeRegistrationListener()
        val serviceInfo = NsdServiceInfo()
        // The name is subject to change based on conflicts
        // with other services advertised on the same network.
        serviceInfo.port = port
        serviceInfo.serviceName = serviceName
        serviceInfo.serviceType = SERVICE_TYPE
        nsdManager.registerService(serviceInfo, NsdManager.PROTOCOL_DNS_SD, registrationListener)
    }

    /**
     * A fresh listener is built for each registration because NsdManager rejects a listener that
     * is still registered.
     */
    private fun initializeRegistrationListener() {
        registrationListener = object : NsdManager.RegistrationListener {
            override fun onServiceRegistered(NsdServiceInfo: NsdServiceInfo) {
                // Save the service name. Android may have changed it in order to
                // resolve a conflict, so update the name you initially requested
                // with the name Android actually used.
                serviceName = NsdServiceInfo.serviceName
                Timber.d( "Service registered: $serviceName")
            }

            override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                Timber.d( "Service registration failed: $errorCode")
                if (registrationListener === this) registrationListener = null
            }

            override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {
                Timber.d( "Service unregistered: ${serviceInfo.serviceName}")
            }

            override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                Timber.d( "Service unregistration failed: $errorCode")
            }
        }
    }


    /**
     * Does nothing when nothing is registered; clearing the field afterwards makes a second call a
     * no-op.
     */
    fun tearDown() {
        val listener = registrationListener
        if (listener != null) {
            nsdManager.unregisterService(listener)
            registrationListener = null
        }
    }
}
