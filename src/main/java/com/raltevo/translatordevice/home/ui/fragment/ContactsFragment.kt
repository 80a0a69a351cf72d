/*
 * Lists the phone's contacts once READ_CONTACTS is granted, and on a tap posts an
 * UpdateContactVoIP event and opens a call screen for that contact. init reads the type argument,
 * sets up the list and calls check, which either requests the permission or loads data at once.
 * The permission result sets two flags: hasAllGranted, and shouldShow, which marks blocked prompts
 * so that onHiddenChanged sends the user to the app settings page each time the fragment is shown
 * again.
 */
package com.raltevo.translatordevice.home.ui.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.adapter.ContactsAdapter
import com.raltevo.translatordevice.base.BaseFragment
import com.raltevo.translatordevice.databinding.FragmentContactsBinding
import com.raltevo.translatordevice.home.event.UpdateContactVoIP
import com.raltevo.translatordevice.home.ui.activity.DialActivity
import com.raltevo.translatordevice.home.ui.activity.VoipPhoneActivity
import com.raltevo.translatordevice.utils.ContactsUtil
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.voip.data.ContactVoIP

import org.greenrobot.eventbus.EventBus

/****
 * 通讯录 fragment
 */

class ContactsFragment : BaseFragment<FragmentContactsBinding>() {

    private var adapter: ContactsAdapter? = null
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup): FragmentContactsBinding {
        return FragmentContactsBinding.inflate(layoutInflater)
    }

    /**
     * Becomes false after a result with any denial, and true again once a result grants
     * everything.
     */
    private var hasAllGranted = true
    /**
     * True only when the last denial allowed no rationale, meaning prompts are blocked.
     */
    private var shouldShow = false
    /**
     * Used for both requests, though the result handler below does not compare it.
     */
    private val READ_CONTACTS_REQUEST_CODE = 201
    private var type = "tws"
    override fun init() {
        arguments?.let {
            // A missing value becomes the text "null", which is not "tws", so a tap then opens
            // DialActivity.
            type = requireArguments().getString("type").toString()
            Log.d("是否是星空物联--->", type)
        }
        adapter = ContactsAdapter()
        binding.mRcv.layoutManager = LinearLayoutManager(context)
        binding.mRcv.adapter = adapter
        check()
    }

    private fun check() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.READ_CONTACTS),
                READ_CONTACTS_REQUEST_CODE
            )
        } else {
            initData()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Acts only when the fragment becomes visible while prompts are blocked; a plain denial
        // does nothing here.
        if (!hidden && !hasAllGranted && shouldShow) {
            ToastUtil.showLong(context, R.string.请打开通讯录权限)
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", requireActivity().packageName, null)
            startActivity(intent)
        }
    }

    /**
     * Each contact becomes a ContactVoIP with its name as remark and its phone as number. Any
     * exception shows the empty layout, but an empty list without an exception sets no empty view.
     */
    private fun initData() {
        try {
            val list = ContactsUtil(context).contactsList
            for (contactDetail in list) {
                val con = ContactVoIP()
                con.remark = contactDetail.name
                con.number = contactDetail.telPhone
                adapter?.addData(con)
            }
            adapter!!.setOnItemClickListener { adapter, view, position ->
                val contact = adapter.getItem(position) as ContactVoIP? ?: return@setOnItemClickListener
                EventBus.getDefault().post(UpdateContactVoIP(contact))
                // Type "tws" opens VoipPhoneActivity and any other value opens DialActivity; both
                // get the contact as the "contact" extra.
                startActivity(
                    if (type == "tws")
                        Intent(requireContext(), VoipPhoneActivity::class.java)
                            .putExtra("contact", contact)
                    else
                        Intent(requireContext(), DialActivity::class.java)
                            .putExtra("contact", contact)
                )
            }
        } catch (e: Exception) {
            adapter!!.setEmptyView(R.layout.empty_discount)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        // Reset on each result, so an earlier denial doesn't block loading once a later result
        // grants all.
        hasAllGranted = true
        for (i in grantResults.indices) {
            // Only the first denied entry is handled before the loop breaks. No rationale means
            // the user chose not to be asked again, so the settings page opens; otherwise the
            // permission is requested again at once.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                hasAllGranted = false
                //在用户已经拒绝授权的情况下，如果shouldShowRequestPermissionRationale返回false则
                // 可以推断出用户选择了“不在提示”选项，在这种情况下需要引导用户至设置页手动授权
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        permissions[i]!!
                    )
                ) {
                    //用户选择了禁止不再询问
                    shouldShow = true
                    ToastUtil.showLong(context, R.string.请打开通讯录权限)
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", requireActivity().packageName, null)
                    startActivity(intent)
                } else {
                    //选择禁止
                    shouldShow = false
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.READ_CONTACTS),
                        READ_CONTACTS_REQUEST_CODE
                    )
                }
                break
            }
        }
        // An empty grantResults array also reaches here with hasAllGranted true and loads the
        // data.
        if (hasAllGranted) {
            initData()
            shouldShow = false
        }
    }
}
