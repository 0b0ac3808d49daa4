/*
 * Shows a dialog after a remote-control pairing fails, with an OK button as its only action. In
 * onAttach, the host activity is taken as the listener if it implements the interface, otherwise
 * the parent fragment is. Pressing OK first notifies that listener and then closes the dialog.
 */
package com.valtenia.android.controlcenter.ui.dialogs.remotecontrol

import android.content.Context
import android.os.Bundle
import android.view.View

import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.databinding.DialogFragmentRemoteControlPairingFailedBinding
import com.valtenia.android.controlcenter.shared.ui.base.BaseDialogFragment
import com.valtenia.android.controlcenter.utils.DefaultViewBinder
import com.valtenia.android.controlcenter.utils.FragmentViewBindingProperty

class RemoteControlPairingFailedFragment : BaseDialogFragment(R.layout.dialog_fragment_remote_control_pairing_failed) {

    private var listener: RemoteControlPairingFailedListener? = null

    private val binding by FragmentViewBindingProperty(DefaultViewBinder(DialogFragmentRemoteControlPairingFailedBinding::class.java))

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is checked before the parent fragment, so it gets the callback when both
        // implement the interface. If neither does, listener stays null and OK only closes the
        // dialog.
        if (context is RemoteControlPairingFailedListener) {
            listener = context
        } else if (parentFragment is RemoteControlPairingFailedListener) {
            listener = parentFragment as RemoteControlPairingFailedListener
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            ok.setOnClickListener {
                listener?.dismiss()
                // This is the dialog's own dismiss. The host is notified first, so it can react
                // while this dialog is still showing.
                dismiss()
            }
        }
    }

    interface RemoteControlPairingFailedListener {
        /**
         * This is the host's callback and only shares its name with DialogFragment.dismiss.
         */
        fun dismiss()
    }

    companion object {

        @JvmStatic
        fun newInstance() = RemoteControlPairingFailedFragment()
    }
}
