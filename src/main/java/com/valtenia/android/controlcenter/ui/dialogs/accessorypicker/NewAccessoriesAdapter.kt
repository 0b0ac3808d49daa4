/*
 * Lists information elements as checkboxes and reports the checked element to a click listener, or
 * null when the checked row is unchecked. The adapter remembers only one checked position. When a
 * new row is checked, the old row stays drawn checked until it is rebound. The host clears it by
 * calling updateHolder with the previously checked element.
 */
package com.valtenia.android.controlcenter.ui.dialogs.accessorypicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.models.InformationElementModel
import com.valtenia.android.controlcenter.models.displayName

class NewAccessoriesAdapter(
    private val infoElements: List<InformationElementModel>,
    private val listener: OnInfoElementClickListener
) : RecyclerView.Adapter<NewAccessoriesAdapter.ViewHolder>() {

    /**
     * Index of the checked row, or -1 when none is checked.
     */
    private var selectedPosition = -1

    interface OnInfoElementClickListener {
        fun onInfoElementClick(infoElement: InformationElementModel?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_new_network,
                parent,
                false
            )
        )

    override fun getItemCount(): Int = infoElements.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val infoElement = infoElements[position]
        holder.cbAccessoryName.text = infoElement.displayName
        // Only the row at selectedPosition is drawn checked, so a recycled checkbox is reset on
        // every bind.
        // The recycled holder's old listener is detached first so setting the state does not
        // report a change for its old position.
        holder.cbAccessoryName.setOnCheckedChangeListener(null)
        holder.cbAccessoryName.isChecked = position == selectedPosition
        holder.cbAccessoryName.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                selectedPosition = position
                listener.onInfoElementClick(infoElement)
            } else if (selectedPosition == position) {
                selectedPosition = -1
                listener.onInfoElementClick(null)
            }
        }
    }

    fun updateHolder(infoElement: InformationElementModel?) {
        if (infoElement != null) {
            // Rebinds only the row holding this element, found by equality; null means there is no
            // earlier row to refresh.
            notifyItemChanged(infoElements.indexOf(infoElement))
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cbAccessoryName: CheckBox = itemView.findViewById(R.id.cb_accessory_name)
    }
}
