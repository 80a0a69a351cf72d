package com.raltevo.translatordevice.data;

import com.raltevo.translatordevice.base.LxService;

public class RequestParams {
    private String username;
    private String token;
    private String country;
    private String longitude;
    private String latitude;
    private String sceneId;
    private LxService lxService;
    private String lanFrom;
    private String lanTo;
    private String fromLanSpeechCode;
    private String toLanSpeechCode;
    private String textCodeFrom;
    private String textCodeTo;
    private String subType;
    private int direction;
    private int modelType;
    private int ttsAudioSample;
    private boolean compound;
    private boolean applyAuto;
    private String friendId;
    private String phoneNumber;
    private String serviceContextId;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public LxService getLxService() {
        return lxService;
    }

    public void setLxService(LxService lxService) {
        this.lxService = lxService;
    }

    public String getLanFrom() {
        return lanFrom;
    }

    public void setLanFrom(String lanFrom) {
        this.lanFrom = lanFrom;
    }

    public String getLanTo() {
        return lanTo;
    }

    public void setLanTo(String lanTo) {
        this.lanTo = lanTo;
    }

    public String getFromLanSpeechCode() {
        return fromLanSpeechCode;
    }

    public void setFromLanSpeechCode(String fromLanSpeechCode) {
        this.fromLanSpeechCode = fromLanSpeechCode;
    }

    public String getToLanSpeechCode() {
        return toLanSpeechCode;
    }

    public void setToLanSpeechCode(String toLanSpeechCode) {
        this.toLanSpeechCode = toLanSpeechCode;
    }

    public String getTextCodeFrom() {
        return textCodeFrom;
    }

    public void setTextCodeFrom(String textCodeFrom) {
        this.textCodeFrom = textCodeFrom;
    }

    public String getTextCodeTo() {
        return textCodeTo;
    }

    public void setTextCodeTo(String textCodeTo) {
        this.textCodeTo = textCodeTo;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public int getTtsAudioSample() {
        return ttsAudioSample;
    }

    public void setTtsAudioSample(int ttsAudioSample) {
        this.ttsAudioSample = ttsAudioSample;
    }

    public boolean isCompound() {
        return compound;
    }

    public void setCompound(boolean compound) {
        this.compound = compound;
    }

    public boolean isApplyAuto() {
        return applyAuto;
    }

    public void setApplyAuto(boolean applyAuto) {
        this.applyAuto = applyAuto;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getServiceContextId() {
        return serviceContextId;
    }

    public void setServiceContextId(String serviceContextId) {
        this.serviceContextId = serviceContextId;
    }
}
