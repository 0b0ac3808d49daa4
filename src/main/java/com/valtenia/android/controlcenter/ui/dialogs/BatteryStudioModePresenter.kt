/*
 * Presenter for a BatteryStudioModeView that adds nothing to BasePresenter.
 */
package com.valtenia.android.controlcenter.ui.dialogs

import com.valtenia.android.controlcenter.mvpbase.BasePresenter

class BatteryStudioModePresenter(view: BatteryStudioModeView): BasePresenter<BatteryStudioModeView>(view) {
}
