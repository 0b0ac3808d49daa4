/*
 * Spinner adapter that shows scanned networks by their ssid. setData merges each non-empty list
 * with the previous one through a HashSet, so entries equal by equals collapse into one and row
 * order follows the set's iteration order rather than the input order. An empty list replaces the
 * data instead. getView and getCount read the merged list, and notifyDataSetChanged makes the
 * spinner redraw.
 */
package com.valtenia.android.controlcenter.ui.dialogs.wificonfiguration

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.models.InformationElementModel

class NetworkAdapter : BaseAdapter() {

    private var networkElements: List<InformationElementModel>? = null

    override fun getView(position: Int, v: View?, parent: ViewGroup?): View {
        // The inflated layout root must be a TextView because of the cast below; parent must be
        // non-null whenever no recycled view is passed.
        val view = v ?: LayoutInflater.from(parent!!.context)
            .inflate(R.layout.item_security_type, parent, false)
        val item = getItem(position)
        if (item != null) {
            (view as TextView).text = item.ssid
        }
        return view
    }

    override fun getItem(position: Int): InformationElementModel? = networkElements?.getOrNull(position)

    override fun getItemId(position: Int): Long = 0

    fun setData(networkElements: List<InformationElementModel>) {
        if (networkElements.isNotEmpty()) {
            val list = HashSet<InformationElementModel>()
            networkElements.forEach {
                list.add(it)
            }
            this.networkElements?.forEach {
                list.add(it)
            }
            this.networkElements = list.toList()
        } else this.networkElements = networkElements.toList()
        notifyDataSetChanged()
    }

    override fun getCount(): Int = networkElements?.size ?: 0
}
