/*
 * Binds a settings row that shows a title and an editable name, and reports each trimmed edit of
 * the name back through clickListener as an updated copy of the row's data. applyUiData writes
 * incoming data into the views and records it in localData. The TextWatcher compares each edit
 * against localData's name and reports only differences. While the field holds focus,
 * dataUpdateFrozen is true and applyUiData returns early, so incoming data cannot overwrite text
 * the user is typing.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.viewholders

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.databinding.ItemAccessorySettingsTextWithEditNameVhBinding
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiData
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiDataType
import kotlinx.coroutines.flow.MutableStateFlow

class AccessorySettingsTextWithEditNameVH(
    parent: ViewGroup,
    clickListener: (AccessorySettingsUiData) -> Unit,
) : AccessorySettingsBaseVH(
    parent,
    R.layout.item_accessory_settings_text_with_edit_name_vh,
    clickListener
) {

    private val binding: ItemAccessorySettingsTextWithEditNameVhBinding =
        ItemAccessorySettingsTextWithEditNameVhBinding.bind(itemView)
    /**
     * Written by the focus listener and read by applyUiData; it is private and only used through
     * its value.
     */
    private val dataUpdateFrozen = MutableStateFlow(false)

    /**
     * Holds the last name applied or reported; afterTextChanged replaces it with a copy holding
     * the new name, so an identical edit is not reported twice.
     */
    lateinit var localData: AccessorySettingsUiData

    init {
        // Freezing follows focus; data arriving while focused is dropped, not queued, and shows
        // only after a later applyUiData once focus is gone.
        binding.etSubTitle.setOnFocusChangeListener { view, hasFocus ->
            dataUpdateFrozen.value = hasFocus
            if (hasFocus) {
                // Places the cursor after the last character, e.g. at 5 for "Lamp1".
                binding.etSubTitle.setSelection(binding.etSubTitle.text.length)
            }
        }
        binding.etSubTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Reports only a real change: the trimmed text must differ from the last applied or reported name.
            // The setText in applyUiData also fires this, and stays silent because localData is
            // assigned first. Text changing before the first applyUiData throws, since localData
            // is lateinit.
            override fun afterTextChanged(p0: Editable?) {
                val newValue = binding.etSubTitle.text.toString().trim()
                val oldValue = (localData.type as AccessorySettingsUiDataType.TextWithEditName).name
                if (oldValue != newValue) {
                    localData = localData.copy(
                        type = (localData.type as AccessorySettingsUiDataType.TextWithEditName)
                            .copy(name = newValue)
                    )
                    clickListener.invoke(localData)
                }
            }

        })
    }

    override fun applyUiData(data: AccessorySettingsUiData) {
        if (dataUpdateFrozen.value) {
            // Skip updates while the field is being edited
            return
        }

        // Save updated locally
        localData = data

        // Read before setText, which replaces the text and can move the cursor.
        val cursorPos = binding.etSubTitle.selectionEnd

        binding.tvTitle.text = (data.type as AccessorySettingsUiDataType.TextWithEditName).title

        binding.etSubTitle.setText((data.type as AccessorySettingsUiDataType.TextWithEditName).name)

        // Restore a cursor position if was lost
        if (binding.etSubTitle.hasFocus()) {
            // Clamps to the new length: a cursor at 8 with a new name "Lamp" (length 4) gives 4,
            // so setSelection gets no index past the end.
            val pos = if (cursorPos > binding.etSubTitle.text.length) {
                binding.etSubTitle.text.length
            } else {
                cursorPos
            }
            binding.etSubTitle.setSelection(pos)
        }
    }

}
