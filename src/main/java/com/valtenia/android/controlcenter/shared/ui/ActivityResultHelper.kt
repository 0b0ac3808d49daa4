/*
 * Wraps an AndroidX activity-result registration so each launch can supply its own callback. The
 * private constructor registers the chosen contract with the caller once, in init, and keeps the
 * launcher. The companion factories only pick the contract. launch stores the callback in a shared
 * field and then starts the launcher, so the registered callback forwards each result to the
 * callback given by the most recent launch.
 */
package com.valtenia.android.controlcenter.shared.ui

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

class ActivityResultHelper<Input, Result> private constructor(
    caller: ActivityResultCaller,
    contract: ActivityResultContract<Input, Result>
) {


    fun interface OnActivityResult<O> {
        fun onActivityResult(result: O)
    }

    companion object {
        private fun <Input, Result> registerForActivityResult(
            caller: ActivityResultCaller,
            contract: ActivityResultContract<Input, Result>
        ) = ActivityResultHelper(caller, contract)


        fun registerActivityForResult(caller: ActivityResultCaller): ActivityResultHelper<Intent, ActivityResult> =
            registerForActivityResult(caller, ActivityResultContracts.StartActivityForResult())

        /**
         * Uses the intent-sender contract, so the input is an IntentSenderRequest rather than an
         * Intent.
         */
        fun registerForLocationEnable(caller: ActivityResultCaller): ActivityResultHelper<IntentSenderRequest, ActivityResult> =
            registerForActivityResult(caller, ActivityResultContracts.StartIntentSenderForResult())
    }

    private val launcher: ActivityResultLauncher<Input>
    /**
     * Null until the first launch and overwritten by each launch, so a result goes to whichever
     * callback was stored last.
     */
    private var onActivityResult: OnActivityResult<Result>? = null

    init {
        // Runs during construction, so a helper has to be built before its caller is started,
        // because AndroidX only accepts registrations made before that point.
        launcher = caller.registerForActivityResult(contract, ActivityResultCallback { result ->
            onActivityResult?.onActivityResult(result)
        })
    }

    fun launch(input: Input, onActivityResult: OnActivityResult<Result>) {
        this.onActivityResult = onActivityResult
        launcher.launch(input)
    }


}
