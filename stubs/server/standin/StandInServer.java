// Stand-in for the app's backend (/api/index.php?module=M&action=A) and the music API (/music/api.php?types=T): one plain JDK HTTP server on in-memory state.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class StandInServer {
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int FRAME = 417; // one MPEG-1 Layer III frame, 128 kbit/s, 44.1 kHz, no padding

    private static final class User {
        final int id;
        final String username;
        String hash;
        final List<Map<String, Object>> favorites = new ArrayList<>();

        User(int id, String username, String hash) {
            this.id = id;
            this.username = username;
            this.hash = hash;
        }
    }

    private final int requestedPort;
    private HttpServer server;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final List<Map<String, Object>> announcements = new ArrayList<>();
    private final List<Map<String, Object>> startupReports = new ArrayList<>();
    private final List<Map<String, Object>> catalogue = new ArrayList<>();
    private final Map<String, byte[]> audio = new HashMap<>();
    private final Map<String, byte[]> covers = new ConcurrentHashMap<>();
    private int nextFavoriteId = 1;
    private int nextAnnouncementId = 1;
    private boolean musicEnabled = true;
    private String musicMessage = "";
    private int latestCode;
    private String latestName;
    private String changelog;
    private boolean forceUpdate;
    private byte[] apk;
    private String apkSha256;

    public StandInServer(int port) {
        this.requestedPort = port;
        addSong("1860001", "夜空中的星", "星光", "林夕月");
        addSong("1860002", "Morning Light", "First Day", "Anna Reed");
        addSong("1860003", "江南雨", "水墨", "陈雨", "Li Wei");
        addSong("1860004", "City Lights", "Neon", "The Night Owls");
        addSong("1860005", "遥远的海", "海风", "林夕月");
        addSong("1860006", "Slow River", "Journey", "Li Wei");
        LocalDateTime now = LocalDateTime.now();
        addAnnouncement("欢迎使用", "感谢使用本应用，祝您听歌愉快。", 1, "系统", false, now.minusDays(3));
        addAnnouncement("服务维护通知", "本周日凌晨 2:00-4:00 进行服务器维护，期间部分功能不可用。", 2, "维护", true, now.minusHours(5));
        setLatestVersion(300, "3.0.0", "首个版本", false);
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext("/api/index.php", ex -> serve(ex, false));
        server.createContext("/music/api.php", ex -> serve(ex, true));
        server.createContext("/files/", this::files);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "standin-http");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public synchronized void setMusicEnabled(boolean enabled, String message) {
        musicEnabled = enabled;
        musicMessage = message;
    }

    /** Sets the version the check answers with and rebuilds the APK served at /files/app.apk. */
    public synchronized void setLatestVersion(int code, String name, String changelog, boolean force) {
        latestCode = code;
        latestName = name;
        this.changelog = changelog;
        forceUpdate = force;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write((code + "\n" + name + "\n" + changelog + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        apk = out.toByteArray();
        apkSha256 = sha256(apk);
    }

    /** Publishes an announcement now; type 1 普通, 2 重要, 3 紧急. Returns its id. */
    public int addAnnouncement(String title, String content, int type, String category, boolean top) {
        return addAnnouncement(title, content, type, category, top, LocalDateTime.now());
    }

    private synchronized int addAnnouncement(String title, String content, int type, String category, boolean top, LocalDateTime at) {
        int id = nextAnnouncementId++;
        announcements.add(obj("id", id, "title", title, "content", content, "publish_at", at.format(TIME), "type", type,
                "category", category, "status", 1, "is_top", top ? 1 : 0));
        return id;
    }

    public synchronized List<Map<String, Object>> getStartupReports() {
        return new ArrayList<>(startupReports);
    }

    private void addSong(String id, String name, String album, String... artists) {
        catalogue.add(obj("id", id, "name", name, "artist", Arrays.asList(artists), "album", album, "pic_id", "pic" + id,
                "url_id", id, "lyric_id", id, "source", "netease"));
        // a run of silent MP3 frames; each song gets its own length
        byte[] bytes = new byte[(48 + 8 * catalogue.size()) * FRAME];
        for (int at = 0; at < bytes.length; at += FRAME) {
            bytes[at] = (byte) 0xFF;
            bytes[at + 1] = (byte) 0xFB;
            bytes[at + 2] = (byte) 0x90;
            bytes[at + 3] = (byte) 0xC4;
        }
        audio.put(id, bytes);
    }

    // ---- HTTP plumbing ----

    @SuppressWarnings("unchecked")
    private void serve(HttpExchange ex, boolean music) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String pair : ex.getRequestURI().getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        Object answer;
        if (music) {
            answer = music(q, base);
        } else {
            // GET requests have no body: Gson reads it as null
            Map<String, Object> body = GSON.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), Map.class);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            answer = backend(q, body, auth == null ? "" : auth.substring(7), base);
        }
        send(ex, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void files(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
        if (path.startsWith("/files/song/")) {
            send(ex, audio.get(name));
        } else if (path.startsWith("/files/cover/")) {
            send(ex, covers.computeIfAbsent(name, StandInServer::cover));
        } else {
            byte[] data;
            synchronized (this) {
                data = apk;
            }
            send(ex, data);
        }
    }

    private static void send(HttpExchange ex, byte[] data) throws IOException {
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    // ---- backend ----

    private synchronized Object backend(Map<String, String> q, Map<String, Object> body, String token, String base) {
        String route = q.get("module") + "/" + q.get("action");
        User user = tokens.get(token);
        if ((route.startsWith("favorite/") || route.equals("account/logout") || route.equals("account/reset_password")) && user == null) {
            return error(401, "请先登录");
        }
        switch (route) {
            case "account/register": {
                String name = (String) body.get("username");
                if (users.containsKey(name)) return error(1002, "用户名已存在");
                User created = new User(users.size() + 1, name, (String) body.get("password"));
                users.put(name, created);
                return session(created);
            }
            case "account/login": {
                User found = users.get(body.get("username"));
                if (found == null || !found.hash.equals(body.get("password"))) return error(1001, "用户名或密码错误");
                return session(found);
            }
            case "account/logout":
                tokens.remove(token);
                return ok(null);
            case "account/reset_password":
                if (!user.hash.equals(body.get("old_password"))) return error(1004, "原密码错误");
                user.hash = (String) body.get("new_password");
                return ok(null);
            case "favorite/list":
                return ok(new ArrayList<>(user.favorites));
            case "favorite/add": {
                // the app sends the row's fields: song_id, song_name, artist, album, duration, pic_id, source
                Map<String, Object> row = findFavorite(user, body.get("song_id"));
                if (row == null) {
                    row = obj("id", nextFavoriteId++);
                    user.favorites.add(row);
                }
                row.putAll(body);
                return ok(null);
            }
            case "favorite/remove": {
                Map<String, Object> row = findFavorite(user, body.get("song_id"));
                if (row == null) return error(1005, "该歌曲不在收藏中");
                user.favorites.remove(row);
                return ok(null);
            }
            case "announcement/list": {
                List<Map<String, Object>> list = new ArrayList<>(announcements);
                list.sort(Comparator.comparing((Map<String, Object> a) -> (Integer) a.get("is_top"))
                        .thenComparing(a -> (String) a.get("publish_at")).thenComparing(a -> (Integer) a.get("id")).reversed());
                return ok(list);
            }
            case "setting/music_switch":
                return ok(obj("enabled", musicEnabled, "message", musicMessage));
            case "version/check": {
                boolean newer = latestCode > Integer.parseInt(q.get("version_code"));
                return ok(obj("has_update", newer, "force_update", forceUpdate, "latest_version", latestName,
                        "current_version", obj("version_code", latestCode, "version_name", latestName, "update_content", changelog,
                                "apk_url", base + "/files/app.apk", "apk_sha256", apkSha256)));
            }
            case "stat/startup":
                startupReports.add(body);
                return ok(null);
            default:
                return error(404, "未知接口: " + route);
        }
    }

    private Map<String, Object> session(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return ok(obj("token", token, "user", obj("id", user.id, "username", user.username, "nickname", user.username)));
    }

    private static Map<String, Object> findFavorite(User user, Object songId) {
        for (Map<String, Object> row : user.favorites) {
            if (row.get("song_id").equals(songId)) return row;
        }
        return null;
    }

    // ---- music API ----

    @SuppressWarnings("unchecked")
    private Object music(Map<String, String> q, String base) {
        String id = q.get("id");
        switch (q.get("types")) {
            case "search": {
                String name = q.get("name").toLowerCase(Locale.ROOT);
                List<Object> hits = new ArrayList<>();
                for (Map<String, Object> song : catalogue) {
                    String text = (song.get("name") + "\n" + String.join("\n", (List<String>) song.get("artist"))).toLowerCase(Locale.ROOT);
                    if (text.contains(name)) hits.add(song);
                }
                return hits;
            }
            case "url":
                return obj("url", audio.containsKey(id) ? base + "/files/song/" + id + ".mp3" : "");
            case "pic":
                return obj("url", base + "/files/cover/" + id + ".png");
            default:
                return error(404, "未知类型: " + q.get("types"));
        }
    }

    /** A 300x300 PNG of one colour derived from the picture id. */
    private static byte[] cover(String picId) {
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((picId.hashCode() & 0xFFFF) / 65536f, 0.5f, 0.8f);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---- small helpers ----

    private static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    /** {"code":0,"data":...}; Gson leaves out a null data. */
    private static Map<String, Object> ok(Object data) {
        return obj("code", 0, "data", data);
    }

    private static Map<String, Object> error(int code, String message) {
        return obj("code", code, "message", message);
    }

    private static String sha256(byte[] data) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("backend:   http://127.0.0.1:" + server.getPort() + "/api/index.php");
        System.out.println("music API: http://127.0.0.1:" + server.getPort() + "/music/api.php");
    }
}
