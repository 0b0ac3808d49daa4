package com.valtenia.android.controlcenter.ui.colorsettings

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.valtenia.android.controlcenter.App
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.appSingleton
import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.PrefManager
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.core.database.entity.SceneElementEntity
import com.valtenia.android.controlcenter.core.database.entity.SceneEntity
import com.valtenia.android.controlcenter.models.wrapper.ILightAccessory
import com.valtenia.android.controlcenter.stubs.light.LightStandIn
import com.valtenia.android.controlcenter.ui.colorsettings.common.ColorSettingsVM
import com.valtenia.android.controlcenter.ui.colorsettings.light.LightColorSettingsDialogFragment
import com.valtenia.android.controlcenter.ui.colorsettings.light.LightColorSettingsVM
import com.valtenia.android.controlcenter.ui.colorsettings.pro.ProSceneColorListSettingsDialogFragment
import com.valtenia.android.controlcenter.ui.colorsettings.pro.ProSceneColorListSettingsVM
import com.valtenia.android.controlcenter.ui.colorsettings.pro.ProSceneSingleColorSettingsDialogFragment
import com.valtenia.android.controlcenter.ui.colorsettings.pro.ProSceneSingleColorSettingsVM
import com.valtenia.android.controlcenter.ui.colorsettings.scene.SceneColorSettingsDialogFragment
import com.valtenia.android.controlcenter.ui.colorsettings.scene.SceneColorSettingsVM
import com.valtenia.android.controlcenter.ui.controlbehavior.ControlBehaviorActivity
import com.valtenia.android.controlcenter.ui.controlbehavior.ControlBehaviorFragment
import com.valtenia.android.controlcenter.ui.controlcenter.ControlCenterActivity
import com.valtenia.android.controlcenter.ui.controlcenter.ControlCenterFragment
import com.valtenia.android.controlcenter.ui.controlcenter.ControlModelListManager
import com.valtenia.android.controlcenter.ui.controlcenter.list.UpdateLighting
import com.valtenia.android.controlcenter.ui.faves.FaveType
import com.valtenia.android.controlcenter.ui.faves.FaveView
import com.valtenia.android.controlcenter.ui.faves.FavesView
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneActivity
import com.valtenia.android.controlcenter.ui.proscenes.edit.EditProSceneFragment
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneArgs
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneNavigation
import com.valtenia.android.controlcenter.ui.scenes.edit.OpenSceneEditColorSettings
import com.valtenia.android.controlcenter.ui.proscenes.list.ProSceneListFragmentDirections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The colour dialogs opened from their screens (Control Center, Power-on behaviour, the scene
 * and pro-scene editors) inside the real App, against the light stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ColorSettingsDialogsTest {

    private val lights = mutableListOf<LightStandIn>()

    @After
    fun stopLights() = lights.forEach { it.stop() }

    private fun waitFor(condition: () -> Boolean) {
        // The main looper's clock moves on too, so throttles and debounces fire.
        val end = System.currentTimeMillis() + 30_000
        do {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        } while (!condition())
    }

    /** A colour light stand-in, registered as discovery and the first poll do. */
    private fun knownLight(serial: String): Pair<LightStandIn, AccessoryModel> {
        val light = LightStandIn.start(LightStandIn.Options().board(70).serial(serial).name(serial)).also { lights += it }
        val manager = appSingleton<AccessoryManager>("accessoryManagerProvider")
        val model = runBlocking(Dispatchers.IO) {
            val accessory = manager.getAccessory(light.address())
            accessory.getAccessoryInfoKt().also { info ->
                manager.updateAccessory(info)
                (accessory as ILightAccessory).getLights(info).forEach { manager.insertLight(it) }
            }
        }
        return light to model
    }

    private inline fun <reified D : DialogFragment> Fragment.openedDialog(): D {
        waitFor { childFragmentManager.findFragmentByTag(D::class.qualifiedName)?.isResumed == true }
        return childFragmentManager.findFragmentByTag(D::class.qualifiedName) as D
    }

    private inline fun <reified VM : ColorSettingsVM> DialogFragment.vm(): VM = ViewModelProvider(this)[VM::class.java]

    private fun DialogFragment.view(id: Int): View = requireView().findViewById(id)

    private fun FavesView.slots() = (0 until childCount).map { getChildAt(it) as FaveView }

    private fun hue(state: Map<String, Any>) = (state["hue"] as? Number)?.toFloat()

    /** The pro-scene editor screen for [args], reached from the pro-scene list as the program does. */
    private fun proSceneEditor(args: EditSceneArgs): EditProSceneFragment {
        val activity = Robolectric.buildActivity(ProSceneActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ProSceneActivity::class.java).putExtra("arg_serial_number", args.serialNumber)
        ).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        host.navController.navigate(ProSceneListFragmentDirections.toEditProSceneFragment(args))
        lateinit var found: EditProSceneFragment
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? EditProSceneFragment)?.also { found = it }?.isResumed == true }
        return found
    }

    // Job 1: from a Control Center row, the wheel, the whites and the brightness slider change the
    // light and, with linked controls, the other colour light too, also over the scene they show.
    @Test
    fun lightColourChangesTheLightAndItsLinkedLightsLive() {
        val (main, _) = knownLight("SN-MAIN")
        val (linked, _) = knownLight("SN-LINKED")
        appSingleton<PrefManager>("prefManagerProvider").isLinkControls = true
        val activity = Robolectric.buildActivity(ControlCenterActivity::class.java).setup().get()
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<ControlCenterFragment>().single()
        val list = appSingleton<ControlModelListManager>("controlModelListManagerProvider")
        waitFor { list.controlModelList.value.size == 2 }
        fun mainControl() = list.controlModelList.value.first { it.controlModel.accessoryModel.serialNumber == "SN-MAIN" }.controlModel

        // Both lights show the scene "Rainbow", picked in the main light's row.
        val rainbow = runBlocking(Dispatchers.IO) { appSingleton<AccessoryManager>("accessoryManagerProvider").getScenes("SN-MAIN") }
            .first { it.name == "Rainbow" }
        screen.viewModel.updateLighting(UpdateLighting.SelectFavouriteScene(mainControl(), rainbow.sceneId))
        waitFor { listOf(main, linked).all { it.lightState()["name"] == "Rainbow" } && mainControl().light.sceneLight != null }

        screen.viewModel.openColorSettings(mainControl())
        val dialog = screen.openedDialog<LightColorSettingsDialogFragment>()
        val vm = dialog.vm<LightColorSettingsVM>()
        // The wheel reports the colour it opens on: the lights leave the scene for that colour.
        waitFor { listOf(main, linked).none { it.lightState().containsKey("id") } }

        vm.onGradientColorChanged(floatArrayOf(240f, 0.5f, 1f))
        vm.onBrightnessChanged(30)
        waitFor {
            listOf(main, linked).all { hue(it.lightState()) == 240f && (it.lightState()["brightness"] as Number).toInt() == 30 }
        }
        assertEquals(50, (linked.lightState()["saturation"] as Number).toInt())

        // The whites: the switch turns the picker to its white gradient; a white point goes out the same way.
        dialog.view(R.id.scPickerType).performClick()
        waitFor { vm.changePickerType.value == com.valtenia.android.controlcenter.shared.ui.views.ColorPickerView.ColorPickerType.White }
        vm.onGradientColorChanged(floatArrayOf(30f, 0.2f, 1f))
        waitFor { listOf(main, linked).all { hue(it.lightState()) == 30f } }

        dialog.view(R.id.tvDone).performClick()
        waitFor { screen.childFragmentManager.findFragmentByTag(LightColorSettingsDialogFragment::class.qualifiedName) == null }

        // Picking "Rainbow" again shows it (a user's tap comes later than the app's repeat of a change).
        Thread.sleep(600)
        screen.viewModel.updateLighting(UpdateLighting.SelectFavouriteScene(mainControl(), rainbow.sceneId))
        waitFor { listOf(main, linked).all { it.lightState()["name"] == "Rainbow" } }
    }

    // Job 2: from Power-on behaviour, the picked colour is written to the light's power-on settings.
    @Test
    fun powerOnColourIsWrittenToTheLightsSettings() {
        val (light, model) = knownLight("SN-P")
        val intent = Intent(ApplicationProvider.getApplicationContext(), ControlBehaviorActivity::class.java)
            .putExtra("arg_accessory", model)
        val activity = Robolectric.buildActivity(ControlBehaviorActivity::class.java, intent).setup().get()
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<ControlBehaviorFragment>().single()
        lateinit var dialog: LightColorSettingsDialogFragment
        waitFor {
            screen.viewModel.onSelectedColorClicked()
            shadowOf(Looper.getMainLooper()).idle()
            (screen.childFragmentManager.findFragmentByTag(LightColorSettingsDialogFragment::class.qualifiedName) as? LightColorSettingsDialogFragment)
                ?.also { dialog = it }?.isResumed == true
        }

        // It opens on the light's power-on colour, and a touch on the wheel keeps that brightness.
        val vm = dialog.vm<LightColorSettingsVM>()
        assertEquals(228f, vm.updateColorPicker.value!![0], 0.5f)
        vm.onGradientColorChanged(floatArrayOf(200f, 0.4f, 1f))
        waitFor {
            val settings = light.settingsState()
            (settings["powerOnHue"] as? Number)?.toFloat() == 200f && (settings["powerOnSaturation"] as? Number)?.toInt() == 40
        }
        assertEquals(20, (light.settingsState()["powerOnBrightness"] as Number).toInt())
    }

    // Job 3: the favourites strip: add, apply, long-press then remove with confirmation, reorder;
    // kept per accessory.
    @Test
    fun favouritesAreAddedAppliedRemovedReorderedAndKeptPerAccessory() {
        val (light, _) = knownLight("SN-F")
        val activity = Robolectric.buildActivity(ControlCenterActivity::class.java).setup().get()
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<ControlCenterFragment>().single()
        val list = appSingleton<ControlModelListManager>("controlModelListManagerProvider")
        waitFor { list.controlModelList.value.isNotEmpty() }
        fun open(): LightColorSettingsDialogFragment {
            screen.viewModel.openColorSettings(list.controlModelList.value.single().controlModel)
            return screen.openedDialog()
        }
        var dialog = open()
        val vm = dialog.vm<LightColorSettingsVM>()
        val faves = dialog.view(R.id.vFaves) as FavesView
        fun tap(type: FaveType, index: Int = 0) = shadowOf(Looper.getMainLooper()).idle().let { faves }.slots().filter { it.fave.type == type }[index].performClick()

        waitFor { vm.updateFavorites.value != null }
        val given = faves.favoriteColors
        for (color in listOf(Color.RED, Color.GREEN, Color.BLUE)) {
            vm.onSetColor(color)
            waitFor { faves.slots().any { it.fave.type == FaveType.ADD } }
            tap(FaveType.ADD)
            waitFor { faves.favoriteColors == given + (listOf(Color.RED, Color.GREEN, Color.BLUE).takeWhile { it != color } + color) }
        }

        // Apply: the tapped favourite goes to the light.
        tap(FaveType.COLOR, given.size + 1)
        waitFor { hue(light.lightState()) == 120f }

        // Remove: long press, the red one's badge, then the confirmation (cancel keeps, remove removes).
        faves.slots()[given.size].performLongClick()
        for (button in listOf(R.id.cancel, R.id.remove)) {
            waitFor { faves.slots()[given.size].tapBadge(); ShadowDialog.getLatestDialog()?.isShowing == true }
            ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(given.size + if (button == R.id.cancel) 3 else 2, vm.updateFavorites.value!!.size)
        }
        assertEquals(given + listOf(Color.GREEN, Color.BLUE), faves.favoriteColors)
        // Reorder (what the strip reports after a drag), then it is there again when the dialog reopens.
        vm.onFaveListOrderChanged(given + listOf(Color.BLUE, Color.GREEN))
        dialog.view(R.id.tvDone).performClick()
        waitFor { !dialog.isAdded }
        dialog = open()
        val reopened = dialog.view(R.id.vFaves) as FavesView
        waitFor { reopened.favoriteColors == given + listOf(Color.BLUE, Color.GREEN) }
        assertEquals(listOf("SN-F"), appSingleton<PrefManager>("prefManagerProvider").favorites.map { it.accessorySerialNumber })
    }

    /** A finger tap on the remove badge at the top right of the circle. */
    private fun FaveView.tapBadge() {
        val r = FaveView::class.java.getDeclaredMethod("getCircleRadius").apply { isAccessible = true }.invoke(this) as Float
        val x = width / 2f + r * 0.7f
        val y = height / 2f - r * 0.7f
        val t = android.os.SystemClock.uptimeMillis()
        dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    // Job 4: the scene editor's colour dialog edits, adds, removes (confirmed) and reorders colours,
    // previews them on the light, and on close stores the scene and applies it again.
    @Test
    fun sceneColoursAreEditedPreviewedAndStoredOnClose() {
        val (light, _) = knownLight("SN-S")
        val manager = appSingleton<AccessoryManager>("accessoryManagerProvider")
        val element = SceneElementEntity(hue = 0f, saturation = 100f, brightness = 100f, duration = 2000, transition = 500)
        runBlocking(Dispatchers.IO) {
            manager.storeScene(SceneEntity("SN-S", "s1", "Mine", numberOfSceneElements = 2,
                sceneElementList = listOf(element, element.copy(hue = 120f)), order = 99))
        }
        // The light shows the scene, picked in its Control Center row.
        val control = Robolectric.buildActivity(ControlCenterActivity::class.java).setup().get()
            .supportFragmentManager.fragments.filterIsInstance<ControlCenterFragment>().single()
        val list = appSingleton<ControlModelListManager>("controlModelListManagerProvider")
        waitFor { list.controlModelList.value.isNotEmpty() }
        control.viewModel.updateLighting(UpdateLighting.SelectFavouriteScene(list.controlModelList.value.single().controlModel, "s1"))
        waitFor { light.lightState()["id"] == "s1" && list.controlModelList.value.single().controlModel.light.sceneLight != null }
        val args = EditSceneArgs("SN-S", "s1", EditSceneArgs.Type.EDIT)
        // The scene editor's own screen does not start here (its list fails to compose, see the report),
        // so the dialog is opened by the program's navigation on the pro-scene editor's screen.
        val editor = proSceneEditor(args)
        editor.sceneNavigation.toEditColor(editor.childFragmentManager,
            EditSceneNavigation.ColorPicker(args, OpenSceneEditColorSettings.EditColor("Mine", listOf(Color.RED, Color.GREEN), 1)))
        val dialog = editor.openedDialog<SceneColorSettingsDialogFragment>()
        val vm = dialog.vm<SceneColorSettingsVM>()

        // Edit the selected colour: written into its slot and previewed on the light.
        vm.onGradientColorChanged(floatArrayOf(240f, 1f, 1f))
        waitFor { vm.sceneColors.value == listOf(Color.RED, Color.BLUE) && hue(light.lightState()) == 240f }

        // Add (the new colour is selected), reorder, remove after confirming.
        val strip = dialog.view(R.id.vSceneColorFaves) as FavesView
        strip.slots().first { it.fave.type == FaveType.ADD }.performClick()
        waitFor { vm.sceneColors.value?.size == 3 && vm.position.value == 2 }
        vm.onSceneColorListOrderChanged(listOf(Color.BLUE, Color.RED, Color.BLUE))
        vm.onRemoveSceneColorClicked(0)
        waitFor { vm.sceneColors.value == listOf(Color.RED, Color.BLUE) }

        // Closing stores the scene and shows it on the light again, with the stored colours.
        dialog.requireDialog().findViewById<View>(R.id.tvBack).performClick()
        waitFor { light.lightState()["id"] == "s1" && (light.lightState()["scene"] as List<*>).map { hue(it as Map<String, Any>) } == listOf(0f, 240f) }
        val stored = runBlocking(Dispatchers.IO) { manager.getScene("SN-S", "s1") }!!
        assertEquals(listOf(0f, 240f), stored.sceneElementList.map { it.hue })
        assertEquals(2000, stored.sceneElementList.last().duration)
    }

    // Job 5: the pro-scene editor's colour list and single colour dialogs hand the picked colours back
    // through the option's callback.
    @Test
    fun proSceneColoursGoBackThroughTheirCallbacks() {
        knownLight("SN-PRO")
        val editor = proSceneEditor(EditSceneArgs("SN-PRO", "p1", EditSceneArgs.Type.EDIT))

        var list: List<Int>? = null
        editor.viewModel.openEditColor(OpenSceneEditColorSettings.AddProSceneColor("Fire", listOf(Color.RED)) { list = it })
        val listDialog = editor.openedDialog<ProSceneColorListSettingsDialogFragment>()
        val listVm = listDialog.vm<ProSceneColorListSettingsVM>()
        // Adding starts with the first favourite or the default blue, selected; the wheel changes that new colour.
        waitFor { listVm.sceneColors.value?.size == 2 && listVm.position.value == 1 }
        listVm.onBrightnessChanged(100)
        listVm.onGradientColorChanged(floatArrayOf(60f, 1f, 1f))
        waitFor { listVm.sceneColors.value?.last() == Color.YELLOW }
        listDialog.requireDialog().findViewById<View>(R.id.tvBack).performClick()
        waitFor { list != null }
        assertEquals(listOf(Color.RED, Color.YELLOW), list)

        var single: Int? = null
        editor.viewModel.openEditColor(OpenSceneEditColorSettings.EditProSceneColor("Fire", Color.GREEN) { single = it })
        val singleDialog = editor.openedDialog<ProSceneSingleColorSettingsDialogFragment>()
        // Opens on the option's colour.
        assertEquals(100, singleDialog.vm<ProSceneSingleColorSettingsVM>().updateBrightnessProgress.value)
        singleDialog.vm<ProSceneSingleColorSettingsVM>().onBrightnessChanged(0)
        singleDialog.view(R.id.tvDone).performClick()
        waitFor { single != null }
        // Brightness never goes below 3 %, so the colour is never black.
        val hsv = FloatArray(3).also { Color.colorToHSV(single!!, it) }
        assertEquals(120f, hsv[0], 0.5f)
        assertEquals(0.03f, hsv[2], 0.01f)
    }
}
