/*
 * Opens a page, creates one applet for each applet element found in it, and hosts them all in this
 * frame. Each applet loads its classes through its own class loader. The viewer keeps every applet
 * and loader so that stop, start and destroy can act on all of them, and destroy closes the
 * loaders.
 */
package albenia.browser;

import java.applet.Applet;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JFrame;

public class AppletViewer extends JFrame {
  public static final int DEFAULT_APPLET_WIDTH = 300;
  public static final int DEFAULT_APPLET_HEIGHT = 300;
  Set<Applet> applets;
  Set<URLClassLoader> loaders = new HashSet<>();

  AppletViewer(URL url) throws IOException, ClassNotFoundException, InstantiationException, IllegalAccessException {
    applets = new HashSet<>();
    var parser = new SimpleHTMLParser(url);

    Set<AppletInfo> infos = parser.parseApplets();
    for (var appletInfo : infos) {
      var applet = getApplet(appletInfo);

      // If a width or height does not parse, it keeps the 300-pixel default and is logged; the
      // rest of the page still loads.
      int width  = DEFAULT_APPLET_WIDTH;
      int height = DEFAULT_APPLET_HEIGHT;

      try {
        width  = Integer.parseInt(appletInfo.getAttribute("width"));
      } catch (Exception e) {
        System.err.println("Invalid width in applet:" + appletInfo.getAttribute("width"));
      }

      try {
        height = Integer.parseInt(appletInfo.getAttribute("height"));
      } catch (Exception e) {
        System.err.println("Invalid height in applet:" + appletInfo.getAttribute("height"));
      }

      applets.add(applet);

      // The stub is set before init so that the applet can already read its parameters and bases
      // inside init.
      applet.setStub(appletInfo);

      add(applet);
      // All applets share one frame and each one resizes it, so the last applet iterated from the
      // set decides the final size.
      setSize(width, height);
      setVisible(true);
      applet.init();

      appletInfo.setActive(true);
      applet.start();
      validate();
    }
  }

  int appletCount() {
    return applets.size();
  }

  void stop() {
    for (var applet : applets) {
      applet.stop();
    }

    setVisible(false);
  }

  void start() {
    for (var applet : applets) {
      applet.start();
    }

    setVisible(true);
    toFront();
  }

  void destroy() {
    for (var applet : applets) {
      applet.destroy();
    }
    setVisible(false);
    applets.clear();
    // Loaders are closed only after every applet has been destroyed, so the applets' destroy code
    // can still load classes.
    for (var loader : loaders) {
      try {
        loader.close();
      } catch (IOException e) {
        e.printStackTrace(System.err);
      }
    }
    loaders.clear();
    Runtime.getRuntime().gc();
  }

  @Override
  public void toFront() {
    int state = super.getExtendedState() & ~JFrame.ICONIFIED & JFrame.NORMAL;
    super.setExtendedState(state);
    super.setAlwaysOnTop(true);
    super.toFront();
    super.requestFocus();
    super.setAlwaysOnTop(false);
  }

  Applet getApplet(AppletInfo appletInfo) throws MalformedURLException, ClassNotFoundException, InstantiationException, IllegalAccessException {
    var name = getName(appletInfo.getAttribute("code"));
    var urls = getUrls(appletInfo);

    // The viewer's own loader is the parent, so classes that loader can reach are taken from it
    // first.
    var urlClassLoader = new URLClassLoader(urls, getClass().getClassLoader());
    loaders.add(urlClassLoader);
    var classToLoad = Class.forName(name, true, urlClassLoader);

    return (Applet) classToLoad.newInstance();
  }

  URL[] getUrls(AppletInfo appletInfo) throws MalformedURLException {
    var context = appletInfo.getDocumentBase();
    var archive = appletInfo.getAttribute("archive");
    var codebase = appletInfo.getAttribute("codebase");

    var jars = archive == null ? new String[0] : archive.split(",");
    var urls = new URL[(archive == null ? 0 : jars.length) + 1];

    // With no codebase, the base is the document's directory. A given codebase gets a trailing
    // slash so that jars resolve inside it: codebase lib with archive "a.jar, b.jar" gives lib/,
    // lib/a.jar and lib/b.jar.
    var base = new URL(context, codebase == null ? "." : codebase + (codebase.endsWith("/") ? "" : "/"));

    int i = 0;
    urls[i++] = base;
    for (var url : jars) {
      urls[i++] = new URL(base, url.trim());
    }
    return urls;
  }

  // Drops the ".class" suffix, if any.
  String getName(String code) {
    // Only a name ending in .class is cut, at its last dot: pkg.Foo.class gives pkg.Foo, while
    // pkg.Foo and null come back unchanged.
    var pos = code == null || !code.endsWith(".class") ? -1 : code.lastIndexOf('.');

    if (pos > -1) {
      return code.substring(0, pos);
    }

    return code;
  }
}
