/*
 * Lets a pro scene selection ask whether its control shows a loading popup.
 */
@file:JvmName("OnControlClickListenerKt")

package com.valtenia.android.controlcenter.ui.controlcenter.list

import com.valtenia.android.controlcenter.core.database.entity.isShowPloSceneLoadingPopup

val UpdateLighting.SelectProScene.isShowLoadingPopup: Boolean
    get() = control.isShowPloSceneLoadingPopup
