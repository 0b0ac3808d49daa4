/*
 * Drives a scene list screen for one device, identified by a serial number read from saved state.
 * Scenes are loaded through the use case when the view model is created, then reloaded whenever
 * the use case's control model stream reports that device as connected; a disconnected report
 * emits a close-screen event. Polling runs between onResume and onPause. Drag reordering edits the
 * LiveData at once and saves the new order, while the isDragging flag drops stream updates until
 * the drag ends.
 */
package com.valtenia.android.controlcenter.ui.scenes.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.shared.ui.base.BaseVM
import com.valtenia.android.controlcenter.shared.ui.common.Event
import com.valtenia.android.controlcenter.ui.controlcenter.list.ControlModelItem
import com.valtenia.android.controlcenter.ui.controlcenter.list.ScenesData

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

import org.burnoutcrew.reorderable.ItemPosition

class SceneListVM @Inject constructor(
    private val useCase: SceneListUseCase,
    savedStateHandle: SavedStateHandle
) : BaseVM(), ISceneListVM {

    /**
     * The navigation argument must be present; a missing value throws here and the view model is
     * never built.
     */
    val serialNumber: String = savedStateHandle.get<String>("arg_serial_number")!!

    private val _sceneListData = MutableLiveData<List<ScenesData>>()
    override val sceneListData: LiveData<List<ScenesData>> = _sceneListData

    private val _navigation = MutableLiveData<Event<SceneListNavigation>>()
    val navigation: LiveData<Event<SceneListNavigation>> = _navigation

    var isDragging = false

    init {
        requestScenes()

        // Emissions that arrive mid-drag are dropped, so a polling refresh cannot overwrite the
        // order the user is dragging; list items for other serial numbers are ignored.
        useCase.controlModelList
            .filterNot { isDragging }
            .mapNotNull { list ->
                list.find { it.controlModel.accessoryModel.serialNumber == serialNumber }
            }
            .onEach {
                updateSceneList(it)
            }
            .flowOn(Dispatchers.Main)
            .launchIn(viewModelScope)
    }

    private fun updateSceneList(controlModel: ControlModelItem) {
        when (controlModel.connectionType) {
            ControlModelItem.ConnectionType.CONNECTED -> {
                requestScenes(controlModel.controlModel)
            }
            ControlModelItem.ConnectionType.DISCONNECTED -> {
                deviceDisconnected()
            }
            else -> {

            }
        }
    }

    private fun deviceDisconnected() {
        _navigation.value = Event(SceneListNavigation.CloseScreen)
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
     * With no model, scenes are fetched by serial number; with a model from the stream, they are
     * fetched from that model.
     */
    private fun requestScenes(controlModel: ControlModel? = null) {
        viewModelScope.launch {
            _sceneListData.value =
                if (controlModel == null) {
                    useCase.requestScenes(serialNumber)
                } else {
                    useCase.requestScenes(controlModel)
                }
        }
    }

    /**
     * The new scene is created before the AddScene event is posted, so the destination receives
     * the created scene.
     */
    fun navigateToAddScene() {
        viewModelScope.launch {
            _navigation.value = Event(
                SceneListNavigation.AddScene(
                    serialNumber,
                    useCase.createNewScene(serialNumber)
                )
            )
        }
    }

    fun navigateToEditScene(data: ScenesData) {
        _navigation.value = Event(SceneListNavigation.EditScene(serialNumber, data))
    }

    fun onSceneSelected(data: ScenesData) {
        viewModelScope.launch {
            useCase.onSceneSelected(serialNumber, data.sceneId)
        }
    }

    /**
     * The reload starts only after removal finishes, since both run in sequence in one coroutine.
     */
    fun removeItem(data: ScenesData) {
        viewModelScope.launch {
            useCase.onSceneRemoved(serialNumber, data)
            requestScenes()
        }
    }

    /**
     * Positions are offset by one because index 0 is not a scene row. For example, from.index 3
     * and to.index 1 move list element 2 to slot 0.
     */
    override fun swapSections(from: ItemPosition, to: ItemPosition) {
        val toIndex = to.index - 1
        val fromIndex = from.index - 1
        val mutableList = _sceneListData.value!!.toMutableList()
        mutableList.add(toIndex, mutableList.removeAt(fromIndex))
        _sceneListData.value = mutableList
        viewModelScope.launch {
            useCase.updateListOrdering(serialNumber, mutableList)
        }
    }

    override fun onDraggingStart(isDragging: Boolean) {
        if (isDragging) this.isDragging = true
    }

    override fun onDraggingEnd() {
        this.isDragging = false
    }

    /**
     * Rejects index 0, so no row can be dropped onto the slot that the offset in swapSections
     * excludes.
     */
    override fun canDragOver(draggedOver: ItemPosition, dragging: ItemPosition): Boolean {
        return draggedOver.index > 0
    }
}
