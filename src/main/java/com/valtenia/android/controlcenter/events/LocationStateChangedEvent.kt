/*
 * Event with no fields; its type alone signals that location state changed.
 */
package com.valtenia.android.controlcenter.events

class LocationStateChangedEvent
