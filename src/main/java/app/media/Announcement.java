/*
 * Holds one announcement and converts it to and from JSON. fromJson reads a server object, with
 * defaults for missing keys, and toJson writes the same key layout so fromJson can read a stored
 * copy back. The type is kept as a label in memory and turned back into its numeric code on
 * output.
 */
package app.media;

import org.json.JSONObject;

public final class Announcement {
    public final String id;
    public final String title;
    public final String content;
    public final String type;
    public final String category;
    public final String publishAt;
    public final int status;
    public final int top;

    /**
     * Takes publishAt before type, unlike the field order.
     */
    public Announcement(String id, String title, String content, String publishAt, String type, String category, int status, int top) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.publishAt = publishAt;
        this.type = type;
        this.category = category;
        this.status = status;
        this.top = top;
    }

    public static Announcement fromJson(JSONObject jSONObject) {
        int id = jSONObject.optInt("id", 0);
        String title = jSONObject.optString("title", "");
        String content = jSONObject.optString("content", "");
        String publishAt = jSONObject.optString("publish_at", "");
        int type = jSONObject.optInt("type", 1);
        // Codes 1, 2 and 3 become "普通", "重要" and "紧急"; any other code, such as 4, becomes
        // "notice", which toJson writes back as 0.
        return new Announcement(String.valueOf(id), title, content, publishAt, type != 1 ? type != 2 ? type != 3 ? "notice" : "紧急" : "重要" : "普通", jSONObject.optString("category", "系统"), jSONObject.optInt("status", 1), jSONObject.optInt("is_top", 0));
    }

    public static String escapeJson(String text) {
        // Backslashes are doubled first so that the backslashes added for quotes and line breaks
        // are not doubled again; null gives an empty string.
        return text == null ? "" : text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    public final String toJson() {
        // Writes the keys fromJson reads (publish_at, is_top, type as its code), so a cached
        // entry reads back the same. Status, is_top and type stay unquoted numbers.
        int typeCode = "普通".equals(this.type) ? 1 : "重要".equals(this.type) ? 2 : "紧急".equals(this.type) ? 3 : 0;
        return "{\"id\":\"" + escapeJson(this.id) + "\",\"title\":\"" + escapeJson(this.title) + "\",\"content\":\"" + escapeJson(this.content) + "\",\"publish_at\":\"" + escapeJson(this.publishAt) + "\",\"type\":" + typeCode + ",\"category\":\"" + escapeJson(this.category) + "\",\"status\":" + this.status + ",\"is_top\":" + this.top + "}";
    }
}
