/*
 * Request parameters for fetching a translator. It overrides the model type and service context id
 * accessors of RequestParams with fields declared here, and adds a translation id.
 */
package com.raltevo.translatordevice.home.data;

import com.raltevo.translatordevice.data.RequestParams;

public class GetTranslatorPayload extends RequestParams {
    private int modelType;
    private String translationId;
    private String serviceContextId;


    /**
     * This override and the ones below read and write only the fields declared in this class.
     */
    @Override
    public int getModelType() {
        return modelType;
    }

    @Override
    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public String getTranslationId() {
        return translationId;
    }

    public void setTranslationId(String translationId) {
        this.translationId = translationId;
    }

    @Override
    public String getServiceContextId() {
        return serviceContextId;
    }

    @Override
    public void setServiceContextId(String serviceContextId) {
        this.serviceContextId = serviceContextId;
    }
}
