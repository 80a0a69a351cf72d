// Stand-in for vosk-android (com.alphacephei:vosk-android): not served by the registry (see README)
package org.vosk.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import org.vosk.Recognizer;

import java.io.IOException;

/**
 * Reads the microphone (16-bit mono PCM at sampleRate) on a thread and feeds it to the
 * recognizer; results reach the listener on the main thread.
 */
public class SpeechService {
    private static final float BUFFER_SECONDS = 0.2f;

    private final Recognizer recognizer;
    private final AudioRecord recorder;
    private final int bufferSize;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecognizerThread recognizerThread;

    /** Needs the RECORD_AUDIO permission. */
    @SuppressWarnings("MissingPermission")
    public SpeechService(Recognizer recognizer, float sampleRate) throws IOException {
        this.recognizer = recognizer;
        int rate = (int) sampleRate;
        bufferSize = Math.round(rate * BUFFER_SECONDS);
        recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, rate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
        if (recorder.getState() == AudioRecord.STATE_UNINITIALIZED) {
            recorder.release();
            throw new IOException("Failed to initialize recorder. Microphone might be already in use.");
        }
    }

    /**
     * Only the one-argument form exists here. vosk-android also offers startListening(listener,
     * timeout), which ends with onTimeout, so onTimeout is never called here, and there is no
     * setPause.
     */
    public boolean startListening(RecognitionListener listener) {
        if (recognizerThread != null) {
            return false;
        }
        recognizerThread = new RecognizerThread(listener);
        recognizerThread.start();
        return true;
    }

    /** Stops reading and delivers the final result. */
    public boolean stop() {
        return stopThread(true);
    }

    /** Stops reading without a final result. */
    public boolean cancel() {
        return stopThread(false);
    }

    public void shutdown() {
        stopThread(false);
        recorder.release();
    }

    private boolean stopThread(boolean deliverFinal) {
        RecognizerThread thread = recognizerThread;
        if (thread == null) {
            return false;
        }
        thread.deliverFinal = deliverFinal;
        thread.interrupt();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        recognizerThread = null;
        return true;
    }

    private final class RecognizerThread extends Thread {
        private final RecognitionListener listener;
        volatile boolean deliverFinal = true;

        RecognizerThread(RecognitionListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                recorder.startRecording();
            } catch (IllegalStateException e) {
                mainHandler.post(() -> listener.onError(new IOException("Failed to start recording. Microphone might be already in use.", e)));
                return;
            }
            if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                recorder.stop();
                mainHandler.post(() -> listener.onError(new IOException("Failed to start recording. Microphone might be already in use.")));
                return;
            }
            short[] buffer = new short[bufferSize];
            while (!isInterrupted()) {
                int read = recorder.read(buffer, 0, buffer.length);
                // Audio read while stopping is dropped here, while vosk-android still passes that
                // last buffer to the recognizer before leaving the loop.
                if (isInterrupted()) {
                    break;
                }
                // A read error goes to onError here, while vosk-android throws a RuntimeException
                // on the recognizer thread.
                if (read < 0) {
                    mainHandler.post(() -> listener.onError(new IOException("Error reading from the microphone: " + read)));
                    break;
                }
                if (recognizer.acceptWaveForm(buffer, read)) {
                    String result = recognizer.getResult();
                    mainHandler.post(() -> listener.onResult(result));
                } else {
                    String partial = recognizer.getPartialResult();
                    mainHandler.post(() -> listener.onPartialResult(partial));
                }
            }
            recorder.stop();
            if (deliverFinal) {
                String result = recognizer.getFinalResult();
                mainHandler.post(() -> listener.onFinalResult(result));
            }
        }
    }
}
