package com.valtenia.android.controlcenter.ui.proscenes

import com.valtenia.android.controlcenter.stubs.ai.AiColourService
import com.valtenia.android.controlcenter.ui.proscenes.ai.AiGenerationUseCase
import com.valtenia.android.controlcenter.ui.proscenes.ai.ArtificialIntelligenceSceneConnector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 5 (AI colours), transport part: the prompt goes through AiGenerationUseCase and the connector
 * to the AI colour service stand-in, and its reply comes back on sceneUpdated as the scene's
 * colours and dynamism.
 */
@RunWith(RobolectricTestRunner::class)
class AiSceneTest {

    private lateinit var service: AiColourService

    @Before
    fun startService() {
        service = AiColourService.start(0)
        System.setProperty(ArtificialIntelligenceSceneConnector.SERVICE_URL_PROPERTY, service.url())
    }

    @After
    fun stopService() {
        System.clearProperty(ArtificialIntelligenceSceneConnector.SERVICE_URL_PROPERTY)
        service.stop()
    }

    @Test
    fun promptComesBackAsColoursAndDynamism() = runBlocking {
        val connector = ArtificialIntelligenceSceneConnector()
        AiGenerationUseCase(connector).sendRequest("a lively party by the ocean at sunset")

        val result = connector.sceneUpdated.first().getContentIfNotHandled()!!
        assertEquals(listOf("#006994", "#00CED1", "#FF4500", "#FF8C00", "#8B008B"), result.colors.map { it.colorString })
        assertEquals(0.9, result.dynamism, 1e-9)
    }

    @Test
    fun failedRequestPublishesNothing() = runBlocking {
        val connector = ArtificialIntelligenceSceneConnector()
        service.stop()
        // The use case swallows the failure; no scene reaches the editor.
        AiGenerationUseCase(connector).sendRequest("blue")
        assertNull(withTimeoutOrNull(500) { connector.sceneUpdated.first() })
    }
}
