/*
 * Maps a scene to its id string, for use wherever a scene needs a string key.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list

import com.valtenia.android.controlcenter.ui.proscenes.ProSceneUiData

private object ProSceneIdKey : (ProSceneUiData) -> String {
    override fun invoke(item: ProSceneUiData): String = item.id
}
