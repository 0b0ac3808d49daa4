/*
 * Base fragment that registers its optional view model as a lifecycle observer between onCreate
 * and onDestroy and picks its layout from getLayoutId or the constructor. It also offers helpers
 * for starting activities for a result, observing LiveData and handling back navigation. The
 * LiveData helpers delegate to the top-level subscribe functions, which bind observers to the view
 * lifecycle.
 */
package com.valtenia.android.controlcenter.shared.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.valtenia.android.controlcenter.shared.ui.ActivityResultHelper
import com.valtenia.android.controlcenter.shared.ui.common.Event

abstract class BaseFragment : Fragment {
    open val viewModel: BaseVM? = null

    constructor() : super()

    constructor(layoutRes: Int) : super(layoutRes)


    /**
     * Initialized at construction, so registration happens before the fragment starts, as AndroidX
     * requires, and each result reaches the callback passed to activityLauncher.launch.
     */
    val activityLauncher: ActivityResultHelper<Intent, ActivityResult> =
        ActivityResultHelper.registerActivityForResult(this)


    @Deprecated("use layout in fragment constructor")
    open fun getLayoutId(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel?.let {
            lifecycle.addObserver(it)
        }
    }

    override fun onDestroy() {
        viewModel?.let {
            lifecycle.removeObserver(it)
        }
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutId = getLayoutId()
        return if (layoutId == 0) super.onCreateView(inflater, container, savedInstanceState)
        else
            inflater.inflate(layoutId, container, false)


    }

    /**
     * These delegate to functions that read viewLifecycleOwner, so call them only while the
     * fragment's view exists.
     */
    protected fun <T> LiveData<T>.subscribe(func: (T) -> Unit) = subscribe(this, func)

    protected fun <T> LiveData<Event<T>>.subscribeEvent(func: (T) -> Unit) =
        subscribeEvent(this, func)

    fun enableBackPress() = with(requireActivity().onBackPressedDispatcher) {
        // Bound to this fragment as lifecycle owner, so the callback is active only while the
        // fragment is at least started and is removed on destroy. Each call adds another callback.
        addCallback(this@BaseFragment, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Disabling the callback before re-dispatching lets the second pass skip it and
                // reach the next handler, so it handles exactly one press and then stays off.
                if (isEnabled) {
                    isEnabled = false
                    requireActivity().onBackPressed()
                }
            }
        })
    }

    /**
     * Goes through the dispatcher so registered callbacks, such as the one from enableBackPress,
     * see the press first.
     */
    fun onBackPressed() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    fun finish() {
        requireActivity().finish()
    }

}
