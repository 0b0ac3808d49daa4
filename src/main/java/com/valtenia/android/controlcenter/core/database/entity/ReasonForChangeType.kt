/*
 * Four fixed constants naming a change source: scene, on/off, brightness or temperature.
 */
package com.valtenia.android.controlcenter.core.database.entity

enum class ReasonForChangeType {
        SCENE,
        ON_OFF,
        BRIGHTNESS,
        TEMPERATURE;
}
