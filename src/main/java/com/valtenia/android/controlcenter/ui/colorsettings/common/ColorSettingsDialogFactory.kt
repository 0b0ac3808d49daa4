/*
 * Shows two confirmation dialogs built from custom layouts, one for removing a favorite color and
 * one for removing a scene color. Both follow the same steps: inflate the layout, wrap it in an
 * AlertDialog, make the window background transparent so only the layout's own shape is drawn,
 * show the dialog, then attach the button handlers. The caller's action runs only when the remove
 * button is pressed.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.common

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import com.valtenia.android.controlcenter.databinding.DialogFragmentRemoveFaveConfirmationBinding
import com.valtenia.android.controlcenter.databinding.DialogFragmentRemoveSceneColorConfirmationBinding
import javax.inject.Inject

class ColorSettingsDialogFactory @Inject constructor(private val context: Context) {

    fun showRemoveFaveConfirmation(removeAction: () -> Unit) {
        val binding = DialogFragmentRemoveFaveConfirmationBinding.inflate(LayoutInflater.from(context))

        val dialog = AlertDialog.Builder(context)
                .setView(binding.root)
                .create()

        // The window is null until the dialog is attached, so in that case the default background
        // stays.
        dialog.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        dialog.show()

        binding.cancel.setOnClickListener {
            dialog.dismiss()
        }

        // The dialog is dismissed before the action runs, so it is already closing when the
        // removal starts.
        binding.remove.setOnClickListener {
            dialog.dismiss()
            removeAction()
        }
    }

    /**
     * Works the same way as showRemoveFaveConfirmation, but uses the scene-color layout.
     */
    fun showRemoveSceneColorConfirmation(removeAction: () -> Unit) {
        val binding = DialogFragmentRemoveSceneColorConfirmationBinding.inflate(LayoutInflater.from(context))

        val dialog = AlertDialog.Builder(context)
                .setView(binding.root)
                .create()

        dialog.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        dialog.show()

        binding.cancel.setOnClickListener {
            dialog.dismiss()
        }

        binding.remove.setOnClickListener {
            dialog.dismiss()
            removeAction()
        }
    }
}
