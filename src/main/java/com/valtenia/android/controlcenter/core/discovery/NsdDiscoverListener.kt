/*
 * Receives NsdManager discovery callbacks for one service type and passes matching services to a
 * resolver shared across types, which works on one resolve at a time. A matching service is
 * resolved at once if it wins the resolver's busy flag, and is otherwise queued for the resolver
 * to take when the current resolve finishes. Lost services are removed from the resolver's lists.
 * The other callbacks only log, some only in debug builds.
 */
package com.valtenia.android.controlcenter.core.discovery

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import com.valtenia.android.controlcenter.report.IssueReporter
import com.valtenia.android.controlcenter.utils.isBuildDebug
import timber.log.Timber

class NsdDiscoverListener(
    private val serviceType: String,
    private val nsdResolveListener: NsdResolveListener
) : NsdManager.DiscoveryListener {
    override fun onDiscoveryStarted(regType: String) {
        Timber.i("Service discovery started. $regType")
    }

    override fun onServiceFound(service: NsdServiceInfo) {
        if (isBuildDebug()) {
            Timber.i(" On service found. Service name ${service.serviceName}, service type ${service.serviceType}")
        }
        Timber.d("onServiceFound: ${service.serviceType}")
        // Exact string comparison, so a reported type that differs in any character from the
        // constructor's is neither resolved nor queued.
        if (service.serviceType == serviceType) {
            // Atomically flips the shared flag from false to true; only the caller that wins
            // starts a resolve, and the resolver clears the flag once its queue runs empty.
            if (nsdResolveListener.isCompareAndSet(false, true)) {
                if (isBuildDebug()) {
                    Timber.i(" On resolve service Service name ${service.serviceName}, service type ${service.serviceType}")
                }
                nsdResolveListener.resolveService(service)
            } else {
                nsdResolveListener.addPendingService(service)
            }
        } else {
            if (isBuildDebug()) {
                Timber.e("Unknown Service Type: %s", service.serviceType)
            }
        }
    }

    override fun onServiceLost(service: NsdServiceInfo) {
        if (isBuildDebug()) {
            val message = "service lost$service"
            Timber.e(message)
            IssueReporter.captureException(
                RuntimeException(message)
            )
        }
        // Runs in every build, not only debug, so the resolver stops tracking the lost service by
        // name and type.
        nsdResolveListener.removeService(service)
    }

    override fun onDiscoveryStopped(serviceType: String) {
        if (isBuildDebug()) {
            Timber.i("Service discovery stopped")
        }
    }

    override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
        if (isBuildDebug()) {
            val message = "Discovery failed: Error code:$errorCode"
            Timber.e(message)
            IssueReporter.captureException(
                RuntimeException(message)
            )
        }
    }

    override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
        Timber.e("Discovery failed: Error code:$errorCode")
    }
}
