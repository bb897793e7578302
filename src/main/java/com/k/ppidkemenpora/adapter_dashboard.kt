/*
 * Shows a list of datapermintaan records in a RecyclerView. Each row shows its rincian and proses
 * text. Tapping a row opens form_detail and passes eight of the record's fields as extras.
 */
package com.k.ppidkemenpora

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class adapter_dashboard (private val model:ArrayList<datapermintaan>):RecyclerView.Adapter<adapter_dashboard.ViewHolder>() {
    private lateinit var ct:Context
    /**
     * Looks up the row's views once when the row is inflated, so each later bind only has to set
     * text.
     */
    inner class ViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        internal var tv_judul:TextView
        internal var download:TextView
        internal var proses:TextView
        init {
            tv_judul = itemView.findViewById(R.id.infor)
            download = itemView.findViewById(R.id.formulir)
            proses = itemView.findViewById(R.id.proses)
        }
    }

    override fun getItemCount(): Int {
        return model.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.activity_adapter_dashboard, parent, false)
        ct = parent.context
        return ViewHolder(view)
    }

    /**
     * The listener captures this position's record, so a recycled row always opens the record it
     * currently shows. Each extra is a nullable String, so a field missing from the record arrives
     * as null under its key.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemModel = model.get(position)
        holder.tv_judul.setText(itemModel.rincian)
        holder.proses.setText(itemModel.proses)
        holder.itemView.setOnClickListener{
            val i = Intent(holder.itemView.context, form_detail::class.java)
            i.putExtra("info",itemModel.rincian)
            i.putExtra("mendapatkan",itemModel.caraDapat)
            i.putExtra("terima",itemModel.caraTerima)
            i.putExtra("id",itemModel.id)
            i.putExtra("tgl",itemModel.tanggalPermohonan)
            i.putExtra("tkt",itemModel.tiket)
            i.putExtra("tujuan",itemModel.tujuan)
            i.putExtra("proses",itemModel.proses)
            holder.itemView.context.startActivity(i)
        }
    }
}
