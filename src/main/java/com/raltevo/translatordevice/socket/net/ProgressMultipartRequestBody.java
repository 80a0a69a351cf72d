/*
 * Request body that streams a file to the sink in small chunks and reports cumulative progress to
 * a ProgressListener after each chunk.
 */
package com.raltevo.translatordevice.socket.net;

import android.util.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class ProgressMultipartRequestBody extends RequestBody {
    private static final int DEFAULT_BUFFER_SIZE = 2048;
    private File file;
    private OkHttpClientManager.ProgressListener listener;
    private MediaType contentType;

    public ProgressMultipartRequestBody(File file, OkHttpClientManager.ProgressListener listener, MediaType contentType) {
        this.file = file;
        this.listener = listener;
        this.contentType = contentType;
    }


    @Override
    public MediaType contentType() {
        return this.contentType;
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        long fileLength = file.length();
        Source source = null;
        source = Okio.source(file);
        Buffer buffer = new Buffer();
        long read;
        long upload = 0;
        Log.d("上传进度","AAA---");
        // Each read takes at most 2048 bytes; for a 5000-byte file read in full chunks, progress
        // is reported as 2048, 4096, then 5000 with the done flag true.
        while ((read = source.read(buffer, DEFAULT_BUFFER_SIZE)) != -1) {
            bufferedSink.write(buffer, read);
            upload += read;
            listener.onProgress(fileLength, upload, upload == fileLength);
        }
        source.close();

    }

    /**
     * Marks the body one-shot, so OkHttp does not write it a second time on retry.
     */
    @Override
    public boolean isOneShot() {
        return true;
    }
}
