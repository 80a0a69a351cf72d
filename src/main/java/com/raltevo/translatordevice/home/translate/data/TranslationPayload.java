package com.raltevo.translatordevice.home.translate.data;

public class TranslationPayload {
    private String userId;
    private String translatorId;
    private String translationId;
    private String serviceContextId;
    private String abilityId;
    private String lxService;
    private String type;
    private Channel channel;
    private String metaData;
    private String host;
    private int port;
    private String uri;
    private String protocol;
    private String lanFrom;
    private String lanTo;
    private String fromLanSpeechCode;
    private String toLanSpeechCode;
    private int direction;
    private int ttsAudioSample;
    private boolean basic;
    private boolean applyAuto;
    private String mSceneId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTranslatorId() {
        return translatorId;
    }

    public void setTranslatorId(String translatorId) {
        this.translatorId = translatorId;
    }

    public String getTranslationId() {
        return translationId;
    }

    public void setTranslationId(String translationId) {
        this.translationId = translationId;
    }

    public String getServiceContextId() {
        return serviceContextId;
    }

    public void setServiceContextId(String serviceContextId) {
        this.serviceContextId = serviceContextId;
    }

    public String getAbilityId() {
        return abilityId;
    }

    public void setAbilityId(String abilityId) {
        this.abilityId = abilityId;
    }

    public String getLxService() {
        return lxService;
    }

    public void setLxService(String lxService) {
        this.lxService = lxService;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public String getMetaData() {
        return metaData;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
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

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getTtsAudioSample() {
        return ttsAudioSample;
    }

    public void setTtsAudioSample(int ttsAudioSample) {
        this.ttsAudioSample = ttsAudioSample;
    }

    public boolean isBasic() {
        return basic;
    }

    public void setBasic(boolean basic) {
        this.basic = basic;
    }

    public boolean isApplyAuto() {
        return applyAuto;
    }

    public void setApplyAuto(boolean applyAuto) {
        this.applyAuto = applyAuto;
    }

    public String getmSceneId() {
        return mSceneId;
    }

    public void setmSceneId(String mSceneId) {
        this.mSceneId = mSceneId;
    }
}
