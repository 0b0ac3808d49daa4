/*
 * Unchecked exception; its no-argument constructor supplies a fixed default message.
 */
package com.valtenia.android.controlcenter.exception

class PowerSettingsNotFoundException(message: String) : RuntimeException(message) {
    constructor() : this("Power settings model not found")
}
