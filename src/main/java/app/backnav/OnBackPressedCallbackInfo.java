/*
 * Value pair of a back-press callback and its owner, with equality, hash and text that cover both
 * fields.
 */
package app.backnav;

import app.media.BackPressCallback;
import androidx.lifecycle.t_2;

import kotlin.jvm.internal.Intrinsics;

public final class OnBackPressedCallbackInfo {

    public final BackPressCallback callback;

    public OnBackPressedCallbackInfo(BackPressCallback callback, t_2 owner) {
        // getClass rejects a null callback with an exception before anything is stored.
        callback.getClass();
        this.callback = callback;
        this.owner = owner;
    }

    public final Object owner;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof OnBackPressedCallbackInfo) {
            OnBackPressedCallbackInfo other = (OnBackPressedCallbackInfo) o;
            // The callback comparison is null-safe, but owner.equals needs a non-null owner.
            return Intrinsics.areEqual(callback, other.callback) && owner.equals(other.owner);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hash is owner's hash plus 31 times callback's hash; for example owner 5 and callback 2
        // give 67.
        return owner.hashCode() + (callback.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "OnBackPressedCallbackInfo(callback=" + callback + ", owner=" + owner + ")";
    }

}
