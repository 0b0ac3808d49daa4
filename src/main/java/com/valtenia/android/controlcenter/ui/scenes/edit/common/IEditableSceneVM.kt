/*
 * Contract for view models that expose and update a scene name.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit.common

import androidx.lifecycle.LiveData

interface IEditableSceneVM {

    val sceneName: LiveData<String>

    fun updateSceneName(name: String)
    fun freezeDataUpdate(value: Boolean)

}
