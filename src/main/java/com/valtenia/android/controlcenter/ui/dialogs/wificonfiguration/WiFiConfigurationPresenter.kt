/*
 * Collects a target network and password for an accessory and sends them to it, keeping the
 * confirm button and security field in step with the inputs. It listens to WiFiManager for WPA
 * network lists while started, hiding the network the phone is on. onStop stops listening and
 * returns to the preview network.
 */
package com.valtenia.android.controlcenter.ui.dialogs.wificonfiguration

import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.WiFiManager
import com.valtenia.android.controlcenter.models.AccessoryModel
import com.valtenia.android.controlcenter.models.InformationElementModel
import com.valtenia.android.controlcenter.mvpbase.BasePresenter
import com.valtenia.android.controlcenter.utils.InternetUtils
import com.valtenia.android.controlcenter.utils.ResourceUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class WiFiConfigurationPresenter(private val accessoryModel: AccessoryModel, view: WiFiConfigurationView): BasePresenter<WiFiConfigurationView>(view), WiFiManager.OnNetworksChanged {
    private var network: InformationElementModel? = null
    private var password: String = ""

    /**
     * Replays the stored password and network so that a restarted view gets back its
     * confirm-button and security-field state before observing again.
     */
    override fun onStart() {
        super.onStart()

        onPasswordChanged(password)
        onNetworkChanged(network)

        WiFiManager.addObserver(this)
    }

    override fun onStop() {
        super.onStop()
        WiFiManager.removeObserver(this)
        WiFiManager.connectToPreviewNetwork()
    }

    /**
     * Needs a selected network and a non-null hardwareBoardType, otherwise the !! throws. Either
     * outcome clears WiFiManager, and success reports the SSID and password used.
     */
    fun onConfigurationConfirm() {
        val accessory = AccessoryManager.getAccessory(accessoryModel.address)
        accessory.putWifiInfo(password, network!!.ssid, InternetUtils.getTypeCapability(network!!.capabilities), accessoryModel.firmwareBuildNumber, accessoryModel.hardwareBoardType!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    WiFiManager.clear()

                    if (isReady()) {
                        view.onWifiConfirmed(network!!.ssid, password)
                    }
                },
                {
                    if (isReady()) {
                        // Prefers the error's own message and falls back to the generic string
                        // resource.
                        view.showErrorMessage(it.message ?: ResourceUtils.getString(R.string.cannot_send_configuration_wifi))
                    }
                    it.printStackTrace()
                    WiFiManager.clear()
                })
    }

    fun onPasswordChanged(password: String) {
        this.password = password

        checkData()
    }

    fun onNetworkChanged(infoElement: InformationElementModel?) {
        network = infoElement

        // The security field shows only for networks that support WPA, and hides when the network
        // is null.
        view.securityTypeUpdated(network?.supportWPA() == true)

        // checkData runs only when getTypeCapability gives a non-zero result for the network's
        // capabilities, otherwise the button state stays as it was.
        if (InternetUtils.getTypeCapability(network?.capabilities) != 0) {
            checkData()
        }
    }

    /**
     * Drops every listed network whose SSID is contained in the current SSID before passing the
     * list on. It collects the matches first, because removing while iterating would throw.
     */
    override fun onWPANetworksChanged(infoElements: ArrayList<InformationElementModel>) {
        val ssid = InternetUtils.getCurrentWiFiSSID()
        if (ssid != null) {
            val networksForRemove = ArrayList<InformationElementModel>()
            for (network in infoElements) {
                if (ssid.contains(network.ssid)) {
                    networksForRemove.add(network)
                }
            }
            networksForRemove.forEach { infoElements.remove(it) }
        }
        view.onNetworksUpdated(infoElements)
    }

    override fun onAccessoryNetworksChanged(infoElements: ArrayList<InformationElementModel>) {
        //Do nothing
    }

    /**
     * Open networks always enable confirm, while WPA needs at least 8 password characters: 7 gives
     * disabled and 8 gives enabled. With no network, the button isn't updated.
     */
    private fun checkData() {
        if (network != null) {
            view.onConfirmButtonUpdated(!network!!.supportWPA() || (network!!.supportWPA() && password.length >= 8))
        }
    }
}
