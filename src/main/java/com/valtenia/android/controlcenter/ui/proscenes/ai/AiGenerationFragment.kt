package com.valtenia.android.controlcenter.ui.proscenes.ai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.valtenia.android.controlcenter.shared.ui.base.subscribeEvent
import com.valtenia.android.controlcenter.utils.setContent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AiGenerationFragment : Hilt_AiGenerationFragment() {

    /**
     * viewModels() scopes the view model to this fragment, and Hilt supplies its dependencies
     * through AndroidEntryPoint.
     */
    override val viewModel: AiGenerationVM by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = setContent {
        AiGenerationScreen(
            vm = viewModel,
            onClickClose = { onBackPressed() }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribed once the view exists, so navigation events reach navigateTo.
        subscribeEvent(viewModel.navigation, ::navigateTo)
    }

    private fun navigateTo(navigation: AiGenerationNavigation) {
        when (navigation) {
            AiGenerationNavigation.CloseScreen -> {
                onBackPressed()
            }

            AiGenerationNavigation.DeviceDisconnected -> {
                // A disconnect calls finish() rather than taking a back step.
                finish()
            }
        }
    }

}
