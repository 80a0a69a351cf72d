// Stand-in for ML Kit translate (com.google.mlkit:translate): not served by the registry (see README)
package com.google.mlkit.common.model;

/**
 * Only getInstance is here; ML Kit's manager also downloads, deletes and lists models, and none of
 * that exists in this stub.
 */
public class RemoteModelManager {
    private static final RemoteModelManager INSTANCE = new RemoteModelManager();

    private RemoteModelManager() {
    }

    public static RemoteModelManager getInstance() {
        return INSTANCE;
    }
}
