/*
 * Publishes firmware upload progress as a StateFlow; postProgress blocks its thread, and an equal
 * repeated progress does not reach collectors.
 */
package com.valtenia.android.controlcenter.observers

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking

object FwUploadObserver {
    val fwUploadFirmwareFlow = MutableStateFlow<FwUploadProgress?>(null)

    @Throws(InterruptedException::class)
    fun postProgress(event: FwUploadProgress) = runBlocking {
        fwUploadFirmwareFlow.emit(event)
    }
}
