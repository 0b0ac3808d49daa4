/*
 * Holds the latest received accessory in a StateFlow that starts at null; posting an equal
 * accessory does not notify collectors.
 */
package com.valtenia.android.controlcenter.observers

import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import kotlinx.coroutines.flow.MutableStateFlow

object ReceivedAccessoryInfoObserver {
    val receivedAccessoryInfoFlow = MutableStateFlow<AccessoryModel?>(null)

    fun postAccessory(event: AccessoryModel) {
        receivedAccessoryInfoFlow.value = event
    }
}
