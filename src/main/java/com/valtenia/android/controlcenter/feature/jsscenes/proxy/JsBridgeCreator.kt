/*
 * Builds a JS bridge for one scene by evaluating the shared library scripts and then the scene's
 * own script from app assets, all in the global scope. Each helper evaluates files on the bridge
 * it is given and returns that same instance, so the reassignments of jsBridge keep working with
 * one object.
 */
package com.valtenia.android.controlcenter.feature.jsscenes.proxy

import android.content.Context
import de.prosiebensat1digital.oasisjsbridge.JsBridge
import de.prosiebensat1digital.oasisjsbridge.JsBridgeConfig

class JsBridgeCreator {

    suspend fun createForScene(context: Context, sceneId: String): JsBridge {
        val config = JsBridgeConfig.standardConfig(context.packageName)
        var jsBridge = JsBridge(config, context)
        jsBridge = applyGlobalModules(jsBridge, context, COMMON_JS_MODULES)

        // An unknown scene id throws IllegalArgumentException here, after the common modules have
        // already been evaluated on the new bridge.
        val sceneJsFilePath = sceneId.sceneIdToAssetPath()
        jsBridge = applySceneModule(jsBridge, context, sceneJsFilePath)

        return jsBridge
    }

    private suspend fun applyGlobalModules(jsBridge: JsBridge, context: Context, jsAssetFileNames: List<String>): JsBridge {
        for (moduleJsFileName in jsAssetFileNames) {
            jsBridge.evaluateLocalFile(context, moduleJsFileName, false, JsBridge.JsFileEvaluationType.Global)
        }
        return jsBridge
    }

    private suspend fun applySceneModule(jsBridge: JsBridge, context: Context, jsAssetFileName: String): JsBridge {
        jsBridge.evaluateLocalFile(context, jsAssetFileName, false, JsBridge.JsFileEvaluationType.Global)
        return jsBridge
    }

}
