/*
 * Backs the battery settings screen of one light accessory, which is read from the saved-state
 * argument. On resume it shows the power-on settings cached in the accessory manager, then fetches
 * the settings from the device, caches them and shows them. Each user handler edits the in-memory
 * settings, sends the whole model to the device, and sets its LiveData. After a successful write,
 * the sent snapshot becomes the new cache. Most handlers need onResume to have filled the settings
 * first. Until then they do nothing.
 */
package com.valtenia.android.controlcenter.ui.batterysettings

import android.animation.ArgbEvaluator
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.core.database.entity.BatterySettingsModel
import com.valtenia.android.controlcenter.core.database.entity.PowerSettingsModel
import com.valtenia.android.controlcenter.core.database.entity.isRGB
import com.valtenia.android.controlcenter.core.database.entity.updateLightSettingsValue
import com.valtenia.android.controlcenter.models.BatteryInfoModel
import com.valtenia.android.controlcenter.models.BatteryPowerSource
import com.valtenia.android.controlcenter.models.wrapper.ILightAccessory
import com.valtenia.android.controlcenter.shared.ui.base.BaseVM
import com.valtenia.android.controlcenter.shared.ui.common.Event
import com.valtenia.android.controlcenter.utils.ResourceUtils
import com.valtenia.android.controlcenter.utils.ValueUpdater
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * The accessory argument must be in the saved state under "arg_accessory". The non-null assertion
 * throws while the ViewModel is being built if it is missing.
 */
class BatterySettingsVM @Inject constructor(
  private val accessoryManager: AccessoryManager,
  savedStateHandle: SavedStateHandle
): BaseVM() {


  /**
   * Stays null until updateBatterySettingsUI first runs. Handlers edit this one object and send
   * all of it, not just the changed field.
   */
  private var lightSettings: PowerSettingsModel? = null

  private val accessoryModel =
    savedStateHandle.get<AccessoryModel>("arg_accessory")!!
  // Minimum battery level to re-apply once fresh settings arrive
  private var nextMinLevel: Float? = null

  /**
   * Used only by getNewColorFromGradient.
   */
  private val argbEvaluator = ArgbEvaluator()

  private val _studioModeIsEnabled = MutableLiveData<Boolean>()
  val studioModeIsEnabled: LiveData<Boolean> = _studioModeIsEnabled

  /**
   * Wrapped in Event so the view handles each power-source result once.
   */
  private val _studioModeTurnedOn = MutableLiveData<Event<BatteryPowerSource>>()
  val studioModeTurnedOn: LiveData<Event<BatteryPowerSource>> = _studioModeTurnedOn

  private val _energySavingModeIsEnabled = MutableLiveData<Boolean>()
  val energySavingModeIsEnabled: LiveData<Boolean> = _energySavingModeIsEnabled

  private val _batteryLevelFallThreshold = MutableLiveData<Float>()
  val batteryLevelFallThreshold: LiveData<Float> = _batteryLevelFallThreshold

  private val _wifiSwitchIsChecked = MutableLiveData<Boolean>()
  val wifiSwitchIsChecked: LiveData<Boolean> = _wifiSwitchIsChecked

  private val _adjustBrightnessIsRequired = MutableLiveData<Boolean>()
  val adjustBrightnessIsRequired: LiveData<Boolean> = _adjustBrightnessIsRequired

  private val _brightnessLevelWhenThresholdReached = MutableLiveData<BrightnessLevelData>()
  val brightnessLevelWhenThresholdReached: LiveData<BrightnessLevelData> = _brightnessLevelWhenThresholdReached

  // Applies a brightness change and sends the light settings to the device
  private val brightnessUpdater = ValueUpdater<Float>({
    // Writes the brightness into the local settings, then returns the device write. If there are
    // no settings yet, or the accessory is not an ILightAccessory, it returns an already-completed
    // Completable.
    updateLightSettingsValue(brightnessLevel = it)
    lightSettings?.let { lightSettings ->
      (accessoryManager.getAccessory(accessoryModel.address) as? ILightAccessory)?.putLightSettings(accessoryModel.serialNumber, lightSettings)
    } ?: Completable.complete()
  })

  /**
   * Blocks the calling thread until the IO lookup ends. It matches on the parameter's serial
   * number, not the screen's accessory. first throws NoSuchElementException when no control
   * matches, and the result is null when the match has no battery info.
   */
  fun getBatteryModel(accessoryModel: AccessoryModel): BatteryInfoModel? {
    var batteryModel: BatteryInfoModel? = null
    runBlocking {
      withContext(Dispatchers.IO) {
        batteryModel = accessoryManager.getControlsWithHidden().first {
          it.accessoryModel.serialNumber == accessoryModel.serialNumber
        }.batteryInfoModel
      }
    }
    return batteryModel
  }

  /**
   * Forwards the named changes to the entity extension and stores the model it returns back into
   * lightSettings.
   */
  private fun updateLightSettingsValue(brightnessLevel: Float? = null,
                                       enableEnergySavingMode: Int? = null,
                                       bypassBattery: Int? = null,
                                       disableWifi: Int? = null,
                                       minimumBatteryLevel: Float? = null,
                                       enableAdjustBrightness: Int? = null
  ) {
    lightSettings =
      lightSettings.updateLightSettingsValue(
        brightnessLevel,
        enableEnergySavingMode,
        bypassBattery,
        disableWifi,
        minimumBatteryLevel,
        enableAdjustBrightness
      )
  }

  override fun onPause() {
    super.onPause()
    // Clearing the pending level lets the next resume show the minimum level as the device reports
    // it, without overriding it.
    nextMinLevel = null
  }

  private fun onBatterySettingsChanged(onFinish: () -> Unit = {}) {
    // The snapshot taken here is what gets cached, even if lightSettings changes before the write
    // finishes. The assertion holds because every caller runs inside lightSettings?.let.
    val sent = lightSettings!!
    (accessoryManager.getAccessory(accessoryModel.address) as? ILightAccessory)?.putLightSettings(accessoryModel.serialNumber, sent)
      ?.subscribeOn(Schedulers.io())
      ?.observeOn(AndroidSchedulers.mainThread())
      ?.subscribe(
        {
          // What the light took becomes the cache that onResume shows first, so coming back from
          // the threshold screen shows (and the switches send back) these settings, not older ones.
          accessoryManager.putPowerOnSettings(accessoryModel.serialNumber, sent)
          // Runs only after a successful write. Errors are printed and onFinish is skipped.
          onFinish()
        },
        { it.printStackTrace() }
      )
  }

  /**
   * Reads the current battery info from the device and hands its power source to the view as a
   * one-shot event.
   */
  fun onStudioModeTurnedOn() {
    (accessoryManager.getAccessory(accessoryModel.address) as? ILightAccessory)?.getBatteryInfo()
      ?.subscribeOn(Schedulers.io())
      ?.observeOn(AndroidSchedulers.mainThread())
      ?.subscribe (
        { _studioModeTurnedOn.value = Event(it.powerSource) },
        { it.printStackTrace() }
      )
  }

  fun onStudioModeDialogOptionAccepted(isStudioModeAccepted: Boolean) {
    // Accepting sets bypassBattery to 1 and forces energy saving to 0. Declining sets
    // bypassBattery to 0 and passes null for energy saving.
    updateLightSettingsValue(
      bypassBattery = if (isStudioModeAccepted) 1 else 0,
      enableEnergySavingMode = if (isStudioModeAccepted) 0 else null
    )
    lightSettings?.let {
      onBatterySettingsChanged()
      // The switch state is published right away and does not wait for the device write.
      _studioModeIsEnabled.value = isStudioModeAccepted
    }
  }

  // Called when Energy Mode is enabled/disabled
  fun onEnergyModeCheckedChange(energyMode: Int) {
    // One value drives both fields. For example, 1 turns on energy saving and disableWifi, and 0
    // turns both off.
    updateLightSettingsValue(
      enableEnergySavingMode = energyMode,
      disableWifi = energyMode
    )
    lightSettings?.let {
      onBatterySettingsChanged()
      _energySavingModeIsEnabled.value = energyMode == 1
      // The Wi-Fi switch mirrors disableWifi, so it follows energy mode here.
      _wifiSwitchIsChecked.value = energyMode == 1
    }
  }

  fun onMinimumBatteryLevelForAdjustChanged(level: Float) {
    lightSettings?.let {
      // Remembered so that, if device settings arrive before a pause, updateBatterySettingsUI lays
      // this level over them.
      nextMinLevel = level
      // The level is applied before the write, so the device receives it; the LiveData changes
      // only after the device write succeeds.
      updateLightSettingsValue(minimumBatteryLevel = level)
      onBatterySettingsChanged {
        _batteryLevelFallThreshold.value = level
      }
    }
  }

  fun onWifiIsEnabledChange(isEnabled: Boolean) {
    lightSettings?.let {
      // A checked switch writes disableWifi = 1, and an unchecked one writes 0.
      updateLightSettingsValue(
        disableWifi = if (isEnabled) 1 else 0
      )
      onBatterySettingsChanged()
      _wifiSwitchIsChecked.value = isEnabled
    }
  }

  fun onAdjustBrightnessIsRequiredChange(isRequired: Boolean) {
    lightSettings?.let {
      updateLightSettingsValue(
        enableAdjustBrightness = if (isRequired) 1 else 0
      )
      onBatterySettingsChanged()
      _adjustBrightnessIsRequired.value = isRequired
    }
  }

  fun onBrightnessChanged(progress: Int) {
    lightSettings?.let {
      // The updater applies and sends the new value. The preview below is built from the model as
      // it is at this point.
      brightnessUpdater.setValue(progress.toFloat())
      it.batterySettingsModel?.let { batterySettingsModel ->

        val newColor = getNewColor(batterySettingsModel)

        // Black-to-new-color gradient with no level. The flag is true only for accessories that
        // are not RGB, while updateBatterySettingsUI always passes false.
        val levelData = BrightnessLevelData(
          listOf(
            ResourceUtils.getColor(R.color.black),
            newColor
          ).toIntArray(),
          null, // No height required
          !accessoryModel.isRGB()
        )
        _brightnessLevelWhenThresholdReached.value = levelData
      }
    }
  }

  private fun getNewColor(batterySettingsModel: BatterySettingsModel): Int {
    return getNewColorFromGradient(batterySettingsModel)
  }

  /**
   * The parameter is never read, so every call returns the same color.
   */
  private fun getNewColorFromGradient(batterySettingsModel: BatterySettingsModel): Int {
    val white = ResourceUtils.getColor(R.color.white)
    val black = ResourceUtils.getColor(R.color.black)

    // Fixed midpoint between white and black
    return argbEvaluator.evaluate(
      0.5f,
      white,
      black
    ) as Int
  }

  override fun onResume() {
    super.onResume()
    // The cached settings fill the screen at once. The device read below then replaces both the
    // cache and the screen when it succeeds.
    accessoryManager.getPowerOnSettings(accessoryModel.serialNumber)?.let {
      updateBatterySettingsUI(it)
    }

    (accessoryManager.getAccessory(accessoryModel.address) as? ILightAccessory)?.getLightSettings(accessoryModel.serialNumber)
      ?.subscribeOn(Schedulers.io())
      ?.observeOn(AndroidSchedulers.mainThread())
      ?.subscribe(
        {
          accessoryManager.putPowerOnSettings(accessoryModel.serialNumber, it)
          updateBatterySettingsUI(it)
        },
        { it.printStackTrace() }
      )
  }

  private fun updateBatterySettingsUI(powerSettings: PowerSettingsModel) {
    // Replaces the whole local copy, so edits not yet sent are dropped. The pending minimum level
    // is then re-applied on top.
    lightSettings = powerSettings
    nextMinLevel?.let { minValue ->
      updateLightSettingsValue(
        minimumBatteryLevel = minValue
      )
    }
    _studioModeIsEnabled.value = lightSettings?.batterySettingsModel?.bypassBattery == 1
    _energySavingModeIsEnabled.value = lightSettings?.batterySettingsModel?.energySaving?.enableEnergySavingMode == 1
    // Stays null when the device model has no energy-saving section.
    _batteryLevelFallThreshold.value = lightSettings?.batterySettingsModel?.energySaving?.minimumBatteryLevel
    _wifiSwitchIsChecked.value = lightSettings?.batterySettingsModel?.energySaving?.disableWifi == 1
    _adjustBrightnessIsRequired.value = lightSettings?.batterySettingsModel?.energySaving?.adjustBrightness?.enableAdjustBrightness == 1

    lightSettings?.let {
      it.batterySettingsModel?.let { batterySettingsModel ->

        val newColor = getNewColor(batterySettingsModel)
        // The brightness level is truncated by toInt. For example, 42.7 becomes 42.
        _brightnessLevelWhenThresholdReached.value = BrightnessLevelData(
          listOf(
            ResourceUtils.getColor(R.color.black), // Base color
            newColor // Gradient end color
          ).toIntArray(),
          lightSettings?.batterySettingsModel?.energySaving?.adjustBrightness?.brightnessLevel?.toInt(),
          false
        )

      }
    }

  }

}
