package com.valtenia.android.controlcenter.ui.proscenes.ai

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valtenia.android.controlcenter.shared.ui.common.Event
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Sends a scene prompt to the AI colour service and publishes its reply on [sceneUpdated]. The
 * service address is the system property [SERVICE_URL_PROPERTY].
 */
@Singleton
class ArtificialIntelligenceSceneConnector @Inject constructor() {

    private val httpClient = OkHttpClient()
    private val gson = Gson()

    // The last reply is kept for late collectors; Event lets each be handled once.
    private val _sceneUpdated = MutableSharedFlow<Event<AISceneColorResult>>(replay = 1)
    val sceneUpdated: Flow<Event<AISceneColorResult>> = _sceneUpdated

    /**
     * Blocks on the HTTP call, so call it off the main thread. Throws on a transport error, a
     * non-2xx answer or a reply that is no scene.
     */
    suspend fun sendAISceneRequest(withDescription: Boolean, prompt: String, colorCount: Int): AIScene {
        val body = JsonObject().apply {
            addProperty("prompt", prompt)
            addProperty("description", withDescription)
            addProperty("colors", colorCount)
        }
        val request = Request.Builder()
            .url(serviceUrl())
            .post(gson.toJson(body).toRequestBody(JSON))
            .build()
        val scene = httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("AI service answered ${response.code}")
            gson.fromJson(response.body!!.charStream(), AIScene::class.java)
                ?: throw IOException("AI service sent no scene")
        }
        _sceneUpdated.emit(Event(AISceneColorResult(scene.colors, scene.dynamism)))
        return scene
    }

    private fun serviceUrl(): String = System.getProperty(SERVICE_URL_PROPERTY) ?: DEFAULT_SERVICE_URL

    companion object {
        const val SERVICE_URL_PROPERTY = "controlcenter.ai.url"
        private const val DEFAULT_SERVICE_URL = "http://127.0.0.1:8095/scene"
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
