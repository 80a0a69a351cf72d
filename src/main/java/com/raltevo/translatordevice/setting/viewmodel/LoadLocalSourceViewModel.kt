/*
 * Builds a paged stream of local images, and optionally videos, from a MediaStore files cursor.
 * getLocalSource reads every matching row into a list in one pass, then hands that list to
 * LoadPagingSource, which slices it into pages of 20. The cursor is read forward from wherever it
 * currently stands and is never rewound or closed here, so the caller owns its position and
 * lifetime.
 */
package com.raltevo.translatordevice.setting.viewmodel

import android.database.Cursor
import android.provider.MediaStore
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.raltevo.translatordevice.base.BaseViewModel
import com.raltevo.translatordevice.data.SourceType
import com.raltevo.translatordevice.setting.data.LocalSourceBean
import com.raltevo.translatordevice.utils.FileConvertUntil
import java.io.File
import kotlinx.coroutines.flow.Flow

class LoadLocalSourceViewModel : BaseViewModel(){
    /**
     * The Pager calls this factory each time it needs a fresh source, and each call reads the
     * cursor again from its current position. The 20 given to PagingConfig and to LoadPagingSource
     * should stay equal, because LoadPagingSource slices by its own pageSize and ignores the load
     * size it is asked for.
     */
    fun getLocalSource(cursor: Cursor?,sourceType: SourceType): Flow<PagingData<LocalSourceBean>> = Pager(PagingConfig(pageSize = 20)){
        LoadPagingSource(getLocalImgAndVideo(cursor,sourceType),20)
    }.flow

    /**
     * A null cursor yields an empty list. Rows are dropped when FileConvertUntil.isCheckFile
     * rejects the path or when the path contains "Documents". Images are kept for every source
     * type, and videos only for VIDEO_IMG.
     */
    private fun getLocalImgAndVideo(cursor: Cursor?, sourceType: SourceType): MutableList<LocalSourceBean>{
        val images = mutableListOf<LocalSourceBean>()
        while (cursor?.moveToNext() == true) {
            val id = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
            val path = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
            // Despite its name, displayName holds the index of the MEDIA_TYPE column, which is
            // read into fileType below.
            val displayName = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)
            val fileID = cursor.getLong(id)
            val localPath = cursor.getString(path)
            val fileType = cursor.getInt(displayName)
            if(!FileConvertUntil.isCheckFile(localPath)){
                continue
            }
            // This is a case-sensitive substring test, so any path with a "Documents" segment
            // anywhere is skipped.
            if(localPath.contains("Documents")){
                continue
            }
            if(fileType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                || (sourceType == SourceType.VIDEO_IMG && fileType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)){
                val localSourceBean = LocalSourceBean()
                localSourceBean.sourceId = fileID.toString()
                localSourceBean.sourceUrl = localPath
                localSourceBean.sourceName = File(localPath).name
                // Duration is always stored as 0, even for video rows.
                localSourceBean.sourceDuration = 0
                localSourceBean.fileType = fileType
                images.add(localSourceBean)
            }
        }
        return images
    }
}
