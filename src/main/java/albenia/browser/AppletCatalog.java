/*
 * Reads a tab-separated catalog of applet pages into a list of items. The source is tried as an
 * HTTP URL, then as a file path, then the bundled resource is used. Each non-comment line gives
 * section, folder, page, type, label and alternative URL; a blank section, folder or type cell
 * repeats the previous line's value. Items build their URL from PREFIX, folder and page, and the
 * list can be filtered by section and by whether a page is English.
 */
package albenia.browser;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class AppletCatalog extends ArrayList<AppletCatalog.AppletItem> {
    public static final String PREFIX = System.getProperty("catalog.prefix", "https://www.lumen.example/mat/");
    public static final String CATALOG_FILE = "albenia/browser/applets.txt";
    static AppletCatalog instance;

    enum AppletType {
        JAVAVIEW,
        JAVA,
        JAVASKETCHPAD,
        UNKNOWN
    }

    class AppletItem {
        String section;
        String folder;
        String page;
        AppletType type;
        String label;
        String altUrl;

        public AppletItem(String section, String folder, String page, AppletType type, String label, String altUrl) {
            this.section = section;
            this.folder = folder;
            this.page = page;
            this.type = type;
            this.label = label;
            this.altUrl = altUrl;
        }

        URL getURL() throws MalformedURLException {
            URL prefix = new URL(AppletCatalog.PREFIX);
            // The trailing slash makes the folder a directory for relative resolution. Folder
            // "geo" with page "cubo.html" gives PREFIX + "geo/cubo.html"; without the slash, "geo"
            // would be replaced by the page name.
            URL withFolder = new URL(prefix, folder+(folder.endsWith("/") ? "" : "/"));
            URL url = new URL(withFolder, page);
            return url;
        }

        URL getDescriptionURL() throws MalformedURLException {
            // The description page is the applet page itself unless the catalog line gave an
            // alternative URL.
            return altUrl == null ? getURL() : new URL(altUrl);
        }

        public boolean isInEnglish() {
            // English is marked only by the page name: "cubo-_en.html" and "cubo-_en" count as
            // English, "cubo.html" does not.
            return page.replace(".html", "").endsWith("-_en");
        }

        public String getSection() {
            return section;
        }

        public String getFolder() {
            return folder;
        }

        public String getLabel() {
            if (label == null) {
                // Builds a label from the page name. With section "Solids", page "index-_en.html"
                // becomes "index EN", then " EN", giving "Solids :  EN". Page "index.html" reduces
                // to "", giving just "Solids".
                final String alternativeLabel = page.replace("-_en"," EN").replace(".html","").replace("index", "");
                return "".equals(alternativeLabel) ? section : section + " : " + alternativeLabel;
            }
            return label;
        }
    }

    Set<String> getSections(boolean inEnglish) {
        final Set<String> sections = new TreeSet<>();
        for (AppletItem item : this) {
            if (item.isInEnglish() == inEnglish)
                sections.add(item.getSection());
        }
        return sections;
    }

    List<AppletItem> getInSection(String section, boolean inEnglish) {
        List<AppletItem> items = new ArrayList<>();
        for (AppletItem item : this) {
            if (section.equals(item.getSection()) && item.isInEnglish() == inEnglish) {
                items.add(item);
            }
        }
        return items;
    }

    AppletCatalog(String catalogSource) {
        load(catalogSource);
    }

    void load(String catalogSource) {
        // A null source skips both the remote and the file lookup. If all three sources fail, the
        // catalog stays empty and only a message goes to the error stream.
        InputStream inputStream = getRemoteInputStream(catalogSource);
        if (inputStream == null) inputStream = getLocalInputStream(catalogSource);
        if (inputStream == null) inputStream =
               getClass().getClassLoader().getResourceAsStream(CATALOG_FILE);
        if (inputStream == null) {
            System.err.println("No catalog found");
        } else {
            load(inputStream);
        }
    }

    InputStream getRemoteInputStream(String catalogSource) {
        if (catalogSource == null)
            return null;
        try {
            URL url = new URL(catalogSource);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            // A non-200 status, a malformed URL or an I/O failure returns null so the next source
            // is tried. A plain file path fails URL parsing and falls through to
            // getLocalInputStream.
            if (connection.getResponseCode() != 200) return null;
            return connection.getInputStream();
        } catch (MalformedURLException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    InputStream getLocalInputStream(String catalogSource) {
        if (catalogSource == null)
            return null;
        try {
            return new FileInputStream(catalogSource);
        } catch (FileNotFoundException e) {
            return null;
        }
    }
    
    void load(InputStream inputStream) {
        try (
            Reader reader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader in = new BufferedReader(reader))
        {
            String line;
            String previousSection = "";
            String previousFolder = "";
            AppletType previousType = null;
            while((line = in.readLine()) != null) {
                // Only lines whose first non-blank character is # are skipped. Blank lines pass
                // through and are dropped below because they have no page.
                if (line.trim().startsWith("#"))
                    continue;
                String[] parts = line.split("\t");
                String section = parts.length > 0 ? parts[0].trim() : null;
                String folder = parts.length > 1 ? parts[1].trim() : null;
                String page = parts.length > 2 ? parts[2].trim() : null;
                AppletType type = parts.length > 3 &&
                        !"".equals(parts[3].trim()) ? AppletType.valueOf(parts[3].trim().toUpperCase()) : null;
                String label = parts.length > 4 ? parts[4].trim() : null;
                String altUrl = parts.length > 5 ? parts[5].trim() : null;
                // Values carry across lines: a line with only a folder and page, such as
                // "\tgeo\tcubo.html", keeps the previous section and type.
                if (section != null && ! "".equals(section))
                    previousSection = section;
                else
                    section = previousSection;
                if (folder != null && ! "".equals(folder))
                    previousFolder = folder;
                else
                    folder = previousFolder;
                if (type != null)
                    previousType = type;
                else
                    type = previousType;
                // A line with fewer than three cells adds no item, but it can still update the
                // remembered section and folder.
                if (page != null)
                    add(new AppletItem(section, folder, page, type, label, altUrl));
            }
        } catch (IOException exception) {
            throw new RuntimeException("I/O Error reading catalog", exception);
        }
    }
}
