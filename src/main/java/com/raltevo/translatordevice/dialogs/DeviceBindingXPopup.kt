/*
 * Shows a bottom sheet where the user types an order number and submits it to
 * DeviceModel.pairingGlasses, then reacts to the model's pairingSuccess result. The DeviceModel
 * comes from the host activity's ViewModelProviders scope, so this popup and the activity share
 * one instance and one result stream. On success it clears the input, records a pairing flag for
 * the chosen model in MMKV, posts ItourEightyEvent, and dismisses. When main is null it then picks
 * the next screen from the Condition checks. onCreate must build the views before the observer is
 * attached, because the callback writes to the lateinit orderId field.
 */
package com.raltevo.translatordevice.dialogs

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.home.event.ItourEightyEvent
import com.raltevo.translatordevice.ui.activity.NewMainHomeActivity
import com.raltevo.translatordevice.ui.activity.ThanksActivity
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.vm.DeviceModel
import org.greenrobot.eventbus.EventBus

                                                                // 继承BottomPopupView
class DeviceBindingXPopup(context: Context,
                          private var type: String? = null,    // 设备型号
                          private var main: String? = null     // 为空时绑定成功后按设备状态跳转
)
    : BottomPopupView(context) {

    /**
     * Activity-scoped, so a pairingSuccess value set elsewhere in the same activity also reaches
     * this popup's observer.
     */
    private var vm: DeviceModel? = null

    private lateinit var icon: ImageView   //  iTour 80S   或   iTour 19 卡片
    private lateinit var tvNext: TextView   //  next
    private lateinit var orderId: EditText   //  订单号 输入框

    private var ivIcon: ImageView? = null

    /**
     * Time of the last accepted click; a rejected click does not update it, so the 2500 ms window
     * always counts from the last accepted click.
     */
    private var lastClickTime: Long = 0
    private var timeInterval: Long = 2500

    override fun onCreate() {
        super.onCreate()
        // The cast throws if the popup was built with a context that is not a FragmentActivity.
        vm = ViewModelProviders.of(context as FragmentActivity).get(DeviceModel::class.java)
        initView()
        initObserver()
    }

    private fun initObserver() {
        // 设备绑定结果的监听
        vm?.pairingSuccess?.observe(this, Observer {
            // Both null and false fall through, so a failed pairing leaves the popup open with its
            // input unchanged.
            if (it == true) {
                orderId.setText("")
                ToastUtil.showLong(context, R.string.设备绑定成功)
                // Only the exact string "iTour 80S" sets PAIR_80s; any other type, including null,
                // is recorded as PAIR_19.
                if (type == "iTour 80S") {
                    // 80S 配对完成
                    MMKVUtils.putBoolean(MMKVConstant.PAIR_80s, true)
                } else {
                    // 19 配对完成
                    MMKVUtils.putBoolean(MMKVConstant.PAIR_19, true)
                }
                EventBus.getDefault().post(ItourEightyEvent())
                smartDismiss()

                // A non-null main only dismisses the popup, with no navigation.
                if (main == null) {
                    if (Condition.isHave80s() || Condition.isHave19()) {

                        // NewMainHomeActivity is shown when isFirstTime is true; otherwise
                        // ThanksActivity receives the device type under the "type" extra.
                        if (Condition.isFirstTime()) {
                            context.startActivity(Intent(context, NewMainHomeActivity::class.java))
                        } else {
                            context.startActivity(
                                Intent(context, ThanksActivity::class.java)
                                    .putExtra("type", type)
                            )
                        }

                    } else {
                        // 没有已配对的设备，关闭弹窗并提示
                        smartDismiss()
                        ToastUtil.showLong(context, context.getString(R.string.请检查是否连接或配对))
                    }
                }

            }
        })
    }

    private fun initView() {
        icon = findViewById(R.id.iv_binding)
        tvNext = findViewById(R.id.tv_next)
        orderId = findViewById(R.id.orderId)
        if (type == "iTour 80S") {
            icon.setImageResource(R.drawable.icon_find_80)
        } else {
            icon.setImageResource(R.drawable.icon_find_19)
        }


        orderId.keyListener
        tvNext.setOnClickListener {
            if (fastClick()) {
                return@setOnClickListener
            }
            // Only an empty field is rejected; text made only of spaces is passed on unchanged.
            if (orderId.text.isEmpty()) {
                ToastUtil.showLong(context, R.string.请输入订单号)
                return@setOnClickListener
            }
            vm?.pairingGlasses(orderId.text.toString(), 1)
        }
    }

    //设置BottomPopupView高度
    override fun getMaxHeight(): Int {
        // Caps the sheet at 85% of the app height, for example 2000 px gives 1700.
        return (XPopupUtils.getAppHeight(context) * .85f).toInt()
    }

    private fun fastClick(): Boolean {
        // Example: an accepted click at 1000 ms and another at 3000 ms differ by 2000, which is
        // under 2500, so the second is rejected with a toast.
        if (System.currentTimeMillis() - lastClickTime < timeInterval) {
            ToastUtil.showShort(context, R.string.请不要频繁点击)
            return true
        }
        lastClickTime = System.currentTimeMillis()
        return false
    }


    override fun getImplLayoutId(): Int {
        return R.layout.item_xpopu_device_binding_view
    }
}
