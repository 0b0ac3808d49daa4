/*
 * Hosts the settings screen, which slides up from the bottom when it opens and slides back down
 * when it finishes. Its default fragment is SettingsFragment, and the activity acts as that
 * fragment's listener. When the fragment reports a new accessory, the activity either opens help
 * or returns the accessory data to its caller as a result. The toolbar's Done button finishes the
 * activity, and its click handler is bound again on each status bar height emission while the
 * activity is at least started.
 */
package com.valtenia.android.controlcenter.ui.settings

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.shared.mparticle.MParticleApi
import com.valtenia.android.controlcenter.shared.mparticle.screenevent.MPScreenEventType
import com.valtenia.android.controlcenter.ui.help.HelpActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SettingsActivity : Hilt_SettingsActivity(),
    SettingsFragment.SettingsListener {

    @Inject
    lateinit var mParticleApi: MParticleApi

    override fun getDefaultFragment(extras: Bundle?) = SettingsFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(
            R.anim.slide_in_bottom, R.anim.stay_still
        )
        super.onCreate(savedInstanceState)
        initToolbar()

        lifecycleScope.launch {
            // repeatOnLifecycle stops collecting when the activity falls below STARTED and starts
            // again when it returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiRepository.statusBarHeight.collect {
                    initToolbar()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so coming back from another screen records a new screen view.
        mParticleApi.logScreenEvent(MPScreenEventType.Preferences)
    }

    override fun getActionBarId() = R.layout.toolbar_settings

    internal fun initToolbar() {
        appToolbar.findViewById<TextView>(R.id.tv_done)
            .setOnClickListener {
                finish()
            }
    }

    override fun addNewAccessory(accessoryModel: AccessoryModel?, ssid: String?, password: String?) {
        // The password may be null. Only a missing model or SSID sends the user to help instead of
        // returning a result.
        if (accessoryModel == null || ssid == null) {
            startActivity(Intent(this, HelpActivity::class.java))
        } else {
            val intent = Intent()
            // The caller reads the result under this key.
            intent.putExtra("arg_result_data", SettingsResultData(accessoryModel, ssid, password))
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Overriding finish gives both the Done button and the result path the same slide-out
     * animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.stay_still, R.anim.slide_out_bottom
        )
    }

}
