/*
 * Base fragment that inflates a data-binding layout, calls `onViewCreatedBefore` before the root
 * is returned and `initView` afterward, and runs `lazyLoadingData` on the first `onResume`. It
 * also throttles repeated clicks by comparing the current time with the last accepted click time.
 */
package com.raltevo.translatordevice.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.ToastUtil

abstract class BaseBindFragment<VDB : ViewDataBinding> : Fragment() {
    var binding: VDB? = null
    protected var lastClickTime: Long = 0

    abstract fun getLayoutId(): Int
    open fun initView() {}
    open fun onViewCreatedBefore() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(
                inflater,
                getLayoutId(),
                container,
                false
            )
        // At this point `binding` is already set, but the view has not yet been attached to the
        // fragment.
        onViewCreatedBefore()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    open fun fastClick(): Boolean {
        // The first call always passes because `lastClickTime` starts at 0. A rejected click shows
        // a toast and does not move `lastClickTime`, so the wait is counted from the last accepted
        // click.
        return if (System.currentTimeMillis() - lastClickTime < MMKVConstant.second_3) {
            ToastUtil.showLong(requireContext(), R.string.请不要频繁点击)
            true
        } else {
            lastClickTime = System.currentTimeMillis()
            false
        }
    }

    override fun onResume() {
        super.onResume()
        // Overrides must call super, or the flag never becomes true and loading repeats on every
        // resume.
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
        // `unbind` runs before the binding is dropped, so it stops its listeners on the destroyed
        // view.
        binding?.unbind()
        binding = null
    }


}
