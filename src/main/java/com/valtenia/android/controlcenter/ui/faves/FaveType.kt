package com.valtenia.android.controlcenter.ui.faves

/**
 * What one slot of a faves strip shows: a colour, the "add" slot, or nothing.
 */
enum class FaveType {
    COLOR,
    ADD,
    EMPTY
}
