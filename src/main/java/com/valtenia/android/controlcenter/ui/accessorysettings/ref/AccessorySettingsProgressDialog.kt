/*
 * Turns each firmware-update state of AccessorySettingsProgress into a dialog built by
 * provideDialog, or returns null for None. The dialog's texts come from string resources and the
 * state's accessory data. Waiting states (preparing, uploading, restarting) get a progress bar and
 * no buttons, while the offer, success and error states get buttons. The dialogs come back unshown
 * and non-cancelable, so the caller must call show() and must dismiss the button-less ones itself
 * when the state moves on.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.database.entity.getDisplayName
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsProgress
import javax.inject.Inject

/**
 * Holds only the injected Context, which is used for every string lookup and as the dialog's
 * context. It keeps no dialog between calls, so each call builds a fresh one and closing an
 * earlier one is up to the caller.
 */
class AccessorySettingsProgressDialog @Inject constructor(private val context: Context) {

    /**
     * Only NewFwAvailable uses negativeAction, and only NewFwAvailable, FwUpdateSuccess and
     * CantConnect use positiveAction. In BadFirmware, SomethingWrong and CantUploadFirmware the OK
     * button just dismisses, and any action passed in is dropped. Both actions run after the
     * dialog is dismissed.
     */
    fun showNewFwAvailableDialogWithButtons(
        accessorySettingsProgress: AccessorySettingsProgress,
        positiveAction: (() -> Unit)? = null,
        negativeAction: (() -> Unit)? = null,
    ): AlertDialog? {
        // The when is an expression with no else, so it must cover every subtype of
        // AccessorySettingsProgress, and a new state will not compile until it gets a branch. For
        // Uploading the bar is determinate with max set to fwSize, so progress is counted in the
        // same units as that size. In NewFwAvailable the subtitle gets the new version, the
        // display name and a nested version_build_number string built from the current model's
        // firmwareVersion and firmwareBuildNumber. PrepareFirmware and RestartingDevice keep the
        // default indeterminate bar.
        return when (accessorySettingsProgress) {
            is AccessorySettingsProgress.NewFwAvailable -> provideDialog(
                context = context,
                title = context.getString(R.string.new_firmware_available),
                subTitle = context.getString(
                    R.string.new_firmware_available_message,
                    accessorySettingsProgress.newFwVersion,
                    accessorySettingsProgress.accessoryModel.getDisplayName(),
                    context.getString(
                        R.string.version_build_number,
                        accessorySettingsProgress.accessoryModel.firmwareVersion,
                        accessorySettingsProgress.accessoryModel.firmwareBuildNumber
                    )
                ),
                progressIsVisible = false,
                positiveTextButton = context.getString(R.string.update),
                negativeTextButton = context.getString(R.string.cancel),
                positiveAction = positiveAction,
                negativeAction = negativeAction
            )
            is AccessorySettingsProgress.FwUpdateSuccess -> provideDialog(
                context = context,
                title = context.getString(R.string.firmware_update_succeeded),
                subTitle = context.getString(
                    R.string.firmware_update_succeeded_description,
                    accessorySettingsProgress.accessoryModel.getDisplayName(),
                    accessorySettingsProgress.accessoryModel.firmwareVersion,
                    accessorySettingsProgress.accessoryModel.firmwareBuildNumber
                ),
                progressIsVisible = false,
                positiveTextButton = context.getString(R.string.ok),
                positiveAction = positiveAction
            )
            is AccessorySettingsProgress.PrepareFirmware -> provideDialog(
                context = context,
                title = context.getString(R.string.prepare_firmware),
                subTitle = context.getString(R.string.preparing_firmware),
                progressIsVisible = true,
            )
            is AccessorySettingsProgress.Uploading -> provideDialog(
                context = context,
                title = context.getString(R.string.uploading_firmware),
                subTitle = context.getString(
                    R.string.uploading_firmware_description,
                    accessorySettingsProgress.accessoryModel.getDisplayName()
                ),
                progressIsVisible = true,
                progressIsIndeterminate = false,
                maxProgress = accessorySettingsProgress.fwSize
            )
            is AccessorySettingsProgress.RestartingDevice -> provideDialog(
                context = context,
                title = context.getString(R.string.restarting_device_title),
                subTitle = context.getString(
                    R.string.restarting_device_description,
                    accessorySettingsProgress.accessoryModel.getDisplayName()
                ),
                progressIsVisible = true,
            )
            is AccessorySettingsProgress.None -> null
            is AccessorySettingsProgress.BadFirmware -> provideDialog(
                context = context,
                title = context.getString(R.string.firmware_update_error_title),
                subTitle = context.getString(R.string.firmware_update_error_title),
                progressIsVisible = false,
                positiveTextButton = context.getString(R.string.ok)
            )
            is AccessorySettingsProgress.CantConnect -> provideDialog(
                context = context,
                title = context.getString(R.string.error),
                subTitle = context.getString(
                    R.string.cant_connect,
                    accessorySettingsProgress.accessoryModel.getDisplayName()
                ),
                progressIsVisible = false,
                positiveTextButton = context.getString(R.string.ok),
                positiveAction = positiveAction
            )
            is AccessorySettingsProgress.SomethingWrong -> provideDialog(
                context = context,
                title = context.getString(R.string.firmware_update_error_title),
                subTitle = context.getString(R.string.something_went_wrong),
                progressIsVisible = false,
                positiveTextButton = context.getString(R.string.ok)
            )
            is AccessorySettingsProgress.CantUploadFirmware -> provideDialog(
                context = context,
                title = context.getString(R.string.firmware_update_error_title),
                subTitle = context.getString(
                    R.string.cant_upload_firmware_file,
                    accessorySettingsProgress.accessoryModel.getDisplayName(),
                ),
                progressIsVisible = false,
                positiveTextButton = context.getString(R.string.ok)
            )
        }
    }
}
