/*
 * Presents a dialog fragment with four export options, each reported to a ClickItemListener as an
 * index before the dialog closes. The close icon and cancel button just close it. Every exit uses
 * dismissAllowingStateLoss, so a click arriving after the host's state is saved does not throw. A
 * type string can be passed through the arguments Bundle and is read in initView.
 */
package com.raltevo.translatordevice.dialogs

import android.os.Bundle
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindDialogFragment
import com.raltevo.translatordevice.databinding.DialogExportRecordBinding

class ExportRecordDialog : BaseBindDialogFragment<DialogExportRecordBinding>() {

    /**
     * Stays empty when the dialog is made with the no-argument newInstance or when the arguments
     * lack a "type" key.
     */
    private var type: String = ""

    override fun initView() {
        arguments?.let {
            type = it.getString("type", type)
        }
        binding?.apply {
            // Indexes by button: tvTxt sends 0, tvPdf 1, tvSrt 2 and tvSpeech 3; the listener is
            // called first, then the dialog dismisses.
            tvTxt.setOnClickListener {
                listener?.clickItem(0)
                dismissAllowingStateLoss()
            }
            tvPdf.setOnClickListener {
                listener?.clickItem(1)
                dismissAllowingStateLoss()
            }
            tvSrt.setOnClickListener {
                listener?.clickItem(2)
                dismissAllowingStateLoss()
            }

            tvSpeech.setOnClickListener {
                listener?.clickItem(3)
                dismissAllowingStateLoss()
            }

            ivClose.setOnClickListener {
                dismissAllowingStateLoss()
            }
            tvCancel.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Held only in a field, not in arguments, so a fragment the system recreates starts with a
     * null listener and option clicks just dismiss.
     */
    var listener: ClickItemListener? = null

    fun setClickItemListener(listener: ClickItemListener) {
        this.listener = listener
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_export_record
    }

    interface ClickItemListener {
        fun clickItem(item: Int)
    }

    companion object {

        fun newInstance(): ExportRecordDialog {
            return ExportRecordDialog()
        }

        /**
         * The "type" key written here is the same one initView reads, and as part of arguments it
         * is kept when the fragment is recreated.
         */
        fun newInstance(type: String): ExportRecordDialog {
            val bundle = Bundle()
            val dialog = ExportRecordDialog()
            bundle.putString("type", type)
            dialog.arguments = bundle
            return dialog
        }
    }
}
