/*
 * Base view model that also observes a lifecycle: each final DefaultLifecycleObserver callback
 * calls the owner-less open hook with the same name. Subclasses override those hooks without
 * seeing the LifecycleOwner, and the hooks follow whatever lifecycle registers the view model.
 */
package com.valtenia.android.controlcenter.shared.ui.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

abstract class BaseVM : ViewModel(), DefaultLifecycleObserver {
    open fun onCreate() {}
    open fun onStart() {}
    open fun onResume() {}
    open fun onPause() {}
    open fun onStop() {}
    open fun onDestroy() {}

    /**
     * Final so subclasses cannot skip the hook. The super call is the library's empty default.
     */
    final override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        onCreate()
    }

    final override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        onStart()
    }

    final override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        onResume()
    }

    final override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        onPause()
    }

    final override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        onStop()
    }

    final override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        onDestroy()
    }
}
