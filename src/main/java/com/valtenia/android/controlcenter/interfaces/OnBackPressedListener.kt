/*
 * Contract for components that may handle a back press themselves.
 */
package com.valtenia.android.controlcenter.interfaces

interface OnBackPressedListener {
    fun onBackPressed(): Boolean
}
