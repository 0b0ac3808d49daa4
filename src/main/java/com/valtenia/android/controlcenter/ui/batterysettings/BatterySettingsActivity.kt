/*
 * Shows battery settings for one accessory model passed in the launching intent under
 * "arg_accessory", handing it to the fragment made by getDefaultFragment. onCreate stores the
 * model before super.onCreate; because accessoryModel is lateinit, getDefaultFragment throws if
 * called before that. Opening and going back use mirrored slide animations.
 */
package com.valtenia.android.controlcenter.ui.batterysettings

import android.os.Bundle
import android.os.Parcelable
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.ui.BaseActivity
import kotlinx.coroutines.launch

class BatterySettingsActivity : BaseActivity() {
    private lateinit var accessoryModel : AccessoryModel

    override fun getDefaultFragment(extras: Bundle?): BatterySettingsFragment {
        return BatterySettingsFragment.newInstance(accessoryModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(
            R.anim.slide_in_right,
            R.anim.slide_out_left
        )

        // Throws if the extra is missing or is not an AccessoryModel.
        accessoryModel = intent.getParcelableExtra<Parcelable>("arg_accessory") as AccessoryModel

        super.onCreate(savedInstanceState)
        initToolbar();
        // Re-bind the toolbar whenever the status bar height changes while started
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED)
            {
                uiRepository.statusBarHeight.collect {
                    initToolbar()
                }
            }
        }
    }

    fun initToolbar() {
        val thisActivity = this
        // setOnClickListener replaces the earlier listener, so repeated calls from the status bar
        // collector do not stack handlers.
        appToolbar.findViewById<TextView>(R.id.tv_back).setOnClickListener {
            thisActivity.onBackPressed()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super so the reverse slide applies to the closing transition.
        overridePendingTransition(
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
    }

    override fun getActionBarId(): Int {
        return R.layout.toolbar_battery_settings
    }


}
