/*
 * Gson fills this from the response's data object: update flags, the latest version string and the
 * current VersionItem.
 */
package com.talsatia.whms;

import com.google.gson.annotations.SerializedName;

/**
 * 版本数据实体类
 */
public class VersionData {
    @SerializedName("has_update")
    public boolean hasUpdate;
    @SerializedName("current_version")
    public VersionItem currentVersion;
    @SerializedName("force_update")
    public boolean forceUpdate;
    @SerializedName("latest_version")
    public String latestVersion;
}
