/*
 * Shows the saved transcript of one call and plays its recording, keeping the highlighted
 * transcript row in step with the audio. init reads the record id from the intent, loads the
 * messages and the record through the DB helpers, resolves the two languages asynchronously, and
 * then wires the player, seek bar and row clicks. While audio plays, mHandler polls the player
 * every 20 ms, updates the progress text and bar, and passes the position to findTextInSeconds.
 * That method maps the position to a message and scrolls it up through scrollItemToTop. Message
 * times are converted to playback offsets by subtracting the record's date, held in startTime.
 */
package com.raltevo.translatordevice.home.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.base.BaseBindingActivity;
import com.raltevo.translatordevice.base.LxService;
import com.raltevo.translatordevice.data.LanguageData;
import com.raltevo.translatordevice.databinding.ActivityCallRecordDetailBinding;
import com.raltevo.translatordevice.home.adapter.CallMsgAdapter;
import com.raltevo.translatordevice.home.data.CallMsg;
import com.raltevo.translatordevice.home.data.CallRecord;
import com.raltevo.translatordevice.home.db.CallMsgDBHelper;
import com.raltevo.translatordevice.home.db.CallRecordDBHelper;
import com.raltevo.translatordevice.home.listener.LinearTopSmoothScroller;
import com.raltevo.translatordevice.utils.AudioPlayer;
import com.raltevo.translatordevice.utils.GsonTools;
import com.raltevo.translatordevice.utils.LanguageDataDaoUtil;
import com.raltevo.translatordevice.utils.Utils;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class CallRecordDetailActivity extends BaseBindingActivity<ActivityCallRecordDetailBinding> {

    private static final String TAG = "CallRecordDetail";
    /**
     * Message code for the polling loop in mHandler.
     */
    private static final int START = 1;
    private CallRecord callRecord;
    private AudioPlayer audioPlayer;
    /**
     * startTime is the record's date and is the base that message times are measured from; sum is
     * the audio duration and stays 0 until the player reports it.
     */
    private long startTime, sum;
    private Long messageVoIP;
    private CallMsgAdapter callMsgAdapter;
    private LinearTopSmoothScroller smoothScroller;
    private List<CallMsg> list;
    /**
     * dataSize is the message count captured once in init; lastPos is the row most recently
     * scrolled to, so the same scroll is not started again.
     */
    private int dataSize, lastPos;
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == START) {
                int currentPosition = audioPlayer.getCurrentPosition();
                // Logs when the position went backwards since the last poll, as after a seek.
                if (last - currentPosition > 0) {
                    Log.e(TAG, "handleMessage: " + last + " " + currentPosition);
                }
                last = currentPosition;
                binding.tvProgress.setText(Utils.formatTime(currentPosition));
                binding.seek.setProgress(currentPosition);
                // The loop only reschedules itself while audio is playing, so pausing or finishing
                // stops polling; the play button sends START again to restart it.
                if (audioPlayer.isPlaying()) {
                    mHandler.sendEmptyMessageDelayed(START, 20);
                    findTextInSeconds(currentPosition);
                }
            }
            return false;
        }
    });
    /**
     * Player position seen on the previous poll.
     */
    private int last;
    private String type;

    @Override
    protected ActivityCallRecordDetailBinding createBinding() {
        return ActivityCallRecordDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void init() {
        messageVoIP = getIntent().getLongExtra("MessageVoIP", -1);

        mLxService = LxService.VOIP_TELEPHONE_TRANSLATION;
        type = getIntent().getStringExtra("type");
        // The "tws" type selects the telephone translation service; any other value, including a
        // missing extra, selects the caller service, whose language list is then searched.
        if (TextUtils.equals(type, "tws")) {
            mLxService = LxService.VOIP_TELEPHONE_TRANSLATION;
        }else {
            mLxService = LxService.VOIPCALLER;
        }

        if (messageVoIP == null) {
            finish();
            return;
        }
        smoothScroller = new LinearTopSmoothScroller(this);

        setTvTitle(getString(R.string.记录详情));

        list = CallMsgDBHelper.getInstance().queryMsgByRecordId(messageVoIP);
        Log.d("消息记录list--->", "" + new GsonTools().toJson(list));
        callMsgAdapter = new CallMsgAdapter(list);
        binding.mRcv.setAdapter(callMsgAdapter);
        dataSize = callMsgAdapter.getItemCount();

        callRecord = CallRecordDBHelper.getInstance().queryById(messageVoIP);
        Log.d("消息记录messageVoIP.getCallRecordId()--->", "" + new GsonTools().toJson(callRecord));

        if (callRecord == null) {
            finish();
            return;
        } else {
            if (callRecord.getRecordFile() == null) {
                binding.layerBottom.setVisibility(View.GONE);
            }
        }
        startTime = callRecord.getDate();
        // The result is handled in a callback, and the labels are set through runOnUiThread so the
        // views are changed on the main thread.
        LanguageDataDaoUtil.getInstance().getLanguageByService(mLxService, languages -> {
            if (callRecord != null) {
                for (LanguageData data : languages) {
                    if (data.getCode().equals(callRecord.getLanTo())) {
                        fromLanData = data;
                    }
                    if (data.getCode().equals(callRecord.getLanFrom())) {
                        toLanData = data;
                    }
                }
            }
            runOnUiThread(() -> {
                setLanguageText();
            });
        });

        // With no recording path or no file on disk, init stops here, so audioPlayer stays null
        // and none of the player, seek bar or row click listeners below are attached.
        if (TextUtils.isEmpty(callRecord.getRecordFile())) {
            return;
        }

        File file = new File(callRecord.getRecordFile());
        if (!file.exists()) {
            return;
        }

        audioPlayer = new AudioPlayer();
        Log.d("语音导出--->callRecord.getRecordFile()", callRecord.getRecordFile());
        // Once the duration is known it is stored in sum, which unblocks the seek bar listener,
        // and becomes the seek bar maximum.
        audioPlayer.setTarget(callRecord.getRecordFile(), mData -> {
            sum = mData.getDuration();
            binding.tvDuration.setText(Utils.formatTime(mData.getDuration()));
            binding.seek.setMax(mData.getDuration());
            binding.layerBottom.setVisibility(View.VISIBLE);
        });

        // On completion the bar and player go back to the start, and setSeek(-1) clears the
        // highlighted row.
        audioPlayer.setOnCompletionListener(mediaPlayer -> {
            //播放完毕后切换图标
            binding.ibPlay.setImageResource(R.drawable.icon_stop);
            binding.seek.setProgress(0);
            mediaPlayer.seekTo(0);
            callMsgAdapter.setSeek(-1);
        });


        binding.ibPlay.setOnClickListener(v -> {
            // Three states: not yet started, so start it; playing, so pause; paused, so resume.
            // Both start and resume send START to restart the polling loop.
            if (!audioPlayer.isRunning()) {
                if (audioPlayer.start()) {
                    binding.ibPlay.setImageResource(R.drawable.icon_start);
                    mHandler.sendEmptyMessage(START);
                }
            } else {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                    binding.ibPlay.setImageResource(R.drawable.icon_stop);
                } else {
                    audioPlayer.resume();
                    mHandler.sendEmptyMessage(START);
                    binding.ibPlay.setImageResource(R.drawable.icon_start);
                }
            }
        });


        binding.seek.setProgress(0);
        binding.seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignores changes until the duration is known, and also changes made by code, such
                // as the polling loop's setProgress.
                if (sum == 0)
                    return;
                if (fromUser) {
                    Log.e(TAG, "onProgressChanged: " + progress);
                    //如果你改变了进度
                    int seekProgress = progress;
                    // A drag to either end resets playback to 0; reaching the maximum also pauses
                    // the player.
                    if (progress <= 0 || progress >= seekBar.getMax()) {
                        seekProgress = 0;
                    }
                    if (progress == seekBar.getMax()) {
                        if (audioPlayer.isPlaying())
                            audioPlayer.pause();
                    }

                    //拖动进度应该同时改变当前时间
                    audioPlayer.seekTo(seekProgress);
                    seekBar.setProgress(seekProgress);
                    int currentPosition = audioPlayer.getCurrentPosition();
                    // Formats the new position as minutes and seconds, for example 75000 ms gives
                    // 01:15.
                    binding.tvProgress.setText(String.format(Locale.getDefault(), "%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(currentPosition),
                            TimeUnit.MILLISECONDS.toSeconds(currentPosition) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currentPosition))));
                }
            }

            //开始拖动
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            //停止拖动
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        callMsgAdapter.setOnItemClickListener((adapter, view, i) -> {
            CallMsg callMsg = callMsgAdapter.getItem(i);
            // A row's offset is its start time minus the record date, falling back to the end time
            // when no start time was stored; for example a date of 1000000 and a start of 1012500
            // give 12500 ms. Negative offsets are clamped to 0.
            long difference = callMsg.getStartTime() - startTime;
            if (callMsg.getStartTime() < 1) {
                difference = callMsg.getEndTime() - startTime;
            }
            if (difference < 0) {
                difference = 0;
            }
            //切换文本到当前对应位置
            callMsgAdapter.setSeek(i);
            //切换开始时间
            binding.tvProgress.setText(Utils.formatTime(difference));
            binding.seek.setProgress((int) (difference));
            findTextInSeconds(difference);
            audioPlayer.seekTo((int) difference);
        });
    }

    /**
     * 查找时间节点 判断是否有数据 //有数据则滚动
     *
     * @param mesc 播放进度（毫秒）
     */
    private void findTextInSeconds(long mesc) {
        if (mesc == 0)
            return;
        // Converts the playback offset back to a message timestamp and looks 500 ms ahead, so a
        // row is picked a little before its speech begins; for example an offset of 12000 with
        // startTime 1000000 gives 1012500.
        mesc = startTime + mesc + 500;
        int seek = callMsgAdapter.getSeek();
        // Picks the first message whose start or end is at or past that timestamp; if none
        // matches, the adapter's current selection is kept.
        for (int i = 0; i < dataSize; i++) {
            CallMsg callMsg = list.get(i);
            if (callMsg.getStartTime() >= mesc || callMsg.getEndTime() >= mesc) {
                Log.v(TAG, "findTextInSeconds: " + mesc + " " + callMsg.getStartTime() + " " + callMsg.getEndTime());
                seek = i;
                break;
            }
        }
        // -1 means nothing is selected, so nothing is highlighted or scrolled.
        if (seek > -1) {
            //改变当前选定项
            callMsgAdapter.setSeek(seek);
            //执行滚动操作
            scrollItemToTop(seek);
        }
    }

    /**
     * 将item到置顶
     *
     * @param position item的索引
     */
    private void scrollItemToTop(int position) {
        // Polling calls this every 20 ms, so returning early for the same row keeps the running
        // smooth scroll from restarting.
        if (lastPos == position)
            return;
        Log.e(TAG, "scrollItemToTop: " + position);
        lastPos = position;
        smoothScroller.setTargetPosition(position);
        Objects.requireNonNull(binding.mRcv.getLayoutManager()).startSmoothScroll(smoothScroller);
    }

    /**
     * Sends the file through a system chooser, using a FileProvider content URI so the receiving
     * app can read it; shows a toast when the file is null or missing.
     */
    private void shareFile(File file) {
        if (file != null && file.exists()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri fileUri = FileProvider.getUriForFile(mContext, "com.raltevo.translatordevice.provider", file);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("application/vnd.ms-excel");
            // setFlags replaces all earlier flags, including the read grant added above, which is
            // why the read grant is added again afterwards.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //加入读取权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.startActivity(Intent.createChooser(intent, getString(R.string.分享文件)));
        } else {
            Toast.makeText(mContext, R.string.分享文件不存在, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here ends the polling loop as well, because mHandler only reschedules while
        // isPlaying() is true.
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (smoothScroller != null) {
            smoothScroller = null;
        }
        if (audioPlayer != null) {
            audioPlayer = null;
        }
    }
}
