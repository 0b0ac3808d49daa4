/*
 * Exposes the request text and loader events as LiveData, with calls to change the text and send
 * the request.
 */
package com.valtenia.android.controlcenter.ui.proscenes.ai

import androidx.lifecycle.LiveData
import com.valtenia.android.controlcenter.shared.ui.common.Event

interface IAiGenerationVM {
    val aiRequest: LiveData<String>
    val showLoader: LiveData<Event<Boolean>>
    fun updateAiRequestName(request: String)
    fun requestAi()
}
