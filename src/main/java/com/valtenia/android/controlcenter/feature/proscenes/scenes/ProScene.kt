/*
 * Immutable record of a scene: its identifiers, display name, icon string and list of options.
 */
package com.valtenia.android.controlcenter.feature.proscenes.scenes

import com.valtenia.android.controlcenter.feature.proscenes.options.ProSceneOption

data class ProScene(
    val id: String,
    val templateId: String,
    val name: String,
    val icon: String,
    val options: List<ProSceneOption>
)
