/*
 * Callbacks SettingsPresenter uses to drive the settings screen: the link-controls text, scan
 * progress, permission and location prompts, and the scan outcome as a network list, a found
 * accessory or none.
 */
package com.valtenia.android.controlcenter.ui.settings

import com.valtenia.android.controlcenter.models.AccessoryModel
import com.valtenia.android.controlcenter.models.InformationElementModel
import com.valtenia.android.controlcenter.mvpbase.IView

interface SettingsView : IView {
    fun onLinkControlsDescriptionUpdated(description: String)
    fun showWiFiScanning()
    fun requestLocationPermission()
    fun noAccessory()
    fun showTurningOnLocation()
    fun showAccessoryNetworks(accessoryNetworks: ArrayList<InformationElementModel>)
    fun newAccessoryFound(accessoryModel: AccessoryModel)
}
