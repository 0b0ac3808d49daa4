package com.valtenia.android.controlcenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import com.valtenia.android.controlcenter.core.WiFiManager
import com.valtenia.android.controlcenter.report.IssueReporter
import com.valtenia.android.controlcenter.shared.mparticle.MParticleApi
import com.valtenia.android.controlcenter.utils.Logger
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import timber.log.Timber

@HiltAndroidApp
class App : Hilt_App() {

    @Inject
    lateinit var wifiManager: WiFiManager

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var mParticleApi: MParticleApi

    override fun onCreate() {
        // Set before injection: objects built by the component may already read it.
        instance = this
        super.onCreate()
        if (BuildConfig.DEBUG) {
            Timber.plant(Timber.DebugTree())
        }
        logger.init()
        wifiManager.registerWiFiNetwork()
        // A scan the platform accepted reports its results by broadcast.
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                wifiManager.processWifiScanResult((getSystemService(WIFI_SERVICE) as WifiManager).scanResults)
            }
        }, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        if (BuildConfig.MPARTICLE_KEY.isNotEmpty()) {
            mParticleApi.init(BuildConfig.MPARTICLE_KEY, BuildConfig.MPARTICLE_SECRET)
        }
        // Sentry reads its DSN from the manifest's meta-data; without one there is nothing to report to.
        val metaData = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
        if (metaData?.getString("io.sentry.dsn") != null) {
            IssueReporter.init(this)
        }
    }

    companion object {
        lateinit var instance: App
    }
}
