/*
 * Receives a version check's outcome: an available update with its response, or no update.
 */
package app.media;

import com.talsatia.whms.VersionCheckResp;

/** 版本检查回调接口。 */
public interface VersionCheckCallback {
    void onUpdateAvailable(VersionCheckResp resp);

    void onNoUpdate();
}
