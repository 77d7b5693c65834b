package com.bumptech.glide;

import java.util.List;

/** 本地音乐列表的进程内缓存：a 为上次查询到的歌曲，b 为其时间（毫秒），由 LocalMusicActivity 读写。 */
public final class c_2 {
    public static List a;
    public static long b;
}
