/*
 * Shows a yes-or-no dialog and reports the choice to a listener: true from the enable button,
 * false from cancel. Both buttons dismiss the dialog after reporting. The listener is found when
 * the dialog attaches, from the host activity or else the parent fragment. If neither implements
 * the interface, a tap only dismisses.
 */
package com.valtenia.android.controlcenter.ui.dialogs

import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.databinding.DialogFragmentStudioModeBinding
import com.valtenia.android.controlcenter.shared.ui.base.BaseDialogFragment
import com.valtenia.android.controlcenter.utils.DefaultViewBinder
import com.valtenia.android.controlcenter.utils.FragmentViewBindingProperty

class BatteryStudioModeFragment : BaseDialogFragment(R.layout.dialog_fragment_studio_mode) {

    private val binding: DialogFragmentStudioModeBinding by FragmentViewBindingProperty(
        DefaultViewBinder(DialogFragmentStudioModeBinding::class.java)
    )

    private var batteryListener: BatteryStudioModeListener? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity wins if both it and the parent fragment implement the listener.
        when {
            context is BatteryStudioModeListener -> {
                batteryListener = context
            }
            parentFragment is BatteryStudioModeListener -> {
                batteryListener = parentFragment as BatteryStudioModeListener
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.enable.setOnClickListener {
            batteryListener?.block(true)
            dismiss()
        }
        binding.cancel.setOnClickListener {
            batteryListener?.block(false)
            dismiss()
        }
        // Lets the long text view scroll on its own inside the dialog.
        binding.enableLargeText.movementMethod = ScrollingMovementMethod()
    }


    interface BatteryStudioModeListener {
        fun block(isAccepted: Boolean)
    }

    companion object {
        @JvmStatic
        fun newInstance() = BatteryStudioModeFragment()
    }
}
