/*
 * Empty view contract that adds no members to IView, so any IView implementation satisfies it.
 */
package com.valtenia.android.controlcenter.ui.faves

import com.valtenia.android.controlcenter.mvpbase.IView

interface IFaveView : IView {

}
