/*
 * Gson holds one release's details here; UpdateActivity downloads apkUrl, names the file after
 * versionName and checks it against apkSha256.
 */
package com.talsatia.whms;

import com.google.gson.annotations.SerializedName;

public class VersionItem {
    @SerializedName("version_code")
     public int versionCode;
    @SerializedName("version_name")
    public String versionName;
    @SerializedName("update_content")
    public String updateContent;
    @SerializedName("apk_url")
    public String apkUrl;
    @SerializedName("apk_size")
    public long apkSize;
    @SerializedName("apk_sha256")
    public String apkSha256;
}
