package com.valtenia.android.controlcenter.utils

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.valtenia.android.controlcenter.R
import android.content.Context

object AlertUtils {

    /**
     * Shows the dialog at once and returns it already visible. The default button label is read
     * from resources on each call.
     */
    fun showInfoAlertDialog(
        context: Context,
        title: String?,
        message: String?,
        button: String = ResourceUtils.getString(R.string.ok),
        answerListener: DialogInterface.OnClickListener? = null
    ): AlertDialog {
        return AlertDialog.Builder(context)
            .setPositiveButton(button, answerListener)
            .setTitle(title)
            .setMessage(message)
            .show()
    }

    /**
     * The negative button reads the "cancel" string, not "no". A null listener leaves that button
     * only dismissing the dialog.
     */
    fun showYesNoDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveAnswer: DialogInterface.OnClickListener? = null,
        negativeAnswer: DialogInterface.OnClickListener? = null
    ): AlertDialog {
        return AlertDialog.Builder(context)
            .setPositiveButton(ResourceUtils.getString(R.string.yes), positiveAnswer)
            .setNegativeButton(ResourceUtils.getString(R.string.cancel), negativeAnswer)
            .setTitle(title)
            .setMessage(message)
            .show()
    }
}
