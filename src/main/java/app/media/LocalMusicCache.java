/*
 * Static fields shared by the whole process; they stay null and 0 until first written.
 */
package app.media;

import java.util.List;

/** 本地音乐列表的进程内缓存：songs 为上次查询到的歌曲，loadedAt 为其时间（毫秒），由 LocalMusicActivity 读写。 */
public final class LocalMusicCache {
    public static List songs;
    public static long loadedAt;
}
