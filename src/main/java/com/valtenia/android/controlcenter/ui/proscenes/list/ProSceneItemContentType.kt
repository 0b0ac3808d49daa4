/*
 * Turns a per-scene content-type function into an index-based one by looking up the scene at that
 * position in the captured list.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list

import com.valtenia.android.controlcenter.ui.proscenes.ProSceneUiData

private class ProSceneItemContentType(
    private val contentType: (ProSceneUiData) -> Any?,
    private val items: List<ProSceneUiData>
) : (Int) -> Any? {
    /**
     * An index outside the captured list throws instead of returning a type.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
