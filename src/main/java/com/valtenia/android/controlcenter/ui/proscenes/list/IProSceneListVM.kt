/*
 * Contract for the pro scene list screen: observable scene and template lists, a loader flag
 * wrapped in Event, and the drag callbacks a reorderable list calls.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list

import androidx.lifecycle.LiveData
import com.valtenia.android.controlcenter.shared.ui.common.Event
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneUiData
import org.burnoutcrew.reorderable.ItemPosition

interface IProSceneListVM {
    val sceneListData: LiveData<List<ProSceneUiData>>
    val sceneTemplateData: LiveData<List<ProSceneUiData>>
    val showSceneLoader: LiveData<Event<Boolean>>
    /**
     * Receives the source and target ItemPosition of a dragged item.
     */
    fun swapSections(from: ItemPosition, to: ItemPosition)
    fun onDraggingStart(isDragging: Boolean)
    fun onDraggingEnd()
    /**
     * Returns whether the dragged item may move over the given position.
     */
    fun canDragOver(draggedOver: ItemPosition, dragging: ItemPosition): Boolean
}
