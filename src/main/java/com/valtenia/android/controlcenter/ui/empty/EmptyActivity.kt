package com.valtenia.android.controlcenter.ui.empty

import android.os.Bundle
import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.utils.Constants
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Target of the "turn all lights on/off" launcher shortcuts: switches every light and finishes
 * without showing anything.
 */
@AndroidEntryPoint
class EmptyActivity : Hilt_EmptyActivity() {
    @Inject
    lateinit var accessoryManager: AccessoryManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isTurnOn = intent?.action == Constants.ACTION_TURN_ON_ALL_LIGHTS
        // The lights are switched outside the activity, which finishes at once.
        CoroutineScope(GlobalScope.coroutineContext).launch {
            accessoryManager.turnOnOffAccessory(isTurnOn = isTurnOn)
        }
        finish()
    }
}
