/*
 * Drives AppletBrowser through main() against a small served catalog: help output, the language
 * boxes that filter the launcher buttons, the --test-all count dialog and the redirection of
 * console output. The catalog lists a default-language Red page, its English page on a
 * continuation row, and a Missing entry whose folder has no page. Each test sets
 * AppletBrowser.quiet and captures System.out first. Afterwards both streams are restored and
 * every window is closed, because main() may replace the streams.
 */
package albenia.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AppletBrowserTest {
    static String catalog;
    /**
     * The original streams are kept per instance so that close() can put them back after main()
     * has swapped them.
     */
    final PrintStream out = System.out;
    final PrintStream err = System.err;
    final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @BeforeAll
    static void site() throws Exception {
        TestSite.page("mat/red/index.html", TestSite.applet("albenia.samples.RedApplet", "width=200 height=100", ""));
        TestSite.page("mat/red/index-_en.html", TestSite.applet("albenia.samples.RedApplet", "width=200 height=100", ""));
        // The second row leaves the section blank to repeat Red; its -_en page becomes the English
        // item labelled "Red :  EN".
        catalog = TestSite.put("abra/applets.txt",
                "# section\tfolder\tpage\ttype\nRed\tred\tindex.html\tjava\n\tred\tindex-_en.html\nMissing\tmissing\tindex.html\n")
                .toString();
    }

    @BeforeEach
    void capture() {
        AppletBrowser.quiet = true;
        System.setOut(new PrintStream(printed, true));
    }

    @AfterEach
    void close() {
        System.setOut(out);
        System.setErr(err);
        TestSite.closeWindows();
    }

    /**
     * Only visible frames count, so disposed browsers from earlier calls are skipped; returns null
     * when none is showing.
     */
    static AppletBrowser shownBrowser() {
        AppletBrowser shown = null;
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof AppletBrowser && frame.isVisible()) {
                shown = (AppletBrowser) frame;
            }
        }
        return shown;
    }

    static List<String> labels(AppletBrowser browser) {
        return browser.launchers.stream().map(AbstractButton::getText).collect(Collectors.toList());
    }

    @Test
    void helpPrintsTheOptionsAndTheCatalogStillOpens() throws Exception {
        // Each spelling of the help option must print six lines and still let the -c catalog open
        // its window.
        for (String option : new String[] {"-h", "--help", "-help"}) {
            printed.reset();
            System.setOut(new PrintStream(printed, true));
            AppletBrowser.main(new String[] {option, "-c", catalog});
            String help = printed.toString();
            assertEquals(6, help.lines().count(), help);
            assertTrue(help.contains("-c [<URL>|<FILE>]  use catalog in <URL> or <FILE>"));
            assertEquals(List.of("Red", "Missing"), labels(shownBrowser()));
            shownBrowser().dispose();
        }
    }

    @Test
    void catalogWindowShowsOneButtonPerItemOfTheChosenLanguage() throws Exception {
        AppletBrowser.main(new String[] {"-v", "-c", catalog});
        AppletBrowser browser = shownBrowser();
        assertEquals(List.of("Red", "Missing"), labels(browser));
        // Here back holds one component per shown launcher: two for the default language, one
        // after switching to English.
        assertEquals(2, browser.back.getComponentCount());
        assertTrue(browser.ptLang.isSelected());
        assertTrue(browser.showWebPage.isSelected());

        // Clicking the English box rebuilds the buttons from the English items only; clicking the
        // default-language box restores the first list.
        browser.ukLang.doClick();
        assertEquals(List.of("Red :  EN"), labels(browser));
        assertEquals(1, browser.back.getComponentCount());
        browser.ptLang.doClick();
        assertEquals(List.of("Red", "Missing"), labels(browser));
    }

    @Test
    void testAllLaunchesTheListAndCountsTheWorkingApplets() throws Exception {
        // Of the two default-language items only Red opens a working applet, giving 1 of 2 = 50%;
        // an empty catalog gives 0 of 0, shown as 0%.
        assertEquals("All: 2\n Valid: 1\n 50%", testAll(catalog));
        assertEquals("All: 0\n Valid: 0\n 0%", testAll(TestSite.put("abra/empty.txt", "# none\n").toString()));
    }

    /**
     * main() with --test-all runs on its own thread so that this thread can find and dismiss its
     * result dialog, polling every 100 ms up to 300 times (about 30 s) for the showing JDialog
     * titled "Working applets count".
     */
    static Object testAll(String catalog) throws Exception {
        Thread main = new Thread(() -> {
            try {
                AppletBrowser.main(new String[] {"-c", catalog, "--test-all"});
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        main.start();
        JDialog dialog = null;
        for (int i = 0; i < 300 && dialog == null; i++) {
            Thread.sleep(100);
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()
                        && "Working applets count".equals(((JDialog) window).getTitle())) {
                    dialog = (JDialog) window;
                }
            }
        }
        // The first content component is taken as the JOptionPane. Disposing the dialog lets
        // main() go on, and the join waits at most 10 s before the message is returned.
        JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
        dialog.dispose();
        main.join(10000);
        return pane.getMessage();
    }

    @Test
    void consoleOutputIsDiscardedUnlessVerbose() throws Exception {
        PrintStream captured = System.out;
        AppletBrowser.main(new String[] {"-c", catalog});
        // Without -v, main() installs another System.out, and nothing printed through it reaches
        // the captured buffer.
        assertNotSame(captured, System.out);
        System.out.println("lost");
        System.err.println("lost");
        assertEquals("", printed.toString());
        shownBrowser().dispose();

        // The captured stream is restored first, so that the -v run can show it leaves System.out
        // as it finds it.
        System.setOut(captured);
        AppletBrowser.main(new String[] {"-v", "-c", catalog});
        assertSame(captured, System.out);
        System.out.println("kept");
        assertEquals("kept", printed.toString().trim());
    }
}
