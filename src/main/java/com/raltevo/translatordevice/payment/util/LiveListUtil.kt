/*
 * Feeds one page of results into a BaseQuickAdapter and sets its load-more state. The first page
 * replaces the list and later pages are appended. Whether more pages exist is worked out from the
 * page number, the shared page size and the reported total.
 */
package com.raltevo.translatordevice.payment.util

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.utils.MMKVConstant

class LiveListUtil<T> {
    /**
     * 分页显示列表数据，并更新加载更多状态
     */
    fun showPageList(
        list: List<T>?, page: Int, totalData: Int?,
        adapter: BaseQuickAdapter<T, BaseViewHolder>, startPage: Int = 1
    ) {
        // A null or empty result always ends load-more. On the first page it also clears the list
        // and shows the empty layout.
        if (list.isNullOrEmpty()) {
            adapter.loadMoreModule.loadMoreEnd(false)
            if (page == startPage) {
                adapter.setList(null)
                adapter.setEmptyView(R.layout.empty_discount)

            }
        } else {
            try {
                if (page == startPage) {
                    adapter.setList(list)
                } else {
                    adapter.addData(list)
                }
                totalData?.let {
                    if (startPage == 0) {
                        // With zero-based pages, page 2 and size 10 means 30 items are shown. A
                        // total of 25 gives 5 >= 0, so load-more ends.
                        if ((page + 1) * MMKVConstant.pageSize.toInt() - it >= 0) adapter.loadMoreModule.loadMoreEnd(
                            false
                        )
                        else adapter.loadMoreModule.loadMoreComplete()
                    } else {
                        if (page * MMKVConstant.pageSize.toInt() - it >= 0) adapter.loadMoreModule.loadMoreEnd(
                            false
                        )
                        else adapter.loadMoreModule.loadMoreComplete()
                    }
                } ?: run {
                    // Without a total, load-more ends after any page.
                    adapter.loadMoreModule.loadMoreEnd(false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A failure while filling the adapter or computing the page size marks the load as
                // failed.
                adapter.loadMoreModule.loadMoreFail()
            }
        }
    }
}
