package app.media;

// 歌曲点击接口
public interface SongSelectListener { void playSong(Song song, int startIndex); }
