/*
 * Shows a dialog while remote-control pairing is in progress, with a cancel button as its only
 * action. In onAttach, the hosting activity, or failing that the parent fragment, is picked up as
 * the listener. Pressing cancel reports the cancellation to that listener and then closes the
 * dialog.
 */
package com.valtenia.android.controlcenter.ui.dialogs.remotecontrol

import android.content.Context
import android.os.Bundle
import android.view.View

import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.databinding.DialogFragmentRemoteControlPairingStartedBinding
import com.valtenia.android.controlcenter.shared.ui.base.BaseDialogFragment
import com.valtenia.android.controlcenter.utils.DefaultViewBinder
import com.valtenia.android.controlcenter.utils.FragmentViewBindingProperty

class RemoteControlPairingStartedFragment : BaseDialogFragment(R.layout.dialog_fragment_remote_control_pairing_started) {

    private var listener: RemoteControlPairingStartedListener? = null

    private val binding by FragmentViewBindingProperty(DefaultViewBinder(DialogFragmentRemoteControlPairingStartedBinding::class.java))

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is preferred over the parent fragment. With no matching host, listener
        // stays null, and cancel closes the dialog without reporting anything.
        if (context is RemoteControlPairingStartedListener) {
            listener = context
        } else if (parentFragment is RemoteControlPairingStartedListener) {
            listener = parentFragment as RemoteControlPairingStartedListener
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            cancel.setOnClickListener {
                // The host learns of the cancellation before the dialog closes. The safe call
                // skips the report when no host implements the listener.
                listener?.onRemoteControlPairingCancelled()
                dismiss()
            }
        }
    }

    interface RemoteControlPairingStartedListener {
        /**
         * Called only from the cancel button. Dismissing the dialog any other way does not trigger
         * this callback.
         */
        fun onRemoteControlPairingCancelled()
    }

    companion object {

        @JvmStatic
        fun newInstance() = RemoteControlPairingStartedFragment()
    }
}
