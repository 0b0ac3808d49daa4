/*
 * Drives a settings screen: it keeps a link-controls description in step with a stored preference,
 * stores a logging flag, asks AccessoryManager to reveal hidden accessories and runs an
 * add-accessory flow. That flow checks location permission and the GPS provider, then starts a
 * Wi-Fi scan. It arms a 10 second timeout that reports no accessory, and meanwhile either queries
 * an accessory at the current address or shows networks already cached. Network results arrive
 * through the WiFiManager observer registered in onResume and removed in onPause. The timer's
 * disposable also marks whether a scan is still waiting for results, and a location update that
 * arrives while the view is not ready is deferred to the next onResume.
 */
package com.valtenia.android.controlcenter.ui.settings

import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.PrefManager
import com.valtenia.android.controlcenter.core.WiFiManager
import com.valtenia.android.controlcenter.models.InformationElementModel
import com.valtenia.android.controlcenter.mvpbase.BasePresenter
import com.valtenia.android.controlcenter.utils.InternetUtils
import com.valtenia.android.controlcenter.utils.PermissionUtils
import com.valtenia.android.controlcenter.utils.ResourceUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

class SettingsPresenter(view: SettingsView) : BasePresenter<SettingsView>(view),
    WiFiManager.OnNetworksChanged {

    /**
     * Null or disposed means no scan is waiting, so onAccessoryNetworksChanged caches results but
     * does not push them to the view.
     */
    private var timerObserver: Disposable? = null

    /**
     * Last list reported by WiFiManager; startScanningNetworks shows a copy of it and then clears
     * it, so the next scan waits for fresh results.
     */
    private var accessoryNetworks: ArrayList<InformationElementModel>? = null

    /**
     * Set when locationWasUpdated runs while the view is not ready, and consumed once by the next
     * onResume.
     */
    private var updatedLocation: Boolean = false

    override fun onResume() {
        super.onResume()

        view.onLinkControlsDescriptionUpdated(if (PrefManager.linkControls) {
            ResourceUtils.getString(R.string.all_accessory_controls_move_in_sync)
        } else {
            ResourceUtils.getString(R.string.each_accessory_controlled_separately)
        })

        WiFiManager.addObserver(this)

        if (updatedLocation) {
            updatedLocation = false
            startScanningNetworks()
        }
    }

    override fun onPause() {
        super.onPause()
        WiFiManager.removeObserver(this)
        // Pausing cancels the pending no-accessory timeout, and because the field becomes null,
        // networks reported after this are cached but not shown.
        timerObserver?.dispose()
        timerObserver = null
    }

    // ***** WiFi networks changed ***** //
    override fun onWPANetworksChanged(infoElements: ArrayList<InformationElementModel>) {
    }

    // ***** Accessory networks changed ***** //
    override fun onAccessoryNetworksChanged(infoElements: ArrayList<InformationElementModel>) {
        accessoryNetworks = infoElements

        // The view is updated only while a scan's timer is still pending; once it has fired or
        // been cancelled, the result is kept in accessoryNetworks alone.
        if (timerObserver == null || timerObserver!!.isDisposed) return

        // Cancelling first stops the timeout from later replacing these results with noAccessory.
        timerObserver?.dispose()

        // An empty list reports no accessory at once instead of waiting for the 10 second timeout.
        if (infoElements.isEmpty()) {
            view.noAccessory()
        } else {
            view.showAccessoryNetworks(infoElements)
        }
    }

    // ***** Reveal all hidden accessories ***** //
    fun onRevealHiddenAccessories() {
        // Success is only logged and failure only printed; the view is not told either way.
        AccessoryManager.showAllAccessories()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.d("Reveal hidden accessories")
            }, {
                it.printStackTrace()
            })
    }

    // ***** Link controls ***** //
    fun onLinkControlsStateChanged(link: Boolean) {
        Timber.d("Link controls = $link")

        PrefManager.linkControls = link

        // The preference is saved even when the view is not ready; onResume then reads it back to
        // refresh the description.
        if (isReady()) {
            view.onLinkControlsDescriptionUpdated(if (link)
                ResourceUtils.getString(R.string.all_accessory_controls_move_in_sync)
            else
                ResourceUtils.getString(R.string.each_accessory_controlled_separately))
        }
    }

    // ***** Wi-Fi settings ***** //
    fun onAddAccessoryClicked() {
        // When permission is still needed, only the view's request is made and no scan starts
        // here.
        if (PermissionUtils.needLocationPermission()) {
            view.requestLocationPermission()
        } else {
            startScanningNetworks()
        }
    }

    fun locationWasUpdated() {
        if (isReady()) {
            startScanningNetworks()
        } else {
            // Deferred so the scan starts once onResume sees the flag.
            updatedLocation = true
        }
    }

    private fun startScanningNetworks() {
        // With the GPS provider off, the view is asked to turn on location and no scan or timer is
        // started.
        if (PermissionUtils.isTurnOnGpsProvider()) {
            view.showWiFiScanning()

            WiFiManager.startScanning()

            // Replaces any earlier timer so only one timeout is ever pending.
            timerObserver?.dispose()
            // After DELAY (10000 ms) the view shows no accessory, unless a result has already
            // disposed this timer.
            timerObserver = Observable.timer(DELAY, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {

                    if (isReady())
                        view.noAccessory()
                }

            // With nothing cached, the device at the current address is queried directly while the
            // scan runs.
            if (accessoryNetworks.isNullOrEmpty()) { // if networks are not loaded yet
                val baseUri = InternetUtils.getAddressWithPort()

                AccessoryManager.getAccessory(baseUri)
                    .getAccessoryInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (isReady()) {
                            view.newAccessoryFound(it)
                            // Cancels the timeout only when the view is ready; otherwise the timer
                            // stays armed.
                            timerObserver?.dispose()
                        }
                    }, {
                        it.printStackTrace()
                    })
            } else if (isReady()) {
                // A copy is passed so that clearing the cache two steps later does not empty the
                // list the view received.
                view.showAccessoryNetworks(ArrayList(accessoryNetworks!!))

                timerObserver?.dispose()

                accessoryNetworks!!.clear()
            }
        } else {
            view.showTurningOnLocation()
        }
    }

    // ***** Allow logs ***** //
    fun onAllowLoggingStateChanged(checked: Boolean) {
        Timber.d("Allow logging = $checked")

        PrefManager.allowLogs = checked
    }

    companion object {
        /**
         * Milliseconds, as the timer in startScanningNetworks uses TimeUnit.MILLISECONDS.
         */
        const val DELAY = 10000L // 10 sec delay
    }
}
