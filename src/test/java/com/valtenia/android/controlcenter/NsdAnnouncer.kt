package com.valtenia.android.controlcenter

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import androidx.test.core.app.ApplicationProvider
import com.valtenia.android.controlcenter.core.discovery.SERVICE_TYPE_ELG
import com.valtenia.android.controlcenter.stubs.light.LightStandIn
import java.net.InetAddress
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNsdManager

/**
 * Announces a stand-in light as the network would: found by the app's running browse, then resolved to the light's
 * host (Robolectric's NsdManager shadow holds the app's listeners).
 */
fun announceOverNsd(light: LightStandIn) {
    val nsd = shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(NsdManager::class.java))
    val found = NsdServiceInfo().apply {
        serviceName = light.serial()
        serviceType = SERVICE_TYPE_ELG
    }
    nsd.getDiscoveryListeners(SERVICE_TYPE_ELG)!!.forEach { it.onServiceFound(found) }
    val resolved = NsdServiceInfo().apply {
        serviceName = found.serviceName
        serviceType = found.serviceType
        host = InetAddress.getByName(light.host())
        port = LightStandIn.DEVICE_PORT
    }
    // As NsdManager does, the listener is released before its callback, so the app may resolve the next service.
    val release = ShadowNsdManager::class.java.getDeclaredMethod("removeResolveListener", NsdManager.ResolveListener::class.java)
        .apply { isAccessible = true }
    nsd.getResolveListeners(found)!!.toList().forEach {
        release.invoke(nsd, it)
        it.onServiceResolved(resolved)
    }
}
