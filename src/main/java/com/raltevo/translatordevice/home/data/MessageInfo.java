/*
 * Mutable Java bean carrying a message's texts, locations and media numbers. Each field has a
 * getter and setter that store and return the value unchanged, with no validation. Unset
 * references stay null and unset numbers stay 0, so a reader cannot tell a zero duration or size
 * from one that was never set.
 */
package com.raltevo.translatordevice.home.data;

import java.util.List;

public class MessageInfo {
    private String chatType;
    private String content;
    private String translation;
    private String imageUrl;
    private String videoUrl;
    private String localPath;
    private String fileName;
    private String filepath;
    /**
     * Kept separately from filepath; nothing here keeps the single path and this list consistent.
     */
    private List<String> filePathList;
    private String firstFrame;
    /**
     * width and height are ints, while duration, size, voiceTime and time are longs; this class
     * fixes no unit for any of them.
     */
    private int width;
    private int height;
    private long duration;
    private long size;
    private long voiceTime;
    private long time;

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The lowercase p matters: getFilepath and getFilePathList are separate bean properties backed
     * by separate fields.
     */
    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    /**
     * Returns the stored list itself, so changing it changes this object's state.
     */
    public List<String> getFilePathList() {
        return filePathList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, and a null argument clears the list.
     */
    public void setFilePathList(List<String> filePathList) {
        this.filePathList = filePathList;
    }

    public String getFirstFrame() {
        return firstFrame;
    }

    public void setFirstFrame(String firstFrame) {
        this.firstFrame = firstFrame;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(long voiceTime) {
        this.voiceTime = voiceTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
