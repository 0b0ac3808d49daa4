/*
 * An empty no-argument action whose invocation has no effect at all.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list

private object ProSceneListScreenEmptyAction : () -> Unit {
    override fun invoke() {

    }
}
