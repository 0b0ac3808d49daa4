/*
 * Drives the accessory picker: an identify or connect click joins the selected accessory's open
 * Wi-Fi network and starts a 60-second timeout. It then waits for the Wi-Fi state flow to report a
 * connection whose SSID contains the selected one. On a match, the stored action decides the
 * request: fetch accessory info and emit it for Wi-Fi configuration, or post an identify and
 * signal completion. Timeouts and request failures emit an error text and call
 * connectToPreviewNetwork. The action field is state shared by the click handlers, the flow
 * callback and onPause.
 */
package com.valtenia.android.controlcenter.ui.dialogs.accessorypicker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.WiFiManager
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.events.ConnectionToWifiNetworkEvent
import com.valtenia.android.controlcenter.models.InformationElementModel
import com.valtenia.android.controlcenter.observers.WifiNetworkObserver
import com.valtenia.android.controlcenter.shared.ui.base.BaseVM
import com.valtenia.android.controlcenter.shared.ui.common.Event
import com.valtenia.android.controlcenter.utils.InternetUtils
import com.valtenia.android.controlcenter.utils.RetryWithDelay
import com.valtenia.android.controlcenter.utils.UiText

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import timber.log.Timber

class NewAccessoryPickerVM @Inject constructor(
    private val accessoryManager: AccessoryManager,
    private val wiFiManager: WiFiManager
) : BaseVM() {

    /**
     * Records what the pending connection is for. DONT_CLOSE marks that an info request is in
     * flight, so onPause leaves the network alone.
     */
    enum class Actions {
        EMPTY,
        IDENTIFY,
        CONNECT,
        DONT_CLOSE
    }

    companion object {
        /**
         * Connection timeout in milliseconds, 60 seconds.
         */
        const val DELAY = 60000L
    }

    /**
     * Selection from the latest click; its ssid is matched against the current network when a
     * connection event arrives.
     */
    private var infoElement: InformationElementModel? = null

    /**
     * Only one timeout is kept; each new attempt replaces it and a successful match disposes it.
     */
    private var timerObserver: Disposable? = null

    /**
     * Holds the accessory requests so onCleared can cancel any still running.
     */
    private val requestDisposables = CompositeDisposable()

    var action: Actions = Actions.EMPTY

    private val _showWiFiConfiguration = MutableLiveData<Event<AccessoryModel>>()
    val showWiFiConfiguration: LiveData<Event<AccessoryModel>>
        get() = _showWiFiConfiguration

    private val _showErrorConnectToNetwork = MutableLiveData<Event<UiText>>()
    val showErrorConnectToNetwork: LiveData<Event<UiText>>
        get() = _showErrorConnectToNetwork

    private val _loadingFinished = MutableLiveData<Event<Unit>>()
    val loadingFinished: LiveData<Event<Unit>>
        get() = _loadingFinished

    override fun onCreate() {
        super.onCreate()

        // Null states are dropped, so the non-null assertion in onEach cannot fail. Collection is
        // bound to viewModelScope and ends when the view model is cleared.
        WifiNetworkObserver.wifiStateFlow
            .filterNot { it == null }
            .onEach { onConnectionToWifiNetworkEvent(it!!) }
            .launchIn(viewModelScope)
    }

    fun onIdentifyClicked(selectedInfoElement: InformationElementModel) {
        infoElement = selectedInfoElement
        action = Actions.IDENTIFY
        connectToAccessory(selectedInfoElement.ssid)
    }

    fun onConnectClicked(selectedInfoElement: InformationElementModel) {
        infoElement = selectedInfoElement
        action = Actions.CONNECT
        connectToAccessory(selectedInfoElement.ssid)
    }

    private fun connectToAccessory(ssid: String){
        wiFiManager.connectToOpenNetwork(ssid)
        // Disposing first stops an earlier click's timer from later reporting a timeout for this
        // new attempt.
        timerObserver?.dispose()
        timerObserver = Observable.timer(DELAY, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // observeOn puts this on the main thread, so LiveData can be set with value rather
                // than postValue.
                _showErrorConnectToNetwork.value = Event(UiText.StringResource(R.string.timeout_try_again))
                wiFiManager.connectToPreviewNetwork()
            }
    }

    override fun onPause() {
        super.onPause()
        timerObserver?.dispose()
        // Pausing abandons the accessory network unless an info request has already been issued.
        if (action != Actions.DONT_CLOSE) {
            wiFiManager.connectToPreviewNetwork()
        }
    }

    override fun onCleared() {
        requestDisposables.dispose()
        super.onCleared()
    }

    private fun onConnectionToWifiNetworkEvent(event: ConnectionToWifiNetworkEvent) {
        if (event.connected) {
            val ssid = InternetUtils.getCurrentWiFiSSID()
            // This is a substring match, so a current SSID of "\"Acc1\"" still matches a selected
            // ssid of "Acc1".
            if (ssid?.contains(infoElement?.ssid ?: "") == true) {
                timerObserver?.dispose()
                when (action) {
                    Actions.CONNECT -> {
                        // retryWhen with RetryWithDelay decides whether a failed request is
                        // resubscribed before the error handler runs.
                        requestDisposables.add(accessoryManager.getAccessory(InternetUtils.getAddressWithPort())
                            .getAccessoryInfo()
                            .subscribeOn(Schedulers.io())
                            .retryWhen(RetryWithDelay(5, 2000))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ response ->
                                _showWiFiConfiguration.value = Event(response)
                                // The info is emitted to the UI first; the manager update then
                                // runs on the IO dispatcher, off the main thread.
                                viewModelScope.launch(Dispatchers.IO) {
                                    accessoryManager.updateWifiBrightnessBrightness(response)
                                }
                            }, {
                                it.printStackTrace()
                                wiFiManager.connectToPreviewNetwork()
                                _showErrorConnectToNetwork.value =
                                    Event(UiText.StringResource(R.string.cannot_get_info_about_accessory))
                                // Resetting from DONT_CLOSE lets onPause switch networks again and
                                // stops later events from repeating the request.
                                action = Actions.EMPTY
                            }))
                        // This is set right after subscribing, before any response arrives, so
                        // pausing while the request runs keeps the accessory network.
                        action = Actions.DONT_CLOSE
                    }
                    Actions.IDENTIFY -> {
                        requestDisposables.add(accessoryManager.getAccessory(InternetUtils.getAddressWithPort())
                            .postIdentify()
                            .retryWhen(RetryWithDelay(5, 2000))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // Identify succeeded, so the device leaves the accessory network
                                // before loading is reported finished.
                                wiFiManager.connectToPreviewNetwork()
                                _loadingFinished.value = Event(Unit)
                            }, {
                                it.printStackTrace()
                                wiFiManager.connectToPreviewNetwork()
                                _showErrorConnectToNetwork.value =
                                    Event(UiText.StringResource(R.string.cannot_identify_accessory))
                            }))
                        // The reset happens immediately, so repeated connection events do not post
                        // identify again, and onPause still switches networks.
                        action = Actions.EMPTY
                    }
                    else -> Timber.e("Unrecognized action $action")
                }
            }
        }
    }
}
