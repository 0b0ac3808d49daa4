/*
 * Backs the settings screen: it keeps the link-controls description text in sync with the stored
 * flag, saves the link and logging flags, reveals hidden accessories, and runs the add-accessory
 * search. The search starts from onAddAccessoryClicked or locationWasUpdated.
 * startScanningNetworks then needs the GPS provider on, starts a Wi-Fi scan and arms a timeout
 * timer. The search ends in one of three ways: it shows accessory networks already received, finds
 * an accessory at the current address, or times out with noAccessory. WiFiManager callbacks are
 * only registered between onResume and onPause. They refill accessoryNetworks and settle a pending
 * search. One-shot outcomes are wrapped in Event.
 */
package com.valtenia.android.controlcenter.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.PrefManager
import com.valtenia.android.controlcenter.core.WiFiManager
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.models.InformationElementModel
import com.valtenia.android.controlcenter.shared.mparticle.MParticleApi
import com.valtenia.android.controlcenter.shared.mparticle.screenevent.MPScreenEventType
import com.valtenia.android.controlcenter.shared.ui.base.BaseVM
import com.valtenia.android.controlcenter.shared.ui.common.Event
import com.valtenia.android.controlcenter.utils.InternetUtils
import com.valtenia.android.controlcenter.utils.PermissionUtils
import com.valtenia.android.controlcenter.utils.ResourceUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SettingsVM @Inject constructor(
    private val accessoryManager: AccessoryManager,
    private val wiFiManager: WiFiManager,
    private val prefManager: PrefManager
) : BaseVM(), WiFiManager.OnNetworksChanged {
    companion object {
        /**
         * Timeout in milliseconds: 10 * 1000 = 10000, so a search with no result emits noAccessory
         * after 10 seconds.
         */
        const val DELAY: Long = 10 * 1000
    }

    /**
     * Field-injected after construction, so it must be set before onAddAccessoryClicked runs.
     */
    @Inject
    lateinit var mParticleApi: MParticleApi

    private val _onLinkControlsDescriptionUpdated = MutableLiveData<String>()
    val onLinkControlsDescriptionUpdated: LiveData<String>
        get() = _onLinkControlsDescriptionUpdated

    private val _newAccessoryFound = MutableLiveData<Event<AccessoryModel>>()
    val newAccessoryFound: LiveData<Event<AccessoryModel>>
        get() = _newAccessoryFound

    private val _noAccessory = MutableLiveData<Event<Unit>>()
    val noAccessory: LiveData<Event<Unit>>
        get() = _noAccessory

    private val _showAccessoryNetworks = MutableLiveData<Event<List<InformationElementModel>>>()
    val showAccessoryNetworks: LiveData<Event<List<InformationElementModel>>>
        get() = _showAccessoryNetworks

    private val _requestLocationPermission = MutableLiveData<Event<Unit>>()
    val requestLocationPermission: LiveData<Event<Unit>>
        get() = _requestLocationPermission

    private val _showTurningOnLocation = MutableLiveData<Event<Unit>>()
    val showTurningOnLocation: LiveData<Event<Unit>>
        get() = _showTurningOnLocation

    private val _showWiFiScanning = MutableLiveData<Event<Unit>>()
    val showWiFiScanning: LiveData<Event<Unit>>
        get() = _showWiFiScanning

    /**
     * Pending timeout; non-null and not disposed means a search is still waiting, which
     * onAccessoryNetworksChanged checks before emitting anything.
     */
    private var timerObserver: Disposable? = null
    /**
     * Set when a location update arrives while paused, so the scan is replayed on the next resume.
     */
    private var updatedLocation = false
    private var screenResumed = false
    /**
     * Latest accessory networks from WiFiManager, kept between callbacks and consumed by the next
     * startScanningNetworks.
     */
    private val accessoryNetworks = mutableListOf<InformationElementModel>()

    override fun onResume() {
        super.onResume()
        // Re-read on every resume so the text matches the stored flag even if it changed
        // elsewhere.
        _onLinkControlsDescriptionUpdated.value = if (prefManager.isLinkControls) {
            ResourceUtils.getString(R.string.all_accessory_controls_move_in_sync)
        } else {
            ResourceUtils.getString(R.string.each_accessory_controlled_separately)
        }
        wiFiManager.addObserver(this)
        screenResumed = true
        // Runs the scan deferred by locationWasUpdated and clears the flag, so it runs once.
        if (updatedLocation) {
            updatedLocation = false
            startScanningNetworks()
        }
    }

    override fun onPause() {
        super.onPause()
        wiFiManager.removeObserver(this)
        screenResumed = false
        // Cancelling the timer on pause stops noAccessory firing off-screen; nulling it makes
        // later network callbacks treat the search as finished.
        timerObserver?.dispose()
        timerObserver = null
    }

    fun onRevealHiddenAccessories() {
        accessoryManager.showAllAccessories()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.d("Reveal hidden accessories")
            }, {
                it.printStackTrace()
            })
    }

    fun onLinkControlsStateChanged(link: Boolean) {
        Timber.d("Link controls = $link")
        prefManager.isLinkControls = link
        _onLinkControlsDescriptionUpdated.value = if (link) {
            ResourceUtils.getString(R.string.all_accessory_controls_move_in_sync)
        } else {
            ResourceUtils.getString(R.string.each_accessory_controlled_separately)
        }
    }

    /*
    *  Add accessory
    * */

    fun onAddAccessoryClicked() {
        mParticleApi.logScreenEvent(MPScreenEventType.AddAccessory)
        // Without location permission the view is asked to request it; the scan starts later
        // through locationWasUpdated.
        if (PermissionUtils.needLocationPermission()) {
            _requestLocationPermission.value = Event(Unit)
        } else {
            startScanningNetworks()
        }
    }

    fun locationWasUpdated() {
        // When paused, the scan waits for onResume so its events reach an active observer.
        if (screenResumed) {
            startScanningNetworks()
        } else {
            updatedLocation = true
        }
    }

    private fun startScanningNetworks() {
        // If the GPS provider is off, the view is asked to turn location on instead of scanning.
        if (PermissionUtils.isTurnOnGpsProvider()) {
            _showWiFiScanning.value = Event(Unit)
            wiFiManager.startScanning()
            // Disposing the previous timer restarts the 10 s window on a repeated tap instead of
            // stacking timeouts.
            timerObserver?.dispose()
            timerObserver = Observable.timer(DELAY, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                _noAccessory.value = Event(Unit)
            }
            // Networks cached from an earlier callback are shown at once. Clearing them keeps the
            // next search from reusing a stale list. The timer is disposed but not nulled, so
            // later callbacks skip emitting.
            if (accessoryNetworks.isNotEmpty()) {
                _showAccessoryNetworks.value = Event(accessoryNetworks.toList())
                timerObserver?.dispose()
                accessoryNetworks.clear()
            } else {
                // With nothing cached, the accessory at the current address is queried. On failure
                // the error is only printed and the timer still emits noAccessory at 10000 ms
                // unless a network callback settles first.
                val address = InternetUtils.getAddressWithPort()
                accessoryManager.getAccessory(address)
                    .getAccessoryInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        _newAccessoryFound.value = Event(it)
                        timerObserver?.dispose()
                        // The brightness update runs on the IO dispatcher within viewModelScope.
                        viewModelScope.launch(Dispatchers.IO) {
                            accessoryManager.updateWifiBrightnessBrightness(it)
                        }
                    }, {
                        it.printStackTrace()
                    })
            }
        } else {
            _showTurningOnLocation.value = Event(Unit)
        }
    }

    override fun onWPANetworksChanged(infoElements: List<InformationElementModel>) {
        // nothing to do
    }

    override fun onAccessoryNetworksChanged(infoElements: List<InformationElementModel>) {
        // The cache is always replaced, even with no search pending, so a later
        // startScanningNetworks can use it.
        accessoryNetworks.clear()
        accessoryNetworks.addAll(infoElements)
        // Only a live timer means a search awaits a result. Disposing it first ensures a single
        // outcome per search: an empty list gives noAccessory, otherwise the networks are shown.
        if (timerObserver != null && timerObserver?.isDisposed == false) {
            timerObserver?.dispose()
            if (infoElements.isEmpty()) {
                _noAccessory.value = Event(Unit)
            } else {
                _showAccessoryNetworks.value = Event(infoElements)
            }
        }
    }

    /*
    *  Allow logging
    * */

    fun onAllowLoggingStateChanged(checked: Boolean) {
        Timber.d("Allow logging = $checked")
        // Only persisted here; nothing in this class reads it back.
        prefManager.isAllowLogs = checked
    }
}
