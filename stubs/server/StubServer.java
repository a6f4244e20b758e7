// Stand-in server for the app's remote services (OAuth token, image processing, text-to-image,
// face anime style, video generation). JDK only, bound to 127.0.0.1, state kept in memory.
// Run: java stubs/server/StubServer.java --port 18080      (GET /health answers "ok")
// Every result is computed from the request: images are recoloured by a look chosen by the action,
// option or algoType (inpainting refills the given rectangles instead); generated pictures and
// videos come from the prompt and the uploaded images.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public class StubServer {

    static final int MAX_BODY = 25 << 20;
    static final int MAX_FILES = 200;
    static final int EXPIRES_IN = 2592000;
    static final int FPS = 10;

    static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
    static final Map<Integer, Map<String, Object>> TASKS = new ConcurrentHashMap<>();
    static final AtomicLong SEQ = new AtomicLong();
    static final Map<String, byte[]> FILES = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
            return size() > MAX_FILES;
        }
    });

    /** Looks: saturation, contrast, brightness, tint r, g, b, tint mix, posterize levels, invert. */
    static final Map<String, double[]> LOOKS = new LinkedHashMap<>();

    static {
        LOOKS.put("color_enhance", new double[]{1.5, 1.1, 0, 0, 0, 0, 0, 0, 0});
        LOOKS.put("stretch_restore", new double[]{1.0, 1.3, 5, 0, 0, 0, 0, 0, 0});
        LOOKS.put("colourize", new double[]{0, 1.0, 0, 230, 150, 60, 0.45, 0, 0});
        LOOKS.put("image_definition_enhance", new double[]{1.1, 1.5, 0, 0, 0, 0, 0, 0, 0});
        LOOKS.put("inpainting", new double[]{0.8, 0.9, 0, 0, 0, 0, 0, 0, 0});
        LOOKS.put("style_trans:cartoon", new double[]{1.3, 1.2, 0, 0, 0, 0, 0, 4, 0});
        LOOKS.put("style_trans:pencil", new double[]{0, 1.8, 30, 0, 0, 0, 0, 0, 0});
        LOOKS.put("style_trans:color_pencil", new double[]{0.6, 1.5, 35, 0, 0, 0, 0, 0, 0});
        LOOKS.put("style_trans:warm", new double[]{1.1, 1.0, 0, 255, 160, 60, 0.2, 0, 0});
        LOOKS.put("style_trans:wave", new double[]{1.2, 1.1, 0, 40, 120, 220, 0.25, 0, 0});
        LOOKS.put("style_trans:lavender", new double[]{1.0, 1.0, 0, 181, 126, 220, 0.3, 0, 0});
        LOOKS.put("style_trans:mononoke", new double[]{0.9, 1.1, 0, 60, 160, 70, 0.3, 5, 0});
        LOOKS.put("style_trans:scream", new double[]{1.5, 1.3, 0, 230, 90, 20, 0.4, 0, 0});
        LOOKS.put("style_trans:gothic", new double[]{0, 1.5, -40, 0, 0, 0, 0, 0, 0});
        LOOKS.put("anime", new double[]{1.3, 1.1, 0, 0, 0, 0, 0, 6, 0});
        LOOKS.put("3d", new double[]{1.1, 1.4, 10, 120, 140, 200, 0.15, 0, 0});
        LOOKS.put("handdrawn", new double[]{0.5, 1.2, 30, 240, 225, 190, 0.35, 0, 0});
        LOOKS.put("sketch", new double[]{0, 2.0, 40, 0, 0, 0, 0, 0, 1});
        LOOKS.put("artstyle", new double[]{1.2, 1.0, 0, 0, 0, 0, 0, 8, 0});
    }

    static final double[] GRAY = {0, 1, 0, 0, 0, 0, 0, 0, 0};
    static final List<String> ALGO_TYPES = Arrays.asList("anime", "3d", "handdrawn", "sketch", "artstyle");

    /** A ready answer: status plus JSON body, thrown to end a request early. */
    static class Reply extends Exception {
        final int status;
        final String body;

        Reply(int status, Object body) {
            super(null, null, false, false);
            this.status = status;
            this.body = json(body);
        }
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int port = 18080;
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--port")) {
                port = Integer.parseInt(args[i + 1]);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("StubServer on http://127.0.0.1:" + port + "/");
    }

    static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json;charset=utf-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, Object> query = form(ex.getRequestURI().getRawQuery());
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1") + "/";
            if (path.equals("/health")) {
                type = "text/plain";
                out = "ok".getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/files/")) {
                String name = path.substring(7);
                out = FILES.get(name);
                if (out == null) {
                    throw new Reply(404, map("code", "NotFound", "message", "no file " + name));
                }
                type = name.endsWith(".avi") ? "video/x-msvideo" : "image/png";
            } else {
                byte[] raw = ex.getRequestBody().readNBytes(MAX_BODY + 1);
                if (raw.length > MAX_BODY) {
                    throw new Reply(413, map("code", "TooLarge", "message", "body over 25 MB"));
                }
                Map<String, Object> body = fields(new String(raw, StandardCharsets.UTF_8));
                out = json(route(path, query, body, base)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Reply r) {
            status = r.status;
            out = r.body.getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = json(map("code", "InternalError", "message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static Object route(String path, Map<String, Object> query, Map<String, Object> body, String base) throws Exception {
        if (path.equals("/oauth/2.0/token")) {
            query.putAll(body);
            return token(query);
        }
        if (path.startsWith("/rest/2.0/image-process/v1/")) {
            checkToken(query);
            return imageProcess(path.substring(27), body);
        }
        if (path.equals("/rpc/2.0/ernievilg/v1/txt2img")) {
            checkToken(query);
            return txt2img(body);
        }
        if (path.equals("/rpc/2.0/ernievilg/v1/getImg")) {
            checkToken(query);
            return getImg(body, base);
        }
        if (path.equals("/aliyun/facebody/GenerateHumanAnimeStyle")) {
            return animeStyle(body, base);
        }
        if (path.equals("/aliyun/videoenhan/GenerateVideo")) {
            return generateVideo(body);
        }
        if (path.equals("/aliyun/videoenhan/GetAsyncJobResult")) {
            return jobResult(body, base);
        }
        throw new Reply(404, map("code", "NotFound", "message", "no route " + path));
    }

    // ---- endpoints ----

    static Object token(Map<String, Object> q) throws Exception {
        String id = str(q.get("client_id"));
        if (!"client_credentials".equals(q.get("grant_type")) || id.isEmpty()) {
            throw new Reply(400, map("error", "invalid_client", "error_description", "unknown client id"));
        }
        String digest = hex(sha256(id + ":" + str(q.get("client_secret")) + ":" + SEQ.incrementAndGet()));
        String token = "24." + digest.substring(0, 32) + "." + EXPIRES_IN;
        TOKENS.add(token);
        return map("access_token", token, "expires_in", EXPIRES_IN, "scope", "public brain_all_scope");
    }

    static void checkToken(Map<String, Object> query) throws Reply {
        if (!TOKENS.contains(str(query.get("access_token")))) {
            throw baidu(110, "Access token invalid or no longer valid");
        }
    }

    static Object imageProcess(String action, Map<String, Object> f) throws Exception {
        BufferedImage img = decode(f.get("image"));
        if (img == null) {
            throw baidu(216100, "invalid param: image");
        }
        BufferedImage result;
        if (action.equals("inpainting") && f.get("rectangle") instanceof List) {
            result = inpaint(img, (List<?>) f.get("rectangle"));
        } else {
            String key = action.equals("style_trans") ? action + ":" + str(f.get("option")) : action;
            result = recolor(img, LOOKS.getOrDefault(key, GRAY));
        }
        return map("log_id", SEQ.incrementAndGet(), "image", Base64.getEncoder().encodeToString(png(result)));
    }

    static Object txt2img(Map<String, Object> f) throws Exception {
        String text = str(f.get("text"));
        if (text.isEmpty()) {
            throw baidu(216100, "invalid param: text");
        }
        String[] wh = str(f.get("resolution")).split("\\D+");
        int w = wh.length == 2 ? clamp(Integer.parseInt(wh[0]), 64, 2048) : 1024;
        int h = wh.length == 2 ? clamp(Integer.parseInt(wh[1]), 64, 2048) : 1024;
        int id = (int) SEQ.incrementAndGet();
        Map<String, Object> task = map("taskId", id, "text", text, "style", str(f.get("style")), "w", w, "h", h,
                "createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), "polls", 0);
        TASKS.put(id, task);
        return map("log_id", SEQ.incrementAndGet(), "data", map("taskId", id));
    }

    static Object getImg(Map<String, Object> f, String base) throws Exception {
        Map<String, Object> task = null;
        try {
            task = TASKS.get(Integer.parseInt(str(f.get("taskId")).trim()));
        } catch (NumberFormatException ignored) {
            // falls through to the error below
        }
        if (task == null) {
            throw baidu(216100, "invalid param: taskId");
        }
        Map<String, Object> data = map("taskId", task.get("taskId"), "text", task.get("text"), "style", task.get("style"),
                "createTime", task.get("createTime"));
        synchronized (task) {
            int polls = (Integer) task.get("polls");
            task.put("polls", polls + 1);
            if (polls == 0) {
                data.putAll(map("status", 0, "waiting", "1s"));
            } else {
                List<Object> urls = new ArrayList<>();
                for (int i = 0; i < 2; i++) {
                    String name = "t" + task.get("taskId") + "-" + i + ".png";
                    if (!FILES.containsKey(name)) {
                        byte[] seed = sha256(task.get("text") + "\u0000" + task.get("style") + "\u0000" + i);
                        FILES.put(name, png(paint((Integer) task.get("w") / 4, (Integer) task.get("h") / 4, seed)));
                    }
                    urls.add(map("image", base + "files/" + name));
                }
                data.putAll(map("status", 1, "waiting", "0s", "img", ((Map<?, ?>) urls.get(0)).get("image"), "imgUrls", urls));
            }
        }
        return map("log_id", SEQ.incrementAndGet(), "data", data);
    }

    static Object animeStyle(Map<String, Object> f, String base) throws Exception {
        String algo = str(f.get("algoType"));
        if (!ALGO_TYPES.contains(algo)) {
            throw new Reply(400, map("code", "InvalidParameter", "message", "algoType " + algo));
        }
        BufferedImage img = decode(f.get("image"));
        if (img == null) {
            throw new Reply(400, map("code", "InvalidImage", "message", "image cannot be decoded"));
        }
        String name = "a" + SEQ.incrementAndGet() + ".png";
        FILES.put(name, png(recolor(img, LOOKS.get(algo))));
        return map("requestId", "req-" + SEQ.incrementAndGet(), "data", map("result", map("imageUrl", base + "files/" + name)));
    }

    static Object generateVideo(Map<String, Object> f) throws Exception {
        int w = Math.max(16, num(f.get("width"), 1920) / 4) & ~1;
        int h = Math.max(16, num(f.get("height"), 1080) / 4) & ~1;
        String effect = str(f.get("style"));
        List<BufferedImage> images = new ArrayList<>();
        int others = 0;
        for (Object o : f.get("fileList") instanceof List ? (List<?>) f.get("fileList") : List.of()) {
            Map<?, ?> file = (Map<?, ?>) o;
            BufferedImage img = "image".equals(file.get("type")) ? decode(file.get("data")) : null;
            if (img != null) {
                images.add(fit(img, w, h));
            } else {
                others++;
            }
        }
        if (images.isEmpty()) {
            // Accepted like any job; it fails while processing, as an asynchronous job does.
            String jobId = "job" + SEQ.incrementAndGet();
            FILES.put(jobId + ".failed", ("no decodable image among " + others + " files").getBytes(StandardCharsets.UTF_8));
            return map("code", 200, "data", map("taskId", jobId));
        }
        if (!"keeporder".equals(f.get("scene"))) {
            images.sort(Comparator.comparingDouble(StubServer::luminance));
        }
        int hold = effect.equals("slow") ? 2 * FPS : effect.equals("fast") ? FPS / 2 : FPS;
        boolean transitions = !List.of("basic", "slow", "fast", "normal").contains(effect);
        List<byte[]> frames = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            if (i > 0 && transitions) {
                for (int k = 1; k <= 5; k++) {
                    BufferedImage mid = blend(images.get(i - 1), images.get(i), k / 6.0);
                    frames.add(jpeg(effect.equals("mosaic") ? pixelate(mid, 2 + 6 * Math.min(k, 6 - k)) : mid));
                }
            }
            byte[] still = jpeg(images.get(i));
            for (int k = 0; k < hold; k++) {
                frames.add(still);
            }
        }
        String jobId = "job" + SEQ.incrementAndGet();
        FILES.put(jobId + ".avi", avi(frames, w, h));
        return map("code", 200, "message", images.size() + " images, " + others + " other files",
                "data", map("taskId", jobId));
    }

    static Object jobResult(Map<String, Object> f, String base) throws Reply {
        String jobId = str(f.get("jobId"));
        byte[] failure = FILES.get(jobId + ".failed");
        if (failure != null) {
            return map("code", 200, "data", map("result", map("status", "PROCESS_FAILED",
                    "errorMessage", new String(failure, StandardCharsets.UTF_8))));
        }
        if (!FILES.containsKey(jobId + ".avi")) {
            throw new Reply(404, map("code", "InvalidJob.NotFound", "message", "no job " + jobId));
        }
        String url = json(map("url", base + "files/" + jobId + ".avi"));
        return map("code", 200, "data", map("result", map("status", "PROCESS_SUCCESS", "url", url)));
    }

    static Reply baidu(int code, String message) {
        return new Reply(200, map("error_code", code, "error_msg", message, "log_id", SEQ.incrementAndGet()));
    }

    // ---- pixels ----

    static BufferedImage recolor(BufferedImage src, double[] p) {
        BufferedImage out = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                int rgb = src.getRGB(x, y);
                double[] c = {rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255};
                double gray = 0.299 * c[0] + 0.587 * c[1] + 0.114 * c[2];
                int result = 0;
                for (int k = 0; k < 3; k++) {
                    double v = gray + (c[k] - gray) * p[0];
                    v = (v - 128) * p[1] + 128 + p[2];
                    v = v * (1 - p[6]) + p[3 + k] * p[6];
                    if (p[7] > 1) {
                        v = Math.round(clamp((int) v, 0, 255) / 255.0 * (p[7] - 1)) * 255 / (p[7] - 1);
                    }
                    v = p[8] > 0 ? 255 - v : v;
                    result = result << 8 | clamp((int) Math.round(v), 0, 255);
                }
                out.setRGB(x, y, result);
            }
        }
        return out;
    }

    /** Refills each rectangle row by row between the pixels just outside it. */
    static BufferedImage inpaint(BufferedImage img, List<?> rects) {
        int w = img.getWidth(), h = img.getHeight();
        for (Object o : rects) {
            Map<?, ?> r = (Map<?, ?>) o;
            int left = clamp(num(r.get("left"), 0), 0, w), top = clamp(num(r.get("top"), 0), 0, h);
            int right = clamp(left + num(r.get("width"), 0), 0, w), bottom = clamp(top + num(r.get("height"), 0), 0, h);
            for (int y = top; y < bottom; y++) {
                int cl = left > 0 ? img.getRGB(left - 1, y) : right < w ? img.getRGB(right, y) : 0x808080;
                int cr = right < w ? img.getRGB(right, y) : cl;
                for (int x = left; x < right; x++) {
                    img.setRGB(x, y, lerp(cl, cr, (x - left + 1) / (double) (right - left + 1)));
                }
            }
        }
        return img;
    }

    /** A gradient with stripes; colours, direction and stripe count come from the seed bytes. */
    static BufferedImage paint(int w, int h, byte[] seed) {
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int a = rgb(seed, 0), b = rgb(seed, 3), stripe = rgb(seed, 6);
        int dir = (seed[9] & 255) % 3, stripes = 3 + (seed[10] & 255) % 6;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double u = (double) x / w, v = (double) y / h;
                double t = dir == 0 ? u : dir == 1 ? v : (u + v) / 2;
                double s = dir == 0 ? v : u;
                int c = lerp(a, b, t);
                out.setRGB(x, y, ((int) (s * stripes * 2)) % 2 == 0 ? lerp(c, stripe, 0.35) : c);
            }
        }
        return out;
    }

    static BufferedImage fit(BufferedImage img, int w, int h) {
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        double scale = Math.min((double) w / img.getWidth(), (double) h / img.getHeight());
        int sw = Math.max(1, (int) (img.getWidth() * scale)), sh = Math.max(1, (int) (img.getHeight() * scale));
        Graphics2D g = out.createGraphics();
        g.drawImage(img, (w - sw) / 2, (h - sh) / 2, sw, sh, null);
        g.dispose();
        return out;
    }

    static BufferedImage blend(BufferedImage a, BufferedImage b, double t) {
        BufferedImage out = new BufferedImage(a.getWidth(), a.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                out.setRGB(x, y, lerp(a.getRGB(x, y), b.getRGB(x, y), t));
            }
        }
        return out;
    }

    static BufferedImage pixelate(BufferedImage img, int block) {
        int w = img.getWidth(), h = img.getHeight();
        BufferedImage small = new BufferedImage(Math.max(1, w / block), Math.max(1, h / block), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = small.createGraphics();
        g.drawImage(img, 0, 0, small.getWidth(), small.getHeight(), null);
        g.dispose();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        g = out.createGraphics();
        g.drawImage(small, 0, 0, w, h, null);
        g.dispose();
        return out;
    }

    static double luminance(BufferedImage img) {
        double sum = 0;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int c = img.getRGB(x, y);
                sum += 0.299 * (c >> 16 & 255) + 0.587 * (c >> 8 & 255) + 0.114 * (c & 255);
            }
        }
        return sum / ((double) img.getWidth() * img.getHeight());
    }

    static int lerp(int c1, int c2, double t) {
        int result = 0;
        for (int shift = 16; shift >= 0; shift -= 8) {
            result = result << 8 | (int) Math.round((c1 >> shift & 255) * (1 - t) + (c2 >> shift & 255) * t);
        }
        return result;
    }

    static int rgb(byte[] seed, int i) {
        return (seed[i] & 255) << 16 | (seed[i + 1] & 255) << 8 | seed[i + 2] & 255;
    }

    // ---- encodings ----

    static BufferedImage decode(Object base64) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(str(base64).replace(' ', '+'));
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            if (img == null) {
                return null;
            }
            BufferedImage rgb = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = rgb.createGraphics();
            g.drawImage(img, 0, 0, null);
            g.dispose();
            return rgb;
        } catch (IllegalArgumentException | IOException e) {
            return null;
        }
    }

    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static byte[] jpeg(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** A Motion-JPEG AVI: RIFF header list, one video stream, the frames, and an idx1 index. */
    static byte[] avi(List<byte[]> frames, int w, int h) throws IOException {
        ByteArrayOutputStream movi = new ByteArrayOutputStream(), index = new ByteArrayOutputStream();
        int max = 0, n = frames.size();
        for (byte[] frame : frames) {
            index.write(ints("00dc", 0x10, 4 + movi.size(), frame.length));
            movi.write(chunk("00dc", frame));
            max = Math.max(max, frame.length);
        }
        byte[] avih = ints(1000000 / FPS, max * FPS, 0, 0x10, n, 0, 1, max, w, h, 0, 0, 0, 0);
        byte[] strh = ints("vids", "MJPG", 0, 0, 0, 1, FPS, 0, n, max, -1, 0, 0, w | h << 16);
        byte[] strf = ints(40, w, h, 1 | 24 << 16, "MJPG", w * h * 3, 0, 0, 0, 0);
        byte[] hdrl = list("hdrl", chunk("avih", avih), list("strl", chunk("strh", strh), chunk("strf", strf)));
        return chunk("RIFF", concat(ints("AVI "), hdrl, list("movi", movi.toByteArray()), chunk("idx1", index.toByteArray())));
    }

    static byte[] chunk(String id, byte[] data) throws IOException {
        return concat(ints(id, data.length), data, new byte[data.length % 2]);
    }

    static byte[] list(String kind, byte[]... parts) throws IOException {
        return chunk("LIST", concat(ints(kind), concat(parts)));
    }

    static byte[] concat(byte[]... parts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part);
        }
        return out.toByteArray();
    }

    /** Little-endian 32-bit values; a String is written as its four ASCII bytes. */
    static byte[] ints(Object... values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object v : values) {
            if (v instanceof String) {
                out.writeBytes(((String) v).getBytes(StandardCharsets.US_ASCII));
            } else {
                int i = (Integer) v;
                out.writeBytes(new byte[]{(byte) i, (byte) (i >> 8), (byte) (i >> 16), (byte) (i >> 24)});
            }
        }
        return out.toByteArray();
    }

    static byte[] sha256(String text) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    // ---- small helpers: fields, JSON ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static int num(Object o, int fallback) {
        try {
            return o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(str(o).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    /** A JSON object body, or else url-encoded form fields. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> fields(String body) {
        if (body.trim().startsWith("{")) {
            return (Map<String, Object>) new Json(body.trim()).value();
        }
        return form(body);
    }

    static Map<String, Object> form(String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                m.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    static String json(Object o) {
        if (o == null) {
            return "null";
        }
        if (o instanceof Number || o instanceof Boolean) {
            return o.toString();
        }
        StringBuilder sb = new StringBuilder();
        if (o instanceof Map) {
            sb.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                sb.append(sb.length() > 1 ? "," : "").append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (o instanceof List) {
            sb.append('[');
            for (Object v : (List<?>) o) {
                sb.append(sb.length() > 1 ? "," : "").append(json(v));
            }
            return sb.append(']').toString();
        }
        sb.append('"');
        for (char c : o.toString().toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    /** A minimal JSON reader: objects, arrays, strings, numbers (Long or Double), true/false/null. */
    static class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                for (skip(); s.charAt(i) != '}'; skip()) {
                    String key = (String) value();
                    skip();
                    i++; // ':'
                    m.put(key, value());
                    skip();
                    if (s.charAt(i) == ',') {
                        i++;
                    }
                }
                i++;
                return m;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                for (skip(); s.charAt(i) != ']'; skip()) {
                    list.add(value());
                    skip();
                    if (s.charAt(i) == ',') {
                        i++;
                    }
                }
                i++;
                return list;
            }
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char ch = s.charAt(i);
                    if (ch == '\\') {
                        char e = s.charAt(++i);
                        if (e == 'u') {
                            sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                            i += 4;
                        } else {
                            sb.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
                        }
                    } else {
                        sb.append(ch);
                    }
                }
                i++;
                return sb.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String word = s.substring(start, i);
            if (word.equals("true") || word.equals("false")) {
                return Boolean.valueOf(word);
            }
            if (word.equals("null")) {
                return null;
            }
            return word.matches("-?\\d+") ? (Object) Long.valueOf(word) : (Object) Double.valueOf(word);
        }

        void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }
    }
}
