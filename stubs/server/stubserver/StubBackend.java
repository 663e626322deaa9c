// Stands in for the app's backend: starts and stops the HTTP API and the MQTT broker on 127.0.0.1.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One instance runs the API (JDK HttpServer, ephemeral port) and a moquette broker, and points the
 * app at them through the system properties {@code cinema.server} and {@code cinema.mqtt}.
 * Each part of the API is a class of its own registered in {@link #PARTS}.
 */
public class StubBackend {

    /** A part of the API: registers its handlers on the router. */
    public interface Part {
        void register(Router router);
    }

    /** The API base path the app appends to cinema.server. */
    public static final String API_BASE = "/v5.0";

    private static final List<Part> PARTS = Arrays.asList(
            new ConfigApi(), new UserApi(), new HomeApi(), new MovieApi(), new SearchApi(),
            new CommentApi(), new RecordApi(), new NoticeApi(), new PayApi(),
            new UserCentre());

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Router router = new Router();
    private final State state = new State();
    private final Catalogue catalogue;
    private HttpServer http;
    private ExecutorService pool;
    private MqttBroker broker;
    private String baseUrl;
    /** While set, a video answer sends its first half, then waits for this latch before the rest,
     *  as a slow network does (a test pauses a download in between). */
    public volatile java.util.concurrent.CountDownLatch mediaHold;

    public StubBackend() {
        catalogue = new Catalogue(this);
        for (Part p : PARTS) {
            p.register(router);
        }
        Seed.load(this);
    }

    /** Starts a backend and sets the app's settings to it. */
    public static StubBackend start() throws IOException {
        StubBackend b = new StubBackend();
        b.startServers();
        return b;
    }

    /** The app keeps its HTTP client, and so the server's address, for the whole process: a later
     *  start in the same process takes the port of the first. */
    private static int port;

    private void startServers() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        port = http.getAddress().getPort();
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        broker = new MqttBroker(this);
        broker.start();
        state.broker = broker;
        System.setProperty("cinema.server", baseUrl);
        System.setProperty("cinema.mqtt", broker.url());
        log("API at " + baseUrl + API_BASE + "/, MQTT at " + broker.url());
    }

    public void stop() {
        state.broker = null;
        if (broker != null) {
            broker.stop();
        }
        if (http != null) {
            http.stop(0);
        }
        if (pool != null) {
            pool.shutdownNow();
        }
        // the settings keep pointing at this machine, so nothing the app still sends leaves it
    }

    public String baseUrl() {
        return baseUrl;
    }

    public State state() {
        return state;
    }

    public Catalogue catalogue() {
        return catalogue;
    }

    public Router router() {
        return router;
    }

    public MqttBroker broker() {
        return broker;
    }

    /** The sign-in code last sent to the phone (also printed to the log), or null. */
    public String codeFor(String phone) {
        return state.codeFor(phone);
    }

    /** For tests only: makes the user a paying member (or not). Nothing in the API does this. */
    public void setPaidForTest(int userId, boolean paid) {
        State.User u = state.user(userId);
        if (u != null) {
            u.paid = paid;
            u.paidSince = paid ? UserCentre.today() : null;
        }
    }

    /** Adds a system notice for the user and pushes it on the user's topic. */
    public void sendNotice(int userId, String title, String text) {
        NoticeApi.addNotice(state, userId, "SYSTEM", 0, text, title, text, "");
    }

    /** Stores a chat message from one user to another and pushes it on the receiver's topic. */
    public void sendChat(int fromUserId, int toUserId, String text) {
        NoticeApi.addMessage(state, fromUserId, toUserId, text, "TEXT");
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/media/")) {
                serveMedia(ex, path.substring("/media/".length()));
                return;
            }
            if (path.startsWith(API_BASE + "/") || path.equals(API_BASE)) {
                path = path.substring(API_BASE.length());
            }
            Call call = new Call(this, ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders(), body, ex.getRequestHeaders().getFirst("Content-Type"));
            Router.Handler h = router.find(call);
            Object answer;
            if (h == null) {
                log(call.method + " " + path + " -> no such endpoint");
                answer = Reply.fail("40400", "No such endpoint: " + path);
                write(ex, 404, "application/json", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
                return;
            }
            try {
                answer = h.handle(call);
            } catch (Call.Refused r) {
                answer = Reply.fail(r.code, r.getMessage());
            }
            if (answer instanceof Reply.Raw) {
                write(ex, 200, ((Reply.Raw) answer).contentType, ((Reply.Raw) answer).bytes);
            } else {
                write(ex, 200, "application/json;charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            write(ex, 500, "application/json", GSON.toJson(Reply.fail("50000", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** What /media/NAME serves when nothing was uploaded under NAME: the poster for a picture, else
     *  the sample film. */
    static byte[] media(String name) throws IOException {
        return resource("/stubserver/" + (name.endsWith(".png") ? "poster.png" : "sample.mp4"));
    }

    private void serveMedia(HttpExchange ex, String name) throws IOException {
        byte[] bytes = state.upload(name);
        if (bytes == null) {
            bytes = media(name);
        }
        String type = name.endsWith(".png") ? "image/png" : "video/mp4";
        String range = ex.getRequestHeaders().getFirst("Range");
        int status = 200;
        if (range != null && range.startsWith("bytes=")) {
            // "bytes=FROM-" or "bytes=FROM-TO" (TO inclusive, clamped to the file): the part a
            // resumed download asks for.
            String[] ends = range.substring("bytes=".length()).split("-", 2);
            int from = Integer.parseInt(ends[0].trim());
            long end = ends.length > 1 && !ends[1].trim().isEmpty() ? Long.parseLong(ends[1].trim()) : bytes.length - 1;
            int to = (int) Math.min(end, bytes.length - 1);
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                write(ex, 416, type, new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            bytes = Arrays.copyOfRange(bytes, from, to + 1);
            status = 206;
        }
        java.util.concurrent.CountDownLatch hold = mediaHold;
        if (hold == null || name.endsWith(".png")) {
            write(ex, status, type, bytes);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes, 0, bytes.length / 2);
            out.flush();
            hold.await();
            out.write(bytes, bytes.length / 2, bytes.length - bytes.length / 2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static byte[] resource(String name) throws IOException {
        try (InputStream in = StubBackend.class.getResourceAsStream(name)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void write(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static String json(Object o) {
        return GSON.toJson(o);
    }

    static JsonObject toJson(Object o) {
        JsonElement e = GSON.toJsonTree(o);
        return e.getAsJsonObject();
    }

    /** Runs a backend until the process is stopped (for trying it by hand). */
    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }
}
