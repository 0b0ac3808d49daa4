/*
 * Four light kinds, each with an Int code equal to its declaration position.
 */
package com.valtenia.android.controlcenter.core.database.entity

enum class LightType(val type: Int) {
    HSBType(0),
    TBType(1),
    SceneType(2),
    ProSceneType(3)
}
