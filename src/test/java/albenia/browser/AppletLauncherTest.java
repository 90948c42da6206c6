/*
 * Checks AppletLauncher, the button that opens a catalog item's page in an AppletViewer and
 * colours itself by the resulting state. A shared catalog points at pages with one applet, none,
 * two, a missing page, an unknown class and a class that is not an Applet. launcher() builds a
 * fresh button for a folder, with the web-page box unchecked.
 */
package albenia.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AppletLauncherTest {
    static AppletCatalog catalog;

    @BeforeAll
    static void site() throws Exception {
        String red = TestSite.applet("albenia.samples.RedApplet", "width=200 height=100", "");
        TestSite.page("mat/one/index.html", red);
        TestSite.page("mat/none/index.html");
        TestSite.page("mat/two/index.html", red, TestSite.applet("albenia.samples.GreenApplet", "width=200 height=100", ""));
        TestSite.page("mat/unknown/index.html", TestSite.applet("albenia.samples.NoSuchApplet", "width=200 height=100", ""));
        TestSite.page("mat/notapplet/index.html", TestSite.applet("java.lang.Object", "width=200 height=100", ""));
        catalog = new AppletCatalog(TestSite.put("launcher.txt",
                "One\tone\tindex.html\tjava\nNone\tnone\tindex.html\nTwo\ttwo\tindex.html\n"
                + "Lost\tlost\tindex.html\nUnknown\tunknown\tindex.html\nNot applet\tnotapplet\tindex.html\n").toString());
    }

    @AfterEach
    void close() {
        TestSite.closeWindows();
    }

    /**
     * Throws AssertionError, so a misspelt folder fails the test instead of returning null.
     */
    static AppletLauncher launcher(String folder) {
        for (AppletCatalog.AppletItem item : catalog) {
            if (item.getFolder().equals(folder)) {
                return new AppletLauncher(item, new JCheckBox("Open Web Page", false));
            }
        }
        throw new AssertionError(folder);
    }

    /**
     * State and background are checked together: STARTED is green, STOPPED cyan and MISSING gray
     * in the cases below.
     */
    static void assertState(AppletLauncher.AppletState state, Color colour, AppletLauncher launcher) {
        assertEquals(state, launcher.state);
        assertEquals(colour, launcher.getBackground());
    }

    @Test
    void buttonLaunchesItsPageAndFollowsTheViewer() {
        AppletLauncher launcher = launcher("one");
        launcher.doClick();
        assertState(AppletLauncher.AppletState.STARTED, Color.GREEN, launcher);
        AppletViewer viewer = launcher.viewer;
        assertTrue(viewer.isVisible());
        assertEquals(1, viewer.appletCount());

        launcher.doClick();
        assertState(AppletLauncher.AppletState.STOPPED, Color.CYAN, launcher);
        assertFalse(viewer.isVisible());
        launcher.doClick();
        assertState(AppletLauncher.AppletState.STARTED, Color.GREEN, launcher);
        assertTrue(viewer.isVisible());

        // Window events on the viewer drive the button too. Iconifying stops it and deiconifying
        // restarts it, while closing removes the applet, so the state becomes MISSING with no
        // applet left.
        viewer.dispatchEvent(new WindowEvent(viewer, WindowEvent.WINDOW_ICONIFIED));
        assertState(AppletLauncher.AppletState.STOPPED, Color.CYAN, launcher);
        viewer.dispatchEvent(new WindowEvent(viewer, WindowEvent.WINDOW_DEICONIFIED));
        assertState(AppletLauncher.AppletState.STARTED, Color.GREEN, launcher);
        viewer.dispatchEvent(new WindowEvent(viewer, WindowEvent.WINDOW_CLOSING));
        assertState(AppletLauncher.AppletState.MISSING, Color.GRAY, launcher);
        assertEquals(0, viewer.appletCount());
    }

    @Test
    void launchColoursEachKindOfPage() {
        // Each row gives a folder, the expected launch(true) result and the expected state. One
        // applet succeeds and starts. No applet or two applets still return true but warn. A
        // missing page returns false with a warning, and an unknown or non-Applet class returns
        // false with ERROR.
        Object[][] cases = {
            {"one", true, AppletLauncher.AppletState.STARTED},
            {"none", true, AppletLauncher.AppletState.WARNING},
            {"two", true, AppletLauncher.AppletState.WARNING},
            {"lost", false, AppletLauncher.AppletState.WARNING},
            {"unknown", false, AppletLauncher.AppletState.ERROR},
            {"notapplet", false, AppletLauncher.AppletState.ERROR},
        };
        for (Object[] c : cases) {
            AppletLauncher launcher = launcher((String) c[0]);
            assertEquals(c[1], launcher.launch(true), (String) c[0]);
            assertEquals(c[2], launcher.state, (String) c[0]);
            // Each state carries its own color field, and the button must take on that colour.
            assertEquals(((AppletLauncher.AppletState) c[2]).color, launcher.getBackground());
        }
    }
}
