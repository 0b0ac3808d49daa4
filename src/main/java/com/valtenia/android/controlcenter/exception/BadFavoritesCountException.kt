/*
 * Unchecked exception; its no-argument constructor supplies a default favorites-count message.
 */
package com.valtenia.android.controlcenter.exception

class BadFavoritesCountException(message: String) : RuntimeException(message) {
    constructor() : this("Count of favorite colors should be at most 6.")
}
