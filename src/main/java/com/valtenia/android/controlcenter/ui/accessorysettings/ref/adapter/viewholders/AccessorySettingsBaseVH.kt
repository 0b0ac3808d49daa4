/*
 * Base for the accessory settings row holders. It inflates the given layout into the parent
 * without attaching it, and keeps the shared click listener for subclasses to call.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiData

abstract class AccessorySettingsBaseVH(
    parent: ViewGroup,
    @LayoutRes layoutRes: Int,
    val clickListener: (AccessorySettingsUiData) -> Unit,
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)) {

    /**
     * Called on each bind. Subclasses cast data.type to their own kind, so each holder must only
     * receive matching data.
     */
    abstract fun applyUiData(data: AccessorySettingsUiData)
}
