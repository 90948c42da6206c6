package jv.object;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Base class for utility dialogs.
 * This basic dialog offers some common functionality and behaviour of action
 * dialogs, dialog having buttons only.
 */

public class PsDialog extends Dialog 
    implements ActionListener, WindowListener, PsUpdateIf{
  
    /**
     * Parent module.
     */
    protected PsUpdateIf m_parent = null;
    
    /**
     * Action support for action listeners.
     */
    private PsActionSupport m_actionSupport = null;
    
    /**
     * Type of action that querried the dialog.
     */
    protected int m_action = BUTTON_CANCEL;
    
    /**
     * Buttons accessible to all dialogs to be able to use dialog polymorphically.
     * Not all buttons need to be set.
     */
    protected Button  m_bCancel,
                      m_bHide,
                      m_bOk,
                      m_bReset,
                      m_bClose,
                      m_bLoad, 
                      m_bSave,
                      m_bClear;
    
    /**
     * Header label describing the dialog to be added as labele at top of dialog.
     */
    protected Label   m_lHeader;

    /**
     * Button type Cancel.
     * Dialog shown with a Cancel Button for dialforms and for Error dialogs
     *  to exit the dialog or abort a process.
     */
    public static final int BUTTON_CANCEL  = 1<<0;      // 1,  Cancel button
    
    /**
     * Button type Hide.
     * Dialog shown with a Hide Button for dialogs to be able to switch between
     * different dialogs exchanging needed data.
     */
    public static final int BUTTON_HIDE   = 1<<1;       // 2,  Hide or Disable button
    
    /**
     * Button type OK.
     * Dialog shown with OK Button to accept and apply changes.
     */
    public static final int BUTTON_OK     = 1<<2;       // 4, OK button

    /**
     * Button type Reset.
     * Dialog shown with a Reset Button, which is reseting data to default values.
     */
    public static final int BUTTON_RESET  = 1<<3;       // 8, Reset button
    
    /**
     * Button type Close.
     * Dialog shown with a Close Button for infodialogs to be used to close
     * info dialog.
     */
    public static final int BUTTON_CLOSE  = 1<<4;       // 16, Close button
    
    /**
     * Button type Save.
     * Dialog shown with a save to file button allowing to save selected variable values
     * to permanent storage through the use of a file dialog. The file extension is specific to
     * the content of the dialog, e.g. .mst for materials.
     */
    public static final int BUTTON_SAVE    = 1<<5;  // 32, Save button
    
    /**
     * Button type Clear.
     * Dialog shown with a Clear button enabled which allows to clear an input field.
     */
    public static final int BUTTON_CLEAR = 1<<6;        // 64, Clear button
    
    /**
     * Button type Load.
     * Dialog shown with a load from file button allowing to load variable values from
     * permanent storage through the use of a file dialog. The file extension is specific to
     * the content of the dialog, e.g. .mst for materials.
     * Load button is enabled only if the dialog runs within an application.
     */
    public static final int BUTTON_LOAD  = 1<<7;  // 128, Load button

/**
 * Fill dialog with standard components and layout.
 * Modality of the dialog is given by bModal.
 */
public PsDialog(Frame frame, boolean bModal) {
	this(frame, null, bModal);
}
public PsDialog(Frame frame, String title, boolean bModal) {
    super(frame, title, bModal);
    // The dialog listens to its own window events so the close box reaches windowClosing.
    addWindowListener(this);
    
    // Set layout for dialog.
    setLayout(new PsStackLayout(5));
    
    // Other settings if dialog is real PsDialog.
    if(instanceOf("PsDialog")) {
        init();
    }
}
/**
 * Get the dialogs's parent.
 * @return PsUpdateIf parent module that opened the dialog.
 */
public PsUpdateIf getFather() {
    return m_parent;
}
/**
 * Get the button panel at the bottom of the dialog.
 * @param buttons    buttons that shall be included, e.g. BUTTON_CLOSE, BUTTON_CANCEL, or others.
 * @return buttonPanel panel with buttons defined by parameter.
 */
public Panel getBottomButtons(int buttons) {
 
    // Buttons are added in a fixed order (Ok, Cancel, Reset, Hide, Close, Load, Save, Clear)
    // whatever the order of the bits. E.g. BUTTON_OK|BUTTON_CANCEL (4|1 = 5) gives Ok then Cancel.
    // Each call creates new buttons and replaces the stored references.
    Panel button_panel = new Panel(new FlowLayout(FlowLayout.CENTER));
    
    if (PsUtil.hasBits(buttons, BUTTON_OK)) {
        m_bOk = new Button(PsConfig.getMessage(24137));// "Ok");
        m_bOk.addActionListener(this);
        button_panel.add(m_bOk);
    }
    if (PsUtil.hasBits(buttons, BUTTON_CANCEL)) {
        m_bCancel = new Button(PsConfig.getMessage(24138));// "Cancel");
        m_bCancel.addActionListener(this);
        button_panel.add(m_bCancel);
    }
    if (PsUtil.hasBits(buttons, BUTTON_RESET)) {
        m_bReset = new Button(PsConfig.getMessage(24104));// "Reset");
        m_bReset.addActionListener(this);
        button_panel.add(m_bReset);
    }
    if (PsUtil.hasBits(buttons, BUTTON_HIDE)) {
        m_bHide = new Button(PsConfig.getMessage(24139));// "Disable");
        m_bHide.addActionListener(this);
        button_panel.add(m_bHide);
    }
    if (PsUtil.hasBits(buttons, BUTTON_CLOSE)) {
        m_bClose = new Button(PsConfig.getMessage(24140));// "Close");
        m_bClose.addActionListener(this);
        button_panel.add(m_bClose);
    }
    if (PsUtil.hasBits(buttons, BUTTON_LOAD)) {
        m_bLoad = new Button(PsConfig.getMessage(24094));// "Load");
        m_bLoad.addActionListener(this);
        // The Load button is disabled whenever the dialog does not run as an application.
        m_bLoad.setEnabled(PsConfig.isApplication());
        button_panel.add(m_bLoad);
    }
    if (PsUtil.hasBits(buttons, BUTTON_SAVE)) {
        m_bSave = new Button(PsConfig.getMessage(24141));// "Save");
        m_bSave.addActionListener(this);
        button_panel.add(m_bSave);
    }
    if (PsUtil.hasBits(buttons, BUTTON_CLEAR)) {
        m_bClear = new Button(PsConfig.getMessage(24136));// "Clear");
        m_bClear.addActionListener(this);
        button_panel.add(m_bClear);
    }
    return button_panel;
}
/**
 * Return the type of action that the user applied to the dialog.
 * Clould be OK, Cancel, Reset, Hide, Close, Save, Clear, Load.
 * @return int action user applied to dialog.
 */
public int getUserAction() {
    // This returns BUTTON_CANCEL until the user has acted, since that is the initial value.
    return m_action;
}
/**
 * Announce event to listeners.
 * Used to announce user actions to the module activating the dialog in order
 * to activate additional actions implemented in the module.
 * The following events (also defined in PsDialog) are announced:
 * <ul>
 * <br><b> ActionEvent.ACTION_PERFORMED </b>  settings to be applied immediately
 * <br><b> PsDialog.BUTTON_CANCEL  </b>  dialog shall be canceled
 * <br><b> PsDialog.BUTTON_OK      </b>  settings to be accepted
 * <br><b> PsDialog.BUTTON_RESET   </b>  values shall be replace just by default values.
 * <br><b> PsDialog.BUTTON_HIDE    </b>  hide the dialog
 * <br><b> PsDialog.BUTTON_CLOSE   </b>  close the dialog, e.g. for message box.
 * <br><b> PsDialog.BUTTON_SAVE   </b>  save the dialog
 * <br><b> PsDialog.BUTTON_LOAD   </b>  load the dialog
 * <br><b> PsDialog.BUTTON_CLEAR   </b>  clear a certain field
 * <ul>
 * @param id  type of ation event.
 * @param command name of executet command.
 */
protected void fireAction(int id, String command) {
    // Without a registered listener no event object is created.
    if(m_actionSupport != null) {
        m_actionSupport.fireAction(new ActionEvent(this, id, command));
    }
}
/**
 * Set the dialog to its default values.
 * This method has to be implemented by derived dialogs offering a reset
 * button.
 */
public void reset() {
}
/**
 * Add listener for action events.
 * @param listener  object implementing the ActionListener interface for action events.
 */

public void addActionListener(ActionListener listener) {
    // The support object is created on the first listener, and removing a listener before any add
    // does nothing.
    if(m_actionSupport == null) {
        m_actionSupport = new PsActionSupport();
    }
    m_actionSupport.addActionListener(listener);
}
/**
 * Returns true if the object is created using the specified class.
 * @param suffix name that object has as class name suffix.
 */
public final boolean instanceOf(String suffix) {
    // The fully qualified name is compared, so "jv.object.PsDialog" matches, as does any class
    // whose name ends with the suffix.
    return getClass().getName().endsWith(suffix);
}
/**
 * Initialize dialog.
 */
public void init() {
    setFont(PsConfig.getFont(PsConfig.FONT_TEXT));
}
/**
 * Set the header for the dialog.
 * The Panel has an extra Label on top used as header for the dialog.
 * The Label is generated with the first call of this method.
 * @param name title for header.
 * @return header label added.
 */
public Label setHeader(String name) {
    // The label is created once and reused afterwards. It is not added to the dialog here, so the
    // caller must place it.
    if(m_lHeader == null) {
        m_lHeader = new Label(name, Label.LEFT);
        m_lHeader.setFont(PsConfig.getFont(PsConfig.FONT_HEADER2));
    } else {
        m_lHeader.setText(name);
    }
    return m_lHeader;
}
/**
 * Remove listener for action events.
 * @param listener  object implementing the ActionListener interface for action events.
 */
public void removeActionListener(ActionListener listener) {
    if(m_actionSupport != null) {
        m_actionSupport.removeActionListener(listener);
    }
}
/**
 * Set user action. Store the user action and notify action listeners.
 * @param action new action performed by the user.
 */
protected void setUserAction(int action) {
    // The action is stored before firing, so listeners calling getUserAction() already see it. The
    // action constant is passed as the event id, with an empty command.
    m_action = action;
    fireAction(m_action, "");
}
/**
 * Announce changes caused by other modules the module depends on.
 * Returns true if the event is null or the parent, otherwise a warning is
 * issued and false is returned.
 * @param event generating object, e.g. 
 *   <ul><code>
 *       PsGeometry, PsMaterial, PsGroup, PsFurrer, PsCoord, Psvector, PsBuilder, PsTransformation, PsView;<br>
 *       PsUpdateIf.UNKNOWN, PsUpdateIf.APPEARANCE, PsUpdateIf.VISUALS, PsUpdateIf.NAME,<br>
 *       PsUpdateIf.INFO, PsUpdateIf.SELECT, PsUpdateIf.GEOMETRY, PsUpdateIf.COORDINATES, PsUpdateIf.MATERIAL,<br>
 *       PsUpdateIf.TEXTURE, PsUpdateIf.ALL_FIELDS;
 *   <\code></ul>
 * as defined in class <code>PsUpdateIf</code>.
 * @return boolean value indicating if the update was successful.
 */
public boolean update(Object event) {
    // A null event or the parent counts as handled. Any other event logs a warning and returns
    // false, so dialogs expecting other events override this.
    if(event == null) return true;
    if(event == m_parent) return true;

    PsDebug.warning("could not handle event = "+event.toString()
                       +"\n\tmissing implementation of update(Object)");
    return false;
}
/**
 * Set father module.
 * The father deletes from or polls for actions at this child dialog.
 * This does not mean that the father is also the action listener, but it ver often will be.
 * To have a way to call to other modules the dialog should get a reference to the
 * the PsUpdateIf of the parent.
 * Do not set additionally the PsUpdateIf as an ActionListener, since this would lead
 * to duplicate update calls to the parent.
 * @param father  father module to set.
 */
public void setParent(PsUpdateIf father) {
	m_parent = father;
}
/**
 * These are empty because WindowListener requires them; only windowClosing has behaviour.
 */
public void windowActivated(WindowEvent e) { }
public void windowClosed(WindowEvent e) { }
public void windowDeactivated(WindowEvent e) { }
public void windowDeiconified(WindowEvent e) { }
public void windowIconified(WindowEvent e) { }
public void windowOpened(WindowEvent e) { }
/**
 * Define action for action events.
 * The following actions with corresponding availablility are implemented:
 * <ul>
    <li><b> PsDialog.BUTTON_CANCEL  </b>  if the dialog is shown with a <b>Cancel</b> button, this button cancels the dialog.
    <li><b> PsDialog.BUTTON_OK      </b>  if the dialog is shown with a <b>Ok</b> button this button accepts the dialog's action.
    <li><b> PsDialog.BUTTON_RESET   </b>  if the dialog is shown with a <b>Reset</b> button this button resets changed data to default.
    <li><b> PsDialog.BUTTON_HIDE    </b>  if the dialog is shown with a <b>Hide</b> button this button hides the dialog that can still can be used later.
    <li><b> PsDialog.BUTTON_CLOSE   </b>  if the dialog is shown with a <b>Close</b> button this button closes the dialog. Will disappear for message box.
    <li><b> BUTTON_SAVE   </b>            if the dialog is shown with a <b>Save</b> button this button saves the dialog contents.
    <li><b> BUTTON_LOAD   </b>            if the dialog is shown with a <b>Load</b> button this button loads the dialog contents.
    <li><b> BUTTON_CLEAR   </b>           if the dialog is shown with a <b>Clear</b> button this button clears a certain field.
 * </ul>
 */


public void actionPerformed(ActionEvent e) {
    Object pressed = e.getSource();
    // Listeners are notified before dispose(), hide() or reset() runs, so they see the dialog
    // before that step. Clear, Load and Save only notify, leaving the work to a listener or
    // subclass.
    if(pressed == m_bOk) {
        setUserAction(BUTTON_OK);
        dispose();
    } else if(pressed == m_bClear) {
        setUserAction(BUTTON_CLEAR);
    } else if(pressed == m_bCancel) {
        setUserAction(BUTTON_CANCEL);
        dispose();
    } else if(pressed == m_bReset) {
        setUserAction(BUTTON_RESET);
        this.reset();
    } else if(pressed == m_bHide) {
        setUserAction(BUTTON_HIDE);
        this.hide();
    } else if(pressed == m_bClose) {
        setUserAction(BUTTON_CLOSE);
        dispose();
    } else if(pressed == m_bLoad) {
        setUserAction(BUTTON_LOAD);
    } else if(pressed == m_bSave) {
        setUserAction(BUTTON_SAVE);
    }
}
/**
 * If the dialog gets closed by its close box then call the cancel method.
 */
public void windowClosing(WindowEvent e) {
    // The close box behaves like Cancel: listeners receive BUTTON_CANCEL, then the dialog is
    // disposed.
    setUserAction(BUTTON_CANCEL);
    dispose();
}
}
