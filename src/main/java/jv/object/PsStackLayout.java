package jv.object;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * A StackLayout class
 * <P>
 * @see java.awt.Component
 * @see java.awt.Container
 */
public final class PsStackLayout implements LayoutManager, Serializable 
{

// ************************************************************************
// Constants
// ************************************************************************

	public final static boolean VERTICAL	= true;
	/**
	 * Passed to setType to choose the stacking direction.
	 */
	public final static boolean HORIZONTAL	= false;

// ************************************************************************
// Instance Variables
// ************************************************************************

	private int m_gap;
	protected boolean m_bVertical;

// ************************************************************************
// Private Methods
// ************************************************************************

	/** Build preferred size or minimum size of container. */
	private Dimension computeLayoutSize(Container target, boolean preferred) 
	{
		// Vertical: width is the widest child and height is the sum of heights plus one gap
		// between neighbours. Heights 20, 30 and 10 with gap 1 give 62 plus top and bottom insets.
		int nmembers = target.getComponentCount();
		if(m_bVertical) {
			int width = 0;
			int height = 0;

			for(int i = 0; i < nmembers; i++) {
				Component c = target.getComponent(i);
				Dimension m = preferred ? c.getPreferredSize() : c.getMinimumSize();
				width = Math.max(width, m.width);
				height += m.height;
				if(i != 0)
					height += m_gap;
			}
			Insets insets = target.getInsets();

			return new Dimension(insets.left + insets.right + width,
								 insets.top + insets.bottom + height );
		}
		// Horizontal Layout.
		else {

			int width = 0;
			int height = 0;

			for(int i = 0; i < nmembers; i++) {
				Component c = target.getComponent(i);
				// Horizontal: widths are summed with gaps, and height is that of the tallest
				// child.
				Dimension m = preferred ? c.getPreferredSize() : c.getMinimumSize();
				height = Math.max(height, m.height);
				width += m.width;
				if(i != 0)
					width += m_gap;
			}
			Insets insets = target.getInsets();

			return new Dimension(insets.left + insets.right + width,
								 insets.top + insets.bottom + height );
		}
	}

// ************************************************************************
// Public Methods
// ************************************************************************

	/** 
	 * Constructor.
	 * @param gap gap in pixels between subcomponents.
	 */
	public PsStackLayout(int gap) 
	{	m_gap = gap; 
		// Layouts stack vertically until setType(false) is called.
		m_bVertical= true;
	}

    /** 
	 * Adds the specified component with the specified name to the layout. 
	 * Does nothing
	 * @param	name  the component name .
	 * @param	comp  the component to be added.
	 * @see     java.awt.Container
	 */
	public void addLayoutComponent(String name, Component comp) {}

    /** Removes the specified component from the layout */
	public void removeLayoutComponent(Component comp) {}
    /** Calculates the preferred size dimensions for the specified container. */
	public Dimension preferredLayoutSize(Container target) 
	{	return computeLayoutSize(target, true); 
	}
    /** Calculates the minimum size dimensions for the specified container. */
	public Dimension minimumLayoutSize(Container target) 
	{	return computeLayoutSize(target, false); 
	}
	public void setType(boolean vertical) {	m_bVertical= vertical; }
    /** Lays out the specified container.
     * @see java.awt.Container
     */
	public void layoutContainer(Container target) 
	{	Insets insets = target.getInsets();
		int nmembers = target.getComponentCount();
		if(m_bVertical) {
			// Each child gets the full inner width and its preferred height. The container height
			// does not limit y.
			int width  = target.getSize().width - (insets.left + insets.right);
			int y = insets.top;
			for(int i = 0; i < nmembers; i++) {
				Component c = target.getComponent(i);
				Dimension m = c.getPreferredSize();
				c.setBounds(insets.left, y, width, m.height);
				y += m.height + m_gap;
			}
		} else {
			// Needed because the last-component step below reads index nmembers-1.
			if(nmembers == 0)
				return;
			int height = target.getSize().height - (insets.top + insets.bottom);
			int width  = target.getSize().width  - (insets.left + insets.right);
			int x = insets.left;
			// Every child but the last keeps its preferred width.
			for(int i = 0; i < nmembers-1; i++) {
				Component c = target.getComponent(i);
				Dimension m = c.getPreferredSize();
				c.setBounds(x, insets.top + ((height-m.height) >> 1), m.width, m.height);
				x += m.width + m_gap;
			}
			// The last component fills the layout area to the right end.
			Component c = target.getComponent(nmembers-1);
			Dimension m = c.getPreferredSize();
			// The last child takes whatever width remains after x.
			c.setBounds(x, insets.top + ((height-m.height) >> 1), width-x, m.height);
		}
	}
}
