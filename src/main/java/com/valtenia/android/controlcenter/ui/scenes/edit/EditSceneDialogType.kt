/*
 * Scene editor dialog kinds: a reset with no data, or a removal carrying the scene name.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit

sealed class EditSceneDialogType {
    object ResetScene: EditSceneDialogType()
    data class RemoveScene(val name: String): EditSceneDialogType()
}
