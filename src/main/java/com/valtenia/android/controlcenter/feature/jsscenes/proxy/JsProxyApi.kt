/*
 * Declares the Kotlin view of a scene script's JS functions, which createProxyApi backs with a JS
 * object registered on the bridge.
 */
package com.valtenia.android.controlcenter.feature.jsscenes.proxy

import de.prosiebensat1digital.oasisjsbridge.NativeToJsInterface

interface JsProxyApi : NativeToJsInterface {

    fun getName(): String

    fun getIdentifier(): String

    fun getParameters(): String

    /**
     * The JS side parses parameters as JSON text and returns the scene serialized with
     * JSON.stringify.
     */
    fun generateScene(sceneID: String, sceneName: String, numLeds: Int, parameters: String): String

    fun getIcon(): String

    fun parametersForAIColors(parameters: Any?, colors: Any?, dynamism: Any?): Any?
}
