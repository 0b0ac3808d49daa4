/*
 * Builds a non-cancelable AlertDialog around the dialog_fw_update layout and sets its title,
 * subtitle, progress bar and up to two buttons from the arguments. It returns the dialog without
 * showing it.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.databinding.DialogFwUpdateBinding

internal fun provideDialog(
    context: Context,
    title: String,
    subTitle: String,
    progressIsVisible: Boolean,
    progressIsIndeterminate: Boolean = true,
    maxProgress: Int = 0,
    positiveTextButton: String? = null,
    negativeTextButton: String? = null,
    positiveAction: (() -> Unit)? = null,
    negativeAction: (() -> Unit)? = null,
): AlertDialog {
    val builder = AlertDialog.Builder(context)
    val dialog = builder.create()

    val view = dialog.layoutInflater.inflate(R.layout.dialog_fw_update, null)
    val binding = DialogFwUpdateBinding.bind(view)

    dialog.setView(view)
    // Back presses and outside taps cannot close it, so a dialog without buttons stays until the
    // caller dismisses it.
    dialog.setCancelable(false)

    binding.tvTitle.text = title
    binding.tvSubTitle.text = subTitle

    binding.pbUpload.isVisible = progressIsVisible
    binding.pbUpload.isIndeterminate = progressIsIndeterminate
    binding.pbUpload.max = maxProgress

    // The button row is hidden only when neither label is given, as in the progress states.
    binding.llButtons.isVisible = positiveTextButton != null || negativeTextButton != null
    binding.btNegative.isVisible = negativeTextButton != null
    binding.btPositive.isVisible = positiveTextButton != null

    if (positiveTextButton != null) {
        binding.btPositive.text = positiveTextButton
    }
    if (negativeTextButton != null) {
        binding.btNegative.text = negativeTextButton
    }
    // Dismisses first, then runs the optional action, so the action may open the next dialog. A
    // null action leaves a plain close button.
    binding.btPositive.setOnClickListener {
        dialog.dismiss()
        positiveAction?.invoke()
    }
    binding.btNegative.setOnClickListener {
        dialog.dismiss()
        negativeAction?.invoke()
    }

    return dialog
}
