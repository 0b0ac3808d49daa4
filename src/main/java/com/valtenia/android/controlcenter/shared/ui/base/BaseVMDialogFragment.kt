package com.valtenia.android.controlcenter.shared.ui.base

import androidx.annotation.LayoutRes

/**
 * A [BaseDialogFragment] whose dialog names its own view model type.
 */
abstract class BaseVMDialogFragment<VM : BaseVM>(@LayoutRes layoutRes: Int = 0) : BaseDialogFragment(layoutRes) {
    abstract override val viewModel: VM
}
