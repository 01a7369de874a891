package server;

/*
 * Stand-in of the app's back-end servers (login SOAP service, the edu APIs, the showcase service, the
 * video stream host, the pages and images), for development and tests. It is no part of the app.
 *
 * The app names its servers by host; runs and tests set http.proxyHost=127.0.0.1 and
 * http.proxyPort=<port of this server>, so every request reaches this one server with its full URL.
 * It routes on the path only and computes each reply from the request and the data file (data.txt
 * beside this file; its head describes the format). Favourites, history, feedback, devices, play
 * and visit counts are kept in memory.
 *
 * Run:   java stubs/server/EduServer.java <port> [datafile]
 * Tests: HttpServer s = server.EduServer.start(0, dataFile); int port = s.getAddress().getPort(); ... s.stop(0);
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.*;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class EduServer {

    /** The columns of each kind of data line (after the kind); ":i" int, ":l" date or long, else text. */
    static final String[] KINDS = {
        "user name password level:i role",
        "menu spi_id:i spi_page:i spi_attach:i spi_order:i hasChildren:i grande_code:i created:l channelId spi_text",
        "article articleId:i channelId createTime:l titleImg titleShort title description",
        "hmyfaq code:i type created:l title reply",
        "hmyshare code:i type created:l title reply",
        "video videoId channelId created:l state:i timeLen:i playCount:i grande_code:i outId picUrl lecture title description",
        "searchkey id:i isDisable:i created:l content",
        "ad type:i isDisabled:i createTime:l photoUrl linkUrl title",
        "show imgid sort:i updated:l visit:l url listImg listTitle description",
        "hot hotid:i imgid area imgname title",
        "img name width:i height:i color",
        "version versionName forced:i file message content",
        "about html",
        "text key text",
    };

    /** The text ShowDataUpdater signs before the time stamp. */
    static final String SIGN_PREFIX = "SIGN_PREFIX_PLACEHOLDER";
    static final String JSON = "application/json; charset=utf-8", HTML = "text/html; charset=utf-8";
    static final ZoneOffset CHINA = ZoneOffset.ofHours(8);

    record Reply(int status, String type, byte[] body) {}

    final Map<String, List<Map<String, Object>>> data = new HashMap<>();
    final List<Map<String, Object>> favorites = new ArrayList<>(), histories = new ArrayList<>(),
            feedbacks = new ArrayList<>();
    final Map<String, Map<String, String>> devices = new HashMap<>();
    int nextId = 1;

    public static void main(String[] args) throws IOException {
        Path file = args.length > 1 ? Path.of(args[1]) : Path.of("stubs/server/data.txt");
        if (args.length < 2 && !Files.exists(file) && System.getProperty("jdk.launcher.sourcefile") != null) {
            file = Path.of(System.getProperty("jdk.launcher.sourcefile")).resolveSibling("data.txt");
        }
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765, file);
        System.out.println("EduServer listening on port " + server.getAddress().getPort() + ", data " + file);
    }

    /** Starts the stand-in on port (0 = any free port) with the given data file. */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        EduServer edu = new EduServer(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", edu::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "EduServer");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    EduServer(Path dataFile) throws IOException {
        Map<String, String[]> kinds = new HashMap<>();
        for (String k : KINDS) {
            String[] cols = k.split(" ");
            kinds.put(cols[0], Arrays.copyOfRange(cols, 1, cols.length));
        }
        List<String> lines = Files.readAllLines(dataFile, StandardCharsets.UTF_8);
        for (int n = 0; n < lines.size(); n++) {
            String line = lines.get(n);
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t", -1);
            String[] cols = kinds.get(f[0]);
            if (cols == null || f.length != cols.length + 1) {
                throw new IllegalArgumentException(dataFile + ":" + (n + 1) + ": unknown kind or wrong number of fields");
            }
            Map<String, Object> r = new LinkedHashMap<>();
            for (int i = 0; i < cols.length; i++) {
                String[] c = cols[i].split(":");
                r.put(c[0], c.length == 1 ? f[i + 1] : c[1].equals("i") ? (Object) Integer.valueOf(f[i + 1]) : date(f[i + 1]));
            }
            data.computeIfAbsent(f[0], k -> new ArrayList<>()).add(r);
        }
        // The fields of the app's beans that the data need not repeat.
        for (Map<String, Object> r : rows("menu")) r.put("extra", "");
        for (Map<String, Object> r : rows("article")) {
            r.put("isDisable", 0);
            r.put("updateDate", r.get("createTime"));
            r.put("visitToday", 0);
            r.put("visitTotal", 0);
            r.put("content", r.get("description"));
        }
        for (String kind : List.of("hmyfaq", "hmyshare")) {
            for (Map<String, Object> r : rows(kind)) {
                r.put("note", "");
                r.put("reName", t("replier"));
                r.put("replydate", r.get("created"));
                r.put("status", 1);
                r.put("stickTime", 0L);
                r.put("userNo", "");
            }
        }
        for (Map<String, Object> r : rows("video")) {
            r.put("playCode", "");
            r.put("size", 0);
            r.put("visit_today", 0);
        }
        for (Map<String, Object> r : rows("searchkey")) r.put("updateTime", r.get("created"));
        for (Map<String, Object> r : rows("show")) {
            Map<String, Object> img = find("img", "name", r.get("url"));
            r.put("width", img == null ? 0 : img.get("width"));
            r.put("height", img == null ? 0 : img.get("height"));
        }
        for (Map<String, Object> r : rows("hot")) {
            Map<String, Object> img = find("img", "name", r.get("imgname"));
            r.put("width", img == null ? 0 : img.get("width"));
            r.put("height", img == null ? 0 : img.get("height"));
            r.put("url", "http://onlineimg.school.example/img/app/panorama/" + r.get("imgid") + "/" + r.get("imgname"));
        }
    }

    void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> p = new HashMap<>();
            String q = ex.getRequestURI().getRawQuery();
            for (String pair : ((q == null ? "" : q) + "&" + (body.startsWith("<") ? "" : body)).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            synchronized (this) {
                reply = route(ex.getRequestURI().getPath(), p, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    Reply route(String path, Map<String, String> p, String body) throws Exception {
        String[] seg = path.substring(1).split("/");
        switch (path) {
            case "/onlineEducation.asmx": return soapLogin(body);
            case "/login": {
                Map<String, Object> u = user("staff", p.get("bh"));
                int status = status(u, p.get("pwd"));
                return json(obj("status", status, "jibie", status == 0 ? u.get("level") : 0));
            }
            case "/spinner/update": {
                long created = lng(p.get("created"));
                List<Map<String, Object>> menus = rows("menu");
                boolean newer = menus.stream().anyMatch(m -> lng(m.get("created")) > created);
                return json(bean(newer ? 0 : 1, newer ? t("ok") : t("noUpdate"), menus.size(), newer ? menus : List.of()));
            }
            case "/article/update": case "/article/query": case "/hmyfaq/update": case "/hmyfaq/query":
            case "/hmyshare/update": case "/hmyshare/query": case "/video/update": case "/video/query":
                return list(seg[0], seg[1], p);
            case "/advertising/update": {
                long created = lng(p.get("created"));
                List<Map<String, Object>> ads = new ArrayList<>();
                for (Map<String, Object> a : rows("ad")) if (a.get("type").toString().equals(p.get("type"))) ads.add(a);
                // The app replaces all its stored ads on code 0, so code 0 carries every ad of the type.
                boolean newer = ads.stream().anyMatch(a -> lng(a.get("createTime")) > created);
                return json(bean(newer ? 0 : 2, newer ? t("ok") : t("noUpdate"), ads.size(), newer ? ads : List.of()));
            }
            case "/article/articleDes": return page(find("article", "articleId", num(p.get("articleId"), -1)), "createTime", "content");
            case "/hmyfaq/hmyFaqDes": return page(find("hmyfaq", "code", num(p.get("code"), -1)), "created", "reply");
            case "/hmyshare/hmyShareDes": return page(find("hmyshare", "code", num(p.get("code"), -1)), "created", "reply");
            case "/article/aboutUs": return rows("about").isEmpty() ? notFound() : html((String) rows("about").get(0).get("html"));
            case "/searchkey/update": {
                long created = lng(p.get("created"));
                List<Map<String, Object>> keys = new ArrayList<>();
                for (Map<String, Object> k : rows("searchkey")) if (lng(k.get("created")) > created) keys.add(k);
                return json(bean(keys.isEmpty() ? 1 : 0, keys.isEmpty() ? t("noUpdate") : t("ok"), rows("searchkey").size(), keys));
            }
            case "/video/search": return search(p.getOrDefault("keyString", ""), num(p.get("startIndex"), 1));
            case "/video/videoDes": {
                Map<String, Object> v = find("video", "videoId", p.get("videoId"));
                return json(bean(v == null ? 1 : 0, v == null ? t("noVideo") : t("ok"), v == null ? 0 : 1, v == null ? List.of() : List.of(v)));
            }
            case "/video/playCount": {
                Map<String, Object> v = find("video", "videoId", p.get("videoId"));
                if (v == null) return json(obj("code", 1, "message", t("noVideo")));
                v.put("playCount", (Integer) v.get("playCount") + 1);
                return json(obj("code", 0, "message", t("ok"), "result", v.get("playCount").toString()));
            }
            case "/videoFavorite/addOrUpdate": {
                Map<String, Object> v = find("video", "videoId", p.get("video"));
                if (v == null) return json(obj("code", 1, "message", t("noVideo")));
                Map<String, Object> f = mine(favorites, p.get("userNo"), p.get("video"));
                f.put("title", p.getOrDefault("title", (String) v.get("title")));
                f.put("created", p.containsKey("created") ? lng(p.get("created")) : System.currentTimeMillis());
                return json(obj("code", 0, "message", t("favorited")));
            }
            case "/videoFavorite/query": return json(listOf(favorites, p.get("userNo"), "created"));
            case "/videoFavorite/delete": {
                boolean removed = favorites.removeIf(f -> f.get("id").equals(num(p.get("id"), -1)));
                return json(obj("code", removed ? 0 : 1, "message", removed ? t("deleted") : t("noFavorite")));
            }
            case "/videoHistory/addOrUpdate": {
                Map<String, Object> v = find("video", "videoId", p.get("video"));
                if (v == null) return json(obj("code", 1, "message", t("noVideo")));
                Map<String, Object> h = mine(histories, p.get("userNo"), p.get("video"));
                h.put("type", 1);
                h.put("lookDate", p.containsKey("lookDate") ? lng(p.get("lookDate")) : System.currentTimeMillis());
                h.put("remark", "");
                h.put("title", v.get("title"));
                return json(obj("code", 0, "message", t("ok")));
            }
            case "/videoHistory/query": return json(listOf(histories, p.get("userNo"), "lookDate"));
            case "/feedback/add": {
                String content = p.getOrDefault("content", "").trim();
                if (content.isEmpty()) return json(obj("code", 1, "message", t("emptyFeedback")));
                feedbacks.add(obj("userNo", p.getOrDefault("userNo", ""), "content", content, "created", System.currentTimeMillis()));
                return json(obj("code", 0, "message", t("thanks")));
            }
            case "/userinfo/addOrUpdate": {
                devices.put(p.getOrDefault("userNo", ""), p);
                Map<String, Object> v = rows("version").get(0);
                String url = "http://api.example/download/" + v.get("file");
                if (compareVersions(p.getOrDefault("versionCode", ""), (String) v.get("versionName")) >= 0) {
                    return json(obj("code", 7, "message", t("latest"), "result", url));
                }
                return json(obj("code", v.get("forced").equals(1) ? 6 : 5, "message", v.get("message"), "result", url));
            }
            case "/ycl_appAction_to_appPanorama": {
                String key = md5(SIGN_PREFIX + p.getOrDefault("time", "")).toUpperCase(Locale.ROOT);
                if (!key.equals(p.get("key"))) return json(obj("code", 2, "message", t("badKey")));
                long created = lng(p.get("createdTime"));
                List<Map<String, Object>> shows = new ArrayList<>(rows("show"));
                shows.sort(Comparator.comparing(s -> (Integer) s.get("sort")));
                if (shows.stream().noneMatch(s -> lng(s.get("updated")) > created)) {
                    return json(bean(0, t("noUpdate"), shows.size(), List.of()));
                }
                List<Map<String, Object>> items = new ArrayList<>();
                for (Map<String, Object> s : shows) {
                    Map<String, Object> item = new LinkedHashMap<>(s);
                    item.put("imgHot", hots(s.get("imgid")));
                    items.add(item);
                }
                return json(bean(1, t("ok"), items.size(), items));
            }
            case "/ycl_appAction_updateVisit": {
                Map<String, Object> s = find("show", "imgid", p.get("imgid"));
                if (s == null) return json(obj("code", 1, "message", t("noImage")));
                s.put("visit", lng(s.get("visit")) + 1);
                return json(obj("code", 0, "message", t("ok"), "result", s.get("visit").toString()));
            }
            case "/app/to_hotlist.jsp": return hotList(find("show", "imgid", p.get("imgid")));
            default:
        }
        if (path.startsWith("/img/")) return image(seg[seg.length - 1]);
        if (path.startsWith("/phpvms/player/getM3U8/vid/")) return playlist(find("video", "outId", seg[seg.length - 1]));
        // Every segment of a known video gets these same bytes whatever its index, so playback
        // carries no picture or sound, unlike a real stream host.
        if (path.startsWith("/phpvms/player/ts/") && find("video", "outId", seg[seg.length - 2]) != null) {
            byte[] ts = new byte[188];
            Arrays.fill(ts, (byte) 0xFF);
            ts[0] = 0x47; ts[1] = 0x1F; ts[3] = 0x10; // one MPEG-TS null packet
            return new Reply(200, "video/mp2t", ts);
        }
        // The download body is the version row's content text sent under the package MIME type, so
        // it is not an installable package as a real download would be.
        if (path.startsWith("/download/") && !rows("version").isEmpty() && rows("version").get(0).get("file").equals(seg[seg.length - 1])) {
            return new Reply(200, "application/vnd.android.package-archive",
                    rows("version").get(0).get("content").toString().getBytes(StandardCharsets.UTF_8));
        }
        return notFound();
    }

    /** GetMemberJB(bh, pwd): a SOAP 1.1 envelope holding &lt;r&gt;&lt;status&gt;&lt;jibie&gt; as one string. */
    Reply soapLogin(String body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document d = f.newDocumentBuilder().parse(new InputSource(new StringReader(body)));
        Node bh = d.getElementsByTagNameNS("*", "bh").item(0), pwd = d.getElementsByTagNameNS("*", "pwd").item(0);
        Map<String, Object> u = user("member", bh == null ? "" : bh.getTextContent());
        int status = status(u, pwd == null ? "" : pwd.getTextContent());
        String result = "<r><status>" + status + "</status><jibie>" + (status == 0 ? u.get("level") : 0) + "</jibie></r>";
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><GetMemberJBResponse xmlns=\"http://tempuri.org/\"><GetMemberJBResult>" + esc(result)
                + "</GetMemberJBResult></GetMemberJBResponse></soap:Body></soap:Envelope>";
        return new Reply(200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    Map<String, Object> user(String role, String name) {
        for (Map<String, Object> u : rows("user")) if (u.get("role").equals(role) && u.get("name").equals(name)) return u;
        return null;
    }

    /** 0 = ok, 1 = unknown user, 2 = wrong password. */
    static int status(Map<String, Object> u, String pwd) {
        return u == null ? 1 : u.get("password").equals(pwd) ? 0 : 2;
    }

    /** {kind}/update: the rows newer than created (code 0) or "no update" (code 2); {kind}/query: rows startIndex..lastIndex. */
    Reply list(String kind, String op, Map<String, String> p) {
        String dateKey = kind.equals("article") ? "createTime" : "created";
        Set<String> channels = new HashSet<>();
        for (String c : p.getOrDefault("channelId", "").split(",")) channels.add(c.replace("'", "").trim());
        String type = p.getOrDefault("type", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : rows(kind)) {
            boolean match = kind.startsWith("hmy") ? type.isEmpty() || type.equals(r.get("type")) : channels.contains(r.get("channelId"));
            if (match && !Integer.valueOf(0).equals(r.get("state"))) rows.add(r);
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> lng(r.get(dateKey))).reversed());
        int total = rows.size(), pageCount = num(p.get("pageCount"), 10);
        if (op.equals("query")) {
            int from = Math.max(1, num(p.get("startIndex"), 1)), to = Math.min(total, num(p.get("lastIndex"), from + pageCount - 1));
            return json(bean(0, t("ok"), total, from > to ? List.of() : rows.subList(from - 1, to)));
        }
        long created = lng(p.get("created"));
        List<Map<String, Object>> newer = new ArrayList<>();
        for (Map<String, Object> r : rows) if (lng(r.get(dateKey)) > created && newer.size() < pageCount) newer.add(r);
        return json(bean(newer.isEmpty() ? 2 : 0, newer.isEmpty() ? t("noUpdate") : t("ok"), total, newer));
    }

    /** Videos whose title or description holds the keyword, 10 a page; none: code 2 with the most played. */
    Reply search(String keyword, int startIndex) {
        List<Map<String, Object>> found = new ArrayList<>(), videos = new ArrayList<>();
        for (Map<String, Object> v : rows("video")) {
            if (v.get("state").equals(0)) continue;
            videos.add(v);
            if ((v.get("title") + " " + v.get("description")).toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) found.add(v);
        }
        if (found.isEmpty()) {
            videos.sort(Comparator.comparing((Map<String, Object> v) -> (Integer) v.get("playCount")).reversed());
            List<Map<String, Object>> top = videos.subList(0, Math.min(10, videos.size()));
            return json(bean(2, t("recommend"), top.size(), top));
        }
        found.sort(Comparator.comparing((Map<String, Object> v) -> lng(v.get("created"))).reversed());
        int from = Math.min(Math.max(startIndex, 1) - 1, found.size());
        return json(bean(0, t("ok"), found.size(), found.subList(from, Math.min(from + 10, found.size()))));
    }

    /** The user's entry for a video in favourites or history, added with a new id when missing. */
    Map<String, Object> mine(List<Map<String, Object>> list, String userNo, String video) {
        String user = userNo == null ? "" : userNo;
        for (Map<String, Object> m : list) if (m.get("userNo").equals(user) && m.get("video").equals(video)) return m;
        Map<String, Object> m = obj("id", nextId++, "userNo", user, "video", video);
        list.add(m);
        return m;
    }

    Map<String, Object> listOf(List<Map<String, Object>> list, String userNo, String dateKey) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> m : list) if (m.get("userNo").equals(userNo == null ? "" : userNo)) result.add(m);
        result.sort(Comparator.comparing((Map<String, Object> m) -> lng(m.get(dateKey))).reversed());
        return bean(0, t("ok"), result.size(), result);
    }

    List<Map<String, Object>> hots(Object imgid) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> h : rows("hot")) if (h.get("imgid").equals(imgid)) result.add(h);
        return result;
    }

    Reply page(Map<String, Object> r, String dateKey, String textKey) {
        if (r == null) return notFound();
        String day = Instant.ofEpochMilli(lng(r.get(dateKey))).atOffset(CHINA).toLocalDate().toString();
        return html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc((String) r.get("title")) + "</title></head><body><h3>" + esc((String) r.get("title")) + "</h3><p>" + day
                + "</p><p>" + esc((String) r.get(textKey)) + "</p></body></html>");
    }

    Reply hotList(Map<String, Object> s) {
        if (s == null) return notFound();
        String id = (String) s.get("imgid");
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(esc((String) s.get("listTitle"))).append("</title></head><body><a href=\"javascript:yofotoshow.showDetail('").append(id)
                .append("')\"><img src=\"http://img.example/img/app/panorama/").append(id).append('/').append(s.get("listImg"))
                .append("\" style=\"width:100%\"><h3>").append(esc((String) s.get("listTitle")))
                .append("</h3></a><p>").append(esc((String) s.get("description"))).append("</p><ul>");
        for (Map<String, Object> h : hots(id)) sb.append("<li>").append(esc((String) h.get("title"))).append("</li>");
        return html(sb.append("</ul><p><a href=\"javascript:yofotoshow.showDetail('").append(id).append("')\">").append(t("viewPanorama")).append("</a></p></body></html>").toString());
    }

    Reply playlist(Map<String, Object> v) {
        if (v == null) return notFound();
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
        int len = (Integer) v.get("timeLen");
        for (int i = 0; i * 10 < len; i++) {
            sb.append("#EXTINF:").append(Math.min(10, len - i * 10)).append(".0,\n/phpvms/player/ts/").append(v.get("outId")).append('/').append(i).append(".ts\n");
        }
        return new Reply(200, "application/vnd.apple.mpegurl", sb.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A solid-colour PNG of the size and colour the data gives for that file name. */
    Reply image(String name) throws IOException {
        Map<String, Object> img = find("img", "name", name);
        if (img == null) return notFound();
        int w = (Integer) img.get("width"), h = (Integer) img.get("height");
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, Integer.parseInt((String) img.get("color"), 16));
        BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        bi.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(bi, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    /** A text of the replies, from the data's text lines (the data file is UTF-8 whatever the platform's charset). */
    String t(String key) {
        Map<String, Object> r = find("text", "key", key);
        return r == null ? key : (String) r.get("text");
    }

    List<Map<String, Object>> rows(String kind) {
        return data.getOrDefault(kind, List.of());
    }

    Map<String, Object> find(String kind, String key, Object value) {
        for (Map<String, Object> r : rows(kind)) if (r.get(key).equals(value)) return r;
        return null;
    }

    static Map<String, Object> bean(int code, String message, int totalCount, List<?> result) {
        return obj("code", code, "message", message, "totalCount", totalCount, "result", result);
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Reply json(Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o);
        return new Reply(200, JSON, sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void write(StringBuilder sb, Object o) {
        if (o == null || o instanceof Number) {
            sb.append(o);
        } else if (o instanceof Map<?, ?> m) {
            String sep = "{";
            for (Map.Entry<?, ?> e : m.entrySet()) {
                sb.append(sep);
                write(sb, e.getKey());
                sb.append(':');
                write(sb, e.getValue());
                sep = ",";
            }
            sb.append(m.isEmpty() ? "{}" : "}");
        } else if (o instanceof Collection<?> c) {
            String sep = "[";
            for (Object e : c) {
                sb.append(sep);
                write(sb, e);
                sep = ",";
            }
            sb.append(c.isEmpty() ? "[]" : "]");
        } else {
            sb.append('"');
            for (char ch : o.toString().toCharArray()) {
                if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
                else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
                else sb.append(ch);
            }
            sb.append('"');
        }
    }

    static Reply html(String s) {
        return new Reply(200, HTML, s.getBytes(StandardCharsets.UTF_8));
    }

    static Reply notFound() {
        return new Reply(404, HTML, "<html><body>404 Not Found</body></html>".getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String md5(String s) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    /** A date of the data: "yyyy-MM-dd[ HH:mm]" in China time, or epoch milliseconds. */
    static long date(String s) {
        if (!s.contains("-")) return Long.parseLong(s);
        return LocalDateTime.parse(s.length() == 10 ? s + "T00:00" : s.replace(' ', 'T')).toInstant(CHINA).toEpochMilli();
    }

    static long lng(Object o) {
        try {
            return Long.parseLong(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** Compares dotted version names number by number ("1.10" &gt; "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(i < x.length ? lng(x[i].replaceAll("\\D", "")) : 0, i < y.length ? lng(y[i].replaceAll("\\D", "")) : 0);
            if (c != 0) return c;
        }
        return 0;
    }
}
