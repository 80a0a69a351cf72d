/*
 * Shows VoIP statistics from LinPhoneImpl in a scrolling text view built in code. setDrawer hooks
 * the panel to a DrawerLayout: opening the given drawer view starts a Runnable that reposts itself
 * on the main thread, and closing it or destroying the view stops it. Each run formats a fresh
 * snapshot into the text.
 */
package com.raltevo.translatordevice.home.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.raltevo.translatordevice.voip.data.LinPhoneImpl;
import com.raltevo.translatordevice.voip.interfaces.IVoIP;

import java.util.Locale;

/**
 * Side-drawer panel of the call screen with live call statistics (quality, sampling, mic and
 * speaker state); refreshed once a second while the drawer is open.
 */
public class CallStatsFragment extends Fragment {
    /**
     * Main-looper handler, so updateStats always touches the TextView on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView statsView;
    /**
     * Read by refresh to decide whether to post itself again; written only on the main thread.
     */
    private boolean drawerOpen;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            updateStats();
            // Reposting only while open ends the loop on its own once drawerOpen turns false.
            if (drawerOpen) handler.postDelayed(this, 1000);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(requireContext());
        statsView = new TextView(requireContext());
        // 16 dp in pixels: at a density of 2.0 the padding is 32 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        statsView.setPadding(pad, pad, pad, pad);
        scrollView.addView(statsView);
        return scrollView;
    }

    /** Ties the panel to its drawer: statistics refresh only while [content] is shown. */
    public void setDrawer(DrawerLayout drawerLayout, View content) {
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                if (drawerView != content) return;
                drawerOpen = true;
                // Removing first keeps a repeated open event from starting a second refresh loop.
                handler.removeCallbacks(refresh);
                handler.post(refresh);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                if (drawerView != content) return;
                drawerOpen = false;
                handler.removeCallbacks(refresh);
            }
        });
    }

    private void updateStats() {
        // A refresh can still be queued after the view is gone; the null check turns that run into
        // a no-op.
        if (statsView == null) return;
        IVoIP voip = LinPhoneImpl.getInstance();
        // Locale.US fixes the decimal point in Quality, so 3.75 always prints as 3.8, never 3,8.
        String text = String.format(Locale.US,
                "Session: %s\nNumber: %s\nRegistered: %b\nIn call: %b\nQuality: %.1f\nNetwork poor: %b\nSampling: %d Hz\nMic muted: %b\nSpeaker: %b\nRecording: %b",
                voip.getSessionId(), voip.getPhoneNumber(), voip.isRegistered(), voip.inCalling(),
                voip.getCurrentQuality(), voip.isNetWorkPoor(), voip.getSampling(), voip.isMicMuted(),
                voip.isSpeakerEnabled(), voip.isRecording());
        statsView.setText(text);
    }

    @Override
    public void onDestroyView() {
        drawerOpen = false;
        // The loop is stopped before statsView is cleared, so no queued run outlives the view.
        handler.removeCallbacks(refresh);
        statsView = null;
        super.onDestroyView();
    }
}
