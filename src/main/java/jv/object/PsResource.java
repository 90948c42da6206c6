package jv.object;

import java.util.Hashtable;

/** 
 * Class to provide a resource manager for textual strings.
 * The class is for current support only used to provide textual strings for panels and frames.
 * If label is not found the entry of the undefined label "???" is returned. 
 */
public class PsResource 
{
    /**
	 * Return label text according to label identifier.
	 */
	public static String getString(final String label)
	{
		// Archive flags are created on the first lookup.
		if(m_bIsArchiveTested == null)
			init();

		// Keys sit at even indices and texts at the following odd index. 59 pairs give capacity
		// 70, so with Hashtable's 0.75 load factor it rehashes once while filling.
		if(m_hash == null) {
			// Make a hashtable with an initial capacity of 0.6 times the array length.
			m_hash = new Hashtable<String, String>((int)(m_messages.length*0.6));
			for(int i = 0; i < m_messages.length; i = i+2)
				m_hash.put(m_messages[i], m_messages[i+1]);
		}
		// Handle other archives, if any and test them for their resource.
		// Once the label is found, no further archives are registered.
		String value= m_hash.get(label);
		// Each of the four archives is tried at most once per run. An archive already tested is
		// skipped even if the label is still missing.
		int cnt= 0;
		do {
			if(value == null && !m_bIsArchiveTested[cnt]) {
				registerResource(cnt);
				// Looked up again only if the archive exists, because registerResource adds pairs
				// only then.
				if(PsConfig.hasArchive(cnt))
					value = m_hash.get(label);
			}
		} while(++cnt < PsConfig.NUM_OF_ARCHIVES);
		if(value != null)
			return value;
		// Guards against reentry. If the warning itself asks for a label, the nested call returns
		// "???" instead of warning again.
		if(m_bActive)
			return "???";
		m_bActive= true;
		PsDebug.warning("Undefined Label " + label);
		m_bActive= false;
		// Returns the text stored under "???", which an archive may replace.
		return m_hash.get("???");
	}

	public String[] getMessages() {	return m_messages; }

	/**
	 * Label id and text pairs. The length must stay even, since the loops read i and i+1.
	 */
	private final static String[] m_messages= {
			"12001","Parametrized Surfaces (initial version)",
			"12002","Coordinate Axes",
			"12003","Ruler (initial version)",
			"12004","Rivara Refinement (initial version)",
			"12005","VRML Filter (initial version)",
			"12006","PSGr PostScript Graphics (initial version)",
			"12007","Formula Parsing",
			"12008","Image Export",
			"12009","Message Boxes",
			"12010","Message Flush",
			"12011","Notify",
			"12012","Warning",
			"12013","Error",
			"12017","Authors",
			"12018","Contributors",
			"12019","Contributions",
			"15016","Message Console",
			"21103","Close",
			"21153","Exit",
			"21167","Console",
			"21183","About",
			"21184","Major Modes",
			"21185","Rotate, Orbit",
			"21186","Scale",
			"21187","Translate",
			"21188","Pick Vertex",
			"21189","New Display",
			"21190","Save EPS ...",			
			"21191","Control Panel",			
			"21192","Help",			
			"21226","Rotate, XY-Plane",
			"24094","Load",
			"24104","Reset",
			"24133","Notify",
			"24134","Warning",
			"24135","Error",
			"24136","Clear",
			"24137","OK",
			"24138","Cancel",
			"24139","Hide",
			"24140","Close",
			"24141","Save",
			"24162","Perspective",
			"24163","X-Y",
			"24164","X-Z",
			"24165","Y-Z",
			"24166","X-Y Projection",
			"24167","X-Z Projection",
			"24168","Y-Z Projection",
			"24317","About Applet",
			"24318","About",
			"28003","Message Console of",
			"28004","Homepage",
			"28005","Topic",
			"28006","Missing applet info",
			"28009","Initializing ...",
			"38000","missing console",
			"38001","Message",
			"???" ,	""};
	private static boolean[] m_bIsArchiveTested;
	private static boolean[] m_bHasArchive;
	private static Hashtable<String, String>	m_hash= null;
	private static boolean	m_bActive= false;

	private static void init()
	{
		// One slot per archive id 0..3, matching the loop bound in getString.
		m_bIsArchiveTested= new boolean[PsConfig.NUM_OF_ARCHIVES];
		m_bHasArchive= new boolean[PsConfig.NUM_OF_ARCHIVES];
		for(int i= 0; i<PsConfig.NUM_OF_ARCHIVES; i++) {
			m_bIsArchiveTested[i]= false;
			m_bHasArchive[i]= false;
		} 
	}
	/**
	 * Test archive and load resource if available.
	 * The subclass has to be created with the right file PsResource within the right archive before tested the
	 * archive using method PsConfig.hasArchive().
	 */
	protected static void registerResource(int archiveId)
	{
		// Set current archive as tested. This must be also done if some
		// archive failed, in order to kill an recursive archive search for the
		// same archive failed.
		if(m_bIsArchiveTested[archiveId])
			return;
		m_bIsArchiveTested[archiveId]= true;
		if(!PsConfig.hasArchive(archiveId))
			return;
		// Make a subclass of shell class PsResource and test whether class exists. 
		// If this is not the case, the archive simply lacks resources.
		Object obj= PsUtil.newInstance(PsConfig.ARCHIVE_NAME[archiveId]+".rsrc.PsResource");
	    if(obj == null)
			return;
		PsResource resource= (PsResource) obj;

		if(resource != null) {
			String[] msg= resource.getMessages();
			for(int i = 0; i < msg.length; i = i+2)
				m_hash.put(msg[i], msg[i+1]);
		}		
	}
}
