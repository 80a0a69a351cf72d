/*
 * A bottom sheet of settings that loads its state from MMKV when the view is built and writes each
 * change back to MMKV when a row is tapped. The type value picks which start-text key is used, and
 * it is kept in the saved instance state. The colour, font and source-colour rows hand off to the
 * host through BottomSheetListener and then close the sheet. The node row opens
 * ServerNodeActivity, and the node label is refreshed from MMKV when that activity returns.
 */
package com.raltevo.translatordevice.utils

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.databinding.ItemDoubleBottomBinding
import com.raltevo.translatordevice.dialogs.ServerNodeDialog
import com.raltevo.translatordevice.home.data.ServiceNode
import com.raltevo.translatordevice.home.event.BroadcastEvent
import com.raltevo.translatordevice.home.ui.activity.ServerNodeActivity
import org.greenrobot.eventbus.EventBus

class BottomSheetFragment(type: Int = 0) : BottomSheetDialogFragment() {
    private var listener: BottomSheetListener? = null
    var type = type
    var binding: ItemDoubleBottomBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated fragment is built with the default type 0, so the saved value must override
        // it here, or a talk (1) or cap (2) sheet would switch to the plain START_TEXT key.
        savedInstanceState?.let { type = it.getInt("type", type) }
        setStyle(STYLE_NORMAL, R.style.MyBottomSheetDialog)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("type", type)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding must be set before initView and initOnclick run, because both work through
        // binding?.let and would do nothing while it is null.
        binding = ItemDoubleBottomBinding.inflate(inflater, container, false)
        initView()
        initOnclick()
        return binding!!.root
    }

    private fun initOnclick() {
        binding?.let {
            it.layerNode.setOnClickListener {
                selectNode.launch(Intent(context, ServerNodeActivity::class.java))
                dismiss()
            }
            it.ivStartText.setOnClickListener {
                // The new selection state is what gets stored: type 1 writes TALK_START_TEXT, type
                // 2 writes CAP_START_TEXT, and any other type writes START_TEXT. The listener is
                // told only after the value is saved.
                it.isSelected = !it.isSelected
                when (type) {
                    1 -> MMKVUtils.putBoolean(MMKVConstant.TALK_START_TEXT, it.isSelected)
                    2 -> MMKVUtils.putBoolean(MMKVConstant.CAP_START_TEXT, it.isSelected)
                    else -> MMKVUtils.putBoolean(MMKVConstant.START_TEXT, it.isSelected)
                }
                listener?.onTvStartText()
            }
            it.ivStartBroadcast.setOnClickListener {
                it.isSelected = !it.isSelected
                // The value is saved and also posted as a BroadcastEvent, so EventBus subscribers
                // get the new state without reading MMKV.
                MMKVUtils.putBoolean(MMKVConstant.PAIR_BROADCAST, it.isSelected)
                EventBus.getDefault().post(
                    BroadcastEvent(
                        it.isSelected
                    )
                )

            }
            it.layerColor.setOnClickListener {
                listener?.onTvColorClick()
                dismiss()
            }
            binding?.tvFont?.setOnClickListener {
                listener?.onTvFontClick()
                dismiss()
            }
            binding?.layerSpeed?.setOnClickListener {
                showSpeedNumber()
            }
            binding?.layerSourceColor?.setOnClickListener {
                listener?.onSourceClick()
                dismiss()
            }
        }

    }

    fun setBottomSheetListener(listener: BottomSheetListener) {
        this.listener = listener
    }

    /**
     * Registered as a property initializer, so the registration happens when the fragment is
     * constructed. The callback ignores the result code and reads the stored node again. It shows
     * "Auto" for an auto node and the node's area otherwise.
     */
    private val selectNode =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val current = MMKVUtils.getString(MMKVConstant.SELECT_NODE_SERVICE)
            if (!current.isNullOrEmpty()) {
                val serviceNode =
                    GsonTools().fromJson(current, ServiceNode::class.java)

                serviceNode?.let {
                    binding?.textNode?.text =
                        if (serviceNode.isAuto) "Auto" else it.area
                }
            }
        }
    /**
     * The chosen position indexes the same list that the dialog shows. For example, position 2
     * stores 1.5f under LIVE_VOICE_SPEED, sets the label to " x1.5 ", and saves that same text
     * under "speed".
     */
    private fun showSpeedNumber() {
        val listOf = mutableListOf("0.5", "1", "1.5", "2")
        val serverNodeDialog =
            ServerNodeDialog(listOf)
        serverNodeDialog.setServiceNodeListener(object : ServerNodeDialog.ServiceNodeListener<String> {
            override fun nodeName(selectNode: String, position: Int) {
                MMKVUtils.putFloat(
                    MMKVConstant.LIVE_VOICE_SPEED, listOf[position].toFloat()

                )
                binding?.textSpeed?.text =
                    " x" + listOf[position].toFloat() + " "
                MMKVUtils.putString("speed", " x" + listOf[position].toFloat() + " ")
            }

        })

        serverNodeDialog.show(
            requireActivity().supportFragmentManager,
            "语音倍速选择！"
        )
    }

    /**
     * toInt keeps the low 32 bits, so this becomes the opaque-black ARGB int that is used as the
     * colour default.
     */
    private var black: Long = 0Xff000000
    private fun initView() {
        binding?.let {
            // With no stored speed the default is 1f, so the label reads "x1.0".
            it.textSpeed.text = "x" + MMKVUtils.getFloat(MMKVConstant.LIVE_VOICE_SPEED, 1f)

            // Comparing with == true means any value other than true, including null, leaves the
            // button unselected.
            it.ivStartBroadcast.isSelected = Condition.isPariBroadcast() == true
            it.ivStartText.isSelected = when (type) {
                // The start-text toggle defaults to selected when its key has never been written.
                1 -> MMKVUtils.getBoolean(MMKVConstant.TALK_START_TEXT, true)
                2 -> MMKVUtils.getBoolean(MMKVConstant.CAP_START_TEXT, true)
                else -> MMKVUtils.getBoolean(MMKVConstant.START_TEXT, true)
            }

            it.viewColor.setBackgroundColor(
                MMKVUtils.getInt(
                    MMKVConstant.TEXT_COLOR,
                    black.toInt()
                )
            )
            it.sourceColor.setBackgroundColor(
                MMKVUtils.getInt(
                    MMKVConstant.SOURCE_TEXT_COLOR,
                    black.toInt()
                )
            )
            // A missing or empty stored node shows "Auto". Otherwise the JSON is parsed into a
            // ServiceNode and labelled as in the selectNode callback.
            val current = MMKVUtils.getString(MMKVConstant.SELECT_NODE_SERVICE)
            if (!current.isNullOrEmpty()) {
                val serviceNode =
                    GsonTools().fromJson(current, ServiceNode::class.java)
                binding?.textNode?.text =
                    if (serviceNode.isAuto) "Auto" else serviceNode.area
            }else{
                binding?.textNode?.text ="Auto"
            }
        }

    }


    /**
     * This sheet calls onTvColorClick, onSourceClick and onTvFontClick, each followed by dismiss,
     * and it calls onTvStartText after the toggle is saved.
     */
    interface BottomSheetListener {
        fun onExplain()
        fun onTvColorClick()
        fun onSourceClick()
        fun onTvFontClick()
        fun onTvStartText()
    }
}
