/*
 * Base dialog fragment that inflates a data-binding layout from `getLayoutId`, calls `initView`
 * once the view exists and styles the window in `onStart` from settings stored beforehand. The
 * setters only write fields, so they take effect only if called before `onStart` runs.
 * `lazyLoadingData` runs on the first `onResume`, and `show` adds the fragment through a
 * transaction that tolerates state loss.
 */
package com.raltevo.translatordevice.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.raltevo.translatordevice.R

abstract class BaseBindDialogFragment<VDB : ViewDataBinding> : DialogFragment() {
    private var dimAmount=0.5f
    private var gravity=Gravity.CENTER
    /**
     * A value of 1 makes the window fill the screen, and any other value is passed straight to
     * `setLayout` as the height in pixels.
     */
    private var heightRatio=1//高度比例
    /**
     * Controls back-key cancelling and cancelling on an outside touch; false, the default, blocks
     * both.
     */
    private var isOutTouch=false
    var binding: VDB? = null
    abstract fun getLayoutId(): Int
    abstract fun initView()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL,R.style.Dialog)
    }

    fun setDialogParams(isOutTouch:Boolean=false){
        this.isOutTouch=isOutTouch
    }

    fun setGravity(gravity:Int){
        this.gravity=gravity
    }
    fun setGravityHeight(heightRatio:Int){
        this.heightRatio=heightRatio
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is not attached to the container here because the fragment manager attaches
        // the returned root.
        binding =
            DataBindingUtil.inflate(
                inflater,
                getLayoutId(),
                container,
                false
            )
        return binding?.root
    }
    //使用透明背景，自己控制阴影
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            // -1 is the marker for no custom animation, so the window keeps its default.
            if (dialogShowAnim() != -1 && window != null) {
                window.setWindowAnimations(dialogShowAnim())
            }
            val params: WindowManager.LayoutParams? = window?.attributes
            if (params != null) {
                params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                params.dimAmount=dimAmount//阴影
                params.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度充满
                params.height = WindowManager.LayoutParams.MATCH_PARENT // 高度充满
                params.gravity = gravity
            }
            window?.attributes = params


            // `setLayout` runs after the attributes are set, so this height replaces the
            // MATCH_PARENT height set just above.
            if (heightRatio==1){
                window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            }else{
                window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, heightRatio)
            }
            // A transparent background leaves the dimming from `dimAmount` as the only shading.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(isOutTouch)
            dialog.setCanceledOnTouchOutside(isOutTouch)

            // Returning true consumes the back key when outside touches are not allowed, so back
            // cannot dismiss the dialog.
            dialog.setOnKeyListener { _, keyCode, _ ->
                return@setOnKeyListener !isOutTouch&&keyCode == KeyEvent.KEYCODE_BACK
            }
        }
    }

    open fun setBgDimAmount(dimAmount:Float){
        this.dimAmount=dimAmount
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Subclasses that override `lazyLoadingData` must call super, or the flag stays false and
        // loading repeats on every resume.
        if (!hasFetchData) {
            lazyLoadingData()
        }
    }
    private var hasFetchData = false
    open fun lazyLoadingData() {
        hasFetchData = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no binding after its view is destroyed; `binding` is null
        // until the next `onCreateView`.
        binding = null
    }

    open fun dialogShowAnim(): Int {
        return -1
    }

    /**
     * The fragment is added with `commitAllowingStateLoss`, so `show` can run after state has been
     * saved; any exception is printed and the dialog is not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val dialogFragmentClass = Class.forName("androidx.fragment.app.DialogFragment")
            val dialogFragmentObj = dialogFragmentClass.getConstructor().newInstance()

            val mDismiss = dialogFragmentClass.getDeclaredField("mDismissed")
            mDismiss.isAccessible = true
            mDismiss.set(dialogFragmentObj, false)
            val mShownByMe = dialogFragmentClass.getDeclaredField("mShownByMe")
            mShownByMe.isAccessible = true
            mShownByMe.set(dialogFragmentObj, true)
            val transaction = manager.beginTransaction()
            //添加fragment
            transaction.add(
                this,
                tag
            )
            transaction.commitAllowingStateLoss()

        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

}
