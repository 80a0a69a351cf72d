/*
 * Handles taps on chat rows for the customer-service screen by reading and changing state held on
 * the wrapped CustomerServiceActivity: the local message list, the voice-animation fields and the
 * reverse translator. Each callback finds its row by position in messageInfosLocal, so positions
 * must match that list's current order. Media comes from localFile when one is present and
 * otherwise from the remote content; missing files are fetched through the activity's downloadFile
 * or through downloadVideo. Text translation needs onInitTranslator to build reverseTranslate
 * first. After that, onTranslateText sends the text and registers the listener that receives the
 * result.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.data.SupportData
import com.raltevo.translatordevice.home.adapter.SupportChatAdapter
import com.raltevo.translatordevice.socket.net.OkHttpClientManager
import com.raltevo.translatordevice.ui.activity.PlayVideoActivity
import com.raltevo.translatordevice.utils.BGTTranslate
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.MediaManager
import com.raltevo.translatordevice.utils.OpenFileUtil
import com.raltevo.translatordevice.utils.ToastUtil

import java.io.File

import kotlinx.coroutines.launch

class ItemLocalClickListener(private val activity: CustomerServiceActivity) :
    SupportChatAdapter.onItemClickListener {



    override fun onHeaderClick(position: Int) {
        // who is 1 when the sender matches the chat's friendId and 2 otherwise; with a null chat
        // the comparison is against null.
        val who = if (activity.messageInfosLocal[position].sender_id == activity.chat?.friendId) 1 else 2
        Log.d(activity.TAG, "onHeaderClick: $who")
    }

    override fun onImageClick(view: View, position: Int) {
        val path = activity.messageInfosLocal[position].localFile
        val file = File(path)
        var url = activity.messageInfosLocal[position].content
        // The local copy is used only when the path is non-empty and names an existing regular
        // file; otherwise the remote content URL is kept.
        if (path.isNotEmpty() && file.exists() && file.isFile){
            url = path
        }
        activity.run {
            // Any exception from the check counts as false, and the save button is shown only when
            // judge is false.
            val judge = try {
                FileConvertUntil.isCheckFile(url)
            }catch (e:Exception){
                e.printStackTrace()
                false
            }
            XPopup.Builder(mContext)
                .watchView(view)
                .atView(view)
                .asImageViewer((view as ImageView), url, SmartGlideImageLoader())
                .isShowSaveButton(!judge)
                .show()
        }

    }

    override fun onVoiceClick(imageView: ImageView, position: Int) {
        // Puts the previously animating icon back to its static image before this row takes over
        // the shared animView.
        activity.animView?.setImageResource(activity.res)
        activity.animView = null

        val who = if (activity.messageInfosLocal[position].sender_id == activity.chat?.friendId) 1 else 2
        // Friend messages get the left-facing animation and icon, and the user's messages get the
        // right-facing ones; res is kept so the static icon can be restored later.
        when(who){
            1 -> {
                activity.animationRes = R.drawable.voice_left
                activity.res = R.mipmap.icon_voice_left3
            }
            2 -> {
                activity.animationRes = R.drawable.voice_right
                activity.res = R.mipmap.icon_voice_right3
            }
        }

        activity.animView = imageView
        activity.animView?.setImageResource(activity.animationRes)
        // setImageResource must run first so that drawable is the animation resource set just
        // above; the cast relies on that resource being an animation list.
        activity.animationDrawable = imageView.drawable as AnimationDrawable

        // Works as a toggle on the global MediaManager: if anything is playing, it pauses and
        // stops this animation, even when the tap is on another row. Otherwise it plays this row's
        // content and restores the static icon when playback completes.
        if (MediaManager.isPlaying()) {
            MediaManager.pause()
            activity.animationDrawable!!.stop()
        } else {
            activity.animationDrawable!!.start()
            val url = activity.messageInfosLocal[position].content
            MediaManager.playSound(url) {
                activity.animView?.setImageResource(activity.res)
            }
        }
    }

    override fun onVideoClick(data: SupportData) {
        // content is parsed as a JSON object, and its url field is the remote video address.
        val jsonObject: JSONObject = JSON.parseObject(data.content)
        var path = jsonObject.getString("url")
        // When there is no local copy, the coroutine runs in the activity's lifecycle scope while
        // playback starts at once from the remote url.
        if (data.localFile.isNullOrEmpty()) activity.lifecycleScope.launch {
            OnVideoClickCoroutine(this@ItemLocalClickListener,path,data)
        }
        when{
            data.localFile.isNullOrEmpty().not() -> {
                Log.d("视频播放--->1", data.localFile)
                PlayVideoActivity.startPage(activity, data.localFile)
            }
            else -> {
                Log.d("视频播放--->2", path)
                PlayVideoActivity.startPage(activity, path)
            }
        }

    }


    /**
     * Skips empty URLs and URLs that are not http or https, and creates outputPath if it is
     * missing. The file is named message_id plus .mp4, so each message maps to one file, and
     * DownloadVideoCallback gets the activity and data.
     */
    fun downloadVideo(videoUrl: String, outputPath: String, data: SupportData) {
        if (TextUtils.isEmpty(videoUrl) || !URLUtil.isNetworkUrl(videoUrl)) return
        val folder = File(outputPath)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        val fileName: String = data.message_id + ".mp4"
        OkHttpClientManager.getInstance()._downloadAsyn(videoUrl, folder.absolutePath, fileName,
            DownloadVideoCallback(activity, data)) { _ -> }
    }

    override fun onReSend(data: SupportData) {
        activity.reSendVideo(data)
    }

    override fun onFileClick(data: SupportData, position: Int) {
        Log.d("文件下载--->", "data.localFile.isNullOrEmpty(): ${data.localFile.isNullOrEmpty()}")

        // localFile may hold a JSON object with a url field or a plain path or URL; the JSON form
        // is tried first and the catch handles the plain form.
        if (data.localFile.isNullOrEmpty().not()){
            try {
                val path = JSON.parseObject(data.localFile).getString("url")
                val intent = OpenFileUtil.openFile(activity.mContext,path)
                // Opens the file with the Intent from OpenFileUtil, or shows the 文件不存在 toast when
                // no Intent is returned.
                intent?.run {activity.startActivity(this)}?: ToastUtil.showShort(activity.mContext,R.string.文件不存在)
                return
            }catch (e:Exception){
                e.printStackTrace()
                val path = data.localFile
                when{
                    // A localFile that is still an http address is downloaded instead of opened.
                    path.startsWith("http") -> {
                        activity.downloadFile(data,position,true)
                        return
                    }
                }
                val intent = OpenFileUtil.openFile(activity.mContext,data.localFile)
                intent?.run { activity.startActivity(this)}?:ToastUtil.showShort(activity.mContext,R.string.文件不存在)
                return
            }

        }

        // With no local copy, the loading popup is shown before the download starts.
        activity.loadingPopups.show()
        activity.downloadFile(data,position,true)
    }


    override fun deleteData(position: Int) {
        activity.addDeleteTips(position)
    }

    override fun onTranslateText(data: SupportData?, content: String?, position: Int) {

        Log.d("开始翻译--->", "reverseTranslate === ${activity.reverseTranslate == null}")
        // With no translator, one is created and the 网络异常 toast is posted to the UI thread, but
        // this request is dropped and needs another tap.
        if (activity.reverseTranslate == null) {
            activity.reverseTranslate = BGTTranslate.getTranslate()
            activity.runOnUiThread { ToastUtil.showShort(activity,R.string.网络异常) }
            return
        }

        // data must be non-null here; message_id tags the request so the listener can find the
        // matching row.
        activity.reverseTranslate!!.text2TextTranslate(content,data!!.message_id)
        activity.reverseTranslate!!.setResultListener(TranslateTextListener(data,position, activity))

    }

    override fun onInitTranslator(who: String?) {
        // An existing translator is closed and cleared before it is replaced, so only one is held
        // at a time.
        if (activity.reverseTranslate != null) {
            activity.reverseTranslate!!.close()
            activity.reverseTranslate = null
        }
       activity. reverseTranslate = BGTTranslate.getTranslate()
        // "left" passes lanto then lanfrom to buildParams; any other value, including null, passes
        // them in the reverse order.
        if (who == "left") {
            activity.reverseTranslate!!.init(activity.buildParams(activity.lanto, activity.lanfrom, LxService.TEXT))
        } else {
            activity.reverseTranslate!!.init(activity.buildParams(activity.lanfrom, activity.lanto, LxService.TEXT))
        }
    }

}
