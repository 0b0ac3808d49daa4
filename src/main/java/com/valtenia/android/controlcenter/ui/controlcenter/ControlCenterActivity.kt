/*
 * Hosts the control center, building its default fragment from the launching intent and logging a
 * main window screen event on each resume.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

import android.os.Bundle
import com.valtenia.android.controlcenter.shared.mparticle.MParticleApi
import com.valtenia.android.controlcenter.shared.mparticle.screenevent.MPScreenEventType
import com.valtenia.android.controlcenter.shared.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ControlCenterActivity : Hilt_ControlCenterActivity() {
    @Inject
    lateinit var mParticleApi: MParticleApi

    override fun getDefaultFragment(extras: Bundle?): BaseFragment =
        ControlCenterFragment.newInstance(intent)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to the activity logs the event again.
        mParticleApi.logScreenEvent(MPScreenEventType.MainWindow)
    }
}
