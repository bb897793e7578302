/*
 * Shows datalaporan items as image rows using view binding. A tap on a row opens the item's name
 * as a URI through an ACTION_VIEW intent, so name has to hold an address that some app can view.
 */
package com.k.ppidkemenpora

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.k.ppidkemenpora.databinding.ActivityAdapterLaporanBinding

class adapter_laporan(private val laporanList:ArrayList<datalaporan>) : RecyclerView.Adapter<adapter_laporan.ViewHolder>() {
    private lateinit var ct:Context
    class ViewHolder(var bind:ActivityAdapterLaporanBinding) : RecyclerView.ViewHolder(bind.root) {
        fun bindItem(dta: datalaporan) {
            bind.img.setImageResource(dta.image)
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val bind = ActivityAdapterLaporanBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ViewHolder(bind)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // bindItem sets the image, and the listener is replaced on every bind, so a recycled row
        // opens the URI of the item it now shows.
        holder.bindItem(laporanList[position])
        val itemModel = laporanList.get(position)
        holder.itemView.setOnClickListener{
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(itemModel.name))
            holder.itemView.context.startActivity(i)
        }
    }

    override fun getItemCount(): Int {
        return laporanList.size
    }
}
