// Stand-in for the app's API server: a small working HTTP server over stubs/catalog.json with
// in-memory users, for running the app's client code against on 127.0.0.1.
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {
    static final String JSON_TYPE = "application/json;charset=UTF-8";
    static final int REFUSED = 1;       // bad or unknown input
    static final int NOT_LOGGED_IN = 2; // no known Bearer token

    private final Catalog catalog;
    private final HttpServer server;
    private final ExecutorService executor;
    private final Path avatarDir;
    private final Map<String, byte[]> pictureCache = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    // In-memory users; guarded by this.
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, String> avatarTypes = new HashMap<>(); // stored file name -> content type
    private int nextUserId = 1;
    private int nextAvatar = 1;

    private static final class User {
        int id;
        String phone;
        String password;
        String avatar = "";
        long registerDate;
    }

    // A refusal answer: code other than 0 and a message, no data.
    private static final class Refusal extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private ApiServer(int port, Path catalogFile) throws IOException {
        catalog = new Catalog(catalogFile);
        avatarDir = Files.createTempDirectory("apiserver-avatars");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "apiserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) over stubs/catalog.json of the working directory. */
    public static ApiServer start(int port) throws IOException {
        return start(port, Paths.get("stubs", "catalog.json"));
    }

    public static ApiServer start(int port, Path catalogFile) throws IOException {
        return new ApiServer(port, catalogFile);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/" */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(avatarDir)) {
            for (Path f : files) {
                Files.deleteIfExists(f);
            }
            Files.deleteIfExists(avatarDir);
        } catch (IOException ignored) {
            // Already gone, or the temp dir cleaner will get it.
        }
    }

    /** args: [port [catalog path]]; prints the URL. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ApiServer s = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.url());
    }

    // ---- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/child/")) {
                if (!method.equals("POST")) {
                    ex.getResponseHeaders().set("Allow", "POST");
                    sendText(ex, 405, "POST only");
                    return;
                }
                JSONObject answer = api(ex, path.substring("/child/".length()));
                if (answer == null) {
                    sendText(ex, 404, "no such API");
                } else {
                    send(ex, 200, JSON_TYPE, JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
                }
            } else if (method.equals("GET") || method.equals("HEAD")) {
                resource(ex, path.substring(1));
            } else {
                sendText(ex, 404, "not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendText(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void sendText(HttpExchange ex, int status, String text) throws IOException {
        send(ex, status, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    // GET of pictures named in the catalog, media files of videos and uploaded avatars.
    private void resource(HttpExchange ex, String rel) throws IOException {
        String avatar = rel.startsWith("avatar/") ? rel.substring(7) : null;
        String avatarType = avatar == null ? null : avatarType(avatar);
        if (catalog.pictures.contains(rel)) {
            send(ex, 200, "image/png", pictureCache.computeIfAbsent(rel, Placeholders::png));
        } else if (catalog.videoByFile(rel) != null) {
            send(ex, 200, "video/mp4", Placeholders.mp4());
        } else if (avatarType != null) {
            send(ex, 200, avatarType, Files.readAllBytes(avatarDir.resolve(avatar)));
        } else {
            sendText(ex, 404, "not found");
        }
    }

    private synchronized String avatarType(String name) {
        return avatarTypes.get(name);
    }

    // Absolute URL on this server for a server-relative path from the catalog.
    private String abs(String rel) {
        return rel == null || rel.isEmpty() ? "" : url() + rel;
    }

    // ---- API

    // The answer for /child/NAME, or null when there is no such API.
    private JSONObject api(HttpExchange ex, String name) throws IOException {
        byte[] body = Bodies.readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
        Map<String, String> f = lower.isEmpty() || lower.startsWith("application/x-www-form-urlencoded")
                ? Bodies.form(body) : Collections.<String, String>emptyMap();
        try {
            switch (name) {
                case "register":
                    return ok(register(f.get("phoneNum"), f.get("password")));
                case "auth":
                    return ok(auth(f.get("credenceName"), f.get("credenceCode"), f.get("credenceType")));
                case "user/info":
                    return ok(userInfo(bearer(ex)));
                case "user/updateAvatar":
                    return ok(updateAvatar(bearer(ex), lower, type, body));
                case "index":
                    return ok(index());
                case "ageSongPageList": {
                    int age = intField(f, "ageType");
                    if (catalog.ageBand(age) == null) {
                        throw new Refusal(REFUSED, "年龄段不存在");
                    }
                    return ok(page(catalog.videosWhere("ageType", age), f, true));
                }
                case "getVedioPageByCateId": {
                    int cate = intField(f, "cateId");
                    if (catalog.category(cate) == null) {
                        throw new Refusal(REFUSED, "分类不存在");
                    }
                    return ok(page(catalog.videosWhere("cateId", cate), f, true));
                }
                case "search": {
                    String keyword = f.get("keyword") == null ? "" : f.get("keyword").trim();
                    if (keyword.isEmpty()) {
                        throw new Refusal(REFUSED, "请输入搜索内容");
                    }
                    return ok(page(catalog.videosNamed(keyword), f, true));
                }
                case "bannerList": {
                    List<JSONObject> out = new ArrayList<>();
                    for (JSONObject b : catalog.banners) {
                        out.add(obj("id", b.getIntValue("id"), "name", b.getString("name"), "iconPath", abs(b.getString("iconPath"))));
                    }
                    return ok(out);
                }
                case "getCatePageByBanner": {
                    int banner = intField(f, "bannerId");
                    if (catalog.banner(banner) == null) {
                        throw new Refusal(REFUSED, "轮播图不存在");
                    }
                    return ok(page(catalog.categoriesOf(banner), f, false));
                }
                case "guessYouLike": {
                    String banner = f.get("bannerId") == null ? "" : f.get("bannerId").trim();
                    List<JSONObject> cates = catalog.categories;
                    if (!banner.isEmpty()) {
                        int id = intField(f, "bannerId");
                        if (catalog.banner(id) == null) {
                            throw new Refusal(REFUSED, "轮播图不存在");
                        }
                        cates = catalog.categoriesOf(id);
                    }
                    List<JSONObject> out = new ArrayList<>();
                    for (JSONObject c : cates) {
                        out.add(cateView(c));
                    }
                    return ok(out);
                }
                case "hotSearch": {
                    List<JSONObject> out = new ArrayList<>();
                    for (String term : catalog.hotSearch) {
                        out.add(obj("name", term));
                    }
                    return ok(out);
                }
                case "playAddress": {
                    String playPath = f.get("playPath") == null ? "" : f.get("playPath").trim();
                    if (playPath.isEmpty()) {
                        throw new Refusal(REFUSED, "播放路径不能为空");
                    }
                    if (catalog.videoByFile(playPath) == null) {
                        throw new Refusal(REFUSED, "视频不存在");
                    }
                    return ok(obj("playAddress", abs(playPath)));
                }
                default:
                    return null;
            }
        } catch (Refusal r) {
            return obj("code", r.code, "message", r.getMessage());
        }
    }

    private static JSONObject ok(Object data) {
        return obj("code", 0, "message", "成功", "data", data);
    }

    // An ordered JSON object from key, value pairs.
    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static int intField(Map<String, String> f, String name) throws Refusal {
        try {
            return Integer.parseInt(f.get(name).trim());
        } catch (RuntimeException e) {
            throw new Refusal(REFUSED, "参数错误：" + name);
        }
    }

    // PageListInfo of items (videos, or categories when videos is false) for pageSize and currentPage.
    private JSONObject page(List<JSONObject> items, Map<String, String> f, boolean videos) throws Refusal {
        int size = intField(f, "pageSize");
        int pageNo = intField(f, "currentPage");
        if (size < 1 || pageNo < 1) {
            throw new Refusal(REFUSED, "参数错误：" + (size < 1 ? "pageSize" : "currentPage"));
        }
        int total = items.size();
        List<JSONObject> slice = new ArrayList<>();
        long from = (long) (pageNo - 1) * size;
        for (long i = from; i < Math.min(total, from + size); i++) {
            JSONObject item = items.get((int) i);
            slice.add(videos ? videoView(item) : cateView(item));
        }
        int pages = (total + size - 1) / size;
        return obj("pageSize", size, "total", total, "pageNo", pageNo, "pages", pages, "dataList", slice);
    }

    private JSONObject videoView(JSONObject v) {
        JSONObject cate = catalog.category(v.getIntValue("cateId"));
        return obj("id", v.getIntValue("id"), "name", v.getString("name"),
                "iconPath", abs(v.getString("iconPath")), "logoPath", abs(v.getString("logoPath")),
                "intro", v.getString("intro"), "ageType", v.getIntValue("ageType"),
                "bannerId", cate.getIntValue("bannerId"), "cateId", v.getIntValue("cateId"),
                "rating", v.getIntValue("rating"), "shareCount", v.getIntValue("shareCount"),
                "playCount", v.getIntValue("playCount"), "downloadCount", v.getIntValue("downloadCount"),
                "filePath", v.getString("filePath"));
    }

    private JSONObject cateView(JSONObject c) {
        return obj("id", c.getIntValue("id"), "name", c.getString("name"), "iconPath", abs(c.getString("iconPath")),
                "intro", c.getString("intro"), "bannerId", c.getIntValue("bannerId"), "type", c.getString("type"));
    }

    // HomeIndexInfo: the three age tiles and the all-songs tile, counted from the catalog.
    private JSONObject index() {
        JSONObject all = catalog.allSongs;
        return obj("ageOne", ageTile(1), "ageOneToThree", ageTile(2), "ageThreeToSix", ageTile(3),
                "allSongCount", obj("songTitle", all.getString("songTitle"), "allSongCount", catalog.videos.size(),
                        "updateCount", Catalog.countNew(catalog.videos), "pictureUrl", abs(all.getString("pictureUrl"))));
    }

    private JSONObject ageTile(int band) {
        JSONObject ageBand = catalog.ageBand(band);
        List<JSONObject> songs = catalog.videosWhere("ageType", band);
        return obj("ageBand", band, "ageTitle", ageBand.getString("ageTitle"), "pictureUrl", abs(ageBand.getString("pictureUrl")),
                "songCount", songs.size(), "updateCount", Catalog.countNew(songs));
    }

    // ---- users

    // The token of "Authorization: Bearer <token>", or null.
    private static String bearer(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null) {
            return null;
        }
        header = header.trim();
        if (header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            header = header.substring(7).trim();
        }
        return header.isEmpty() ? null : header;
    }

    private synchronized User loggedIn(String token) throws Refusal {
        User u = token == null ? null : usersByToken.get(token);
        if (u == null) {
            throw new Refusal(NOT_LOGGED_IN, "请先登录");
        }
        return u;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    // UserLoginStateInfo with a new token bound to the user.
    private JSONObject newSession(User u) {
        String token = randomHex(16);
        usersByToken.put(token, u);
        return obj("token", token, "randomKey", randomHex(4));
    }

    private synchronized JSONObject register(String phone, String password) throws Refusal {
        phone = phone == null ? "" : phone.trim();
        if (phone.isEmpty() || password == null || password.isEmpty()) {
            throw new Refusal(REFUSED, "手机号和密码不能为空");
        }
        if (usersByPhone.containsKey(phone)) {
            throw new Refusal(REFUSED, "该手机号已注册");
        }
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone;
        u.password = password;
        u.registerDate = System.currentTimeMillis();
        usersByPhone.put(phone, u);
        return newSession(u);
    }

    private synchronized JSONObject auth(String phone, String password, String type) throws Refusal {
        phone = phone == null ? "" : phone.trim();
        if (phone.isEmpty() || password == null || password.isEmpty()) {
            throw new Refusal(REFUSED, "请输入手机号和密码");
        }
        if (type != null && !type.isEmpty() && !type.equals("phone")) {
            throw new Refusal(REFUSED, "不支持的登录方式");
        }
        User u = usersByPhone.get(phone);
        if (u == null) {
            throw new Refusal(REFUSED, "该手机号未注册");
        }
        if (!u.password.equals(password)) {
            throw new Refusal(REFUSED, "密码错误");
        }
        return newSession(u);
    }

    private synchronized JSONObject userInfo(String token) throws Refusal {
        User u = loggedIn(token);
        String nick = "宝宝" + (u.phone.length() > 4 ? u.phone.substring(u.phone.length() - 4) : u.phone);
        return obj("id", u.id, "phone", u.phone, "session_id", token, "avatar", u.avatar,
                "nickName", nick, "registerDate", u.registerDate);
    }

    private static final Pattern EXTENSION = Pattern.compile("\\.[A-Za-z0-9]{1,8}$");

    // Stores the "avatar" part in the temp dir and points the user's avatar at its URL here.
    private String updateAvatar(String token, String lowerType, String type, byte[] body) throws Refusal, IOException {
        User u = loggedIn(token);
        if (!lowerType.startsWith("multipart/form-data")) {
            throw new Refusal(REFUSED, "请上传头像文件");
        }
        List<Bodies.Part> parts = Bodies.multipart(body, type);
        if (parts == null) {
            throw new Refusal(REFUSED, "上传内容格式错误");
        }
        Bodies.Part avatar = null;
        for (Bodies.Part p : parts) {
            if ("avatar".equals(p.name) && avatar == null) {
                avatar = p;
            }
        }
        if (avatar == null) {
            throw new Refusal(REFUSED, "请上传头像文件");
        }
        if (avatar.data.length == 0) {
            throw new Refusal(REFUSED, "头像文件为空");
        }
        Matcher m = EXTENSION.matcher(avatar.fileName == null ? "" : avatar.fileName);
        String ext = m.find() ? m.group().toLowerCase(Locale.ROOT) : "";
        // The app sends application/octet-stream; the file name then tells the picture type.
        String contentType = avatar.contentType;
        if (contentType == null || contentType.isEmpty() || contentType.startsWith("application/octet-stream")) {
            String guess = URLConnection.guessContentTypeFromName("x" + ext);
            contentType = guess != null ? guess : contentType;
        }
        synchronized (this) {
            String name = "u" + u.id + "-" + nextAvatar++ + ext;
            Files.write(avatarDir.resolve(name), avatar.data);
            avatarTypes.put(name, contentType == null ? "application/octet-stream" : contentType);
            u.avatar = url() + "avatar/" + name;
            return u.avatar;
        }
    }
}
