/*
 * Backs a scene list screen for one device, whose serial number comes from the saved state, by
 * loading its scenes and scene templates into LiveData and emitting one-shot navigation and loader
 * events. The init block loads once, then watches the use case's control model stream: a matching
 * connected device triggers a reload, and a disconnected one closes the screen. Stream updates are
 * dropped while a drag is in progress, which onDraggingStart sets and onDraggingEnd clears.
 * Polling is started in onResume and stopped in onPause.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.isShowPloSceneLoadingPopup
import com.valtenia.android.controlcenter.shared.ui.base.BaseVM
import com.valtenia.android.controlcenter.shared.ui.common.Event
import com.valtenia.android.controlcenter.ui.controlcenter.list.ControlModelItem
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneUiData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import org.burnoutcrew.reorderable.ItemPosition

class ProSceneListVM @Inject constructor(
    private val useCase: ProSceneListUseCase,
    savedStateHandle: SavedStateHandle
) : BaseVM(), IProSceneListVM {

    /**
     * The argument is required; if the key is missing, the view model throws when it is built.
     */
    private val serialNumber: String = savedStateHandle["arg_serial_number"]!!

    /**
     * While true, the init stream skips emissions, so a reload cannot overwrite the order the user
     * is rearranging.
     */
    private var isDragging = false

    private val _sceneTemplateData = MutableLiveData<List<ProSceneUiData>>()
    override val sceneTemplateData: LiveData<List<ProSceneUiData>> get() = _sceneTemplateData

    private val _sceneListData = MutableLiveData<List<ProSceneUiData>>()
    override val sceneListData: LiveData<List<ProSceneUiData>> get() = _sceneListData

    private val _navigation = MutableLiveData<Event<ProSceneListNavigation>>()
    val navigation: LiveData<Event<ProSceneListNavigation>> get() = _navigation

    private val _showSceneLoader = MutableLiveData<Event<Boolean>>()
    override val showSceneLoader: LiveData<Event<Boolean>> get() = _showSceneLoader

    init {
        requestScenes()
        // mapNotNull drops emissions with no model for this serial number, so changes on other
        // devices never reach updateSceneList.
        useCase.controlModelList
            .filterNot { isDragging }
            .mapNotNull { controlModels ->
                controlModels.firstOrNull { it.controlModel.accessoryModel.serialNumber == serialNumber }
            }
            .onEach { updateSceneList(it) }
            .flowOn(Dispatchers.Main)
            .launchIn(viewModelScope)
    }

    private fun updateSceneList(controlModel: ControlModelItem) {
        // Connection types other than CONNECTED and DISCONNECTED leave the current list untouched.
        when (controlModel.connectionType) {
            ControlModelItem.ConnectionType.CONNECTED -> requestScenes(controlModel.controlModel)
            ControlModelItem.ConnectionType.DISCONNECTED -> deviceDisconnected()
            else -> {
                // Nothing to do
            }
        }
    }

    private fun deviceDisconnected() {
        _navigation.value = Event(ProSceneListNavigation.CloseScreen)
    }

    override fun onResume() {
        super.onStart()
        useCase.startPolling(serialNumber)
    }

    override fun onPause() {
        useCase.stopPolling()
        super.onStop()
    }

    /**
     * Without a model, the serial number from the saved state is used. Scenes are assigned before
     * the templates request starts, because both calls run in turn in one coroutine.
     */
    private fun requestScenes(controlModel: ControlModel? = null) {
        viewModelScope.launch {
            val serialNumber = getSerialNumber(controlModel)
            _sceneListData.value = useCase.requestScenes(serialNumber)
            _sceneTemplateData.value = useCase.requestSceneTemplates(serialNumber)
        }
    }

    private fun getSerialNumber(controlModel: ControlModel? = null): String {
        return controlModel?.accessoryModel?.serialNumber ?: serialNumber
    }

    fun navigateToAddScene() {
        viewModelScope.launch {
            // The navigation event is posted only after createNewScene returns, so the next screen
            // receives the created data.
            val serialNumber = this@ProSceneListVM.serialNumber
            val creationData = useCase.createNewScene(serialNumber)
            _navigation.value = Event(ProSceneListNavigation.AddScene(serialNumber, creationData))
        }
    }

    fun navigateToAddProScene(template: ProSceneUiData) {
        viewModelScope.launch {
            val serialNumber = this@ProSceneListVM.serialNumber
            val creationData = useCase.createNewProScene(serialNumber, template.id)
            _navigation.value = Event(ProSceneListNavigation.AddScene(serialNumber, creationData))
        }
    }

    fun navigateToEditScene(data: ProSceneUiData) {
        _navigation.value = Event(ProSceneListNavigation.EditScene(serialNumber, data))
    }

    fun onSceneSelected(data: ProSceneUiData) {
        viewModelScope.launch {
            useCase.onSceneSelected(serialNumber, data.id)
            val controlModel = useCase.getControlModel(serialNumber)
            // When the flag is set, the loader is shown, and a main-thread post hides it again
            // after PLO_SCENE_LOADER_DELAY.
            if (controlModel.isShowPloSceneLoadingPopup) {
                _showSceneLoader.value = Event(true)
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    _showSceneLoader.value = Event(false)
                }, PLO_SCENE_LOADER_DELAY)
            }
        }
    }

    fun removeItem(data: ProSceneUiData) {
        viewModelScope.launch {
            useCase.onSceneRemoved(serialNumber, data)
            // The list is reloaded from the use case after removal rather than edited locally.
            requestScenes()
        }
    }

    override fun swapSections(from: ItemPosition, to: ItemPosition) {
        // Positions from the reorderable list include one leading item that is not held in the
        // scene list, so each index is shifted down by DEFAULT_SCENE_SIZE. For example, dragging
        // from 3 to 1 moves element 2 to position 0.
        val toIndex = to.index - DEFAULT_SCENE_SIZE
        val fromIndex = from.index - DEFAULT_SCENE_SIZE
        // This throws if no scene list has been loaded yet.
        val newList = _sceneListData.value!!.toMutableList().apply {
            add(toIndex, removeAt(fromIndex))
        }
        // The new order is shown at once, and the coroutine below stores it afterwards.
        _sceneListData.value = newList

        // update full list
        viewModelScope.launch {
            useCase.updateListOrdering(serialNumber, newList)
        }
    }

    override fun onDraggingStart(isDragging: Boolean) {
        // A false argument does not clear the flag; only onDraggingEnd does.
        if (isDragging) {
            this.isDragging = true
        }
    }

    override fun onDraggingEnd() {
        isDragging = false
    }

    override fun canDragOver(draggedOver: ItemPosition, dragging: ItemPosition): Boolean {
        // Index 0 is the leading item, so nothing can be dropped onto it, which keeps the shifted
        // toIndex at zero or above.
        return draggedOver.index > 0
    }

    companion object {
        private const val DEFAULT_SCENE_SIZE = 1
        /**
         * Milliseconds the scene loader stays visible.
         */
        private const val PLO_SCENE_LOADER_DELAY = 4_500L
    }
}
