/*
 * Another do-nothing no-argument action, usable where a callback is required but no reaction is
 * wanted.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list

private object ProSceneListScreenContentEmptyAction2 : () -> Unit {
    override fun invoke() {

    }
}
