/*
 * Bundles a control with its linked controls; Parcelize lets it pass through a Bundle or Intent.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

import android.os.Parcelable
import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ColorSettingsData(val controlModel: ControlModel, val linkedControls: List<ControlModel>) :
    Parcelable
