/*
 * Looks up a scene generator by its string id, giving a nullable IProScene.
 */
package com.valtenia.android.controlcenter.core.lighting.pro

object ProSceneFactory {
    fun create(sceneId: String): IProScene? {
        return null
    }
}
