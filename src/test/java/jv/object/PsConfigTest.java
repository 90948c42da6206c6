/*
 * Checks PsConfig's static configuration: where the code base and language come from for a hosted
 * applet and for an application, message lookup across languages, fonts, version and credits.
 * Because all of this is static, each test ends by clearing the codebase property, setting
 * English, resetting PsConfig, disposing the debug console and closing windows.
 */
package jv.object;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.Applet;
import java.awt.Font;
import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import albenia.browser.TestSite;

class PsConfigTest {

    @AfterEach
    void reset() {
        System.clearProperty("codebase");
        PsConfig.setLanguage("en");
        PsConfig.reset();
        PsDebug.disposeConsole();
        TestSite.closeWindows();
    }

    @Test
    void hostedAppletGivesCodeBaseAndLanguage() throws Exception {
        Applet applet = TestSite.host(TestSite.page("config/page.html",
                TestSite.applet("albenia.samples.BlueApplet", "width=100 height=100", "<param name=language value=de>")));
        PsConfig.init(applet, null);
        assertFalse(PsConfig.isApplication());
        assertSame(applet, PsConfig.getApplet());
        assertEquals(TestSite.BASE + "config/", PsConfig.getCodeBase());
        assertEquals("de", PsConfig.getLanguage());
        assertEquals("Leeren", PsConfig.getMessage(24136));
        assertEquals("OK", PsConfig.getMessage(24137));
    }

    @Test
    void applicationTakesCodeBaseFromPropertyThenInstallBase() {
        PsConfig.setCodeBase(null);
        assertFalse(PsConfig.getProperties().containsKey("codebase"));
        System.setProperty("codebase", "http://127.0.0.1/base");
        PsConfig.init(null, null);
        assertTrue(PsConfig.isApplication());
        assertEquals("http://127.0.0.1/base/", PsConfig.getCodeBase());
        assertEquals(System.getProperty("user.dir") + File.separator, PsConfig.getUserBase());
        assertEquals("true", PsConfig.getProperties().get("is_application"));
        assertEquals("http://127.0.0.1/base", PsConfig.getProperties().get("codebase"));

        // A second init() keeps the code base already set.
        PsConfig.init(null, null);
        assertEquals("http://127.0.0.1/base/", PsConfig.getCodeBase(), "a code base that is set is kept");

        // With neither the property nor a set value, the code base comes from the class path entry
        // for javaview.jar: /opt/jv/jars/javaview.jar gives /opt/jv/, two folders up. The real
        // class path is restored in finally.
        System.clearProperty("codebase");
        PsConfig.setCodeBase(null);
        String classPath = System.getProperty("java.class.path");
        System.setProperty("java.class.path", "/opt/a.jar" + File.pathSeparator + "/opt/jv/jars/javaview.jar");
        try {
            PsConfig.init(null, null);
        } finally {
            System.setProperty("java.class.path", classPath);
        }
        assertEquals("/opt/jv/", PsConfig.getCodeBase());
    }

    @Test
    void messagesComeFromTheBundleThenFromPsResource() {
        // In German, 24139 comes from the German text while 24133 stays Notify. An unknown
        // language such as xx reverts to en, and an unknown key gives the empty string.
        PsConfig.setLanguage("de");
        assertEquals("Verbergen", PsConfig.getMessage(24139));
        assertEquals("Notify", PsConfig.getMessage(24133));
        PsConfig.setLanguage("xx");
        assertEquals("en", PsConfig.getLanguage());
        assertEquals("Hide", PsConfig.getMessage(24139));
        assertEquals("", PsConfig.getMessage("99999"));
        for (int id : new int[] {12010, 12011, 12012, 12013, 12019, 15016, 24094, 24104, 24141,
                28003, 28004, 28005, 38000, 38001}) {
            // Each listed id must resolve to non-empty text.
            assertFalse(PsConfig.getMessage(id).isEmpty(), "id " + id);
        }
    }

    @Test
    void fontsVersionAndNames() {
        PsConfig.init(null, null);
        // The expected OS id ties this test to Linux.
        assertEquals(PsConfig.OS_LINUX, PsConfig.getOSId());
        Font menu = PsConfig.getFont(PsConfig.FONT_MENU);
        assertEquals(Font.BOLD, menu.getStyle());
        assertEquals(12, menu.getSize());
        // An unknown font id returns the very same object as the text font.
        assertSame(PsConfig.getFont(PsConfig.FONT_TEXT), PsConfig.getFont(99));
        // setFont changes the menu font's name and size. The next call restores SansSerif 12
        // because fonts are static and would carry over into other tests, and a call with 7 as the
        // first argument returns false.
        assertTrue(PsConfig.setFont(-1, PsConfig.FONT_MENU, "Serif", -1, 20));
        assertEquals(20, PsConfig.getFont(PsConfig.FONT_MENU).getSize());
        assertEquals("Serif", PsConfig.getFont(PsConfig.FONT_MENU).getName());
        PsConfig.setFont(-1, PsConfig.FONT_MENU, "SansSerif", -1, 12);
        assertFalse(PsConfig.setFont(7, PsConfig.FONT_MENU, null, -1, -1));

        assertEquals("3.95", PsConfig.getVersion());
        // A version kind with no value gives null.
        assertNull(PsConfig.getVersion(PsConfig.VERSION_DTD_JVF));
        assertEquals("Alex Sample, Blake Sample, Casey Sample, Dana Sample", PsConfig.getAuthors());
        assertTrue(PsConfig.getContributors()[1].endsWith("> Contributions"));
        assertTrue(PsConfig.getContributors()[3].endsWith("Coordinate Axes, Ruler (initial version)"));
    }
}
