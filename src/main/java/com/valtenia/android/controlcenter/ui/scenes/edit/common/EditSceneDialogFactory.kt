/*
 * Builds and immediately shows confirmation dialogs for deleting or resetting a scene, using the
 * injected Context both for the builder and for string lookup. Each method returns the shown
 * dialog and runs the caller's confirm callback only when the positive button is pressed.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit.common

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.valtenia.android.controlcenter.R
import javax.inject.Inject

class EditSceneDialogFactory @Inject constructor(
    private val context: Context
) {

    /**
     * Because the dialog is not cancelable, back press or outside taps cannot dismiss it, so the
     * user must choose Delete or Cancel.
     */
    fun showRemoveSceneDialog(sceneName: String, confirm: () -> Unit): AlertDialog {
        return AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.delete_scene_dialog_title, sceneName))
            .setMessage(context.getString(R.string.delete_scene_dialog_message, sceneName))
            .setPositiveButton(context.getString(R.string.delete_btn)) { _, _ ->
                confirm()
            }
            .setNegativeButton(context.getString(R.string.cancel)) { _, _ -> }
            .setCancelable(false)
            .show()
    }

    fun showResetSceneDialog(confirm: () -> Unit): AlertDialog {
        return AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.reset_scene_dialog_title))
            .setMessage(context.getString(R.string.reset_scene_dialog_message))
            .setPositiveButton(context.getString(R.string.reset_btn)) { _, _ ->
                confirm()
            }
            .setNegativeButton(context.getString(R.string.cancel)) { _, _ -> }
            .setCancelable(false)
            .show()
    }

}
