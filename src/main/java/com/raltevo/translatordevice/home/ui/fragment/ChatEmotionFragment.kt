/*
 * Builds the emoji grid in code instead of inflating a layout. The seven columns are filled by
 * EmotionGridViewAdapter with the keys of MODIFY_EMOTION_STATIC_MAP, in that map's key order, and
 * each item is given a precomputed width.
 */
package com.raltevo.translatordevice.home.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.fragment.app.Fragment
import com.raltevo.translatordevice.home.adapter.EmotionGridViewAdapter
import com.raltevo.translatordevice.utils.EmotionUtils
import com.raltevo.translatordevice.utils.GlobalOnItemClickManagerUtils

/**
 * Emoji panel of the chat input: a grid of every emotion plus a delete cell; a tap goes to the
 * EditText attached to GlobalOnItemClickManagerUtils.
 */
class ChatEmotionFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val columns = 7
        // The cell width is the screen width split evenly, with padding ignored. On a 1080 px wide
        // screen each item gets 1080 / 7 = 154 px, and integer division drops the remainder.
        val itemWidth = resources.displayMetrics.widthPixels / columns
        val gridView = GridView(requireContext())
        gridView.numColumns = columns
        gridView.stretchMode = GridView.STRETCH_COLUMN_WIDTH
        gridView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        gridView.adapter = EmotionGridViewAdapter(requireContext(), EmotionUtils.MODIFY_EMOTION_STATIC_MAP.keys.toList(), itemWidth)
        // The grid reuses the singleton's shared listener instead of having its own, so click
        // handling is changed there, not in this fragment.
        gridView.onItemClickListener = GlobalOnItemClickManagerUtils.getInstance().onItemClickListener
        return gridView
    }
}
