/*
 * Shows a fixed list of four contact entries in a RecyclerView, built from the private fields
 * below. A tap opens the mail or web handler through SystemUtil, and a long press copies the
 * entry's content to the clipboard and shows a toast.
 */
package com.raltevo.translatordevice.setting.activity

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityContactUsBinding
import com.raltevo.translatordevice.setting.adapter.ContactUsAdapter
import com.raltevo.translatordevice.setting.data.ContactUs
import com.raltevo.translatordevice.setting.data.ContactUsEnum
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil

class ContactUsActivity : BaseBindingActivity<ActivityContactUsBinding>() {
    val REQUEST_CALL = 102
    private val phone = "+00-000-00000000"
    private val wechat = "10000000000"
    private val email = "contact@company.example"
    private val website = "https://www.company.example"
    private val workTime = "09:00--18:00"

    override fun createBinding() = ActivityContactUsBinding.inflate(layoutInflater).apply { hasLayoutTop = true }

    override fun init() {
        setTvTitle(R.string.联系我们)
        val adapter = ContactUsAdapter(getContactUsList())
        binding.mRcv.adapter = adapter
        adapter.setOnItemClickListener { adapter, _, i ->
            gotoPage(adapter.getItem(i) as ContactUs)
        }
        // Returning true marks the long press as handled. It works for every entry type, including
        // those that do nothing on a plain tap.
        adapter.setOnItemLongClickListener { _, _, i ->
            val contactUs = adapter.getItem(i) as ContactUs
            ToastUtil.showLong(this, R.string.已复制)
            SystemUtil.copy(contactUs.content)
            true
        }
    }


    //联系方式跳转
    private fun gotoPage(contactUs: ContactUs) {
        // Only EMAIL and WEBSITE open anything. HOTLINE and WECHAT fall into the empty branch, so
        // a tap on them does nothing and the long-press copy is their only action.
        when (contactUs.type) {
            ContactUsEnum.EMAIL -> {
                SystemUtil.loadEmail(email, this)
            }
            ContactUsEnum.WEBSITE -> {
                SystemUtil.loadWeb(website, this)
            }
            else -> {}
        }
    }

    /**
     * The order of this list is the order on screen, and each entry's last argument is the text a
     * long press copies.
     */
    private fun getContactUsList(): List<ContactUs> {
        return mutableListOf(
            ContactUs(ContactUsEnum.HOTLINE, R.drawable.icon_hot_line, R.string.服务热线, phone),
            ContactUs(ContactUsEnum.EMAIL, R.drawable.icon_email, R.string.电子邮箱, email),
            ContactUs(ContactUsEnum.WEBSITE, R.drawable.icon_website, R.string.网站地址, website),
            ContactUs(ContactUsEnum.WECHAT, R.drawable.icon_consus_vx, R.string.联系客服微信, wechat),

        )
    }

}
