/*
 * Hosts two tabs in one container, call records (DialListFragment) and contacts
 * (ContactsFragment), and switches between them by hiding one and adding or showing the other.
 * Each fragment is created on first use and gets the intent's "type" string in its arguments. The
 * dial button opens VoipPhoneActivity when type is "tws", otherwise DialActivity. Opening the
 * contacts tab asks for READ_CONTACTS, and every permission result is passed on to the attached
 * fragments. The activity registers with EventBus in init, unregisters in onDestroy, and closes
 * itself on an UpdateContactVoIP event.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityContactBinding
import com.raltevo.translatordevice.home.event.UpdateContactVoIP
import com.raltevo.translatordevice.home.ui.fragment.ContactsFragment
import com.raltevo.translatordevice.home.ui.fragment.DialListFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ContactActivity : BaseBindingActivity<ActivityContactBinding>() {

    private var fragmentManager: FragmentManager? = null
    /**
     * Used only by init; the click handlers begin their own transactions because a committed
     * transaction cannot be committed again.
     */
    private var transaction: FragmentTransaction? = null
    private var contacts: ContactsFragment? = null
    private var callRecord: DialListFragment? = null
    private val READ_CONTACTS_REQUEST_CODE = 1111
    private var type: String = "tws"


    override fun createBinding(): ActivityContactBinding {
        hasLayoutTop = false
        return ActivityContactBinding.inflate(layoutInflater)
    }

    override fun init() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        fragmentManager = supportFragmentManager
        transaction = fragmentManager!!.beginTransaction()
        initOnClickListener()
        // If the extra is absent, toString() on the null String? gives the text "null", so type is
        // then not "tws" and the dial button opens DialActivity.
        type = intent.getStringExtra("type").toString()
        // The call-record tab starts selected to match the fragment added below.
        binding.tvCallRecord.isSelected = true
        // On a fresh instance callRecord is always null, so the first init adds the fragment to
        // fl_main.
        if (callRecord == null) {
            callRecord = DialListFragment()
            val bundle1 = Bundle()
            bundle1.putString("type", type)
            callRecord!!.arguments = bundle1

            transaction!!.add(R.id.fl_main, callRecord!!)

        } else {
            transaction!!.show(callRecord!!)
        }
        // Unlike commit(), this does not throw if the activity state was already saved, but the
        // change may then be lost on restore.
        transaction!!.commitAllowingStateLoss()
    }

    private fun initOnClickListener() {
        binding.imgDial.setOnClickListener {
            val intent = if (type == "tws") {
                Intent(this, VoipPhoneActivity::class.java)
            } else {
                Intent(this, DialActivity::class.java)
            }
            // CLEAR_TOP brings an existing instance of the target forward and finishes the
            // activities above it instead of stacking a second copy.
            intent.apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK }
            startActivity(intent)
        }

        binding.tvCallRecord.setOnClickListener {
            binding.tvContact.isSelected = false
            binding.tvCallRecord.isSelected = true
            // Each tap begins a new transaction that hides the other tab and adds or shows this
            // one.
            val transaction = fragmentManager!!.beginTransaction()
            // The contacts fragment is hidden only if it has been created.
            contacts?.let { transaction.hide(it) }
            if (callRecord == null) {
                callRecord = DialListFragment()
                val bundle1 = Bundle()
                bundle1.putString("type", type)
                callRecord!!.arguments = bundle1
                transaction.add(R.id.fl_main, callRecord!!)

            } else {
                transaction.show(callRecord!!)
            }
            transaction.commitAllowingStateLoss()
        }
        binding.tvContact.setOnClickListener {
            binding.tvContact.isSelected = true
            binding.tvCallRecord.isSelected = false
            // Only asks for the permission and does not wait for the answer, so the contacts
            // fragment is shown before the user responds.
            check()
            val transaction = fragmentManager!!.beginTransaction()
            callRecord?.let { transaction.hide(it) }
            if (contacts == null) {
                contacts = ContactsFragment()
                val bundle1 = Bundle()
                bundle1.putString("type", type)
                contacts!!.arguments = bundle1
                transaction.add(R.id.fl_main, contacts!!)
            } else {
                transaction.show(contacts!!)
            }
            transaction.commitAllowingStateLoss()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 判断是否获取到权限
        if (requestCode == READ_CONTACTS_REQUEST_CODE) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

            }
        }
        // 将请求结果回调给对应的 Fragment
        val fragments: List<Fragment> = supportFragmentManager.fragments
        for (fragment in fragments) {
            // Forwarding lets fragments such as ContactsFragment react to the READ_CONTACTS result
            // requested by this activity.
            fragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * MAIN delivery runs finish() on the UI thread even when the event is posted from a background
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateContactVoIP) {
        finish()
    }

    /**
     * Requests the permission only when it is not yet granted; the answer comes back through
     * onRequestPermissionsResult with code 1111.
     */
    private fun check() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_CONTACTS),
                READ_CONTACTS_REQUEST_CODE
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isRegistered check means an unregister is attempted only when init actually
        // registered this activity.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }
}
