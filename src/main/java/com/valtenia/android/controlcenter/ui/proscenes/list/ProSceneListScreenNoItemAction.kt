/*
 * A per-scene callback that ignores the scene it receives, for places that require such an action.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list

import com.valtenia.android.controlcenter.ui.proscenes.ProSceneUiData

private object ProSceneListScreenNoItemAction : (ProSceneUiData) -> Unit {
    override fun invoke(item: ProSceneUiData) {

    }
}
