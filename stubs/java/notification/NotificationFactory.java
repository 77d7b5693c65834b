// Stand-in for media3's DataSourceBitmapLoader: only constructed and handed to the session's bitmap loader.
package notification;

import android.content.Context;

public final class NotificationFactory {
    public final Context context;

    public NotificationFactory(Context context) {
        this.context = context;
    }
}
