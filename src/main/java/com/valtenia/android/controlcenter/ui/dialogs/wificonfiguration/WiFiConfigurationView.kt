/*
 * Callbacks the Wi-Fi configuration presenter drives: security-field visibility, confirm-button
 * enablement, confirmed SSID and password, filtered network list and send errors.
 */
package com.valtenia.android.controlcenter.ui.dialogs.wificonfiguration

import com.valtenia.android.controlcenter.models.InformationElementModel
import com.valtenia.android.controlcenter.mvpbase.IView
import java.util.ArrayList

interface WiFiConfigurationView: IView {
    fun securityTypeUpdated(visible: Boolean)
    fun onConfirmButtonUpdated(enabled: Boolean)
    fun onWifiConfirmed(ssid: String, password: String)
    fun onNetworksUpdated(infoElements: ArrayList<InformationElementModel>)
    fun showErrorMessage(message: String)
}
