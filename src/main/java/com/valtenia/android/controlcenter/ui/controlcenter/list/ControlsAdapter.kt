/*
 * Shows ControlModelItem rows in a RecyclerView and picks one of three view holders for each row
 * from the accessory model's capabilities. setData diffs the stored list against the new one,
 * dispatches the changes, then replaces the stored list. Every holder gets the same listener, so
 * row actions go back to the adapter's owner.
 */
package com.valtenia.android.controlcenter.ui.controlcenter.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valtenia.android.controlcenter.core.database.entity.isPowerInfoSupported
import com.valtenia.android.controlcenter.core.database.entity.isRGB
import com.valtenia.android.controlcenter.ui.controlcenter.list.viewholders.BaseLightVH
import com.valtenia.android.controlcenter.ui.controlcenter.list.viewholders.RGBLightVH
import com.valtenia.android.controlcenter.ui.controlcenter.list.viewholders.WhiteLightVH
import com.valtenia.android.controlcenter.ui.controlcenter.list.viewholders.WhiteNeoLightVH

private const val VIEW_TYPE_WHITE_LIGHT = 0
private const val VIEW_TYPE_RGB_LIGHT = 1
private const val VIEW_TYPE_WHITE_NEO_LIGHT = 2

class ControlsAdapter(
    private val listener: OnControlClickListener
) : RecyclerView.Adapter<BaseLightVH>() {

    /**
     * Only setData changes this list, and it copies the new elements in rather than keeping the
     * caller's list.
     */
    private val dataList: ArrayList<ControlModelItem> = ArrayList()

    fun setData(newData: List<ControlModelItem>) {
        // The diff has to run before dataList is cleared, because the callback reads the old rows
        // from it.
        val diffResult = DiffUtil.calculateDiff(
            ControlsAdapterDataDiff(dataList, newData)
        )
        diffResult.dispatchUpdatesTo(this)
        dataList.clear()
        dataList.addAll(newData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseLightVH {
        return when (viewType) {
            VIEW_TYPE_WHITE_LIGHT -> WhiteLightVH(parent, listener)
            VIEW_TYPE_RGB_LIGHT -> RGBLightVH(parent, listener)
            VIEW_TYPE_WHITE_NEO_LIGHT -> WhiteNeoLightVH(parent, listener)
            else -> throw IllegalStateException("Undefined view type.")
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // RGB is tested first, so an RGB accessory that also supports power info still gets
            // the RGB row.
            dataList[position].controlModel.accessoryModel.isRGB() -> VIEW_TYPE_RGB_LIGHT
            dataList[position].controlModel.accessoryModel.isPowerInfoSupported() -> VIEW_TYPE_WHITE_NEO_LIGHT
            else -> VIEW_TYPE_WHITE_LIGHT
        }
    }

    override fun onBindViewHolder(holder: BaseLightVH, position: Int) {
        holder.bind(dataList[position])
    }
}
