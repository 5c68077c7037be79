// Part of the replacement server for the app's backend, which cannot be had: a stand-in for the real
// server that keeps its own state (the README describes it).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/** HTTP plumbing: parses GET and form POST params, dispatches to the area handlers, serves images and pages. */
public class StubServer implements HttpHandler {

    /** Token checking: off unless switched on. */
    public static boolean checkToken = false;
    public static String tokenSalt = "YOUR_TOKEN_SALT";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Db db;
    private final CatalogApi catalog;
    private final OrderApi orders;
    private final MemberApi members;
    private byte[] png;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        db = new Db("http://127.0.0.1:" + http.getAddress().getPort());
        catalog = new CatalogApi(db);
        orders = new OrderApi(db);
        members = new MemberApi(db);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", this);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return db.base;
    }

    public Db db() {
        return db;
    }

    /** Operator actions on orders (mark paid, ship, refund decisions). */
    public OrderApi orders() {
        return orders;
    }

    /** Operator actions on withdraws and coupons. */
    public MemberApi members() {
        return members;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Replacement server running at " + s.url());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            int at = path.lastIndexOf('@');
            if (at > 0 && path.substring(at).matches("@\\d+w")) {
                path = path.substring(0, at);
            }
            if (path.matches(".*\\.(jpg|jpeg|png|gif)$") || path.startsWith("/img/")) {
                byte[] img = db.files.get(path);
                send(ex, img != null ? "image/jpeg" : "image/png", img != null ? img : placeholder());
                return;
            }
            Map<String, String> p = new HashMap<String, String>();
            parse(ex.getRequestURI().getRawQuery(), p);
            if ("POST".equals(ex.getRequestMethod())) {
                parse(new String(readAll(ex.getRequestBody()), "UTF-8"), p);
            }
            if (path.endsWith(".html") || path.equals("/Home/Public/content") || path.equals("/Home/Public/promise")) {
                String html;
                synchronized (db) {
                    html = catalog.page(path, p);
                }
                send(ex, "text/html; charset=utf-8", html.getBytes("UTF-8"));
                return;
            }
            JSONObject reply;
            synchronized (db) {
                reply = dispatch(path, p);
            }
            send(ex, "application/json; charset=utf-8",
                    JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes("UTF-8"));
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, "application/json; charset=utf-8", "{\"sts\":0,\"msg\":\"服务器错误\"}".getBytes("UTF-8"));
        }
    }

    JSONObject dispatch(String path, Map<String, String> p) {
        Req r = new Req(db, p);
        try {
            if (checkToken && !tokenOk(r.p("token"))) {
                return Req.fail("非法请求");
            }
            db.settle();
            JSONObject reply = catalog.handle(path, r);
            if (reply == null) {
                reply = orders.handle(path, r);
            }
            if (reply == null) {
                reply = members.handle(path, r);
            }
            return reply != null ? reply : Req.fail("接口不存在");
        } catch (Req.Fail f) {
            return f.reply;
        }
    }

    static boolean tokenOk(String token) {
        long t = System.currentTimeMillis() / 100000;
        for (long w = t - 1; w <= t + 1; w++) {
            String ms = String.valueOf(w * 100000);
            String[] parts = {ms.substring(0, 6), ms.substring(6, 8), tokenSalt};
            Arrays.sort(parts);
            if (md5(parts[0] + parts[1] + parts[2]).equalsIgnoreCase(token)) {
                return true;
            }
        }
        return false;
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (!k.isEmpty()) {
                into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private synchronized byte[] placeholder() throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0xB0, 0xBE, 0xC5));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
