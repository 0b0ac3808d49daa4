/*
 * Shows a dialog listing information elements, lets the user pick one, then asks the view model to
 * connect to it or identify it. The arguments carry the list. The adapter reports picks through
 * onInfoElementClick, which stores the selection and refreshes the buttons. The view model answers
 * through events. An accessory model closes the dialog and goes to the parent listener if one was
 * found, or else becomes a Confirm fragment result on the parent. An error shows a toast and turns
 * the buttons back on. Cancel and back both post a Cancel result.
 */
package com.valtenia.android.controlcenter.ui.dialogs.accessorypicker

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.WiFiManager
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.databinding.DialogFragmentNewAccessoryPickerBinding
import com.valtenia.android.controlcenter.models.InformationElementModel
import com.valtenia.android.controlcenter.shared.ui.base.BaseDialogResult
import com.valtenia.android.controlcenter.shared.ui.base.BaseFragment
import com.valtenia.android.controlcenter.shared.ui.base.subscribeEvent
import com.valtenia.android.controlcenter.shared.ui.views.util.switchEnableViews
import com.valtenia.android.controlcenter.utils.DefaultViewBinder
import com.valtenia.android.controlcenter.utils.FragmentViewBindingProperty
import com.valtenia.android.controlcenter.utils.UiText
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

private const val KEY_CALLBACK_BUNDLE =
    "NEW_ACCESSORY_PICKER_DIALOG_FRAGMENT_RESULT"

@AndroidEntryPoint
class NewAccessoryPickerDialogFragment :
    Hilt_NewAccessoryPickerDialogFragment(R.layout.dialog_fragment_new_accessory_picker),
    View.OnClickListener,
    NewAccessoriesAdapter.OnInfoElementClickListener {

    companion object {
        @Deprecated("Use showOn method")
        fun newInstance(
            infoElements: List<@JvmSuppressWildcards InformationElementModel>
        ) = NewAccessoryPickerDialogFragment().apply {
            arguments = Bundle().apply {
                // This is copied into an ArrayList because putParcelableArrayList needs one and the
                // List interface is not one.
                putParcelableArrayList("arg_info_elements", ArrayList(infoElements))
            }
        }

        /**
         * Registers the result listener on the given fragment before showing the dialog in its
         * child fragment manager, so a result set on that parent reaches callback. The request key
         * must match the one setFragmentResult uses below.
         */
        fun showOn(
            fragment: BaseFragment,
            infoElements: List<@JvmSuppressWildcards InformationElementModel>,
            callback: (bundle: Bundle) -> Unit
        ) {
            NewAccessoryPickerDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("arg_info_elements", ArrayList(infoElements))
                }
                fragment.setFragmentResultListener("NEW_ACCESSORY_PICKER_DIALOG_FRAGMENT_RESULT") { requestKey, bundle ->
                    if (requestKey == "NEW_ACCESSORY_PICKER_DIALOG_FRAGMENT_RESULT") {
                        callback(bundle)
                    }
                }
            }.show(fragment.childFragmentManager, null)
        }
    }

    private val binding: DialogFragmentNewAccessoryPickerBinding by
        FragmentViewBindingProperty(DefaultViewBinder(DialogFragmentNewAccessoryPickerBinding::class.java))

    override val viewModel: NewAccessoryPickerVM by viewModels()

    private lateinit var infoElements: ArrayList<InformationElementModel>
    private var adapter: NewAccessoriesAdapter? = null
    private var listener: OnConnectToAccessoryListener? = null
    private var selectedInfoElement: InformationElementModel? = null

    @Inject
    lateinit var wifiManager: WiFiManager

    @Deprecated("Use showOn method with callback")
    interface OnConnectToAccessoryListener {
        fun onConnectToAccessory(accessoryModel: AccessoryModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The list must be present under arg_info_elements, since it is asserted non-null.
        arguments?.let {
            infoElements =
                it.getParcelableArrayList<InformationElementModel>("arg_info_elements")!!
        }

        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Only a parent fragment is checked for this listener; when it is absent, results go out
        // as fragment results instead.
        if (parentFragment is OnConnectToAccessoryListener) {
            listener = parentFragment as OnConnectToAccessoryListener
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()

        viewModel.run {
            subscribeEvent(showWiFiConfiguration, ::showWiFiConfiguration)
            subscribeEvent(showErrorConnectToNetwork, ::showErrorConnectToNetwork)
            subscribeEvent(loadingFinished) { loadingFinished() }
        }
    }

    private fun initViews() {
        binding.rvNetworks.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        adapter = NewAccessoriesAdapter(infoElements, this)
        binding.rvNetworks.adapter = adapter
        // Item animations are off, so rebinding a row to clear its checkbox does not animate.
        binding.rvNetworks.itemAnimator = null

        binding.run {
            btnConnect.setOnClickListener(this@NewAccessoryPickerDialogFragment)
            btnCancel.setOnClickListener(this@NewAccessoryPickerDialogFragment)
            btnIdentify.setOnClickListener(this@NewAccessoryPickerDialogFragment)
        }

        // Replays the current selection so the buttons match it; with nothing chosen they start
        // disabled.
        onInfoElementClick(selectedInfoElement)
    }

    override fun onInfoElementClick(informationElementModel: InformationElementModel?) {
        // Refresh the previously selected item once the list is laid out
        val lastSelectedPE: InformationElementModel? = selectedInfoElement
        binding.rvNetworks.post { adapter?.updateHolder(lastSelectedPE) }

        // The earlier element was captured before this overwrite, so the posted refresh redraws
        // the old row, not the new one. Example: picking B while A is selected posts
        // updateHolder(A).
        selectedInfoElement = informationElementModel
        enableButtons(true)
    }

    internal fun showWiFiConfiguration(accessoryModel: AccessoryModel) {
        dismiss()

        // The parent listener, when found at attach, takes precedence over the fragment result.
        listener?.let { listener ->
            listener.onConnectToAccessory(accessoryModel)
        } ?: run {
            setFragmentResult(BaseDialogResult.Confirm(accessoryModel))
        }
    }

    private fun setFragmentResult(data: BaseDialogResult<AccessoryModel>) {
        // The key matches the one showOn listens for; without a parent fragment nothing is
        // delivered.
        parentFragment?.setFragmentResult("NEW_ACCESSORY_PICKER_DIALOG_FRAGMENT_RESULT", buildResultBundle(data))
    }

    private fun buildResultBundle(data: BaseDialogResult<AccessoryModel>): Bundle =
        Bundle().apply {
            putParcelable("arg_fragment_dialog_result", data)
        }

    internal fun showErrorConnectToNetwork(message: UiText) {
        Toast.makeText(requireActivity(), message.asString(requireContext()), Toast.LENGTH_SHORT)
            .show()

        // An error ends the pending request, so the buttons are turned back on.
        loadingFinished()
    }

    private fun loadingFinished() {
        enableButtons(true)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_connect -> {
                enableButtons(false)
                // Connect and Identify are enabled only while an element is selected, which the
                // non-null assertion relies on.
                viewModel.onConnectClicked(selectedInfoElement!!)
                binding.pbLoading.visibility = View.VISIBLE
            }
            R.id.btn_cancel -> {
                wifiManager.connectToPreviewNetwork()

                dismiss()
                setFragmentResult(BaseDialogResult.Cancel)
            }
            R.id.btn_identify -> {
                enableButtons(false)
                viewModel.onIdentifyClicked(selectedInfoElement!!)
                binding.pbLoading.visibility = View.VISIBLE
            }
        }
    }

    private fun enableButtons(isEnable: Boolean) {
        binding.run {
            // Both action buttons need the flag and a selection. Example: enableButtons(true) with
            // nothing selected still leaves them disabled.
            btnIdentify.isEnabled = isEnable && selectedInfoElement != null
            btnConnect.isEnabled = isEnable && selectedInfoElement != null
            // The spinner shows only while disabled and while the view model action is not EMPTY.
            pbLoading.visibility =
                if (isEnable || viewModel.action == NewAccessoryPickerVM.Actions.EMPTY) View.GONE else View.VISIBLE

            // The list is disabled too, so the selection cannot change while a request runs.
            rvNetworks.switchEnableViews(isEnable)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : Dialog(requireContext(), theme) {
            // Back press reports Cancel to the parent as the Cancel button does, but does not call
            // connectToPreviewNetwork.
            override fun onBackPressed() {
                super.onBackPressed()
                setFragmentResult(BaseDialogResult.Cancel)
            }
        }
}
