package com.valtenia.android.controlcenter.shared.ui.base

import androidx.annotation.LayoutRes

/**
 * A [BaseFragment] whose screen names its own view model type.
 */
abstract class BaseVMFragment<VM : BaseVM>(@LayoutRes layoutRes: Int = 0) : BaseFragment(layoutRes) {
    abstract override val viewModel: VM
}
