/*
 * A per-scene key function that returns null for every scene, so no scene gets a key.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list

import com.valtenia.android.controlcenter.ui.proscenes.ProSceneUiData

private object ProSceneNoKey : (ProSceneUiData) -> Any? {
    override fun invoke(item: ProSceneUiData): Any? = null
}
