/*
 * Holds one item_dialog view and looks up iv_dialog once at construction, so each bind only swaps
 * the image resource.
 */
package com.raltevo.translatordevice.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.raltevo.translatordevice.R

class ImageViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    private val imageView: ImageView = view.findViewById(R.id.iv_dialog)

    fun bind(imageResId: Int) {
        imageView.setImageResource(imageResId)
    }
}
