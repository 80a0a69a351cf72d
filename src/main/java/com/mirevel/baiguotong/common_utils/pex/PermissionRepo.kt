package com.mirevel.baiguotong.common_utils.pex

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.utils.KVManage
import com.raltevo.translatordevice.utils.PermissionUtil
import com.raltevo.translatordevice.utils.pex.PermissionUtils
import kotlinx.coroutines.launch

/**
 * One shared object holds the current activity, popup and settings-jump flag for every request, so
 * a new request replaces the activity that any callback still pending from an earlier one will
 * use.
 */
object PermissionRepo : LifecycleObserver {
    /**
     * Set true only after the jump to the settings page; the resume observer reports a result only
     * while it is true, so a plain resume before the jump reports nothing.
     */
    var isSkipSetPage = false
    /**
     * Kept so the next explanation popup can dismiss this one first.
     */
    var pexPopup: BasePopupView? = null
    /**
     * Later steps read this with !!, so requestPex must store it before showPexPopup or
     * systemPexDialog runs.
     */
    var mAct: FragmentActivity? = null


    /**
     * 权限请求方法。
     *
     * @param context 宿主活动，用于获取权限或显示提示。
     * @param permissionType 权限类型，指定请求的权限。
     * @param tipsContent 可选参数，权限请求时的提示内容。
     * @param isListStore 为true时先显示说明弹窗，否则直接调起系统权限请求，默认为true。
     * @param isAddNoticePex 是否要增加通知权限一起申请,例如使用个推的
     * @param repResult 回调函数，用于返回权限请求的结果，默认为一个空函数。
     */
    fun requestPex(
        context: FragmentActivity,
        permissionType: PermissionType,
        tipsContent: String? = null,
        cancelText: String? = null,
        sureStr: String? = null,
        isHideCancel: Boolean = false,
        isListStore: Boolean = true,
        isAddNoticePex: Boolean = false,
        repResult: (Boolean) -> Unit = {}
    ) {
        // Stored before branching because the popup and system request below take the activity
        // from this field, not from the parameter.
        mAct = context
        // When the check already passes, nothing is shown and the callback gets true at once.
        if (!PermissionUtils.checkPex(context, isAddNoticePex, permissionType)) {
            //使用dialog的形式，提供用户理解被拒绝的可能性
            if (isListStore) {
                showPexPopup(
                    permissionType,
                    tipsContent,
                    cancelText,
                    sureStr,
                    isHideCancel,
                    isAddNoticePex,
                    repResult
                )
            } else {
                // Skips the explanation popup and goes straight to the system request, which
                // checks again before asking.
                systemPexDialog(permissionType, isAddNoticePex, repResult)
            }
        } else {
            repResult(true)
        }
    }

    /**
     * Only reports the current state; it never shows a popup or asks the user.
     */
    fun checkPex(
        context: FragmentActivity,
        permissionType: PermissionType,
        isAddNoticePex: Boolean = false,
        repResult: (Boolean) -> Unit = {}
    ){
        repResult(PermissionUtils.checkPex(context, isAddNoticePex, permissionType))

    }


    private fun showPexPopup(
        permissionType: PermissionType,
        tipsContent: String? = null,
        cancelStr: String? = null,
        sureStr: String? = null,
        isHideCancel: Boolean = false,
        isAddNoticePex: Boolean = false,
        repResult: (Boolean) -> Unit = {}
    ) {
        // Dismisses any popup left from an earlier call before building the new one.
        pexPopup?.smartDismiss()
        val popup = XPopup.Builder(mAct)
            .asConfirm(
                mAct!!.getString(R.string.申请权限标题提示),
                tipsContent,
                cancelStr, sureStr,
                {
                    //调起系统弹窗
                    if (KVManage.isSatisfySystemPex(permissionType)) {
                        // Records this type before the system request, so later isSatisfySystemPex
                        // calls see the stored time and key.
                        KVManage.savePexTimeAndKey(permissionType)
                        systemPexDialog(permissionType, isAddNoticePex, repResult)
                    } else {
                        //监听页面生命周期，返回获取权限是否成功
                        addActObserver(permissionType, isAddNoticePex, repResult)
                        // When isSatisfySystemPex is false, the user goes to the permission
                        // settings page instead; the observer is added first so the return is
                        // caught.
                        PermissionUtil.getInstance().jumpPermissionPage(mAct)
                        isSkipSetPage = true
                    }

                },
                { repResult(false) },
                isHideCancel,
                R.layout.xpp_dialog
            )
        // show() returns the view that the next call dismisses.
        pexPopup = popup.show()

    }

    private fun systemPexDialog(
        permissionType: PermissionType,
        isAddNoticePex: Boolean = false,
        repResult: (Boolean) -> Unit = {}
    ) {
        // Checks again, because the permission can change between showing the popup and tapping
        // confirm.
        if (!PermissionUtils.checkPex(mAct!!, isAddNoticePex, permissionType)) {
            PermissionUtils.requestPex(
                mAct!!,
                isAddNoticePex,
                permissionType
            ) { repResult(it) }
        } else {
            repResult(true)
        }

    }


    private fun addActObserver(
        permissionType: PermissionType,
        isAddNoticePex: Boolean = false,
        repResult: (Boolean) -> Unit = {}
    ) {
        // With no stored activity, no observer is added and repResult is never called.
        this@PermissionRepo.mAct ?: return
        //增加页面监听，在从系统跳转进入本页面时，需要判断是否已经赋予权限
        this@PermissionRepo.mAct!!.lifecycleScope.launch {
            // Each call adds a new observer that removes itself once it reports, so a later
            // settings jump on the same activity is reported by its own observer.
            this@PermissionRepo.mAct?.lifecycle?.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_RESUME -> {
                            if (isSkipSetPage) {
                                isSkipSetPage = false
                                // Removed before reporting, so this request's callback fires only
                                // once.
                                source.lifecycle.removeObserver(this)
                                // The result comes from a fresh check after returning from
                                // settings: granting there gives true, leaving it off gives false.
                                repResult(
                                    PermissionUtils.checkPex(
                                        mAct!!,
                                        isAddNoticePex,
                                        permissionType
                                    )
                                )
                            }
                        }

                        Lifecycle.Event.ON_DESTROY -> {
                            // Clears the flag when the activity ends, so a later resume elsewhere
                            // does not report a stale jump; the observer itself stays registered
                            // here.
                            isSkipSetPage = false
                        }

                        else -> {}
                    }
                }

            })

        }
    }


}
