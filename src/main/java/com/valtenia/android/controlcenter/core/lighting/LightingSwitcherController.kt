/*
 * Runs lighting changes and control list refreshes on an application-wide coroutine scope. A
 * polling loop waits, then asks for the control model list, again and again; at most one list
 * request started here runs at a time. Every lighting change (an UpdateLighting value, a power
 * switch or a single light) goes through applyNewLighting, which cancels and waits out any running
 * list request before acting. The scene and color helpers look up the current control model by
 * serial number and turn the choice into an UpdateLighting value. The two job fields are the only
 * state the methods share.
 */
package com.valtenia.android.controlcenter.core.lighting

import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.LightType
import com.valtenia.android.controlcenter.core.database.entity.isProSceneSupport
import com.valtenia.android.controlcenter.core.database.entity.isSceneSupport
import com.valtenia.android.controlcenter.models.scene.devices.PredefinedColors
import com.valtenia.android.controlcenter.ui.controlcenter.ControlModelListManager
import com.valtenia.android.controlcenter.ui.controlcenter.list.UpdateLighting
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Default wait between polling requests, in milliseconds (four seconds).
 */
private const val ACCESSORIES_DELAY = 4000L

@Singleton
class LightingSwitcherController @Inject constructor(
    private val controlModelListManager: ControlModelListManager,
    private val accessoryManager: AccessoryManager,
    private val applicationScope: CoroutineScope,
) {
    /**
     * Loop started by startPolling; it is replaced on each start and cancelled by stopPolling.
     */
    private var pollingJob: Job?= null
    /**
     * Latest list request; it is checked to skip overlapping requests and cancelled before any
     * lighting change.
     */
    private var requestListJob: Job?= null

    /**
     * Any earlier loop is cancelled first, so only the latest one runs. The delay comes before
     * each request, so with the default the first request fires 4000 ms after this call.
     */
    fun startPolling(timeout: Long = ACCESSORIES_DELAY, serialModelsToPolling: List<String>? = null) {
        pollingJob?.cancel()
        pollingJob = applicationScope.launch {
            while (isActive) {
                delay(timeout)
                requestControlModelList(serialModelsToPolling)
            }
        }
    }

    fun stopPolling() {
        pollingJob?.cancel()
    }

    fun requestControlModelList(serialModelsToPolling: List<String>? = null) {
        // A request still running makes this call return without queuing, so its serial list is
        // dropped; of two calls made during one request, only the first has any effect.
        if (requestListJob?.isActive == true) {
            return
        }
        requestListJob = applicationScope.launch {
            controlModelListManager.requestControlModelList(serialModelsToPolling)
        }
    }

    fun updateLighting(data: UpdateLighting) {
        applyNewLighting {
            updateLightingData(data)
        }
    }

    fun onChangePowerStateEvent(isTurnedOn: Boolean) {
        applyNewLighting {
            controlModelListManager.powerAllDevices(isTurnedOn)
        }
    }

    fun onLightChanged(control: ControlModel) {
        applyNewLighting {
            controlModelListManager.applySingleControlLight(control)
        }
    }

    private fun applyNewLighting(action: suspend () -> Unit) {
        applicationScope.launch {
            // A running list request is dropped so it can't overwrite the new lighting
            requestListJob?.cancelAndJoin()
            action()
        }
    }

    private suspend fun updateLightingData(data: UpdateLighting) {
        // NonCancellable lets the update finish on the IO dispatcher even if the launching
        // coroutine is cancelled.
        withContext(Dispatchers.IO + NonCancellable) {
            // UpdateLighting.None and any other unlisted case fall to the empty else branch and
            // change nothing.
            when (data) {
                is UpdateLighting.UpdateBrightness -> {
                    controlModelListManager.updateBrightness(data.control, data.brightness)
                }
                is UpdateLighting.SwitchPowerState -> {
                    controlModelListManager.switchPowerStare(data.control)
                }
                is UpdateLighting.UpdateTemperature -> {
                    controlModelListManager.updateTemperature(data.control, data.temperature)
                }
                is UpdateLighting.SelectFavouriteColor -> {
                    controlModelListManager.selectFavouriteColor(data.control, data.color)
                }
                is UpdateLighting.SelectFavouriteScene -> {
                    controlModelListManager.selectFavouriteScene(data.control, data.sceneId)
                }
                is UpdateLighting.SelectProScene -> {
                    controlModelListManager.selectProScene(data.control, data.sceneId)
                }
                else -> {}
            }
        }
    }

    /**
     * Only for a model showing a scene or pro scene whose active scene is the one being removed,
     * another scene or the default color is chosen first. The scene is removed in every case.
     */
    suspend fun removeScene(serialNumber: String, sceneId: String) {
        val model = accessoryManager.getControlModel(serialNumber)
        if (model.light.type == LightType.SceneType
            || model.light.type == LightType.ProSceneType
        ) {
            // The removed scene is the active one: switch to another scene or the default color
            if (model.light.sceneLight?.id == sceneId) {
                val scenes = controlModelListManager.getScenesData(model)
                val firstScene = scenes
                    .filter { it.sceneId != sceneId }
                    .firstOrNull()
                // Scenes [A, B] with A removed selects B; with only [A], the default blue color is
                // used.
                if (firstScene == null) {
                    onDefaultSolidColorSelected(serialNumber)
                } else {
                    onSceneSelected(serialNumber, firstScene.sceneId)
                }
            }
        }
        // updateLighting only launches its work, so the switch chosen above may still be running
        // when this removal starts.
        accessoryManager.removeScene(serialNumber, sceneId)
    }

    private suspend fun onDefaultSolidColorSelected(serialNumber: String) {
        val model = getControlModel(serialNumber)
        updateLighting(
            UpdateLighting.SelectFavouriteColor(
                control = model,
                color = PredefinedColors.defaultBlueColorRGB
            )
        )
    }

    suspend fun onSceneSelected(serialNumber: String, sceneId: String) {
        val model = getControlModel(serialNumber)
        updateLighting(
            getUpdateLighting(model, sceneId)
        )
    }

    /**
     * The brightness is set on a copy used for the update; the model read from accessoryManager is
     * not changed here.
     */
    suspend fun onSceneSelected(serialNumber: String, sceneId: String, brightness: Float) {
        val model = getControlModel(serialNumber)
        updateLighting(
            getUpdateLighting(
                controlModel = model.copy(light = model.light.copy(
                    brightness = brightness
                )),
                sceneId = sceneId
            )
        )
    }

    /**
     * Scene support is checked before pro scene support. A model with neither gets None, which
     * updateLightingData ignores.
     */
    private fun getUpdateLighting(controlModel: ControlModel, sceneId: String): UpdateLighting {
        return if (controlModel.accessoryModel.isSceneSupport()) {
            UpdateLighting.SelectFavouriteScene(controlModel, sceneId)
        } else if (controlModel.accessoryModel.isProSceneSupport()) {
            UpdateLighting.SelectProScene(controlModel, sceneId)
        } else {
            UpdateLighting.None(controlModel)
        }
    }

    suspend fun onSolidColorSelected(serialNumber: String, color: Int) {
        val model = getControlModel(serialNumber)
        updateLighting(
            UpdateLighting.SelectFavouriteColor(model, color)
        )
    }

    private suspend fun getControlModel(serialNumber: String): ControlModel {
        return accessoryManager.getControlModel(serialNumber)
    }
}
