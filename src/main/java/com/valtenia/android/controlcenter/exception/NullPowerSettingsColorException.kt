/*
 * Unchecked exception; its no-argument constructor supplies a default null-colour message.
 */
package com.valtenia.android.controlcenter.exception

class NullPowerSettingsColorException(message: String) : RuntimeException(message) {
    constructor() : this("Null HSB color value in the power settings model")
}
