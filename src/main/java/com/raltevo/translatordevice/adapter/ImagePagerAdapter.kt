/*
 * Shows a list of drawable resource IDs as pages, inflating item_dialog for each holder and
 * leaving the image itself to ImageViewHolder.bind.
 */
package com.raltevo.translatordevice.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.raltevo.translatordevice.R

class ImagePagerAdapter(private val imageResources: List<Int>) : RecyclerView.Adapter<ImageViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_dialog, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // The position stays below getItemCount, so indexing imageResources stays in bounds.
        holder.bind(imageResources[position])
    }

    override fun getItemCount(): Int = imageResources.size
}
