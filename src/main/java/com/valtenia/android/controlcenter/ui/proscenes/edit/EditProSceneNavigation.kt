/*
 * Lists every navigation outcome of the pro-scene editor as a sealed hierarchy, so a `when` over
 * it can handle each case without an else branch.
 */
package com.valtenia.android.controlcenter.ui.proscenes.edit

import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneArgs
import com.valtenia.android.controlcenter.ui.scenes.edit.OpenSceneEditColorSettings

sealed class EditProSceneNavigation {

    object CloseScreen : EditProSceneNavigation()
    object DeviceDisconnected : EditProSceneNavigation()

    /**
     * Both picker cases hold the same two values and differ only by type, which alone picks
     * single-color or list editing.
     */
    data class SingleColorPicker(
        val args: EditSceneArgs,
        val openSceneEditColorSettings: OpenSceneEditColorSettings
    ) : EditProSceneNavigation()

    data class ColorListPicker(
        val args: EditSceneArgs,
        val openSceneEditColorSettings: OpenSceneEditColorSettings
    ) : EditProSceneNavigation()
}
