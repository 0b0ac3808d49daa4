/*
 * Handles the scene list of one accessory, identified by its serial number. Reads scene data from
 * a control model on the IO dispatcher, and passes selection, removal and polling to the lighting
 * controller. Reordering and creation write scenes through the accessory manager. Writes run under
 * NonCancellable so they finish even if the caller is cancelled, and reorders are serialized by a
 * mutex.
 */
package com.valtenia.android.controlcenter.ui.scenes.list

import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.SceneEntity
import com.valtenia.android.controlcenter.core.database.entity.SceneType
import com.valtenia.android.controlcenter.core.lighting.LightingSwitcherController
import com.valtenia.android.controlcenter.ui.controlcenter.ControlModelListManager
import com.valtenia.android.controlcenter.ui.controlcenter.list.ControlModelItem
import com.valtenia.android.controlcenter.ui.controlcenter.list.SceneCreationData
import com.valtenia.android.controlcenter.ui.controlcenter.list.ScenesData
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private const val POLLING_CONTROL_MODEL_DELAY = 1000L

class SceneListUseCase @Inject constructor(
    private val controlModelListManager: ControlModelListManager,
    private val lightingSwitcherController: LightingSwitcherController,
    internal val accessoryManager: AccessoryManager
) {
    /**
     * Makes concurrent updateListOrdering calls run one after another, so their read-then-store
     * passes never interleave.
     */
    private val storeSceneMutex = Mutex()

    val controlModelList: StateFlow<List<ControlModelItem>> = controlModelListManager.controlModelList

    /**
     * Fetches the control model for the serial number first, then derives the scene data from it.
     */
    suspend fun requestScenes(serialNumber: String) = withContext(Dispatchers.IO) {
        val controlModelData = accessoryManager.getControlModel(serialNumber)
        controlModelListManager.getScenesData(controlModelData)
    }

    suspend fun requestScenes(controlModel: ControlModel) = withContext(Dispatchers.IO) {
        controlModelListManager.getScenesData(controlModel)
    }

    suspend fun onSceneSelected(serialNumber: String, sceneId: String) =
        withContext(Dispatchers.IO + NonCancellable) {
            lightingSwitcherController.onSceneSelected(serialNumber, sceneId)
        }

    suspend fun onSceneRemoved(serialNumber: String, data: ScenesData) =
        withContext(Dispatchers.IO + NonCancellable) {
            lightingSwitcherController.removeScene(serialNumber, data.sceneId)
        }

    fun startPolling(serialNumber: String) {
        // Polls only this one serial number, using the file-level delay constant.
        lightingSwitcherController.startPolling(
            POLLING_CONTROL_MODEL_DELAY,
            listOf(serialNumber)
        )
    }

    fun stopPolling() = lightingSwitcherController.stopPolling()

    suspend fun updateListOrdering(serialNumber: String, sceneList: List<ScenesData>) =
        storeSceneMutex.withLock {
            withContext(Dispatchers.IO + NonCancellable) {
                // Stored scenes get their position in the list as their new order
                val scenes = mutableListOf<SceneEntity>()
                // For the list [B, A], B gets order 0 and A gets order 1. A scene that getScene
                // returns null for is skipped but still uses up its index, which leaves a gap in
                // the orders.
                sceneList.forEachIndexed { index, scenesData ->
                    val entity = accessoryManager.getScene(serialNumber, scenesData.sceneId)
                    entity?.let {
                        val updatedOrder = it.copy(order = index)

                        scenes.add(updatedOrder)
                    }
                }
                // Stores run only after all lookups have finished.
                scenes.forEach { scene ->
                    accessoryManager.storeScene(scene)
                }
            }
        }

    suspend fun createNewScene(serialNumber: String): SceneCreationData {
        // A random UUID gives the new scene an id that is distinct from existing ones.
        val sceneId = UUID.randomUUID().toString()
        accessoryManager.storeNewScene(serialNumber, sceneId)
        return SceneCreationData(
            serialNumber,
            sceneId,
            SceneType.Scene
        )
    }
}
