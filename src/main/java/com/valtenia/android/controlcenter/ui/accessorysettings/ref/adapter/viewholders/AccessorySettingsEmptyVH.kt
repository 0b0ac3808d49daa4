/*
 * Inflates the empty row layout and ignores the bound data. Rows of this kind show only the
 * layout's static content and never call the click listener.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.viewholders

import android.view.ViewGroup

import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiData

class AccessorySettingsEmptyVH(
    parent: ViewGroup,
    clickListener: (AccessorySettingsUiData) -> Unit,
) : AccessorySettingsBaseVH(parent, R.layout.item_accessory_settings_empty_vh, clickListener) {

    /**
     * Nothing is bound, and the data passed in is not read.
     */
    override fun applyUiData(data: AccessorySettingsUiData) {

    }
}
