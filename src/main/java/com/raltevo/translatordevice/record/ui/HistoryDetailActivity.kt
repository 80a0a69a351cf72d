/*
 * Shows one saved record: it reads the record's keys from the intent, chooses the dialogue or
 * sentence adapter, and fills it whenever the view model publishes rows for sessionId. Playback is
 * coupled to the list through mHandler, whose tick runs every 300 ms while playing and moves the
 * seek bar and highlighted row, and whose constant_2 message scrolls to currentPosition.
 * Translation, comments, search, sharing and screen marks go through popups, listeners and the
 * bottom dialog, and currentPosition goes back to the caller on exit.
 */
package com.raltevo.translatordevice.record.ui

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.SeekBar

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.arthenica.mobileffmpeg.FFmpeg
import com.lxj.xpopup.XPopup
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.customview.BottomEditXPopup
import com.raltevo.translatordevice.databinding.ActivityRecordDetailBinding
import com.raltevo.translatordevice.dialogs.HistoryDetailBottomDialog
import com.raltevo.translatordevice.home.adapter.DoubleEarphoneAdapter
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import com.raltevo.translatordevice.record.adapter.HistoryDetailAdapter
import com.raltevo.translatordevice.record.vm.RecordDetailViewModel
import com.raltevo.translatordevice.utils.AudioPlayer
import com.raltevo.translatordevice.utils.BGTTranslate
import com.raltevo.translatordevice.utils.DateUtil
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.ToastUtil

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One record's detail: its sentences (list or dialogue view), the recorded audio with speed and
 * seek, comments, corrections, screen marks and re-translation. Opened from RecordFragment with
 * LX_SERVICE_NAME, RECORD_ID, subheadTitle and createTime; returns the reached position as "date".
 */
@AndroidEntryPoint
class HistoryDetailActivity : Hilt_HistoryDetailActivity<ActivityRecordDetailBinding>() {

    /**
     * Sentence-list adapter from Hilt, shown only when isDialogue is false; its click listeners
     * are set either way.
     */
    @Inject
    lateinit var historyDetailAdapter: HistoryDetailAdapter

    /**
     * Dialogue adapter, created in init only for dialogue services and null otherwise.
     */
    var asrAdapter: DoubleEarphoneAdapter? = null

    val vm: RecordDetailViewModel by viewModels()

    /**
     * From RECORD_ID, empty when absent; it keys the view-model queries and the search screen.
     */
    var sessionId: String = ""
    var lxString: String? = null
    private var subheadTitle: String = ""
    private var createTime: String = ""

    /**
     * Null until the record is loaded; translate and setAudioPlayer return early while it is.
     */
    var record: TeleconferenceRecord? = null
    var isDialogue = false
    var audioPlayer: AudioPlayer? = null
    /**
     * Playback flag of the screen; the progress tick only reschedules itself while it is true.
     */
    var isPlaying = false
    var currentSpeed = 1.0f
    /**
     * Index of the highlighted sentence; set by playback progress and returned to the caller as
     * "date".
     */
    var currentPosition = 0
    var clickPosition = 0
    var lastVisibleItemPosition = 0
    lateinit var managerLinearLayout: LinearLayoutManager

    /**
     * The speed button steps through this order and wraps: 1.0, 1.25, 1.5, 2.0, 0.5, 0.75, then
     * 1.0 again.
     */
    private val speeds = floatArrayOf(1.0f, 1.25f, 1.5f, 2.0f, 0.5f, 0.75f)

    /**
     * Main-thread handler: constant_1 is the playback tick, which copies the player's position to
     * the seek bar, time label and highlighted row and then schedules the next tick; constant_2
     * scrolls to currentPosition.
     */
    val mHandler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            MMKVConstant.constant_1 -> {
                audioPlayer?.let {
                    // A tick that arrives after pausing does nothing and schedules no further
                    // tick, which ends the loop.
                    if (isPlaying) {
                        binding.seek.progress = it.currentPosition
                        binding.tvProgress.text = DateUtil.stampToDateDetail2(it.currentPosition)
                        selectByProgress(it.currentPosition.toLong())
                        sendProgressLater()
                    }
                }
            }
            MMKVConstant.constant_2 -> scrollToCurrent()
        }
        true
    }

    /**
     * The search screen returns a row id under "date"; the list is then moved to that row while
     * loading shows.
     */
    private val searchLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Read as a Long with -1 when missing, so a result without an id does nothing.
                val id = result.data?.getLongExtra("date", -1L) ?: -1L
                if (id != -1L) {
                    vm.showLoading()
                    movePosition(id, 0)
                }
            }
        }

    override fun createBinding(): ActivityRecordDetailBinding {
        hasLayoutTop = false
        return ActivityRecordDetailBinding.inflate(layoutInflater)
    }

    override fun init() {
        // Intent extras from the opening screen; missing strings become empty, except lxString,
        // which can stay null.
        lxString = intent.getStringExtra("LX_SERVICE_NAME")
        sessionId = intent.getStringExtra("RECORD_ID") ?: ""
        subheadTitle = intent.getStringExtra("subheadTitle") ?: ""
        createTime = intent.getStringExtra("createTime") ?: ""
        // Dialogue-style services show their rows with DoubleEarphoneAdapter; every other service,
        // including a null lxString, uses the sentence list.
        isDialogue = lxString in listOf(
            LxService.FACE_TO_FACE_DIALOGUE.name, LxService.DIALOGUE.name, LxService.HEADSET_ASR.name,
            LxService.BILINGUAL.name, LxService.SYSTEM_CALL_TRANSLATION.name
        )
        binding.topTitle.tvTitle.text = subheadTitle
        binding.topTitle.ivBack.setOnClickListener { finishWithPosition() }
        binding.topTitle.ivSearch.setOnClickListener {
            searchLauncher.launch(SearchRecordDetailActivity.bindIntent(this, sessionId))
        }
        binding.topTitle.ivCheckComment.setOnClickListener { showBottomDialog() }

        managerLinearLayout = LinearLayoutManager(this)
        binding.rcv.layoutManager = managerLinearLayout
        historyDetailAdapter.isAsr = lxString == LxService.ASR_TRANSLATION.name || lxString == LxService.ASR.name
        if (isDialogue) {
            asrAdapter = DoubleEarphoneAdapter()
            binding.rcv.adapter = asrAdapter
        } else {
            binding.rcv.adapter = historyDetailAdapter
        }
        // Long-pressing the source text opens the popup with isComment false and that text
        // prefilled as errorContent.
        historyDetailAdapter.setOnItemChildLongClickListener { _, view, position ->
            if (view.id == R.id.tv_source) {
                val detail = historyDetailAdapter.getItem(position)
                showCommentPopup(detail, false, detail.source ?: "")
            }
            true
        }
        historyDetailAdapter.setOnItemChildClickListener { _, view, position ->
            val detail = historyDetailAdapter.getItem(position)
            when (view.id) {
                R.id.ivLabel -> showCommentPopup(detail, true, "")
                // Tapping a translation only requests one when the sentence has none yet.
                R.id.tv_translation -> if (detail.target.isNullOrEmpty()) translate(detail, position)
            }
        }
        asrAdapter?.setOnItemClickListener { _, _, position ->
            val detail = asrAdapter!!.getItem(position)
            if (detail.target.isNullOrEmpty()) translate(detail, position)
        }

        // Player and edit controls are wired before data loads, so a play tap before the record
        // arrives finds no player and gets a toast.
        initPlayer()
        initEdit()

        // Each published row list fills the active adapter; the record is then looked up and
        // passed to RecordLoadedCallback.
        vm.listRecordDetail.observe(this) { list ->
            if (isDialogue) {
                asrAdapter?.setList(list)
            } else {
                historyDetailAdapter.setList(list)
            }
            vm.getRecordBySessionId(sessionId).observe(this, HistoryDetailActivitySamObserver { te ->
                RecordLoadedCallback(this, sessionId).invoke(te as TeleconferenceRecord?)
            })
        }
        // Loading stays visible until scrollToCurrent runs or setAudioPlayer finds no audio file.
        vm.showLoading()
        vm.getAllData(sessionId)
    }

    private fun initPlayer() {
        binding.ibPlay.setOnClickListener {
            val player = audioPlayer
            // Without a player (record not loaded yet or its file missing) only a toast is shown.
            if (player == null) {
                ToastUtil.showShort(this, R.string.未知异常)
                return@setOnClickListener
            }
            if (isPlaying) {
                player.pause()
                binding.ibPlay.setImageResource(R.drawable.icon_stop)
                isPlaying = false
            } else {
                // isRunning tells a paused player, which is resumed at its position, from one that
                // must be started.
                if (player.isRunning) player.resume() else player.start()
                binding.ibPlay.setImageResource(R.drawable.icon_start)
                isPlaying = true
                lifecycleScope.launch { delayedSetSpeed() }
                // Starts the tick loop that keeps the seek bar and highlighted row in step with
                // playback.
                sendProgressLater()
            }
        }
        binding.ivSpeedPlay.setOnClickListener {
            // If currentSpeed is not in speeds the index is -1 and the next speed is speeds[0],
            // 1.0; from 0.75 (index 5) the step wraps to index 0.
            val index = speeds.indexOfFirst { it == currentSpeed }
            currentSpeed = speeds[(index + 1) % speeds.size]
            binding.tvSpeedNumber.text = "${currentSpeed}X"
            audioPlayer?.setSpeed(currentSpeed)
        }
        binding.seek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags seek the player; the tick also sets progress, and reacting to
                // that would seek the player to where it already is on every tick.
                if (fromUser) {
                    audioPlayer?.seekTo(progress)
                    binding.tvProgress.text = DateUtil.stampToDateDetail2(progress)
                    selectByProgress(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    private fun initEdit() {
        binding.ivEdit.setOnClickListener {
            isEditing = true
            if (audioPlayer?.isPlaying == true) {
                audioPlayer?.pause()
                binding.ibPlay.setImageResource(R.drawable.icon_stop)
            }
            binding.constraintEdit.visibility = View.VISIBLE
            binding.captureEdit.visibility = View.VISIBLE
        }
        binding.ivRevoke.setOnClickListener { binding.captureEdit.undo() }
        binding.radioRed.setOnClickListener { binding.captureEdit.editColor(R.color.red_color) }
        binding.radioOrange.setOnClickListener { binding.captureEdit.editColor(R.color.text_orange) }
        binding.radioBlack.setOnClickListener { binding.captureEdit.editColor(R.color.black) }
        binding.ivSave.setOnClickListener {
            binding.constraintEdit.visibility = View.GONE
            binding.imgShow.visibility = View.VISIBLE
            lifecycleScope.launch { captureAndSaveAfterDelay() }
        }
    }

    /** The rows of dialogue screens are stored against a record id (see RecordDetailViewModel). */
    fun capture(): Boolean = isDialogue

    fun setAudioPlayer() {
        // Without a record or file path nothing changes; a missing file only hides the loading
        // view.
        val path = record?.filePath ?: return
        if (!File(path).exists()) {
            vm.hideLoading()
            return
        }
        // Any earlier player is stopped and the controls reset before a new one is built for the
        // file.
        audioPlayer?.stop()
        isPlaying = false
        binding.ibPlay.setImageResource(R.drawable.icon_stop)
        audioPlayer = AudioPlayer().apply {
            // Once the target is ready the seek bar's max becomes the player's duration, so seek
            // progress and player position share one scale.
            setTarget(path) { player ->
                binding.seek.max = player.duration
                binding.tvDuration.text = DateUtil.stampToDateDetail2(player.duration)
            }
            setOnCompletionListener {
                // Qualified because inside apply a bare isPlaying would refer to the AudioPlayer's
                // own property.
                this@HistoryDetailActivity.isPlaying = false
                binding.ibPlay.setImageResource(R.drawable.icon_stop)
            }
        }
    }

    /** Mixes the left and right channel recordings into one file, then stores its path. */
    fun mergePcmFiles(leftPath: String, rightPath: String, outputFile: String) {
        // Both inputs are read as raw signed 16-bit little-endian mono at 16 kHz; amix mixes them
        // and runs for the longer input, -y overwrites outputFile, and the result is written as
        // WAV.
        val command = arrayOf(
            "-y",
            "-f", "s16le", "-ar", "16000", "-ac", "1", "-i", leftPath,
            "-f", "s16le", "-ar", "16000", "-ac", "1", "-i", rightPath,
            "-filter_complex", "amix=inputs=2:duration=longest",
            "-f", "wav", outputFile
        )
        // Runs in the background; MergePcmCallback receives outputFile and this activity for when
        // FFmpeg finishes.
        FFmpeg.executeAsync(command, MergePcmCallback(outputFile, this))
    }

    fun movePosition(selectId: Long, position: Int) {
        // The move starts on Dispatchers.Default, off the main thread; movePositionOnMain gets
        // this activity along with the id and position.
        lifecycleScope.launch(Dispatchers.Default) {
            movePositionOnMain(selectId, this@HistoryDetailActivity, position)
        }
    }

    fun updateMovedPosition(selectId: Long, position: Int) {
        moveToSelectedItem(selectId, position)
    }

    private fun scrollToCurrent() {
        val count = if (isDialogue) asrAdapter?.itemCount ?: 0 else historyDetailAdapter.itemCount
        // Out-of-range positions, including any index on an empty list, skip scrolling but still
        // hide loading below.
        if (currentPosition in 0 until count) {
            managerLinearLayout.scrollToPositionWithOffset(currentPosition, 0)
            if (!isDialogue) {
                historyDetailAdapter.seek = currentPosition
                // In the sentence list the player and seek bar jump to the row's start time, so a
                // row starting at 4000 seeks to 4000.
                val start = historyDetailAdapter.getItem(currentPosition).progressStart.toInt()
                audioPlayer?.seekTo(start)
                binding.seek.progress = start
            }
        }
        vm.hideLoading()
    }

    private fun selectByProgress(progress: Long) {
        if (isDialogue) return
        // Example: starts 0, 4000 and 9000 with progress 5000 give index 1; progress before the
        // first start gives -1 and nothing changes.
        val index = historyDetailAdapter.data.indexOfLast { it.progressStart <= progress }
        // Assigning only on change avoids rewriting seek and currentPosition on every tick within
        // one sentence.
        if (index >= 0 && index != historyDetailAdapter.seek) {
            historyDetailAdapter.seek = index
            currentPosition = index
        }
    }

    private fun sendProgressLater() {
        // Removing first keeps a single pending tick, so repeated play taps cannot stack parallel
        // loops.
        mHandler.removeMessages(MMKVConstant.constant_1)
        mHandler.sendEmptyMessageDelayed(MMKVConstant.constant_1, 300)
    }

    private fun translate(detail: RecordDetail, position: Int) {
        // Both languages of the record are required; without either nothing is translated.
        val from = record?.lanFrom ?: return
        val to = record?.lanTo ?: return
        // Current time in milliseconds serves as the id shared by both listeners of this request.
        val id = System.currentTimeMillis().toString()
        val textTranslate = BGTTranslate.getTranslate()
        textTranslate.setResultListener(HistoryDetailTranslateStartListener(textTranslate, detail, id))
        textTranslate.setResultListener(HistoryDetailTranslateResultListener(id, detail, textTranslate, this, position))
        textTranslate.init(buildParams(from, to, LxService.DICTIONARY))
    }

    private fun showCommentPopup(detail: RecordDetail, isComment: Boolean, errorContent: String) {
        // isComment is true from the label tap and false from a long press on the source, which
        // passes the source text as errorContent.
        val commonDialog = BottomEditXPopup(this)
        val popup = XPopup.Builder(this)
            .setPopupCallback(CommentPopupCallback(commonDialog, isComment, detail, this, errorContent))
            .asCustom(commonDialog)
        commonDialog.setClickSaveCommentListener(CommentSaveListener(popup))
        popup.show()
    }

    private fun showBottomDialog() {
        // The last flag is the same ASR test that init uses for historyDetailAdapter.isAsr.
        val dialog = HistoryDetailBottomDialog.newInstance(
            sessionId, subheadTitle, createTime, false,
            lxString == LxService.ASR_TRANSLATION.name || lxString == LxService.ASR.name
        )
        dialog.setUpDateRecordDetailListener(RecordUpdateListener(this))
        dialog.show(supportFragmentManager, "HistoryDetailBottomDialog")
    }

    /** Shares a file built from this record (for example the PDF from the bottom dialog). */
    fun partakFile(file: File) {
        val target = Intent(Intent.ACTION_SEND)
        target.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(this, "com.raltevo.translatordevice.provider", file)
        )
        target.type = "application/pdf"
        // Lets the chosen app read the content URI without any storage permission of its own.
        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(target, getString(R.string.分享文件)))
    }

    private fun finishWithPosition() {
        setResult(RESULT_OK, Intent().putExtra("date", currentPosition))
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        setResult(RESULT_OK, Intent().putExtra("date", currentPosition))
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Dropping pending ticks and the player stops a late tick from touching views of a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null)
        audioPlayer?.stop()
        audioPlayer = null
        Log.d("HistoryDetailActivity", "onDestroy $sessionId")
        super.onDestroy()
    }
}
