package com.valtenia.android.controlcenter.ui.scenes.list

import com.valtenia.android.controlcenter.ui.controlcenter.list.SceneCreationData
import com.valtenia.android.controlcenter.ui.controlcenter.list.ScenesData

sealed class SceneListNavigation {
    data class AddScene(val serialNumber: String, val data: SceneCreationData) : SceneListNavigation()

    data class EditScene(val serialNumber: String, val data: ScenesData) : SceneListNavigation()
    object CloseScreen : SceneListNavigation()
}
