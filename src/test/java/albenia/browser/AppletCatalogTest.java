/*
 * Checks how AppletCatalog reads tab-separated rows of section, folder, page, type, optional label
 * and description URL, and what it falls back to. An empty field repeats the value from the row
 * above. Comment lines, including indented ones, are skipped, and in this file the blank line and
 * the last row, which gives only a folder, add no item.
 */
package albenia.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class AppletCatalogTest {

    static List<String> labels(AppletCatalog catalog) {
        return catalog.stream().map(AppletCatalog.AppletItem::getLabel).collect(Collectors.toList());
    }

    @Test
    void rowsRepeatTheFieldsAboveAndNameTheirPages() throws Exception {
        Path file = Files.createTempFile("catalog", ".txt");
        Files.writeString(file, "# comment\nGeometry\tcurves/\tindex.html\tjavaview\n"
                + "\t\tindex-_en.html\n  # indented comment\n"
                + "Algebra\tsums\tpage.html\tjavasketchpad\tSums\thttp://127.0.0.1/about.html\n"
                + "\t\tpage-_en.html\n\n\tsums\n");
        AppletCatalog catalog = new AppletCatalog(file.toString());

        // English items do not inherit the label "Sums". They show the section, " : ", the page
        // name before -_en, and EN: index-_en.html gives an empty middle part, while page-_en.html
        // gives "page".
        assertEquals(List.of("Geometry", "Geometry :  EN", "Sums", "Algebra : page EN"), labels(catalog));
        AppletCatalog.AppletItem english = catalog.get(1);
        assertEquals("curves/", english.getFolder());
        assertEquals(AppletCatalog.AppletType.JAVAVIEW, english.type);
        assertTrue(english.isInEnglish());
        assertFalse(catalog.get(0).isInEnglish());
        // Page URLs join the catalog.prefix property set by TestSite with the folder and page;
        // "curves/" yields no double slash. An item without its own description URL uses its page
        // URL.
        assertEquals(TestSite.BASE + "mat/curves/index-_en.html", english.getURL().toString());
        assertEquals(english.getURL(), english.getDescriptionURL());

        // The fourth item inherits folder sums and the JAVASKETCHPAD type from the Algebra row.
        AppletCatalog.AppletItem last = catalog.get(3);
        assertEquals("sums", last.getFolder());
        assertEquals(AppletCatalog.AppletType.JAVASKETCHPAD, last.type);
        assertEquals(TestSite.BASE + "mat/sums/page-_en.html", last.getURL().toString());
        assertEquals("http://127.0.0.1/about.html", catalog.get(2).getDescriptionURL().toString());
    }

    @Test
    void unreadableSourceFallsBackToTheInternalCatalog() throws Exception {
        // A null source, an unreachable URL and a missing file all give the same internal catalog,
        // while a reachable URL replaces it entirely, leaving only Remote.
        List<String> internal = labels(new AppletCatalog(null));
        assertTrue(internal.contains("Red Applet"), internal.toString());
        assertTrue(internal.contains("Blue Applet :  EN"), internal.toString());
        assertEquals(internal, labels(new AppletCatalog(TestSite.BASE + "no/catalog.txt")));
        assertEquals(internal, labels(new AppletCatalog("no such catalog file.txt")));
        TestSite.put("remote.txt", "Remote\tremote\tindex.html\tjava\n");
        assertEquals(List.of("Remote"), labels(new AppletCatalog(TestSite.BASE + "remote.txt")));
    }
}
