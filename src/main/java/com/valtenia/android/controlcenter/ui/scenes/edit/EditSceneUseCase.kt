/*
 * Reads and writes one stored scene, addressed by the serial number and scene id in EditSceneArgs.
 * Each edit loads the scene, changes a copy, stores it and then calls onSceneSelected for that
 * scene. If no scene is found, nothing is stored or sent. Edits run on the IO dispatcher combined
 * with NonCancellable, so a write that has started still finishes if the caller's scope is
 * cancelled. Removal and polling go straight to LightingSwitcherController, and the control model
 * list is passed through from ControlModelListManager unchanged.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit

import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.database.entity.SceneElementEntity
import com.valtenia.android.controlcenter.core.database.entity.SceneEntity
import com.valtenia.android.controlcenter.core.lighting.LightingSwitcherController
import com.valtenia.android.controlcenter.extention.toHSV
import com.valtenia.android.controlcenter.ui.controlcenter.ControlModelListManager
import com.valtenia.android.controlcenter.ui.controlcenter.list.ControlModelItem
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

private const val POLLING_CONTROL_MODEL_DELAY = 1000L

class EditSceneUseCase @Inject constructor(
    private val accessoryManager: AccessoryManager,
    private val lightingSwitcherController: LightingSwitcherController,
    controlModelListManager: ControlModelListManager,
) {
    /**
     * Covers every device; EditSceneVM picks out the entry whose serial number matches its own
     * arguments.
     */
    val controlModelList: StateFlow<List<ControlModelItem>> = controlModelListManager.controlModelList

    suspend fun requestSceneData(args: EditSceneArgs): EditSceneUiData? = withContext(Dispatchers.IO) {
        getScene(args)?.asEditSceneUiData()
    }

    suspend fun updateSceneName(args: EditSceneArgs, name: String) = withContext(Dispatchers.IO + NonCancellable) {
        getScene(args)?.run {
            copy(name = name).also { storeScene(it) }
            sendUpdateToDevice(args)
        }
    }

    /**
     * Update durations of all elements in scene
     * @param duration duration in seconds
     */
    suspend fun updateDuration(args: EditSceneArgs, duration: Int) = withContext(Dispatchers.IO + NonCancellable) {
        // Seconds become milliseconds; for example, 5 becomes 5000. Every element gets this same
        // value, so any differences between elements are lost.
        val millisDuration = TimeUnit.SECONDS.toMillis(duration.toLong()).toInt()
        getScene(args)?.run {
            val updatedElementList = sceneElementList.map { it.copy(duration = millisDuration) }
            copy(sceneElementList = updatedElementList).also { storeScene(it) }
            sendUpdateToDevice(args)
        }
    }

    suspend fun updateTransitionSpeed(args: EditSceneArgs, speedTransition: SpeedTransition) = withContext(Dispatchers.IO + NonCancellable) {
        getScene(args)?.run {
            // Every element gets the same protoValue, just as updateDuration sets one duration for
            // all.
            val updatedElementList = sceneElementList.map { it.copy(transition = speedTransition.protoValue) }
            copy(sceneElementList = updatedElementList).also { storeScene(it) }
            sendUpdateToDevice(args)
        }
    }

    suspend fun removeScene(args: EditSceneArgs) = withContext(Dispatchers.IO + NonCancellable) {
        // Unlike the edits, this skips getScene and storeScene and goes through the controller
        // alone.
        lightingSwitcherController.removeScene(args.serialNumber, args.sceneId)
    }

    fun startPolling(serialNumber: String) = lightingSwitcherController.startPolling(1000L, listOf(serialNumber))

    fun stopPolling() = lightingSwitcherController.stopPolling()

    suspend fun resetScene(args: EditSceneArgs, initialSceneData: EditSceneUiData?) = withContext(Dispatchers.IO + NonCancellable) {
        // If the initial data or any one of the four fields below is null, the reset stops here,
        // and nothing is stored or sent.
        initialSceneData ?: return@withContext

        // required data of initial version
        val initialName = initialSceneData.name ?: return@withContext
        val initialDuration = initialSceneData.duration ?: return@withContext
        val initialTransitionProtoValue = initialSceneData.speedTransition?.protoValue ?: return@withContext
        val initialColors = initialSceneData.colorList ?: return@withContext

        getScene(args)?.run {
            // One element is built per initial color, each with the same transition and duration;
            // for example, 3 colors and 4 seconds give 3 elements of 4000 ms.
            val updatedSceneElementList = initialColors.map { createSceneElementEntity(it, initialTransitionProtoValue, initialDuration) }
            // numberOfSceneElements is set from the rebuilt list, so it matches the number of initial
            // colors.
            copy(name = initialName,
                numberOfSceneElements = updatedSceneElementList.size,
                sceneElementList = updatedSceneElementList).also { storeScene(it) }

            sendUpdateToDevice(args)
        }
    }

    /**
     * Used by the view model when the typed name is blank.
     */
    fun getDefaultSceneName(sceneId: String) = accessoryManager.getDefaultSceneName(sceneId)

    /**
     *  @param durationSeconds duration in seconds
     */
    private fun createSceneElementEntity(color: Int, transitionEffect: Int, durationSeconds: Int): SceneElementEntity {
        // The value is converted to milliseconds here, just as updateDuration does.
        val durationMillis = TimeUnit.SECONDS.toMillis(durationSeconds.toLong()).toInt()
        val hsv = color.toHSV()
        // hue, saturation and value, the last two scaled to 0..100
        return SceneElementEntity(
            hsv[0],
            hsv[1] * 100,
            hsv[2] * 100,
            durationMillis,
            transitionEffect,
        )
    }

    private suspend fun getScene(args: EditSceneArgs) = accessoryManager.getScene(args.serialNumber, args.sceneId)

    private suspend fun storeScene(sceneEntity: SceneEntity) = accessoryManager.storeScene(sceneEntity)

    /**
     * Runs after every stored edit and reselects the same scene on the controller.
     */
    private suspend fun sendUpdateToDevice(args: EditSceneArgs) = lightingSwitcherController.onSceneSelected(args.serialNumber, args.sceneId)
}
