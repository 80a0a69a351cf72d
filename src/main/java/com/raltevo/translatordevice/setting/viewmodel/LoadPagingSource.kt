/*
 * Serves an in-memory list as pages keyed by page index, so no data source is queried during
 * paging. With 45 items and pageSize 20, page 0 covers items 0 to 19 with next key 1, and page 2
 * covers items 40 to 44 with no next key.
 */
package com.raltevo.translatordevice.setting.viewmodel

import androidx.paging.PagingSource
import androidx.paging.PagingState

class LoadPagingSource<T : Any>(
    private val dataList: List<T>,
    private val pageSize: Int
) : PagingSource<Int, T>() {

    /**
     * A refresh always restarts from the first page and does not keep the current scroll position.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int {
        return 0
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val page = params.key ?: 0
        val startIndex = page * pageSize
        val endIndex = startIndex + pageSize

        val pagedList = dataList.subList(startIndex, minOf(endIndex, dataList.size))

        // endIndex must be strictly below the size. With 40 items, page 1 ends at 40, so nextKey
        // is null and no empty page is requested.
        val nextKey = if (endIndex < dataList.size) page + 1 else null
        val prevKey = if (page > 0) page - 1 else null

        return LoadResult.Page(
            data = pagedList,
            prevKey = prevKey,
            nextKey = nextKey
        )
    }
}
