package com.valtenia.android.controlcenter.ui.accessorysettings

// DRAFT (not yet compiled: the classes it uses were still in tools/not-built.txt when written).
// Jobs 1, 2, 4, 5 of issue 8, from the accessory settings screen against the light stand-in.

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.valtenia.android.controlcenter.App
import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.models.wrapper.ILightAccessory
import com.valtenia.android.controlcenter.stubs.light.LightStandIn
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.AccessorySettingsFragment
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsItemClickType
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsProgress
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsRemoveControlProgress
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiData
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiDataType
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AccessorySettingsScreenTest {

    private val lights = mutableListOf<LightStandIn>()

    @After
    fun stopLights() = lights.forEach { it.stop() }

    /** The app's own AccessoryManager singleton, taken from the running Hilt component. */
    private fun accessoryManager(): AccessoryManager {
        val component = (ApplicationProvider.getApplicationContext<App>() as GeneratedComponentManager<*>).generatedComponent()
        val field = component.javaClass.getDeclaredField("accessoryManagerProvider").apply { isAccessible = true }
        return (field.get(component) as Provider<*>).get() as AccessoryManager
    }

    /** Registers the stand-in as discovery and the first poll do, then opens its settings screen. */
    private fun open(options: LightStandIn.Options): Pair<LightStandIn, AccessorySettingsFragment> {
        val light = LightStandIn.start(options).also { lights += it }
        val manager = accessoryManager()
        val model: AccessoryModel = runBlocking(Dispatchers.IO) {
            val accessory = manager.getAccessory(light.address())
            accessory.getAccessoryInfoKt().also { info ->
                manager.updateAccessory(info)
                (accessory as ILightAccessory).getLights(info).forEach { manager.insertLight(it) }
            }
        }
        val intent = Intent(ApplicationProvider.getApplicationContext(), AccessorySettingsActivity::class.java)
            .putExtra("arg_accessory", model)
        val activity = Robolectric.buildActivity(AccessorySettingsActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AccessorySettingsFragment>().single()
        waitFor { fragment.viewModel.accessorySettingsData.value != null }
        return light to fragment
    }

    private fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun AccessorySettingsFragment.rows() = viewModel.accessorySettingsData.value.orEmpty()

    private fun AccessorySettingsUiData.title(): String? = when (val t = type) {
        is AccessorySettingsUiDataType.TextWithSubTitleAndDescription -> t.title
        is AccessorySettingsUiDataType.TextWithArrow -> t.title
        is AccessorySettingsUiDataType.TextWithEditName -> t.title
        is AccessorySettingsUiDataType.TextWithNotification -> t.title
        is AccessorySettingsUiDataType.GroupHeader -> t.title
        is AccessorySettingsUiDataType.WifiBrightnessSlider -> t.title
        is AccessorySettingsUiDataType.BrightnessSlider -> t.title
        else -> null
    }

    private fun AccessorySettingsFragment.row(click: AccessorySettingsItemClickType) = rows().first { it.clickType == click }

    // Job 1: the rows per board, live refresh, "can't connect" when the light stops answering.
    @Test
    fun listShowsTheBoardsRowsAndReportsALostLight() {
        val (_, battery) = open(LightStandIn.Options().board(202).serial("SN-BAT").name("Battery"))
        assertTrue(battery.rows().any { it.clickType == AccessorySettingsItemClickType.Battery })
        assertTrue(battery.rows().any { it.title() == "Battery level" })

        val (light, plain) = open(LightStandIn.Options().board(53).serial("SN-53").name("Desk"))
        val titles = plain.rows().mapNotNull { it.title() }
        assertTrue(titles.containsAll(listOf("Name", "Power-on behavior", "Identify accessory", "Firmware version", "Serial number", "IP address")))
        assertTrue(plain.rows().none { it.clickType == AccessorySettingsItemClickType.Battery })

        light.stop()
        waitFor { plain.viewModel.accessorySettingsProgress.value is AccessorySettingsProgress.CantConnect }
    }

    // Job 2: rename, identify, hide/unhide.
    @Test
    fun renameIdentifyAndHideReachTheLightAndTheList() {
        val (light, screen) = open(LightStandIn.Options().board(53).serial("SN-R").name("Old"))
        val nameRow = screen.row(AccessorySettingsItemClickType.EditName)
        screen.viewModel.onItemClick(nameRow.copy(type = (nameRow.type as AccessorySettingsUiDataType.TextWithEditName).copy(name = "New")))
        waitFor { light.displayName() == "New" }

        screen.viewModel.onItemClick(screen.row(AccessorySettingsItemClickType.AccessoryIdentify))
        waitFor { light.identifyCount() == 1 }

        screen.viewModel.onItemClick(screen.row(AccessorySettingsItemClickType.HideAccessory))
        waitFor { screen.row(AccessorySettingsItemClickType.HideAccessory).title() == "Unhide this accessory" }
    }

    // Job 4: pair (started, then paired), unpair.
    @Test
    fun remoteControlPairsAndUnpairs() {
        val (light, screen) = open(LightStandIn.Options().board(210).serial("SN-RC").name("Neo"))
        screen.viewModel.onItemClick(screen.row(AccessorySettingsItemClickType.PairRemoteControl))
        waitFor { screen.viewModel.accessorySettingsRemoveControlProgress.value is AccessorySettingsRemoveControlProgress.Paired }
        assertTrue(light.isPaired())

        waitFor { screen.rows().any { it.clickType == AccessorySettingsItemClickType.UnpairRemoteControl } }
        screen.viewModel.onItemClick(screen.row(AccessorySettingsItemClickType.UnpairRemoteControl))
        waitFor { screen.viewModel.accessorySettingsRemoveControlProgress.value is AccessorySettingsRemoveControlProgress.Unpaired }
        assertTrue(!light.isPaired())
    }

    // Job 5: remote auto-lux and Wi-Fi LED brightness written to the light's settings.
    @Test
    fun slidersWriteTheLightsSettings() {
        val (light, screen) = open(LightStandIn.Options().board(210).serial("SN-SL").name("Neo"))
        screen.viewModel.onAutoBrightnessChanged(600)
        screen.viewModel.onWifiBrightnessChanged(40)
        fun lux() = ((light.settingsState()["remoteControl"] as Map<*, *>)["autoMode"] as Map<*, *>)["targetLuxValue"]
        fun wifi() = ((light.settingsState()["ledIndicator"] as Map<*, *>)["wifi"] as Map<*, *>)["brightness"]
        waitFor { (lux() as Number).toInt() == 600 && (wifi() as Number).toInt() == 40 }
        assertEquals(40, screen.rows().first { it.type is AccessorySettingsUiDataType.WifiBrightnessSlider }.wifiBrightness)
    }
}
