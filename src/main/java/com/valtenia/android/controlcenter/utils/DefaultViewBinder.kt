/*
 * Binds a view by calling the static bind(View) method of the given ViewBinding class through
 * reflection. The method is looked up once, on first use.
 */
package com.valtenia.android.controlcenter.utils

import android.view.View
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method

class DefaultViewBinder<T : ViewBinding>(
    private val viewBindingClass: Class<T>
) : ViewBinder<T> {
    private val bindViewMethod: Method by lazy(LazyThreadSafetyMode.NONE) {
        viewBindingClass.getMethod("bind", View::class.java)
    }

    @Suppress("UNCHECKED_CAST")
    override fun bind(view: View): T {
        // The receiver is null because bind is static. The result is cast to T without a check.
        return bindViewMethod.invoke(null, view) as T
    }
}
