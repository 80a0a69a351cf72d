/*
 * Runs a discovery screen that shows a banner of ad items, a list of find items from FindViewModel
 * and a no-network layer. init registers the fragment on EventBus, attaches the adapter, asks for
 * banner data at once and for list data two seconds later, then wires the observers and the list
 * click listener. The network layer is set once from Config.availableNetwork and afterwards by
 * each NetWorkEvent. Tapping "more" on a list item passes through a consent dialog shown until the
 * user agrees, then vm.checkInstall produces a string that is either shown as a toast failure or
 * opened as a URI.
 */
package com.raltevo.translatordevice.ui.fragment

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.base.BaseFragment
import com.raltevo.translatordevice.databinding.FragmentFindBinding
import com.raltevo.translatordevice.event.NetWorkEvent
import com.raltevo.translatordevice.extension.loadHeadFromUrlCircular
import com.raltevo.translatordevice.find.adapter.FindAdapter
import com.raltevo.translatordevice.find.data.FindData
import com.raltevo.translatordevice.find.vm.FindViewModel
import com.raltevo.translatordevice.ui.activity.WebViewActivity
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FindFragment : BaseFragment<FragmentFindBinding>() {

    private val vm by viewModels<FindViewModel>()

    private var adapter: FindAdapter? = null
    /**
     * Only the adList observer adds to this list, so whether the find list counts as a first load
     * depends on banner items having arrived.
     */
    private var list: MutableList<FindData> = mutableListOf()
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFindBinding {
        hasLayoutTop = false
        return FragmentFindBinding.inflate(layoutInflater)
    }

    override fun init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        adapter = FindAdapter()
        binding.rc.adapter = adapter
        binding.rc.layoutManager = LinearLayoutManager(context)
        vm.getXBannerData()
        // The list request fires 2000 ms after the banner request, and lifecycleScope drops it if
        // the fragment is destroyed first.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(2000)
            vm.getFindListData2()
        }
        initObservers()
        // Must run after the adapter is created, otherwise the safe call skips setting the
        // listener without error.
        initOnClick()

        // 没有网络
        if (!Config.availableNetwork) {
            binding.layer.setVisibility(View.VISIBLE);
            binding.netScroll.setVisibility(View.GONE);
        } else {
            binding.layer.setVisibility(View.GONE);
            binding.netScroll.setVisibility(View.VISIBLE);
        }

    }

    private fun initObservers() {
        // Null emissions are ignored. For example, if adList delivered 3 items and this emits an
        // empty list, list is not empty, so the second branch hides the title and the recycler
        // instead of showing the empty view.
        vm.findListData.observe(this) {
            if (it != null) {
                when {
                    //第一次加载数据
                    it.isEmpty() && list.isEmpty() -> {
                        //如果加载出来为空 显示空样式图片
                        binding.tv.visibility = View.GONE
                        adapter?.setEmptyView(R.layout.empty_find_list)
                    }
                    //没有更多数据 隐藏布局
                    it.isEmpty() -> {
                        binding.tv.visibility = View.GONE
                        binding.rc.visibility = View.GONE
                    }
                    //只有数据才显示出来
                    else -> {
                        binding.tv.visibility = View.VISIBLE
                        adapter?.setList(it)
                    }
                }
            }
        }
        // An empty string means no jump target, while any other value is parsed as a URI and
        // opened in a new task with ACTION_VIEW.
        vm.isInstall.observe(this) {
            if (it.isEmpty()) {
                //商城跳转失败 提示不支持跳转
                ToastUtil.showLong(requireContext(), getString(R.string.不支持跳转))

            } else {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(it)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                requireActivity().startActivity(intent)
            }
        }
        // The clicked banner item opens WebViewActivity, with its url passed as "url" and its
        // content passed as "title".
        binding.xbanner.setOnItemClickListener { banner, model, view, position ->
            if (model is FindData) {
                startActivity(Intent(requireContext(), WebViewActivity::class.java).putExtra("url", model.url).putExtra("title", model.content))
            }
        }
        // Each image loads with radius 5f, and pictureOut must be non-null here because of the !!
        // operator.
        binding.xbanner.loadImage { banner, model, view, position ->
            if (model is FindData) {
                (view as ImageView).loadHeadFromUrlCircular(model.pictureOut!!, 5f)
            }
        }
        // Items are appended to list on every non-null emission. An empty result hides the banner,
        // and a null result leaves it unchanged.
        vm.adList.observe(this) {
            it?.let { it1 -> list.addAll(it1) }
            if (it != null && it.isEmpty()) {
                binding.xbanner.visibility = View.GONE
            } else if (it != null && it.isNotEmpty()) {
                binding.xbanner.setBannerData(it)
            }
        }

    }

    private fun initOnClick() {
        adapter?.setMoreOnClickListener(object : FindAdapter.onMoreOnclickListener {
            override fun onClick(url: String) {
                getListApp(url)
            }

        })
    }

    private fun getListApp(url: String) {

        // The "homeShoppMall" flag in MMKV records prior consent, so the dialog is shown only
        // until the user agrees once.
        if (!MMKVUtils.getBoolean("homeShoppMall", false)) {
            val formatter = String.format(getString(R.string.获取应用列表权限), getString(R.string.硬件商城))
            XPopup.Builder(requireContext())
                .watchView(binding.tvTitle)
                .asConfirm(getString(R.string.申请权限标题提示),
                    formatter, getString(R.string.不允许),
                    getString(R.string.agree),
                    {
                        // The flag is saved before the check, so later taps go straight to
                        // checkInstall. Refusing saves nothing and sends no request.
                        MMKVUtils.putBoolean("homeShoppMall", true)
                        vm.checkInstall(requireContext(), url)
                    }, {
                        //点击 否 按钮的回调
                    }, false)
                .show()
        } else {
            vm.checkInstall(requireContext(), url)
        }

    }

    /**
     * Pairs with the registration in init so the bus does not keep delivering to a destroyed
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * MAIN thread mode lets this handler touch binding views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun netWorkEvent(event: NetWorkEvent) {
        Log.d("网络状态---->", event.isConnected.toString())
        if (!event.isConnected) {
            binding.layer.setVisibility(View.VISIBLE);
            binding.netScroll.setVisibility(View.GONE);
        } else {
            binding.layer.setVisibility(View.GONE);
            binding.netScroll.setVisibility(View.VISIBLE);
        }
    }
}
