/*
 * Hosts each sample applet on its own served page and checks what it shows: label and background
 * for Red, Green and Blue, Blue's parameters, ShowFile's text read relative to its code base, and
 * PanelApplet's panel, image, number and console output. After each test the debug console is
 * disposed and PsConfig reset, because PanelApplet sets up both and they are static.
 */
package albenia.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.awt.Label;
import java.awt.TextArea;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import jv.object.PsConfig;
import jv.object.PsDebug;
import jv.object.PsPanel;

class SampleAppletsTest {

    @AfterEach
    void close() {
        PsDebug.disposeConsole();
        PsConfig.reset();
        TestSite.closeWindows();
    }

    /**
     * Each page sits under samples/, so the code base is that folder, and ShowFile and PanelApplet
     * resolve their relative file names against it.
     */
    static Applet host(String name, String params) throws Exception {
        return TestSite.host(TestSite.page("samples/" + name + ".html",
                TestSite.applet("albenia.samples." + name, "width=300 height=200", params)));
    }

    /**
     * Casts to Label, so the test fails with a ClassCastException if the component at that index
     * is not a label.
     */
    static String label(Container container, int index) {
        return ((Label) container.getComponent(index)).getText();
    }

    @Test
    void redAndGreenShowTheirLabelOnTheirColour() throws Exception {
        Applet red = host("RedApplet", "");
        assertEquals("Red Applet", label(red, 0));
        assertEquals(Color.RED, red.getBackground());
        Applet green = host("GreenApplet", "");
        assertEquals("Green Applet", label(green, 0));
        assertEquals(Color.GREEN, green.getBackground());
    }

    @Test
    void blueShowsItsParameters() throws Exception {
        Applet blue = host("BlueApplet", "<param name=\"a\" value=\"1\"><param name=\"b\" value=\"two\">");
        assertEquals("Blue Applet", label(blue, 0));
        assertEquals("a:1", label(blue, 1));
        assertEquals("b:two", label(blue, 2));
        assertEquals(Color.BLUE, blue.getBackground());
    }

    @Test
    void showFileShowsTheFileBesideItsCodeBase() throws Exception {
        TestSite.put("samples/texts/poem.txt", "first line\nsecond line\n");
        Applet applet = host("ShowFileApplet", "<param name=\"filename\" value=\"texts/poem.txt\">");
        assertEquals("first line\nsecond line\n", ((TextArea) applet.getComponent(0)).getText());
    }

    @Test
    void panelShowsTheJvPanelImageNumberAndConsole() throws Exception {
        // A blank 6x4 PNG gives the picture panel, component 1 after the title, a known height of
        // 4.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        TestSite.put("samples/logo.png", png.toByteArray());
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The status message is expected on System.out, so output is captured while the page is
        // hosted and restored in finally.
        System.setOut(new PrintStream(printed, true));
        Applet applet;
        try {
            applet = host("PanelApplet", "<param name=\"image\" value=\"logo.png\">");
        } finally {
            System.setOut(out);
        }
        PsPanel panel = (PsPanel) applet.getComponent(0);
        assertEquals("Panel Applet", panel.getTitle().getText());
        assertEquals(4, panel.getComponent(1).getHeight());
        BufferedImage painted = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
        panel.paint(painted.getGraphics());
        // The middle pixel of the top row must be dark gray, where the groove border is painted.
        assertEquals(Color.DARK_GRAY.getRGB(), painted.getRGB(panel.getWidth() / 2, 0), "groove border");
        // doubleToString(Math.PI, 4, 7) pads 3.1416 to seven characters, so the label reads "pi =
        // 3.1416".
        assertEquals("pi = 3.1416", label(panel, 2));
        assertEquals("Panel Applet: image 6x4", printed.toString().trim());
        assertTrue(PsDebug.getConsole().isShowing());
        assertTrue(PsDebug.getConsole().getTextArea().getText().contains("Panel Applet started"));
    }
}
