package com.valtenia.android.controlcenter.feature.jsscenes

import android.content.Context
import com.valtenia.android.controlcenter.feature.jsscenes.model.JsSceneParameters
import com.valtenia.android.controlcenter.feature.jsscenes.model.toJsSceneParameters
import com.valtenia.android.controlcenter.feature.jsscenes.proxy.JsBridgeCreator
import com.valtenia.android.controlcenter.feature.jsscenes.proxy.JsProxyApi
import com.valtenia.android.controlcenter.feature.jsscenes.proxy.PROXY_API_DEFINITION
import com.valtenia.android.controlcenter.feature.jsscenes.proxy.createProxyApi

/**
 * High-level wrapper around a [JsProxyApi] created for a specific scene id.
 * It stitches together `JsBridgeCreator.createForScene(context, sceneId)` and
 * `bridge.createProxyApi(PROXY_API_DEFINITION)`.
 */
class JsSceneApi
    /**
     * Private so instances come only from create, which builds the bridge and the proxy together
     * for a single scene.
     */
    private constructor(
        private val jsProxyApi: JsProxyApi,
    ) {
        /** Returns the human-readable name declared by the scene. */
        suspend fun getName(): String = jsProxyApi.getName()

        /** Returns the stable identifier used by the scene. */
        suspend fun getIdentifier(): String = jsProxyApi.getIdentifier()

        /** Returns the scene icon as declared by the scene. */
        suspend fun getIcon(): String = jsProxyApi.getIcon()

        /** Returns the raw JSON parameter payload declared by the scene. */
        private suspend fun getJsonParameters(): String = jsProxyApi.getParameters()

        /** Returns the deserialized scene parameter descriptors. */
        suspend fun getParameters(): List<JsSceneParameters> = getJsonParameters().toJsSceneParameters()

        /**
         * Generates a JSON scene using the JS scene implementation.
         */
        suspend fun generateJsonScene(
            sceneID: String,
            sceneName: String,
            numLeds: Int,
            parameters: String,
        ): String = jsProxyApi.generateScene(sceneID, sceneName, numLeds, parameters)

        // create suspends, so it must be called from a coroutine. The wrapper is returned only
        // once the bridge and the proxy both exist.
        companion object {
            /** Creates a high-level scene API wrapper for the specified [sceneId]. */
            suspend fun create(
                context: Context,
                sceneId: String,
            ): JsSceneApi {
                // Each call builds its own creator and bridge, so two calls give two separate
                // wrappers.
                val creator = JsBridgeCreator()
                // The bridge is created for this one scene id, and every later call on the
                // returned wrapper goes through it.
                val bridge = creator.createForScene(context, sceneId)
                // The proxy is built on that bridge against the shared PROXY_API_DEFINITION, so it
                // needs the bridge first.
                val api = bridge.createProxyApi(PROXY_API_DEFINITION)
                return JsSceneApi(api)
            }
        }
    }
