/*
 * Gson maps the version-check response's code and data fields onto this holder.
 */
package com.talsatia.whms;

import com.google.gson.annotations.SerializedName;

/**
 * 版本检测接口返回实体类
 */
public class VersionCheckResp {
    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public VersionData data;
}
