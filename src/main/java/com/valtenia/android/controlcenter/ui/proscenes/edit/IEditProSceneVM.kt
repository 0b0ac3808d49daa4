/*
 * Declares the contract a pro scene editing screen works against, and a do-nothing instance of it.
 * The interface adds a scene id, a template id, the option list, the selected option and a loader
 * flag to the inherited scene contracts. It also adds callbacks for option, color and
 * enum-selector changes. The mock fills every member with fixed values and empty bodies.
 */
package com.valtenia.android.controlcenter.ui.proscenes.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.valtenia.android.controlcenter.shared.ui.common.Event
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneOptionUiData
import com.valtenia.android.controlcenter.ui.scenes.edit.OpenSceneEditColorSettings
import com.valtenia.android.controlcenter.ui.scenes.edit.common.IEditableSceneVM
import com.valtenia.android.controlcenter.ui.scenes.edit.common.IResetableSceneVM

/**
 * sceneName, updateSceneName, freezeDataUpdate and the remove and reset members are inherited from
 * the two parent interfaces, not declared here.
 */
interface IEditProSceneVM : IEditableSceneVM, IResetableSceneVM {
    val showSceneLoader: LiveData<Event<Boolean>>
    val sceneId: LiveData<String>
    val sceneTemplateId: LiveData<String>
    val sceneOptions: LiveData<List<ProSceneOptionUiData>>
    val selectorOption: LiveData<ProSceneOptionUiData>
    fun activateScene()
    fun onOptionUpdated(option: ProSceneOptionUiData)
    /**
     * Accepts only the enum subtype, whereas selectorOption is typed as the general option class.
     */
    fun setEnumSelectorOption(option: ProSceneOptionUiData.ProSceneEnumOptionUiData)
    fun onColorListUpdated(option: ProSceneOptionUiData.ProSceneColorListOptionUiData, colors: List<Int>)
    fun onColorUpdated(option: ProSceneOptionUiData.ProSceneColorOptionUiData, color: Int)
    fun openEditColor(data: OpenSceneEditColorSettings)
    fun removeSceneConfirm()
}

/**
 * Each property getter builds a new MutableLiveData on every read, so each access yields a
 * separate holder with the same fixed value.
 */
val mockEditProSceneVM = object : IEditProSceneVM {
    override val showSceneLoader: LiveData<Event<Boolean>> get() = MutableLiveData(Event(false))
    override val sceneId: LiveData<String> get() = MutableLiveData("scene.id")
    override val sceneName: LiveData<String> get() = MutableLiveData("Scene name")
    override val sceneTemplateId: LiveData<String> get() = MutableLiveData("scene.id")
    override val sceneOptions: LiveData<List<ProSceneOptionUiData>> get() = MutableLiveData(emptyList())
    // Created without an initial value, so its value stays null and observers receive nothing.
    override val selectorOption: LiveData<ProSceneOptionUiData> get() = MutableLiveData()
    override fun activateScene() {}
    override fun resetSceneSetting() {}
    override fun updateSceneName(name: String) {}
    override fun freezeDataUpdate(value: Boolean) {}
    override fun removeScene() {}
    override fun removeSceneConfirm() {}
    override fun resetSceneSettingConfirm() {}
    override fun onOptionUpdated(option: ProSceneOptionUiData) {}
    override fun setEnumSelectorOption(option: ProSceneOptionUiData.ProSceneEnumOptionUiData) {}
    override fun onColorListUpdated(option: ProSceneOptionUiData.ProSceneColorListOptionUiData, colors: List<Int>) {}
    override fun onColorUpdated(option: ProSceneOptionUiData.ProSceneColorOptionUiData, color: Int) {}
    override fun openEditColor(data: OpenSceneEditColorSettings) {}
}
