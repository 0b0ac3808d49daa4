/*
 * Builds and immediately shows simple AlertDialogs, either with one confirming button or with a
 * confirm and cancel pair, and returns the shown dialog so the caller can keep it or dismiss it
 * later.
 */
package com.valtenia.android.controlcenter.utils

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.valtenia.android.controlcenter.R
import android.content.Context

object AlertUtils {

    fun showInfoAlertDialog(
        context: Context,
        title: String?,
        message: String?,
        button: String = ResourceUtils.getString(R.string.ok),
        positiveAction: DialogInterface.OnClickListener? = null
    ): AlertDialog {
        return AlertDialog.Builder(context)
            .setPositiveButton(button, positiveAction)
            .setTitle(title)
            .setMessage(message)
            .show()
    }

    /**
     * The negative button uses the cancel string, not a "no" string. A null listener leaves the
     * button with no extra action, and tapping it still closes the dialog.
     */
    fun showYesNoDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveAction: DialogInterface.OnClickListener? = null,
        negativeAction: DialogInterface.OnClickListener? = null
    ): AlertDialog {
        return AlertDialog.Builder(context)
            .setPositiveButton(ResourceUtils.getString(R.string.yes), positiveAction)
            .setNegativeButton(ResourceUtils.getString(R.string.cancel), negativeAction)
            .setTitle(title)
            .setMessage(message)
            .show()
    }
}
