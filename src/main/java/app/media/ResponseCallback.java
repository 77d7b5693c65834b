/*
 * OkHttp callback that loads a cover bitmap in two stages, chosen by mode. Any mode other than 0
 * reads the body either as JSON holding a url (at top level or inside data) or as raw image bytes.
 * A url starts a second request, handled by a new ResponseCallback in mode 0, which decodes the
 * image. Every outcome is posted to the main handler, with a distinct runnable mode number for
 * each success or failure point.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ResponseCallback implements okhttp3.Callback {
    public final int mode;
    public final BitmapListener target;

    public ResponseCallback(BitmapListener listener, int mode) {
        this.mode = mode;
        this.target = listener;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        switch (this.mode) {
            case 0:
                MusicApi.mainHandler.post(new CallbackRunnable(this.target, 7));
                return;
            default:
                MusicApi.mainHandler.post(new CallbackRunnable(this.target, 4));
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response){
        switch(this.mode){
            
            case 0:
                final BitmapListener listener = this.target;
                // try-with-resources closes the body on every path, including the early return.
                try (ResponseBody responseBody = response.body()) {
                        if (!response.isSuccessful() || (responseBody == null)) {
                            MusicApi.mainHandler.post(new CallbackRunnable(listener, 5));
                            return;
                        }
                        final Bitmap bitmap = BitmapFactory.decodeStream(responseBody.byteStream());
                        MusicApi.mainHandler.post(new BitmapCallbackRunnable(listener, bitmap, 1));
                } catch (Exception e) {
                    MusicApi.mainHandler.post(new CallbackRunnable(listener, 6));
                }
                break;

            default:
                final BitmapListener bmtrg = this.target;
                try (ResponseBody responseBody2 = response.body()) {
                        if (!response.isSuccessful() || (responseBody2 == null)) {
                            MusicApi.mainHandler.post(new CallbackRunnable(bmtrg, 0));
                            return;
                        }
                        String url;
                        // The body is read fully into bytes so the same data can be tried first as
                        // JSON text and then as an image.
                        byte[] responseBytes = responseBody2.bytes();
                        String responseText = new String(responseBytes, StandardCharsets.UTF_8);
                        Bitmap directBmp = null;
                        try {
                            JSONObject json = new JSONObject(responseText);
                            // 检查 url 字段（可能直接在顶层或在 data 中）
                            url = json.optString("url", "");
                            if (url.isEmpty()) {
                                JSONObject obj = json.optJSONObject("data");
                                if (obj != null) {
                                    url = obj.optString("url", "");
                                }
                            }
                        } catch (Exception e) {
                            // If the body is not JSON it may be the image itself, so the bytes are
                            // decoded directly; code 1 is posted only when that also fails.
                            directBmp = BitmapFactory.decodeByteArray(
                                responseBytes, 0, responseBytes.length);
                            if (directBmp != null) {
                                MusicApi.mainHandler.post(new BitmapCallbackRunnable(bmtrg, directBmp, 0));
                                return;
                            }
                            MusicApi.mainHandler.post(new CallbackRunnable(bmtrg, 1));
                            return;
                        }
                        // Valid JSON with no url in either place is its own outcome, code 2.
                        if (url.isEmpty()) {
                            MusicApi.mainHandler.post(new CallbackRunnable(bmtrg, 2));
                            return;
                        }
                        Request.Builder builder = new Request.Builder();
                        builder.url(url);
                        // The second request always carries this fixed Referer header.
                        builder.addHeader("Referer", "https://music.gdstudio.xyz/");
                        builder.get();
                        // Mode 0 reuses this class for the image download and keeps the same
                        // listener.
                        MusicApi.client.newCall(builder.build()).enqueue(new ResponseCallback(bmtrg, 0));
                    } catch (Exception e) {
                        // Exceptions from reading the body or building the second request end in
                        // code 3.
                        MusicApi.mainHandler.post(new CallbackRunnable(bmtrg, 3));
                    }

                    break;            
        }
    }
}
