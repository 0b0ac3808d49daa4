/*
 * Drives the scene list and scene editor view models, and SceneActivity itself, against a
 * LightStandIn light while using the App's own managers obtained through appSingleton. setUp
 * starts the light under SERIAL and stores its accessory info and lights through AccessoryManager.
 * It then requests SERIAL's control model list, so every test begins with the light's scenes
 * stored. Every view model goes through keep into a local ViewModelStore, and tearDown clears that
 * store before it stops polling, cancels the app scope, stops the light and closes the database.
 * Tests check each action in two places: the database through stored and storedScene, and the
 * light's own report through lightState.
 */
package com.valtenia.android.controlcenter.ui.scenes

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import com.valtenia.android.controlcenter.App
import com.valtenia.android.controlcenter.appSingleton
import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.database.DatabaseManager
import com.valtenia.android.controlcenter.core.database.entity.SceneEntity
import com.valtenia.android.controlcenter.core.lighting.LightingSwitcherController
import com.valtenia.android.controlcenter.models.wrapper.ILightAccessory
import com.valtenia.android.controlcenter.stubs.light.LightStandIn
import com.valtenia.android.controlcenter.ui.controlcenter.ControlModelListManager
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneArgs
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneNavigation
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneUseCase
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneVM
import com.valtenia.android.controlcenter.ui.scenes.edit.OpenSceneEditColorSettings
import com.valtenia.android.controlcenter.ui.scenes.edit.SpeedTransition
import com.valtenia.android.controlcenter.ui.scenes.list.SceneListFragmentDirections
import com.valtenia.android.controlcenter.ui.scenes.list.SceneListNavigation
import com.valtenia.android.controlcenter.ui.scenes.list.SceneListUseCase
import com.valtenia.android.controlcenter.ui.scenes.list.SceneListVM
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.burnoutcrew.reorderable.ItemPosition
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Scenes screens against the light stand-in, with the real App's managers: SceneActivity as Control Center opens it,
 * and its SceneListVM/EditSceneVM.
 */
@RunWith(RobolectricTestRunner::class)
class SceneScreensTest {

    private val context: App = ApplicationProvider.getApplicationContext()
    /**
     * Each manager is fetched from the running App by its provider name, so the view models built
     * here get the same managers the screens use.
     */
    private val databaseManager = appSingleton<DatabaseManager>("databaseManagerProvider")
    private val accessoryManager = appSingleton<AccessoryManager>("accessoryManagerProvider")
    private val controlModelListManager = appSingleton<ControlModelListManager>("controlModelListManagerProvider")
    private val appScope = appSingleton<CoroutineScope>("provideIOScopeProvider")
    private val lightingSwitcherController = appSingleton<LightingSwitcherController>("lightingSwitcherControllerProvider")
    /**
     * Holds every view model made through keep, so that tearDown's clear() reaches all of them.
     */
    private val viewModelStore = ViewModelStore()
    /**
     * Assigned in setUp before any test body runs, and stopped in tearDown.
     */
    private lateinit var light: LightStandIn

    @Before
    fun setUp() = runBlocking {
        // The light's address, read on the next line, is how AccessoryManager reaches it; SERIAL
        // is the key every later lookup uses.
        light = LightStandIn.start(LightStandIn.Options().board(70).name("Shelf").serial(SERIAL))
        // The cast throws if the manager's accessory for this address does not implement
        // ILightAccessory.
        val accessory = accessoryManager.getAccessory(light.address()) as ILightAccessory
        // The fetched info is stored right away and also kept as model, because getLights needs it
        // on the next line.
        val model = accessory.getAccessoryInfoKt().also { accessoryManager.updateAccessory(it) }
        accessory.getLights(model).forEach { accessoryManager.insertLight(it) }
        // Asks for SERIAL's control model list before any view model is built, so the use cases
        // find the light already known.
        controlModelListManager.requestControlModelList(listOf(SERIAL))
    }

    @After
    fun tearDown() {
        // Polling stops first, so no poll runs against the light or the database after they are
        // stopped or closed below.
        lightingSwitcherController.stopPolling()
        // clear() calls onCleared on each view model stored by keep.
        viewModelStore.clear()
        appScope.cancel()
        light.stop()
        // Closed last, after the scope's coroutines have been cancelled.
        databaseManager.appDatabase.close()
    }

    /**
     * Stores the view model under its class name; a second view model of the same class replaces
     * the first under that key.
     */
    private inline fun <reified T : ViewModel> keep(vm: T): T =
        vm.also { viewModelStore.put(T::class.java.name, it) }

    /** The list as the screen first shows it: loaded on open and again from the light's list entry. */
    private fun listVM(): SceneListVM {
        val vm = keep(
            SceneListVM(
                SceneListUseCase(controlModelListManager, lightingSwitcherController, accessoryManager),
                SavedStateHandle(mapOf("arg_serial_number" to SERIAL))
            )
        )
        // Counts every emission; observeForever keeps the LiveData active without a lifecycle
        // owner.
        var loads = 0
        vm.sceneListData.observeForever { loads++ }
        // The second emission marks the reload from the light's list entry, so the returned list
        // reflects the light and not only the first load.
        waitUntil("scene list") { loads >= 2 }
        return vm
    }

    /** The editor as the list's action opens it: arguments from SceneListFragmentDirections. */
    private fun editVM(sceneId: String, type: EditSceneArgs.Type) = keep(
        EditSceneVM(
            EditSceneUseCase(accessoryManager, lightingSwitcherController, controlModelListManager),
            SavedStateHandle.createHandle(
                null, SceneListFragmentDirections.toEditSceneFragment(EditSceneArgs(SERIAL, sceneId, type)).arguments
            )
        )
    ).also { vm ->
        // The screen's fields are mapped LiveData: they carry values while observed, as on screen.
        vm.sceneName.observeForever { }
        // Without an active observer, these mapped LiveData hold no value, and waits on them never
        // end.
        vm.colorList.observeForever { }
        vm.duration.observeForever { }
        vm.speedTransition.observeForever { }
    }

    /** [frameMs] > 0 lets the screen's frames run, as Compose's test rule does. */
    private fun waitUntil(what: String, timeoutMs: Long = 10_000, frameMs: Long = 0, condition: () -> Boolean) {
        // The deadline uses wall-clock time, because the looper's clock only moves when idleFor
        // advances it.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Flushes pending snapshot writes so Compose and snapshot-backed state see them before
            // the looper runs.
            Snapshot.sendApplyNotifications()
            // With frameMs 0 this runs only tasks already due; with 16 it also advances the clock
            // one frame, so Compose frame callbacks fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frameMs))
            if (condition()) return
            // The condition is tested before the deadline, so a condition that turns true at the
            // last pass still returns; otherwise an IllegalStateException names what.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Real sleep gives the light's server and background coroutines time to progress
            // between checks.
            Thread.sleep(20)
        }
    }

    private fun stored(): List<SceneEntity> = runBlocking { accessoryManager.getScenes(SERIAL) }

    private fun storedScene(id: String): SceneEntity? = runBlocking { accessoryManager.getScene(SERIAL, id) }

    /**
     * The cast fails if the light reports no scene entry or a differently shaped one.
     */
    @Suppress("UNCHECKED_CAST")
    private fun lightElements() = light.lightState()["scene"] as List<Map<String, Any>>

    @Test
    fun `job 1 - the light's scenes are listed in order, follow polling and the list closes on disconnect`() {
        val vm = listVM()
        // The list must show the stored scenes in their stored order.
        assertEquals(stored().map { it.sceneId }, vm.sceneListData.value!!.map { it.sceneId })
        // Later steps and tests index scene 1, so the light must have at least two scenes.
        assertTrue(vm.sceneListData.value!!.size >= 2)
        assertTrue(vm.sceneListData.value!!.all { it.deviceSerialNumber == SERIAL })

        // A change made elsewhere shows after the next poll.
        val first = stored().first()
        // Written straight to storage, bypassing the view model, so only a poll can bring it into
        // the list.
        runBlocking { accessoryManager.storeScene(first.copy(name = "Renamed elsewhere")) }
        // onResume starts the view model's polling; the rename appears only after a poll.
        vm.onResume()
        waitUntil("polled rename") { vm.sceneListData.value!!.first().name == "Renamed elsewhere" }

        light.stop()
        waitUntil("close on disconnect") {
            // getContentIfNotHandled returns the event once and null afterwards, so the loop waits
            // for the CloseScreen emitted once the light stops answering.
            vm.navigation.value?.getContentIfNotHandled() == SceneListNavigation.CloseScreen
        }
        // onPause ends the polling that onResume started.
        vm.onPause()
    }

    @Test
    fun `job 2 - tapping a scene shows it on the light and marks it selected`() {
        val vm = listVM()
        val scene = vm.sceneListData.value!![1]
        vm.onSceneSelected(scene)
        // The light's reported id is compared with the scene's id, so the scene has reached the
        // light itself.
        waitUntil("scene on the light") { light.lightState()["id"] == scene.sceneId }
        // The light holds one scene element per colour in the scene.
        assertEquals(scene.colorList.size, lightElements().size)
        waitUntil("selection mark") {
            // singleOrNull also requires that exactly one row is marked.
            vm.sceneListData.value!!.singleOrNull { it.isSelected }?.sceneId == scene.sceneId
        }
    }

    @Test
    fun `job 3 - drag reorders and persists, swipe removes and the active scene is replaced`() {
        val vm = listVM()
        val before = vm.sceneListData.value!!.map { it.sceneId }
        // Index 0 of the list is the leading non-scene item.
        assertTrue(!vm.canDragOver(ItemPosition(0, null), ItemPosition(2, before[1])))
        vm.onDraggingStart(true)
        // With before = [a, b, c], moving position 3 (c) onto position 1 (a) gives [c, a, b],
        // which is what moved computes.
        vm.swapSections(ItemPosition(before.size, before.last()), ItemPosition(1, before.first()))
        // Ending the drag is what stores the order; the wait below sees it reach the database.
        vm.onDraggingEnd()
        val moved = listOf(before.last()) + before.dropLast(1)
        assertEquals(moved, vm.sceneListData.value!!.map { it.sceneId })
        waitUntil("order stored") { stored().map { it.sceneId } == moved }

        // Remove the scene the light shows (the screen's polling reads it back): the light switches
        // to the first other scene.
        vm.onResume()
        val active = vm.sceneListData.value!!.first()
        assertEquals(moved.first(), active.sceneId)
        vm.onSceneSelected(active)
        // Both conditions must hold: the light shows the scene, and a poll has carried it into the
        // control model's sceneLight.
        waitUntil("scene on the light and polled") {
            light.lightState()["id"] == active.sceneId &&
                runBlocking { accessoryManager.getControlModel(SERIAL) }.light.sceneLight?.id == active.sceneId
        }
        assertEquals(moved, stored().map { it.sceneId })
        vm.removeItem(active)
        waitUntil("removed") { vm.sceneListData.value!!.none { it.sceneId == active.sceneId } }
        assertNull(storedScene(active.sceneId))
        assertEquals(moved.drop(1), stored().map { it.sceneId })
        // The message is built once when waitUntil is called, so a timeout reports the id the
        // light had at the start of the wait.
        waitUntil("replacement on the light, now ${light.lightState()["id"]}") { light.lightState()["id"] == moved[1] }
        vm.onPause()
    }

    @Test
    fun `job 4 - add makes a new untitled scene and its editor opens on it`() {
        val vm = listVM()
        // Creates the scene in storage and emits an AddScene navigation that carries the new
        // scene's data.
        vm.navigateToAddScene()
        var add: SceneListNavigation.AddScene? = null
        waitUntil("add navigation") {
            // The event can be read only once, so the first AddScene found is kept across passes;
            // any other navigation type makes this cast throw.
            add = add ?: vm.navigation.value?.getContentIfNotHandled() as SceneListNavigation.AddScene?
            add != null
        }
        val created = storedScene(add!!.data.sceneId)!!
        assertEquals(SERIAL, add!!.data.deviceSerialNumber)
        assertTrue(created.name.startsWith("Untitled"))
        // A new scene takes the highest order, so it is added at the end of the list.
        assertEquals(stored().maxOf { it.order }, created.order)

        // The editor opens in CREATE mode, as it does after Add.
        val editor = editVM(created.sceneId, EditSceneArgs.Type.CREATE)
        waitUntil("editor loaded") { editor.sceneName.value != null }
        assertEquals(created.name, editor.sceneName.value)
        assertEquals(created.sceneElementList.size, editor.colorList.value!!.size)
    }

    @Test
    fun `job 5 - the editor renames, sets duration and speed, resets and removes, storing and sending each`() {
        val scene = stored().first()
        val vm = editVM(scene.sceneId, EditSceneArgs.Type.EDIT)
        // A non-null duration means the scene has loaded.
        waitUntil("editor loaded") { vm.duration.value != null }

        vm.updateSceneName("Evening")
        waitUntil("name stored and sent") {
            storedScene(scene.sceneId)!!.name == "Evening" && light.lightState()["name"] == "Evening"
        }
        // A blank name is not stored as typed; the scene falls back to its default name.
        vm.updateSceneName(" ")
        val defaultName = accessoryManager.getDefaultSceneName(scene.sceneId)
        waitUntil("blank name gives the default") { storedScene(scene.sceneId)!!.name == defaultName }

        // Durations are stored in whole seconds: 7.6 gives 7000 ms on the light and 7 on screen,
        // not 8.
        vm.updateDuration(7.6f)
        waitUntil("duration") { storedScene(scene.sceneId)!!.sceneElementList.all { it.duration == 7000 } }
        waitUntil("duration on the light") { lightElements().all { (it["durationMs"] as Number).toInt() == 7000 } }
        waitUntil("duration shown") { vm.duration.value == 7f }

        // SLOW is stored and sent as 5000 ms for the transition of every element.
        vm.updateTransitionSpeed(SpeedTransition.SLOW)
        waitUntil("speed") { storedScene(scene.sceneId)!!.sceneElementList.all { it.transition == 5000 } }
        waitUntil("speed on the light") { lightElements().all { (it["transitionMs"] as Number).toInt() == 5000 } }

        vm.openEditColor(OpenSceneEditColorSettings.EditColor("Evening", vm.colorList.value!!, 1))
        // Opening the colour picker emits a ColorPicker navigation that carries the editor's
        // arguments and the chosen element's position.
        val picker = vm.navigation.value!!.getContentIfNotHandled() as EditSceneNavigation.ColorPicker
        assertEquals(EditSceneArgs(SERIAL, scene.sceneId, EditSceneArgs.Type.EDIT), picker.args)
        assertEquals(1, picker.openSceneEditColorSettings.position)

        vm.resetSceneSettingConfirm()
        // The reset is expected to round the original duration to whole seconds with Math.round,
        // so 7400 ms gives 7000 and 7500 ms gives 8000.
        val initialMs = Math.round(scene.sceneElementList.first().duration / 1000f) * 1000
        // Converts the original transition to its enum and back through protoValue, so the
        // comparison uses the enum's value.
        val initialSpeed = SpeedTransition.convertNumberToEnum(scene.sceneElementList.first().transition)
        waitUntil("reset") {
            storedScene(scene.sceneId)!!.let { reset ->
                reset.name == scene.name && reset.numberOfSceneElements == scene.sceneElementList.size &&
                    reset.sceneElementList.size == scene.sceneElementList.size &&
                    reset.sceneElementList.all { it.duration == initialMs && it.transition == initialSpeed.protoValue }
            }
        }
        waitUntil("reset shown") { vm.sceneName.value == scene.name && vm.speedTransition.value == initialSpeed }

        // Confirming removal deletes the scene and emits CloseScreen.
        vm.removeSceneConfirm()
        waitUntil("closed") { vm.navigation.value?.getContentIfNotHandled() == EditSceneNavigation.CloseScreen }
        assertNull(storedScene(scene.sceneId))
    }

    /** The semantics nodes of the first Compose root under [view], in drawing order. */
    private fun composeNodes(view: View): List<SemanticsNode> {
        // Searches depth-first and returns the first Compose root found in child order.
        fun findRoot(v: View): ViewRootForTest? = when (v) {
            is ViewRootForTest -> v
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findRoot(v.getChildAt(it)) }
            else -> null
        }
        val out = mutableListOf<SemanticsNode>()
        // Pre-order walk: each node comes before its children, and children come in their listed
        // order.
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        // Unmerged nodes keep each text on its own node instead of folding it into clickable
        // parents; with no Compose root the list is empty.
        findRoot(view)?.let { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    /**
     * Collects the node's own texts followed by those of all its descendants.
     */
    private fun SemanticsNode.texts(): List<String> =
        config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text } + children.flatMap { it.texts() }

    @Test
    fun `screen - Control Center's extra opens the light's scenes in order and a tapped scene shows on the light`() {
        // The serial goes in the same extra key the list view model reads from its
        // SavedStateHandle.
        val intent = Intent(context, SceneActivity::class.java).putExtra("arg_serial_number", SERIAL)
        // setup() takes the activity through create, start and resume, so its content is composed.
        val activity = Robolectric.buildActivity(SceneActivity::class.java, intent).setup().get()
        val names = stored().map { it.name }
        var shown = emptyList<String>()
        waitUntil("scene names on screen", frameMs = 16) {
            shown = composeNodes(activity.window.decorView).flatMap { node ->
                node.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text }
            }.filter { it in names }
            shown.size >= 2
        }
        // The names shown must be the first stored names, in stored order.
        assertEquals(names.take(shown.size), shown)

        val scene = stored().first { it.name == shown[1] }
        composeNodes(activity.window.decorView)
            .last { it.config.contains(SemanticsActions.OnClick) && scene.name in it.texts() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil("tapped scene on the light", frameMs = 16) { light.lightState()["id"] == scene.sceneId }
        assertEquals(scene.sceneElementList.size, lightElements().size)
    }

    private companion object {
        /**
         * The serial that the light, the database and the screens share in every test.
         */
        const val SERIAL = "SN-1"
    }
}
