/*
 * Builds the control center's alert dialogs from string resources and shows them through
 * AlertUtils. Each method wraps the caller's plain callbacks in the two-argument listeners that
 * AlertUtils expects.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.utils.AlertUtils
import javax.inject.Inject

class ControlCenterDialogFactory @Inject constructor(private val context: Context) {

    fun showLocationPermission(positiveAction: () -> Unit, negativeAction: () -> Unit) {
        AlertUtils.showYesNoDialog(
            context,
            title = context.getString(R.string.location_permission),
            message = context.getString(R.string.permission_location_description),
            positiveAction = { _, _ -> positiveAction.invoke() },
            negativeAction = { _, _ -> negativeAction.invoke() }
        )
    }

    /**
     * The message is formatted with the accessory name first and the network SSID second.
     */
    fun showAccessoryConnected(accessoryName: String, ssid: String, positiveAction: () -> Unit) {
        AlertUtils.showInfoAlertDialog(
            context,
            title = context.getString(R.string.add_accessory),
            message = context.getString(R.string.accessory_connected_successfully, accessoryName, ssid),
            positiveAction = { _, _ -> positiveAction.invoke() }
        )
    }

    /**
     * Unlike the other methods, this one returns the dialog, so the caller can keep or dismiss it.
     */
    fun foundNewAccessory(positiveAction: () -> Unit, negativeAction: () -> Unit): AlertDialog =
        AlertUtils.showYesNoDialog(
            context,
            title = context.getString(R.string.found_new_accessories),
            message = context.getString(R.string.do_you_want_to_add_new_accessories),
            positiveAction = { _, _ -> positiveAction.invoke() },
            negativeAction = { _, _ -> negativeAction.invoke() }
        ).apply {
            // Being non-cancelable, the dialog can't be dismissed by back or an outside tap, so
            // the user has to answer yes or no.
            setCancelable(false)
        }

    /**
     * Only the accessory name from the data is used, as the argument for the retry message.
     */
    fun showAccessoryNotFound(data: AccessoryNotFoundData, positiveAction: () -> Unit) {
        AlertUtils.showInfoAlertDialog(
            context,
            title = context.getString(R.string.accessory_not_found),
            message = context.getString(R.string.try_connecting_again, data.accessoryName),
            positiveAction = { _, _ -> positiveAction.invoke() }
        )
    }

}
