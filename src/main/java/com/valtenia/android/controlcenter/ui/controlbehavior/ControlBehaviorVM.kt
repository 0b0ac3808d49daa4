/*
 * Backs a screen for an accessory's power-on lighting settings: it keeps one working
 * PowerSettingsModel and republishes derived colors, brightness and behavior through LiveData.
 * Settings are loaded on resume, cached values first and then requested ones, and loading only
 * refreshes the UI. User edits to temperature, brightness, behavior or a whole model replace the
 * working copy and go through the debounced sender, which pushes the latest copy to the device.
 * Polling runs between onResume and onPause, and a separate connection flow reports disconnects.
 */
package com.valtenia.android.controlcenter.ui.controlbehavior

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.core.database.entity.PowerSettingsModel
import com.valtenia.android.controlcenter.core.database.entity.isRGB
import com.valtenia.android.controlcenter.core.database.entity.updateLightSettingsValue
import com.valtenia.android.controlcenter.observers.ConnectionObserverData
import com.valtenia.android.controlcenter.shared.ui.base.BaseVM
import com.valtenia.android.controlcenter.shared.ui.common.Event
import com.valtenia.android.controlcenter.utils.ResourceUtils
import com.valtenia.android.controlcenter.utils.debounce
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ControlBehaviorVM @Inject constructor(
    private val useCase: ControlBehaviorUseCase,
    savedStateHandle: SavedStateHandle
) : BaseVM() {
    /**
     * The accessory must be passed under this key; if it is absent, the `!!` throws when the view
     * model is built.
     */
    private val accessoryModel = savedStateHandle.get<AccessoryModel>("arg_accessory")!!
    /**
     * Stays null until onResume loads settings or onPowerSettingsModelUpdated supplies them, so
     * edits made before then are dropped by the null checks below.
     */
    private var lightSettings: PowerSettingsModel? = null

    private val _updateColorTemperature = MutableLiveData<ColorTemperature>()
    val updateColorTemperature: LiveData<ColorTemperature> = _updateColorTemperature

    private val _updateColorBrightness = MutableLiveData<ColorBrightness>()
    val updateColorBrightness: LiveData<ColorBrightness> = _updateColorBrightness

    private val _updatePowerOnBehavior = MutableLiveData<Int>()
    val updatePowerOnBehavior: LiveData<Int> = _updatePowerOnBehavior

    private val _updateDefaultViewType = MutableLiveData<Boolean>()
    val updateDefaultViewType: LiveData<Boolean> = _updateDefaultViewType

    private val _updateSelectedColor = MutableLiveData<Int>()
    val updateSelectedColor: LiveData<Int> = _updateSelectedColor

    private val _showColorSettings = MutableLiveData<Event<PowerSettingsModel>>()
    val showColorSettings: LiveData<Event<PowerSettingsModel>> = _showColorSettings

    private val _deviceDisconnectedEvent = MutableLiveData<Event<Unit>>()
    val deviceDisconnectedEvent: LiveData<Event<Unit>> = _deviceDisconnectedEvent

    /**
     * Collected in viewModelScope, so collection stops when the view model is cleared.
     */
    override fun onCreate() {
        useCase.getConnectionFlow(accessoryModel)
            .onEach { handleConnectionState(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Only DISCONNECTED raises an event; every other state is ignored.
     */
    private fun handleConnectionState(data: ConnectionObserverData) {
        when (data.connectionState) {
            ConnectionObserverData.State.DISCONNECTED -> {
                _deviceDisconnectedEvent.value = Event(Unit)
            }

            else -> Unit
        }
    }

    /**
     * Every edit ends up here, so device writes go through the debouncer rather than one per
     * slider step.
     */
    private fun onLightChanged() {
        updateLightingDebounce(Unit)
    }

    // Collapses rapid setting changes into a single device update
    val updateLightingDebounce: (Unit) -> Unit = debounce(coroutineScope = viewModelScope) {
        putLightUpdate()
    }

    /**
     * lightSettings is read when the coroutine runs, so the device receives the newest copy, not
     * the one current when the change began.
     */
    private fun putLightUpdate() {
        viewModelScope.launch {
            lightSettings?.let {
                useCase.putLightUpdate(it, accessoryModel)
            }
        }
    }

    /**
     * Each caller passes only the value it changed; the other argument keeps its null default.
     */
    private fun updateLightSettingsValue(powerOnTemperature: Int? = null, powerOnBehavior: Int? = null) {
        lightSettings = lightSettings.updateLightSettingsValue(
            powerOnTemperature = powerOnTemperature,
            powerOnBehavior = powerOnBehavior
        )
    }

    /**
     * The slider value is stored first so getNewColor sees it, then both the temperature swatch
     * and the black-to-color brightness gradient are rebuilt from the new color.
     */
    fun onTemperatureChanged(progress: Int) {
        updateLightSettingsValue(powerOnTemperature = progress)
        lightSettings?.let {
            onLightChanged()
            val newColor = useCase.getNewColor(it, accessoryModel)
            newColor?.let { color ->
                _updateColorTemperature.value = ColorTemperature(color)
                val colors = listOf(ResourceUtils.getColor(R.color.black), color)
                _updateColorBrightness.value = ColorBrightness(colors)
            }
        }
    }

    fun onBrightnessChanged(progress: Int) {
        // Calling copy on a null value yields null, so nothing is sent before settings load; the
        // slider's Int is stored as the model's Float brightness.
        lightSettings = lightSettings?.copy(powerOnBrightness = progress.toFloat())
        lightSettings?.let {
            onLightChanged()
            val newColor = useCase.getNewColor(it, accessoryModel)
            newColor?.let { color ->
                val colors = listOf(ResourceUtils.getColor(R.color.black), color)
                _updateColorBrightness.value = ColorBrightness(
                    colors = colors,
                    updateProgressDrawable = !accessoryModel.isRGB()
                )
            }
        }
    }

    fun onSelectedColorClicked() {
        lightSettings?.let {
            _showColorSettings.value = Event(it)
        }
    }

    /**
     * Replaces the whole working copy and sends it, but refreshes only the brightness gradient and
     * selected color, not the temperature swatch or power-on behavior.
     */
    fun onPowerSettingsModelUpdated(powerSettingsModel: PowerSettingsModel) {
        lightSettings = powerSettingsModel
        onLightChanged()

        val newColor = useCase.getNewColor(powerSettingsModel, accessoryModel)
        newColor?.let { color ->
            val colors = listOf(ResourceUtils.getColor(R.color.black), color)
            _updateColorBrightness.value =
                ColorBrightness(colors = colors, powerSettingsModel.powerOnBrightness?.toInt())
            _updateSelectedColor.value = color
        }
    }

    fun onPowerOnChanged(behavior: Int) {
        updateLightSettingsValue(powerOnBehavior = behavior)
        lightSettings?.let {
            onLightChanged()
            _updatePowerOnBehavior.value = behavior
            checkViewType(behavior)
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with stopPolling in onPause.
        useCase.startPolling(accessoryModel.serialNumber)
        viewModelScope.launch {
            // Cached settings are applied first; a non-null requested result then overwrites them,
            // so the fresher value ends up on screen.
            useCase.getCachedPowerSettings(accessoryModel)?.let {
                updatePowerSettingsUI(it)
            }
            useCase.requestLightSettings(accessoryModel)?.let {
                updatePowerSettingsUI(it)
            }
        }
    }

    override fun onPause() {
        useCase.stopPolling()
        super.onPause()
    }

    /**
     * Updates the UI without calling onLightChanged, so loading settings never writes them back to
     * the device.
     */
    private fun updatePowerSettingsUI(powerSettings: PowerSettingsModel) {
        lightSettings = powerSettings
        useCase.getNewColor(powerSettings, accessoryModel)?.let { color ->
            _updateColorTemperature.value =
                ColorTemperature(color, powerSettings.powerOnTemperature)
            val colors = listOf(ResourceUtils.getColor(R.color.black), color)
            _updateColorBrightness.value =
                ColorBrightness(colors, powerSettings.powerOnBrightness?.toInt())
            _updateSelectedColor.value = color
        }
        _updatePowerOnBehavior.value = powerSettings.powerOnBehavior
        checkViewType(powerSettings.powerOnBehavior)
    }

    private fun checkViewType(behavior: Int) {
        // Only a behavior of 2 sets the default view type, true for RGB accessories; any other
        // value leaves the last emitted view type unchanged.
        if (behavior == 2) {
            _updateDefaultViewType.value = accessoryModel.isRGB()
        }
    }
}
