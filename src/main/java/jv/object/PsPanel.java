package jv.object;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextComponent;
import java.awt.TextField;
import java.io.Serializable;

/**
 * Panel with an optional border, title and background image, which passes update notifications up
 * a chain of PsUpdateIf parents.
 */
public class PsPanel extends Panel implements PsUpdateIf, Serializable 
{
	public static final String INFO_EXT	= "_IP";
	public static final String INFO		= "Info";
	public static final String CONFIG_EXT = "_CP";
	public static final String CONFIG	= "Config";
	public static final String LABEL_EXT= "_LP";
	public static final String LABEL	= "Label";
	public static final String MATERIAL_EXT = "_MP";	
	public static final String MATERIAL	= "Material";
	public static final String TEXTURE_EXT= "_TP";	
	public static final String TEXTURE	= "Texture";
	public static final String VECTOR_EXT = "_VP";	
	public static final String VECTOR	= "Vector";


// Border Types
	public static final int BORDER_NONE	= 0;
	/**
	 * drawBorder has cases only for these three codes, so BORDER_NONE and any other value draw no
	 * border.
	 */
	public static final int BORDER_LINE	= 1;
	public static final int BORDER_SUNK	= 2;
	public static final int BORDER_GROOVE= 3;
// Private and Protected Variables

	protected	int			m_borderType	= BORDER_NONE;	
	protected	Label		m_lTitle;			// Panel title.
	/**
	 * Shared by all panels and only ever incremented in the constructor, so it counts panels
	 * created, not panels still in use.
	 */
	private		static int	m_numPanels		= 0;
	protected	String		m_language; 		// Language code.
	protected	int			m_insetSizeHor	= 0;// Horizontal inset size for border and title.	
	protected	int			m_insetSizeVer	= 0;// Vertical inset size for border and title.	
	/**
	 * getInsets adds this to the top inset only, which leaves room for a title above the content.
	 */
	protected	int			m_insetSizeVerExtra	= 0;// Extra vertical inset size for title.	
	protected	PsUpdateIf	m_parent;			// Parent for updates.
    protected	Image		m_image;			// Panel background image. 
	/**
	 * paint clears this only after the parent update has run.
	 */
	protected   boolean     m_bOutOfDate= false;// If out of date the parent is updated on next paint.
	protected   Dimension   m_preferredSize;	// Preferred size.
	protected   Color       m_backColor;		// Background color.
    
// ************************************************************************
// Static Methods
// ************************************************************************

	public static boolean setText(Label label, String text)
	{	if(label==null) {
			// Returns true only when the label text actually changed. A null label logs a warning
			// and reports no change.
			PsDebug.warning("missing widget");
			return false;
		}
		// Null text is treated like empty text.
		if(text==null)
			text= "";
		// Equal text is left alone, and false tells the caller that nothing changed.
		if(label.getText().equals(text))
			return false;
		else {
			label.setText(text);
			return true;
		}
	}
	/**
	 * Stays inside the rectangle: the far corner is x+width-1, y+height-1, so a 10x10 rectangle at
	 * 0,0 covers pixels 0..9.
	 */
	private final static void drawLineRect(Graphics g, Rectangle r, Color c) {
		g.setColor(c);
		g.drawLine(r.x, r.y, r.x+r.width-1, 	        r.y);				// horizontal
		g.drawLine(r.x+r.width-1, r.y, r.x+r.width-1, r.y+r.height-1);		// right vertical
		g.drawLine(r.x+r.width-1, r.y+r.height-1, r.x, r.y+r.height-1);		// horizontal
		g.drawLine(r.x, r.y+r.height-1, r.x, 	      r.y);					// left vertical
	}
	public void drawText(Graphics g, Point pos, String text) 
	{	g.setFont(getFont());
		g.setColor(getForeground());
		g.drawString(text, pos.x, pos.y);
	}
	/**
	 * Insets order is top, left, bottom, right. With ver 4, extra 12 and hor 3 this gives
	 * Insets(16,3,4,3).
	 */
	public Insets getInsets() { return new Insets(	m_insetSizeVer+m_insetSizeVerExtra,
													m_insetSizeHor,
													m_insetSizeVer,
													m_insetSizeHor);	}
	public void setBorderType(int borderType) {this.m_borderType = borderType;}	

	/**
	 * Same contract as setText: true only when the checkbox state was changed. A null checkbox
	 * logs a warning.
	 */
	public static boolean setState(Checkbox check, boolean state) 
	{	
		if(check==null) {
			PsDebug.warning("missing widget");
			return false;
		}
		if(check.getState()==state)
			return false;
		else {
			check.setState(state);
			return true;
		}
	}

	public PsUpdateIf getFather() {return m_parent;}
    /**
     * Uses fixed colours, black for line and sunk and dark gray for groove.
     */
    public static void drawBorder(Graphics g, int type, Rectangle rect) {
		switch(type) {
		case BORDER_LINE:
			drawLineRect(g, rect, Color.black);
			break;
		case BORDER_SUNK:
			drawSunkRect(g, rect, Color.black);
			break;
		case BORDER_GROOVE:
			drawGrooveRect(g, rect, Color.darkGray);
			break;
		}
	}
    /**
     * Same as above with a caller colour. drawSunkRect derives its lighter edge from it with
     * Color.brighter().
     */
    public static void drawBorder(Graphics g, int type, Rectangle rect, Color c)
	{	
		switch(type) {
		case BORDER_LINE:
			drawLineRect(g, rect, c);
			break;
		case BORDER_SUNK:
			drawSunkRect(g, rect, c);
			break;
		case BORDER_GROOVE:
			drawGrooveRect(g, rect, c);
			break;
		}
	}

	/**
	 * True only when the selection changed. An index outside the item range makes Choice.select
	 * throw.
	 */
	public static boolean select(Choice choice, int index)
	{
		if(choice==null) {
			PsDebug.warning("missing widget");
			return false;
		}
		if(choice.getSelectedIndex()==index)
			return false;
		else {
			choice.select(index);
			return true;
		}
	}
    /**
     * The border spans the whole panel from 0,0 to its current size, over the inset area.
     */
    public void drawBorder(Graphics g, int type) {
		drawBorder(g, type, new Rectangle(getSize())); 
	}
    public static void drawBorder(Component comp, Graphics g, int type) {
		drawBorder(g, type, new Rectangle(comp.getSize()));
	}


// ************************************************************************
// Interface PsUpdateIf
// ************************************************************************

	/**
	 * Receive update notification.
	 * If the event is this panel or null, the notification is forwarded to the parent.
	 * @param event event to be translated for receiver.
	 * @return false is receiver refuses update request.
	 * @see PsUpdateIf#update
	 */
	public boolean update(Object event) 
	{	
		// A notification coming from the parent is accepted without being passed back up to it.
		if(event == m_parent)
			return true;
		// A change of this panel, or an unspecified one, goes up the chain with this panel as the
		// event. The topmost panel accepts it.
		if(event == this || event == null) {
			if(m_parent != null)
				return m_parent.update(this);
			else
				return true;
    	}
		// Any other event is refused.
		return false;
	}
	
// ************************************************************************
// Public Methods
// ************************************************************************

	public void addLine(int size) {add(new PsLine(size)); }
    public void setBackColor(Color backColor) {m_backColor=backColor;setBackground(backColor);}
	/**
	 * Two equal columns, label left and component right. The row panel is returned, not the
	 * component.
	 */
	public Panel addLabelComponent(final String label, Component component)
	{	Panel panel= new Panel(new GridLayout(1,2));
		panel.add(new Label(label));
		panel.add(component);
		add(panel);
		return panel;
	}
 
	/**
	 * With a background image the panel is painted without first being cleared, because the image
	 * covers the full area.
	 */
	public void update(Graphics g) 
	{	if(m_image != null) {
			paint(g);
			return;
		}
		super.update(g);
	}
	public Label getTitle() {
		return m_lTitle;
	}
	/**
	 * Set the title of panel.
	 */
	public void setTitle(final String title) 
	{	if(m_lTitle==null) {
			// Created once and reused. This method never adds the label to the panel.
			m_lTitle   = new Label();
		}
		setText(m_lTitle, title);
		m_lTitle.validate();
	}
	/**
	 * Set a background image or release image depending on argument.
	 */
	public void setImage(Image image) 
	{	if(image!=null)
			setLayout(null);
		// The null layout set for a non-null image remains after the image is released with null.
		m_image= image;
	}
	/**
	 * Set the inset size of a panel in a dialog between the panel and its border.
	 * @param size Inset size.
	 */
	public void setInsetSize(int size) 		
	{	m_insetSizeHor= size;
		m_insetSizeVer= size;
	}
	/**
	 * Set the vertical inset size of a panel in a dialog between the panel and its border.
	 * @param size Inset size.
	 */
	public void setInsetSizeVertical(int size)  {m_insetSizeVer= size;	}
	/**
	 * set the horizontal inset size of a panel in a dialog between the panel and its border.
	 * @param size Inset size.
	 */
	public void setInsetSizeHorizontal(int size){m_insetSizeHor= size;	}
	/**
	 * Get the number of panels 
	 */
	protected static int getNumPanels() {return m_numPanels;}
	/**
	 * Test whether current panel has a title included.
	 * @return true if panel has a title attached.
	 */
	public boolean hasTitle()	{return m_lTitle != null;}
	/**
	 * Remove the title from this panel.
	 */
	public void removeTitle()
	{	if(!hasTitle())
			return;
		// Dropping the reference makes hasTitle false, so a later setTitle creates a new label.
		remove(m_lTitle);
		m_lTitle= null;
	}

    /**
     * Top and left edges use c.brighter() and then c. Bottom and right edges use light gray inside
     * and white outside.
     */
    private static void drawSunkRect(Graphics g, Rectangle r, Color c)
	{	g.setColor(c.brighter());
		g.drawLine(r.x, r.y, r.x+r.width-2, r.y);			// horizontal
		g.drawLine(r.x, r.y, r.x, r.y+r.height-2);			// vertical

		g.setColor(c);
		g.drawLine(r.x+2, r.y+1, r.x+(r.width-3), r.y+1);	// horizontal
		g.drawLine(r.x+1, r.y+1, r.x+1, (r.y+(r.height-3)));// vertical

		g.setColor(Color.lightGray);
		g.drawLine(r.x+1, (r.y+(r.height-2)), 	 r.x+(r.width-2), (r.y+(r.height-2)));	// horizontal
		g.drawLine(r.x+(r.width-2), r.y+1, 		 r.x+(r.width-2), (r.y+(r.height-2)));	// vertical

		g.setColor(Color.white);
		g.drawLine(r.x,r.y+r.height-1, 		 r.x+r.width-1, r.y+r.height-1);		// horizontal
		g.drawLine(r.x+r.width-1, r.y,   r.x+r.width-1, r.y+r.height-1);		// vertical
	}
    /**
     * Etched groove: a rectangle in c and a white one beside it, one pixel inward.
     */
    private static void drawGrooveRect(Graphics g, Rectangle r, Color c)
	{	drawLineRect(g, new Rectangle(r.x, r.y, r.width-1, r.height-1), c);
		drawLineRect(g, new Rectangle(r.x+1, r.y+1, r.width-1, r.height-1), Color.white);
	}
    public void setParent(PsUpdateIf parent) {m_parent = parent;}

    /**
     * The default layout stacks children vertically with a 1-pixel gap.
     */
    public PsPanel() {this(new PsStackLayout(1));}
	public PsPanel(LayoutManager layout) {
		setLayout(layout);
		// Counted before init() runs, so subclasses are included.
		m_numPanels++;
		// The language is read once here. Later changes in PsConfig do not reach panels that
		// already exist.
		m_language = PsConfig.getLanguage();
		// Only if the class name ends with PsPanel call init().
		if(instanceOf("PsPanel"))
			init();
	}
	public void paint(Graphics g) 
	{
		// A stale panel notifies its parent once on the next paint and then clears the flag.
		if(m_bOutOfDate && m_parent != null) {
			update(m_parent);
			m_bOutOfDate = false;
		}
		if(m_image == null)
			super.paint(g);
		else if(m_image != null) {
			// The image is scaled to the full panel size, then the children are painted over it.
			Dimension dim= super.getSize();
			g.drawImage(m_image, 0, 0, dim.width, dim.height, this);
			super.paint(g);
		}
		// The border is drawn last, so it lies on top of the image and the children.
		if(m_borderType!=BORDER_NONE)
			drawBorder(g, m_borderType);
	}
	/**
	 * A panel that has a parent sends the parent as the update event before it is shown.
	 */
	public void setVisible(boolean bVis) 
	{	if(bVis && m_parent!=null)
			update(m_parent);
		super.setVisible(bVis);
	}
	public Label addSubTitle(String subTitle)
	{	Label label= new Label(subTitle, Label.LEFT);
		label.setFont(PsConfig.getFont(PsConfig.FONT_HEADER2));
		add(label);
		return label;
	}
	/**
	 * Like addLabelComponent, but returns the text field. size is the TextField column count.
	 */
	public TextField addTextField(final String label, int size)
	{	Panel panel= new Panel(new GridLayout(1,2));
		panel.add(new Label(label));
		TextField tf= new TextField(size);
		panel.add(tf);
		add(panel);
		return tf;
	}
	
	/** Get the default Language. */
	public String getLanguage() {return m_language;}

	/**
	 * Called by the constructor if the class name ends with PsPanel.
	 * May be overwritten to setup panel from within derived class.
	 */
	public void init() {}
	/**
	 * Suffix test on the fully qualified class name. For example, a.b.MyPsPanel matches, but a
	 * subclass named otherwise does not, and the constructor calls init() only on a match.
	 */
	public final boolean instanceOf(final String className) 
	{	String name= getClass().getName();
		return name.endsWith(className); 
	}

	// Panel to insert a horizontal line.
	class PsLine extends Canvas {
		/**
		 * Thickness of the band between the dark and light edge lines.
		 */
		private int m_size = 1;
		private Dimension m_dim;
		/**
		 * Fixed 10x10 preferred and minimum size.
		 */
		public PsLine(int size) {
			m_size = size;
			setSize(m_dim = new Dimension(10,10));
		}
		public void paint(Graphics g) {
			super.paint(g);
			Color bgColor = getBackground();
			Color fgColor = getForeground();
			Dimension dim = getSize();
			int xPos = 0;
			int yPos = 0;
			int width  = xPos + dim.width;
			// Centres the band. With height 10 and size 2, ypl = (10-2)/2 = 4 and rows 4 to 6 are
			// drawn.
			int ypl = (yPos + (yPos + dim.height ) - m_size) / 2;
			// Dark edge: the background minus 64 per channel, clamped at 0.
			g.setColor(new Color(Math.max(bgColor.getRed()-64,0),   Math.max(bgColor.getGreen()-64,0), Math.max(bgColor.getBlue()-64,0)));
			g.drawLine(1, ypl,        width-1, ypl);
			g.setColor(bgColor);
			for(int i = 1; i < m_size; i++)
				g.drawLine(1, ypl + i, width-1, ypl + i);
			// Light edge: the background plus 32 per channel, clamped at 255.
			g.setColor(new Color(Math.min(bgColor.getRed()+32,255), Math.min(bgColor.getGreen()+32,255), Math.min(bgColor.getBlue()+32,255)));
			g.drawLine(1, ypl + m_size, width-1, ypl + m_size);
			// Leaves the Graphics set to the foreground colour.
			g.setColor(fgColor);
		}
		public Dimension getPreferredSize() {return m_dim;}
		public Dimension getMinimumSize() {return m_dim;}
	}
	/**
	 * A size given to setPreferredSize overrides the one computed by the layout.
	 */
	public Dimension getPreferredSize() 
	{
		if(m_preferredSize == null)
			return super.getPreferredSize();
		return m_preferredSize;

	}
	public void setPreferredSize(int w, int h) {	m_preferredSize = new Dimension(w, h);}
}
