/*
 * Base dialog fragment that ties an optional view model to the fragment lifecycle, applies a
 * title-less style from the shared resources and builds a plain Dialog with the fragment theme.
 * The view model is added as a lifecycle observer in onCreate and removed in onDestroy before
 * super runs. The layout comes from getLayoutId when that is nonzero, and otherwise from the
 * constructor argument.
 */
package com.valtenia.android.controlcenter.shared.ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.valtenia.android.controlcenter.shared.ui.R

abstract class BaseDialogFragment : DialogFragment {

    constructor(layoutRes: Int) : super(layoutRes)

    constructor() : super()


    /**
     * Never assigned here, so lifecycle observation only happens when a subclass overrides
     * viewModel.
     */
    open val viewModel: BaseVM? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), theme)
    }

    @Deprecated("use layout in fragment constructor")
    open fun getLayoutId(): Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel?.let {
            lifecycle.addObserver(it)
        }
        // Runs before onCreateDialog, so the theme read when building the Dialog is
        // DefaultDialogFragmentStyle.
        setStyle(STYLE_NO_TITLE, R.style.DefaultDialogFragmentStyle)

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
        // With the default 0, super inflates the constructor's layoutRes, if one was given, and a
        // nonzero override takes precedence over it.
        return if (layoutId == 0) super.onCreateView(inflater, container, savedInstanceState)
        else
            inflater.inflate(layoutId, container, false)


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set again on every view creation, so an isCancelable = false set earlier, for example in
        // onCreate, does not last.
        isCancelable = true

    }
}
