/*
 * Drives the new-accessory picker by joining a chosen accessory's open Wi-Fi network and, once
 * joined, either fetching its info for Wi-Fi setup or asking it to identify itself. A click stores
 * the element and an action, starts the network switch and arms a timeout. Later, the event-bus
 * handler matches the joined SSID and runs the stored action. When the work ends, fails or times
 * out, it returns to the preview network. The action field is shared state: onPause reads it to
 * decide whether to leave the accessory network, so callbacks must reset or change it.
 */
package com.valtenia.android.controlcenter.ui.dialogs.accessorypicker

import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.WiFiManager
import com.valtenia.android.controlcenter.events.ConnectionToWifiNetworkEvent
import com.valtenia.android.controlcenter.models.InformationElementModel
import com.valtenia.android.controlcenter.mvpbase.BasePresenter
import com.valtenia.android.controlcenter.utils.InternetUtils
import com.valtenia.android.controlcenter.utils.ResourceUtils
import com.valtenia.android.controlcenter.utils.RetryWithDelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import java.util.concurrent.TimeUnit

class NewAccessoryPickerPresenter(view: NewAccessoryPickerView): BasePresenter<NewAccessoryPickerView>(view) {
    enum class Actions {
        /**
         * DONT_CLOSE marks that the Wi-Fi configuration step is under way, so onPause keeps the
         * accessory connection.
         */
        EMPTY, IDENTIFY, CONNECT, DONT_CLOSE
    }

    companion object {
        /**
         * Timeout in milliseconds for joining the accessory network, so 60000 gives 60 seconds
         * before the error and switch-back.
         */
        const val DELAY = 60000L
    }

    var infoElement: InformationElementModel? = null
    var action = Actions.EMPTY
    private var timerObserver: Disposable? = null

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

    /**
     * Starts the switch and a timeout. If no matching connection event cancels the timer within
     * DELAY, it reports a timeout and rejoins the preview network.
     */
    private fun connectToAccessory(ssid: String) {
        WiFiManager.connectToOpenNetwork(ssid)
        // Cancels any earlier timeout so that repeated clicks leave only one timer able to fire.
        timerObserver?.dispose()
        timerObserver = Observable.timer(DELAY, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The view is touched only when isReady() holds, but the switch back runs
                    // either way.
                    if (isReady()) {
                        view.showErrorConnectToNetwork(ResourceUtils.getString(R.string.timeout_try_again))
                    }
                    WiFiManager.connectToPreviewNetwork()
                }
    }

    /**
     * Leaving the screen cancels the pending timeout and drops the accessory connection, unless
     * the configuration step has taken over.
     */
    override fun onPause() {
        super.onPause()

        timerObserver?.dispose()
        if (action != Actions.DONT_CLOSE) {
            WiFiManager.connectToPreviewNetwork()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectionToWifiNetworkEvent(event: ConnectionToWifiNetworkEvent) {
        if (event.connected) {
            val currentSSID = InternetUtils.getCurrentWiFiSSID()
            // Uses substring matching, so the current SSID only has to contain the selected name.
            // Events for other networks, or for disconnects, are ignored.
            if (currentSSID?.contains(infoElement?.ssid ?: "") == true) {
                // The accessory network was joined in time, so the timeout must not fire and undo
                // the connection.
                timerObserver?.dispose()

                // Events for EMPTY or DONT_CLOSE reach the else branch and only log, so a stored
                // action runs at most once per click.
                when (action) {
                    Actions.CONNECT -> {
                        AccessoryManager.getAccessory(InternetUtils.getAddressWithPort())
                                .getAccessoryInfo()
                                .subscribeOn(Schedulers.io())
                                .retryWhen(RetryWithDelay(5, 2000))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe (
                                        {
                                            if (isReady()) {
                                                view.showWiFiConfiguration(it)
                                            }
                                        },
                                        {
                                            it.printStackTrace()
                                            // On failure it leaves the accessory network and
                                            // resets the action, so a later onPause doesn't think
                                            // configuration is under way.
                                            WiFiManager.connectToPreviewNetwork()
                                            if (isReady()) {
                                                view.showErrorConnectToNetwork(ResourceUtils.getString(R.string.cannot_get_info_about_accessory))
                                            }
                                            action = Actions.EMPTY
                                        }
                                )
                        // This is set right after subscribing, before the asynchronous result
                        // arrives, so a pause during the request keeps the connection; the error
                        // callback later sets EMPTY.
                        action = Actions.DONT_CLOSE
                    }
                    Actions.IDENTIFY -> {
                        AccessoryManager.getAccessory(InternetUtils.getAddressWithPort())
                                .postIdentify()
                                .retryWhen(RetryWithDelay(5, 2000))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe ({
                                    // Identify is one-shot, so after success the phone goes back
                                    // to the preview network.
                                    WiFiManager.connectToPreviewNetwork()
                                    if (isReady()) {
                                        view.loadingFinished()
                                    }
                                },
                                {
                                    it.printStackTrace()
                                    WiFiManager.connectToPreviewNetwork()
                                    if (isReady()) {
                                        view.showErrorConnectToNetwork(ResourceUtils.getString(R.string.cannot_identify_accessory))
                                    }
                                })
                        // Resets at once so further connection events on the same network don't
                        // post identify again.
                        action = Actions.EMPTY
                    }
                    else -> Timber.e("Unrecognized action $action")
                }

            }
        }
    }

    override fun needEventBus(): Boolean = true
}
