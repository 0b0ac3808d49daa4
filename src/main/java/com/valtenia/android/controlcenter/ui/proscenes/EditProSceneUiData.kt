/*
 * Carries a pro scene and its options, without list colors or a selection flag.
 */
package com.valtenia.android.controlcenter.ui.proscenes

data class EditProSceneUiData(
    val deviceSerialNumber: String,
    val id: String,
    val templateId: String,
    val name: String,
    val icon: String,
    val options: List<ProSceneOptionUiData>,
)
