// Stand-in for the app's backend (/api/index.php?module=M&action=A) and the music API (/music/api.php?types=T): one plain JDK HTTP server on in-memory state.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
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
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class StandInServer {
    private static final Pattern USERNAME = Pattern.compile("^[a-zA-Z0-9_]{3,20}$");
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
    private ExecutorService executor;
    private final SecureRandom random = new SecureRandom();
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
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "standin-http");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public synchronized void setMusicEnabled(boolean enabled, String message) {
        musicEnabled = enabled;
        musicMessage = message == null ? "" : message;
    }

    /** Sets the version the check answers with and rebuilds the APK served at /files/app.apk. */
    public synchronized void setLatestVersion(int code, String name, String changelog, boolean force) {
        latestCode = code;
        latestName = name;
        this.changelog = changelog;
        forceUpdate = force;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry("assets/version.txt");
            entry.setTimeLocal(LocalDateTime.of(2024, 1, 1, 0, 0));
            zip.putNextEntry(entry);
            zip.write((code + "\n" + name + "\n" + changelog + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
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
        Object answer;
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + getPort() : host);
            if (music) {
                answer = music(q, base);
            } else {
                String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Map<String, Object> body = null;
                try {
                    Object parsed = text.isBlank() ? new LinkedHashMap<String, Object>() : new JsonReader(text).parse();
                    if (parsed instanceof Map) body = (Map<String, Object>) parsed;
                } catch (RuntimeException e) {
                    body = null;
                }
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
                answer = body == null ? error(400, "请求数据格式错误") : backend(q, body, token, base);
            }
        } catch (RuntimeException e) {
            answer = error(500, "服务器内部错误: " + e);
        }
        send(ex, 200, "application/json; charset=utf-8", toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void files(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] data = null;
        String type = null;
        if (path.equals("/files/app.apk")) {
            synchronized (this) {
                data = apk;
            }
            type = "application/vnd.android.package-archive";
        } else if (path.startsWith("/files/song/") && path.endsWith(".mp3")) {
            data = audio.get(path.substring(12, path.length() - 4));
            type = "audio/mpeg";
        } else if (path.startsWith("/files/cover/") && path.endsWith(".png") && path.length() > 17) {
            data = covers.computeIfAbsent(path.substring(13, path.length() - 4), StandInServer::cover);
            type = "image/png";
        }
        if (data == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, data);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return q;
    }

    // ---- backend ----

    private synchronized Object backend(Map<String, String> q, Map<String, Object> body, String token, String base) {
        String route = q.getOrDefault("module", "") + "/" + q.getOrDefault("action", "");
        User user = tokens.get(token);
        if ((route.startsWith("favorite/") || route.equals("account/logout") || route.equals("account/reset_password")) && user == null) {
            return error(401, "请先登录");
        }
        switch (route) {
            case "account/register": {
                String name = str(body, "username");
                String hash = str(body, "password");
                if (!USERNAME.matcher(name).matches()) return error(1003, "用户名须为3-20位字母、数字或下划线");
                if (hash.isEmpty()) return error(1003, "密码不能为空");
                if (users.containsKey(name)) return error(1002, "用户名已存在");
                User created = new User(users.size() + 1, name, hash);
                users.put(name, created);
                return session(created);
            }
            case "account/login": {
                User found = users.get(str(body, "username"));
                if (found == null || !found.hash.equals(str(body, "password"))) return error(1001, "用户名或密码错误");
                return session(found);
            }
            case "account/logout":
                tokens.remove(token);
                return ok(null);
            case "account/reset_password": {
                String name = str(body, "username");
                String newHash = str(body, "new_password");
                if (!name.isEmpty() && !name.equals(user.username)) return error(403, "只能修改当前登录用户的密码");
                if (!user.hash.equals(str(body, "old_password"))) return error(1004, "原密码错误");
                if (newHash.isEmpty()) return error(1003, "新密码不能为空");
                user.hash = newHash;
                return ok(null);
            }
            case "favorite/list":
                return ok(new ArrayList<>(user.favorites));
            case "favorite/add": {
                String songId = str(body, "song_id");
                if (songId.isEmpty()) return error(1003, "缺少 song_id");
                Map<String, Object> row = findFavorite(user, songId);
                Object duration = body.get("duration");
                Map<String, Object> fields = obj("song_id", songId, "song_name", str(body, "song_name"), "artist", str(body, "artist"),
                        "album", str(body, "album"), "duration", duration instanceof Number ? ((Number) duration).intValue() : 0,
                        "pic_id", str(body, "pic_id"), "source", str(body, "source"));
                if (row == null) {
                    row = obj("id", nextFavoriteId++);
                    user.favorites.add(row);
                }
                row.putAll(fields);
                return ok(obj("id", row.get("id")));
            }
            case "favorite/remove": {
                Map<String, Object> row = findFavorite(user, str(body, "song_id"));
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
                int current;
                try {
                    current = Integer.parseInt(q.getOrDefault("version_code", "").trim());
                } catch (NumberFormatException e) {
                    return error(1003, "version_code 无效");
                }
                boolean newer = latestCode > current;
                return ok(obj("has_update", newer, "force_update", newer && forceUpdate, "latest_version", latestName,
                        "current_version", obj("version_code", latestCode, "version_name", latestName, "update_content", changelog,
                                "apk_url", base + "/files/app.apk", "apk_size", apk.length, "apk_sha256", apkSha256)));
            }
            case "stat/startup":
                if (body.isEmpty()) return error(1003, "上报数据为空");
                startupReports.add(body);
                return ok(null);
            default:
                return error(404, "未知接口: " + route);
        }
    }

    private Map<String, Object> session(User user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        tokens.put(token, user);
        return ok(obj("token", token, "user", obj("id", user.id, "username", user.username, "nickname", user.username)));
    }

    private static Map<String, Object> findFavorite(User user, String songId) {
        for (Map<String, Object> row : user.favorites) {
            if (row.get("song_id").equals(songId)) return row;
        }
        return null;
    }

    // ---- music API ----

    @SuppressWarnings("unchecked")
    private Object music(Map<String, String> q, String base) {
        String source = q.getOrDefault("source", "netease");
        String id = q.getOrDefault("id", "");
        switch (q.getOrDefault("types", "")) {
            case "search": {
                String name = q.getOrDefault("name", "").toLowerCase(Locale.ROOT);
                int count = intParam(q, "count", 20);
                int page = Math.max(1, intParam(q, "pages", 1));
                List<Object> hits = new ArrayList<>();
                for (Map<String, Object> song : catalogue) {
                    String text = (song.get("name") + "\n" + String.join("\n", (List<String>) song.get("artist"))).toLowerCase(Locale.ROOT);
                    if (song.get("source").equals(source) && text.contains(name)) hits.add(song);
                }
                int from = Math.min(hits.size(), (page - 1) * count);
                return new ArrayList<>(hits.subList(from, Math.min(hits.size(), from + Math.max(0, count))));
            }
            case "url": {
                byte[] bytes = "netease".equals(source) ? audio.get(id) : null;
                if (bytes == null) return obj("url", "");
                return obj("url", base + "/files/song/" + URLEncoder.encode(id, StandardCharsets.UTF_8) + ".mp3",
                        "br", intParam(q, "br", 320), "size", bytes.length);
            }
            case "pic":
                return obj("url", id.isEmpty() ? "" : base + "/files/cover/" + URLEncoder.encode(id, StandardCharsets.UTF_8) + ".png");
            default:
                return error(404, "未知类型: " + q.getOrDefault("types", ""));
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

    private static int intParam(Map<String, String> q, String key, int fallback) {
        try {
            return Integer.parseInt(q.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String str(Map<String, Object> body, String key) {
        Object value = body.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> map = obj("code", 0, "message", "ok");
        if (data != null) map.put("data", data);
        return map;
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

    static String toJson(Object value) {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object value) {
        if (value instanceof String) {
            sb.append('"');
            for (char c : ((String) value).toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c == '\n') sb.append("\\n");
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        } else if (value instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                sb.append(sep);
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (value instanceof List) {
            sb.append('[');
            String sep = "";
            for (Object item : (List<?>) value) {
                sb.append(sep);
                write(sb, item);
                sep = ",";
            }
            sb.append(']');
        } else {
            sb.append(value); // numbers, booleans, null
        }
    }

    /** Reads one JSON value: objects as LinkedHashMap, arrays as ArrayList, whole numbers as Long. Throws on bad input. */
    private static final class JsonReader {
        private final String s;
        private int i;

        JsonReader(String s) {
            this.s = s;
        }

        Object parse() {
            Object value = value();
            skip();
            if (i != s.length()) throw new IllegalArgumentException("trailing data at " + i);
            return value;
        }

        private Object value() {
            skip();
            if (i >= s.length()) throw new IllegalArgumentException("unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> map = new LinkedHashMap<>();
                if (eat('}')) return map;
                do {
                    skip();
                    String key = string();
                    expect(':');
                    map.put(key, value());
                } while (eat(','));
                expect('}');
                return map;
            }
            if (c == '[') {
                i++;
                List<Object> list = new ArrayList<>();
                if (eat(']')) return list;
                do list.add(value()); while (eat(','));
                expect(']');
                return list;
            }
            if (c == '"') return string();
            for (String word : new String[] {"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String number = s.substring(start, i);
            return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') return sb.toString();
                if (c != '\\') {
                    sb.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'n': sb.append('\n'); break;
                    case 'r': sb.append('\r'); break;
                    case 't': sb.append('\t'); break;
                    case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    case '"': case '\\': case '/': sb.append(e); break;
                    default: throw new IllegalArgumentException("bad escape \\" + e);
                }
            }
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private boolean eat(char c) {
            skip();
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!eat(c)) throw new IllegalArgumentException("expected '" + c + "' at " + i);
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("backend:   http://127.0.0.1:" + server.getPort() + "/api/index.php");
        System.out.println("music API: http://127.0.0.1:" + server.getPort() + "/music/api.php");
    }
}
