/*
 * Implements INavigation as one injected singleton that turns each fragment request into a screen
 * change. Most methods build an explicit Intent, put the accessory or serial number in it as an
 * extra under a string key, and start the target activity. Settings goes through the fragment's
 * activityLauncher so its result can come back, help opens as a child fragment, and the permission
 * and store screens use implicit intents. The require-calls throw IllegalStateException when the
 * fragment is not attached.
 */
package com.valtenia.android.controlcenter.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.ui.accessorysettings.AccessorySettingsActivity
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.AccessorySettingsFragment
import com.valtenia.android.controlcenter.ui.batterysettings.BatterySettingsActivity
import com.valtenia.android.controlcenter.ui.controlbehavior.ControlBehaviorActivity
import com.valtenia.android.controlcenter.ui.controlcenter.ControlCenterFragment
import com.valtenia.android.controlcenter.ui.help.HelpFragment
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneActivity
import com.valtenia.android.controlcenter.ui.scenes.SceneActivity
import com.valtenia.android.controlcenter.ui.settings.SettingsActivity
import com.valtenia.android.controlcenter.ui.settings.SettingsResultData
import com.valtenia.android.controlcenter.utils.addFragment
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class Navigation @Inject constructor() : INavigation {

    override fun toAccessorySettingActivity(
        cont: ControlCenterFragment,
        accessoryModel: AccessoryModel
    ) {
        val intent =
            Intent(cont.requireContext(), AccessorySettingsActivity::class.java)
        // The power-on and battery screens below use the same arg_accessory key for the accessory.
        intent.putExtra("arg_accessory", accessoryModel)
        cont.requireActivity().startActivity(intent)
    }

    override fun toSettings(
        cont: ControlCenterFragment,
        result: (settingsResultData: SettingsResultData) -> Unit
    ) {
        val intentSettings = Intent(cont.requireContext(), SettingsActivity::class.java)
        // Going through the fragment's launcher rather than startActivity is what lets the
        // callback below see the settings screen's result.
        cont.activityLauncher.launch(
            intentSettings
        ) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val resultData: SettingsResultData? = activityResult?.data?.let {
                    // API 33 added the class-checked getParcelableExtra; older versions only have
                    // the untyped form, so the type parameter is given instead.
                    if (Build.VERSION.SDK_INT >= 33)
                        return@let it.getParcelableExtra("arg_result_data", SettingsResultData::class.java)
                    else it.getParcelableExtra<SettingsResultData>(
                        "arg_result_data"
                    )
                }
                resultData?.let(result)
            }
        }
    }

    override fun toHelpInformation(cont: ControlCenterFragment) {
        // Help is placed in this fragment's own flInnerFragment container, and adding it to the
        // back stack lets Back remove it.
        cont.childFragmentManager.addFragment(
            HelpFragment.newInstance(),
            addToBackStack = true,
            containerId = R.id.flInnerFragment
        )
    }

    override fun toPermissionsSettings(cont: ControlCenterFragment) {
        cont.startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", cont.requireActivity().packageName, null)
            )
        )
    }

    override fun toSceneActivity(cont: ControlCenterFragment, serialNumber: String?) {
        val intent =
            Intent(cont.requireContext(), SceneActivity::class.java)
        // A null serialNumber is put into the extra as is.
        intent.putExtra("arg_serial_number", serialNumber)
        cont.requireActivity().startActivity(intent)
    }

    override fun toProSceneActivity(cont: ControlCenterFragment, serialNumber: String?) {
        val intent =
            Intent(cont.requireContext(), ProSceneActivity::class.java)
        intent.putExtra("arg_serial_number", serialNumber)
        cont.requireActivity().startActivity(intent)
    }

    override fun toPowerOnBehaviorSettings(
        fragment: AccessorySettingsFragment,
        accessoryModel: AccessoryModel
    ) {
        val intent =
            Intent(fragment.requireActivity(), ControlBehaviorActivity::class.java)
        intent.putExtra("arg_accessory", accessoryModel)
        // Started from the fragment itself, whereas the control-center methods start from the host
        // activity.
        fragment.startActivity(intent)
    }

    override fun toBatterySettings(
        fragment: AccessorySettingsFragment,
        accessoryModel: AccessoryModel
    ) {
        val intent =
            Intent(fragment.requireActivity(), BatterySettingsActivity::class.java)
        intent.putExtra("arg_accessory", accessoryModel)
        fragment.startActivity(intent)
    }

    override fun toGooglePlay(cont: ControlCenterFragment) {
        // The market scheme asks an app-store app to open the listing for this app's own package
        // name.
        val uri = Uri.parse("market://details?id=" + cont.requireContext().packageName)
        cont.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
