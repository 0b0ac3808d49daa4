package com.valtenia.android.controlcenter.utils

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

/**
 * Class designed for updating values with a certain provided method. The main feature of this
 * class is that it will execute the provided method until the latest set value is reached. In case
 * the value was changed while the current operation is executed, it will then move to the
 * latest set value (the one that was set just before the operation call has finished).
 *
 * @property operationProvider a function used for obtaining the [Completable] with the update call
 */
class ValueUpdater<T>(private val operationProvider: (value: T) -> Completable) {
    /** callback used for accessing the updated value */
    var onSuccess: (T) -> Unit = {}
    /** callback used for handling errors */
    var onError: (Throwable) -> Unit = {}

    /**
     * Both fields are guarded by this instance's monitor. updating stays true while an operation
     * is in flight.
     */
    private var latestValue: T? = null
    private var updating = false

    /**
     * Used for calling the update method with the current set value
     *
     * @param value the new value
     */
    fun setValue(value: T) {
        synchronized(this) {
            // The value is stored even while busy, so only the newest pending value is applied.
            // Intermediate ones are skipped.
            latestValue = value
            checkWorker()
        }
    }

    private fun checkWorker() {
        synchronized(this) {
            if (!updating) {
                // Never null here, because setValue assigns it just before.
                val value = latestValue!!
                updateValue(value)
            }
        }
    }

    private fun updateValue(value: T) {
        updating = true
        // The operation runs on the io scheduler. Callbacks arrive on the main thread.
        operationProvider(value)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Action {
                    onSuccess(value)
                    synchronized(this) {
                        // The comparison uses equals(). A newer value chains straight into another
                        // update.
                        if (value != latestValue) {
                            updateValue(latestValue!!)
                        } else {
                            updating = false
                        }
                    }
                },
                { error ->
                    onError(error)
                    // An error is not retried, even if a newer value is pending. The next setValue
                    // starts again.
                    synchronized(this) {
                        updating = false
                    }
                })
    }
}
