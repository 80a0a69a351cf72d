/*
 * Dialog for an upgrade prompt. The factory methods pack a TipsType and display strings into the
 * arguments. initView reads them back into fields and fills the views for the UPGRADE or
 * UPGRADE_PROGRESS case. Both buttons report the user's choice through ClickTipsSureListener and
 * then close the dialog.
 */
package com.raltevo.translatordevice.home.dialog

import android.os.Bundle
import android.view.View
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindDialogFragment
import com.raltevo.translatordevice.databinding.ItemTwsUpgradationBinding
import com.raltevo.translatordevice.dialogs.TipsType

class UpgradeDialog : BaseBindDialogFragment<ItemTwsUpgradationBinding>() {
	
	/**
	 * This default applies only when no arguments are set. With arguments, the stored value is
	 * cast to TipsType, so every factory puts "tipsType".
	 */
	private var tipsType = TipsType.PRE_CAN_DRAW_OVERLAYS
	var listener: ClickTipsSureListener? = null
	var time:Int=0
	private var tipsContent = ""
	var currentVersion = ""
	var newVersion = ""
	private var tipsProgress = ""
	
	
	fun setClickTipsSureListener(listener: ClickTipsSureListener) {
		this.listener = listener
	}
	
	override fun initView() {
		arguments?.let {
			tipsType = it.getSerializable("tipsType") as TipsType
			time = it.getInt("time", time)
			tipsContent = it.getString("tipsContent", tipsContent)
			currentVersion = it.getString("currentVersion", currentVersion)
			newVersion = it.getString("newVersion", newVersion)
			tipsProgress = it.getString("tipsProgress", tipsProgress)
		}
		
		binding?.apply {
			
			// Any other TipsType takes the empty branch, which changes no view contents; only the
			// button handlers below are attached.
			when (tipsType) {
				
				TipsType.UPGRADE -> {
					tvCurrentVersion.visibility = View.VISIBLE
					tvTitle.visibility = View.VISIBLE
					startUpgrade.visibility = View.VISIBLE
					cancelUpgrade.visibility = View.VISIBLE
					ivImg.setImageResource(R.drawable.icon_tws_upgrada)
					// Each version string fills the single argument of its localized template. It
					// stays empty when the chosen factory did not set it.
					tvCurrentVersion.text = String.format(getString(R.string.耳机当前版本), currentVersion)
					tvNewVersion.text = String.format(getString(R.string.耳机新版本), newVersion)
					tvCount.text = tipsContent
				}
				
				TipsType.UPGRADE_PROGRESS -> {
					tvProgress.visibility = View.VISIBLE
					tvNewVersion.text = String.format(getString(R.string.耳机新版本), newVersion)
					tvCount.text = tipsContent
				}
				else -> {}
			}
			
			cancelUpgrade.setOnClickListener {
				// Click code 0 means cancel and 1 means start. The listener runs before the dialog
				// is dismissed, and with no listener the dialog still closes.
				listener?.clickSure(0)
				dismissAllowingStateLoss()
			}
			
			startUpgrade.setOnClickListener {
				listener?.clickSure(1)
				dismissAllowingStateLoss()
			}
		}
	}
	
	companion object {
		fun newInstance(tipsType: TipsType): UpgradeDialog {
			val upgradeDialog = UpgradeDialog()
			val args = Bundle()
			args.putSerializable("tipsType", tipsType)
			upgradeDialog.arguments = args
			return upgradeDialog
		}
		
		/**
		 * Stores time through putSerializable, and initView reads it back with getInt.
		 */
		fun newInstanceTips(tipsType: TipsType, time: Int): UpgradeDialog {
			val upgradeDialog = UpgradeDialog()
			val args = Bundle()
			args.putSerializable("tipsType", tipsType)
			args.putSerializable("time", time)
			upgradeDialog.arguments = args
			return upgradeDialog
		}
		
		/**
		 * The count value is stored as tipsContent, which the UPGRADE branch shows in tvCount.
		 */
		fun newInstanceTips(
			tipsType: TipsType,
			currentVersion: String,
			newVersion: String,
			count: String
		): UpgradeDialog {
			val upgradeDialog = UpgradeDialog()
			val args = Bundle()
			args.putSerializable("tipsType", tipsType)
			args.putString("currentVersion", currentVersion)
			args.putString("newVersion", newVersion)
			args.putString("tipsContent", count)
			upgradeDialog.arguments = args
			return upgradeDialog
		}
		
		/**
		 * Builds the progress variant: tipsContent and newVersion are displayed, while
		 * tipsProgress is only copied into its field.
		 */
		fun newInstance(
			tipsType: TipsType,
			tipsContent: String,
			newVersion: String,
			tipsProgress: String
		): UpgradeDialog {
			val upgradeDialog = UpgradeDialog()
			val args = Bundle()
			args.putSerializable("tipsType", tipsType)
			args.putString("tipsContent", tipsContent)
			args.putString("newVersion", newVersion)
			args.putString("tipsProgress", tipsProgress)
			upgradeDialog.arguments = args
			return upgradeDialog
		}
	}
	
	/**
	 * Declared as a fun interface, so a Kotlin lambda can serve as the listener.
	 */
	fun interface ClickTipsSureListener {
		fun clickSure(clickType: Int)
	}
	
	override fun getLayoutId(): Int {
		return R.layout.item_tws_upgradation
	}
}
