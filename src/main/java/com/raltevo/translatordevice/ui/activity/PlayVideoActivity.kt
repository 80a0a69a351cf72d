/*
 * Plays one video full screen in an endless loop with ExoPlayer, with the play, pause and rewind
 * controls hidden and a back button that closes the screen. startPage builds the launching Intent
 * with the path; init builds and starts the player, and the lifecycle methods pause, resume and
 * release it.
 */
package com.raltevo.translatordevice.ui.activity

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityPlayVideoBinding

class PlayVideoActivity : BaseBindingActivity<ActivityPlayVideoBinding>() {
    private lateinit var player: ExoPlayer
    private var path: String? = null
    override fun createBinding(): ActivityPlayVideoBinding {
        hasLayoutTop = false
        return ActivityPlayVideoBinding.inflate(layoutInflater)
    }

    override fun init() {
        path = intent.getStringExtra("path")
        // path must be present: both this log call and MediaItem.fromUri throw if the extra was
        // not passed.
        Log.d("视频地址--->", path!!)
        player = ExoPlayer.Builder(this).build()
        val playerView = binding.playerView
        playerView.findViewById<View>(R.id.exo_play).visibility = View.GONE
        playerView.findViewById<View>(R.id.exo_pause).visibility = View.GONE
        playerView.findViewById<View>(R.id.exo_rew).visibility = View.GONE
        binding.playerView.player = player
        val mediaItem = MediaItem.fromUri(path!!)
        player.setMediaItem(mediaItem)
        // REPEAT_MODE_ONE replays the single item when it ends; playWhenReady starts playback once
        // prepare has buffered enough.
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.prepare()
        player.playWhenReady = true
        binding.ivBack.setOnClickListener {
            finish()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    override fun onStart() {
        super.onStart()
        // Skips the resume if init has not yet created the player.
        if (::player.isInitialized) {
            player.playWhenReady = true
        }
    }

    /**
     * The player is paused on stop and resumed on start; onDestroy releases it.
     */
    override fun onStop() {
        super.onStop()
        player.playWhenReady = false
    }

    companion object {
        fun startPage(context: Context, path: String) {
            context.startActivity(
                Intent(context, PlayVideoActivity::class.java)
                    .putExtra("path", path)
            )
        }
    }
}
