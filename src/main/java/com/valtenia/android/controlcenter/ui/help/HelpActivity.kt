package com.valtenia.android.controlcenter.ui.help

import android.os.Bundle
import com.valtenia.android.controlcenter.shared.ui.base.BaseFragment
import com.valtenia.android.controlcenter.ui.BaseActivity

/**
 * Shows the help screen on its own (from Settings when no accessory was added).
 */
class HelpActivity : BaseActivity() {
    override fun getDefaultFragment(extras: Bundle?): BaseFragment = HelpFragment.newInstance()
}
