package com.valtenia.android.controlcenter.ui.scenes.edit

/**
 * Debounce window for scene updates, public so other files can use it.
 */
const val UPDATE_SCENE_DEBOUNCE = 1000L
