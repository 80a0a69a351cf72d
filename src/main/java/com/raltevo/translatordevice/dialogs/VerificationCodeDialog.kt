/*
 * Shows a centered slide-puzzle popup. On creation it asks the gateway's slideVerify endpoint for
 * a puzzle, decodes the base64 background and piece images, and lets the user drag a seek bar to
 * slide the piece across the background. Each response installs a new listener that holds that
 * puzzle's sessionId. When the user lifts their finger, the listener sends the progress and
 * sessionId to the constructor callback and freezes the bar. The views bound in onCreate are
 * shared by every method, so getCode and setSeekBarEnabled need onCreate to have run first.
 */
package com.raltevo.translatordevice.dialogs

import android.content.Context
import android.util.Log
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.google.android.gms.common.util.Base64Utils
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.base.BaseData
import com.raltevo.translatordevice.data.VerificationCodeBean
import com.raltevo.translatordevice.socket.net.OkHttpClientManager
import com.raltevo.translatordevice.twslibrary.util.BitmapUtil
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.clickNoRepeat
import okhttp3.Request

/**
 * callback receives the final progress in seek bar units and the sessionId of the puzzle on
 * screen, or an empty string if none came with it.
 */
class VerificationCodeDialog(context: Context, val callback: (Int,String) -> Unit) : CenterPopupView(context) {
    private lateinit var ivRefreshCode: AppCompatImageView
    lateinit var ivSlidingView: AppCompatImageView
    lateinit var imgView: AppCompatImageView
    private lateinit var seekBar: SlideSeekBar
    private var failCount = 0

    /**
     * Multiplying by 1 keeps the popup as wide as the app window.
     */
    override fun getMaxWidth(): Int {
        return XPopupUtils.getAppWidth(context) * 1
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_verification_code
    }

    /**
     * Lets the owner set the bar position and lock or unlock it; because seekBar is lateinit,
     * calling this before onCreate throws.
     */
    fun setSeekBarEnabled(progress: Int,isEnabled: Boolean){
        seekBar.progress = progress
        seekBar.isEnabled = isEnabled
    }

    override fun onCreate() {
        super.onCreate()
        imgView = findViewById<AppCompatImageView>(R.id.ivCaptcha)
        ivSlidingView = findViewById<AppCompatImageView>(R.id.ivSlidingView)
        seekBar = findViewById<SlideSeekBar>(R.id.seekBar)
        ivRefreshCode = findViewById(R.id.ivRefreshCode)

        // The refresh icon fetches a new puzzle; 2000 is passed to clickNoRepeat along with the
        // reload action.
        ivRefreshCode.clickNoRepeat(2000) {
            getCode()
        }
        // Loads the first puzzle as soon as the views are bound.
        getCode()
    }

    fun getCode(  ) {
        val mapData = mutableMapOf<String, String>()

        // The only request field is the current time in milliseconds, as text.
        mapData["id"] = System.currentTimeMillis().toString()

        OkHttpClientManager.getInstance()
            .postBodyAsyn(Config.getGateWay() + "iTourUser/slideVerify", mapData
                , object :
                    OkHttpClientManager.ResultCallback<BaseData<VerificationCodeBean>>() {
                    override fun onError(request: Request, e: Exception) {
                        if (context == null) {
                            return
                        }
                        ToastUtil.showLong(context, R.string.网络异常)
                    }

                    override fun onResponse(response: BaseData<VerificationCodeBean>?) {
                        if (context == null) {
                            return  
                        }
                        if (response == null) {
                            ToastUtil.showLong(context, R.string.数据获取失败)
                            return
                        }
                        try {
                            if (response.ok() && response.data != null) {
                                val data = response.data
                                Log.d("返回数据","verificationCodeBean==" + data?.slidingImage)
                                Log.d("返回数据","verificationCodeBean==" + data?.originalImage)
                                Log.d("返回数据","verificationCodeBean==" + ";;;x="+data?.xwidth+";;;y="+data?.yheight)


                                // substringAfter returns the whole string when "base64," is
                                // missing, so both a data-URI and a bare base64 value decode.
                                val a : ByteArray? = data?.slidingImage?.substringAfter("base64,")?.let {
                                    Log.d("返回数据", "aa==" + it)
                                    Base64Utils.decode(it)
                                }
                                val b : ByteArray? = data?.originalImage?.substringAfter("base64,")?.let {
                                    Log.d("返回数据", "bb==" + it)
                                    Base64Utils.decode(it)
                                }


                                Log.d("返回数据","verificationCodeBeanA==" + a)
                                Log.d("返回数据","verificationCodeBeanB==" + b)
                                // A missing or undecodable image makes these lines throw, which
                                // lands in the catch below and shows the network error toast
                                // instead of a half-built puzzle.
                                val bitmap = BitmapUtil.bytes2Bitmap(b!!)
                                val bitmap2 = BitmapUtil.bytes2Bitmap(a!!)
                                // The bar range is the free travel of the piece; for example, a
                                // 300 px background and a 60 px piece give a max of 240.
                                seekBar.max = bitmap?.width!!.minus(bitmap2?.width!!)//实际长度 - 验证码滑块长度
                                // Each new puzzle restarts at zero and unlocks the bar, clearing
                                // the lock left by a previous release.
                                seekBar.progress = 0
                                seekBar.isEnabled = true
                                seekBar.setOnSeekBarChangeListener(object :
                                    SeekBar.OnSeekBarChangeListener {
                                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                                    }

                                    // Runs on each drag release: it reports the answer with this
                                    // response's sessionId, then locks the bar at that position
                                    // until setSeekBarEnabled or a refresh unlocks it.
                                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                                        Log.d("返回数据","PROCESS=="+ seekBar?.progress)
                                        callback.invoke(seekBar?.progress?:0,data?.sessionId?:"")
                                        setSeekBarEnabled(seekBar?.progress?:0,false)
                                    }

                                    override fun onProgressChanged(
                                        seekBar: SeekBar?,
                                        progress: Int,
                                        fromUser: Boolean
                                    ) {

                                        val params = ivSlidingView.layoutParams as ConstraintLayout.LayoutParams
                                        val imgTotalWidth: Int = imgView.layoutParams.width
                                        // Progress is treated as dp and converted to pixels; for
                                        // example, progress 100 at density 2 gives 200 px.
                                        val px: Int =
                                            (context.resources.displayMetrics.density * seekBar!!.progress).toInt()
                                        // The margin is clamped so the piece stays inside the
                                        // background view. With a piece width of 120 and a
                                        // background width of 280, 200 px becomes 160, while 100
                                        // px stays 100.
                                        params.leftMargin = when ((params.width + px) > imgTotalWidth) {
                                            true -> imgTotalWidth - params.width
                                            else -> px
                                        }
                                        ivSlidingView.layoutParams = params

                                    }
                                })

                                Log.d("返回数据","bitmap==" + bitmap?.width +";;"+bitmap?.height)
                                Log.d("返回数据","bitmap2==" + bitmap2?.width +";;"+bitmap2?.height)
                                // Glide draws the decoded background and piece bitmaps into their
                                // views.
                                Glide.with(context).load(bitmap).into(imgView!!)
                                Glide.with(context).load(bitmap2).into(ivSlidingView!!)
                                val params = ivSlidingView.layoutParams as ConstraintLayout.LayoutParams
                                // The vertical position comes from the server's yheight scaled by
                                // density, so only horizontal placement is left to the user; for
                                // example, 50 at density 2 gives a 100 px top margin.
                                params.topMargin = (data.yheight *  context.resources.displayMetrics.density).toInt();
                                ivSlidingView.layoutParams = params
                            } else {
                                // Responses that are not ok, or that carry no data, go to
                                // ErrorCodesUtil with the server's code and message.
                                ErrorCodesUtil.getInstance()
                                    .showErrorMsgCode(response.code, response.msg, context)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtil.showLong(context, R.string.网络异常)
                        }
                    }
                })
    }
}
