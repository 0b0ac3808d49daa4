/*
 * Unchecked exception; its no-argument constructor supplies a default null-colour message.
 */
package com.valtenia.android.controlcenter.exception

class NullControlModelColorException(message: String) : RuntimeException(message) {
    constructor() : this("Null HSB color value in the control model")
}
