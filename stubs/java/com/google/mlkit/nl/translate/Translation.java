// Stand-in for ML Kit translate (com.google.mlkit:translate): not served by the registry (see README)
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.DownloadConditions;

/**
 * No on-device translation model is part of this build, so every translation and model download
 * fails its Task with an exception that says so.
 */
public final class Translation {
    private Translation() {
    }

    public static Translator getClient(TranslatorOptions options) {
        return new NoModelTranslator(options);
    }

    private static final class NoModelTranslator implements Translator {
        private final TranslatorOptions options;
        private volatile boolean closed;

        NoModelTranslator(TranslatorOptions options) {
            this.options = options;
        }

        private Exception noModel() {
            return new IllegalStateException("No ML Kit translation model is available for "
                    + options.getSourceLanguage() + " -> " + options.getTargetLanguage()
                    + ": ML Kit translate is not part of this build");
        }

        private void checkOpen() {
            if (closed) {
                throw new IllegalStateException("Translator has been closed");
            }
        }

        @Override
        public Task<String> translate(String input) {
            checkOpen();
            return Tasks.forException(noModel());
        }

        @Override
        public Task<Void> downloadModelIfNeeded() {
            checkOpen();
            return Tasks.forException(noModel());
        }

        @Override
        public Task<Void> downloadModelIfNeeded(DownloadConditions conditions) {
            // The conditions are ignored here, unlike ML Kit, which waits for them before
            // downloading; the result fails either way.
            return downloadModelIfNeeded();
        }

        @Override
        public void close() {
            closed = true;
        }
    }
}
