/*
 * Turns the global functions of an evaluated scene script into a JsProxyApi. A JS object forwards
 * each call to globalThis, and the bridge registers that object as a native-to-JS interface.
 * getParameters and generateScene cross the bridge as JSON strings, while the other methods pass
 * their values straight through.
 */
@file:JvmName("JsProxyApiKt")

package com.valtenia.android.controlcenter.feature.jsscenes.proxy

import de.prosiebensat1digital.oasisjsbridge.JsBridge
import de.prosiebensat1digital.oasisjsbridge.JsBridgeError
import de.prosiebensat1digital.oasisjsbridge.JsValue

// JS object forwarding each proxy call to the scene script's global functions
val PROXY_API_DEFINITION = """({ 
            getName: function() 
                { return globalThis.getName(); },
            getIdentifier: function() 
                { return globalThis.getIdentifier(); },
            getParameters: function() 
                { return JSON.stringify(globalThis.getParameters()); },
            generateScene: function(sceneID, sceneName, numLeds, parameters) 
                {  return JSON.stringify(globalThis.generateScene(sceneID, sceneName, numLeds, JSON.parse(parameters))); },
            getIcon: function() 
                { return globalThis.getIcon(); },
            parametersForAIColors: function(parameters, colors, dynamism) 
                { return globalThis.parametersForAIColors(parameters, colors, dynamism); }
        })"""

suspend fun JsBridge.createProxyApi(apiDefinition: String): JsProxyApi {
    // The definition is wrapped in parentheses so JS reads the braces as an object literal rather
    // than a block.
    val jsObject = JsValue(this, apiDefinition.trimMargin())
    // Registration needs the value's bridge. When that bridge is null, the call throws
    // NativeToJsRegistrationError instead of returning a proxy.
    val jsBridge = jsObject.jsBridge
        ?: throw JsBridgeError.NativeToJsRegistrationError(
            JsProxyApi::class,
            customMessage = "Cannot map JS value to native object because the JS interpreter has been destroyed"
        )
    return jsBridge.registerNativeToJsInterface(jsObject, JsProxyApi::class, true)
}
