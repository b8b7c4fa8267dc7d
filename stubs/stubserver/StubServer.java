// Stand-in for the servers the app calls (JDK only): the H5 version check and package download,
// and the recommended goods service. It computes its answers from the files under its data folder.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class StubServer {
    public static final int PORT = 18123;
    private static final String DOWNLOAD = "/JHSoft.WCF/login/oaplus-rangeDownload";

    private final File h5Dir;
    private final File dataDir;

    private StubServer(File dataDir) {
        this.dataDir = dataDir;
        this.h5Dir = new File(dataDir, "h5");
    }

    /** Serves on 127.0.0.1:port from dataDir (h5/*.zip with h5/update.properties, goods.jsonl, images/). */
    public static HttpServer start(int port, File dataDir) throws IOException {
        final StubServer stub = new StubServer(dataDir);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/JHSoft.WCF/login/get-version", exchange -> stub.version(exchange));
        server.createContext(DOWNLOAD, exchange -> stub.download(exchange));
        server.createContext("/zph/Pelmedor.AMP.ZPH.SV.RecommendSV.svc/RecmdComdty", exchange -> stub.recommend(exchange));
        server.createContext("/images/", exchange -> stub.image(exchange));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        File dataDir = new File(args.length > 0 ? args[0] : "stubs/stubserver/data");
        start(PORT, dataDir.getAbsoluteFile());
        System.out.println("stand-in server on http://127.0.0.1:" + PORT + "/ serving " + dataDir);
    }

    /** The newest package: version from its www/version.txt, path, size in M, flag and isforce. */
    private void version(HttpExchange exchange) throws IOException {
        File newest = null;
        String newestVersion = null;
        File[] zips = h5Dir.listFiles((dir, name) -> name.endsWith(".zip"));
        for (File zip : zips == null ? new File[0] : zips) {
            String version = packageVersion(zip);
            if (version != null && (newestVersion == null || compareVersions(version, newestVersion) > 0)) {
                newest = zip;
                newestVersion = version;
            }
        }
        if (newest == null) {
            reply(exchange, 404, "no H5 package".getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        Properties update = new Properties();
        File updateFile = new File(h5Dir, "update.properties");
        if (updateFile.isFile()) {
            try (InputStream in = new FileInputStream(updateFile)) {
                update.load(in);
            }
        }
        String json = "{\"version\":\"" + newestVersion + "\",\"path\":\"" + DOWNLOAD.substring(1) + "?file="
                + newest.getName() + "\",\"fileSize\":\"" + String.format("%.2f", newest.length() / 1048576.0)
                + "\",\"flag\":\"" + update.getProperty("flag", "0") + "\",\"isforce\":\""
                + update.getProperty("isforce", "0") + "\"}";
        reply(exchange, 200, json.getBytes(StandardCharsets.UTF_8), "application/json");
    }

    static String packageVersion(File zip) {
        try (ZipFile zipFile = new ZipFile(zip)) {
            ZipEntry entry = zipFile.getEntry("www/version.txt");
            if (entry == null) {
                return null;
            }
            String[] lines = new String(readAll(zipFile.getInputStream(entry)), StandardCharsets.UTF_8).trim().split("\n");
            return lines[lines.length - 1].trim();
        } catch (IOException e) {
            return null;
        }
    }

    static int compareVersions(String a, String b) {
        String[] as = a.split("\\.");
        String[] bs = b.split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            int x = i < as.length ? Integer.parseInt(as[i]) : 0;
            int y = i < bs.length ? Integer.parseInt(bs[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private void download(HttpExchange exchange) throws IOException {
        Matcher file = Pattern.compile("file=([\\w.-]+\\.zip)").matcher(String.valueOf(exchange.getRequestURI().getQuery()));
        File zip = file.find() ? new File(h5Dir, file.group(1)) : null;
        if (zip == null || !zip.isFile()) {
            reply(exchange, 404, "no such package".getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        reply(exchange, 200, Files.readAllBytes(zip.toPath()), "application/zip");
    }

    /** The requested page (pageIndex from 1, pageSize) of the goods in goods.jsonl, one per line. */
    private void recommend(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        int pageIndex = number(body, "pageIndex", 1);
        int pageSize = number(body, "pageSize", 10);
        List<String> goods = Files.readAllLines(new File(dataDir, "goods.jsonl").toPath(), StandardCharsets.UTF_8);
        goods.removeIf(String::isEmpty);
        int from = Math.min(goods.size(), Math.max(0, (pageIndex - 1) * pageSize));
        int to = Math.min(goods.size(), from + pageSize);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        String json = "[" + String.join(",", goods.subList(from, to)).replace("\"imageUrl\": \"/", "\"imageUrl\": \"" + base) + "]";
        reply(exchange, 200, json.getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private void image(HttpExchange exchange) throws IOException {
        File image = new File(dataDir, "images/" + new File(exchange.getRequestURI().getPath()).getName());
        if (!image.isFile()) {
            reply(exchange, 404, new byte[0], "text/plain");
            return;
        }
        reply(exchange, 200, Files.readAllBytes(image.toPath()), "image/png");
    }

    private static int number(String json, String key, int fallback) {
        Matcher matcher = Pattern.compile("\"" + key + "\"\\s*:\\s*(\\d+)").matcher(json);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : fallback;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
