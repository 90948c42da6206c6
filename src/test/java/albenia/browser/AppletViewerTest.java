/*
 * Checks that AppletViewer parses the applet tags of a served page, creates and starts the applet,
 * and sizes its window from width and height. The cases cover quoted and unquoted attribute
 * values, parameter values with spaces, a tag spread over lines with a valueless attribute and
 * self-closing tags, a non-numeric width, and a class loaded from an archive under the code base.
 */
package albenia.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.Applet;
import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import albenia.samples.BlueApplet;

class AppletViewerTest {

    @AfterEach
    void close() {
        TestSite.closeWindows();
    }

    @Test
    void pageOpensItsAppletStartedAndLaidOut() throws Exception {
        AppletViewer viewer = new AppletViewer(TestSite.page("viewer/blue.html",
                TestSite.applet("albenia.samples.BlueApplet", "width=320 height='140'",
                        "<param name=a value=\"1\"><param name='b' value=\"x y\"/>")));
        assertEquals(1, viewer.appletCount());
        Applet applet = viewer.applets.iterator().next();
        assertTrue(applet instanceof BlueApplet);
        assertTrue(applet.isActive());
        assertEquals("x y", applet.getParameter("b"));
        assertEquals(320, viewer.getWidth());
        assertEquals(140, viewer.getHeight());
        assertTrue(viewer.isVisible());
        assertEquals(3, applet.getComponentCount());
        for (Component label : applet.getComponents()) {
            assertTrue(label.isShowing());
            assertTrue(label.getWidth() > 10, label.toString());
        }
    }

    @Test
    void tagAcrossLinesWithBareAttributesAndAQualifiedCode() throws Exception {
        AppletViewer viewer = new AppletViewer(TestSite.page("viewer/lines.html",
                "<applet\ncode=\"albenia.samples.BlueApplet\" mayscript\nwidth=120\nheight=80 />\n"
                + "<param name=a value=1 />\n</applet>"));
        Applet applet = viewer.applets.iterator().next();
        assertTrue(applet instanceof BlueApplet);
        assertEquals("1", applet.getParameter("a"));
        assertEquals(120, viewer.getWidth());
        assertEquals(80, viewer.getHeight());
    }

    @Test
    void invalidSizeIsReportedAndTheDefaultUsed() throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(printed, true));
        try {
            AppletViewer viewer = new AppletViewer(TestSite.page("viewer/wide.html",
                    TestSite.applet("albenia.samples.RedApplet", "width=wide height=90", "")));
            assertEquals(AppletViewer.DEFAULT_APPLET_WIDTH, viewer.getWidth());
            assertEquals(90, viewer.getHeight());
        } finally {
            System.setErr(err);
        }
        assertTrue(printed.toString().contains("Invalid width in applet:wide"));
    }

    @Test
    void classComesFromTheArchiveOnTheCodeBase() throws Exception {
        Path dir = Files.createTempDirectory("archive");
        Path source = dir.resolve("ArchiveApplet.java");
        Files.writeString(source, "public class ArchiveApplet extends java.applet.Applet {}");
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, source.toString()));
        ByteArrayOutputStream jar = new ByteArrayOutputStream();
        try (JarOutputStream out = new JarOutputStream(jar)) {
            out.putNextEntry(new JarEntry("ArchiveApplet.class"));
            out.write(Files.readAllBytes(dir.resolve("ArchiveApplet.class")));
        }
        TestSite.put("viewer/lib/jars/extra.jar", jar.toByteArray());

        // The archive list is comma-separated with a space and names a jar that is not served
        // first. The class must still load from jars/extra.jar under codebase lib, through a
        // loader other than the test's.
        AppletViewer viewer = new AppletViewer(TestSite.page("viewer/archive.html",
                TestSite.applet("ArchiveApplet", "codebase=lib archive=\"other.jar, jars/extra.jar\" width=100 height=100", "")));
        Applet applet = viewer.applets.iterator().next();
        assertEquals("ArchiveApplet", applet.getClass().getName());
        assertNotSame(getClass().getClassLoader(), applet.getClass().getClassLoader());
        assertEquals(TestSite.BASE + "viewer/lib/", applet.getCodeBase().toString());
    }
}
