package com.raltevo.translatordevice.data;

public class LatestNewVersion {
    private String versionNo;
    private String fileName;
    private String description;
    private String dimcFile;

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDimcFile() {
        return dimcFile;
    }

    public void setDimcFile(String dimcFile) {
        this.dimcFile = dimcFile;
    }
}
