/*
 * Event that carries one received AccessoryModel to whatever handles it.
 */
package com.valtenia.android.controlcenter.events

import com.valtenia.android.controlcenter.models.AccessoryModel

class ReceivedAccessoryInfoEvent(val accessoryModel: AccessoryModel)
