/*
 * Drives the pro scenes screens end to end under Robolectric with a paused main looper. Each test
 * starts a LightStandIn, registers its accessory and lights through the app's AccessoryManager,
 * and launches ProSceneActivity with the light's serial. It then reaches the current fragment and
 * its view model through the nav host. Because work runs off the main thread and the looper only
 * advances when idled, every check goes through waitFor, which polls while stepping the looper.
 * Results are read back from AccessoryManager and from what the light reports, so assertions cover
 * storage, view models and the device.
 */
package com.valtenia.android.controlcenter.ui.proscenes

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.valtenia.android.controlcenter.App
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.appSingleton
import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.database.entity.SceneEntity
import com.valtenia.android.controlcenter.core.database.entity.pro.asGeneratedProScene
import com.valtenia.android.controlcenter.core.database.entity.pro.asProScene
import com.valtenia.android.controlcenter.feature.jsscenes.JS_SCENE_COMET_ID
import com.valtenia.android.controlcenter.feature.jsscenes.JS_SCENE_DYNAMIC_ID
import com.valtenia.android.controlcenter.feature.jsscenes.JS_SCENE_STARGAZER_ID
import com.valtenia.android.controlcenter.feature.jsscenes.SUPPORTED_JS_SCENES
import com.valtenia.android.controlcenter.feature.proscenes.options.ProSceneOption
import com.valtenia.android.controlcenter.models.wrapper.ILightAccessory
import com.valtenia.android.controlcenter.stubs.ai.AiColourService
import com.valtenia.android.controlcenter.stubs.light.LightStandIn
import com.valtenia.android.controlcenter.ui.colorsettings.pro.ProSceneColorListSettingsDialogFragment
import com.valtenia.android.controlcenter.ui.colorsettings.pro.ProSceneColorListSettingsVM
import com.valtenia.android.controlcenter.ui.colorsettings.pro.ProSceneSingleColorSettingsDialogFragment
import com.valtenia.android.controlcenter.ui.colorsettings.pro.ProSceneSingleColorSettingsVM
import com.valtenia.android.controlcenter.ui.controlcenter.ControlModelListManager
import com.valtenia.android.controlcenter.ui.controlcenter.list.SceneColor
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneOptionUiData.ProSceneColorListOptionUiData
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneOptionUiData.ProSceneColorOptionUiData
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneOptionUiData.ProSceneEnumOptionUiData
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneOptionUiData.ProSceneIntegerOptionUiData
import com.valtenia.android.controlcenter.ui.proscenes.ai.AiGenerationFragment
import com.valtenia.android.controlcenter.ui.proscenes.ai.AiGenerationUseCase
import com.valtenia.android.controlcenter.ui.proscenes.ai.AiGenerationVM
import com.valtenia.android.controlcenter.ui.proscenes.ai.ArtificialIntelligenceSceneConnector
import com.valtenia.android.controlcenter.ui.proscenes.edit.EditProSceneFragment
import com.valtenia.android.controlcenter.ui.proscenes.edit.EditProSceneVM
import com.valtenia.android.controlcenter.ui.proscenes.list.ProSceneListFragment
import com.valtenia.android.controlcenter.ui.proscenes.list.ProSceneListVM
import com.valtenia.android.controlcenter.ui.scenes.edit.OpenSceneEditColorSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.burnoutcrew.reorderable.ItemPosition
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Jobs 1-5 of the pro scenes issue: ProSceneActivity launched as Control Center launches it (extra
 * "arg_serial_number"), its nav graph, the real managers of the App component, the real JS engine,
 * the light stand-in (board 206) and the AI colour service stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProScenesTest {

    /**
     * The rule launches no activity of its own, because Robolectric builds the activity in open().
     * The rule is only used to find and click Compose nodes in the AI test.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The same value goes to the light, to the intent extra and to every stored-scene lookup, so
     * all three must agree.
     */
    private val serial = "SN-PRO"
    /**
     * Assigned only in open(), and ai only in the AI test, which is why stop() checks
     * isInitialized before stopping either.
     */
    private lateinit var light: LightStandIn
    private lateinit var ai: AiColourService
    private lateinit var controller: ActivityController<ProSceneActivity>

    /**
     * Runs after every test, including ones that fail before open() or never start the AI service.
     */
    @After
    fun stop() {
        if (::light.isInitialized) light.stop()
        if (::ai.isInitialized) ai.stop()
        // Clearing the property keeps later tests in the same JVM from reaching a service that has
        // already been stopped.
        System.clearProperty(ArtificialIntelligenceSceneConnector.SERVICE_URL_PROPERTY)
    }

    /**
     * A getter, so the provider is looked up on every access rather than captured once.
     */
    private val accessoryManager get() = appSingleton<AccessoryManager>("accessoryManagerProvider")

    /** The light is known and polled (as Control Center leaves it), then Pro scenes opens for it. */
    private fun open(seed: suspend () -> Unit = {}): ProSceneListVM {
        // The light's address is used next to fetch the accessory from the manager.
        light = LightStandIn.start(LightStandIn.Options().board(206).serial(serial).name("Strip"))
        // Blocking on IO means the accessory, its lights, any seeded scenes and the control model
        // list are all stored before the activity starts. The seed runs after the lights are
        // inserted and before the list request.
        runBlocking(Dispatchers.IO) {
            val accessory = accessoryManager.getAccessory(light.address())
            val info = accessory.getAccessoryInfoKt()
            accessoryManager.updateAccessory(info)
            (accessory as ILightAccessory).getLights(info).forEach { accessoryManager.insertLight(it) }
            seed()
            appSingleton<ControlModelListManager>("controlModelListManagerProvider").requestControlModelList(listOf(serial))
        }
        val intent = Intent(ApplicationProvider.getApplicationContext(), ProSceneActivity::class.java)
            .putExtra("arg_serial_number", serial)
        // setup() takes the activity through create, start and resume, so the nav host and its
        // start destination exist afterwards.
        controller = Robolectric.buildActivity(ProSceneActivity::class.java, intent).setup()
        val list = vm<ProSceneListVM>(screen<ProSceneListFragment>())
        // Both values are waited for because the tests dereference them with !! straight away.
        waitFor { list.sceneListData.value != null && list.sceneTemplateData.value != null }
        return list
    }

    private fun navHost() = controller.get().supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

    /**
     * Waiting until the primary navigation fragment is of type F also serves as the wait for a
     * navigation to finish. The cast after the loop cannot fail unless the destination changes in
     * between.
     */
    private inline fun <reified F : Fragment> screen(): F {
        waitFor { navHost().childFragmentManager.primaryNavigationFragment is F }
        return navHost().childFragmentManager.primaryNavigationFragment as F
    }

    /**
     * If the owner's store already holds a V, the same instance is returned, so the test acts on
     * the view model the screen uses.
     */
    private inline fun <reified V : ViewModel> vm(owner: Fragment): V = ViewModelProvider(owner)[V::class.java]

    private fun back() {
        // Goes through the dispatcher so the fragments' back handling runs, then idles so the
        // resulting navigation is processed.
        controller.get().onBackPressedDispatcher.onBackPressed()
        idle()
    }

    /**
     * Runs main-looper tasks that fall due within the next 20 ms of the paused clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /**
     * The deadline is wall-clock time, not looper time, because background work advances on its
     * own. Each round idles the looper and then sleeps 20 ms, so the default 15000 ms allows
     * roughly 750 rounds. On timeout, check throws IllegalStateException. A condition that is
     * already true returns without idling.
     */
    private fun waitFor(timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(20)
        }
    }

    /**
     * Returns null when no scene with this id is stored for the serial.
     */
    private fun stored(id: String): SceneEntity? = runBlocking { accessoryManager.getScene(serial, id) }

    /**
     * Throws if the scene, its pro data or its parsed definition is missing. Throws
     * NoSuchElementException if no option has the given name.
     */
    private fun storedOption(id: String, name: String) = stored(id)!!.proSceneData!!.proScene.asProScene()!!.options.first { it.name == name }

    private fun framesSent(id: String): Boolean {
        // If nothing has been built yet, no frames can have been sent.
        val built = stored(id)?.proSceneData?.builtScene.asGeneratedProScene() ?: return false
        // Requires the light's current id to match and its frame count to equal the built scene's.
        // For example, a built scene with 3 sceneDatas needs sceneSetCount() == 3.
        return light.lightState()["id"] == id && light.sceneSetCount() == built.sceneDatas.size
    }

    /**
     * Converts hex strings to ARGB ints so they compare with colours parsed elsewhere. A malformed
     * string throws.
     */
    private fun colors(vararg hex: String) = hex.map { Color.parseColor(it) }

    // Job 1 + 2: listed with icons and colours; a tapped scene is generated and sent; the list
    // marks it from the next poll; the screen closes when the light goes.
    @Test
    fun listShowsTheScenesSendsATappedOneFollowsPollingAndClosesOnDisconnect() {
        val list = open()
        val scenes = list.sceneListData.value!!
        // Exact equality, so nothing beyond the supported templates is listed when no scenes are
        // seeded.
        assertEquals(SUPPORTED_JS_SCENES, scenes.map { it.id })
        // No scene is selected until one is tapped.
        assertTrue(scenes.all { it.icon!!.startsWith("<svg") && it.colorList.size >= 2 && !it.isSelected })
        val comet = scenes.first { it.id == JS_SCENE_COMET_ID }
        assertEquals(colors("#FF0000", "#0000FF", "#000000").map { SceneColor.fromInt(it) }, comet.colorList)

        list.onSceneSelected(comet)
        waitFor { framesSent(JS_SCENE_COMET_ID) }
        // the stored definition stays a scene with its options
        assertTrue(stored(JS_SCENE_COMET_ID)!!.proSceneData!!.proScene.asProScene()!!.options.isNotEmpty())
        // singleOrNull makes this pass only when exactly one scene is selected and it is the
        // comet.
        waitFor { list.sceneListData.value!!.singleOrNull { it.isSelected }?.id == JS_SCENE_COMET_ID }

        light.stop()
        // Losing the light alone must make the activity finish.
        waitFor { controller.get().isFinishing }
    }

    // Job 3: add from a template (opens its editor), reorder by drag, remove by swipe.
    @Test
    fun addFromTemplateReorderAndRemove() {
        val list = open()
        list.navigateToAddProScene(list.sceneTemplateData.value!!.first { it.id == JS_SCENE_STARGAZER_ID })
        val editor = vm<EditProSceneVM>(screen<EditProSceneFragment>())
        // The empty observers keep these LiveData values current while no view reads them.
        editor.sceneTemplateId.observeForever { }
        editor.sceneId.observeForever { }
        waitFor { editor.sceneTemplateId.value == JS_SCENE_STARGAZER_ID }
        // The id is assigned by the editor, so it is read here rather than chosen by the test.
        val newId = editor.sceneId.value!!
        back()
        screen<ProSceneListFragment>()
        // Leaving the editor stores the scene, and it is appended at the end of the list.
        waitFor { list.sceneListData.value!!.lastOrNull()?.id == newId }

        // drag the new scene (list position 14, after the leading slot) to the top
        list.swapSections(ItemPosition(14, newId), ItemPosition(1, SUPPORTED_JS_SCENES[0]))
        // Waits until the new order is persisted, shown by the new scene having the lowest order
        // value.
        waitFor { runBlocking { accessoryManager.getScenes(serial) }.minByOrNull { it.order }?.sceneId == newId }
        assertEquals(newId, list.sceneListData.value!!.first().id)

        // After the move, the first item is the new scene.
        list.removeItem(list.sceneListData.value!!.first())
        waitFor { stored(newId) == null && list.sceneListData.value!!.none { it.id == newId } }
        assertEquals(SUPPORTED_JS_SCENES, list.sceneListData.value!!.map { it.id })
    }

    // Job 4: each kind of option, the colour pickers, stored on leaving, activate, reset, remove.
    @Test
    fun editorChangesOptionsStoresActivatesResetsAndRemoves() {
        // The seed stores "my-comet" from the comet template before the list loads, so it appears
        // as its own entry.
        val list = open { accessoryManager.storeNewProScene(serial, "my-comet", JS_SCENE_COMET_ID) }
        list.navigateToEditScene(list.sceneListData.value!!.first { it.id == JS_SCENE_STARGAZER_ID })
        var fragment = screen<EditProSceneFragment>()
        var editor = vm<EditProSceneVM>(fragment)
        editor.sceneId.observeForever { }
        waitFor { editor.sceneOptions.value != null }
        // single() asserts the stargazer scene has exactly one integer option.
        val stars = editor.sceneOptions.value!!.filterIsInstance<ProSceneIntegerOptionUiData>().single()
        editor.onOptionUpdated(stars.copy(value = 25))
        // Changes are stored on leaving the editor, so the stored default is only checked after
        // going back.
        idle()
        back()
        waitFor { (storedOption(JS_SCENE_STARGAZER_ID, "numStars") as ProSceneOption.ProSceneIntegerOption).default == 25 }

        list.sceneListData.value!!.first { it.id == "my-comet" }.let { list.navigateToEditScene(it) }
        fragment = screen()
        editor = vm(fragment)
        editor.sceneId.observeForever { }
        // The view model belongs to a new fragment, so the wait covers it loading the seeded
        // scene, not the stargazer.
        waitFor { editor.sceneId.value == "my-comet" && editor.sceneOptions.value != null }
        // Re-reads the current value on every call, so each check sees the latest options.
        fun options() = editor.sceneOptions.value!!
        editor.onOptionUpdated(options().filterIsInstance<ProSceneEnumOptionUiData>().first { it.name == "speed" }.copy(value = 3))

        // single colour: the picker opens for the background and its Done hands back the colour
        val background = options().filterIsInstance<ProSceneColorOptionUiData>().single()
        // The callback receives the colour chosen in the picker and applies it to the background
        // option.
        editor.openEditColor(OpenSceneEditColorSettings.EditProSceneColor("Comet", Color.parseColor(background.value)) {
            editor.onColorUpdated(background, it)
        })
        idle()
        // The picker is found by the tag it is shown with, which is its class's qualified name.
        val single = fragment.childFragmentManager.findFragmentByTag(ProSceneSingleColorSettingsDialogFragment::class.qualifiedName)!!
        vm<ProSceneSingleColorSettingsVM>(single).run {
            onBrightnessChanged(100)
            // The check further down expects the background to come back as Color.GREEN.
            onGradientColorChanged(floatArrayOf(120f, 1f, 1f))
            onDoneClicked()
        }
        // colour list: the picker adds a colour; closing it hands back the list
        val list0 = options().filterIsInstance<ProSceneColorListOptionUiData>().single()
        // The picker starts from the option's current colours.
        editor.openEditColor(OpenSceneEditColorSettings.AddProSceneColor("Comet", list0.value.map { Color.parseColor(it) }) {
            editor.onColorListUpdated(list0, it)
        })
        idle()
        val listPicker = fragment.childFragmentManager.findFragmentByTag(ProSceneColorListSettingsDialogFragment::class.qualifiedName)
            as ProSceneColorListSettingsDialogFragment
        // The option starts with two colours (the reset below restores two), so a size of 3 means
        // the picker has added one.
        waitFor { vm<ProSceneColorListSettingsVM>(listPicker).sceneColors.value?.size == 3 }
        // Dismissing the picker is what hands the list back to the editor's callback.
        listPicker.dismiss()
        // Both pickers' results must reach the editor before it is activated.
        waitFor {
            options().filterIsInstance<ProSceneColorListOptionUiData>().single().value.size == 3 &&
                options().filterIsInstance<ProSceneColorOptionUiData>().single().value.let { Color.parseColor(it) } == Color.GREEN
        }

        editor.activateScene()
        waitFor { framesSent("my-comet") }
        val sent = stored("my-comet")!!.proSceneData!!.proScene.asProScene()!!
        // The stored scene carries the edited values: speed 3 and three colours.
        assertEquals(3, (sent.options.first { it.name == "speed" } as ProSceneOption.ProSceneEnumOption).default)
        assertEquals(3, (sent.options.first { it.name == "colors" } as ProSceneOption.ProSceneColorListOption).default.size)

        editor.resetSceneSetting()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Defaults return: speed 2 and the two template colours.
        waitFor { options().filterIsInstance<ProSceneEnumOptionUiData>().first { it.name == "speed" }.value == 2 }
        assertEquals(colors("#FF0000", "#0000FF"), options().filterIsInstance<ProSceneColorListOptionUiData>().single().value.map { Color.parseColor(it) })

        editor.removeScene()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        screen<ProSceneListFragment>()
        waitFor { stored("my-comet") == null && list.sceneListData.value!!.none { it.id == "my-comet" } }
    }

    // Job 5: no Done for an empty prompt; the prompt's colours and speed come back into the
    // editor, are stored and the scene is sent. A failed request publishes nothing.
    @Test
    fun aiPromptBecomesTheScenesColoursAndSpeed() {
        ai = AiColourService.start(0)
        // The service URL is set before any screen opens.
        System.setProperty(ArtificialIntelligenceSceneConnector.SERVICE_URL_PROPERTY, ai.url())
        val list = open()
        list.navigateToEditScene(list.sceneListData.value!!.first { it.id == JS_SCENE_DYNAMIC_ID })
        val editFragment = screen<EditProSceneFragment>()
        val editor = vm<EditProSceneVM>(editFragment)
        waitFor { editor.sceneOptions.value != null }
        // the edit icon of the "AI scene" row
        compose.onNode(hasClickAction() and hasAnySibling(hasText("AI scene"))).performClick()
        val aiVm = vm<AiGenerationVM>(screen<AiGenerationFragment>())

        aiVm.updateAiRequestName("   ")
        // A whitespace-only prompt counts as empty and offers no Done.
        compose.onNodeWithText("Done").assertDoesNotExist()
        aiVm.updateAiRequestName("a lively party by the ocean at sunset")
        compose.onNodeWithText("Done").performClick()

        // Done leads back to the editor.
        screen<EditProSceneFragment>()
        val expected = colors("#006994", "#00CED1", "#FF4500", "#FF8C00", "#8B008B")
        waitFor { framesSent(JS_SCENE_DYNAMIC_ID) }
        val scene = stored(JS_SCENE_DYNAMIC_ID)!!.proSceneData!!.proScene.asProScene()!!
        assertEquals(expected, (scene.options.first { it.name == "colors" } as ProSceneOption.ProSceneColorListOption).default.map { Color.parseColor(it) })
        // The prompt's speed is stored as 100 in transition_speed.
        assertEquals(100, (scene.options.first { it.name == "transition_speed" } as ProSceneOption.ProSceneEnumOption).default)
        // The generated colours also reach the open editor, not just storage.
        assertEquals(expected, editor.sceneOptions.value!!.filterIsInstance<ProSceneColorListOptionUiData>().single().value.map { Color.parseColor(it) })

        // the service is gone: the use case swallows the failure and no scene reaches the editor
        ai.stop()
        // A fresh connector, separate from the one the screens used.
        val connector = ArtificialIntelligenceSceneConnector()
        // The request must not throw even though the service is stopped.
        runBlocking { AiGenerationUseCase(connector).sendRequest("blue") }
        // withTimeoutOrNull returns null when nothing is emitted within 500 ms.
        assertNull(runBlocking { withTimeoutOrNull(500) { connector.sceneUpdated.first() } })
    }
}
