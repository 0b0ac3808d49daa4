/*
 * Describes a toolbar button; by default it is hidden, labelled "Btn", has a no-op click and no
 * start image.
 */
package com.valtenia.android.controlcenter.ui.view

import com.valtenia.android.controlcenter.utils.UiText

data class ToolbarButtonData(
    val isVisible:Boolean = false,
    val text:UiText = UiText.StringValue("Btn"),
    val onClick:()->Unit = {},
    val startImage:Int? = null
)
