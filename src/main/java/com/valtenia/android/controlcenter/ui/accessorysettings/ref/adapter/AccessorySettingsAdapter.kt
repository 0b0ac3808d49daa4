/*
 * Shows a list of accessory settings rows in a RecyclerView, with one view holder class per row
 * type. setData diffs the held rows against the new ones, sends the changes to the RecyclerView
 * and then replaces the stored list. getItemViewType turns each row's type into an integer
 * constant, onCreateViewHolder turns that constant back into a holder, and onBindViewHolder gives
 * the row at that position to the holder. Every holder gets the click listener, but only the two
 * slider holders get a brightness listener.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.viewholders.AccessorySettingsBaseVH
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.viewholders.AccessorySettingsBrightnessSliderVH
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.viewholders.AccessorySettingsEmptyVH
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.viewholders.AccessorySettingsGroupHeaderVH
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.viewholders.AccessorySettingsTextWithArrowVH
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.viewholders.AccessorySettingsTextWithEditNameVH
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.viewholders.AccessorySettingsTextWithInfiniteProgressVH
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.viewholders.AccessorySettingsTextWithNotificationVH
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.viewholders.AccessorySettingsTextWithSubTitleAndDescriptionVH
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.viewholders.AccessorySettingsWifiBrightnessSliderVH
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.viewholders.MaxBrightnessVH

class AccessorySettingsAdapter(
    private val clickListener: ((data: AccessorySettingsUiData) -> Unit),
    private val onAutoBrightnessChangedListener: ((brightness: Int) -> Unit),
    private val onWifiBrightnessChangedListener: ((brightness: Int) -> Unit),
) :
    RecyclerView.Adapter<AccessorySettingsBaseVH>() {

    /**
     * Owned by the adapter. setData copies the rows in, so later changes to the caller's list do
     * not change what is shown.
     */
    private val dataList = mutableListOf<AccessorySettingsUiData>()

    fun setData(newData: List<AccessorySettingsUiData>) {
        // The diff has to be computed while dataList still holds the old rows, because clearing it
        // first would make every row look inserted. Example: old [Empty, GroupHeader] and new
        // [Empty, GroupHeader, TextWithArrow] match by type class and come out as one insertion at
        // position 2.
        DiffUtil.calculateDiff(AccessorySettingsAdapterDataDiff(dataList, newData))
            .also {
                it.dispatchUpdatesTo(this)
                dataList.clear()
                dataList.addAll(newData)
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccessorySettingsBaseVH {
        // Any viewType outside 0–9 throws IllegalStateException. The mapping in getItemViewType
        // never returns such a value.
        return when(viewType) {
            EMPTY -> AccessorySettingsEmptyVH(parent, clickListener)
            TEXT_WITH_ARROW -> AccessorySettingsTextWithArrowVH(parent, clickListener)
            TEXT_WITH_NOTIFICATION -> AccessorySettingsTextWithNotificationVH(parent, clickListener)
            TEXT_WITH_SUB_TITLE_AND_DESCRIPTION -> AccessorySettingsTextWithSubTitleAndDescriptionVH(parent, clickListener)
            TEXT_WITH_EDIT_NAME -> AccessorySettingsTextWithEditNameVH(parent, clickListener)
            TEXT_WITH_INFINITE_PROGRESS -> AccessorySettingsTextWithInfiniteProgressVH(parent, clickListener)
            // Only the two slider holders get a brightness callback besides the click listener.
            BRIGHTNESS_SLIDER -> AccessorySettingsBrightnessSliderVH(parent, clickListener, onAutoBrightnessChangedListener)
            GROUP_HEADER -> AccessorySettingsGroupHeaderVH(parent, clickListener)
            BRIGHTNESS_WIFI_SLIDER -> AccessorySettingsWifiBrightnessSliderVH(parent, clickListener, onWifiBrightnessChangedListener)
            MAX_BRIGHTNESS -> MaxBrightnessVH(parent, clickListener)
            else -> error("Undefined view type.")
        }
    }

    override fun onBindViewHolder(holder: AccessorySettingsBaseVH, position: Int) {
        // Holders are reused, so applyUiData must set every view from the row given here.
        holder.applyUiData(dataList[position])
    }

    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, so it must stay exhaustive. A new row type will not
        // compile until it gets a constant here and a holder in onCreateViewHolder. Empty is
        // compared by equality, and the other types are matched by subtype.
        return when(dataList[position].type) {
            AccessorySettingsUiDataType.Empty -> EMPTY
            is AccessorySettingsUiDataType.TextWithArrow -> TEXT_WITH_ARROW
            is AccessorySettingsUiDataType.TextWithNotification -> TEXT_WITH_NOTIFICATION
            is AccessorySettingsUiDataType.TextWithSubTitleAndDescription -> TEXT_WITH_SUB_TITLE_AND_DESCRIPTION
            is AccessorySettingsUiDataType.TextWithEditName -> TEXT_WITH_EDIT_NAME
            is AccessorySettingsUiDataType.TextWithInfiniteProgress -> TEXT_WITH_INFINITE_PROGRESS
            is AccessorySettingsUiDataType.BrightnessSlider -> BRIGHTNESS_SLIDER
            is AccessorySettingsUiDataType.GroupHeader -> GROUP_HEADER
            is AccessorySettingsUiDataType.WifiBrightnessSlider -> BRIGHTNESS_WIFI_SLIDER
            is AccessorySettingsUiDataType.MaxBrightness -> MAX_BRIGHTNESS
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}

/**
 * The view-type IDs are shared by getItemViewType and onCreateViewHolder. They must stay distinct,
 * or two row types would get the same holder class.
 */
private const val EMPTY = 0

private const val TEXT_WITH_ARROW = 1

private const val TEXT_WITH_NOTIFICATION = 2

private const val TEXT_WITH_SUB_TITLE_AND_DESCRIPTION = 3

private const val TEXT_WITH_EDIT_NAME = 4

private const val TEXT_WITH_INFINITE_PROGRESS = 5

private const val BRIGHTNESS_SLIDER = 6

private const val GROUP_HEADER = 7

private const val BRIGHTNESS_WIFI_SLIDER = 8

private const val MAX_BRIGHTNESS = 9
