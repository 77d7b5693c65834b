package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import org.json.JSONObject;

public final class ResponseCallback implements c7.d_2 {
    public final int mode;
    public final BitmapListener target;

    public ResponseCallback(BitmapListener listener, int mode) {
        this.mode = mode;
        this.target = listener;
    }

    @Override
    public final void m(IOException e) {
        switch (this.mode) {
            case 0:
                ApiClient.mainHandler.post(new CallbackRunnable(this.target, 7));
                return;
            default:
                ApiClient.mainHandler.post(new CallbackRunnable(this.target, 4));
                return;
        }
    }

    @Override
    public final void s(c7.y_2 response){
        switch(this.mode){
            
            case 0:
                final BitmapListener listener = this.target;
                try (c7.a0_2 responseBody = response.m) {
                        if (!response.p() || (responseBody == null)) {
                            ApiClient.mainHandler.post(new CallbackRunnable(listener, 5));
                            return;
                        }
                        final Bitmap bitmap = BitmapFactory.decodeStream(responseBody.q().o());
                        ApiClient.mainHandler.post(new BitmapRunnable(listener, bitmap, 1));
                } catch (Exception e) {
                    ApiClient.mainHandler.post(new CallbackRunnable(listener, 6));
                }
                break;

            default:
                final BitmapListener bmtrg = this.target;
                try (c7.a0_2 responseBody2 = response.m) {
                        if (!response.p() || (responseBody2 == null)) {
                            ApiClient.mainHandler.post(new CallbackRunnable(bmtrg, 0));
                            return;
                        }
                        String url;
                        String responseText = responseBody2.r();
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
                            directBmp = BitmapFactory.decodeByteArray(
                                responseText.getBytes("UTF-8"), 0, responseText.length());
                            if (directBmp != null) {
                                ApiClient.mainHandler.post(new BitmapRunnable(bmtrg, directBmp, 0));
                                return;
                            }
                            ApiClient.mainHandler.post(new CallbackRunnable(bmtrg, 1));
                            return;
                        }
                        if (url.isEmpty()) {
                            ApiClient.mainHandler.post(new CallbackRunnable(bmtrg, 2));
                            return;
                        }
                        c7.u_2 builder = new c7.u_2(0);
                        builder.k(url);
                        builder.a("Referer", "https://music.gdstudio.xyz/");
                        builder.d();
                        new g7.j(ApiClient.client, builder.b()).e(new ResponseCallback(bmtrg, 0));
                    } catch (Exception e) {
                        ApiClient.mainHandler.post(new CallbackRunnable(bmtrg, 3));
                    }

                    break;            
        }
    }
}
