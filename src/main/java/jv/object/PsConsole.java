package jv.object;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Show a notify console for notify, warning and error messages.
 * 
 *
 */
public final class PsConsole extends PsDialog implements Runnable,ItemListener
{
// -----------------------------------------------------------------
// Inspect functions
// -----------------------------------------------------------------

/** Remove all informations of the console. */
public void removeAll()
{
  m_textArea.setText("");
}

/** Mark the console thread as stopped. */
protected void stop()
{ bRunning = false; 
}

/** Get the current text area. */
public TextArea getTextArea()
{
  // Created lazily, so both init and append can rely on it existing.
  if(m_textArea == null) {
    // Get text area
    m_textArea = new TextArea(HEADER_TEXT, 50, 80, TextArea.SCROLLBARS_BOTH); 
    m_textArea.setFont(new Font("Courier",Font.PLAIN,12));
    m_textArea.setEditable(false);
  }
  return m_textArea; 
}

/** 
 * Constructor of the console.
 * @param frame  parent frame of this dialog.
 */
public PsConsole(Frame frame) 
{
  super(frame, PsConfig.getProgram() + " " + PsConfig.getMessage(15016), false);
  init();
}

private boolean bRunning;

	/** Wait one flush interval, then flush pending debug messages. */
	public void run() {
		bRunning = true;

		// An interrupted sleep still flushes the pending messages; stop() during the wait does not.
		try {
			Thread.sleep(PsDebug.getFlushInterval());
		} catch(InterruptedException e) {
		}
		if (bRunning == false) 
			return;
		PsDebug.flushMessages();
	}
 
 public void init()
 {
   // The dialog setup of the parent runs before this layout is added.
   super.init();
   
   setLayout(new BorderLayout(5, 5));

   PsPanel p = new PsPanel(new GridLayout(1, 3));
   p.setInsetSizeHorizontal(5);
   add(p, BorderLayout.NORTH);
   m_cNotify = new Checkbox(PsConfig.getMessage(24133)); 		// Notify
   m_cNotify.addItemListener(this);
   m_cNotify.setState(PsDebug.isNotify());
   // Shows the current notify level but cannot be toggled by the user.
   m_cNotify.setEnabled(false);
   p.add(m_cNotify);
   m_cWarning = new Checkbox(PsConfig.getMessage(24134));		// Warning
   m_cWarning.addItemListener(this);
   m_cWarning.setState(PsDebug.isWarning());
   p.add(m_cWarning);
   m_cError = new Checkbox(PsConfig.getMessage(24135));		// Error
   m_cError.addItemListener(this);
   m_cError.setState(PsDebug.isError());
   p.add(m_cError);

   add(m_textArea = getTextArea(), BorderLayout.CENTER);

   add(getBottomButtons(BUTTON_HIDE | BUTTON_CLEAR)
       ,BorderLayout.SOUTH); 

   pack();       
 }
 
/** Add console data to current console window. */
public void append(StringBuffer msg)
{
  if(getTextArea() == null) {
    System.out.println("PsDebug.append(): missing text area, msg = " + msg.toString());
    return;
  }
  m_textArea.append(msg.toString());    
}

/**
 * Each checkbox writes its state straight through to the matching PsDebug level.
 */
public void itemStateChanged(ItemEvent e)
{
  Object source = e.getSource();
  if(source == m_cNotify) {
    PsDebug.setNotify(m_cNotify.getState());
    return;
  }
  if(source == m_cWarning) {
    PsDebug.setWarning(m_cWarning.getState());
    return;
  }
  if(source == m_cError) {
    PsDebug.setError(m_cError.getState());
    return;
  }
}

/** Update console data. */
public boolean update()
{
  // Resynchronizes the checkboxes when PsDebug levels were changed elsewhere.
  m_cNotify.setState(PsDebug.isNotify());
  m_cWarning.setState(PsDebug.isWarning());
  m_cError.setState(PsDebug.isError());

  return true;
}

/** Buttons listener. */
public void actionPerformed(ActionEvent e)
{
  if(e.getSource() == m_bClear) {
    // Clear restores the header text, whereas removeAll leaves the area empty.
    m_textArea.setText(HEADER_TEXT);
    return;
  }
  super.actionPerformed(e);
}

// -----------------------------------------------------------------
// Member variables
// -----------------------------------------------------------------

  // Header string of notify console window.
  protected static final String HEADER_TEXT = "*** " + PsConfig.getMessage(28003) + " " + 
                            PsConfig.getProgram() + 
                        " *********\n\t" +
						PsConfig.getProgram() + " v" + PsConfig.getVersion() +
              ", " + PsConfig.getMessage(28004) +" " + PsConfig.getHomepage() +
						"\n\t" + PsConfig.getMessage(28005) +" = " + PsConfig.getTopic() +
                        "\n\n";

  protected Checkbox    m_cNotify;
  protected Checkbox    m_cWarning;
  protected Checkbox    m_cError;

  protected TextArea    m_textArea;

}
