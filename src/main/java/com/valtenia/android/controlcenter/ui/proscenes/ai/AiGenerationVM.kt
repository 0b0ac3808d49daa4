/*
 * Holds the state of the AI generation screen: the typed prompt, a loader event and a navigation
 * event. The screen passes text to updateAiRequestName. requestAi then shows the loader, sends the
 * current prompt through the use case and, once that returns, posts CloseScreen, even when the
 * request failed.
 */
package com.valtenia.android.controlcenter.ui.proscenes.ai

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.valtenia.android.controlcenter.extention.getArgs
import com.valtenia.android.controlcenter.shared.ui.base.BaseVM
import com.valtenia.android.controlcenter.shared.ui.common.Event
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneArgs
import javax.inject.Inject
import kotlinx.coroutines.launch

class AiGenerationVM @Inject constructor(
    private val useCase: AiGenerationUseCase,
    savedStateHandle: SavedStateHandle
): BaseVM(), IAiGenerationVM {
    private val args = savedStateHandle.getArgs<EditSceneArgs>()

    private val _aiRequest = MutableLiveData<String>()
    override val aiRequest: LiveData<String> = _aiRequest

    private val _showLoader = MutableLiveData<Event<Boolean>>()
    override val showLoader: LiveData<Event<Boolean>> = _showLoader

    private val _navigation = MutableLiveData<Event<AiGenerationNavigation>>()
    val navigation: LiveData<Event<AiGenerationNavigation>> = _navigation

    override fun updateAiRequestName(request: String) {
        _aiRequest.value = request
    }

    override fun requestAi() {
        // Nothing in this class sets the loader back to false; the screen closes instead.
        _showLoader.value = Event(true)
        viewModelScope.launch {
            // A prompt that was never set is sent as an empty string.
            useCase.sendRequest(aiRequest.value ?: "")

            // viewModelScope runs on the main dispatcher, so assigning value directly after the
            // suspend call is allowed.
            _navigation.value = Event(AiGenerationNavigation.CloseScreen)
        }
    }
}
