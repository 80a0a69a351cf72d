/*
 * Gson maps the JSON key "isVaild" onto the field vaild. If the key is missing, the value stays
 * false.
 */
package com.raltevo.translatordevice.login.data;

import com.google.gson.annotations.SerializedName;

public class CodeValid {
    @SerializedName("isVaild")
    private boolean vaild;

    public boolean isVaild() {
        return vaild;
    }

    public void setVaild(boolean vaild) {
        this.vaild = vaild;
    }
}

