/*
 * Gives each catalog item a button whose colour shows the state of its applet. Clicking a gray
 * button opens an AppletViewer on the item's page, optionally opens its description page, and
 * colours the button by how many applets were found. Later clicks stop or restart the applet. The
 * launcher listens to its viewer's window, so closing, minimising or restoring that window updates
 * the state as well.
 */
package albenia.browser;

import java.awt.Color;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.FileNotFoundException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class AppletLauncher extends JButton implements WindowListener {

    enum AppletState {
        MISSING(Color.GRAY),
        STARTED(Color.GREEN),
        STOPPED(Color.CYAN),
        WARNING(Color.YELLOW),
        ERROR(Color.RED);

        Color color;

        AppletState(Color color) {
            this.color = color;
        }
    }

    AppletState state = AppletState.MISSING;

    AppletCatalog.AppletItem item;
    JCheckBox showWebPage;
    AppletViewer viewer;

    AppletLauncher(AppletCatalog.AppletItem item, JCheckBox showWebpage) {
        super(item.getLabel());
        this.item = item;
        this.showWebPage = showWebpage;
        // Only MISSING, STARTED and STOPPED react to clicks; a WARNING or ERROR button does
        // nothing when clicked. Closing the viewer window resets the state to MISSING.
        addActionListener(event -> {
            switch (state) {
                case MISSING : launch(false); break;
                case STARTED: viewer.stop(); changeState(AppletState.STOPPED); break;
                case STOPPED: viewer.start(); changeState(AppletState.STARTED); break;
            }
        });
    }

    /**
     * Returns true once the viewer was built and its applets counted, even when that count leads
     * to WARNING; it returns false only when an exception was caught. In testing mode no dialog
     * appears, and the viewer is destroyed before returning.
     */
    boolean launch(boolean testing) {
        boolean launched = false;
        try {
            viewer = new AppletViewer(item.getURL());
            viewer.addWindowListener(this);

            if (showWebPage.isSelected()) {
                AppletBrowser.openWebpage(item.getDescriptionURL());
            }
            viewer.toFront();
            switch (viewer.appletCount()){
                case 0:
                    alert(testing,"Nenhum applet encontrado", "");
                    changeState(AppletState.WARNING);
                    break;
                case 1: changeState(AppletState.STARTED); break;
                default :
                    alert(testing, "Vários applets na mesma página",viewer.appletCount() + "");
                    changeState(AppletState.WARNING);
                    break;
            }
            launched = true;
        } catch (ClassNotFoundException e) {
            alert(testing, "Classe Java não encontrada", e.getMessage());
            e.printStackTrace(System.err);
            changeState(AppletState.ERROR);
        } catch (FileNotFoundException e){
            alert(testing, "Ficheiro não encontrado", e.getMessage());
            changeState(AppletState.WARNING);
        } catch (Exception e) {
            alert(testing, "Erro de execução do applet", e.getMessage());
            e.printStackTrace(System.err);
            changeState(AppletState.ERROR);
        }
        if (testing && viewer != null)
            viewer.destroy();
        return launched;
    }

    void alert(boolean testing, String title, String detail) {
        if (testing)
            return;
        JFrame dialog = new JFrame();
        JOptionPane.showMessageDialog(dialog, detail, title, JOptionPane.WARNING_MESSAGE);
    }

    void changeState(AppletState state) {
        this.state = state;
        setBackground(state.color);
    }

    /* Implement WindowListener */

    @Override
    public void windowOpened(WindowEvent e) {
        viewer.toFront();
    }

    @Override
    public void windowClosing(WindowEvent e) {
        viewer.destroy();
        viewer.dispose();
        changeState(AppletState.MISSING);
    }

    /**
     * Forwards to windowClosing, so the viewer is destroyed and disposed again and the state stays
     * MISSING.
     */
    @Override
    public void windowClosed(WindowEvent e) {
        windowClosing(e);
    }

    @Override
    public void windowIconified(WindowEvent e) {
        viewer.stop();
        changeState(AppletState.STOPPED);
    }

    @Override
    public void windowDeiconified(WindowEvent e) {
        viewer.start();
        changeState(AppletState.STARTED);
    }

    @Override
    public void windowActivated(WindowEvent e) {
        viewer.toFront();
    }
    @Override
    public void windowDeactivated(WindowEvent e) {
        viewer.toBack();
    }
}
