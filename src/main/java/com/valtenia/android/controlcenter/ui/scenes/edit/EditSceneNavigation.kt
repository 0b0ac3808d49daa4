/*
 * Lists the destinations the edit screen can emit; only ColorPicker carries data, namely the scene
 * arguments and the color settings to open.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit

sealed class EditSceneNavigation {
    object CloseScreen : EditSceneNavigation()
    object DeviceDisconnected : EditSceneNavigation()
    data class ColorPicker(
        val args: EditSceneArgs,
        val openSceneEditColorSettings: OpenSceneEditColorSettings
    ) : EditSceneNavigation()
}
