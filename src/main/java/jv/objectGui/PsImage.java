package jv.objectGui;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.net.URL;

import jv.object.PsConfig;
import jv.object.PsDebug;

/**
 * Handle for loading images and accessing image data.
 */
public class PsImage {

	/**
	 * Not serialized; setSize replaces it with a scaled copy, so after that it no longer refers to
	 * the image that was loaded.
	 */
	protected transient Image		m_image;
	protected URL					m_imageUrl;
	protected String 				m_imageName;
	protected String				m_alternateText;
	protected int					m_width;
	protected int					m_height;
	protected boolean				m_explicitSize = false;
	protected int					m_explicitWidth = 0;
	protected int					m_explicitHeight = 0;
	protected MediaTracker			m_tracker;
	protected Component				m_parentComponent;
	protected int					m_lastTrackerID = 0;
	protected int					m_currentTrackerID;
	protected boolean				m_bDoneLoading = false;

  //////////////////////////////////////////
	// implementation

	public PsImage(URL imageUrl) {
		m_imageUrl = imageUrl;
		m_imageName = imageUrl.toString();
		m_alternateText = m_imageUrl.getFile();
		m_image = getImage(m_imageUrl);
		init();
	}

	public PsImage(String s) {
		m_imageName = s;
		m_alternateText = s;
		m_image = getImage(s);
		init();
	}

	public PsImage(Image image, String s) {
		m_image = image;
		m_imageName = s;
		m_alternateText = s;
		init();
	}

	/**
	 * Load the image in case this has not yet been done.
	 */
	public boolean loadImage() {
		// Once loading has succeeded, the size fields are set and the tracker is never queried
		// again.
		if (m_bDoneLoading) return true;

		// Blocks until the tracker reports this ID finished. An interrupted wait fails, and a later
		// call waits again.
		try {
			m_tracker.waitForID(m_currentTrackerID);
		} catch (InterruptedException ee) {
			return false;
		} catch (Exception e) {
			PsDebug.warning("Error loading image " + m_imageName + ": "
							+ e.getMessage());
			e.printStackTrace();
			return false;
		}
		// Failure leaves m_bDoneLoading false, so each later getImage() retries the wait and warns
		// again.
		if (m_tracker.isErrorID(m_currentTrackerID)) {
			PsDebug.warning("Error loading image " + m_imageName);
			return false;
		}
		m_bDoneLoading = true;
		
  // store size of the loaded image
		m_width = m_image.getWidth(null);
		m_height = m_image.getHeight(null);
		return true;
	}

	/**
	 * Load image and check for success. This prompts loading if picture has been created but not yet fully loaded.
	 */
	static public boolean loadImage(Component comp, Image image) {
		if(image == null) {
			PsDebug.warning("missing argument image.");
			return false;
		}
		MediaTracker mediaTracker = new MediaTracker(comp);
		// The tracker is new and holds only this image, so ID 0 is enough.
		int id = 0;
		mediaTracker.addImage(image, id);
		try {
			mediaTracker.waitForID(0);
		} catch (Exception e) {
			PsDebug.warning("error loading image " + image.toString() 
							+ ": " + e.getMessage());
			e.printStackTrace();
			return false;
		}
		if (mediaTracker.isErrorID(0)) {
			new Throwable("Error loading image " + image.toString()).printStackTrace();
			return false;
		}
		return true;
	}

  /**
   * Grab pixels from given image.
   */
  static public int[] getPixels(Image img, int x, int y, int w, int h,
                                  int[] pix, int off, int scansize)
  {
    if(img == null) {
			PsDebug.warning("missing image");
			return null;
		}
    // A buffer is made only when w and h are both positive (w=4, h=3 gives 12 ints). Otherwise
    // null is returned. Off and scansize must fit the buffer, e.g. 0 and w for a new one.
    if(pix == null) {
      if(w > 0 && h > 0)
        pix = new int[w*h];
      if(pix == null) {
        PsDebug.warning("missing image size to create missing pixels");
        return null;
      }
    }
    PixelGrabber pixelGrabber = 
      new PixelGrabber(img, x, y, w, h, pix, off, scansize);

    try {
      if(!pixelGrabber.grabPixels()) {
        PsDebug.warning("could not grab pixels");
        return null;
      }
		} catch (Exception e) {
      System.err.println("Exception: " + e);
			PsDebug.warning("could not grab pixels");
			return null;
		}
    return pix;
  }

  /**
   * Grab pixels from given image.
   */
  static public int[] getPixels(Image img)
  {
    int[] pix = null;
		if(img != null) {
      int width = img.getWidth(null);
      int height = img.getHeight(null);
      // -1 means the size is not yet known. Then nothing is grabbed and null is returned.
      if(width != -1 && height != -1) {
        pix = new int[width*height];
        PixelGrabber pixelGrabber = 
          new PixelGrabber(img, 0, 0, width, height, pix, 0, width);
        try {
          if(!pixelGrabber.grabPixels()) {
            PsDebug.warning("could not grab pixels");
            return null;
          }
        } catch (Exception e) {
          System.err.println("Exception: " + e);
          PsDebug.warning("could not grab pixels");
          return null;
        }
      }
    }
    return pix;
  }

  /**
   * Get image height.
   */
	public int getHeight() {
		return m_height;
	}
	 
  /**
   * Get image.
   */
	public Image getImage() {
		// Loads lazily on first access, so m_width and m_height hold 0 until then.
		if(!m_bDoneLoading) {
			if(!loadImage()) {
				PsDebug.warning("loading of image failed = " + m_imageName);
				return null;
			}
		}
		return m_image;
	}
	
  /**
   * Set displayed image size.
   */
	public void setSize(int width, int height) {
		m_explicitSize = true;
		// Forces loading so m_width/m_height hold the real size before the ratio is taken; an image
		// that failed to load keeps its state.
		if(getImage() == null) return;
		// For a 200x100 image the ratio is 200.5/100 = 2.005. A width of -1 with height 50 gives
		// (int)(2.005*50) = 100. A width of 100 with height -1 gives (int)(100/2.005) = 49.
		double fRatio = (m_width + 0.5) / m_height;
		m_explicitWidth  = width;
		m_explicitHeight = height;
	 // in case width and height are not consistent create them
	 // consistent ones. Omitted width or height are filled in
  	if(width < 0 && height > 0)
  		m_explicitWidth  = (int)(fRatio * height);
  	else
  	if(width > 0 && height < 0)
  		m_explicitHeight = (int)(width/fRatio);
  	m_image = m_image.getScaledInstance(m_explicitWidth, m_explicitHeight, Image.SCALE_SMOOTH);
	}

  /**
   * Load image from given string. In an applet the image is loaded relative to the applet code base,
   * in an application with the default toolkit.
   */
	static public Image getImage(String str) {
		Image image=null;
  	// Checks isActive ten times and sleeps 100 ms after each inactive check. Only the result of
  	// the last check decides.
  	if(!PsConfig.isApplication()) {
  		Applet applet = PsConfig.getApplet();
  		if(applet == null) {
  			PsDebug.warning("missing applet");
  			return null;
  		}
			int tries = 0;
			boolean active;
			do {
				active = applet.isActive();
				if(!active) {
					try {Thread.sleep(100);} catch(InterruptedException e) {}
					PsDebug.message("applet not active after " 
															+ tries*100 + "ms, keep trying ...", false);
				}
			} while(++tries < 10);
			if(!active) {
				PsDebug.warning("applet not active after 1000ms, loading failed.");
				return null;
			}
 			image = applet.getImage(applet.getCodeBase(), str);
    } else {
  		image = Toolkit.getDefaultToolkit().getImage(str);
  		// If the toolkit returns null for the bare name, it tries again with the code base
  		// prefixed.
  		if(image == null)
  			image = Toolkit.getDefaultToolkit().getImage(PsConfig.getCodeBase()+str);
		}
		if(image == null) PsDebug.warning("failed to load image = "+str);
		return image;
	}

  /**
   * Load image from given URL, either through the applet or through the default toolkit.
   */
	static public Image getImage(URL url) {
		Image result;

  	if(!PsConfig.isApplication())
			result = PsConfig.getApplet().getImage(url);
    else				
  		result = Toolkit.getDefaultToolkit().getImage(url);
		return result;
	}

  /**
   * Initialize data structure for image.
   */
	public void init() {
		// The constructors call this before setParentComponent can run, so they always use the
		// frame. A parent set later takes effect only if init() is called again.
		if (m_parentComponent != null) {
			m_tracker = new MediaTracker(m_parentComponent);
		} else {
			m_tracker = new MediaTracker(PsConfig.getFrame());
		}
		// Each instance has its own tracker, so the first ID is 0 and cannot collide with other
		// instances.
		m_currentTrackerID = m_lastTrackerID++;
		m_tracker.addImage(m_image, m_currentTrackerID);
	}
  
  /**
   * Set the parent component onto which the image is drawn.
   */
	public void setParentComponent(Component parentComponent) {
		m_parentComponent = parentComponent;
	}

  /**
   * Get width of image.
   */
	public int getWidth() {
		return m_width;
	}

  /**
   * Create image from given component, pixels and size.
   */
  static public Image createImageFromPixels(Component component, int[] pix,
                                            int w, int h, int off, int scan)
  {
    // off and scan index into pix as in MemoryImageSource. Returns null unless the tracker reports
    // the image complete.
    Image image = component.createImage(new MemoryImageSource(w, h, pix, off, scan));
   	if(loadImage(component, image))
      return image;
    else 
      return null;
  }

}
