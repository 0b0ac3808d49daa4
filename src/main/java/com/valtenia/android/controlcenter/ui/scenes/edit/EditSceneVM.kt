/*
 * Keeps the edit screen's state in a single EditSceneUiData LiveData. Name, colors, duration and
 * transition are derived from it, and each of them emits only non-null, changed values. On
 * creation the scene is loaded, and the control model list is watched for this device: a connected
 * entry reloads the scene, and a disconnected one emits DeviceDisconnected. Each user edit sets an
 * updating flag that drops list updates for about a second, so a reload cannot replace local
 * values mid-edit. The edit then writes through the use case and patches the UI data. Remove and
 * reset first emit a dialog event and finish in the matching Confirm method.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.valtenia.android.controlcenter.extention.getArgs
import com.valtenia.android.controlcenter.extention.mapNotNullDistinctUntilChanged
import com.valtenia.android.controlcenter.shared.ui.base.BaseVM
import com.valtenia.android.controlcenter.shared.ui.common.Event
import com.valtenia.android.controlcenter.ui.controlcenter.list.ControlModelItem
import com.valtenia.android.controlcenter.utils.debounce
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

const val UPDATE_SCENE_DEBOUNCE = 1000L

class EditSceneVM @Inject constructor(
    private val useCase: EditSceneUseCase,
    savedStateHandle: SavedStateHandle
) : BaseVM(), IEditSceneVM {

    /**
     * Read once from the saved state; every use case call addresses the scene through these
     * arguments.
     */
    private val args = savedStateHandle.getArgs<EditSceneArgs>()

    private val _navigation = MutableLiveData<Event<EditSceneNavigation>>()
    val navigation: LiveData<Event<EditSceneNavigation>> = _navigation

    private val _editSceneDialogType = MutableLiveData<Event<EditSceneDialogType>>()
    val editSceneDialogType: LiveData<Event<EditSceneDialogType>> = _editSceneDialogType

    private val _editSceneUiData = MutableLiveData<EditSceneUiData>()
    override val sceneName: LiveData<String> =
        _editSceneUiData.mapNotNullDistinctUntilChanged { it.name }
    override val colorList: LiveData<List<Int>> =
        _editSceneUiData.mapNotNullDistinctUntilChanged { it.colorList }
    /**
     * A mediator lets the slider set a value directly through updateDurationWidget while still
     * following the loaded duration.
     */
    private val _duration: MutableLiveData<Float> =
        MediatorLiveData<Float>().apply {
            addSource(_editSceneUiData.mapNotNullDistinctUntilChanged { it.duration }) {
                value = it.toFloat()
            }
        }
    override val duration: LiveData<Float> = _duration
    override val speedTransition: LiveData<SpeedTransition> =
        _editSceneUiData.mapNotNullDistinctUntilChanged { it.speedTransition }

    /**
     * Holds the target for resetSceneSettingConfirm and is captured only while no UI data exists
     * yet.
     */
    private var initialSceneData: EditSceneUiData? = null

    // Set while local edits are in flight; cleared one second after the last edit.
    private var isUpdatingState = false
    /**
     * Every edit passes through setUpdatingState and restarts this timer, so the flag clears only
     * after a one-second pause in edits.
     */
    private val runUpdatingStateDebounce = debounce<Unit>(1000L, viewModelScope) {
        isUpdatingState = false
    }

    /**
     * While this is true, requestSceneData returns at once. The value is checked only when a load
     * is requested.
     */
    private val dataUpdateFrozen = MutableStateFlow(false)

    private fun requestSceneData() {
        if (dataUpdateFrozen.value) return
        viewModelScope.launch {
            // A null result leaves the current state untouched.
            useCase.requestSceneData(args)?.let { data ->
                if (_editSceneUiData.value == null) {
                    initialSceneData = data
                }
                _editSceneUiData.value = data
            }
        }
    }

    private fun updateSceneData(controlModel: ControlModelItem) {
        // Connection types other than these two are ignored.
        when (controlModel.connectionType) {
            ControlModelItem.ConnectionType.CONNECTED -> requestSceneData()
            ControlModelItem.ConnectionType.DISCONNECTED -> deviceDisconnected()
            else -> Unit
        }
    }

    override fun onResume() {
        super.onStart()
        // Polling for this serial number runs from resume until pause.
        useCase.startPolling(args.serialNumber)
    }

    override fun onPause() {
        useCase.stopPolling()
        super.onStop()
    }

    init {
        requestSceneData()
        useCase.controlModelList
            .filter { !isUpdatingState }
            .mapNotNull { list -> list.firstOrNull { it.controlModel.accessoryModel.serialNumber == args.serialNumber } }
            .onEach(::updateSceneData)
            .flowOn(Dispatchers.Main)
            .launchIn(viewModelScope)
    }

    override fun openEditColor(data: OpenSceneEditColorSettings) {
        _navigation.value = Event(EditSceneNavigation.ColorPicker(args, data))
    }

    override fun updateSceneName(name: String) {
        setUpdatingState()
        // The UI shows the name as typed, even if blank, while the store receives the default name
        // in its place; if the default is blank too, nothing is stored.
        setOrUpdateUiData(name = name)
        val nameConfirmed = getSceneNameOrDefault(name)
        if (nameConfirmed.isNotBlank()) {
            viewModelScope.launch {
                useCase.updateSceneName(args, nameConfirmed)
            }
        }
    }

    override fun updateDuration(duration: Float) {
        viewModelScope.launch {
            setUpdatingState()
            // The float is truncated, so 4.7 becomes 4 seconds. The UI data changes only after the
            // store write returns.
            duration.toInt().let {
                useCase.updateDuration(args, it)
                setOrUpdateUiData(duration = it)
            }
        }
    }

    override fun updateTransitionSpeed(speedTransition: SpeedTransition) {
        viewModelScope.launch {
            setUpdatingState()
            useCase.updateTransitionSpeed(args, speedTransition)
            // As with duration, the UI is patched after the use case finishes, not before.
            setOrUpdateUiData(transition = speedTransition)
        }
    }

    override fun resetSceneSetting() {
        // This only asks for confirmation; the reset itself happens in resetSceneSettingConfirm.
        _editSceneDialogType.value = Event(EditSceneDialogType.ResetScene)
    }

    override fun removeScene() {
        _editSceneDialogType.value = Event(
            EditSceneDialogType.RemoveScene(
                sceneName.value.orEmpty()
            )
        )
    }

    override fun resetSceneSettingConfirm() {
        viewModelScope.launch {
            setUpdatingState()
            // With no initial data, the use case does nothing, and the call below passes all
            // nulls, which leaves every current value unchanged.
            useCase.resetScene(args, initialSceneData)
            initialSceneData.let {
                setOrUpdateUiData(
                    name = it?.name,
                    list = it?.colorList,
                    duration = it?.duration,
                    transition = it?.speedTransition
                )
            }
        }
    }

    override fun removeSceneConfirm() {
        viewModelScope.launch {
            useCase.removeScene(args)
            // Navigation is emitted only after the removal call returns.
            _navigation.value = Event(EditSceneNavigation.CloseScreen)
        }
    }

    private fun deviceDisconnected() {
        _navigation.value = Event(EditSceneNavigation.DeviceDisconnected)
    }

    /**
     * This moves the slider and starts the updating window; nothing is stored until updateDuration
     * runs.
     */
    override fun updateDurationWidget(duration: Float) {
        setUpdatingState()
        _duration.value = duration
    }

    override fun freezeDataUpdate(value: Boolean) {
        // Set from outside to pause loads; see requestSceneData.
        dataUpdateFrozen.value = value
    }

    private fun setUpdatingState() {
        isUpdatingState = true
        runUpdatingStateDebounce(Unit)
    }

    /**
     * A null argument keeps the current field, so this cannot clear a field. If no data exists
     * yet, a new instance is built from the arguments alone.
     */
    private fun setOrUpdateUiData(
        name: String? = null,
        list: List<Int>? = null,
        duration: Int? = null,
        transition: SpeedTransition? = null
    ) {
        val currentUiData = _editSceneUiData.value
        val updatedUiData = currentUiData?.copy(
            name = name ?: currentUiData.name,
            colorList = list ?: currentUiData.colorList,
            duration = duration ?: currentUiData.duration,
            speedTransition = transition ?: currentUiData.speedTransition
        ) ?: EditSceneUiData(
            name = name,
            colorList = list,
            duration = duration,
            speedTransition = transition
        )
        _editSceneUiData.value = updatedUiData
    }

    /**
     * A blank name, such as "  ", is replaced with the accessory's default name for this scene id.
     */
    private fun getSceneNameOrDefault(name: String) =
        if (name.isBlank()) useCase.getDefaultSceneName(args.sceneId) else name
}
