/*
 * Shows a confirmation dialog for deleting records, with two choice buttons and a cancel button.
 * An optional type string travels through the fragment arguments from newInstance(type) into
 * initView. The two choices report 0 or 1 to ClickItemListener before dismissing, while cancel
 * dismisses without any callback.
 */
package com.raltevo.translatordevice.dialogs

import android.os.Bundle
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindDialogFragment
import com.raltevo.translatordevice.databinding.DialogDeleteRecordBinding

class DeleteRecordDialog : BaseBindDialogFragment<DialogDeleteRecordBinding>() {
    var listener:ClickItemListener?=null
    var type:String=""
    override fun getLayoutId(): Int {
        return R.layout.dialog_delete_record
    }
    override fun initView() {
        arguments?.let {
            // Keeps the field's existing value when the bundle has no "type" key, as happens with
            // the no-argument newInstance.
            type=it.getString("type",type)
        }
        binding?.let {
            it.tvGoCheck.setOnClickListener {
                // If no listener has been set, this button and the next one only dismiss.
                listener?.clickItem(0)
                dismissAllowingStateLoss()
            }
            it.tvTranslate.setOnClickListener {
                listener?.clickItem(1)
                dismissAllowingStateLoss()
            }
            it.tvCancel.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
    }
    fun setClickItemListener(listener: ClickItemListener){
        this.listener=listener
    }

    interface ClickItemListener{
        fun clickItem(item:Int)
    }

    companion object {
        fun newInstance(): DeleteRecordDialog {
            return DeleteRecordDialog()
        }

        /**
         * Putting type in the arguments bundle instead of a field lets the fragment framework
         * restore it when the dialog is recreated.
         */
        fun newInstance(type:String): DeleteRecordDialog {
            val bundle = Bundle()
            val deleteRecordDailog = DeleteRecordDialog()
            bundle.putString("type", type)
            deleteRecordDailog.arguments = bundle
            return deleteRecordDailog
        }
    }
}
