/*
 * Holds one MenuActivity in a final field so it can be passed around.
 */
package app.media;

import com.talsatia.whms.MenuActivity;

public final class MenuActivityRef {

    public final MenuActivity activity;

    public MenuActivityRef(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }
}
