/*
 * Footer view for BRVAH's load-more module. getRootView inflates the library's own footer layout
 * for each footer holder, and the four getters return the child that the module shows for the
 * loading, complete, end and failed states.
 */
package com.raltevo.translatordevice.payment.vm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Load-more footer of the record lists (loading / failed / no more data), using BRVAH's layout. */
class WithdrawlLoadMore : BaseLoadMoreView() {
    /**
     * Inflated with attachToRoot false so the parent's layout params apply while the adapter adds
     * the view itself.
     */
    override fun getRootView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context)
            .inflate(com.chad.library.R.layout.brvah_quick_view_load_more, parent, false)

    override fun getLoadingView(holder: BaseViewHolder): View =
        holder.getView(com.chad.library.R.id.load_more_loading_view)

    override fun getLoadComplete(holder: BaseViewHolder): View =
        holder.getView(com.chad.library.R.id.load_more_load_complete_view)

    override fun getLoadEndView(holder: BaseViewHolder): View =
        holder.getView(com.chad.library.R.id.load_more_load_end_view)

    override fun getLoadFailView(holder: BaseViewHolder): View =
        holder.getView(com.chad.library.R.id.load_more_load_fail_view)
}
