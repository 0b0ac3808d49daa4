/*
 * Callbacks a control-center screen implements so its presenter can push control lists or single
 * controls, accessory scan and connection progress, colour settings, and permission, loading or
 * help prompts.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

import com.valtenia.android.controlcenter.models.AccessoryModel
import com.valtenia.android.controlcenter.models.ControlModel
import com.valtenia.android.controlcenter.models.InformationElementModel
import com.valtenia.android.controlcenter.mvpbase.IView

interface ControlCenterView : IView {
    fun controlDisconnected(accessoryModel: AccessoryModel)
    /**
     * Carries the whole control list, while updateControl and updateBatteryControl carry one
     * changed control each.
     */
    fun updateControls(controls: ArrayList<ControlModel>)
    fun updateControl(control: ControlModel)
    fun updateBatteryControl(controlModel: ControlModel)
    fun foundNewAccessory(scanResults: ArrayList<InformationElementModel>)
    fun showConnectingAccessory(accessoryName: String, ssid: String)
    fun showAccessoryNotFound(accessoryName: String)
    fun showAccessoryConnected(accessoryName: String, ssid: String)
    fun updateAccessoryModel(accessoryModel: AccessoryModel)
    /**
     * Passes the selected control together with its linked controls in a single call.
     */
    fun showColorSettings(controlModel: ControlModel, linkedControls: ArrayList<ControlModel>)
    fun showLoading()
    fun showLocationPermission()
    fun showTurningOnLocation()
    fun showHelpInformation()
}
