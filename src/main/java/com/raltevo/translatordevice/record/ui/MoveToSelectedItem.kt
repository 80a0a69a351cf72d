/*
 * This moves focus to a list item. With selectId -1 it takes position as given. Otherwise it
 * searches the dialogue adapter or the history adapter, depending on isDialogue, for the item with
 * that id. On a match it sets currentPosition, pauses audio that is playing and sends constant_2
 * to mHandler.
 */
package com.raltevo.translatordevice.record.ui

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.utils.MMKVConstant

fun HistoryDetailActivity.moveToSelectedItem(selectId: Long, position: Int) {
    // -1 means no id is known, so position is used with no range check.
    if (selectId == -1L) {
        currentPosition = position
        mHandler.sendEmptyMessage(MMKVConstant.constant_2)
    } else {
        if (isDialogue) {
            for ((index, value) in asrAdapter!!.data.withIndex()) {
                if (value.id == selectId) {
                    currentPosition = index
                    // Pausing also resets the play icon and clears isPlaying, so the flag stays in
                    // step with the player.
                    if (audioPlayer?.isPlaying == true) {
                        audioPlayer?.pause()
                        binding.ibPlay.setImageResource(R.drawable.icon_stop)
                        isPlaying = false
                    }
                    mHandler.sendEmptyMessage(MMKVConstant.constant_2)
                    return
                }
            }
            // This is reached only when no item has selectId. Loading is hidden, no message is
            // sent and currentPosition keeps its old value.
            vm.hideLoading()

        } else {
            // This is the same search over historyDetailAdapter, and the first matching id wins.
            for ((index, value) in historyDetailAdapter.data.withIndex()) {
                if (value.id == selectId) {
                    currentPosition = index
                    if (audioPlayer?.isPlaying == true) {
                        audioPlayer?.pause()
                        binding.ibPlay.setImageResource(R.drawable.icon_stop)
                        isPlaying = false
                    }
                    mHandler.sendEmptyMessage(MMKVConstant.constant_2)
                    return
                }
            }
            vm.hideLoading()
        }
    }
}
