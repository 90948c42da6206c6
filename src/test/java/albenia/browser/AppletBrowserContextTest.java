/*
 * Checks the stub and context that the browser gives a hosted applet: parameters, document and
 * code bases, activity, status output and image loading. One BlueApplet page is hosted once for
 * the whole class, with codebase "code" and archive "jars/pics.jar", and both tests read from that
 * shared applet.
 */
package albenia.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AppletBrowserContextTest {
    static Applet applet;

    @BeforeAll
    static void host() throws Exception {
        // The same blank 4x3 PNG is put in the page folder and in code/jars/ below it; the second
        // copy sits beside the archive, for the fallback lookup.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        TestSite.put("context/pic.png", png.toByteArray());
        TestSite.put("context/code/jars/fixed.png", png.toByteArray());
        applet = TestSite.host(TestSite.page("context/page.html", TestSite.applet("albenia.samples.BlueApplet",
                "codebase=\"code\" archive=\"jars/pics.jar\" width=300 height=100", "<param name=a value=7>")));
    }

    @AfterEach
    void close() {
        TestSite.closeWindows();
    }

    @Test
    void stubAndContextServeTheHostedApplet() throws Exception {
        assertEquals("7", applet.getParameter("a"));
        assertEquals(null, applet.getParameter("b"));
        assertEquals(TestSite.BASE + "context/page.html", applet.getDocumentBase().toString());
        // The codebase attribute resolves against the page's folder and ends with a slash.
        assertEquals(TestSite.BASE + "context/code/", applet.getCodeBase().toString());
        assertTrue(applet.isActive());

        Image image = applet.getImage(new URL(TestSite.BASE + "context/pic.png"));
        assertEquals(4, image.getWidth(null));

        // showStatus is expected to print to System.out, so the stream is swapped for the call and
        // restored in finally even if the call throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            applet.showStatus("status line");
        } finally {
            System.setOut(out);
        }
        assertEquals("status line", printed.toString().trim());
    }

    @Test
    void missingImageIsLookedUpBesideTheArchiveThenReplaced() throws Exception {
        AppletContext context = applet.getAppletContext();
        // Nothing is served under elsewhere/, yet the image loads with height 3, because fixed.png
        // is found beside the archive in context/code/jars/. A name found nowhere gives a
        // 1-pixel-wide placeholder.
        Image fixed = context.getImage(new URL(TestSite.BASE + "elsewhere/jars/fixed.png"));
        assertEquals(3, fixed.getHeight(null));
        Image placeholder = context.getImage(new URL(TestSite.BASE + "context/none.png"));
        assertEquals(1, placeholder.getWidth(null));
    }
}
