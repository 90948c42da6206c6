package jv.object;

import java.applet.Applet;
import java.awt.Font;
import java.awt.Frame;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import jv.number.PuString;

/**
 * Provides several configurations and settings of the running program
 * 
 *
 */
public final class PsConfig
{

  /**
   * Global author names.
   */
  public static final String[] AUTHOR = { "Alex Sample",
                                          "Blake Sample",
                                          "Casey Sample",
                                          "Dana Sample" };
  
  /**
   * Global contributor names.
   */
  public static String[] CONTRIBUTOR;

  /**
   * Homepage of the program.
   */
  public static final String HOMEPAGE   = "www.viewer.example";

  /**
   * Email address.
   */
  public final static String EMAIL = "support@viewer.example";

  /**
   * Local relative pathname for the online JavaView documentation.
   */
  public static final String HELP_HTML  = "jars/help.html";
  
  /**
   * Local relative pathname for the system fonts html file.
   */
  public static final String FONTS_HTML = "jars/systemFonts.html";
  
  /**
   * Logo image file.
   */
  public static final String JAVAVIEW_LOGO = "images/JavaViewLogo.gif";

// *******************************************************************
// Version Ids of various components
// *******************************************************************

  /**
   * Version id of jvx objects.
   */
  public final static int VERSION_DTD_JVX = 11;

  /**
   * Version id of jvd objects.
   */
  public final static int VERSION_DTD_JVD = 12;

  /**
   * Version id of jvr objects.
   */
  public final static int VERSION_DTD_JVR = 13;

  /**
   * Version id of jvf objects.
   */
  public final static int VERSION_DTD_JVF = 14;


  protected final static String PROGRAM          = "JavaView";
  protected final static String PROJECT          = "Visual Geometry Pages";
  protected final static String VERSION          = "3.95.000";
  protected final static String TOPIC            = "release version";
  protected final static String COPYRIGHT        = "\u00a9 1999-2005";
  
  /**
   * Version of running JavaView object.
   */
  protected final static int[] m_versionDtdJvx = {1, 11, 01};

  /**
   * Version of running JavaView object.
   */
  protected final static int[] m_versionDtdJvd = {1, 10, 01};

  /**
   * Version of running JavaView object.
   */
  protected final static int[] m_versionDtdJvr = {0, 99, 8};


  /**
   * Locale used.
   */
  protected static Locale m_locale;

  /**
   * Resource Bundle for language specific Messages.
   */
  protected static ResourceBundle[] m_messages;

  /**
   * Program's path.
   */
  protected static String m_codeBase = null;

  /**
   * Path from where the program has been started.
   */
  protected static String m_userBase = null;

  /**
   * Current operating system dependent file separator char.
   */
  protected static char m_fileSeparator = '/';

  /**
   * Running in stand alone application (else applet). 
   */
  protected static boolean m_bStandAlone = true;

  /**
   * The Current Applet (if any).
   */
  protected static Applet m_applet;

  /**
   * The main frame of application if any.
   */
  protected static Frame m_frame;

  /**
   * Dummy frame for JvDialogframes.
   */
  protected static Frame m_dialogFrame;

  /**
   * Flag if setup is initialized.
   */
  protected static boolean m_bIsInitialized = false;

  /**
   * Current JavaView viewer.
   */
  protected static PsViewerIf m_viewer;
  
// ---------------------------------------------------------------
// Font Configuration
// ---------------------------------------------------------------

// Operation system ids

  /** OS windows. */
  public  static final int OS_WIN         = 0;

  /** OS irix. */
  public  static final int OS_IRIX        = 1;

  /** OS solaris. */
  public  static final int OS_SOLARIS     = 2;

  /** OS linux. */
  public  static final int OS_LINUX       = 3;

  /** Any other OS. */
  public  static final int OS_OTHER       = 4;

  /** Running OS. */
  public  static int m_osId = OS_WIN;

  protected static String m_osName = null;


// -----------------------------------------------------------
// Font types 
// -----------------------------------------------------------

  protected static final int m_numFonts = 5;

  /** Default text font, usually proportional. */
  public  static final int FONT_TEXT      = 0;

  /** Default fixed width font. */
  public  static final int FONT_FIXED     = 1;

  /** Menu font. */
  public  static final int FONT_MENU      = 2;

  /** Font for titles. */
  public  static final int FONT_HEADER2   = 3;

  /** Font for level 4 headers. */
  public  static final int FONT_HEADER4   = 4;

  /** List of Fonts. */
  protected static Font[] m_font = new Font[m_numFonts];

  /**
   * Font names, one row per operating system.
   */
  protected static String[][] m_fontName = new String[][] {

    // Fontname      FONT_TEXT,    FONT_FIXED,    FONT_MENU,   FONT_HEADER2,  FONT_HEADER4

    { "SansSerif",   "Monospaced", "SansSerif",   "SansSerif",   "SansSerif"    },   
    { "SansSerif",   "Monospaced", "SansSerif",   "SansSerif",   "SansSerif"    },   
    { "SansSerif",   "Monospaced", "SansSerif",   "SansSerif",   "SansSerif"    },   
    { "SansSerif",   "Monospaced", "SansSerif",   "SansSerif",   "SansSerif"    },   
    { "SansSerif",   "Monospaced", "SansSerif",   "SansSerif",   "SansSerif"    }
  };
  
  /**
   * Font styles.
   */
  protected static int[][] m_fontStyle = new int[][] {

    // Fontstyle         FONT_TEXT,    FONT_FIXED,    FONT_MENU,   FONT_HEADER2,  FONT_HEADER4

    { Font.PLAIN,        Font.PLAIN,   Font.BOLD,     Font.BOLD,     Font.BOLD },     
    { Font.PLAIN,        Font.PLAIN,   Font.BOLD,     Font.BOLD,     Font.BOLD },     
    { Font.PLAIN,        Font.PLAIN,   Font.BOLD,     Font.BOLD,     Font.BOLD },    
    { Font.PLAIN,        Font.PLAIN,   Font.BOLD,     Font.BOLD,     Font.BOLD },     
    { Font.PLAIN,        Font.PLAIN,   Font.BOLD,     Font.BOLD,     Font.BOLD }  
  };

  /**
   * Font sizes.
   */
  protected static int[][] m_fontSize = new int[][] {

    // Fontsize        FONT_TEXT,    FONT_FIXED,    FONT_MENU,   FONT_HEADER2,  FONT_HEADER4

    { 12,              12,           12,            14,            12 },     
    { 8,               8,            10,            10,            8  },     
    { 12,              12,           14,            14,            12 },      
    { 10,              10,           12,            12,            10 },      
    { 8,               8,            10,            10,            8  }      
  };

// ----------------------------------------------------------------
// Archive info
// ----------------------------------------------------------------

  public static final int ARCHIVE_JV		= 0;
  public static final int ARCHIVE_JVX		= 1;
  public static final int ARCHIVE_VGP		= 2;
  public static final int ARCHIVE_DEV   = 3;

  /** Archiv names. */
  public static final String[] ARCHIVE_NAME = { "jv", "jvx", "vgp", "dev" };

  /** Number of archives supported. */
  public static final int NUM_OF_ARCHIVES = 4;
  
  /** Lite version without mesh files etc. */
  public final static boolean JV_LITE = false;

  /**
   * The dev entry starts as tested, so hasArchive never loads a class for it; only the
   * "archive.dev" property in parseSystemProperties sets it.
   */
  private static boolean[] m_bIsArchiveTested = new boolean[]{ false, false, false, true };
  private static boolean[] m_bHasArchive = new boolean[NUM_OF_ARCHIVES];

// ----------------------------------------------------------------
// Resource info
// ----------------------------------------------------------------

  /** Number of resource packages. */
  public static final int NUM_OF_RESOURCES = 3;
  /**
   * Shares the archive name array, but only the first NUM_OF_RESOURCES (3) names get message
   * bundles, so "dev" has none.
   */
  public static final String[] RESOURCE_NAME = PsConfig.ARCHIVE_NAME;

  
/** Return Properties of property field as a Hashtable. */
public static Hashtable getProperties()
{
	Hashtable mapProperties = new Hashtable();
	try {
		Properties properties = System.getProperties();
		Enumeration keys = properties.keys();
		while(keys.hasMoreElements()) {
			String key = (String)keys.nextElement();
			// Keys are stored in lower case, but each value is read back with the original key.
			mapProperties.put(key.toLowerCase(), System.getProperty(key));
		}
	}
	catch(SecurityException ex) {
		// nothing to do.
	}
	
	// Added after the property loop, so these two keys are present even when reading system
	// properties throws SecurityException.
	mapProperties.put("is_application", String.valueOf(isApplication()));
	// A "codebase" system property takes precedence over the configured code base.
	if(!mapProperties.containsKey("codebase") && getCodeBase() != null)
		mapProperties.put("codebase", getCodeBase());

	return mapProperties;
}

/** Return true if started as application. */
public static boolean isApplication()
{
  return m_bStandAlone;
}

/** Set whether running as stand alone application. */
public static void setApplication(boolean bStandAlone)
{
  m_bStandAlone = bStandAlone;
}

/** Get a reference to the current applet or null if none. */
public static Applet getApplet() {  return m_applet;  }

/**
 * Get a static dummy frame, created on first call,
 * to be used as parent of dialogs.
 */
public static Frame getFrame()
{
  // Created on the first call and shared by every later caller until reset() clears it.
  if(m_dialogFrame == null)
    m_dialogFrame = new Frame(getProgram() + " v" + getVersion());

  return m_dialogFrame;
}

/** Get copyright string. */
public static String getCopyright()
{
  return COPYRIGHT;
}

/** Set current viewer and init program settings. */
public static void init(Applet applet, PsViewerIf viewer, Frame frame)
{
	m_viewer = viewer;
	init(applet, frame);
}


/**
 * Init program settings.
 */
public static void init(Applet applet, Frame frame)
{  
	// Marked initialized before any step that can fail.
	m_bIsInitialized = true;
	m_applet = applet;
	m_frame = frame;
	m_locale = Locale.ENGLISH;
	
	// An applet that is given a frame is treated as an application as well.
	setApplication(m_frame != null || applet == null);
	// Must run before the class path scan below, which builds its search string from
	// m_fileSeparator.
	parseSystemProperties();

	String language = null;

	// Set codeBase and userBase.
	if(!isApplication()) {
		String sInfo = m_applet.getAppletInfo();
		if(sInfo != null) {
			PsDebug.message("*** Info of Current Applet ***\n\t" +
							sInfo.replace('\n','\t').replace('\r','\n'), false);
		}
		setCodeBase(m_applet.getCodeBase().toString());
		language = applet.getParameter("language");
	}
	else {
		String userDir = null;
		try {
			userDir = System.getProperty("user.dir");
			if(userDir != null) {
				userDir = PsUtil.assureFileSeparator(userDir, true);
				setUserBase(userDir);
			}
			PsDebug.message("Property: userBase = "+userDir, false);
		}
		catch(SecurityException ex) {
			// nothing to do.
		}

		String instBase = null;
		try {
			String pathSeparator = System.getProperty("path.separator");
			String classPath = System.getProperty("java.class.path");
			if(pathSeparator != null && classPath != null) {
				String sTokens[] = PuString.splitString(classPath, pathSeparator.charAt(0));
				for(int i=0; i<sTokens.length; i++) {
					// For "/opt/jv/jars/javaview.jar" the install base becomes "/opt/jv/"; the
					// first matching class path entry wins.
					int index = sTokens[i].indexOf("jars"+m_fileSeparator+"javaview.jar"); 
					if(index > -1) {
						instBase = sTokens[i].substring(0,index);
						break;
					}
					index = sTokens[i].indexOf("javaview.exe"); 
					if(index > -1) {
						instBase = sTokens[i].substring(0,index);
						break;
					}
				}
				if(instBase != null)
					instBase = PsUtil.assureFileSeparator(instBase, true);
				PsDebug.message("Property: instBase = "+instBase, false);
			}
		}
		catch(SecurityException ex) {
			// nothing to do
		}

		// A code base that is already set is kept. Otherwise the fallbacks are, in order: the
		// "codebase" property, the install base, then the user directory.
		String codeBase = getCodeBase();
		if(PuString.isEmpty(codeBase)) {
			try {
				codeBase = System.getProperty("codebase");
				PsDebug.message("Property: codebase = "+codeBase, false);
			}
			catch(SecurityException ex) {
				// nothing to do
			}
			if(PuString.isEmpty(codeBase) && instBase != null)
				codeBase = instBase;
			if(PuString.isEmpty(codeBase) && userDir != null)
				codeBase = userDir;
			if(!PuString.isEmpty(codeBase))
				setCodeBase(codeBase);
		}

		try {
			language = System.getProperty("language");
		}
		catch(SecurityException ex) {
			// nothing to do.
		}

	}

	if(language != null) {
		PsDebug.message("Argument: language = " + language, false);
	}
	else
		language = "en";	// Use default language at first.
	
	setLanguage(language);
}

/** Return true if the development archive is available. */
public static final boolean isDev()
{
  return m_bHasArchive[ARCHIVE_DEV];
}

/** Test if archive is available. */
public static boolean hasArchive(int index)
{
  if(index < 0 || index >= NUM_OF_ARCHIVES)
  {
    PsDebug.warning("Index of archive out of bounds, index = " + 
                   String.valueOf(index));
    return false;
  }
  
  // Each archive is looked up at most once. The tested flag is set before the lookup, so a failed
  // lookup is not retried and keeps returning false.
  if(m_bIsArchiveTested[index])
    return m_bHasArchive[index];
    
  m_bIsArchiveTested[index] = true;
    
  // For index 1 this is "jvx.rsrc.PsResource"; the archive counts as present if that class loads.
  String sClassName = ARCHIVE_NAME[index] + ".rsrc.PsResource";
  Class  classRsrc = null;
	try { 
		classRsrc = Class.forName(sClassName);
	}
	catch (ClassNotFoundException e) { return false; }
	catch (SecurityException e)      { return false; }
  catch(Exception ex) {
    PsDebug.warning("failed with exception, className = " + sClassName +
                    "\n\tException = " + ex.toString() +
                    ", Message = " + ex.getMessage());
    return false;
  }

  m_bHasArchive[index] = classRsrc != null;
  return m_bHasArchive[index];
}

/** Get operating system name. */
public static String getOSName() { return m_osName; }

/** Return global authors. */
public static String getAuthors() {
	// Expects at least one author; the result is the names joined by ", ".
	String authors = AUTHOR[0];
	for(int i=1; i<AUTHOR.length; i++) {
		authors += ", "+AUTHOR[i];
	}
	return authors;
}

/** Get email address. */
public static String getEmail() {
    return EMAIL;
}

/** Get operation system id. */
public static int getOSId()
{
  return m_osId;
}

/** Get the current file separator, depending on operating system. */
public static char getFileSeparator()
{
  return m_fileSeparator;
}

/** Get name of current project. */
public static String getProject()
{
  return PROJECT;
}

/** Get homepage of program. */
public static String getHomepage()
{
  return HOMEPAGE;
}

/** Reset setup to be reinitialized. Required for applets. */
public static void reset()
{
  // Code base, user base, locale and message bundles are kept across a reset.
  m_applet  = null;
  m_frame   = null;
  m_dialogFrame = null;
  m_viewer  = null;
  m_bIsInitialized = false;
}

/** Get current JavaView viewer. */
public static PsViewerIf getViewer() { return m_viewer; }

/** Get the application name. */
public static String getProgram() { return PROGRAM; }

/** Get the list of contributors. */
public static String[] getContributors() 
{ 	
	// Rebuilt on every call, so the messages follow the language that is current at call time.
	CONTRIBUTOR = new String[9];
	CONTRIBUTOR[ 0] = "Contributor One <contributor1@mail.example> " + 
                    getMessage(true, 12000, "JavaView installer for MS-Windows");
	CONTRIBUTOR[ 1] = "Contributor Two <contributor2@mail.example, http://www.contributor2.example> " + getMessage(12019);
	CONTRIBUTOR[ 2] = "Contributor Three <contributor3@mail.example> " + 
                    getMessage(12001); 
	CONTRIBUTOR[ 3] = "Contributor Four <contributor4@mail.example, www.contributor4.example> " + getMessage(12002) + ", " + getMessage(12003);
	CONTRIBUTOR[ 4] = "Contributor Five <contributor5@mail.example> " + getMessage(12004);
	CONTRIBUTOR[ 5] = "Contributor Six <contributor6@mail.example> " + getMessage(12005);
	CONTRIBUTOR[ 6] = "Contributor Seven / Sample Labs <contributor7@mail.example> " + getMessage(12006);
	CONTRIBUTOR[ 7] = "Contributor Eight <contributor8@mail.example> " + getMessage(12007);
	CONTRIBUTOR[ 8] = "Contributor Nine <contributor9@mail.example, www.contributor9.example/java> " + getMessage(12008) + ", " + getMessage(12009);

	return CONTRIBUTOR; 
}

/** Get topic of current release. */
public static String getTopic() { return TOPIC; }

/** Get current version. */
public static String getVersion() {
  // "3.95.000" becomes "3.95"; a version without ".000" is returned unchanged.
  int index= VERSION.lastIndexOf(".000");
  if(index == -1)
    return VERSION;
  else
    return VERSION.substring(0, index);
}

/** Get current version of specified component. */
public static int[] getVersion(int id)
{
  switch (id) {
  case VERSION_DTD_JVD: return m_versionDtdJvd;
  case VERSION_DTD_JVX: return m_versionDtdJvx;
  case VERSION_DTD_JVR: return m_versionDtdJvr;
  // Ids without a case, including VERSION_DTD_JVF, log a warning and yield null.
  default:              PsDebug.warning("unknown version id = " + id);
  }
  return null;
}

/**
 * Get current icon image file.
 */
public static String getImageIcon()
{
  return "images/jvIcon.gif";
}

/**
 * Get current launch image file.
 */
public static String getImageLaunch()
{
  return "images/jvLaunch.jpg";
}

/** Return JavaView Logo image file. */
public static String getJavaViewLogo()
{
  return JAVAVIEW_LOGO;
}

/**
 * Get current language setting.
 */
public static String getLanguage()
{
	// The language is read from the "_language" key of the first bundle; "en" is returned when no
	// bundles are loaded.
	if(m_messages == null || m_messages[0] == null)
		return "en";
  return m_messages[0].getString("_language");
}

/** Return locale used by resource manager. */
public static Locale getLocale()
{
	if(m_locale == null)
		return Locale.ENGLISH;
	return m_locale;
}

/** Get local message from resource file. */
public static String getMessage(int id)
{
  return getMessage(Integer.toString(id));
}

/**
 * When bText is true the given text is returned as is and no lookup is done; otherwise the message
 * with the given id is looked up.
 */
public static String getMessage(boolean bText, int id, String message)
{
	if(bText){
		return (message);
	}
	else {
		return(getMessage(id));
	}
}

/** Get local message from resource file. */
public static String getMessage(String key)
{
	String message = null;
	
	if(m_messages != null) {
		// Bundles are searched in archive order and the first hit wins; lookup failures are
		// swallowed so the next bundle is tried.
		for(int i=0; i<NUM_OF_RESOURCES; i++) {
			if(m_messages[i] != null) {
				try { message = m_messages[i].getString(key); 
				}
				catch(Exception e) { 
				}		
				if(message != null)
					break;
			}
		}
	}

	if(message == null)	// No message found in local resource file, so try default resource file.
		message = PsResource.getString(key);
		
  return message;
}

/** Determine operating system id and file separator from system properties. */
private static void parseSystemProperties()
{
  try {
    // Set/Find OS Id.
    m_osName = System.getProperty("os.name");
    if(m_osName != null) {
      m_osName = m_osName.toLowerCase();
      // Matches on a prefix of the lower-cased name. An unmatched name leaves m_osId at its
      // previous value, and OS_OTHER is never assigned here.
      if(m_osName.startsWith("win"))
        m_osId = OS_WIN;
      else
      if(m_osName.startsWith("irix"))
        m_osId = OS_IRIX;
      else
      if(m_osName.startsWith("sun"))
        m_osId= OS_SOLARIS;
      else
      if(m_osName.startsWith("linux"))
        m_osId = OS_LINUX;

      // Drops cached fonts so getFont rebuilds them from the row of the newly detected OS.
      m_font = null;
    }

    // Only applications read the separator; applets keep the default '/'.
    if(isApplication()) {
      String propKey = "file.separator";
      String separator = System.getProperty(propKey);
      if (separator == null)
        PsDebug.warning("no propKey obtained");
      else
      if(separator.length() == 0)
        PsDebug.warning("empty propKey obtained");
      else
        m_fileSeparator = separator.charAt(0);
  
      if(System.getProperty("archive.dev") != null)
        m_bHasArchive[ARCHIVE_DEV] = true;
    }
  }
  catch(SecurityException ex) {
    System.out.println("... not succeeded to access OS.NAME !!!\n"+
                         "Exception = " + ex.toString());
  }

}

/**
 * Get name of current base path for codebase.
 */
public static String getCodeBase() { return m_codeBase; }


/** Run garbage 1 series with 1 iteration. */
public static void runGC()
{
	runGC(1,1);
}

/**
 * Run garbage collectior.
 * @param nRepetitions number of sequences, each time waiting until used memory is not reduced any more.
 * @param nIterations maximum number of iterations per run (return early if used memory stays at same level).
 */
public static void runGC(int nRepetitions, int nIterations)
{
	PsDebug.initTime();
	Runtime rt = Runtime.getRuntime();
	try {
		for(int n=0; n<nRepetitions; n++)
			_runGC(rt, nIterations);
	}
	catch(Exception ex) {} // catch any exception during runtime.gc
}

private static void _runGC(Runtime rt, int nIterations) throws Exception
{
	// Used memory is total minus free heap.
	long memoryBefore = rt.totalMemory() - rt.freeMemory();
	// Starting at the maximum makes the first pass always run when nIterations > 0.
	long memoryAfter = Long.MAX_VALUE;

	int nCounter = 0;
	
	// Repeats while a pass still lowered used memory, up to nIterations passes.
	while((memoryBefore < memoryAfter) && (nCounter++ < nIterations))
	{
		rt.runFinalization();   // Make objects eligible for GC
		rt.gc();
		Thread.yield();

		memoryAfter = memoryBefore;
		memoryBefore = rt.totalMemory() - rt.freeMemory();
	}
}


/**
 * Set current relative base path for codebase.
 */
public static void setCodeBase(String codeBase)
{
	m_codeBase = codeBase;
	
	if(m_codeBase == null) {
		PsDebug.message("codeBase = null", false);
		return;
	}
	
	// Check if word blanks were insert by url conversion.
	if(m_codeBase.startsWith("file:"))
	{
		String msg = "";
		int last = 0;
		int index;
		// "file:/a%20b/" becomes "file:/a b/". The loop continues only while each match lies
		// beyond the previous one.
		while((index = m_codeBase.indexOf("%20", last)) > last)
		{
			msg += m_codeBase.substring(last, index) + " ";
			last = index + "%20".length();
		}
		// Code without any "%20" leaves msg empty, and the code base stays unchanged.
		if(last > 0 && last < m_codeBase.length())
			msg += m_codeBase.substring(last, m_codeBase.length());
		if(!"".equals(msg))
			m_codeBase = msg;
		}

	// Guarantees a trailing separator, so file names can be appended directly.
	if(!m_codeBase.endsWith(String.valueOf(m_fileSeparator)))
		m_codeBase += m_fileSeparator;
	PsDebug.message("Assigned: codeBase = " + m_codeBase, false);
}

/**
 * Set current base path for user data.
 */
public static void setUserBase(String userBase)
{
  m_userBase = userBase;
}

/**
 * Get pathname of current base path for user data.
 */
public static String getUserBase() { return m_userBase; }


/** Get specified font determined by type. */
public static Font getFont(int type)
{
  // An out-of-range type falls back to FONT_TEXT (0).
  if(type < 0 || type >= m_numFonts) {
    PsDebug.warning("type = " + type + " out of bounds.");
    type = FONT_TEXT;
  }

  if(m_font == null)
    m_font = new Font[m_numFonts];

  // Fonts are built lazily from the current OS row and cached per type. For example, FONT_MENU on
  // OS_LINUX gives SansSerif bold 12.
  if(m_font[type] == null)
    m_font[type] = new Font(m_fontName[m_osId][type], 
                  m_fontStyle[m_osId][type], m_fontSize[m_osId][type]);
  return m_font[type];
}

/**
 * Set font configurations for specified font type.
 */
public static boolean setFont(int os, int type, String fontName,
                              int fontStyle, int fontSize)
{
  if(type < 0 || type >= m_numFonts) {
    PsDebug.warning("type = " + type + " out of bounds."); 
    return false;
  }
  
  // An os value of -1 selects the running OS; a null name or a -1 style or size keeps the stored
  // value.
  if(os == -1)
    os = m_osId;

  if(os < 0 || os >= m_fontName.length) {
    PsDebug.warning("os = " + os + " out of bounds."); 
    return false;
  }
  
  // Assign new font style.
  if(fontName != null)
    m_fontName[os][type] = fontName;
  if(fontStyle != -1)
    m_fontStyle[os][type] = fontStyle;
  if(fontSize != -1)
    m_fontSize[os][type] = fontSize;

  // Construct new font in current font test field.
  if(os == m_osId) {

    if(m_font == null)
      m_font = new Font[m_numFonts];
      
    // Only a font that is already cached is rebuilt here; an uncached one picks up the new values
    // on its first getFont.
    if(m_font[type] != null)
      m_font[type] = new Font(m_fontName[m_osId][type], 
                    m_fontStyle[m_osId][type], m_fontSize[m_osId][type]);
  }
  return true;
}
  
/** Set language, inits resource bundles. */
public static void setLanguage(String language)
{
	// English uses no bundles; getMessage then falls back to PsResource.
	if(language == null || language.equalsIgnoreCase("en")) {
		m_messages = null;
		m_locale = Locale.ENGLISH;
		return;
	}
	
	// Init with defaults.
	m_locale = Locale.ENGLISH;
	if(language.equalsIgnoreCase("de"))
		m_locale = Locale.GERMAN;
	else	if(language.equalsIgnoreCase("fr"))
		m_locale = Locale.FRENCH;
	else	if(language.equalsIgnoreCase("zh"))
		m_locale = Locale.CHINESE;
	else	if(language.equalsIgnoreCase("it"))
		m_locale = Locale.ITALIAN;
	else	if(language.equalsIgnoreCase("jp"))
		m_locale = Locale.JAPANESE;
	else	// Try to construct new Locale structure directly from language string.
		m_locale = new Locale(language, "");
 			
	m_messages = new ResourceBundle[NUM_OF_RESOURCES];
	for(int i=0; i<NUM_OF_RESOURCES; i++)
	{
		// For i = 1 this is "rsrc/Messages_jvx".
		String bundleName = "rsrc/" + "Messages_" + RESOURCE_NAME[i];
		String props = bundleName+"_"+language+".properties";

		try {
			m_messages[i] = ResourceBundle.getBundle(bundleName, m_locale);
		
			// Rejects a bundle from a fallback locale, whose "_language" differs from the
			// requested one. A missing "_language" key throws MissingResourceException and also
			// discards the bundle.
			if(m_messages[i] != null && !m_locale.getLanguage().equals(m_messages[i].getString("_language")))
				m_messages[i] = null;
			if(m_messages[i] == null)	{
				String country = m_locale.getCountry();
				if(country.length() != 0)
					country = "' and country '" + country;
				PsDebug.warning("Property file: "+ props);
				PsDebug.message("\twrong '_language' or '_country' key values in message file or no message file for language '"+
							 m_locale.getLanguage() + country + "' found in /rsrc");	
			}
		}
		catch (MissingResourceException e) {
			m_messages[i] = null;
			PsDebug.warning("missing property file for language = "+language);
			PsDebug.message("\tMust supply file: "+ props);
		}
	}
	
	// Without the first bundle all bundles are dropped, so getLanguage never sees a partial set;
	// later bundles may be null individually and getMessage skips them.
	if(m_messages[0] == null)
		m_messages = null;
}  

}
