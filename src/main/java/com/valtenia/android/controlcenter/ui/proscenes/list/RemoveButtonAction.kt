/*
 * A singleton () -> Unit callback; invoking it has no effect.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list

object RemoveButtonAction : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
