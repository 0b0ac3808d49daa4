/*
 * Holds one scene for display, with its options, colours and selection state.
 */
package com.valtenia.android.controlcenter.ui.proscenes

import com.valtenia.android.controlcenter.ui.controlcenter.list.SceneColor

data class ProSceneUiData(
    val deviceSerialNumber: String,
    val id: String,
    val templateId: String,
    val name: String,
    val icon: String? = null,
    val iconDrawable: Int? = null,
    val options: List<ProSceneOptionUiData>,
    val colorList: List<SceneColor>,
    val isSelected: Boolean,
) {
    /**
     * Uses the same id prefix as the top-level isPredefinedScene check.
     */
    val isPredefinedScene: Boolean
        get() = id.startsWith("com.valtenia.cc.sc")
}
