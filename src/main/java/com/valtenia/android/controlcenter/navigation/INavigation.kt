/*
 * Declares the screen changes a control-center or accessory-settings fragment can ask for, so
 * fragments depend on this contract rather than on how each screen is started, and each call takes
 * the calling fragment as its starting point.
 */
package com.valtenia.android.controlcenter.navigation

import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.AccessorySettingsFragment
import com.valtenia.android.controlcenter.ui.controlcenter.ControlCenterFragment
import com.valtenia.android.controlcenter.ui.settings.SettingsResultData

interface INavigation {
    fun toAccessorySettingActivity(cont: ControlCenterFragment, accessoryModel: AccessoryModel)
    /**
     * Navigation calls result only when the settings screen finishes with RESULT_OK and carries
     * result data.
     */
    fun toSettings(cont: ControlCenterFragment, result: (SettingsResultData) -> Unit)
    fun toHelpInformation(cont: ControlCenterFragment)
    fun toPermissionsSettings(cont: ControlCenterFragment)
    fun toSceneActivity(cont: ControlCenterFragment, serialNumber: String?)
    fun toProSceneActivity(cont: ControlCenterFragment, serialNumber: String?)
    fun toPowerOnBehaviorSettings(
        fragment: AccessorySettingsFragment,
        accessoryModel: AccessoryModel
    )
    fun toBatterySettings(fragment: AccessorySettingsFragment, accessoryModel: AccessoryModel)
    fun toGooglePlay(cont: ControlCenterFragment)
}
