/*
 * Contract for view models that reset, confirm resetting, or remove a scene.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit.common

interface IResetableSceneVM {

    fun resetSceneSetting()
    fun resetSceneSettingConfirm()
    fun removeScene()

}
