/*
 * Returns false only for HalfExpanded, so a check using it rejects the half-expanded state and
 * accepts every other sheet value.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list

import androidx.compose.material.ModalBottomSheetValue

private object ProSceneListSheetNotHalfExpanded : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(value: ModalBottomSheetValue): Boolean =
        value != ModalBottomSheetValue.HalfExpanded
}
