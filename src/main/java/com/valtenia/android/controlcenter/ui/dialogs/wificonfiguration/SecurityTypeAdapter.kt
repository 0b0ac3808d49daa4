/*
 * Lists every SecurityType in declaration order and shows each option's key as the row text.
 */
package com.valtenia.android.controlcenter.ui.dialogs.wificonfiguration

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.valtenia.android.controlcenter.R

class SecurityTypeAdapter : BaseAdapter() {

    override fun getView(position: Int, v: View?, parent: ViewGroup?): View {
        // As in NetworkAdapter, the layout root must be a TextView.
        val view = v ?: LayoutInflater.from(parent!!.context)
            .inflate(R.layout.item_security_type, parent, false)
        val item = getItem(position)
        (view as TextView).text = item.key
        return view
    }

    /**
     * Positions index straight into values(), so only 0 to 2 are valid; any other position throws.
     */
    override fun getItem(position: Int): SecurityType = SecurityType.values()[position]

    override fun getItemId(position: Int): Long = 0

    override fun getCount(): Int = SecurityType.values().count()
}
