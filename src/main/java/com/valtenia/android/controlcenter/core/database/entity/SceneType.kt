/*
 * Scene kinds, each with a fixed integer code.
 */
package com.valtenia.android.controlcenter.core.database.entity

/**
 * Scene carries code 0 and ProScene carries code 1.
 */
enum class SceneType(val type: Int) {
    Scene(0),
    ProScene(1)
}
