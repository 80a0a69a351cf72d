/*
 * Lets the user choose a server node from a list supplied by the view model. At start, and again
 * on each pull-to-refresh, the screen asks the view model to check ping speeds. It then reacts to
 * two observed values: the node list, which fills the adapter or shows an empty view, and a
 * loading flag, which shows or hides a popup anchored to the list and ends the refresh. Tapping a
 * row saves that node as JSON under a preferences key and closes the screen.
 */
package com.raltevo.translatordevice.home.ui.activity

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.databinding.ActivityServerNodeBinding
import com.raltevo.translatordevice.home.adapter.ServerNodeAdapter
import com.raltevo.translatordevice.home.data.ServiceNode
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.vm.ServerNodeViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ServerNodeActivity : Hilt_ServerNodeActivity<ActivityServerNodeBinding>() {


    lateinit var loadingPopup: LoadingPopupView
    private val vm:ServerNodeViewModel by viewModels()

    // Set once a pull-to-refresh starts; the loading popup is then no longer shown
    private var isSmartLayout=false

    private var adapter: ServerNodeAdapter<ServiceNode>? = null

    override fun createBinding(): ActivityServerNodeBinding {
        hasLayoutTop = true
        return ActivityServerNodeBinding.inflate(layoutInflater)
    }


    override fun init() {
        setTvTitle(R.string.选择节点)

        loadingPopup = XPopup.Builder(this@ServerNodeActivity)
            .atView(binding?.recycleNode)
            .isCenterHorizontal(true)
            .asLoading(getString(R.string.loading_in))
        adapter = ServerNodeAdapter(null)

        binding?.recycleNode?.layoutManager = LinearLayoutManager(this@ServerNodeActivity)
        binding?.recycleNode?.adapter = adapter
        binding.smartLayout.setEnableLoadMore(false)
        // Pulling to refresh runs the same check again. isSmartLayout is never reset, so after the
        // first pull every later load relies on the refresh header instead of the popup.
        binding.smartLayout.setOnRefreshListener {
            isSmartLayout = true
            vm.checkPingSpeed(sharePre)
        }

        vm.checkPingSpeed(sharePre)

        vm.listMst.observe(this) {
            // A null or empty result skips setList, so earlier items are not cleared here; only
            // the empty view is set.
            if (it != null&&it.isNotEmpty()) {
                adapter?.setList(it)
            } else {
                adapter?.setEmptyView(R.layout.empty_view)
            }

            // The refresh is also finished when loading ends, so the header stops on whichever
            // signal arrives first.
            binding.smartLayout.finishRefresh(true)
        }

        vm.isShowLoading.observe(this){

            if(it){
                if (!isSmartLayout){
                    loadingPopup.show()
                }

            }else{
                binding.smartLayout.finishRefresh(true)
                // The popup is dismissed only if it is showing, because a load started by a
                // refresh never opens it.
                if(loadingPopup.isShow){
                    loadingPopup.smartDismiss()
                }
            }

        }


        adapter?.setOnItemClickListener { adapter, view, position ->
            val serviceNode = adapter.getItem(position)
            // The choice is written before finish(), so it is already stored by the time this
            // screen closes.
            MMKVUtils.putString(MMKVConstant.SELECT_NODE_SERVICE,Gson().toJson(serviceNode))
            finish()
        }



    }

}
