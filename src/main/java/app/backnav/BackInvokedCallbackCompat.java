/*
 * Static helpers for the platform back-invoked dispatcher. One casts an already registered object
 * back to OnBackInvokedCallback, and the other registers an s_2 callback at priority 1000000.
 */
package app.backnav;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import i.s_2;

public abstract class BackInvokedCallbackCompat {

    public static OnBackInvokedCallback toCallback(Object registered) {
        return (OnBackInvokedCallback) registered;
    }

    public static void registerDefaultCallback(OnBackInvokedDispatcher dispatcher, s_2 callback) {
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

}
