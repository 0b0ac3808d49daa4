package com.valtenia.android.controlcenter.utils

import android.app.Activity
import android.content.IntentSender
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.Fragment
import com.valtenia.android.controlcenter.shared.ui.ActivityResultHelper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import javax.inject.Inject

/**
 * Class used for turning on the device's location services.
 */
class TurnOnLocationHelper @Inject constructor(
    private val fragment: Fragment,
) {

    /**
     * Used to turn on the location settings by showing the user a dialog with a request to allow access.
     *
     * @param launcher instance of [ActivityResultHelper] to be used for launching the dialog
     * @param callback callback function that will be executed when the process is completed and accepts a [Boolean] parameter
     * that indicates whether it was successful or not.
     */
    fun showTurningOnLocation(
        launcher: ActivityResultHelper<IntentSenderRequest, ActivityResult>,
        callback: (success: Boolean) -> Unit
    ) {
        // The interval is 60 * 60 * 1000 = 3,600,000 ms, one hour. This request only describes the
        // settings to check. No location updates are started here.
        val locationRequest = LocationRequest.Builder(60 * 60 * 1000L).build()

        // Marking location as always shown makes the settings dialog present location as required.
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).setAlwaysShow(true)

        // requireActivity() throws IllegalStateException if the fragment is not attached when this
        // is called.
        val result = LocationServices.getSettingsClient(fragment.requireActivity()).checkLocationSettings(builder.build())

        result.addOnCompleteListener { task ->
            try {
                // A failed check is rethrown as ApiException. When the settings already match,
                // nothing is thrown and the callback reports success.
                task.getResult(ApiException::class.java)
                callback(true)
            } catch (exception: ApiException) {
                when (exception.statusCode) {
                    // Only this status carries a resolution intent the user can act on. Every
                    // other status reports failure to the callback.
                    CommonStatusCodes.RESOLUTION_REQUIRED ->
                        try {
                            val resolvable = exception as ResolvableApiException
                            launcher.launch(IntentSenderRequest.Builder(resolvable.resolution).build(),
                                ActivityResultHelper.OnActivityResult<ActivityResult> { result ->
                                    val isOn = result.resultCode == Activity.RESULT_OK
                                    // The callback runs only after the resolution dialog returns.
                                    // RESULT_OK means the user accepted.
                                    callback(isOn)
                                })
                        } catch (e: IntentSender.SendIntentException) {

                        } catch (e: ClassCastException) {

                        }
                    else -> {
                        callback(false)
                    }
                }
            }
        }
    }
}
