/*
 * Adapts a per-scene key function to an index-based one by reading the scene at that index from
 * the captured list.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list

import com.valtenia.android.controlcenter.ui.proscenes.ProSceneUiData

private class ProSceneItemKey(
    private val key: (ProSceneUiData) -> Any,
    private val items: List<ProSceneUiData>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
