/*
 * Dialog for editing a record title. It receives the current title through its arguments, limits
 * typed input to 50 characters with no '/', and shows a live count. On confirm, it passes
 * non-empty text to the registered EditListener. The listener must be set through setEditListener
 * before the user confirms, or the confirmed text goes nowhere.
 */
package com.raltevo.translatordevice.home.dialog

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindDialogFragment
import com.raltevo.translatordevice.databinding.DialogEditRecordTitleBinding
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil

class EditRecordTitle : BaseBindDialogFragment<DialogEditRecordTitleBinding>() {

    private var listener: EditListener? = null
    private var title:String = ""

    companion object {

        fun newInstance(title: String?): EditRecordTitle {
            val args = Bundle()
            val fragment = EditRecordTitle()
            args.putString("title", title)
            fragment.arguments = args
            return fragment
        }

    }

    override fun initView() {
        arguments?.let {
            // This keeps the empty default when the key is missing; getString with a default also
            // returns that default for a stored null, so newInstance(null) yields "".
            title = it.getString("title",title)
        }

        binding?.tvTipsTitle?.setText(getString(R.string.编辑标题))
        binding?.edTitle?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Shows a count such as "12/50". It also runs after the truncating watcher below
                // rewrites the text, so a long paste ends at "50/50".
                binding?.tvLent?.setText(s?.length.toString() + "/50")
            }
        })
        // The text is set before the filter and the length watcher are attached, so this initial
        // title goes through neither; only the counter above reacts to it.
        binding?.edTitle?.setText(title)

        // 输入内容含 '/' 时整段丢弃
        val inputFilter = InputFilter { source, start, end, dest, dstart, dend ->
            for (i in start until end) {
                // Any '/' in the inserted chunk rejects the whole chunk, so pasting "a/b" inserts
                // nothing. Typing "ab" is kept, because returning null accepts the source
                // unchanged.
                if (source[i] == '/') {

                    return@InputFilter ""
                }
            }
            null
        }

        binding?.edTitle?.filters = arrayOf(inputFilter)

        binding?.edTitle?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.length > 50) {
                        // Cuts the text to its first 50 characters and moves the cursor to the
                        // end. The rewrite re-enters this watcher, but at length 50 the check
                        // fails, so the recursion stops.
                        binding?.edTitle?.setText(s.subSequence(0, 50))
                        binding?.edTitle?.setSelection(50);
                    }
                }
            }
        })

        binding?.tvCancel?.setOnClickListener {
            SystemUtil.hide_keyboard_from(context, binding?.edTitle)
            dismissAllowingStateLoss()
            SystemUtil.hide_keyboard_from(context, binding?.edTitle)
        }

        binding?.tvSure?.setOnClickListener {
            val title = binding?.edTitle?.text.toString()
            SystemUtil.hide_keyboard_from(context, binding?.edTitle)
            // An empty title only shows a toast. Neither branch dismisses the dialog here.
            if (title.isNotEmpty()) {
                listener?.editTitle(binding?.edTitle?.text.toString())
            } else {
                ToastUtil.showShort(context,R.string.请输入标题)
            }
        }

        binding?.tvClear?.setOnClickListener {
            binding?.edTitle?.setText("")
        }
    }

    fun setEditListener(listener: EditListener) {
        this.listener = listener
    }

    /**
     * Receives the confirmed, non-empty title text.
     */
    interface EditListener {
        fun editTitle(title: String)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_edit_record_title
    }
}
