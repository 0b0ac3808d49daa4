/*
 * Shows a list of light controls in a RecyclerView, one row per control, using a white-light row
 * or an RGB-light row depending on the accessory. The adapter owns the mutable list `controls`;
 * the public methods add, replace, update or remove entries, re-sort the list with `sort`, and
 * then notify the RecyclerView. Each row binds sliders, a power button, an info button and, for
 * RGB rows, a colour swatch and favourites. Row handlers change the shared `ControlModel` objects
 * and report each change through `OnAccessoryClickListener.onLightChanged`. When
 * `PrefManager.isLinkControls()` is true, a change made in one row is copied to every control of
 * the same kind, and the other rows are rebound through `notifyItemChanged`.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

import android.animation.ArgbEvaluator
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.PrefManager
import com.valtenia.android.controlcenter.models.AccessoryModel
import com.valtenia.android.controlcenter.models.BatteryInfoModel
import com.valtenia.android.controlcenter.models.BatteryPowerSource
import com.valtenia.android.controlcenter.models.ControlModel
import com.valtenia.android.controlcenter.models.isBatterySupported
import com.valtenia.android.controlcenter.models.isRGB
import com.valtenia.android.controlcenter.ui.faves.AutoFitFavesView
import com.valtenia.android.controlcenter.utils.Constants
import com.valtenia.android.controlcenter.utils.ResourceUtils
import com.valtenia.android.controlcenter.utils.convertAccessoryLightToFullViewColor
import com.valtenia.android.controlcenter.utils.convertAccessoryLightToViewColor
import com.valtenia.android.controlcenter.utils.convertValueToKelvin
import com.valtenia.android.controlcenter.utils.setAccessoryLightFromViewColor
import com.valtenia.android.controlcenter.utils.setProgressDrawableOrientation
import com.valtenia.android.controlcenter.utils.sort
import com.valtenia.android.controlcenter.views.OnTooltipSeekBarChangeListener
import com.valtenia.android.controlcenter.views.RangeSeekBar

/**
 * The listener is nullable, and every callback uses a safe call, so with no listener the rows
 * still change their models but report nothing.
 */
class ControlsAdapter(private var listener: OnAccessoryClickListener?, private var controls: ArrayList<ControlModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View types returned by `getItemViewType` and read by `onCreateViewHolder` and
     * `onBindViewHolder`; any value other than the RGB type gets a white-light row.
     */
    companion object {
        private const val VIEW_TYPE_WHITE_LIGHT = 0
        private const val VIEW_TYPE_RGB_LIGHT = 1
    }

    /**
     * One evaluator is shared by every row to blend colours; it keeps no state between calls.
     */
    private val argbEvaluator = ArgbEvaluator()

    /**
     * This method only removes entries. Entries of the current list that are absent from the given
     * list are dropped, while entries found only in the given list are not added, and the order is
     * kept. Matching uses `contains`, so it relies on `ControlModel` equality.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(controls: ArrayList<ControlModel>) {
        // Indices are collected first and removed afterwards, because removing while looping over
        // `0 until itemCount` would shift later elements.
        var list = ArrayList<Int>()
        for (i in 0 until itemCount) {
            val res = this.controls[i]
            if (!controls.contains(res)) {
                list.add(i)
            }
        }

        // remove from the end so the remaining indices stay valid
        list.reversed().forEach {
            this.controls.removeAt(it)
        }

        notifyDataSetChanged()
    }

    /**
     * Removes every entry whose accessory equals the given one, using the same
     * collect-then-remove-from-the-end pattern as `setData`; all rows are then rebound.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun removeControl(accessoryModel: AccessoryModel) {
        var list = ArrayList<Int>()
        for (i in 0 until itemCount) {
            val res = controls[i]
            if (res.accessoryModel == accessoryModel) {
                list.add(i)
            }
        }

        // remove from the end so the remaining indices stay valid
        list.reversed().forEach {
            controls.removeAt(it)
        }

        notifyDataSetChanged()
    }

    /**
     * @param controls - Input list of Control models
     * @return true if any control was added
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addControl(vararg controls: ControlModel): Boolean {
        var isChanged = false
        var isAdded = false
        // The list is copied first, so the loop does not iterate the vararg array directly.
        controls.toMutableList().forEach { controlModel ->
            val index = this.controls.indexOf(controlModel)
            when {
                index < 0 -> {
                    // Inserting at the front is only temporary, because `sort` reorders the whole
                    // list below whenever anything changed.
                    this.controls.add(0, controlModel)
                    isChanged = true
                    isAdded = true
                }
                !this.controls[index].contentEquals(controlModel) -> {
                    this.controls[index] = controlModel
                    isChanged = true
                }
            }
        }
        // The list is sorted and notified once, after all inputs are processed, and only if
        // something changed.
        if (isChanged) {
            sort(this.controls)
            notifyDataSetChanged()
        }
        return isAdded
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateControlModel(controlModel: ControlModel) {
        for (i in 0 until itemCount) {
            val localModel = controls[i]
            if (localModel.accessoryModel == controlModel.accessoryModel) {
                localModel.batteryInfoModel?.also {
                    // The stored entry has battery info in this branch, and the new model's
                    // battery info is dereferenced with `!!`, so it must be non-null here.
                    val newModel = controlModel.batteryInfoModel!!
                    if (!it.contentEquals(newModel)
                        || localModel.isBypassActive != controlModel.isBypassActive
                    ) {
                        controls[i] = controlModel
                        notifyItemChanged(i)
                    }
                }
                    ?: kotlin.run {
                        controls[i] = controlModel
                        notifyItemChanged(i)
                    }
            }
        }
        sort(controls)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateAccessory(accessoryModel: AccessoryModel) {
        var isUpdateNeeded = false
        for (i in 0 until itemCount) {
            val res = controls[i]
            if (res.accessoryModel == accessoryModel) {
                res.accessoryModel = accessoryModel
                isUpdateNeeded = true
            }
        }
        // Sorting and a full rebind happen only if at least one entry matched.
        if (isUpdateNeeded) {
            sort(controls)
            notifyDataSetChanged()
        }
    }

    /**
     * Returns true if at least two device lights are turned on.
     */
    fun hasAtLeastTwoLightsTurnedOn(): Boolean {
        var count = 0
        controls.forEach {
            // Every control is counted, whether it is white or RGB.
            it.light.also { light ->
                if (light.on) count++
            }
        }

        return count >= 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        return when (viewType) {
            VIEW_TYPE_RGB_LIGHT -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_control_rgb_light, parent, false)
                RGBLightViewHolder(view)
            }
            else -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_control_white_light, parent, false)
                WhiteLightViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return controls.size
    }

    override fun getItemViewType(position: Int): Int {
        // A control with a null accessory is treated as a white light.
        return if (controls[position].accessoryModel?.let { isRGB(it) } == true) VIEW_TYPE_RGB_LIGHT else VIEW_TYPE_WHITE_LIGHT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view type is computed again from the current list, so the cast below holds only
        // while the holder was created for the same type at this position.
        when (getItemViewType(position)) {
            VIEW_TYPE_RGB_LIGHT -> {
                holder as RGBLightViewHolder
                holder.bind(position)
            }
            else -> {
                holder as WhiteLightViewHolder
                holder.bind(position)
            }
        }
    }

    /**
     * Only controls whose power state actually differs are changed, rebound and reported. Controls
     * already in the requested state produce no notification and no callback.
     */
    fun powerAllDevices(powerOn: Boolean) {
        for (i in 0 until itemCount) {
            val control = controls[i]
            if (control.light.on != powerOn) {
                control.light.on = powerOn

                notifyItemChanged(i)

                listener?.onLightChanged(control)
            }
        }
    }

    /**
     * Binds a white-light row: name, battery icon, a brightness slider, a colour-temperature
     * slider and a power button, with colours derived from the temperature.
     */
    inner class WhiteLightViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val sbBrightness: RangeSeekBar = itemView.findViewById(R.id.sb_brightness)

        /**
         * These members are public, unlike the other views, so code outside this holder can reach
         * them.
         */
        val sbTemperature: RangeSeekBar = itemView.findViewById(R.id.sb_temperature)

        val ivPower: ImageView = itemView.findViewById(R.id.iv_power_image)
        private val tvPower: TextView = itemView.findViewById(R.id.tv_power_text)
        private val llPower: View = itemView.findViewById(R.id.rl_power)

        private val ivInfo: ImageView = itemView.findViewById(R.id.iv_info)
        val tvTemperatureValue: TextView = itemView.findViewById(R.id.tv_temperature_value)
        private val tvBrightnessValue: TextView = itemView.findViewById(R.id.tv_brightness_value)
        private val tvAccessoryName: TextView = itemView.findViewById(R.id.tv_accessory_name)
        private val ivBattery: ImageView = itemView.findViewById(R.id.iv_battery_icon)

        /**
         * Every click and slider handler set here captures this `control` and `position`, so a
         * later rebind replaces the handlers to keep them in step with the list.
         */
        fun bind(position: Int) {
            val control = controls[position]

            /*
                info button
            */
            ivInfo.setOnClickListener {
                listener?.onAccessoryInfoClick(
                    control.accessoryModel,
                    control.batteryInfoModel,
                    control.isBypassActive
                )
            }

            /*
                accessory name
            */
            tvAccessoryName.text = control.accessoryModel?.displayName

            /*
                battery icon
            */
            if (control.accessoryModel != null && isBatterySupported(control.accessoryModel)) {
                // The battery icon appears only when the accessory supports a battery and battery
                // info is present; otherwise it is hidden. When it is shown, `isBypassActive` is
                // read with `!!` and must be non-null.
                control.batteryInfoModel?.also {
                    ivBattery.visibility = View.VISIBLE
                    // Only an external power source counts as charging.
                    val isCharging = (it.powerSource == BatteryPowerSource.ExternalSource)
                    ivBattery.setImageResource(
                        getBatteryIcon(
                            isCharging, it.level, control.isBypassActive!!
                        )
                    )
                } ?: run {
                    ivBattery.visibility = View.GONE
                }
            } else {
                ivBattery.visibility = View.GONE
            }

            /*
                brightness slider
            */
            sbBrightness.apply {
                // The brightness range is 3 to 100, the same as in the RGB row.
                minValue = 3
                maxValue = 100

                progress = control.light.brightness.toInt()
            }
            sbBrightness.setProgressDrawableOrientation()

            setBrightnessListener(
                sbBrightness,
                control,
                position,
                tvBrightnessValue
            ) { updateSeekBars() }

            /*
                temperature slider
            */
            sbTemperature.apply {
                minValue = Constants.MIN_TEMPERATURE_VALUE
                maxValue = Constants.MAX_TEMPERATURE_VALUE

                // If the light has no temperature, the slider shows the minimum value.
                progress = control.light.temperature ?: Constants.MIN_TEMPERATURE_VALUE
            }

            sbTemperature.setProgressDrawableOrientation()
            sbTemperature.setOnSeekBarChangeListener(object :
                OnTooltipSeekBarChangeListener(tvTemperatureValue) {
                override fun onProgressChanged(
                    seekbar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    super.onProgressChanged(seekbar, progress, fromUser)
                    // The tooltip shows the slider value converted to kelvin, and it updates for
                    // both user and programmatic changes.
                    tvTemperatureValue.text = ResourceUtils.getString(
                        R.string.temperature_k,
                        convertValueToKelvin(progress)
                    )

                    /*
                        temperature listener
                    */
                    if (fromUser) {
                        if (PrefManager.isLinkControls()) {
                            // With linked controls, every non-RGB control, this one included, gets
                            // the new temperature and is reported. This row is redrawn in place,
                            // while the other rows are rebound through `notifyItemChanged`.
                            for (i in 0 until itemCount) {
                                val model = controls[i]
                                if (!isRGB(model.accessoryModel!!)) {
                                    model.light.temperature = progress
                                    listener?.onLightChanged(model)
                                    if (i == position) {
                                        updateSeekBars()
                                        // The power button tint is blended from the start to the
                                        // end temperature colour by the slider's offset from its
                                        // minimum, divided by `Constants.MAX_DIFF_TEMPERATURE`.
                                        val color = argbEvaluator.evaluate(
                                            (progress - sbTemperature.minValue) / Constants.MAX_DIFF_TEMPERATURE,
                                            ResourceUtils.getColor(R.color.color_start_temperature),
                                            ResourceUtils.getColor(R.color.color_end_temperature)
                                        ) as Int
                                        ivPower.backgroundTintList = ColorStateList.valueOf(color)
                                    } else {
                                        notifyItemChanged(i)
                                    }
                                }
                            }
                        } else {
                            // Without linking, only this row's model is changed and reported.
                            control.light.temperature = progress
                            listener?.onLightChanged(control)
                            updateSeekBars()

                            val color = argbEvaluator.evaluate(
                                (progress - sbTemperature.minValue) / Constants.MAX_DIFF_TEMPERATURE,
                                ResourceUtils.getColor(R.color.color_start_temperature),
                                ResourceUtils.getColor(R.color.color_end_temperature)
                            ) as Int
                            ivPower.backgroundTintList = ColorStateList.valueOf(color)
                        }
                    }
                }
            })


            /*
                slider colours
            */
            updateSeekBars()

            // The toggle flips the shared model in place, reports it, and redraws only the power
            // view; it does not trigger a rebind.
            llPower.setOnClickListener {
                control.light.on = !control.light.on

                listener?.onLightChanged(control)

                updatePowerView(control.light.on)
            }
            updatePowerView(control.light.on)
        }

        /**
         * Recolours both sliders from their current progress. The brightness track becomes a
         * gradient from black to the temperature colour, the brightness thumb sits between these
         * by brightness, and the temperature thumb gets the temperature colour.
         */
        fun updateSeekBars() {
            // Update colors of drawables based on the slider values
            val argbColor = argbEvaluator.evaluate(
                sbTemperature.progress / Constants.MAX_DIFF_TEMPERATURE,
                ResourceUtils.getColor(R.color.color_start_temperature),
                ResourceUtils.getColor(R.color.color_end_temperature)
            ) as Int

            val colors = intArrayOf(
                ResourceUtils.getColor(R.color.black),
                argbColor
            )
            // The old track bounds are saved and put on the replacement drawable, so the new track
            // keeps the area the old one was drawn in.
            val bounds = sbBrightness.progressDrawable.bounds
            val progressDrawable =
                ResourceUtils.getDrawable(R.drawable.sb_track_brightness_24dp) as GradientDrawable
            progressDrawable.setColors(colors)
            sbBrightness.progressDrawable = progressDrawable
            sbBrightness.progressDrawable.bounds = bounds
            sbBrightness.setProgressDrawableOrientation()

            // Update the color of the thumb
            val thumbDrawable = sbBrightness.thumb as GradientDrawable
            val newColor = argbEvaluator.evaluate(
                sbBrightness.progress / 97f,
                colors[0], colors[1]
            ) as Int
            thumbDrawable.setColor(newColor)

            val progressDrawable2 = sbTemperature.thumb as GradientDrawable
            progressDrawable2.setColor(argbColor)
        }


        /**
         * When the light is on, a tinted circle appears behind the power-on icon and the "off"
         * text is cleared. When it is off, the background is removed and the "off" text is shown.
         */
        fun updatePowerView(on: Boolean) {
            if (on) {
                val color = argbEvaluator.evaluate(
                    sbTemperature.progress / Constants.MAX_DIFF_TEMPERATURE,
                    ResourceUtils.getColor(R.color.color_start_temperature),
                    ResourceUtils.getColor(R.color.color_end_temperature)
                ) as Int

                ivPower.background = ResourceUtils.getDrawable(R.drawable.bg_circle_24dp)
                ivPower.backgroundTintList = ColorStateList.valueOf(color)
                ivPower.setImageResource(R.drawable.power_on)
                tvPower.text = null
            } else {
                ivPower.setImageResource(R.drawable.ic_power_off)

                ivPower.background = null

                tvPower.text = ResourceUtils.getString(R.string.off)
            }
        }

        /**
         * Bypass mode takes priority over charge state and level. The branches are checked in
         * order, so a shared boundary goes to the lower band: a charging level of 20 picks the
         * 0-20 icon, and a non-charging level of 50 picks 40-60. Any level outside 0 to 100
         * matches no branch and falls back to the initial not-charging 0-20 icon.
         */
        private fun getBatteryIcon(
            isCharging: Boolean,
            currentBatteryLevel: Float,
            isBypassActive: Boolean
        ): Int {
            var drawable = R.drawable.ic_battery_notcharging_0_20
            when {
                isBypassActive -> {
                    drawable = R.drawable.ic_bypassmode
                }
                isCharging && currentBatteryLevel >= 0 && currentBatteryLevel <= 20 -> {
                    drawable = R.drawable.ic_battery_charging_0_20
                }
                isCharging && currentBatteryLevel >= 20 && currentBatteryLevel <= 40 -> {
                    drawable = R.drawable.ic_battery_charging_20_40
                }
                isCharging && currentBatteryLevel >= 40 && currentBatteryLevel <= 60 -> {
                    drawable = R.drawable.ic_battery_charging_40_60
                }
                isCharging && currentBatteryLevel >= 60 && currentBatteryLevel <= 80 -> {
                    drawable = R.drawable.ic_battery_charging_60_80
                }
                // Charging icons split the top of the range at 95, while non-charging icons use a
                // single band from 80 to 100.
                isCharging && currentBatteryLevel >= 80 && currentBatteryLevel <= 95 -> {
                    drawable = R.drawable.ic_battery_charging_80_95
                }
                isCharging && currentBatteryLevel >= 95 && currentBatteryLevel <= 100 -> {
                    drawable = R.drawable.ic_battery_charging_95_100
                }
                !isCharging && currentBatteryLevel >= 0 && currentBatteryLevel <= 20 -> {
                    drawable = R.drawable.ic_battery_notcharging_0_20
                }
                !isCharging && currentBatteryLevel >= 20 && currentBatteryLevel <= 40 -> {
                    drawable = R.drawable.ic_battery_notcharging_20_40
                }
                !isCharging && currentBatteryLevel >= 40 && currentBatteryLevel <= 60 -> {
                    drawable = R.drawable.ic_battery_notcharging_40_60
                }
                !isCharging && currentBatteryLevel >= 60 && currentBatteryLevel <= 80 -> {
                    drawable = R.drawable.ic_battery_notcharging_60_80
                }
                !isCharging && currentBatteryLevel >= 80 && currentBatteryLevel <= 100 -> {
                    drawable = R.drawable.ic_battery_notcharging_80_100
                }
            }
            return drawable
        }
    }

    /**
     * Binds an RGB-light row: name, brightness slider, a swatch that opens the colour settings,
     * the power button and a strip of favourite colours for this accessory.
     */
    inner class RGBLightViewHolder(val vItem: View) : RecyclerView.ViewHolder(vItem) {

        /**
         * Set by the power toggle when the light is switched on, and read and cleared by the next
         * `bind`.
         */
        var lastModelPowerOn: ControlModel? = null
        private val sbBrightness: RangeSeekBar = itemView.findViewById(R.id.sb_brightness)

        private val ivPower: ImageView = itemView.findViewById(R.id.iv_power_image)
        private val tvPower: TextView = itemView.findViewById(R.id.tv_power_text)
        private val llPower: View = itemView.findViewById(R.id.rl_power)
        private val ivSelectedColor: ImageView = itemView.findViewById(R.id.iv_selected_color)
        private val vFaveDivider: View = itemView.findViewById(R.id.v_fave_divider)
        private val llFavorites: AutoFitFavesView = itemView.findViewById(R.id.ll_favorites)

        private val ivInfo: ImageView = itemView.findViewById(R.id.iv_info)

        private val tvBrightnessValue: TextView = itemView.findViewById(R.id.tv_brightness_value)
        private val tvAccessoryName: TextView = itemView.findViewById(R.id.tv_accessory_name)

        fun bind(position: Int) {

            // If a power-on was recorded, the next bind uses that stored model instead of the list
            // entry, reports it once more, and clears it, so each power-on is used at most once.
            val control = lastModelPowerOn?.also {
                listener?.onLightChanged(it)
                lastModelPowerOn = null
            } ?: controls[position]

            // This stays null when the light cannot be converted to a view colour; the swatch and
            // power tint are then left as they were.
            var colorInt: Int? = null
            convertAccessoryLightToFullViewColor(control)?.apply {
                colorInt = this
            }

            /*
                info button
            */
            ivInfo.setOnClickListener {
                // RGB rows report no battery info and no bypass flag.
                listener?.onAccessoryInfoClick(control.accessoryModel, null, null)
            }

            /*
                color settings dialog
            */
            colorInt?.also {
                ivSelectedColor.imageTintList = ColorStateList.valueOf(it)
            }
            // With linked controls, every other control of the same kind as this one is collected
            // for the dialog; this control is left out by the `!=` check. Without linking, the
            // list is empty.
            ivSelectedColor.setOnClickListener {
                val linkedControls = ArrayList<ControlModel>()
                if (PrefManager.isLinkControls()) {
                    for (i in 0 until itemCount) {
                        val model = controls[i]
                        if (isRGB(model.accessoryModel!!) == isRGB(control.accessoryModel!!)) {
                            if (control != model) {
                                linkedControls.add(model)
                            }
                        }
                    }
                }
                listener?.onColorSettingClick(control, linkedControls)
            }

            /*
                brightness slider
            */
            sbBrightness.apply {
                // The brightness range matches the white row. After changes, only the brightness
                // drawables are recoloured, through `updateBrightnessSeekBar`.
                minValue = 3
                maxValue = 100

                progress = control.light.brightness.toInt()
            }
            sbBrightness.setProgressDrawableOrientation()

            setBrightnessListener(
                sbBrightness,
                control,
                position,
                tvBrightnessValue
            ) { updateBrightnessSeekBar(control) }

            updateBrightnessSeekBar(control)

            /*
                accessory name
            */
            tvAccessoryName.text = control.accessoryModel?.displayName

            /*
                power toggling
            */
            llPower.setOnClickListener {
                // The model is changed and reported straight away, and the row's power view is
                // redrawn with the colour captured at bind time.
                control.light.on = !control.light.on

                listener?.onLightChanged(control)

                if (control.light.on) {
                    // Stored here so that the next bind of this holder reports the model again.
                    lastModelPowerOn = control

                    // report the change once more after the pending view updates
                    vItem.post {
                        listener?.onLightChanged(control)
                    }
                }

                updatePowerView(control.light.on, colorInt)
            }


            updatePowerView(control.light.on, colorInt)

            /*
                favorites
            */
            val favorites =
                PrefManager.getFavorites().firstOrNull { favoriteModel -> favoriteModel.accessorySerialNumber == control.accessoryModel.serialNumber }?.favorites
                    ?: emptyList()

            vFaveDivider.visibility = if (favorites.isNotEmpty()) View.VISIBLE else View.GONE
            llFavorites.visibility = if (favorites.isNotEmpty()) View.VISIBLE else View.GONE

            llFavorites.setFavoriteColors(favorites)
            llFavorites.setSelectionListener(object : AutoFitFavesView.IFavoriteSelectionListener {
                override fun onFaveSelected(color: Int) {
                    // With linked controls, every control of the same kind, this one included,
                    // takes the selected colour, is rebound and is reported. Without linking, only
                    // this row is changed and rebound.
                    if (PrefManager.isLinkControls()) {
                        for (i in 0 until itemCount) {
                            val model = controls[i]
                            if (isRGB(model.accessoryModel) == isRGB(control.accessoryModel)) {
                                model.setAccessoryLightFromViewColor(color)
                                notifyItemChanged(i)
                                listener?.onLightChanged(model)
                            }
                        }
                    } else {
                        control.setAccessoryLightFromViewColor(color)
                        notifyItemChanged(position)
                        listener?.onLightChanged(control)
                    }
                }
            })
        }

        /**
         * The track becomes a gradient from black to the light's full colour, and the thumb takes
         * the light's view colour. Either step is skipped when its conversion returns null.
         */
        fun updateBrightnessSeekBar(control: ControlModel) {
            convertAccessoryLightToFullViewColor(control)?.apply {
                val progressDrawable =
                    sbBrightness.progressDrawable as GradientDrawable
                val colors = intArrayOf(
                    Color.BLACK,
                    this
                )
                progressDrawable.setColors(colors)
            }
            convertAccessoryLightToViewColor(control)?.apply {
                val thumb = sbBrightness.thumb as GradientDrawable
                thumb.setColor(this)
            }
        }

        /**
         * Works like the white row's version, except that the tint comes from the caller. A null
         * colour leaves the current background tint in place.
         */
        fun updatePowerView(on: Boolean, color: Int?) {
            if (on) {
                ivPower.background = ResourceUtils.getDrawable(R.drawable.bg_circle_24dp)
                ivPower.setImageResource(R.drawable.power_on)

                tvPower.text = null

                color?.also {
                    ivPower.backgroundTintList = ColorStateList.valueOf(it)
                }
            } else {
                ivPower.setImageResource(R.drawable.ic_power_off)

                ivPower.background = null

                tvPower.text = ResourceUtils.getString(R.string.off)
            }
        }
    }

    /**
     * Shared by both row types. `update` redraws the bound row in place, while rows for other
     * positions are rebound through `notifyItemChanged`.
     */
    private fun setBrightnessListener(
        slider: RangeSeekBar,
        control: ControlModel,
        position: Int,
        tooltip: TextView,
        update: () -> Unit
    ) {
        slider.setOnSeekBarChangeListener(object : OnTooltipSeekBarChangeListener(tooltip) {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                super.onProgressChanged(seekBar, progress, fromUser)
                // The tooltip text updates on every change, including programmatic ones during
                // bind.
                tooltip.text =
                    ResourceUtils.getString(R.string.brightness, progress)

                if (fromUser) {
                    // Linking applies the brightness to every control whose RGB status matches
                    // this control, this one included, and reports each of them. A null accessory
                    // on any control fails the `!!` here.
                    if (PrefManager.isLinkControls()) {
                        for (i in 0 until itemCount) {
                            val model = controls[i]
                            if (isRGB(control.accessoryModel!!) == isRGB(model.accessoryModel!!)) {
                                model.light.brightness = progress.toFloat()
                                listener?.onLightChanged(model)
                                if (i == position) {
                                    update()
                                } else {
                                    notifyItemChanged(i)
                                }
                            }
                        }
                    } else {
                        control.light.brightness = progress.toFloat()

                        listener?.onLightChanged(control)

                        update()
                    }
                }
            }
        })
    }

    /**
     * Callbacks the adapter fires after it changes a model in place or when the user asks for more
     * detail.
     */
    interface OnAccessoryClickListener {
        /**
         * Called once for each model changed by a slider, toggle, favourite or bulk power change,
         * after the in-memory change.
         */
        fun onLightChanged(control: ControlModel)
        fun onAccessoryInfoClick(
            accessoryModel: AccessoryModel?,
            batteryInfoModel: BatteryInfoModel?,
            isBypassActive: Boolean?
        )

        /**
         * `linkedControls` is empty unless controls are linked, and it never includes
         * `controlModel` itself.
         */
        fun onColorSettingClick(controlModel: ControlModel, linkedControls: ArrayList<ControlModel>)
    }
}
