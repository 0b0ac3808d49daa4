/*
 * Callbacks for picker results: an error message, the configuration step with fetched accessory
 * info, or the end of identify.
 */
package com.valtenia.android.controlcenter.ui.dialogs.accessorypicker

import com.valtenia.android.controlcenter.models.AccessoryModel
import com.valtenia.android.controlcenter.mvpbase.IView

interface NewAccessoryPickerView: IView {
    fun showErrorConnectToNetwork(message: String)
    fun showWiFiConfiguration(accessoryModel: AccessoryModel)
    fun loadingFinished()
}
