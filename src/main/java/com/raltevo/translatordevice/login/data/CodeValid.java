package com.raltevo.translatordevice.login.data;

public class CodeValid {
    private boolean vaild;

    public boolean isVaild() {
        return vaild;
    }

    public void setVaild(boolean vaild) {
        this.vaild = vaild;
    }
}

