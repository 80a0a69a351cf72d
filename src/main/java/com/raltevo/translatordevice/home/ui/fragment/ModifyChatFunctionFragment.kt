/*
 * Turns the chat's extra-function grid into outgoing messages: tapping a tile runs a network
 * check, then a permission dialog, then a picker or camera screen, and each result becomes a
 * MessageInfo posted on the default EventBus. Gallery picks come back through activityResult,
 * document picks through activityResultLauncher (registered in init), and camera or share results
 * through onActivityResult keyed by request code. Every posted message carries mType as its
 * chatType. Permission requests are gated by MMKV flags: the first confirm asks the system, and
 * later confirms open the app's permission settings page.
 */
package com.raltevo.translatordevice.home.ui.fragment

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.format.Formatter
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import com.lxj.xpopup.XPopup
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseFragment
import com.raltevo.translatordevice.data.ShareFriendData
import com.raltevo.translatordevice.data.SourceType
import com.raltevo.translatordevice.databinding.FragmentModifyChatFunctionBinding
import com.raltevo.translatordevice.event.ShareFriendEvent
import com.raltevo.translatordevice.home.adapter.ChatFunctionAdapter
import com.raltevo.translatordevice.home.data.FriendListData
import com.raltevo.translatordevice.home.data.MessageInfo
import com.raltevo.translatordevice.home.ui.activity.NewCameraViewActivity
import com.raltevo.translatordevice.home.viewmodel.CaptureTranslateViewModel
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.setting.activity.LoadLocalSourceActivity
import com.raltevo.translatordevice.setting.data.LocalSourceBean
import com.raltevo.translatordevice.twslibrary.util.BitmapUtil
import com.raltevo.translatordevice.utils.BitmapUtils
import com.raltevo.translatordevice.utils.FileUtils
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.NetworkUtils
import com.raltevo.translatordevice.utils.PermissionUtil
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.Utils
import com.raltevo.translatordevice.utils.pex.PermissionUtils
import droidninja.filepicker.utils.ContentUriUtils
import droidninja.filepicker.utils.GridSpacingItemDecoration
import java.io.File
import java.net.URISyntaxException
import org.greenrobot.eventbus.EventBus

class ModifyChatFunctionFragment : BaseFragment<FragmentModifyChatFunctionBinding>() {

    /**
     * Built once by loadData and kept, so a second call does not replace the adapter or its click
     * listener.
     */
    private var adapter: ChatFunctionAdapter? = null

    /**
     * Taken from the "mType" argument; it is copied into every MessageInfo posted here, and only
     * the value "normal" adds tiles 3 to 5 (and maybe 6).
     */
    private var mType = ""
    /**
     * Read from the "chat" argument in init.
     */
    private var chat: FriendListData? = null

    /**
     * Handles the local media picker started for tile "1"; the picker returns its selection as a
     * JSON list under "dataResult".
     */
    private val activityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A cancelled picker or a result without an Intent posts nothing.
            if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                try {
                    val source = it.data?.getStringExtra("dataResult")
                    if (!source.isNullOrEmpty()) {
                        // A list that parses to empty posts nothing.
                        val list = GsonTools().fromJsonList(source, LocalSourceBean::class.java)
                        if (list.isNotEmpty()) {
                            for (item in list) {
                                // Each picked item becomes its own message, so picking three files
                                // posts three separate events.
                                val messageInfo = MessageInfo()
                                messageInfo.chatType = mType
                                // Duration starts at 0 and width, height and size at 1; only the
                                // video branch later sets a real duration.
                                messageInfo.duration = 0
                                messageInfo.width = 1
                                messageInfo.height = 1
                                messageInfo.size = 1
                                messageInfo.fileName = item.sourceName
                                // fileType 1 fills the image fields and 3 the video fields; any
                                // other type is still posted, carrying only chatType, fileName and
                                // these defaults.
                                when (item.fileType) {
                                    1 -> {
                                        messageInfo.localPath = item.sourceUrl
                                        messageInfo.translation =
                                            BitmapUtil.getLocalFileTranslation(item.sourceUrl)
                                        messageInfo.imageUrl = item.sourceUrl
                                    }
                                    3 -> {
                                        messageInfo.videoUrl = item.sourceUrl
                                        messageInfo.localPath = item.sourceUrl
                                        // The mini-size frame is encoded to Base64 so the message
                                        // carries its preview inline instead of as a file.
                                        val bitmap = ThumbnailUtils.createVideoThumbnail(
                                            messageInfo.videoUrl,
                                            MediaStore.Images.Thumbnails.MINI_KIND
                                        )
                                        messageInfo.firstFrame = BitmapUtils.bitmapToBase64(bitmap)
                                        try {
                                            // The inner try lets a file whose metadata cannot be
                                            // read still be posted, just with duration 0.
                                            val retriever = MediaMetadataRetriever()
                                            retriever.setDataSource(item.sourceUrl)
                                            val extractMetadata =
                                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                            Log.d("上传进度", "duration==${extractMetadata}")
                                            // The duration metadata is a millisecond string; text
                                            // that is missing or not a number leaves the duration
                                            // at 0.
                                            messageInfo.duration = extractMetadata?.toLongOrNull() ?: 0
                                        } catch (e: Exception) {
                                            Log.d("上传进度", "eA==${e.message}")
                                            e.printStackTrace()
                                        }
                                    }
                                }
                                // Posting inside the loop means messages already sent stay sent if
                                // a later item throws.
                                EventBus.getDefault().post(messageInfo)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // An exception here stops processing of the remaining items in the list.
                    Log.d("上传进度", "e==${e.message}")
                    e.printStackTrace()
                }
            }
        }

    /**
     * Receives the tapped tile type from ChatFunctionAdapter; only types "1", "2" and "7" start an
     * action here.
     */
    private val click: ChatFunctionAdapter.ItemClick = object : ChatFunctionAdapter.ItemClick {
        override fun onItemClick(type: String) {
            // Every tile needs a connection, so nothing is asked or opened while offline.
            if (!NetworkUtils.isConnected()) {
                ToastUtil.showLong(requireContext(), R.string.网络异常)
                return
            }
            when (type) {
                "1" -> {
                    // The 3 passed here and to requestStoragePex selects the storage permission
                    // set used for this picker.
                    if (!PermissionUtils.checkStoragePex(requireActivity(), 3)) {
                        val pex =
                            getString(R.string.文件存储权限, getString(R.string.图片和视频))
                        XPopup.Builder(requireContext())
                            .atView(binding.rcvFunction)
                            .watchView(binding.rcvFunction)
                            .asConfirm(
                                getString(R.string.申请权限标题提示),
                                pex,
                                getString(R.string.不允许),
                                getString(R.string.去开启),
                                {
                                    // This flag is shared by tiles "1", "2" and "7", so once any
                                    // of them has asked the system, later confirms on any of the
                                    // three go to the settings page instead.
                                    if (!MMKVUtils.getBoolean("pex_chatFunImg", false)) {
                                        MMKVUtils.putBoolean("pex_chatFunImg", true)
                                        PermissionUtils.requestStoragePex(requireActivity(), 3, object : PermissionListener {
                                            override fun permissionResult(isSuccess: Boolean) {
                                                if (isSuccess) {
                                                    // Granting permission opens the picker straight
                                                    // away, and its result comes back through
                                                    // activityResult.
                                                    activityResult.launch(
                                                        LoadLocalSourceActivity.bindIntent(
                                                            requireContext(),
                                                            SourceType.VIDEO_IMG, 9
                                                        )
                                                    )
                                                } else {
                                                    ToastUtil.showLong(
                                                        requireActivity(),
                                                        R.string.拒绝权限统一提示
                                                    )
                                                }
                                            }
                                        })
                                    } else {
                                        // The system request was already used once, so the user is
                                        // sent to the app's permission page instead.
                                        PermissionUtil.getInstance().jumpPermissionPage(requireActivity())
                                    }
                                },
                                {},
                                false
                            ).show()
                    } else {
                        activityResult.launch(
                            LoadLocalSourceActivity.bindIntent(
                                requireContext(),
                                SourceType.VIDEO_IMG, 9
                            )
                        )
                    }
                }
                "2" -> {
                    // Recording video needs both camera and audio, so the camera check comes first
                    // and then hands off to questAudio.
                    if (!PermissionUtils.checkSingCamera(requireActivity())) {
                        val pex =
                            getString(R.string.相机权限, getString(R.string.拍照))
                        XPopup.Builder(requireContext())
                            .atView(binding.rcvFunction)
                            .watchView(binding.rcvFunction)
                            .asConfirm(
                                getString(R.string.申请权限标题提示),
                                pex,
                                getString(R.string.不允许),
                                getString(R.string.去开启),
                                {
                                    if (!MMKVUtils.getBoolean("pex_chatFunImg", false)) {
                                        MMKVUtils.putBoolean("pex_chatFunImg", true)
                                        PermissionUtils.requestSingCamera(requireActivity(), object : PermissionListener {
                                            override fun permissionResult(isSuccess: Boolean) {
                                                if (isSuccess) {
                                                    // With the camera granted, the audio check follows
                                                    // before the camera screen opens.
                                                    questAudio()
                                                } else {
                                                    ToastUtil.showLong(
                                                        requireActivity(),
                                                        R.string.拒绝权限统一提示
                                                    )
                                                }
                                            }
                                        })
                                    } else {
                                        PermissionUtil.getInstance().jumpPermissionPage(requireActivity())
                                    }
                                },
                                {},
                                false
                            ).show()
                    } else {
                        questAudio()
                    }
                }
                "7" -> {
                    // Tile "7" (documents) uses the same storage check and shared flag as tile
                    // "1", but ends in addFile rather than the media picker.
                    if (!PermissionUtils.checkStoragePex(requireActivity(), 3)) {
                        val pex =
                            getString(R.string.文件存储权限, getString(R.string.文件))
                        XPopup.Builder(requireContext())
                            .atView(binding.rcvFunction)
                            .watchView(binding.rcvFunction)
                            .asConfirm(
                                getString(R.string.申请权限标题提示),
                                pex,
                                getString(R.string.不允许),
                                getString(R.string.去开启),
                                {
                                    if (!MMKVUtils.getBoolean("pex_chatFunImg", false)) {
                                        MMKVUtils.putBoolean("pex_chatFunImg", true)
                                        PermissionUtils.requestStoragePex(requireActivity(), 3, object : PermissionListener {
                                            override fun permissionResult(isSuccess: Boolean) {
                                                if (isSuccess) {
                                                    // addFile uses activityResultLauncher, which only
                                                    // exists once init has run.
                                                    addFile()
                                                } else {
                                                    ToastUtil.showLong(
                                                        requireActivity(),
                                                        R.string.拒绝权限统一提示
                                                    )
                                                }
                                            }
                                        })
                                    } else {
                                        PermissionUtil.getInstance().jumpPermissionPage(requireActivity())
                                    }
                                },
                                {},
                                false
                            ).show()
                    } else {
                        addFile()
                    }
                }
            }
        }

    }

    private lateinit var docPaths: List<Uri>

    /**
     * Inflates with the fragment's own layoutInflater and the one-argument form, so the view is
     * not attached to container here.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentModifyChatFunctionBinding {
        return FragmentModifyChatFunctionBinding.inflate(
            layoutInflater
        )
    }

    private var vm: CaptureTranslateViewModel? = null

    private val functions = ArrayList<String>()

    /**
     * Registers the document launcher, reads the arguments, builds the tile list, then sets up the
     * grid in that order.
     */
    override fun init() {
        // Handles the document chosen in addFile: the file is copied into app storage if needed,
        // checked for size, and posted as a one-element filePathList.
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null && context != null) {
                        val uri = data.data
                        val info = MessageInfo()
                        info.chatType = mType
                        val filePathList = ArrayList<String>()
                        // The last segment of the URI string is used as a fallback file name for
                        // the copy target.
                        val split = uri.toString().split("/")
                        var path = uri.toString()
                        // Default copy target: that name inside the app's external Documents
                        // directory, or null if childPath rejects it.
                        var pp = requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                            ?.let { childPath(it, split[split.size - 1]) }
                        // Files outside the app's own storage are copied in first
                        if (!path.startsWith("${requireActivity().getExternalFilesDir(null)}/")) {
                            // The provider query supplies the display name; a null query result
                            // skips this block and keeps the fallback target.
                            context?.contentResolver?.query(uri!!, null, null, null, null)?.use { cursor ->
                                if (!cursor.moveToFirst()) {
                                    ToastUtil.showShort(requireActivity(), R.string.文件大小为零不发送)
                                    return@registerForActivityResult
                                }
                                // When the name column exists, the target moves to the external
                                // files root using the provider's name, and that name is also
                                // stored on the message.
                                val nameIndex = cursor.getColumnIndex("_display_name")
                                if (nameIndex > -1) {
                                    val name = cursor.getString(nameIndex)
                                    cursor.getColumnIndex("_size")
                                    // If childPath rejects the provider name, the earlier
                                    // Documents target is kept.
                                    pp = requireContext().getExternalFilesDir(null)?.let { childPath(it, name) } ?: pp
                                    info.fileName = name
                                }
                            }
                            // path now points to the copied file, so the size checks below apply
                            // to the copy rather than to the URI.
                            path = FileUtils.copyFileByResolver(requireActivity(), uri, pp)
                        }
                        val file = File(path)
                        // A file that is missing or zero-length, for example after a failed copy,
                        // is not sent.
                        if (file.exists() && file.length() != 0L) {
                            // 30 MB upper limit
                            if (file.length() > 31457280L) {
                                // 31457280 bytes is 30 × 1024 × 1024; the limit is shown in the
                                // user's locale format.
                                val limit = Formatter.formatShortFileSize(requireActivity(), 31457280L)
                                ToastUtil.showShort(
                                    requireActivity(),
                                    getString(R.string.文件大小不能超过, limit)
                                )
                                return@registerForActivityResult
                            }
                            // Only one path is added, because ACTION_OPEN_DOCUMENT returns a
                            // single Uri in data.data here.
                            filePathList.add(path)
                            info.filePathList = filePathList
                            EventBus.getDefault().post(info)
                        } else {
                            ToastUtil.showShort(requireActivity(), R.string.文件大小为零不发送)
                        }
                    }
                }
            }
        // With no arguments, mType stays "" and only tiles "1" and "2" are shown.
        arguments?.let {
            mType = it.getString("mType") ?: ""
            chat = it.getParcelable("chat")
        }
        // Clearing first keeps the list free of duplicates if init runs again on the same
        // instance.
        functions.clear()
        functions.add("1")
        functions.add("2")
        // Only "normal" chats get tiles 3 to 5; tile 6 also needs a signed-in user whose roleId is
        // neither "5" nor "6" and the CHECK_WHITE_USER flag set.
        if ("normal" == mType) {
            functions.add("3")
            functions.add("4")
            functions.add("5")
            val user = currentUser
            if (user != null) {
                if (user.roleId != "5" && user.roleId != "6" && MMKVUtils.getBoolean(MMKVConstant.CHECK_WHITE_USER, false)) {
                    functions.add("6")
                }
            }
        }
        // The grid gets its layout manager before loadData attaches the adapter.
        initRecycler()
        loadData()

    }

    /**
     * Returns where a file called name would go inside dir, or null when name is null or empty,
     * resolves outside dir, or path resolution throws.
     */
    private fun childPath(dir: File, name: String?): String? {
        if (name.isNullOrEmpty()) return null
        return try {
            // Keeping only the last component means a name such as "a/../b.pdf" becomes dir/b.pdf.
            val target = File(dir, File(name).name)
            // The canonical path must sit strictly below dir: a name of "." gives dir itself,
            // which lacks the trailing separator, so the result is null.
            if (target.canonicalPath.startsWith(dir.canonicalPath + File.separator)) target.path else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Four-column grid with 20 dp of spacing between items and 20 dp of padding above and below
     * the list.
     */
    private fun initRecycler() {
        binding.rcvFunction.layoutManager =
            GridLayoutManager(activity, 4)
        val spacingInPixels: Int = Utils.dp2px(activity, 20f)
        binding.rcvFunction.setPadding(0, spacingInPixels, 0, spacingInPixels)
        binding.rcvFunction.addItemDecoration(
            GridSpacingItemDecoration(4, spacingInPixels, true)
        )
        DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    }

    /**
     * Passes the same functions list that init filled, so the tiles match the chat type.
     */
    private fun loadData() {
        if (adapter == null) {
            adapter = ChatFunctionAdapter(activity, click, functions)
            binding.rcvFunction.adapter = adapter
        }

    }

    /**
     * Shows the audio-permission dialog when needed; with audio already granted it goes straight
     * to addPex.
     */
    fun questAudio() {
        if (!PermissionUtils.checkSingAudio(requireActivity())) {
            val pex =
                String.format(getString(R.string.新增录音权限), getString(R.string.录制视频))
            XPopup.Builder(requireActivity())
                .atView(binding.rcvFunction)
                .watchView(binding.rcvFunction)
                .asConfirm(
                    getString(R.string.申请权限标题提示),
                    pex,
                    getString(R.string.不允许),
                    getString(R.string.去开启),
                    {
                        // Uses its own flag, separate from "pex_chatFunImg", so the first confirm
                        // here still asks the system even after the storage or camera flow has
                        // used its request.
                        if (!MMKVUtils.getBoolean("pex_captureTranslate", false)) {
                            MMKVUtils.putBoolean("pex_captureTranslate", true)
                            addPex()
                        } else {
                            PermissionUtil.getInstance().jumpPermissionPage(requireActivity())
                        }
                    },
                    {},
                    false,
                    com.raltevo.translatordevice.R.layout.xpp_dialog
                ).show()
        } else {
            addPex()
        }
    }

    /**
     * Request code for the camera screen; onActivityResult matches it to read photo and video
     * results.
     */
    val REQUEST_CODE_SELECT = 100

    /**
     * Asks for audio (which returns at once when already granted) and, on success, opens the
     * camera screen.
     */
    private fun addPex() {
        PermissionUtils.requestSingAudio(requireActivity(), object : PermissionListener {
            override fun permissionResult(isSuccess: Boolean) {
                if (isSuccess) {
                    val intent = Intent(requireActivity(), NewCameraViewActivity::class.java)
                    // Uses the older request-code API, so the result arrives in onActivityResult
                    // rather than through a launcher.
                    startActivityForResult(intent, REQUEST_CODE_SELECT)
                } else {
                    ToastUtil.showLong(requireActivity(), R.string.拒绝权限统一提示)
                }
            }
        })
    }

    /**
     * Set in init; calling addFile before init would throw because this lateinit is not
     * initialized.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    fun addFile() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "application/*"
        activityResultLauncher.launch(intent)
    }

    private val TAG = "ModifyChatFunction"

    /**
     * Handles request codes 100 (camera screen), 999 (friend share) and 234 (document list); any
     * other code is ignored.
     */
    override fun onActivityResult(req: Int, res: Int, data: Intent?) {
        Log.d(TAG, "onActivityResult: $req $res $data")
        if (req == REQUEST_CODE_SELECT) {
            if (data != null) {
                when (res) {
                    // Result code 101 means the camera screen returned a photo path in "path".
                    101 -> {
                        val path = data.getStringExtra("path")
                        try {
                            val info = MessageInfo()
                            info.chatType = mType
                            info.imageUrl = path
                            EventBus.getDefault().post(info)
                        } catch (e: Exception) {

                        }
                    }
                    // Result code 102 means a video; width, height, duration and size default to 0
                    // if the extras are missing.
                    102 -> {
                        try {
                            val path = data.getStringExtra("path")
                            val width = data.getIntExtra("width", 0)
                            val height = data.getIntExtra("height", 0)
                            val duration = data.getLongExtra("duration", 0)
                            val size = data.getLongExtra("size", 0)
                            val firstFrame = data.getStringExtra("firstFrame")

                            val info = MessageInfo()
                            info.chatType = mType
                            info.videoUrl = path
                            info.firstFrame = firstFrame
                            info.width = width
                            info.height = height
                            info.duration = duration
                            info.size = size
                            EventBus.getDefault().post(info)
                        } catch (e: Exception) {

                        }
                    }
                }
            }
        } else if (req == 999) {
            // Only an OK result with a "shareFriend" parcel posts a ShareFriendEvent; anything
            // else is dropped.
            if (res == Activity.RESULT_OK) {
                try {
                    // The FriendListData is converted with ShareFriendData.cover before it goes on
                    // the bus.
                    val selectDatas = data?.getParcelableExtra<FriendListData>("shareFriend")
                    if (selectDatas != null) {
                        val event = ShareFriendEvent()
                        event.data = ShareFriendData().cover(selectDatas)
                        EventBus.getDefault().post(event)

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (req == 234 && res == Activity.RESULT_OK && data != null) {
            // A missing "SELECTED_DOCS" extra is treated as an empty list.
            val docs: List<Uri> = data.getParcelableArrayListExtra<Uri>("SELECTED_DOCS")
                ?: emptyList()
            val info = MessageInfo()
            info.chatType = mType
            val filePathList = ArrayList<String>()
            // A Uri that cannot be turned into a path is skipped, and the rest are still
            // collected.
            for (item in docs) {
                try {
                    ContentUriUtils.getFilePath(requireContext(), item)?.let {
                        filePathList.add(it)
                    }
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                }
            }
            // All resolved paths travel in one message, and that message is posted even when no
            // path was found.
            info.filePathList = filePathList
            EventBus.getDefault().post(info)
        }
    }

}
