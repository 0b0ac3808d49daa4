/*
 * Renders one row of a reorderable lazy list of scenes. It resolves the index to a scene from the
 * captured list and wraps that scene's card in a drag-aware item keyed by the scene id. On each
 * composition it reports the current drag flag to the view model before drawing the card. The card
 * gets the shared icon cache and the optional listener.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list

import android.util.LruCache
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneUiData
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.ReorderableLazyListState

private class ProSceneListItemContent(
    private val items: List<ProSceneUiData>,
    private val state: ReorderableLazyListState,
    private val viewModel: IProSceneListVM,
    private val iconCache: LruCache<String, ImageBitmap>,
    private val onItemClick: OnProSceneItemClick?
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The captured list must be the one the lazy list was sized from; otherwise an index can
        // fall outside it and throw.
        val item = items[index]

        // Keying by scene id lets the reorder state follow this scene as it moves, instead of
        // tracking a position.
        scope.ReorderableItem(
            reorderableState = state,
            key = item.id
        ) { isDragging ->
            viewModel.onDraggingStart(isDragging)

            ProSceneCard(
                data = item,
                iconCache = iconCache,
                isDragging = isDragging,
                onItemClick = onItemClick
            )
        }
    }
}
