package jv.object;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Simple class implementing the ActionEvent handling mechanism.
 */
public final class PsActionSupport 
{
	/** Send the action event to all registered listeners. */
	public void fireAction(ActionEvent e)
	{ 
		Vector targets;
		// Iterates over a copy taken under the lock, so listeners may add or remove listeners
		// during dispatch, and actionPerformed runs outside the lock.
		synchronized(this) { targets = (Vector) m_listeners.clone(); }
		Enumeration list = targets.elements();
		while(list.hasMoreElements()) 
			((ActionListener)list.nextElement()).actionPerformed(e);
	}

    private Vector m_listeners = new Vector();

    /** Remove a registered action listener. */
    public synchronized void removeActionListener(ActionListener l) 
    {
    	if (l == null) return;
    	if (m_listeners.contains(l)) { m_listeners.removeElement(l); }
    }

    /** Register an action listener. */
    public synchronized void addActionListener(ActionListener l) {
    	if (l == null) return;
    	// Duplicates are kept, so a listener added twice is called twice and needs two removals.
    	m_listeners.addElement(l);
    }
}
