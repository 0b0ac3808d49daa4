/*
 * Declares the LiveData and actions the edit scene composables use, so SceneListScreen can run
 * against EditSceneVM or a preview stub.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit

import androidx.lifecycle.LiveData

import com.valtenia.android.controlcenter.ui.scenes.edit.common.IEditableSceneVM
import com.valtenia.android.controlcenter.ui.scenes.edit.common.IResetableSceneVM

interface IEditSceneVM : IEditableSceneVM, IResetableSceneVM {

    val colorList: LiveData<List<Int>>
    val speedTransition: LiveData<SpeedTransition>
    val duration: LiveData<Float>

    fun openEditColor(data: OpenSceneEditColorSettings)
    fun removeSceneConfirm()
    fun updateTransitionSpeed(speedTransition: SpeedTransition)
    /**
     * updateDuration stores the value on the scene, whereas updateDurationWidget only moves the
     * slider.
     */
    fun updateDuration(duration: Float)
    fun updateDurationWidget(duration: Float)
}
