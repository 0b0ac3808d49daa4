/*
 * Declares what a scene list screen needs from its view model: observable scene data, plus
 * callbacks to check, apply, start and end drag reordering.
 */
package com.valtenia.android.controlcenter.ui.scenes.list

import androidx.lifecycle.LiveData
import com.valtenia.android.controlcenter.ui.controlcenter.list.ScenesData
import org.burnoutcrew.reorderable.ItemPosition

interface ISceneListVM {

    val sceneListData: LiveData<List<ScenesData>>

    /**
     * Asks whether the dragged item may be moved over the given position, before swapSections is
     * called.
     */
    fun canDragOver(draggedOver: ItemPosition, dragging: ItemPosition): Boolean

    fun swapSections(from: ItemPosition, to: ItemPosition)

    fun onDraggingStart(isDragging : Boolean)

    fun onDraggingEnd()

}
