/*
 * Unchecked exception; the no-argument constructor uses a fixed default message.
 */
package com.valtenia.android.controlcenter.exception

class ControlNotFoundException(message: String) : RuntimeException(message) {
    constructor() : this("Control model not found")
}
