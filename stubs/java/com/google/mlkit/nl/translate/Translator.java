// Stand-in for ML Kit translate (com.google.mlkit:translate): not served by the registry (see README)
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.model.DownloadConditions;

/**
 * ML Kit's Translator also extends Closeable and LifecycleObserver; this interface extends
 * neither.
 */
public interface Translator {
    Task<String> translate(String input);

    Task<Void> downloadModelIfNeeded();

    Task<Void> downloadModelIfNeeded(DownloadConditions conditions);

    void close();
}
