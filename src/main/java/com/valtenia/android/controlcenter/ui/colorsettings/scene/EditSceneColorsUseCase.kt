/*
 * Edits the colours of a stored lighting scene and pushes the result to the accessory.
 * updateSceneColors loads the scene through AccessoryManager, rebuilds its element list from the
 * chosen colours, stores it, then asks LightingSwitcherController to select that scene with a
 * brightness. updateSolidColor skips storage and sends one colour straight to the controller.
 * getSceneBrightness reads the accessory's current brightness from the shared control model list.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.scene

import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.database.entity.SceneElementEntity
import com.valtenia.android.controlcenter.core.database.entity.SceneEntity
import com.valtenia.android.controlcenter.core.lighting.LightingSwitcherController
import com.valtenia.android.controlcenter.ui.controlcenter.ControlModelListManager
import com.valtenia.android.controlcenter.ui.controlcenter.list.ControlModelItem
import com.valtenia.android.controlcenter.ui.controlcenter.list.SceneColor
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneArgs
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

class EditSceneColorsUseCase @Inject constructor(
    private val accessoryManager: AccessoryManager,
    private val lightingSwitcherController: LightingSwitcherController,
    controlModelListManager: ControlModelListManager
) {
    val controlModelList: StateFlow<List<ControlModelItem>> = controlModelListManager.controlModelList

    suspend fun updateSceneColors(
        args: EditSceneArgs,
        colors: List<SceneColor>,
        brightness: Float
    ) = withContext(Dispatchers.IO + NonCancellable) {
        // When no scene matches the serial number and scene id, nothing is stored or sent.
        val scene = getScene(args) ?: return@withContext
        val firstElement = scene.sceneElementList.firstOrNull()
        // Every new element reuses the first existing element's timing, e.g. duration 500 stays
        // 500; an empty scene falls back to 1000.
        val duration = firstElement?.duration ?: 1000
        val transition = firstElement?.transition ?: 1000
        val elementCount = colors.size
        val sceneElementList = colors.map {
            SceneElementEntity(
                hue = it.hue,
                saturation = it.saturation,
                brightness = it.brightness,
                duration = duration,
                transition = transition
            )
        }
        val updatedScene = scene.copy(
            numberOfSceneElements = elementCount,
            sceneElementList = sceneElementList
        )
        // Storing runs before the device update, so the scene is persisted before the accessory is
        // told to select it.
        storeScene(updatedScene)
        sendUpdateToDevice(args, brightness)
    }

    suspend fun updateSolidColor(args: EditSceneArgs, color: Int) {
        lightingSwitcherController.onSolidColorSelected(args.serialNumber, color)
    }

    fun getSceneBrightness(args: EditSceneArgs): Float {
        val accessoryBrightness = controlModelList.value
            .firstOrNull { it.controlModel.accessoryModel.serialNumber == args.serialNumber }
            ?.controlModel
            ?.light
            ?.brightness
        // A brightness of 75 becomes 0.75F; with no matching accessory, light or brightness the
        // result is 1F.
        return accessoryBrightness?.toFloat()?.div(100) ?: 1F
    }

    private suspend fun getScene(args: EditSceneArgs): SceneEntity? {
        return accessoryManager.getScene(args.serialNumber, args.sceneId)
    }

    private suspend fun storeScene(sceneEntity: SceneEntity) {
        accessoryManager.storeScene(sceneEntity)
    }

    private suspend fun sendUpdateToDevice(args: EditSceneArgs, brightness: Float) {
        lightingSwitcherController.onSceneSelected(
            args.serialNumber,
            args.sceneId,
            brightness
        )
    }
}
