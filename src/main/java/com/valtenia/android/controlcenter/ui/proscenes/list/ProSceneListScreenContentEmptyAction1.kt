/*
 * A no-argument action that does nothing when invoked, for callers that must pass some action.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list

private object ProSceneListScreenContentEmptyAction1 : () -> Unit {
    override fun invoke() {

    }
}
