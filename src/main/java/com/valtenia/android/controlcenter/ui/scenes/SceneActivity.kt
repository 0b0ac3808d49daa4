/*
 * Hosts the scene screens. It sets up their navigation graph through the injected ISceneNavigation
 * and sizes a status bar spacer view to the height kept by UIRepository. The screen slides in from
 * the bottom on open and slides out to the bottom on finish, and status bar height updates are
 * only collected while the activity is started.
 */
package com.valtenia.android.controlcenter.ui.scenes

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.repository.UIRepository
import com.valtenia.android.controlcenter.ui.scenes.navigation.ISceneNavigation
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SceneActivity : Hilt_SceneActivity(R.layout.activity_scenes) {

    @Inject
    lateinit var sceneNavigation: ISceneNavigation

    @Inject
    lateinit var uiRepository: UIRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay_still)
        super.onCreate(savedInstanceState)
        // super.onCreate performs Hilt injection and inflates activity_scenes from the constructor
        // layout id, so the navigation field and the nav host exist only after it.
        sceneNavigation.initGraph(this)

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The emitted value is not used; each emission just makes initStatusBar read the
                // height again from the repository.
                uiRepository.statusBarHeight.collect { initStatusBar() }
            }
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.stay_still, R.anim.slide_out_bottom)
    }

    private fun initStatusBar() {
        // A height of zero or less leaves the spacer at its inflated height.
        if (uiRepository.getStatusBarHeight() > 0)
            findViewById<View>(R.id.statusBar).layoutParams.height = uiRepository.getStatusBarHeight();
    }
}
