/*
 * Wraps color settings data in one parcelable sealed type tagged by its source: light color data,
 * a scene's edit arguments with its color data, or a power settings model.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.model

import android.os.Parcelable
import com.valtenia.android.controlcenter.core.database.entity.PowerSettingsModel
import com.valtenia.android.controlcenter.ui.controlcenter.ColorSettingsData
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneArgs
import com.valtenia.android.controlcenter.ui.scenes.edit.OpenSceneEditColorSettings
import kotlinx.parcelize.Parcelize

sealed class ColorSettingsType : Parcelable {
    /**
     * Parcelize generates the Parcel code for each case, so any case can be put in a Bundle.
     */
    @Parcelize
    data class Light(val data: ColorSettingsData) : ColorSettingsType()

    @Parcelize
    data class Scene(val args: EditSceneArgs, val data: OpenSceneEditColorSettings) : ColorSettingsType()

    @Parcelize
    data class PowerOnBehavior(val data: PowerSettingsModel) : ColorSettingsType()
}
