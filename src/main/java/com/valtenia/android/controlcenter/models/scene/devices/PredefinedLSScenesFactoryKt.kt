/*
 * Holds the fixed ids and display names of the three built-in scenes, shared by create and
 * getDefaultSceneName; JvmName sets the Java-facing class name.
 */
@file:JvmName("PredefinedLSScenesFactoryKt")

package com.valtenia.android.controlcenter.models.scene.devices

const val SUNRISE_SCENE_NAME = "Sunrise"

const val SUNRISE_SCENE_ID = "com.valtenia.cc.scene.sunrise"

const val RAINBOW_SCENE_NAME = "Rainbow"

const val RAINBOW_SCENE_ID = "com.valtenia.cc.scene.rainbow"

const val CANDY_SCENE_NAME = "Candy"

const val CANDY_SCENE_ID = "com.valtenia.cc.scene.candy"
