/*
 * Starts a Swing window listing applets from a catalog, with one launch button per entry, filtered
 * by the PT/EN radio buttons. main first parses the arguments, opening an AppletViewer at once for
 * each argument that is not an option. It then switches the default charset to Latin-1, silences
 * the console unless -v was given, and builds the catalog window. With --test-all it then launches
 * every listed applet in turn and reports how many worked. openWebpage is shared with the
 * launchers and the applet context to show pages in the system browser.
 */
package albenia.browser;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class AppletBrowser extends JFrame {
    
    private final static int BUTTON_WIDTH = 500;
    private final static int BUTTON_HEIGHT = 50;
    private final static int VISIBLE_BUTTONS = 10;

    private final static String DEFAULT_CATALOG_SOURCE =
            "https://www.lumen.example/abra/applets.txt ";

    static boolean quiet = true;

    public static void main(String[] args)
            throws IOException, InstantiationException, IllegalAccessException,
            ClassNotFoundException, NoSuchFieldException {
        AppletBrowser abra = new AppletBrowser();
        final Deque<String> options = new ArrayDeque<>(Arrays.asList(args));
        boolean testAll = false;
        while (!options.isEmpty()) {
            final String option = options.removeFirst();
            // Arguments are taken front to back, so "-c" takes the argument after it as the
            // catalog source, whatever that argument is. An argument matching no case falls
            // through to the AppletViewer below and must parse as a URL, or main throws
            // MalformedURLException.
            switch (option) {
                case "-h":
                case "--help":
                case "-help":
                    System.out.println("<URL>              open applet in URL");
                    System.out.println("-c                 use internal catalog ");
                    System.out.println("-c [<URL>|<FILE>]  use catalog in <URL> or <FILE>");
                    System.out.println("-h                 this help");
                    System.out.println("-help              this help");
                    System.out.println("-v                 verbose, all messanges go to console");
                    continue;
                case "-c":
                    if (options.isEmpty()) {
                        // With no argument after -c, catalogSource is null, so AppletCatalog skips
                        // the remote and file lookups and reads its bundled resource.
                        abra.catalogSource = null;
                    } else {
                        abra.catalogSource = options.removeFirst();
                    }
                    continue;
                case "-v":
                    quiet = false;
                    continue;
                
                case "--test-all":
                    testAll = true;
                    continue;
            }
            new AppletViewer(new URL(option));
        }
        // Both steps run after the URL arguments have opened their viewers, so output those
        // viewers printed before this point still reached the console. testAll must follow
        // showCatalog, because populateLaunchers is what fills the launchers list it iterates.
        setLatin1AsDefaultCharset();
        if (quiet) {
            ignoreConsole();
        }
        abra.showCatalog();
        if (testAll) {
            abra.testAll();
        }
    }
    
    static void setLatin1AsDefaultCharset()
            throws NoSuchFieldException, IllegalAccessException {
        // The property is set, then Charset's cached defaultCharset field is nulled through
        // reflection, so the next Charset.defaultCharset() call recomputes it from file.encoding
        // instead of returning the cached value.
        System.setProperty("file.encoding", "latin1");
        Field charset = Charset.class.getDeclaredField("defaultCharset");
        charset.setAccessible(true);
        charset.set(null, null);
    }

    static void ignoreConsole() {
        // Every byte written is dropped, so status lines and stack traces printed elsewhere, such
        // as by AppletBrowserContext.showStatus, vanish while quiet is set.
        PrintStream blackHole = new PrintStream(new OutputStream() {
            public void write(int b) {/* ignore */}
        });
        System.setOut(blackHole);
        System.setErr(blackHole);
    }

    static boolean openWebpage(URL url) {
        // Returns true only when the desktop supports browsing and browse succeeds. An unsupported
        // desktop or any exception gives false, with the stack trace going to the error stream,
        // which may be silenced.
        Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
        if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
            try {
                desktop.browse(url.toURI());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }


    String catalogSource = DEFAULT_CATALOG_SOURCE;
    
    AppletBrowser() {
        super("ABRA - Applet Browser do Lumen");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
    }

    final List<AppletLauncher> launchers = new ArrayList<>();

    final JCheckBox showWebPage = new JCheckBox("Open Web Page", true);
    final JRadioButton ptLang = new JRadioButton("PT");
    final JRadioButton ukLang = new JRadioButton("EN");

    final JPanel back = new JPanel();

    void showCatalog() {
        final ButtonGroup langGroup = new ButtonGroup();
        final JPanel controls = new JPanel();
        final JScrollPane pane = new JScrollPane(back);
        setLayout(new BorderLayout());
        controls.setLayout(new FlowLayout());

        controls.add(showWebPage);
        controls.add(ptLang);
        controls.add(ukLang);

        // Portuguese is selected before the first populateLaunchers call, so the initial list
        // shows the non-English items.
        ptLang.setSelected(true);

        langGroup.add(ptLang);
        langGroup.add(ukLang);

        this.add(pane, BorderLayout.CENTER);
        this.add(controls, BorderLayout.SOUTH);

        populateLaunchers();
        ptLang.addActionListener(e -> populateLaunchers());
        ukLang.addActionListener(e -> populateLaunchers());
    }
    
    void populateLaunchers() {
        // A new catalog is loaded on every call, including each language switch, so a remote
        // source is fetched again every time.
        AppletCatalog catalog = new AppletCatalog(catalogSource);
        int rowCount = 0;
        launchers.clear();
        back.removeAll();
        for (AppletCatalog.AppletItem item : catalog) {
            // Keeps an item only when its English flag differs from the PT selection. With PT
            // selected, pages ending in "-_en" are skipped; with EN selected, all other pages are
            // skipped.
            if (item.isInEnglish() == ptLang.isSelected()) continue;
            AppletLauncher launcher = new AppletLauncher(item, showWebPage);
            rowCount++;
            launchers.add(launcher);
            launcher.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
            back.add(launcher);
        }
        // One column with one row per kept item, so 14 items give a 14x1 grid. With no items the
        // row count is 0, which GridLayout treats as "any number of rows".
        back.setLayout(new GridLayout(rowCount, 1));
        setSize(500, 500);
        setVisible(true);
    }

    private void testAll() {
        // One worker thread runs the launches one after another, in list order. launch(true)
        // suppresses dialogs and destroys each viewer after checking it.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        List<Future<Boolean>> results = new ArrayList<>();
        for (AppletLauncher launcher : launchers) {
            results.add(executor.submit(() -> launcher.launch(true)));
        }
        long allCount = results.size();
        executor.shutdown();
        try {
            // The wait allows one minute per launcher, so 20 launchers allow up to 20 minutes.
            // get() below still blocks on any launch that has not finished.
            executor.awaitTermination(allCount, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // A launch counts as valid when it returned true. This includes pages with zero or several
        // applets, since launch returns false only when it caught an exception.
        long validCount = results.stream().filter (f -> {
            try {
                return f.get();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).count();
        // Integer division truncates: 7 valid out of 9 gives 700 / 9 = 77. An empty list gives 0
        // instead of dividing by zero.
        final long percent = allCount == 0 ? 0 : 100*validCount / allCount;
        final String detail = String.format("All: %d\n Valid: %d\n %d%%",
                allCount, validCount, percent);
        JFrame dialog = new JFrame();
        JOptionPane.showMessageDialog(dialog, detail, "Working applets count",
                JOptionPane.INFORMATION_MESSAGE);
    }
}
