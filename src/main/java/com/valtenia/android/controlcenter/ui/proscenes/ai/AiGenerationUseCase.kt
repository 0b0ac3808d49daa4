/*
 * Sends a prompt to the AI scene connector on the IO dispatcher and suspends until the call ends;
 * the caller cannot tell success from failure.
 */
package com.valtenia.android.controlcenter.ui.proscenes.ai

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AiGenerationUseCase @Inject constructor(
    private val artificialIntelligenceSceneConnector: ArtificialIntelligenceSceneConnector
) {
    suspend fun sendRequest(prompt: String) {
        withContext(Dispatchers.IO) {
            // Failures of the request are caught and ignored
            runCatching {
                artificialIntelligenceSceneConnector.sendAISceneRequest(false, prompt, 6)
            }
        }
    }
}
