package albenia.browser;

import java.applet.Applet;
import java.awt.Window;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpServer;

/**
 * Test helper: serves the files that tests put on a local HTTP server on 127.0.0.1 (404 for the
 * rest), points AppletCatalog.PREFIX at its "mat/" folder and hosts pages in AppletViewer.
 */
public final class TestSite {
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    public static final String BASE;

    static {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                byte[] body = FILES.get(exchange.getRequestURI().getPath());
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    exchange.getResponseBody().write(body);
                }
                exchange.close();
            });
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            BASE = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("catalog.prefix", BASE + "mat/");
    }

    public static URL put(String path, byte[] content) throws IOException {
        FILES.put("/" + path, content);
        return new URL(BASE + path);
    }

    public static URL put(String path, String text) throws IOException {
        return put(path, text.getBytes(StandardCharsets.UTF_8));
    }

    /** Puts a page holding the given applet tags. */
    public static URL page(String path, String... applets) throws IOException {
        return put(path, "<html><body>\n" + String.join("\n", applets) + "\n</body></html>\n");
    }

    public static String applet(String code, String attributes, String params) {
        return "<applet code=\"" + code + ".class\" " + attributes + ">\n" + params + "</applet>";
    }

    /** Disposes every window that a test opened. */
    public static void closeWindows() {
        for (Window window : Window.getWindows()) {
            window.dispose();
        }
    }

    /** Opens the page in the browser's viewer and returns its one applet. */
    public static Applet host(URL page) throws Exception {
        AppletViewer viewer = new AppletViewer(page);
        return viewer.applets.iterator().next();
    }
}
