/*
 * Holds the chosen network and password, decides when the entry is complete, and sends it to the
 * accessory. WiFiManager pushes scanned WPA networks through onWPANetworksChanged while the model
 * is registered, between onStart and onStop. The spinner choices and password edits from the
 * fragment arrive through onNetworkChanged and onPasswordChanged. Each outcome is published as
 * LiveData: button state, password-row visibility, network list, error and confirmed WifiData.
 */
package com.valtenia.android.controlcenter.ui.dialogs.wificonfiguration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.WiFiManager
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.models.InformationElementModel
import com.valtenia.android.controlcenter.models.supportWPA
import com.valtenia.android.controlcenter.shared.ui.base.BaseVM
import com.valtenia.android.controlcenter.shared.ui.common.Event
import com.valtenia.android.controlcenter.utils.InternetUtils
import com.valtenia.android.controlcenter.utils.UiText

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class WiFiConfigurationVM @Inject constructor(
    private val accessoryManager: AccessoryManager,
    private val wiFiManager: WiFiManager,
    savedStateHandle: SavedStateHandle
) : BaseVM(), WiFiManager.OnNetworksChanged {

    /**
     * Null until the spinner reports a selection; checkData publishes nothing while it is null.
     */
    private var network: InformationElementModel? = null
    /**
     * Throws at construction if the arguments lack the accessory.
     */
    private val accessoryModel: AccessoryModel = savedStateHandle["arg_accessory"]!!
    private var password = ""

    private val _onConfirmButtonUpdated = MutableLiveData<Boolean>()
    val onConfirmButtonUpdated: LiveData<Boolean> = _onConfirmButtonUpdated
    private val _securityTypeUpdated = MutableLiveData<Boolean>()
    val securityTypeUpdated: LiveData<Boolean> = _securityTypeUpdated
    private val _onWifiConfirmed = MutableLiveData<WifiData>()
    val onWifiConfirmed: LiveData<WifiData> = _onWifiConfirmed
    private val _showErrorMessage = MutableLiveData<Event<UiText>>()
    val showErrorMessage: LiveData<Event<UiText>> = _showErrorMessage
    private val _onNetworksUpdated = MutableLiveData<List<InformationElementModel>>()
    val onNetworksUpdated: LiveData<List<InformationElementModel>> = _onNetworksUpdated

    /**
     * Re-sends the current password and network so observers receive the button and password-row
     * state again, then starts receiving network scans.
     */
    override fun onStart() {
        super.onStart()
        onPasswordChanged(password)
        onNetworkChanged(network)
        wiFiManager.addObserver(this)
    }

    /**
     * Scan updates stop before WiFiManager is asked to connectToPreviewNetwork.
     */
    override fun onStop() {
        super.onStop()
        wiFiManager.removeObserver(this)
        wiFiManager.connectToPreviewNetwork()
    }

    /**
     * Requires a selected network and a non-null hardware board type, or the !! throws; the OK
     * button only becomes enabled after a network is set. The send runs on an IO thread, and both
     * outcomes are handled on the main thread, each of them clearing wiFiManager.
     */
    fun onConfigurationConfirm() {
        accessoryManager.getAccessory(accessoryModel.address)
            .putWifiInfo(
                password,
                network!!.ssid,
                InternetUtils.getTypeCapability(network!!.capabilities),
                accessoryModel.firmwareBuildNumber, accessoryModel.hardwareBoardType!!
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                wiFiManager.clear()
                _onWifiConfirmed.value = WifiData(network!!.ssid, password)
            }, {
                // The throwable's message is shown when present; otherwise the generic
                // cannot_send_configuration_wifi text is shown.
                _showErrorMessage.value = Event(
                    it.message?.let { message -> UiText.StringValue(message) }
                        ?: UiText.StringResource(R.string.cannot_send_configuration_wifi)
                )
                it.printStackTrace()
                wiFiManager.clear()
            })
    }

    fun onPasswordChanged(password: String) {
        this.password = password
        checkData()
    }

    fun onNetworkChanged(infoElement: InformationElementModel?) {
        network = infoElement
        // A null network counts as not WPA, which hides the password row.
        _securityTypeUpdated.value = infoElement?.supportWPA() ?: false
        checkData()
    }

    /**
     * OK is enabled for non-WPA networks, or for WPA networks once the password has at least 8
     * characters: "abc1234" gives false and "abc12345" gives true.
     */
    private fun checkData() {
        network?.let { networkElement ->
            _onConfirmButtonUpdated.value = !networkElement.supportWPA() ||
                    networkElement.supportWPA() && password.length >= 8
        }
    }

    override fun onWPANetworksChanged(infoElements: List<InformationElementModel>) {
        // A null result keeps every network; otherwise each network whose ssid is in the returned
        // value is removed before publishing.
        val connectedNetworksSSIDs = InternetUtils.getCurrentWiFiSSID()
        val elements = infoElements.toMutableList()
        connectedNetworksSSIDs?.let { connectedSSIDs ->
            elements.filter { it.ssid in connectedSSIDs }
                .forEach { elements.remove(it) }
        }
        _onNetworksUpdated.value = elements
    }

    /**
     * Accessory network updates are ignored here.
     */
    override fun onAccessoryNetworksChanged(infoElements: List<InformationElementModel>) {
    }
}
