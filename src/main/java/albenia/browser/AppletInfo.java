/*
 * Acts as the AppletStub for a loaded applet, holding the tag's attributes, its parameters, the
 * document and code bases and an active flag, all filled in through the package-private setters.
 * Each getAppletContext call returns a new AppletBrowserContext bound to this object, which reads
 * the codebase and archive attributes to locate images.
 */
package albenia.browser;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.HashMap;
import java.util.Objects;

class AppletInfo implements AppletStub {

    /**
     * Attributes and parameters are kept in separate maps, so getParameter never sees an attribute
     * of the same name.
     */
    HashMap<String, String> attributes = new HashMap<>();

    void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    String getAttribute(String name) {
        return attributes.get(name);
    }

    boolean active = false;
    URL documentBase;
    URL codeBase;

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    void setDocumentBase(URL documentBase) {
        this.documentBase = documentBase;
    }

    @Override
    public URL getDocumentBase() {
        return documentBase;
    }

    void setCodeBase(URL codeBase) {
        this.codeBase = codeBase;
    }

    @Override
    public URL getCodeBase() {
        return codeBase;
    }

    HashMap<String, String> parameters = new HashMap<>();

    @Override
    public String getParameter(String name) {
        return parameters.get(name);
    }

    void setParameter(String name, String value) {
        parameters.put(name, value);
    }

    @Override
    public AppletContext getAppletContext() {
        return new AppletBrowserContext(this);
    }

    @Override
    public void appletResize(int width, int height) {
        throw new RuntimeException("NOT IMPLEMETED YET!: AppletInfo#appletResize()");
    }

    /**
     * Equality and the hash use only the attribute and parameter maps; the bases and the active
     * flag are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AppletInfo that = (AppletInfo) o;
        return Objects.equals(attributes, that.attributes) && Objects.equals(parameters, that.parameters);
    }

    @Override
    public int hashCode() {
        return Objects.hash(attributes, parameters);
    }
}
