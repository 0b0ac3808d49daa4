/*
 * Backs the pro scene list screen by reading and writing one device's scenes, keyed by serial
 * number, through the accessory manager, and by passing selection, removal and polling on to the
 * lighting switcher controller. The listing methods turn stored scene entities or provider
 * templates into UI data on the IO dispatcher. Writes that must finish once started (selection,
 * removal, reordering) run in a NonCancellable context, so leaving the screen mid-call does not
 * abandon them. The creation methods store a fresh scene under a random UUID and then return the
 * SceneCreationData that identifies it.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list

import android.content.Context
import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.LightType
import com.valtenia.android.controlcenter.core.database.entity.SceneEntity
import com.valtenia.android.controlcenter.core.database.entity.SceneType
import com.valtenia.android.controlcenter.core.database.entity.pro.ProSceneDataEntity
import com.valtenia.android.controlcenter.core.database.entity.pro.asJson
import com.valtenia.android.controlcenter.core.database.entity.pro.asProScene
import com.valtenia.android.controlcenter.core.lighting.LightingSwitcherController
import com.valtenia.android.controlcenter.feature.proscenes.scenes.ProScenesProvider
import com.valtenia.android.controlcenter.ui.controlcenter.ControlModelListManager
import com.valtenia.android.controlcenter.ui.controlcenter.list.ControlModelItem
import com.valtenia.android.controlcenter.ui.controlcenter.list.SceneCreationData
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneUiData
import com.valtenia.android.controlcenter.ui.proscenes.toUiData
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private const val POLLING_CONTROL_MODEL_DELAY: Long = 1000

class ProSceneListUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val controlModelListManager: ControlModelListManager,
    private val lightingSwitcherController: LightingSwitcherController,
    private val accessoryManager: AccessoryManager,
    private val proScenesProvider: ProScenesProvider
) {
    /** Serializes updates of the stored [SceneEntity.order] values. */
    private val storeSceneMutex = Mutex()

    val controlModelList: StateFlow<List<ControlModelItem>> = controlModelListManager.controlModelList

    /**
     * Builds UI items only for stored scenes whose pro scene data is present and decodes;
     * mapNotNull drops plain scenes and scenes without pro data. An item is marked selected only
     * when the light is in pro scene mode and its scene light id equals that entity's scene id.
     */
    suspend fun requestScenes(serialNumber: String): List<ProSceneUiData> {
        return withContext(Dispatchers.IO) {
            val scenes = accessoryManager.getScenes(serialNumber)
            val light = accessoryManager.getControlModel(serialNumber).light
            scenes.mapNotNull { sceneEntity ->
                val proSceneData = sceneEntity.proSceneData?.proScene?.asProScene()
                proSceneData?.toUiData(serialNumber, context)
                    // The light's running pro scene gets the selection border.
                    ?.copy(isSelected = light.type == LightType.ProSceneType && light.sceneLight?.id == sceneEntity.sceneId)
            }
        }
    }

    /**
     * Maps every template the provider returns into UI data tagged with the given device serial
     * number, without reading anything stored for that device.
     */
    suspend fun requestSceneTemplates(serialNumber: String): List<ProSceneUiData> {
        return withContext(Dispatchers.IO) {
            val proScenes = proScenesProvider.getOrCreate()
            proScenes.map { proScene ->
                proScene.toUiData(serialNumber, context)
            }
        }
    }

    /**
     * Rebuilds the scene from its pro scene description, stores the result and then asks the
     * lighting controller to select it. Returns null, with nothing written, when the scene is
     * missing or has no decodable pro scene, and Unit after the selection call.
     */
    suspend fun onSceneSelected(serialNumber: String, sceneId: String): Unit? =
        withContext(Dispatchers.IO + NonCancellable) {
            val scene = accessoryManager.getScene(serialNumber, sceneId) ?: return@withContext null
            val proSceneContainer = scene.proSceneData?.proScene?.asProScene() ?: return@withContext null
            val proScene = proScenesProvider.generateScene(proSceneContainer)
            // Only builtScene is replaced, so the stored description and the other pro data fields
            // stay as they were.
            val updatedScene = scene.copy(
                proSceneData = (scene.proSceneData ?: ProSceneDataEntity()).copy(
                    builtScene = proScene.asJson()
                )
            )
            // Stored first, so the freshly built scene is already persisted when the controller is
            // asked to select this scene id.
            accessoryManager.storeScene(updatedScene)
            lightingSwitcherController.onSceneSelected(serialNumber, sceneId)
            Unit
        }

    /**
     * Only the UI item's id is used, and the controller does the removal; NonCancellable lets it
     * complete even if the caller's scope is cancelled.
     */
    suspend fun onSceneRemoved(serialNumber: String, scene: ProSceneUiData) {
        withContext(Dispatchers.IO + NonCancellable) {
            lightingSwitcherController.removeScene(serialNumber, scene.id)
        }
    }

    /**
     * Polls a list that holds only this device; stopPolling takes no serial number, so calls
     * should be paired.
     */
    fun startPolling(serialNumber: String) {
        lightingSwitcherController.startPolling(1_000L, listOf(serialNumber))
    }

    fun stopPolling() {
        lightingSwitcherController.stopPolling()
    }

    /**
     * Writes each scene's list position into its order field, so for [a, b, c] the orders become
     * 0, 1 and 2. Ids not found in storage are skipped, but the index still counts them: for [a,
     * missing, c], c gets order 2 and order 1 goes unused.
     */
    suspend fun updateListOrdering(serialNumber: String, sceneList: List<ProSceneUiData>) {
        // The mutex runs overlapping reorder calls one after another, so the writes of two
        // reorderings cannot interleave.
        storeSceneMutex.withLock {
            withContext(Dispatchers.IO + NonCancellable) {
                sceneList.map { proScene ->
                    accessoryManager.getScene(serialNumber, proScene.id)
                }.mapIndexedNotNull { index, sceneOrNull ->
                    sceneOrNull?.copy(order = index)
                }.forEach { scene ->
                    accessoryManager.storeScene(scene)
                }
            }
        }
    }

    suspend fun getControlModel(serialNumber: String): ControlModel {
        return withContext(Dispatchers.IO) {
            accessoryManager.getControlModel(serialNumber)
        }
    }

    /**
     * Stores the new scene id for the device before returning, then returns creation data typed as
     * a plain Scene.
     */
    suspend fun createNewScene(serialNumber: String): SceneCreationData {
        val sceneId = UUID.randomUUID().toString()
        accessoryManager.storeNewScene(serialNumber, sceneId)
        return SceneCreationData(
            deviceSerialNumber = serialNumber,
            sceneId = sceneId,
            sceneType = SceneType.Scene
        )
    }

    /**
     * Like createNewScene, but the template id is passed along to storage and the returned data is
     * typed ProScene.
     */
    suspend fun createNewProScene(serialNumber: String, templateSceneId: String): SceneCreationData {
        val sceneId = UUID.randomUUID().toString()
        accessoryManager.storeNewProScene(serialNumber, sceneId, templateSceneId)
        return SceneCreationData(
            deviceSerialNumber = serialNumber,
            sceneId = sceneId,
            sceneType = SceneType.ProScene
        )
    }

}
