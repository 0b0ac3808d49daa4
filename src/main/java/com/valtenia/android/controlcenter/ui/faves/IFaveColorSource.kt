/*
 * Exposes one color as an Int.
 */
package com.valtenia.android.controlcenter.ui.faves

interface IFaveColorSource {
    val faveColor: Int
}
