/*
 * Supplies a do-nothing IEditSceneVM with fixed sample values, for use where an edit-scene view
 * model is required but no real data or actions are wanted.
 */
@file:JvmName("IEditSceneVMKt")

package com.valtenia.android.controlcenter.ui.scenes.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

val stubPreviewEditSceneVM: IEditSceneVM = object : IEditSceneVM {
    override val sceneName: LiveData<String>
        get() = MutableLiveData("Scene name")
    override val colorList: LiveData<List<Int>>
        get() =  MutableLiveData(emptyList())
    override val duration: LiveData<Float>
        get() =  MutableLiveData(30f)
    override val speedTransition: LiveData<SpeedTransition>
        get() =  MutableLiveData(SpeedTransition.MEDIUM)

    // Every action below is empty, so calls change none of the values above.
    override fun freezeDataUpdate(value: Boolean) {
    }
    override fun openEditColor(data: OpenSceneEditColorSettings) {
    }
    override fun removeScene() {
    }
    override fun removeSceneConfirm() {
    }
    override fun resetSceneSetting() {
    }
    override fun resetSceneSettingConfirm() {
    }
    override fun updateDuration(duration: Float) {
    }
    override fun updateDurationWidget(duration: Float) {
    }
    override fun updateSceneName(name: String) {
    }
    override fun updateTransitionSpeed(speedTransition: SpeedTransition) {
    }
}
