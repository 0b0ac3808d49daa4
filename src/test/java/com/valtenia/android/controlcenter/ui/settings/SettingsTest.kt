/*
 * Runs SettingsActivity under Robolectric with the App's real component, and points the app's
 * soft-AP probe at a LightStandIn light. Wi-Fi, connectivity and location come from Robolectric's
 * shadowed services. Each test opens the activity through open, acts on its views and dialogs, and
 * pumps the main looper through idle or waitUntil so that posted work and the light's answers are
 * handled. Dialogs are looked up in the SettingsFragment's child fragment manager. A network join
 * is simulated by setting the Wi-Fi connection info and calling onAvailable on every registered
 * network callback. Results are checked both on screen and in what the light reports: identify
 * count, SSID and accessory-info requests.
 */
package com.valtenia.android.controlcenter.ui.settings

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.Switch
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.scan
import com.valtenia.android.controlcenter.vendorElement
import com.valtenia.android.controlcenter.core.PrefManager
import com.valtenia.android.controlcenter.core.database.DatabaseManager
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.models.InformationElementModel
import com.valtenia.android.controlcenter.observers.WifiNetworkObserver
import com.valtenia.android.controlcenter.stubs.light.LightStandIn
import com.valtenia.android.controlcenter.ui.dialogs.accessorypicker.NewAccessoryPickerDialogFragment
import com.valtenia.android.controlcenter.ui.dialogs.wificonfiguration.WiFiConfigurationDialogFragment
import com.valtenia.android.controlcenter.ui.help.HelpActivity
import com.valtenia.android.controlcenter.utils.InternetUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo

/**
 * The Settings screen and the onboarding of a new light, driven from SettingsActivity through the
 * real App component, against the light stand-in and Robolectric's Wi-Fi, connectivity and
 * location services.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * The system services below come from this application, so the shadows the tests configure are
     * the ones the activity sees.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val wifiManager = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val connectivityManager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private lateinit var light: LightStandIn
    /**
     * Null until open runs; tearDown and the permission test rely on that to avoid tearing down an
     * activity twice.
     */
    private var controller: ActivityController<SettingsActivity>? = null

    @Before
    fun setUp() {
        // The last Wi-Fi event is process-wide; each test starts with none.
        WifiNetworkObserver.wifiStateFlow.value = null
        // The light answers on the soft-AP address the app probes once joined to its network.
        light = LightStandIn.startForDiscovery(LightStandIn.Options().serial("SN-NEW").name("Key Light"))
        // tearDown clears this property, so the override lasts only for the test.
        System.setProperty(InternetUtils.SOFT_AP_HOST_PROPERTY, light.host())
        // Wi-Fi starts on, so only the test that turns it off sees the Wi-Fi prompt.
        @Suppress("DEPRECATION") wifiManager.setWifiEnabled(true)
        // GPS starts enabled, so location checks pass unless a test disables the providers.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    @After
    fun tearDown() {
        // The safe calls make this a no-op when no activity was opened or a test already destroyed
        // it and set controller to null.
        controller?.pause()?.stop()?.destroy()
        light.stop()
        System.clearProperty(InternetUtils.SOFT_AP_HOST_PROPERTY)
    }

    // ---------------------------------------------------------------------------------------
    // Job 1: Settings opens, Done closes it, switches persist, hidden lights come back.
    // ---------------------------------------------------------------------------------------

    @Test
    fun settingsSwitchesPersistRevealBringsHiddenLightsBackAndDoneCloses() {
        // The test builds its own DatabaseManager to insert and read accessories, and closes the
        // database at the end.
        val database = DatabaseManager(app, PrefManager(app)).appDatabase
        runBlocking {
            // The accessory is stored as hidden, so the reveal action has something to bring back.
            database.accessoryDao().insertAccessoryInRealTime(
                AccessoryModel(
                    address = "http://127.0.0.1:1", serialNumber = "SN-HIDDEN", displayName = "Hidden",
                    hide = true, wifiInfo = null, powerInfo = null, btInfo = null
                )
            )
        }
        val activity = open()

        val linkControls = activity.findViewById<Switch>(R.id.sw_link_controls)
        // The link-controls switch starts unchecked.
        assertFalse(linkControls.isChecked)
        // The click must both persist the flag through PrefManager and change the description
        // text.
        linkControls.performClick()
        idle()
        assertTrue(PrefManager(app).isLinkControls)
        assertEquals(
            app.getString(R.string.all_accessory_controls_move_in_sync),
            activity.findViewById<TextView>(R.id.tv_link_controls_description).text.toString()
        )
        // Setting isChecked fires the switch's listener just as a tap would; the switch then hides
        // itself.
        activity.findViewById<Switch>(R.id.sw_allow_logs).isChecked = true
        idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.sw_allow_logs).visibility)

        activity.findViewById<View>(R.id.tv_reveal_hidden_accessories).performClick()
        // single() also requires that exactly one accessory has this serial.
        waitUntil { runBlocking { database.accessoryDao().getAccessoryBySerialNumber("SN-HIDDEN") }.single()?.hide == false }

        activity.findViewById<View>(R.id.tv_done).performClick()
        assertTrue(activity.isFinishing)
        // Done returns no accessory: Control Center gets no result data.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        // Closes the database opened by this test's DatabaseManager.
        database.close()
    }

    // ---------------------------------------------------------------------------------------
    // Job 2: scan shows the lights in set-up mode; identify makes it blink; connect joins it.
    // ---------------------------------------------------------------------------------------

    @Test
    fun addLightScanPicksLightInSetUpModeIdentifiesAndConnects() {
        // With the permission granted, the add flow goes past the permission prompt to the scan.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Only the first result carries the vendor element; the home network has none, so the
        // picker lists just one row.
        shadowOf(wifiManager).setScanResults(
            listOf(
                scan("Elgato Key Light 7F3A", "aa:bb:cc:00:00:01", "[ESS]", 2412, vendorElement("Key Light 7F3A")),
                scan("HomeNet", "aa:bb:cc:00:00:02", "[WPA2-PSK-CCMP][ESS]", 2437, null)
            )
        )
        val activity = open()

        activity.findViewById<View>(R.id.tv_add_accessory).performClick()
        idle()
        val picker = dialog<NewAccessoryPickerDialogFragment>(activity)
        assertNotNull("the picker of lights in set-up mode opens", picker)
        val rows = picker!!.requireDialog().findViewById<RecyclerView>(R.id.rv_networks)
        // A RecyclerView binds no view holders until it is measured and laid out, so without this
        // the lookup below returns null.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
        assertEquals(1, rows.adapter!!.itemCount)
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView as CheckBox
        // The row shows the name from the vendor element, not the network's SSID.
        assertEquals("Key Light 7F3A", row.text.toString())
        // The open picker's state can be saved (the app going to the background).
        val saved = Bundle()
        // Takes the activity through the background and back while the picker is open, saving its
        // state into saved.
        controller!!.pause().stop().saveInstanceState(saved).restart().start().resume()
        idle()
        // Writing the bundle to a Parcel throws if any saved value cannot be parcelled.
        Parcel.obtain().apply { writeBundle(saved); recycle() }
        val identify = picker.requireDialog().findViewById<Button>(R.id.btn_identify)
        // Identify stays disabled until a row is checked.
        assertFalse(identify.isEnabled)
        row.performClick()
        idle()
        assertTrue(identify.isEnabled)

        identify.performClick()
        // Identifying makes the app join the light's network; joinNetwork plays the platform's
        // part so the request can reach the light.
        joinNetwork("Elgato Key Light 7F3A")
        waitUntil { light.identifyCount() == 1 }
        // The button is disabled while the identify runs and comes back once it is done.
        waitUntil { identify.isEnabled }

        picker.requireDialog().findViewById<Button>(R.id.btn_connect).performClick()
        // A second join, with network id 2, stands for the connection that Connect requests.
        joinNetwork("Elgato Key Light 7F3A", networkId = 2)
        waitUntil { dialog<WiFiConfigurationDialogFragment>(activity) != null }
        assertTrue(light.accessoryInfoRequests() >= 1)
        // The picker closes once the Wi-Fi configuration dialog takes over.
        assertNull(dialog<NewAccessoryPickerDialogFragment>(activity))
    }

    // ---------------------------------------------------------------------------------------
    // Job 3: the Wi-Fi configuration dialog sends the home network to the light.
    // ---------------------------------------------------------------------------------------

    @Test
    fun wifiConfigurationListsHomeNetworksEnablesOkByTypeSendsCredentialsAndShowsRefusal() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The phone is already on the light's own network, so the direct probe finds it.
        setConnectionInfo("Elgato Key Light 7F3A", 1)
        shadowOf(wifiManager).setScanResults(
            listOf(
                scan("Elgato Key Light 7F3A", "aa:bb:cc:00:00:01", "[ESS]", 2412, null),
                scan("HomeNet", "aa:bb:cc:00:00:02", "[WPA2-PSK-CCMP][ESS]", 2437, null),
                scan("Cafe", "aa:bb:cc:00:00:03", "[ESS]", 2462, null)
            )
        )
        val activity = open()
        activity.findViewById<View>(R.id.tv_add_accessory).performClick()
        // With the phone already on the light's network, Add goes straight to the Wi-Fi dialog and
        // no picker is shown.
        waitUntil { dialog<WiFiConfigurationDialogFragment>(activity) != null }
        val wifiDialog = dialog<WiFiConfigurationDialogFragment>(activity)!!.requireDialog()
        val networks = wifiDialog.findViewById<Spinner>(R.id.sp_networks)
        val ok = wifiDialog.findViewById<Button>(R.id.btn_ok)
        val password = wifiDialog.findViewById<EditText>(R.id.et_password)
        idle()
        // The network the phone is on (the light's own) is not offered.
        val ssids = (0 until networks.adapter.count).map { (networks.adapter.getItem(it) as InformationElementModel).ssid }
        assertEquals(setOf("HomeNet", "Cafe"), ssids.toSet())

        // HomeNet advertises WPA2-PSK, so the password row is shown.
        select(networks, ssids.indexOf("HomeNet"))
        assertEquals(View.VISIBLE, wifiDialog.findViewById<View>(R.id.rl_password).visibility)
        password.setText("1234567")
        idle()
        assertFalse("WPA needs 8 characters", ok.isEnabled)
        // Cafe advertises only ESS, an open network, so the password row is hidden.
        select(networks, ssids.indexOf("Cafe"))
        assertEquals(View.GONE, wifiDialog.findViewById<View>(R.id.rl_password).visibility)
        assertTrue("an open network needs no password", ok.isEnabled)

        // A passphrase longer than WPA allows: the light refuses and the dialog shows its error.
        select(networks, ssids.indexOf("HomeNet"))
        // The dialog enforces only the lower limit, so OK enables, and the light's refusal is what
        // the test checks.
        password.setText("x".repeat(64))
        idle()
        assertTrue(ok.isEnabled)
        ok.performClick()
        waitUntil { ShadowToast.getLatestToast() != null }
        // After the refusal, the progress row is hidden again and the dialog stays open for
        // another try.
        assertEquals(View.GONE, wifiDialog.findViewById<View>(R.id.rl_progress).visibility)
        // The light still reports the network it had.
        assertEquals("Home", light.ssid())
        assertFalse(activity.isFinishing)

        password.setText("correct horse")
        idle()
        ok.performClick()
        // A passphrase the light accepts makes the activity finish.
        waitUntil { activity.isFinishing }
        // The light decrypted the credentials and now reports the new network.
        assertEquals("HomeNet", light.ssid())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result carries the chosen SSID, the password and the new light's accessory model
        // back to the caller.
        val result = shadowOf(activity).resultIntent.getParcelableExtra<SettingsResultData>("arg_result_data")!!
        assertEquals("HomeNet", result.ssid)
        assertEquals("correct horse", result.password)
        assertEquals("SN-NEW", result.accessoryModel.serialNumber)
    }

    @Test
    fun wifiConfigurationCancelSendsNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        setConnectionInfo("Elgato Key Light 7F3A", 1)
        shadowOf(wifiManager).setScanResults(listOf(scan("Cafe", "aa:bb:cc:00:00:03", "[ESS]", 2462, null)))
        val activity = open()
        activity.findViewById<View>(R.id.tv_add_accessory).performClick()
        waitUntil { dialog<WiFiConfigurationDialogFragment>(activity) != null }
        dialog<WiFiConfigurationDialogFragment>(activity)!!.requireDialog()
            .findViewById<Button>(R.id.btn_cancel).performClick()
        idle()
        assertNull(dialog<WiFiConfigurationDialogFragment>(activity))
        assertEquals("Home", light.ssid())
        assertFalse(activity.isFinishing)
    }

    // ---------------------------------------------------------------------------------------
    // Job 4: without permission, location or Wi-Fi the flow asks and goes no further.
    // ---------------------------------------------------------------------------------------

    @Test
    fun addLightWithoutPermissionOrLocationOrWifiAsksAndStops() {
        // A light in set-up mode is in the scan, so any missing picker below comes from the checks
        // and not from an empty scan.
        shadowOf(wifiManager).setScanResults(
            listOf(scan("Elgato Key Light 7F3A", "aa:bb:cc:00:00:01", "[ESS]", 2412, vendorElement("Key Light 7F3A")))
        )
        // A var, because the activity is reopened below with Wi-Fi off.
        var activity = open()
        // No location permission: the app asks for it; declining leads to the help screen.
        activity.findViewById<View>(R.id.tv_add_accessory).performClick()
        idle()
        // The latest dialog is the one the click just opened.
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.location_permission), title(ask))
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        // nextStartedActivity consumes the recorded start, so it reads HelpActivity only once.
        assertEquals(HelpActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(dialog<NewAccessoryPickerDialogFragment>(activity))

        // Permission granted but location turned off: no scan, no picker.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Both providers are turned off, so neither GPS nor network location counts as enabled.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        activity.findViewById<View>(R.id.tv_add_accessory).performClick()
        idle()
        assertNull(dialog<NewAccessoryPickerDialogFragment>(activity))
        // The progress bar stays hidden, so no scan was started.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pb_progress).visibility)
        controller?.pause()?.stop()?.destroy()
        // Clearing controller lets open set a new one and keeps tearDown from destroying this
        // activity again.
        controller = null

        // Wi-Fi off: the screen asks to turn it on.
        @Suppress("DEPRECATION") wifiManager.setWifiEnabled(false)
        activity = open()
        // getShownDialogs also lists dialogs already dismissed, so only those still showing are
        // compared.
        val shown = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter { it.isShowing }
        // Exactly one dialog must be showing, and its title must be the Wi-Fi prompt.
        assertEquals(listOf(app.getString(R.string.wifi_turned_off)), shown.map { title(it) })
    }

    // ---------------------------------------------------------------------------------------

    private fun open(): SettingsActivity {
        // setup() takes the activity through create, start and resume, and the idle runs whatever
        // those steps posted.
        controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        idle()
        return controller!!.get()
    }

    private inline fun <reified T : DialogFragment> dialog(activity: SettingsActivity): T? {
        // Idling first lets pending fragment transactions commit before the lookup.
        idle()
        // single() throws unless exactly one SettingsFragment is attached.
        val settings = activity.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        // Returns the first child fragment of type T whose dialog is showing, or null when there
        // is none.
        return settings.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.dialog?.isShowing == true }
    }

    private fun select(spinner: Spinner, position: Int) {
        // The item listener is also called directly with this position, a null view and id 0, so
        // the dialog reacts to the selection.
        spinner.setSelection(position)
        idle()
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, position, 0)
        idle()
    }

    private fun setConnectionInfo(ssid: String, networkId: Int) {
        // Builds WifiInfo through its shadow; wifiManager.connectionInfo returns it after the last
        // line.
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID(ssid)
        shadowOf(info).setNetworkId(networkId)
        shadowOf(wifiManager).setConnectionInfo(info)
    }

    /** The platform joins the requested network and reports it to the app's network callback. */
    private fun joinNetwork(ssid: String, networkId: Int = 1) {
        setConnectionInfo(ssid, networkId)
        val network = ShadowNetwork.newInstance(networkId)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // The capabilities carry the current connection info, so a callback that reads the
        // transport info sees the joined SSID.
        shadowOf(capabilities).setTransportInfo(wifiManager.connectionInfo)
        shadowOf(connectivityManager).setNetworkCapabilities(network, capabilities)
        // Calls onAvailable on every network callback the app has registered, then idles so their
        // effects run.
        shadowOf(connectivityManager).networkCallbacks.forEach { it.onAvailable(network) }
        idle()
    }

    private fun title(dialog: AlertDialog) =
        dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    /**
     * Runs every main-looper task due at the current clock without advancing it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Waits 15 seconds by default; unlike the scene test's version it only idles the main looper
     * and takes no label.
     */
    private fun waitUntil(timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
