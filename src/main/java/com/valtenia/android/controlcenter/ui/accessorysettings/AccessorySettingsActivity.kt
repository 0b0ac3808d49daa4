/*
 * Hosts the accessory settings screen for one accessory passed in the intent under
 * "arg_accessory", and hands it to the default AccessorySettingsFragment. The extra is read before
 * super.onCreate; a screen event is logged to mParticle on each resume, and slide animations play
 * on entry and on back.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.shared.mparticle.MParticleApi
import com.valtenia.android.controlcenter.shared.mparticle.screenevent.MPScreenEventType
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.AccessorySettingsFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AccessorySettingsActivity : Hilt_AccessorySettingsActivity() {

    @Inject
    lateinit var mParticleApi: MParticleApi

    private lateinit var accessoryModel: AccessoryModel

    override fun getDefaultFragment(extras: Bundle?): AccessorySettingsFragment {
        return AccessorySettingsFragment.newInstance(accessoryModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)

        // The typed getParcelableExtra overload exists only from API 33 on
        val parcelableExtra: Parcelable? = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("arg_accessory", AccessoryModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("arg_accessory")
        }
        // A missing extra fails fast with IllegalStateException. On the untyped pre-33 path, an
        // extra of another Parcelable type fails the cast instead.
        accessoryModel = (parcelableExtra ?: error("Parcelable is null")) as AccessoryModel

        // Runs only after accessoryModel is set, so a getDefaultFragment call made during base
        // setup finds the lateinit field initialized instead of throwing.
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, so coming back to this screen logs it again.
        mParticleApi.logScreenEvent(MPScreenEventType.AccessorySettings)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
