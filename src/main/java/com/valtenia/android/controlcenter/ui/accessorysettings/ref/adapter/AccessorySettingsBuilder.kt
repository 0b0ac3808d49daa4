/*
 * Assembles the ordered list of rows for an accessory's settings screen from a ControlModel, using
 * the application Context for localized strings and FirmwareManager for update details. buildList
 * walks fixed sections from top to bottom. It adds optional sections only when the accessory's
 * capabilities or current data allow, and it puts space entries between groups. The remote-control
 * section reads the mutable removeControlProgress field, so callers must set that field before
 * calling buildList to get the matching pairing rows. addConfiguredRemoteControl,
 * addUnconfiguredRemoteControl and getFWVersionTitle are helpers that append to the same list
 * buildList is filling.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter

import android.content.Context
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.FirmwareManager
import com.valtenia.android.controlcenter.core.asText
import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.isBatterySupported
import com.valtenia.android.controlcenter.core.database.entity.isRemoteControlSupported
import com.valtenia.android.controlcenter.models.BatteryPowerSource
import com.valtenia.android.controlcenter.models.bluetooth.RemoteControlModel
import com.valtenia.android.controlcenter.shared.core.model.asSignalPercent
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.URL
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Every label is resolved through the injected Context at the moment buildList runs. Apart from
 * removeControlProgress, the builder keeps no state between calls.
 */
class AccessorySettingsBuilder @Inject constructor(
    @ApplicationContext private val context: Context,
    private val firmwareManager: FirmwareManager
) {
    /**
     * Pairing state of the remote control, read only inside the remote-control section of
     * buildList. When it is null, or not one of Unpaired, PairingStarted or Paired, that section
     * gets no pairing rows beyond its header and spacers.
     */
    var removeControlProgress: AccessorySettingsRemoveControlProgress? = null

    /**
     * Returns a new list on each call, in display order. Every row carries control's
     * accessoryModel and light, whatever its type.
     */
    suspend fun buildList(control: ControlModel): List<AccessorySettingsUiData> {
        val list = mutableListOf<AccessorySettingsUiData>().apply {
            add(space(control))

            // The Battery navigation row comes first, ahead of the name row. The battery details
            // section further down repeats the same capability check.
            if (control.accessoryModel.isBatterySupported()) {
                add(
                    AccessorySettingsUiData(
                        type = AccessorySettingsUiDataType.TextWithArrow(
                            title = context.getString(R.string.battery)
                        ),
                        clickType = AccessorySettingsItemClickType.Battery,
                        accessoryModel = control.accessoryModel,
                        light = control.light
                    )
                )
            }

            // The name and power-on behavior rows are added for every accessory, whatever it
            // supports, and are followed by a space entry.
            addAll(
                listOf(
                    AccessorySettingsUiData(
                        type = AccessorySettingsUiDataType.TextWithEditName(
                            title = context.getString(R.string.name),
                            name = control.accessoryModel.displayName
                        ),
                        clickType = AccessorySettingsItemClickType.EditName,
                        accessoryModel = control.accessoryModel,
                        light = control.light
                    ),
                    AccessorySettingsUiData(
                        type = AccessorySettingsUiDataType.TextWithArrow(
                            title = context.getString(R.string.power_on_behavior)
                        ),
                        clickType = AccessorySettingsItemClickType.PowerOnBehavior,
                        accessoryModel = control.accessoryModel,
                        light = control.light
                    ),
                    space(control)
                )
            )

            if (control.accessoryModel.isBatterySupported()) {
                // Maps the power source to a label. A missing batteryInfoModel or a null source
                // leaves the subtitle empty; the row itself is still added. The when covers null
                // and each BatteryPowerSource constant it names, so a new enum constant would stop
                // compilation here.
                val powerSource = when (control.batteryInfoModel?.powerSource) {
                    null -> ""
                    BatteryPowerSource.ExternalSource -> context.getString(R.string.power_adapter_source)
                    BatteryPowerSource.InternalBattery -> context.getString(R.string.battery)
                }
                add(
                    AccessorySettingsUiData(
                        type = AccessorySettingsUiDataType.TextWithSubTitleAndDescription(
                            title = context.getString(R.string.power_source),
                            subTitle = powerSource
                        ),
                        clickType = AccessorySettingsItemClickType.None,
                        accessoryModel = control.accessoryModel,
                        light = control.light
                    )
                )

                // The level and voltage rows are left out while bypass is active, but the power
                // source row above is still shown.
                if (!control.isBypassActive) {
                    // Rounds the level to the nearest multiple of 5. For example, 73 gives 14.6,
                    // which rounds to 15, so 75. A level of 72 gives 14.4, which rounds to 14, so
                    // 70. A null level leaves the subtitle empty.
                    val batteryLevel = control.batteryInfoModel?.level
                        ?.let { (it / 5f).roundToInt() * 5 }
                    // Divides the raw reading by 1000 and turns it into text, so 3712 becomes
                    // "3.712". When the reading is null the string is "null". The voltage row
                    // checks the raw reading for null and shows an empty subtitle in that case.
                    var voltage = (control.batteryInfoModel?.currentBatteryVoltage
                        ?.let { it.toFloat() / 1000 })
                        .toString()

                    // Pad or trim the fractional part towards two digits
                    voltage = when {
                        // A single fractional digit gets a trailing zero, so "3.7" becomes "3.70".
                        voltage.substringAfter('.').length < 2 -> "${voltage}0"
                        // Drops exactly one trailing character, so "3.712" becomes "3.71". This
                        // truncates instead of rounding, so a reading of 3719 also shows "3.71".
                        voltage.substringAfter('.').length > 2 -> {
                            voltage.substring(0, voltage.length - 1)
                        }

                        else -> voltage
                    }

                    // The voltage subtitle swaps the decimal point for a comma whatever the
                    // locale, so "3.71" is shown as "3,71 V".
                    addAll(
                        listOf(
                            AccessorySettingsUiData(
                                type = AccessorySettingsUiDataType.TextWithSubTitleAndDescription(
                                    title = context.getString(R.string.battery_level),
                                    subTitle = batteryLevel?.let { "${it}%" } ?: ""
                                ),
                                clickType = AccessorySettingsItemClickType.None,
                                accessoryModel = control.accessoryModel,
                                light = control.light
                            ),
                            AccessorySettingsUiData(
                                type = AccessorySettingsUiDataType.TextWithSubTitleAndDescription(
                                    title = context.getString(R.string.battery_voltage),
                                    subTitle = if (control.batteryInfoModel?.currentBatteryVoltage != null) "${voltage.replace('.', ',')} V" else ""
                                ),
                                clickType = AccessorySettingsItemClickType.None,
                                accessoryModel = control.accessoryModel,
                                light = control.light
                            )
                        )
                    )
                }
                // Closes the battery section with a space entry. Accessories without battery
                // support get neither this section nor its spacer.
                add(space(control))
            }

            // The accessory's hide flag picks the labels. When it is set, the unhide string is
            // used for both the title and the description. Otherwise the row shows the hide title
            // with its own description string.
            val unhide = control.accessoryModel.hide
            val hideTitle = if (unhide) {
                R.string.unhide_this_accessory
            } else {
                R.string.hide_this_accessory
            }

            val hideDescription = if (unhide) {
                R.string.unhide_this_accessory
            } else {
                R.string.accessory_settings_hide_accessory_description
            }

            // The identify and hide rows are added for every accessory, with a space entry between
            // them, and each has its own click type.
            addAll(
                listOf(
                    AccessorySettingsUiData(
                        type = AccessorySettingsUiDataType.TextWithSubTitleAndDescription(
                            title = context.getString(R.string.identify_accessory),
                            description = context.getString(R.string.accessory_settings_identify_description)
                        ),
                        clickType = AccessorySettingsItemClickType.AccessoryIdentify,
                        accessoryModel = control.accessoryModel,
                        light = control.light
                    ),
                    space(control),
                    AccessorySettingsUiData(
                        type = AccessorySettingsUiDataType.TextWithSubTitleAndDescription(
                            title = context.getString(hideTitle),
                            description = context.getString(hideDescription)
                        ),
                        clickType = AccessorySettingsItemClickType.HideAccessory,
                        accessoryModel = control.accessoryModel,
                        light = control.light
                    )
                )
            )
            add(space(control = control))

            // The brightness rows are considered only when hardwareBoardType equals 210; every
            // other board skips both. Inside this branch each row has its own null check, so
            // either row can appear without the other.
            if (control.accessoryModel.hardwareBoardType == 210) {
                // The max-brightness row needs powerInfo, and its maximumBrightness value is
                // passed through unchanged. This row and the slider below are the only rows built
                // with wifiBrightness.
                control.accessoryModel.powerInfo?.let {
                    val maximumBrightnessPrecentage = it.maximumBrightness

                    add(
                        element = AccessorySettingsUiData(
                            type = AccessorySettingsUiDataType.MaxBrightness(maxBrightness = maximumBrightnessPrecentage),
                            clickType = AccessorySettingsItemClickType.None,
                            accessoryModel = control.accessoryModel,
                            light = control.light,
                            wifiBrightness = control.wifiBrightness
                        )
                    )
                }

                // The Wi-Fi LED slider is added only when a wifiBrightness value is present.
                if (control.wifiBrightness != null) {
                    add(
                        element = AccessorySettingsUiData(
                            type = AccessorySettingsUiDataType.WifiBrightnessSlider(
                                title = context.getString(R.string.wifi_led_brightness),
                            ),
                            clickType = AccessorySettingsItemClickType.None,
                            accessoryModel = control.accessoryModel,
                            light = control.light,
                            wifiBrightness = control.wifiBrightness
                        )
                    )
                }
            }

            // The firmware version subtitle comes from the version_build_number resource, filled
            // with firmwareVersion and firmwareBuildNumber.
            addAll(
                listOf(
                    AccessorySettingsUiData(
                        type = AccessorySettingsUiDataType.TextWithSubTitleAndDescription(
                            title = context.getString(R.string.firmware_version),
                            subTitle = context.getString(
                                R.string.version_build_number,
                                control.accessoryModel.firmwareVersion,
                                control.accessoryModel.firmwareBuildNumber
                            )
                        ),
                        clickType = AccessorySettingsItemClickType.None,
                        accessoryModel = control.accessoryModel,
                        light = control.light
                    )
                )
            )

            if (control.accessoryModel.hasAvailableFirmwareUpdate) {
                val actionTitle = context.getString(R.string.update_firmware)
                // If FirmwareManager returns nothing, or asText returns null, the notification
                // subtitle is an empty string, but the update row is still added.
                val latestVersionInformation =
                    firmwareManager.getNewVersionInformation(control.accessoryModel)
                val message = if (latestVersionInformation != null) {
                    latestVersionInformation.asText() ?: ""
                } else {
                    ""
                }

                add(
                    element = AccessorySettingsUiData(
                        type = AccessorySettingsUiDataType.TextWithNotification(
                            title = actionTitle,
                            subTitle = message
                        ),
                        clickType = AccessorySettingsItemClickType.UpdateFW,
                        accessoryModel = control.accessoryModel,
                        light = control.light
                    )
                )
            }

            add(
                AccessorySettingsUiData(
                    type = AccessorySettingsUiDataType.TextWithSubTitleAndDescription(
                        title = context.getString(R.string.serial_number),
                        subTitle = control.accessoryModel.serialNumber
                    ),
                    clickType = AccessorySettingsItemClickType.None,
                    accessoryModel = control.accessoryModel,
                    light = control.light
                )
            )

            // The java.net.URL constructor throws MalformedURLException when the address has no
            // recognized protocol, and that exception leaves buildList without a result. Taking
            // the host keeps only the host part and drops the scheme, port and path.
            val address = control.accessoryModel.address
            val ipAddress = URL(address).host

            add(
                AccessorySettingsUiData(
                    type = AccessorySettingsUiDataType.TextWithSubTitleAndDescription(
                        title = context.getString(R.string.ip_address),
                        subTitle = ipAddress
                    ),
                    clickType = AccessorySettingsItemClickType.None,
                    accessoryModel = control.accessoryModel,
                    light = control.light
                )
            )

            add(space(control = control))

            // The Wi-Fi rows appear only when wifiInfo is present. No space entry follows them,
            // and the remote-control section adds its own leading spacer.
            control.accessoryModel.wifiInfo?.let { wifiInfo ->
                val signalStrengthPercent = wifiInfo.asSignalPercent()
                // The frequency is shown in GHz with one decimal, so 2412 MHz gives 2.412,
                // formatted as "2.4 GHz", and 5180 gives "5.2 GHz". String.format uses the default
                // locale, so some devices show a comma as the separator. The signal strength comes
                // from asSignalPercent and is printed with a space before the percent sign.
                addAll(
                    listOf(
                        AccessorySettingsUiData(
                            type = AccessorySettingsUiDataType.TextWithSubTitleAndDescription(
                                title = context.getString(R.string.wifi_network),
                                subTitle = wifiInfo.ssid
                            ),
                            clickType = AccessorySettingsItemClickType.None,
                            accessoryModel = control.accessoryModel,
                            light = control.light
                        ),

                        AccessorySettingsUiData(
                            type = AccessorySettingsUiDataType.TextWithSubTitleAndDescription(
                                title = context.getString(R.string.wifi_frequency),
                                subTitle = "${
                                    String.format(
                                        "%.1f",
                                        wifiInfo.frequencyMHz / 1000.0
                                    )
                                } GHz"
                            ),
                            clickType = AccessorySettingsItemClickType.None,
                            accessoryModel = control.accessoryModel,
                            light = control.light
                        ),

                        AccessorySettingsUiData(
                            type = AccessorySettingsUiDataType.TextWithSubTitleAndDescription(
                                title = context.getString(R.string.wifi_signal_strength),
                                subTitle = "$signalStrengthPercent %"
                            ),
                            clickType = AccessorySettingsItemClickType.None,
                            accessoryModel = control.accessoryModel,
                            light = control.light
                        )
                    )
                )
            }

            // The remote-control section opens with its own spacer and a header row and closes
            // with a spacer. The header row uses the PairRemoteControl click type.
            if (control.accessoryModel.isRemoteControlSupported()) {
                add(space(control))
                add(
                    AccessorySettingsUiData(
                        type = AccessorySettingsUiDataType.GroupHeader(
                            title = context.getString(R.string.remote_control_remote)
                        ),
                        clickType = AccessorySettingsItemClickType.PairRemoteControl,
                        accessoryModel = control.accessoryModel,
                        light = control.light
                    )
                )
                // In the Unpaired state a separate pair-with row is added, using the same click
                // type as the header.
                if (removeControlProgress is AccessorySettingsRemoveControlProgress.Unpaired) {
                    add(
                        AccessorySettingsUiData(
                            type = AccessorySettingsUiDataType.TextWithSubTitleAndDescription(
                                title = context.getString(R.string.remote_control_pair_with)
                            ),
                            clickType = AccessorySettingsItemClickType.PairRemoteControl,
                            accessoryModel = control.accessoryModel,
                            light = control.light
                        )
                    )
                }

                // While pairing has started, a non-clickable row with an indeterminate progress
                // indicator is added.
                if (removeControlProgress is AccessorySettingsRemoveControlProgress.PairingStarted) {
                    add(
                        AccessorySettingsUiData(
                            type = AccessorySettingsUiDataType.TextWithInfiniteProgress(
                                title = context.getString(R.string.remote_control_pairing_started_continuation)
                            ),
                            clickType = AccessorySettingsItemClickType.None,
                            accessoryModel = control.accessoryModel,
                            light = control.light
                        )
                    )
                }

                // The Paired state alone is not enough. Without btInfo or its remoteControl, no
                // remote rows are added and only the header sits between the spacers.
                val rc = control.accessoryModel.btInfo?.remoteControl
                if (removeControlProgress is AccessorySettingsRemoveControlProgress.Paired && rc != null) {
                    // A non-null accessoryId selects the four-row configured block. A null
                    // accessoryId adds only the single needs-configuration row.
                    if (rc.accessoryId != null) {
                        addConfiguredRemoteControl(
                            resultList = this,
                            control = control,
                            rc = rc
                        )
                    } else {
                        addUnconfiguredRemoteControl(
                            resultList = this,
                            control = control
                        )
                    }
                }

                add(space(control))
            }
        }
        // This is the same instance that was filled inside apply, including the rows the helper
        // methods appended through resultList.
        return list
    }

    /**
     * Appends four rows in a fixed order: the assigned accessoryId, a brightness slider, the
     * remote's firmware version and an unpair row. Only the unpair row has a click type other than
     * None.
     */
    private fun addConfiguredRemoteControl(
        resultList: MutableList<AccessorySettingsUiData>,
        control: ControlModel,
        rc: RemoteControlModel
    ) {
        resultList.add(
            element = AccessorySettingsUiData(
                type = AccessorySettingsUiDataType.TextWithSubTitleAndDescription(
                    title = context.getString(R.string.remote_control_button_assigned),
                    subTitle = rc.accessoryId
                ),
                clickType = AccessorySettingsItemClickType.None,
                accessoryModel = control.accessoryModel,
                light = control.light
            )
        )

        // The slider row holds no value of its own. Like the other rows, it gets only the
        // accessoryModel and light from control.
        resultList.add(
            element = AccessorySettingsUiData(
                type = AccessorySettingsUiDataType.BrightnessSlider(
                    title = context.getString(R.string.remote_control_auto_brightness_lux),
                    description = context.getString(R.string.remote_control_auto_button_description)
                ),
                clickType = AccessorySettingsItemClickType.None,
                accessoryModel = control.accessoryModel,
                light = control.light
            )
        )

        resultList.add(
            element = AccessorySettingsUiData(
                type = AccessorySettingsUiDataType.TextWithSubTitleAndDescription(
                    title = context.getString(R.string.remote_control_firmware_version),
                    subTitle = getFWVersionTitle(rc)
                ),
                clickType = AccessorySettingsItemClickType.None,
                accessoryModel = control.accessoryModel,
                light = control.light
            )
        )

        // The subtitle is explicitly null here, and the Warning style sets this row apart from the
        // others. Its UnpairRemoteControl click type is the only action this block emits.
        resultList.add(
            element = AccessorySettingsUiData(
                type = AccessorySettingsUiDataType.TextWithSubTitleAndDescription(
                    title = context.getString(R.string.remote_control_unpair_remote_control),
                    subTitle = null,
                    style = AccessorySettingsStyleType.Warning
                ),
                clickType = AccessorySettingsItemClickType.UnpairRemoteControl,
                accessoryModel = control.accessoryModel,
                light = control.light
            )
        )
    }

    /**
     * Adds one non-clickable row with a null subtitle and a description. No unpair row is added
     * for a remote without an accessoryId.
     */
    private fun addUnconfiguredRemoteControl(
        resultList: MutableList<AccessorySettingsUiData>,
        control: ControlModel
    ) {
        resultList.add(
            element = AccessorySettingsUiData(
                type = AccessorySettingsUiDataType.TextWithSubTitleAndDescription(
                    title = context.getString(R.string.remote_control_paired),
                    subTitle = null,
                    description = context.getString(R.string.remote_control_needs_configuration)
                ),
                clickType = AccessorySettingsItemClickType.None,
                accessoryModel = control.accessoryModel,
                light = control.light
            )
        )
    }

    /**
     * Formats the remote's version as "version (build)", so 1.4.2 and 57 give "1.4.2 (57)". If
     * either part is null the subtitle is empty instead of showing half the value.
     */
    private fun getFWVersionTitle(rc: RemoteControlModel): String =
        if (rc.firmwareVersion != null && rc.firmwareBuildNumber != null) {
            "${rc.firmwareVersion} (${rc.firmwareBuildNumber})"
        } else {
            ""
        }
}
