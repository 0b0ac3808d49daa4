/*
 * View contract that declares nothing beyond IView.
 */
package com.valtenia.android.controlcenter.ui.dialogs

import com.valtenia.android.controlcenter.mvpbase.IView

interface BatteryStudioModeView: IView {
}
