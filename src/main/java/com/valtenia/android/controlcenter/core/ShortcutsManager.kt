/*
 * Publishes and withdraws launcher shortcuts through the system shortcut service, which holds all
 * the state. The class itself keeps only a context. For devices, updateDynamicShortcutsForDevice
 * builds an id from the action and device serial and looks it up among the current dynamic
 * shortcuts. If the id is missing, it builds a shortcut that opens ControlCenterActivity with a
 * deep link and capability bindings; if present, it removes it, so two calls in a row cancel out.
 * enableLightShortcuts adds two fixed shortcuts aimed at EmptyActivity, and disableShortcuts
 * clears dynamic shortcuts and disables pinned ones.
 */
package com.valtenia.android.controlcenter.core

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat

import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.ui.controlcenter.ControlCenterActivity
import com.valtenia.android.controlcenter.ui.empty.EmptyActivity
import com.valtenia.android.controlcenter.utils.ResourceUtils

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Manages dynamic shortcuts so they can be used to trigger actions from other apps.
 *
 * Before a shortcut for a corresponding intent e.g. [SWITCH_ON_INTENT] is created, it is checked
 * whether it already exists.
 */
@Singleton
class ShortcutsManager @Inject constructor(@ApplicationContext appContext: Context) {

    /**
     * Application context, used only by enableLightShortcuts and disableShortcuts; the device path
     * works on the context its caller passes in.
     */
    private val context = appContext.applicationContext

    /**
     * Looked up on every call rather than kept in a field, so each existence check reads the
     * system's current list.
     */
    private fun getShortcutManager(context: Context) =
        context.getSystemService(ShortcutManager::class.java)

    /**
     * Checks if a specific dynamic shortcut for a device exist based on the provided [intentName]
     * e.g. [SWITCH_ON_INTENT] and [deviceSerial].
     *
     * If no shortcutId exists the corresponding one will be created, otherwise it will be removed
     * from the phone.
     *
     * @param intentName the corresponding intent name e.g. [SWITCH_ON_INTENT]
     * @param deviceName the name of the device for which the shortcut gets created
     * @param deviceSerial the serial of the device for which the shortcut gets created
     *
     * @return True if a corresponding shortcut has been added else false in case of reversed action
     */
    fun updateDynamicShortcutsForDevice(
        context: Context,
        deviceName: String,
        deviceSerial: String,
        intentName: String
    ): Boolean {
        // Passing a null value means device ids never get a value suffix, and labels are formatted
        // with the name alone.
        return addOrRemoveShortcut(
            context = context,
            deviceName = deviceName,
            deviceValue = null,
            intentName = intentName,
            deviceSerial = deviceSerial
        )
    }

    private fun addOrRemoveShortcut(
        context: Context,
        deviceName: String?,
        deviceValue: Int?,
        intentName: String,
        deviceSerial: String?
    ): Boolean {
        // Computed by the same getShortcutId call that buildShortcut repeats, so the lookup here
        // and the id that gets pushed always agree.
        val shortcutId =
            getShortcutId(intentName, deviceName, deviceValue, deviceSerial)

        // Only dynamic shortcuts are searched, so a shortcut that is pinned but no longer dynamic
        // counts as absent and is built again.
        val currentSavedShortcut =
            getShortcutManager(context).dynamicShortcuts.firstOrNull { it.id == shortcutId }

        if (currentSavedShortcut == null) {
            buildShortcut(
                context,
                deviceName,
                deviceValue,
                intentName,
                deviceSerial
            )
            return true
        } else {
            // Removes just this one id and leaves every other device's shortcut in place.
            ShortcutManagerCompat.removeDynamicShortcuts(context, listOf(shortcutId))
            return false
        }
    }

    private fun getShortLabel(
        context: Context,
        deviceName: String?,
        deviceValue: Int?,
        intentName: String
    ): String {
        // Each known intent maps to a plain string or, when a device name is given, its "_for"
        // variant. An unknown intent returns the empty string resource at once, without any format
        // arguments.
        val labelId = when (intentName) {
            SWITCH_ON_INTENT -> {
                if (deviceName == null)
                    R.string.switch_on_shortcut else R.string.switch_on_shortcut_for
            }
            ADJUST_TEMPERATURE_INTENT -> {
                if (deviceName == null)
                    R.string.adjust_temperature_shortcut else R.string.adjust_temperature_shortcut_for
            }
            INCREASE_TEMPERATURE_INTENT -> {
                if (deviceName == null)
                    R.string.increase_temperature_shortcut else R.string.increase_temperature_shortcut_for
            }
            DECREASE_TEMPERATURE_INTENT -> {
                if (deviceName == null)
                    R.string.decrease_temperature_shortcut else R.string.decrease_temperature_shortcut_for
            }
            SWITCH_OFF_INTENT -> {
                if (deviceName == null)
                    R.string.switch_off_shortcut else R.string.switch_off_shortcut_for
            }
            INCREASE_BRIGHTNESS_INTENT -> {
                if (deviceName == null)
                    R.string.increase_brightness_shortcut else R.string.increase_brightness_shortcut_for
            }
            DECREASE_BRIGHTNESS_INTENT -> {
                if (deviceName == null)
                    R.string.decrease_brightness_shortcut else R.string.decrease_brightness_shortcut_for
            }
            ADJUST_BRIGHTNESS_INTENT -> {
                if (deviceName == null)
                    R.string.adjust_brightness_shortcut else R.string.adjust_brightness_shortcut_for
            }
            else -> return context.getString(R.string.empty)
        }

        // Format arguments follow which parts are present, name before value. For SWITCH_ON with
        // name "Lamp" and no value, this resolves to getString(switch_on_shortcut_for, "Lamp").
        // Within this class the value is always null, so only the first and third branches run.
        return if (deviceName == null) {
            if (deviceValue == null) {
                context.getString(labelId)
            } else {
                context.getString(labelId, deviceValue)
            }
        } else {
            if (deviceValue == null) {
                context.getString(labelId, deviceName)
            } else {
                context.getString(labelId, deviceName, deviceValue)
            }
        }
    }

    /**
     * Returns exactly the short label text, so both labels show the same string.
     */
    private fun getLongLabel(
        context: Context,
        deviceName: String?,
        deviceValue: Int?,
        intentName: String
    ): String = getShortLabel(context, deviceName, deviceValue, intentName)

    private fun buildShortcut(
        context: Context,
        deviceName: String?,
        deviceValue: Int?,
        intentName: String,
        deviceSerial: String?
    ) {

        // Same id as addOrRemoveShortcut computed, so a later toggle finds this shortcut under it.
        val shortcutId = getShortcutId(intentName, deviceName, deviceValue, deviceSerial)

        // We are not going to do anything if the shortcut already exist
        getShortcutManager(context).dynamicShortcuts.firstOrNull { it.id == shortcutId }?.let {
            // Leaves without pushing, so an existing shortcut keeps its labels and bindings
            // untouched.
            return
        }

        // The assistant deep link: the path names the action ("SWITCH_ON" gives "/switch-on") and
        // the query carries name and value, as ControlCenterHandleQueryHelper reads them.
        val uri = Uri.Builder()
            .scheme(DEEP_LINK_SCHEME)
            .authority(DEEP_LINK_HOST)
            .path(intentName.split(".").last().lowercase(Locale.ROOT).replace('_', '-'))
            .apply {
                deviceName?.let { appendQueryParameter(PARAM_NAME, it) }
                deviceValue?.let { appendQueryParameter(PARAM_VALUE, it.toString()) }
            }
            .build()
        // An explicit component with ACTION_VIEW, and the URI as data, so the activity receives
        // the deep link through its intent data.
        val resultPendingIntent = Intent(context, ControlCenterActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            data = uri
        }

        // No icon is set, unlike the light shortcuts built in createShortcutInfo.
        val builder = ShortcutInfoCompat.Builder(context, shortcutId)
            .setShortLabel(
                getShortLabel(
                    context = context,
                    deviceName = deviceName,
                    deviceValue = deviceValue,
                    intentName = intentName
                )
            )
            .setLongLabel(
                getLongLabel(
                    context = context,
                    deviceName = deviceName,
                    deviceValue = deviceValue,
                    intentName = intentName
                )
            )

        // The binding is keyed by the full intent string and the same PARAM_NAME that is used in
        // the deep link query.
        deviceName?.let {
            builder.addCapabilityBinding(intentName, PARAM_NAME, listOf(it))
        }

        // Value bindings are stored as strings, matching the query parameter written above.
        deviceValue?.let {
            builder.addCapabilityBinding(intentName, PARAM_VALUE, listOf(it.toString()))
        }

        val shortcutInfo = builder.setIntent(resultPendingIntent).build()

        // Published through the compat manager, while the existence check used the platform
        // manager.
        ShortcutManagerCompat.pushDynamicShortcut(context, shortcutInfo)
    }

    private fun getShortcutId(
        intentName: String,
        deviceName: String?,
        deviceValue: Int?,
        deviceSerial: String?
    ): String {
        // Keeps the text after the last dot, so "custom.actions.intent.SWITCH_ON" becomes
        // "SWITCH_ON".
        val actionName = intentName.split(".").last()

        // Name "Lamp", serial "A1", no value gives "SWITCH_ON_A1", and value 5 gives
        // "SWITCH_ON_A1_5". The name only decides whether a suffix is used and never appears in
        // the id. Without a name the id is just "SWITCH_ON", even when a serial is given.
        return deviceName?.let {
            if (deviceValue == null) {
                "${actionName}_${deviceSerial}"
            } else {
                "${actionName}_${deviceSerial}_${deviceValue}"
            }
        } ?: actionName
    }

    /**
     * Adds whichever of TURN_OFF_LIGHTS_ID and TURN_ON_LIGHTS_ID is missing; after both exist
     * nothing happens.
     */
    fun enableLightShortcuts() {

        val shortcutManager = getShortcutManager(context)

        // The check compares ids only, so an existing shortcut with this id is kept even if its
        // labels or intent differ.
        if (shortcutManager.dynamicShortcuts.firstOrNull {
                it.id == TURN_OFF_LIGHTS_ID
            } == null) {
            shortcutManager.addDynamicShortcuts(
                listOf(
                    createShortcutInfo(
                        context = context,
                        shortcutInfoId = TURN_OFF_LIGHTS_ID,
                        intentAction = "com.valtenia.android.controlcenter.ACTION_TURN_OFF",
                        shortLabel = R.string.turn_off_all_lights,
                        longLabel = R.string.turn_off_all_lights,
                        icon = R.drawable.ic_power_on_all
                    )
                )
            )
        }
        // Checked separately from the first shortcut, so if only this one is missing, it alone
        // gets added.
        if (shortcutManager.dynamicShortcuts.firstOrNull { it.id == TURN_ON_LIGHTS_ID } == null) {
            shortcutManager.addDynamicShortcuts(
                listOf(
                    createShortcutInfo(
                        context = context,
                        shortcutInfoId = TURN_ON_LIGHTS_ID,
                        intentAction = "com.valtenia.android.controlcenter.ACTION_TURN_ON",
                        shortLabel = R.string.turn_on_all_lights,
                        longLabel = R.string.turn_on_all_lights,
                        icon = R.drawable.ic_power_off_all
                    )
                )
            )
        }
    }

    fun disableShortcuts() {
        val shortcutManager = getShortcutManager(context)
        // Clears the light shortcuts and every device shortcut together.
        shortcutManager.removeAllDynamicShortcuts()
        // Pinned shortcuts stay on the launcher but become disabled, and this message is shown
        // when one is tapped. This covers every pinned id, device shortcuts included.
        shortcutManager.disableShortcuts(
            shortcutManager.pinnedShortcuts.map { it.id },
            ResourceUtils.getString(R.string.no_lights_found)
        )
    }

    private fun createShortcutInfo(
        context: Context,
        shortcutInfoId: String,
        intentAction: String,
        shortLabel: Int,
        longLabel: Int,
        icon: Int
    ): ShortcutInfo {

        // The action string is the only thing that tells the two light shortcuts' intents apart.
        val intent = Intent(context, EmptyActivity::class.java).apply {
            action = intentAction
            // Assigning flags replaces any flags set earlier rather than adding to them.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        // Uses the platform builder directly and returns a ShortcutInfo, which is why
        // enableLightShortcuts publishes through the platform manager.
        return ShortcutInfo.Builder(context, shortcutInfoId)
            .setShortLabel(context.getString(shortLabel))
            .setLongLabel(context.getString(longLabel))
            .setIcon(Icon.createWithResource(context, icon))
            .setIntent(intent)
            .build()
    }
}

/**
 * The full strings serve as capability names and as keys in getShortLabel. Shortcut ids and deep
 * link paths use only the text after the last dot.
 */
const val SWITCH_ON_INTENT = "custom.actions.intent.SWITCH_ON"
const val ADJUST_TEMPERATURE_INTENT = "custom.actions.intent.ADJUST_TEMPERATURE"
const val INCREASE_TEMPERATURE_INTENT = "custom.actions.intent.INCREASE_TEMPERATURE"
const val DECREASE_TEMPERATURE_INTENT = "custom.actions.intent.DECREASE_TEMPERATURE"

const val SWITCH_OFF_INTENT = "custom.actions.intent.SWITCH_OFF"

const val INCREASE_BRIGHTNESS_INTENT = "custom.actions.intent.INCREASE_BRIGHTNESS"
const val DECREASE_BRIGHTNESS_INTENT = "custom.actions.intent.DECREASE_BRIGHTNESS"
const val ADJUST_BRIGHTNESS_INTENT = "custom.actions.intent.ADJUST_BRIGHTNESS"

/**
 * These keys name both the deep link's query parameters and the capability binding parameters, so
 * the two must stay in step.
 */
const val PARAM_NAME = "name"
const val PARAM_VALUE = "value"

/**
 * The assistant deep link's scheme and host, as the manifest declares them.
 */
private const val DEEP_LINK_SCHEME = "controlcenter"
private const val DEEP_LINK_HOST = "assistant"

/**
 * Used only by enableLightShortcuts; disableShortcuts works from the pinned list and never refers
 * to these ids.
 */
private const val TURN_OFF_LIGHTS_ID = "id_lights_on"
private const val TURN_ON_LIGHTS_ID = "id_lights_off"
