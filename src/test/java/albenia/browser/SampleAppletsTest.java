package albenia.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SampleAppletsTest {

    @AfterEach
    void close() {
        for (Window window : Window.getWindows()) {
            window.dispose();
        }
    }

    static Applet host(String name, String params) throws Exception {
        return TestSite.host(TestSite.page("samples/" + name + ".html",
                TestSite.applet("albenia.samples." + name, "width=300 height=200", params)));
    }

    static String label(Applet applet, int index) {
        return ((Label) applet.getComponent(index)).getText();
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
}
