package albenia.browser;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

import javax.imageio.ImageIO;

class AppletBrowserContext implements AppletContext {

    AppletInfo info;
    
    AppletBrowserContext(AppletInfo info) {
        this.info = info;
    }
    
    @Override
    public AudioClip getAudioClip(URL url) {
        throw new RuntimeException("NOT IMPLEMETED YET!: AppletBrowserContext#getAudioClip()");
    }

    @Override
    public Image getImage(URL url) {
        try (InputStream stream = getImageInputStream(url)) {
            return ImageIO.read(stream);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Applet getApplet(String name) {
        throw new RuntimeException("NOT IMPLEMETED YET!: AppletBrowserContext#getApplet()");
    }

    @Override
    public Enumeration<Applet> getApplets() {
        throw new RuntimeException("NOT IMPLEMETED YET!: AppletBrowserContext#getApplets()");
    }

    @Override
    public void showDocument(URL url) {
        AppletBrowser.openWebpage(url);
    }

    @Override
    public void showDocument(URL url, String target) {
        AppletBrowser.openWebpage(url);
        System.out.println("showDocument(url,target): ignoring target:"+target);
    }

    @Override
    public void showStatus(String status) {
        System.out.println(status);
    }

    @Override
    public void setStream(String key, InputStream stream) throws IOException {
        throw new RuntimeException("NOT IMPLEMETED YET!: AppletBrowserContext#setStream(key,stream)");
    }

    @Override
    public InputStream getStream(String key) {
        throw new RuntimeException("NOT IMPLEMETED YET!: AppletBrowserContext#getStream(key)");
    }

    @Override
    public Iterator<String> getStreamKeys() {
        throw new RuntimeException("NOT IMPLEMETED YET!: AppletBrowserContext#getStreamKeys()");
    }
    
    URL fixURL(URL original) throws MalformedURLException {
        URL dirBase = new URL(info.getDocumentBase(), ".");
        String codeBase = info.getAttribute("codebase");
        String archiveDir = getArchiveDir();
        URL docCodeBase  = (codeBase == null) ?
           dirBase : new URL(dirBase, codeBase+"/");
        URL docCodeDir = (archiveDir == null) ? docCodeBase :
            new URL(docCodeBase, archiveDir);
        String fixedBase = docCodeDir.toString();
        String fixedUrl = fixedBase+afterIn(archiveDir,original.toString());
        return new URL(fixedUrl);
    }

    /**
     * Return the content of <code>original</code> after <code>dir</code>.
     * If <code>dir</code> is <code>null</code>, return <code>original</code>.
     * @param dir a portion of <code>original</code>
     * @param original the original <code>String</code>
     * @return part of <code>original</code> after <code>dir</code>
     */
    String afterIn(String dir, String original) {
        if (dir == null) {
            return original;
        }
        int pos = original.indexOf(dir);
        return pos == -1 ? original : original.substring(pos+dir.length());
    }

    /**
     * Obtain the directory (in URL format) to use for the image from the first
     * JAR file in the archive attribute that has a directory part.
     * For instance, if the archive is "dir1/dir2/foo.jar", this method returns
     * "dir1/dir2"
     * @return a <code>String</code> with the directory of that JAR in the
     *     archive attribute or <code>null</code> if the archive attribute does
     *     not exist or no JAR in it has a directory.
     */
    String getArchiveDir() {
        String archive = info.getAttribute("archive");
        if (archive == null) {
            return null;
        }
        for (String jar : archive.split(",")) {
            final int pos = jar.lastIndexOf('/');
            if (pos > -1) {
                return jar.substring(0, pos);
            }
        }
        return null;
    }

    InputStream getImageInputStream(URL url) throws IOException {
        HttpURLConnection connection;
        if ((connection = getConnection(url)).getResponseCode() == 200)
            return connection.getInputStream();
        if ((connection = getConnection(fixURL(url))).getResponseCode() == 200)
            return connection.getInputStream();
        System.err.println("Could not retrieve " + url +
                " (even after trying to fix it :-( )");
        return ClassLoader.getSystemResourceAsStream("albenia/browser/giphy.gif");
    }

    HttpURLConnection getConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection)url.openConnection();
        connection.setRequestMethod("GET");
        connection.connect();
        return connection;
    }
}
