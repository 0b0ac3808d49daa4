/*
 * Gives the light color settings screen its view model, a Hilt-injected subclass that passes its
 * ColorSettingsUseCase and SavedStateHandle unchanged to ColorSettingsVM and adds no behavior.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.light

import androidx.lifecycle.SavedStateHandle
import com.valtenia.android.controlcenter.ui.colorsettings.common.ColorSettingsUseCase
import com.valtenia.android.controlcenter.ui.colorsettings.common.ColorSettingsVM
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LightColorSettingsVM @Inject constructor(
    useCase: ColorSettingsUseCase,
    savedStateHandle: SavedStateHandle
): ColorSettingsVM(useCase, savedStateHandle)
