/*
 * Extension helpers for fragment transactions, clearing the back stack, checking for the main
 * thread, and building ViewBinding property delegates for fragments. replaceFragment and
 * addFragment follow the same path: set the animations, replace or add the fragment in the
 * container (R.id.baseFragment by default), optionally push it onto the back stack, then commit.
 * Each viewBinding delegate wraps either a reflection binder or a supplied lambda in
 * FragmentViewBindingProperty.
 */
package com.valtenia.android.controlcenter.utils

import android.os.Looper
import android.view.View
import androidx.annotation.AnimRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.shared.ui.base.BaseFragment
import kotlin.properties.ReadOnlyProperty

fun FragmentManager.replaceFragment(
    fragment: BaseFragment,
    addToBackStack: Boolean = true,
    @IdRes containerId: Int = R.id.baseFragment,
    @AnimRes enterOut: Int = 0,
    @AnimRes enterIn: Int = 0,
    @AnimRes exitOut: Int = 0,
    @AnimRes exitIn: Int = 0
) {
    val transaction = beginTransaction().apply {
        // Arguments go in the order enter, exit, popEnter, popExit. The function's own signature
        // lists enterOut before enterIn, so positional callers must follow the signature order.
        setCustomAnimations(enterIn, enterOut, exitIn, exitOut)
        // The fragment's current tag also names the back stack entry, and it may be null.
        replace(containerId, fragment, fragment.tag)

        if (addToBackStack) {
            addToBackStack(fragment.tag)
        }
    }

    // commit runs asynchronously. It throws IllegalStateException if called after the host has
    // saved its state.
    transaction.commit()
}

fun FragmentManager.addFragment(
    fragment: BaseFragment,
    addToBackStack: Boolean = true,
    @IdRes containerId: Int = R.id.baseFragment,
    @AnimRes enterOut: Int = 0,
    @AnimRes enterIn: Int = 0,
    @AnimRes exitOut: Int = 0,
    @AnimRes exitIn: Int = 0
) {
    val transaction = beginTransaction().apply {
        setCustomAnimations(enterIn, enterOut, exitIn, exitOut)
        add(containerId, fragment, fragment.tag)
        if (addToBackStack) {
            addToBackStack(fragment.tag)
        }
    }
    transaction.commit()
}

fun FragmentManager.clearBackStack() {
    val backStackEntryCount = this.backStackEntryCount
    // popBackStack is asynchronous, so the count is read once and one pop is queued per entry.
    // With 3 entries, 3 pops are queued.
    for (index in 0 until backStackEntryCount) {
        this.popBackStack()
    }
}

fun checkIsMainThread() {
    // Throws IllegalStateException when called off the main thread.
    check(isMainThread())
}

fun isMainThread(): Boolean {
    return Looper.myLooper() == Looper.getMainLooper()
}

inline fun <T : ViewBinding> viewBinder(
    crossinline bindView: (View) -> T
): ViewBinder<T> {
    return object : ViewBinder<T> {
        override fun bind(view: View): T = bindView(view)
    }
}

inline fun <reified T : ViewBinding> Fragment.viewBinding(): ReadOnlyProperty<Fragment, T> {
    // The reified type supplies the class whose static bind method DefaultViewBinder calls.
    return FragmentViewBindingProperty(DefaultViewBinder(T::class.java))
}

inline fun <reified T : ViewBinding> Fragment.viewBinding(
    noinline bindView: (View) -> T
): ReadOnlyProperty<Fragment, T> {
    return FragmentViewBindingProperty(viewBinder(bindView))
}
