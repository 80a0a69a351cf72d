/*
 * Shows a feature-introduction dialog whose title, text, preview image and swipeable image pages
 * are chosen by a TipsType passed in the fragment arguments. newInstance packs the type, and
 * optionally the explain flag, into a Bundle; initView unpacks them, fills the page list and views
 * in one when branch, then wires the pager and the click handlers. Tapping the preview layer
 * reveals the pager, while the close icon or the no-prompt view reports 0 or 1 to the
 * ClickTipsSureListener and dismisses. PromptDialogManager keeps per-type show flags in a map
 * mirrored into SharedPreferences, so initialize should run before shouldShowDialog is read.
 */
package com.raltevo.translatordevice.dialogs

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.adapter.ImagePagerAdapter
import com.raltevo.translatordevice.base.BaseBindDialogFragment
import com.raltevo.translatordevice.databinding.DialogPromptBinding
import com.raltevo.translatordevice.utils.MultiLanguageUtil
import com.raltevo.translatordevice.utils.SystemUtil

/**
 *  @Description:提示弹窗
 */
class PromptDialog : BaseBindDialogFragment<DialogPromptBinding>() {
    /**
     * Receives 0 or 1 from the two dismiss handlers; when null, those handlers still dismiss the
     * dialog but report nothing.
     */
    var listener: ClickTipsSureListener? = null
    /**
     * Created in initView around the page list and kept so the pager's adapter stays reachable
     * from this fragment.
     */
    private var proAdapter: ImagePagerAdapter? = null
    /**
     * True from a page selection until the pager's scroll state returns to idle; the back-key
     * handler reads it to decide whether to consume the key.
     */
    private var viewPagerVisible = false
    /**
     * Stays at this default only if the fragment has no arguments at all; this value has no branch
     * in the when, so the dialog would then show no pages and keep the layout's own texts.
     */
    private var tipsType: TipsType = TipsType.PRE_CAN_DRAW_OVERLAYS
    private var tipsContent = ""
    /**
     * When true, the no-prompt view is hidden, so the close icon is the only way to dismiss the
     * dialog by touch.
     */
    private var explain = false

    companion object {
        /**
         * The "tipsType" key must match the one initView reads; because that read casts to a
         * non-null TipsType, an arguments Bundle without this key throws there.
         */
        fun newInstance(tipsType: TipsType): PromptDialog {
            val args = Bundle()
            val fragment = PromptDialog()
            args.putSerializable("tipsType", tipsType)
            fragment.arguments = args
            return fragment
        }

        /**
         * Same as the single-argument factory plus the "explain" flag; the plain factory leaves it
         * absent, so initView falls back to false.
         */
        fun newInstance(tipsType: TipsType, explain: Boolean): PromptDialog {
            val args = Bundle()
            val fragment = PromptDialog()
            args.putSerializable("tipsType", tipsType)
            args.putBoolean("explain", explain)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Image resource ids, one per pager page, filled by the when branch in initView before the
     * adapter is built from it.
     */
    private var list: MutableList<Int> = mutableListOf()

    /**
     * Equivalent to assigning the public listener field directly; both paths set the same
     * reference.
     */
    fun setClickTipsSureListener(listener: ClickTipsSureListener) {
        this.listener = listener
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_prompt
    }

    /**
     * Order matters: arguments are read first, then texts and images are set per type, and only
     * then is the adapter created from the filled list, so an empty list here gives an empty
     * pager.
     */
    override fun initView() {
        arguments?.let {
            // getString falls back to the current tipsContent, so a missing key leaves the empty
            // default in place.
            tipsType = it.getSerializable("tipsType") as TipsType
            tipsContent = it.getString("tipsContent", tipsContent)
            explain = it.getBoolean("explain", explain)
        }
        // Everything below runs only while the binding exists; a null binding skips the whole
        // setup, listeners included.
        binding?.run {
            if (explain) {
                tvNoPrompt.visibility = View.GONE
            }
            // Assigning textSize on a TextView uses scaled-pixel units, so tablets get 20sp for
            // both title and body.
            if (SystemUtil.isPad(context)) {
                tvTitle.textSize = 20f
                tvText.textSize = 20f
            }
            // Each branch clears the list before adding, so running initView again on the same
            // instance does not stack duplicate pages. Each image is picked by
            // MultiLanguageUtil.isCN(): for example, FACE_TO_FACE_DIALOGUE on a non-CN locale
            // gives the pages icon_fa1_en, icon_fa2_en and icon_fa3_en, with icon_fa1_en as the
            // preview.
            when (tipsType) {
                TipsType.ONLINE_SIMULTANEOUS_INTERPRETING -> {
                    list.clear()
                    list.add(
                        if (MultiLanguageUtil.isCN())
                            R.drawable.icon_xc
                        else
                            R.drawable.icon_xc_eg
                    )
                    // rc is the static preview shown before the pager opens; here it differs from
                    // the single page image.
                    rc.setImageResource(
                        if (MultiLanguageUtil.isCN())
                            R.drawable.icon_trans
                        else
                            R.drawable.icon_trans_eg
                    )
                    tvTitle.text = getString(R.string.现场同传)
                    tvText.text = getString(R.string.现场同传不再提示内容)
                }
                TipsType.CROSS_APPLICATION -> {
                    list.clear()
                    list.add(
                        if (MultiLanguageUtil.isCN())
                            R.drawable.icon_yy_pro1
                        else
                            R.drawable.icon_yy_pro1_eg
                    )
                    list.add(
                        if (MultiLanguageUtil.isCN())
                            R.drawable.icon_yy_pro2
                        else
                            R.drawable.icon_yy_pro2_eg
                    )
                    // The preview repeats the first page, as most multi-page branches below do.
                    rc.setImageResource(
                        if (MultiLanguageUtil.isCN())
                            R.drawable.icon_yy_pro1
                        else
                            R.drawable.icon_yy_pro1_eg
                    )
                    tvTitle.text = getString(R.string.影音同传)
                    tvText.text = getString(R.string.跨应用同传不再提示内容)
                }
                TipsType.TELEPHONE_INTERPRETING -> {
                    list.clear()
                    list.add(if (MultiLanguageUtil.isCN()) R.drawable.icon_voip1 else R.drawable.icon_voip1_eg)
                    list.add(if (MultiLanguageUtil.isCN()) R.drawable.icon_voip2 else R.drawable.icon_voip2_eg)
                    // The preview uses a separate image that is not one of the two pages.
                    rc.setImageResource(
                        if (MultiLanguageUtil.isCN()) R.drawable.icon_voip_dont else R.drawable.icon_voip_dont_eg
                    )
                    tvTitle.text = getString(R.string.VOIP电话翻译)
                    tvText.text = getString(R.string.电话翻译不再提示内容)
                }
                TipsType.FACE_TO_FACE_DIALOGUE -> {
                    list.clear()
                    list.add(if (MultiLanguageUtil.isCN()) R.drawable.icon_fa1 else R.drawable.icon_fa1_en)
                    list.add(if (MultiLanguageUtil.isCN()) R.drawable.icon_fa2 else R.drawable.icon_fa2_en)
                    list.add(if (MultiLanguageUtil.isCN()) R.drawable.icon_fa3 else R.drawable.icon_fa3_en)
                    rc.setImageResource(
                        if (MultiLanguageUtil.isCN()) R.drawable.icon_fa1
                        else R.drawable.icon_fa1_en
                    )
                    tvTitle.text = getString(R.string.倾听模式)
                    tvText.text = getString(R.string.倾听模式不再提示内容)
                }
                // One page only; note the CN page image and the CN preview image differ, while the
                // non-CN page reuses the system1 artwork.
                TipsType.SYSTEM_PHONE_TRANSLATION -> {
                    list.clear()
                    list.add(
                        if (MultiLanguageUtil.isCN()) R.drawable.icon_system2
                        else R.drawable.icon_system1_eg
                    )
                    rc.setImageResource(
                        if (MultiLanguageUtil.isCN()) R.drawable.icon_system1
                        else R.drawable.icon_system1_egs
                    )
                    tvTitle.text = getString(R.string.系统通话翻译)
                    tvText.text = getString(R.string.系统电话翻译不再提示内容)
                }
                // Three pages whose middle entry on a non-CN locale uses the off_tran3 image.
                TipsType.OFFLINE_CONVERSATION -> {
                    list.clear()
                    list.add(
                        if (MultiLanguageUtil.isCN()) R.drawable.icon_off_asr1
                        else R.drawable.icon_off_asr1_eg
                    )
                    list.add(
                        if (MultiLanguageUtil.isCN()) R.drawable.icon_off_asr3
                        else R.drawable.icon_off_tran3_eg
                    )
                    list.add(
                        if (MultiLanguageUtil.isCN()) R.drawable.icon_off_asr4
                        else R.drawable.icon_off_asr4_eg
                    )
                    rc.setImageResource(
                        if (MultiLanguageUtil.isCN()) R.drawable.icon_off_asr
                        else R.drawable.icon_off_asr_eg
                    )
                    tvTitle.text = getString(R.string.离线对话)
                    tvText.text = getString(R.string.离线对话不再提示内容)
                }
                TipsType.Offline_Simultaneous_Interpreting -> {
                    list.clear()
                    list.add(
                        if (MultiLanguageUtil.isCN()) R.drawable.icon_off_tran1
                        else R.drawable.icon_off_tran1_eg
                    )
                    list.add(
                        if (MultiLanguageUtil.isCN()) R.drawable.icon_off_tran3
                        else R.drawable.icon_off_tran3_eg
                    )
                    list.add(
                        if (MultiLanguageUtil.isCN()) R.drawable.icon_off_tran4
                        else R.drawable.icon_off_tran4_eg
                    )
                    rc.setImageResource(
                        if (MultiLanguageUtil.isCN()) R.drawable.icon_off_tran
                        else R.drawable.icon_off_tran_eg
                    )
                    tvTitle.text = getString(R.string.离线同传)
                    tvText.text = getString(R.string.离线同传不再提示内容)
                }
                TipsType.DUAL_EARPHONE_CONVERSATION -> {
                    list.clear()
                    list.add(
                        if (MultiLanguageUtil.isCN()) R.drawable.icon_dialogue_zh1
                        else R.drawable.icon_dialogue_en1
                    )
                    list.add(
                        if (MultiLanguageUtil.isCN()) R.drawable.icon_dialogue_zh2
                        else R.drawable.icon_dialogue_en2
                    )
                    rc.setImageResource(
                        if (MultiLanguageUtil.isCN()) R.drawable.icon_dialogue_zh1
                        else R.drawable.icon_dialogue_en1
                    )
                    tvTitle.text = getString(R.string.双耳机对话)
                    tvText.text = getString(R.string.双耳机对话不再提示)
                }
                TipsType.BILINGUAL_SIMULTANEOUS_INTERPRETING -> {
                    list.clear()
                    list.add(
                        if (MultiLanguageUtil.isCN()) R.drawable.icon_mdialogue_zh1
                        else R.drawable.icon_mdialogue_en1
                    )
                    list.add(
                        if (MultiLanguageUtil.isCN()) R.drawable.icon_mdialogue_zh2
                        else R.drawable.icon_mdialogue_en2
                    )
                    rc.setImageResource(
                        if (MultiLanguageUtil.isCN()) R.drawable.icon_mdialogue_zh1
                        else R.drawable.icon_mdialogue_en1
                    )
                    tvTitle.text = getString(R.string.外放模式)
                    tvText.text = getString(R.string.双语同传不再提示)
                }
                TipsType.DUAL_HEADPHONE_MODE -> {
                    list.clear()
                    list.add(
                        if (MultiLanguageUtil.isCN()) R.drawable.icon_tdialogue_zh1
                        else R.drawable.icon_tdialogue_en1
                    )
                    list.add(
                        if (MultiLanguageUtil.isCN()) R.drawable.icon_tdialogue_zh2
                        else R.drawable.icon_tdialogue_en2
                    )
                    rc.setImageResource(
                        if (MultiLanguageUtil.isCN()) R.drawable.icon_tdialogue_zh1
                        else R.drawable.icon_tdialogue_en1
                    )
                    // The body text reuses the same string as the bilingual branch above; only the
                    // title differs.
                    tvTitle.text = getString(R.string.双耳机模式)
                    tvText.text = getString(R.string.双语同传不再提示)
                }
                TipsType.CONFERENCE_TRANSCRIPTION -> {
                    list.clear()
                    list.add(
                        if (MultiLanguageUtil.isCN()) R.drawable.icon_hy1
                        else R.drawable.icon_hy1_en
                    )
                    list.add(
                        if (MultiLanguageUtil.isCN()) R.drawable.icon_hy2
                        else R.drawable.icon_hy2_en
                    )
                    rc.setImageResource(
                        if (MultiLanguageUtil.isCN()) R.drawable.icon_hy1
                        else R.drawable.icon_hy1_en
                    )
                    tvTitle.text = getString(R.string.会议转写)
                    tvText.text = getString(R.string.会议转写说明)
                }
                // Three pages, the preview matching the first one, as in the face-to-face branch.
                TipsType.AI_INTELL -> {
                    list.clear()
                    list.add(
                        if (MultiLanguageUtil.isCN()) R.drawable.gpt1_zh
                        else R.drawable.gpt1_en
                    )
                    list.add(
                        if (MultiLanguageUtil.isCN()) R.drawable.gpt2_zh
                        else R.drawable.gpt2_en
                    )
                    list.add(
                        if (MultiLanguageUtil.isCN()) R.drawable.gpt3_zh
                        else R.drawable.gpt3_en
                    )
                    rc.setImageResource(
                        if (MultiLanguageUtil.isCN()) R.drawable.gpt1_zh else R.drawable.gpt1_en
                    )
                    tvTitle.text = getString(R.string.AI智能问答)
                    tvText.text = getString(R.string.智能问答不再提示)
                }
                TipsType.VIDEO_CALL -> {
                    list.clear()
                    list.add(
                        if (MultiLanguageUtil.isCN()) R.drawable.icon_video1_zh
                        else R.drawable.icon_video1_en
                    )
                    list.add(
                        if (MultiLanguageUtil.isCN()) R.drawable.icon_video2_zh
                        else R.drawable.icon_video2_en
                    )
                    rc.setImageResource(
                        if (MultiLanguageUtil.isCN()) R.drawable.icon_video1_zh
                        else R.drawable.icon_video1_en
                    )
                    tvTitle.text = getString(R.string.视频通话)
                    tvText.text = getString(R.string.视频通话说明)
                }
                else -> {}
            }

            // The adapter receives the list filled above; for a type with no branch the list stays
            // empty and the pager shows nothing.
            proAdapter = ImagePagerAdapter(list)
            vp2.adapter = proAdapter
            // This callback only drives viewPagerVisible; page position itself is not stored.
            vp2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    viewPagerVisible = true
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // Once a swipe settles to idle the flag drops, so the back handler below no
                    // longer consumes the key after the pager comes to rest.
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        viewPagerVisible = false
                    }
                }
            })
            // Back closes the image pager first while it is shown
            dialog?.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && viewPagerVisible) {
                    // Hides the pager and indicator and returns true so the dialog stays open;
                    // returning false otherwise lets the default back handling dismiss the dialog.
                    // Matching only ACTION_UP keeps the DOWN event from being handled twice.
                    binding?.vp2?.visibility = View.GONE
                    binding?.indicatorView?.visibility = View.GONE
                    viewPagerVisible = false
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }

            // Reports 0 before dismissing so the listener runs while the fragment is still
            // attached; dismissAllowingStateLoss avoids an exception if the state has already been
            // saved.
            ivClose.setOnClickListener {
                listener?.clickSure(0)
                dismissAllowingStateLoss()
            }

            // Reports 1 and dismisses; callers typically pair this with
            // PromptDialogManager.setDialogState to stop future prompts, though that call is not
            // made here.
            tvNoPrompt.setOnClickListener {
                listener?.clickSure(1)
                dismissAllowingStateLoss()
            }

            // Hides the pager, its close button and the indicator together, returning the dialog
            // to the preview view.
            vpClose.setOnClickListener {
                binding?.vp2?.visibility = View.GONE
                binding?.vpClose?.visibility = View.GONE
                binding?.indicatorView?.visibility = View.GONE
            }
            // Shows the pager and its close button and binds the indicator to the pager each time
            // the preview layer is tapped.
            layer.setOnClickListener {
                binding?.vp2?.visibility = View.VISIBLE
                binding?.vpClose?.visibility = View.VISIBLE
                binding?.indicatorView?.attachToViewPager2(binding?.vp2)
            }
        }
    }

    /**
     * A fun interface, so callers can pass a Kotlin lambda taking the click type.
     */
    fun interface ClickTipsSureListener {
        /**
         * @param clickType 0取消 1不再提示
         */
        fun clickSure(clickType: Int)
    }

    /**
     * A process-wide singleton: the map is shared by every dialog instance and is lost when the
     * process ends, which is why initialize reloads it from preferences.
     */
    object PromptDialogManager {
        private const val PREF_NAME = "prompt_dialog_prefs"
        /**
         * Holds one flag per TipsType; true means the prompt should still be shown.
         */
        private val dialogStates = mutableMapOf<TipsType, Boolean>()

        /**
         * Reads every enum constant's flag, defaulting to true, so a type never saved before
         * starts out shown. Keys are the constant names, so renaming a constant loses its stored
         * flag.
         */
        fun initialize(context: Context) {
            val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            TipsType.values().forEach { tipsType ->
                val state = prefs.getBoolean(tipsType.name, true)
                dialogStates[tipsType] = state
            }
        }

        /**
         * Updates memory first so shouldShowDialog sees the change at once; apply() writes the
         * preference asynchronously.
         */
        fun setDialogState(context: Context, tipsType: TipsType, shown: Boolean) {
            dialogStates[tipsType] = shown
            val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            prefs.edit().putBoolean(tipsType.name, shown).apply()
        }

        /**
         * Returns true for any type not yet loaded or set, so calling this before initialize shows
         * every prompt regardless of saved state.
         */
        fun shouldShowDialog(tipsType: TipsType): Boolean {
            return dialogStates.getOrDefault(tipsType, true)
        }
    }
}
