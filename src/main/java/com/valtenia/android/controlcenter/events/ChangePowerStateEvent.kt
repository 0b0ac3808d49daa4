/*
 * Event object holding a single power flag, where true means on.
 */
package com.valtenia.android.controlcenter.events

class ChangePowerStateEvent(val on: Boolean)
