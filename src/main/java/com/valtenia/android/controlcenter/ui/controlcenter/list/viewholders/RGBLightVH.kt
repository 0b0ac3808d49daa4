/*
 * Binds one RGB light row of the control-center list: firmware badge, info button, brightness seek
 * bar, name, a Compose power button and a Compose scene and color picker. bind() is the entry
 * point. Every callback it wires goes through the nullable listener, so with a null listener the
 * row still renders but taps do nothing. Colors on the seek bar and power button come from the
 * light's type: HSB and TB lights use one converted color, while scene and pro-scene lights use
 * their scene color lists. Dragging the brightness bar freezes polling for this control and
 * unfreezes it when the drag ends.
 */
package com.valtenia.android.controlcenter.ui.controlcenter.list.viewholders

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.LightType
import com.valtenia.android.controlcenter.core.database.entity.getDisplayName
import com.valtenia.android.controlcenter.core.database.entity.isProSceneSupport
import com.valtenia.android.controlcenter.core.database.entity.isSceneSupport
import com.valtenia.android.controlcenter.databinding.ItemControlRgbLightBinding
import com.valtenia.android.controlcenter.ui.controlcenter.list.ControlModelItem
import com.valtenia.android.controlcenter.ui.controlcenter.list.OnControlClickListener
import com.valtenia.android.controlcenter.ui.controlcenter.list.SettingType
import com.valtenia.android.controlcenter.ui.controlcenter.list.UpdateLighting
import com.valtenia.android.controlcenter.ui.controlcenter.list.extension.updateUi
import com.valtenia.android.controlcenter.ui.view.ColorData
import com.valtenia.android.controlcenter.ui.view.DevicePowerButton
import com.valtenia.android.controlcenter.utils.convertAccessoryLightToFullSceneColors
import com.valtenia.android.controlcenter.utils.convertAccessoryLightToFullViewColor
import com.valtenia.android.controlcenter.utils.convertAccessoryLightToSceneColors
import com.valtenia.android.controlcenter.utils.convertAccessoryLightToViewColor
import com.valtenia.android.controlcenter.utils.convertProSceneToFullSceneColors
import com.valtenia.android.controlcenter.utils.convertProSceneToSceneColors

class RGBLightVH(parent: ViewGroup, listener: OnControlClickListener?) :
    BaseLightVH(parent, R.layout.item_control_rgb_light, listener) {

    /**
     * Binds to the itemView that BaseLightVH inflated from R.layout.item_control_rgb_light, rather
     * than inflating a new view.
     */
    private val binding: ItemControlRgbLightBinding = ItemControlRgbLightBinding.bind(itemView)

    /**
     * Each call replaces the click listeners and both Compose contents, so a recycled holder shows
     * only the newly bound item's state.
     */
    override fun bind(controlModelItem: ControlModelItem) {
        val controlModel = controlModelItem.controlModel
        binding.apply {
            vAvailableFw.isVisible = controlModel.accessoryModel.hasAvailableFirmwareUpdate
            ivInfo.setOnClickListener {
                listener?.onAccessoryInfoClick(controlModel.accessoryModel)
            }
            // Polling for this control is frozen from drag start to drag stop, and each
            // UpdateLighting that updateUi produces is passed on unchanged.
            sbBrightness.updateUi(
                controlModel = controlModel,
                widget = tvBrightnessValue,
                onStopTracking = {
                    listener?.unfreezePolling(controlModel)
                }, onStartTracking = {
                    listener?.freezePolling(controlModel)
                }, onUpdate = {
                    listener?.updateLighting(it)
                }
            )
        }
        updateBrightnessSeekBar(controlModel)
        binding.tvAccessoryName.text = controlModel.accessoryModel.getDisplayName()
        updatePowerView(controlModel)
        initLightContent(controlModelItem, controlModel)
    }

    private fun initLightContent(controlModelItem: ControlModelItem, controlModel: ControlModel) {
        binding.cvLightContent.setContent {
            LightContent(
                sceneList = controlModelItem.scenesData,
                colorList = controlModelItem.favoritesColorList,
                isSupportScene = controlModel.accessoryModel.isSceneSupport() || controlModel.accessoryModel.isProSceneSupport(),
                openSceneSettings = {
                    listener?.openSettings(SettingType.Scene(controlModel))
                }, openColorSettings = {
                    listener?.openSettings(SettingType.Color(controlModel))
                }, onClickScene = {
                    listener?.updateLighting(getUpdateLighting(controlModel, it))
                },
                onClickColor = {
                    listener?.updateLighting(UpdateLighting.SelectFavouriteColor(controlModel, it))
                })
        }
    }

    /**
     * Plain scene support is checked first, so an accessory that reports both kinds gets
     * SelectFavouriteScene, never SelectProScene.
     */
    private fun getUpdateLighting(controlModel: ControlModel, sceneId: String): UpdateLighting = when {
        controlModel.accessoryModel.isSceneSupport() -> UpdateLighting.SelectFavouriteScene(
            controlModel,
            sceneId
        )

        controlModel.accessoryModel.isProSceneSupport() -> UpdateLighting.SelectProScene(
            controlModel,
            sceneId
        )

        else -> UpdateLighting.None(controlModel)
    }

    private fun updateBrightnessSeekBar(control: ControlModel) {
        // The track's end color uses the "Full" conversions, while the thumb below uses the
        // non-full ones. For scene types only the first scene color counts.
        val endColor = when (control.light.type) {
            LightType.HSBType, LightType.TBType -> control.convertAccessoryLightToFullViewColor()
            LightType.SceneType -> control.convertAccessoryLightToFullSceneColors().firstOrNull()
            LightType.ProSceneType -> control.convertProSceneToFullSceneColors().firstOrNull()
        }
        // A null end color (for example an empty scene color list) leaves the track gradient as it
        // was.
        endColor?.let {
            // [-16777216 : #000000 - 0%]
            // (it) : color - 100%
            val gradients = intArrayOf(-16777216, it)
            binding.sbBrightness.apply {
                (progressDrawable as GradientDrawable).colors = gradients
            }
        }

        // Same type split as above but without the "Full" variants. A null result leaves the thumb
        // color unchanged.
        when (control.light.type) {
            LightType.HSBType, LightType.TBType -> control.convertAccessoryLightToViewColor()
            LightType.SceneType -> control.convertAccessoryLightToSceneColors().firstOrNull()
            LightType.ProSceneType -> control.convertProSceneToSceneColors().firstOrNull()
        }?.let {
            binding.sbBrightness.apply {
                (thumb as GradientDrawable).setColor(it)
            }
        }
    }

    private fun updatePowerView(controlModel: ControlModel) {
        // The power button gets a solid color for HSB and TB lights and the whole full scene color
        // list for scene types.
        val colorData = when (controlModel.light.type) {
            LightType.HSBType, LightType.TBType -> ColorData.Solid(
                controlModel.convertAccessoryLightToFullViewColor() ?: 0
            )

            LightType.SceneType -> ColorData.Scene(
                controlModel.convertAccessoryLightToFullSceneColors()
            )

            LightType.ProSceneType -> ColorData.Scene(controlModel.convertProSceneToFullSceneColors())
        }
        // A tap asks the listener to switch power through SwitchPowerState. A long press hands the
        // whole control model to onAccessoryLongClick.
        binding.cvPower.setContent {
            DevicePowerButton(
                colorData = colorData,
                isOn = controlModel.light.on,
                onClick = {
                    listener?.updateLighting(UpdateLighting.SwitchPowerState(controlModel))
                },
                onLongClick = { listener?.onAccessoryLongClick(controlModel) })
        }
    }
}
