/*
 * Shows the pro scene screen, sliding it in from the bottom and out again on finish. It sets up
 * the navigation graph at creation and resizes the status bar spacer view whenever the
 * repository's height flow emits while the activity is started.
 */
package com.valtenia.android.controlcenter.ui.proscenes

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.repository.UIRepository
import com.valtenia.android.controlcenter.ui.proscenes.navigation.IProSceneNavigation
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ProSceneActivity : Hilt_ProSceneActivity(R.layout.activity_scenes) {

    @Inject
    lateinit var proSceneNavigation: IProSceneNavigation

    @Inject
    lateinit var uiRepository: UIRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        // The incoming screen slides up from the bottom while the previous one stays still.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay_still)
        super.onCreate(savedInstanceState)
        proSceneNavigation.initGraph(this)

        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on each return, so the spacer height is
            // applied again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The emitted value is ignored; the height is read again from the repository.
                uiRepository.statusBarHeight.collect {
                    initStatusBar()
                }
            }
        }
    }

    override fun finish() {
        super.finish()
        // Called right after super.finish so this exit animation replaces the default one.
        overridePendingTransition(R.anim.stay_still, R.anim.slide_out_bottom)
    }

    private fun initStatusBar() {
        // A height of zero or less leaves the layout's own height in place.
        if (uiRepository.getStatusBarHeight() > 0) {
            findViewById<View>(R.id.statusBar).layoutParams.height = uiRepository.getStatusBarHeight()
        }
    }
}
