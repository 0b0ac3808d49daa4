/*
 * Navigation events the pro scene list can emit: add a scene from its creation data, edit an
 * existing pro scene, or close the screen; the first two carry the device serial number.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list

import com.valtenia.android.controlcenter.ui.controlcenter.list.SceneCreationData
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneUiData

sealed class ProSceneListNavigation {
    data class AddScene(val serialNumber: String, val data: SceneCreationData) : ProSceneListNavigation()

    data class EditScene(val serialNumber: String, val data: ProSceneUiData) : ProSceneListNavigation()
    object CloseScreen: ProSceneListNavigation()
}
