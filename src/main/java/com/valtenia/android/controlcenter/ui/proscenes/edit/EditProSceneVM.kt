/*
 * Backs the screen for editing one pro scene of the accessory whose serial number comes from the
 * saved-state args. The whole scene lives in one LiveData holder, and the id, template id, name
 * and options are derived from it, so each edit swaps in a full copy of the scene. A collector on
 * the control model list reloads the scene when the device is connected and navigates away when it
 * disconnects, but it drops emissions while a local edit is recent or updates are frozen. AI
 * colour results rewrite the colour, speed and transition options, then store and activate the
 * scene. The scene is also stored when the screen pauses.
 */
package com.valtenia.android.controlcenter.ui.proscenes.edit

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.valtenia.android.controlcenter.core.database.entity.isShowPloSceneLoadingPopup
import com.valtenia.android.controlcenter.extention.getArgs
import com.valtenia.android.controlcenter.extention.mapNotNullDistinctUntilChanged
import com.valtenia.android.controlcenter.shared.ui.base.BaseVM
import com.valtenia.android.controlcenter.shared.ui.common.Event
import com.valtenia.android.controlcenter.ui.controlcenter.list.ControlModelItem
import com.valtenia.android.controlcenter.ui.proscenes.EditProSceneUiData
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneOptionUiData
import com.valtenia.android.controlcenter.ui.proscenes.ai.AISceneColorResult
import com.valtenia.android.controlcenter.ui.proscenes.common.toHexColor
import com.valtenia.android.controlcenter.ui.proscenes.toEntity
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneArgs
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneDialogType
import com.valtenia.android.controlcenter.ui.scenes.edit.OpenSceneEditColorSettings
import com.valtenia.android.controlcenter.utils.debounce
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

class EditProSceneVM @Inject constructor(
    private val useCase: EditProSceneUseCase,
    private val savedStateHandle: SavedStateHandle,
) : BaseVM(), IEditProSceneVM {

    /**
     * Read from the saved state on every access, never cached in a field.
     */
    internal val args: EditSceneArgs
        get() = savedStateHandle.getArgs()

    private val _navigation = MutableLiveData<Event<EditProSceneNavigation>>()
    val navigation: LiveData<Event<EditProSceneNavigation>> = _navigation

    private val _editSceneDialogType = MutableLiveData<Event<EditSceneDialogType>>()
    val editSceneDialogType: LiveData<Event<EditSceneDialogType>> = _editSceneDialogType

    private val _editSceneUiData = MutableLiveData<EditProSceneUiData>()

    /**
     * All four views derive from the single holder, so replacing _editSceneUiData refreshes them
     * together.
     */
    override val sceneId: LiveData<String> = _editSceneUiData.mapNotNullDistinctUntilChanged { it.id }
    override val sceneTemplateId: LiveData<String> = _editSceneUiData.mapNotNullDistinctUntilChanged { it.templateId }
    override val sceneName: LiveData<String> = _editSceneUiData.mapNotNullDistinctUntilChanged { it.name }
    override val sceneOptions: LiveData<List<ProSceneOptionUiData>> = _editSceneUiData.mapNotNullDistinctUntilChanged { it.options }

    private val _modalSelectorOption = MutableLiveData<ProSceneOptionUiData>()
    override val selectorOption: LiveData<ProSceneOptionUiData> = _modalSelectorOption.mapNotNullDistinctUntilChanged { it }

    private val _showSceneLoader = MutableLiveData<Event<Boolean>>()
    override val showSceneLoader: LiveData<Event<Boolean>> = _showSceneLoader

    /**
     * Set by setUpdatingState and cleared by the debounced block below; while it is true the
     * control model collector skips emissions, so a reload cannot overwrite an edit just made.
     */
    private var isUpdatingState = false
    private val runUpdatingStateDebounce = debounce<Unit>(1000L, viewModelScope) {
        isUpdatingState = false
    }
    /**
     * When true, requestSceneData returns without loading; only freezeDataUpdate changes it.
     */
    private val dataUpdateFrozen = MutableStateFlow(false)

    init {
        requestSceneData()
        // Only the first item whose accessory serial number matches the args is used; a list
        // without a match emits nothing.
        useCase.controlModelList
            .filterNot { isUpdatingState }
            .mapNotNull { controlModelList ->
                controlModelList.find { it.controlModel.accessoryModel.serialNumber == args.serialNumber }
            }
            .onEach { updateSceneData(it) }
            .flowOn(Dispatchers.Main)
            .launchIn(viewModelScope)
        useCase.aiUpdates
            .onEach { updateAiScenes(it) }
            .flowOn(Dispatchers.Main)
            .launchIn(viewModelScope)
    }

    /**
     * The event is consumed once, so a redelivered AI result is ignored. Color.parseColor throws
     * on colour strings it cannot parse.
     */
    private fun updateAiScenes(event: Event<AISceneColorResult>) {
        val result = event.getContentIfNotHandled() ?: return
        sceneOptions.value
            ?.filterIsInstance<ProSceneOptionUiData.ProSceneColorListOptionUiData>()?.firstOrNull()
            ?.let {
                onColorListUpdated(it, result.colors.map { color ->
                    Color.parseColor(color.colorString)
                })
            }
        // The integer option's value is overwritten with speed, and any option named
        // transition_speed gets the velocity.
        val intOption = sceneOptions.value
            ?.filterIsInstance<ProSceneOptionUiData.ProSceneIntegerOptionUiData>()?.firstOrNull()
        var speed = 0
        // The ranges are checked in order, so 0.6 falls in the first branch. Examples: 0.5 gives
        // speed 3000 and velocity 1000, 0.8 gives 5000 and 100, and 0.2 leaves speed 0 with
        // velocity 5000.
        val velocity = when (result.dynamism) {
            in 0.4..0.6 -> {
                speed = 3000
                1000
            }
            in 0.6..1.0 -> {
                speed = 5000
                100
            }
            else -> { 5000 }
        }
        intOption?.let { onOptionUpdated(it.copy(value = speed)) }
        sceneOptions.value
            ?.filterIsInstance<ProSceneOptionUiData.ProSceneEnumOptionUiData>()
            ?.map {
                when (it.name) {
                    "transition_speed" -> {
                        it.copy(value = velocity)
                    }
                    "transition_type" -> {
                        // The transition type is reset to 0 for every AI result.
                        it.copy(value = 0)
                    }
                    else -> it
                }
            }
            ?.forEach {
                onOptionUpdated(it)
            }

        // The scene passed here is read at this call, so it holds only the option edits already
        // applied by then.
        storeScene(args, _editSceneUiData.value)
        activateScene()
    }

    private fun requestSceneData() {
        // A frozen state skips the reload entirely rather than deferring it.
        if (dataUpdateFrozen.value) return

        viewModelScope.launch {
            // A null result keeps the current scene data.
            useCase.requestSceneData(args)?.let { sceneData ->
                _editSceneUiData.value = sceneData
            }
        }
    }

    private fun updateSceneData(controlModel: ControlModelItem) {
        // Connection types other than these two are ignored.
        when (controlModel.connectionType) {
            ControlModelItem.ConnectionType.CONNECTED -> requestSceneData()
            ControlModelItem.ConnectionType.DISCONNECTED -> deviceDisconnected()
            else -> {}
        }
    }

    override fun onResume() {
        super.onStart()
    }

    override fun onPause() {
        // Persists the current scene before delegating to the base class; nothing is stored if no
        // scene was loaded.
        storeScene(args, _editSceneUiData.value)
        super.onStop()
    }

    private fun storeScene(args: EditSceneArgs, scene: EditProSceneUiData?) {
        viewModelScope.launch {
            scene?.let {
                // The entity conversion runs inside the coroutine, on the snapshot passed in.
                useCase.storeScene(args, proScene = it.toEntity())
            }
        }
    }

    /**
     * Only runs when scene data exists, and the loader is shown only if the device's control model
     * asks for the popup.
     */
    override fun activateScene() {
        viewModelScope.launch {
            _editSceneUiData.value?.let {
                val controlModel = useCase.getControlModel(args.serialNumber)
                val showLoader = controlModel.isShowPloSceneLoadingPopup
                if (showLoader) _showSceneLoader.value = Event(true)

                useCase.activateScene(args, it.toEntity())

                // Posted on the main looper's Handler rather than the coroutine, so the hide fires
                // 4500 ms after activateScene returns, independent of viewModelScope.
                if (showLoader) Handler(Looper.getMainLooper()).postDelayed(
                    {
                        _showSceneLoader.value = Event(false)
                    }, 4500L
                )
            }
        }
    }

    override fun updateSceneName(name: String) {
        viewModelScope.launch {
            // Marking the state first blocks a control model reload from replacing the new name.
            setUpdatingState()
            _editSceneUiData.value = _editSceneUiData.value?.copy(name = name)
        }
    }

    override fun onOptionUpdated(option: ProSceneOptionUiData) {
        viewModelScope.launch {
            setUpdatingState()
            _editSceneUiData.value?.let {
                // Every option matching the edited one by name and type is replaced. If none
                // match, the list is reassigned unchanged.
                val options = it.options.map { item ->
                    updateOption(item, option)
                }
                _editSceneUiData.value = it.copy(options = options)
            }
        }
    }

    private fun updateOption(item: ProSceneOptionUiData, modified: ProSceneOptionUiData) =
        if (item.name == modified.name && item.type == modified.type) modified else item

    override fun onColorUpdated(
        option: ProSceneOptionUiData.ProSceneColorOptionUiData,
        color: Int
    ) {
        viewModelScope.launch {
            setUpdatingState()
            // The picked colour is stored as a hex string and goes through the same replacement
            // path as other options.
            option.copy(value = color.toHexColor()).let {
                onOptionUpdated(it)
            }
        }
    }

    override fun onColorListUpdated(
        option: ProSceneOptionUiData.ProSceneColorListOptionUiData,
        colors: List<Int>
    ) {
        viewModelScope.launch {
            setUpdatingState()
            // Each colour is converted in list order, so the stored list keeps the picker's order.
            val hexColors: List<String> = colors.map { it.toHexColor() }

            option.copy(value = hexColors).let {
                onOptionUpdated(it)
            }
        }
    }

    override fun openEditColor(data: OpenSceneEditColorSettings) {
        // A single-colour edit opens the single picker, while adding a colour or editing a list
        // opens the list picker. Other settings do nothing.
        when (data) {
            is OpenSceneEditColorSettings.EditProSceneColor -> {
                _navigation.value = Event(EditProSceneNavigation.SingleColorPicker(args, data))
            }
            is OpenSceneEditColorSettings.AddProSceneColor,
            is OpenSceneEditColorSettings.EditProSceneColorList -> {
                _navigation.value = Event(EditProSceneNavigation.ColorListPicker(args, data))
            }
            else -> { }
        }
    }

    override fun setEnumSelectorOption(option: ProSceneOptionUiData.ProSceneEnumOptionUiData) {
        // The enum option for the modal selector is exposed through selectorOption.
        _modalSelectorOption.value = option
    }

    override fun resetSceneSetting() {
        _editSceneDialogType.value = Event(EditSceneDialogType.ResetScene)
    }

    override fun removeScene() {
        // The dialog carries the current name, or an empty string before any data has loaded.
        _editSceneDialogType.value =
            Event(EditSceneDialogType.RemoveScene(sceneName.value.orEmpty()))
    }

    override fun resetSceneSettingConfirm() {
        viewModelScope.launch {
            setUpdatingState()
            val scene = _editSceneUiData.value ?: return@launch
            // Only the options are replaced by the template's; id, name and template id are kept.
            // A null template leaves the scene unchanged.
            useCase.requestSceneTemplate(args.serialNumber, scene.templateId)?.let { template ->
                 _editSceneUiData.value = scene.copy(options = template.options)
            }
        }
    }

    override fun removeSceneConfirm() {
        viewModelScope.launch {
            // The screen closes only after removeScene returns.
            useCase.removeScene(args)
            _navigation.value = Event(EditProSceneNavigation.CloseScreen)
        }
    }

    private fun deviceDisconnected() {
        _navigation.value = Event(EditProSceneNavigation.DeviceDisconnected)
    }

    override fun freezeDataUpdate(value: Boolean) {
        dataUpdateFrozen.value  = value
    }

    private fun setUpdatingState() {
        // The flag is set now, and Unit is handed to the runner built from debounce with 1000 ms,
        // whose block clears it again.
        isUpdatingState = true
        runUpdatingStateDebounce(Unit)
    }
}
