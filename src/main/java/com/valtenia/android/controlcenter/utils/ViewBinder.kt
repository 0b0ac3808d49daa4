package com.valtenia.android.controlcenter.utils

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * Interface used for handling an instance of a view binder.
 */
interface ViewBinder<T: ViewBinding> {
    /**
     * Obtains the binder of a [View] instance.
     *
     * @param view the instance of the passed view in order to be able to obtain the binder object
     */
    fun bind(view: View): T
}
