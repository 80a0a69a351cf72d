/*
 * Lets the user pick local images or videos from the device media store and returns the picks as
 * JSON to the caller. `init` reads the launch extras and seeds `list` with any preselected items.
 * `onResume` then restarts loader 1010, whose cursor goes to the view model, and the paging data
 * it yields is submitted to `adapter`. Each tap in the adapter edits `list`, which is capped at
 * `limitImgCount`. Each exit path that sets a result writes `list` into the "dataResult" extra of
 * the launching intent and passes that intent to `setResult`.
 */
package com.raltevo.translatordevice.setting.activity

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import com.google.gson.Gson
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.data.SourceType
import com.raltevo.translatordevice.databinding.ActivityLoadLocalSourceBinding
import com.raltevo.translatordevice.listener.PageSourceClickItem
import com.raltevo.translatordevice.setting.adapter.LoadLocalPageAdapter
import com.raltevo.translatordevice.setting.data.LocalSourceBean
import com.raltevo.translatordevice.setting.viewmodel.LoadLocalSourceViewModel
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.ToastUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

/**
 * 选择本地资源,选择图片、视频 跟修改头像
 */
@AndroidEntryPoint
class LoadLocalSourceActivity : Hilt_LoadLocalSourceActivity<ActivityLoadLocalSourceBinding>(),
    LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Injected by Hilt and must be ready before `init`, which configures it and attaches it to the
     * RecyclerView.
     */
    @Inject
    lateinit var adapter: LoadLocalPageAdapter
    /**
     * When true, `init` hides the count/confirm button, so the user can only finish through the
     * back button or an item view tap.
     */
    private var isModifyHead: Boolean = false // 是否修改头像
    private var loaderManager: LoaderManager? = null
    private var sourceType: SourceType = SourceType.IMG
    /**
     * Upper bound on `list.size`; `init` defaults it to 1 when the extra is absent.
     */
    private var limitImgCount: Int = 1
    /**
     * Current picks in tap order, serialized as the result, and seeded from `selectList` so
     * earlier picks count against the limit.
     */
    private val list = mutableListOf<LocalSourceBean>()
    private val vm: LoadLocalSourceViewModel by viewModels()
    /**
     * Filled only by `bindIntentAddPic`; the other builders leave it empty.
     */
    private var selectList = arrayListOf<LocalSourceBean>()
    override fun createBinding(): ActivityLoadLocalSourceBinding {
        hasLayoutTop = false
        return ActivityLoadLocalSourceBinding.inflate(layoutInflater)
    }


    /**
     * All three builders share the "sourceType" and "limitImgCount" keys read in `init`; only
     * `bindIntentModifyHead` sets "isModifyHead" and only `bindIntentAddPic` sets "selectList".
     */
    companion object{
        /**
         * 修改头像
         */
        fun bindIntentModifyHead(
            context: Context,
            sourceType: SourceType,
            limitImgCount: Int,
            isModifyHead: Boolean = false
        ) = Intent(context, LoadLocalSourceActivity::class.java).apply {
            putExtra("sourceType", sourceType)
            putExtra("limitImgCount", limitImgCount)
            putExtra("isModifyHead",isModifyHead)
        }

        fun bindIntent(context: Context, sourceType: SourceType, limitImgCount: Int) =
            Intent(context, LoadLocalSourceActivity::class.java).apply {
                putExtra("sourceType", sourceType)
                putExtra("limitImgCount", limitImgCount)
            }

        /**
         * 添加图片 得到已经选择的list数据
         */
        fun bindIntentAddPic(
            context: Context,
            sourceType: SourceType,
            limitImgCount: Int,
            selectList: ArrayList<LocalSourceBean>
        ) =
            Intent(context, LoadLocalSourceActivity::class.java).apply {
                putExtra("sourceType", sourceType)
                putExtra("limitImgCount", limitImgCount)
                putExtra("selectList", selectList)
            }
    }

    override fun init() {
        limitImgCount = intent.getIntExtra("limitImgCount", 1)
        isModifyHead = intent.getBooleanExtra("isModifyHead",false)
        selectList =
            intent.getParcelableArrayListExtra<LocalSourceBean>("selectList") ?: arrayListOf()
        // Every builder in the companion puts this extra, which the non-null cast requires.
        sourceType = intent.getSerializableExtra("sourceType") as SourceType
        adapter.setIsModifyHead(isModifyHead)
        binding.rcv.adapter = adapter
        loaderManager = LoaderManager.getInstance(this)
        binding.tvSelect.isSelected = selectList.isNotEmpty()
        list.addAll(selectList)
        binding.tvSelect.visibility= if(isModifyHead) View.GONE else View.VISIBLE
        // With two preselected items and a limit of 9, this shows the 选择 string followed by
        // ":2/9".
        binding.tvSelect.text = getString(R.string.选择) + ":${list.size}/$limitImgCount"
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Restarting on each resume re-queries, so media added while the screen was away shows up;
        // the id must match the one destroyed in `onDestroy`.
        loaderManager?.restartLoader(1010, null, this)
    }

    private fun initListener() {
        binding.ivBack.setOnClickListener {
            if (list.isNotEmpty()) {
                val result = Gson().toJson(list)
                intent.putExtra("dataResult", result)
                // The result JSON goes into the launching intent, which
                // is handed back as the result data.
                setResult(RESULT_OK, intent)
            }
            finish()
        }


        //点击图片浏览/选择
        adapter.setClickItem(object : PageSourceClickItem<LocalSourceBean> {
            override fun onclickItem(v: View?, position: Int, source: LocalSourceBean?) {
                source ?: return
                // The limit only blocks adding: with a limit of 3 and three picks, tapping a
                // selected item still toggles it off and leaves two.
                if (!source.isSelect && list.size == limitImgCount) {
                    ToastUtil.showLong(
                        this@LoadLocalSourceActivity,
                        String.format(
                            getString(R.string.最多选择数据个数), limitImgCount.toString()
                        )
                    )
                    return
                }
                source.isSelect = !source.isSelect
                if (source.isSelect) {
                    list.add(source)
                } else {
                    // Removal relies on `LocalSourceBean` equality; the page-update listener swaps
                    // entries for the adapter's own instances, so this finds the object that was
                    // toggled.
                    list.remove(source)
                }
                adapter.notifyItemChanged(position)

                binding.tvSelect.text = getString(R.string.选择) + ":${list.size}/$limitImgCount"
                binding.tvSelect.isSelected = list.size > 0
            }

            // Adds the tapped source unless it is already picked or the limit is reached, then
            // returns at once.
            override fun onClickItemView(position: Int, source: LocalSourceBean?) {
                source ?: return

                // Matching is by `sourceId`. An item that is already picked goes straight to the
                // result without being added twice. A new item is added and returned only below
                // the limit; at the limit a toast shows and the screen stays open.
                if (list.none { it.sourceId == source.sourceId }) {
                    if (list.size >= limitImgCount) {
                        ToastUtil.showLong(
                            this@LoadLocalSourceActivity,
                            String.format(
                                getString(R.string.最多选择数据个数), limitImgCount.toString()
                            )
                        )
                        return
                    }
                    list.add(source)
                }
                val result = GsonTools().toJson(list)
                intent.putExtra("dataResult", result)
                setResult(RESULT_OK, intent)
                finish()

            }
        })

        binding.tvSelect.setOnClickListener {
            // Confirming with nothing picked shows a toast and keeps the screen open, so no empty
            // result is returned this way.
            if (list.isEmpty()) {
                ToastUtil.showLong(this, R.string.请选择至少一条数据)
                return@setOnClickListener
            }
            val result = GsonTools().toJson(list)
            intent.putExtra("dataResult", result)
            setResult(RESULT_OK, intent)
            finish()
        }

        // 分页数据更新后,把已选中的条目重新标记为选中
        adapter.addOnPagesUpdatedListener {

            // For each loaded position whose `sourceId` matches a pick, this marks the item
            // selected, redraws it, and replaces the pick with the adapter's instance. For
            // example, a preselected id 42 found at position 5 gets `isSelect=true`, and its
            // `list` slot now holds `adapter.peek(5)`, so later toggles edit that same object.
            if (adapter.itemCount > 0) {
                for (i in 0 until adapter.itemCount) {
                    val source = adapter.peek(i)
                    list.withIndex().forEach {
                        if (it.value.sourceId == source?.sourceId) {
                            adapter.peek(i)?.isSelect=true
                            adapter.notifyItemChanged(i)
                            list[it.index] = source!!
                        }
                    }
                }
            }
        }

    }


    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // Queries the external files table, which covers all media types; the selection below
        // narrows it.
        val queryUri = MediaStore.Files.getContentUri("external")
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
        )
        // The two placeholders take the image and video type codes, so both kinds load whatever
        // `sourceType` is; `sourceType` goes to the view model instead.
        val selection = "${MediaStore.Files.FileColumns.MEDIA_TYPE}=? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=?"
        val selectionArgs1 = arrayOf(
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
        )
        // Newest files come first by date added.
        val sortOrder = "${MediaStore.Files.FileColumns.DATE_ADDED} DESC"
        return CursorLoader(this, queryUri, projection, selection, selectionArgs1, sortOrder)
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        // The cursor is turned into paging data off the main thread. `collectLatest` drops stale
        // work when a newer emission arrives, and `submitData` runs on Main.
        lifecycleScope.launch(Dispatchers.IO) {
            vm.getLocalSource(data, sourceType).collectLatest {
                withContext(Dispatchers.Main) {
                    adapter.submitData(it)
                }
            }
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Same id as in `onResume`, so the loader and its cursor are released with the activity.
        loaderManager?.destroyLoader(1010)
    }
}
