package jv.object;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class PsUtil {
/**
* Extract the file name without directories and extension from the filename
* given in the argument.
* @param filename String full file name of the file.
* @return String file base name.
*/
public static String getFileBaseName(String filename){
	if (filename==null) {
		PsDebug.warning("missing filename");
		return null;
	}
	// Strip off the directory path.
	String filebase = getFileName(filename);
	// getFileName returns null only for a null argument.
	if (filebase==null) return null;
	// Strip off the extension. Find the last period in the file name.
	int ext = filebase.lastIndexOf('.');
	// No period path, assume whole is base.
	if (ext < 0) return filebase;
	// Strip off zipped extension if any.
	if (ext >= 0 && (filebase.endsWith(".zip") || filebase.endsWith(".gz"))){
		// Drop the compression suffix so that the extension in front of it is inspected next, e.g.
		// "model.obj.gz" becomes "model.obj" and then "model".
		filebase = filebase.substring(0, ext);
		ext = filebase.lastIndexOf('.');
	}
	// Strip off time series extension, i.e. check that after dot follows number.
	if (ext >= 0) {
		String ts = filebase.substring(ext+1, filebase.length());
		// If the tail holds a digit and parses as an int it is a time series number and stays part
		// of the base name, e.g. "anim.12.gz" gives "anim.12".
		if (ts.indexOf("0") >= 0 || ts.indexOf("1") >= 0 || ts.indexOf("2") >= 0 ||
			ts.indexOf("3") >= 0 || ts.indexOf("4") >= 0 || ts.indexOf("5") >= 0 ||
			ts.indexOf("6") >= 0 || ts.indexOf("7") >= 0 || ts.indexOf("8") >= 0 ||
			ts.indexOf("9") >= 0) 
		{
			try {
			Integer.parseInt(ts);
			// Filename contains a number so this number is not the extension, return.
			return filebase;
			} catch (NumberFormatException ex) {
			} 
		}
	}
	// Strip off the extension.
	if (ext >= 0) filebase = filebase.substring(0, ext);
	return filebase;
}
/**
* Extract the file extension from the filename given in the argument. If
* there is none use the time series extension, otherwise return the last
* part behind a dot which follows the file base name.
* @param filename String full file name of the file.
* @return String file extension.
*/
public static String getFileExtension(String filename){
	if (filename==null) {
		PsDebug.warning("missing filename");
		return null;
	}
	// Strip off the directory path.
	String extension = "";
	String filebase = getFileName(filename);
	// Find the last period in the file name.
	int ext = filebase.lastIndexOf('.');
	// Check that extension follows base name.
	if (ext < 0) return "";
	// Otherwise search for extension and return it if there is one.
	String tailext = "";
	if (ext >= 0) {
		if (filebase.endsWith(".zip")) {
			filebase = filebase.substring(0, ext);
			tailext = ".zip";
			ext = filebase.lastIndexOf('.');
		} else
		if (filebase.endsWith(".gz")) {
			filebase = filebase.substring(0, ext);
			tailext = ".gz";
			ext = filebase.lastIndexOf('.');
		}
	}
	if (ext >= 0) {
		extension = filebase.substring(ext+1, filebase.length());
		// Substring is extension when sub string is no number, otherwise
		// it is the time series order number.
		String ts = extension;
		// Numeric tails are not extensions, so "anim.12.gz" gives ".gz" while "model.obj.gz" gives
		// "obj.gz"; the plain extension has no leading dot, but a compression suffix keeps its
		// dot.
		if (ts.indexOf("0") >= 0 || ts.indexOf("1") >= 0 || ts.indexOf("2") >= 0 ||
			ts.indexOf("3") >= 0 || ts.indexOf("4") >= 0 || ts.indexOf("5") >= 0 ||
			ts.indexOf("6") >= 0 || ts.indexOf("7") >= 0 || ts.indexOf("8") >= 0 ||
			ts.indexOf("9") >= 0) 
		{
			try {
			Integer.parseInt(extension);
			// A number is the time series order number, not an extension.
			extension = "";
			} catch (NumberFormatException ex) {
			} 
		}
	}
    return extension+tailext;
}
/**
* Extract the full path and filename but strip of any extension in the argument.
* This is used to separate the name without extension from an extension.
* @param filename String full file name of the file.
* @return String file name without extension.
*/
public static String getFilePathAndBaseName(String filename){
	if (filename==null) {
		PsDebug.warning("missing filename");
		return null;
	}
	// Check if there is any extension. If not return whole name.
	int pos = filename.lastIndexOf('.');
	// Without any period the name is returned unchanged, directory included.
	if (pos < 0) return filename;
 
	// Strip off the directory path.
	String filePath = getFilePath(filename);
	String fileBase = getFileBaseName(filename);
	// getFilePath keeps its trailing separator, so "dir/model.obj.gz" becomes "dir/" + "model".
	if (filePath==null || filePath.length() == 0) {
		return fileBase;
	} else if (fileBase==null || fileBase.length() == 0) return filename;
	// The file path already ends with a separator.
	else filename = filePath+fileBase;
    return filename;
}
/** 
* Open a stream to read from a text file. The file name is resolved
* relative to the code base URL.
* @param filename String absolute or relative file name.
* @return BufferedReader The stream containing the text of the file.
*/
public static BufferedReader open(String filename){
	// OK, now get the input stream.
	try {
		// A relative name is resolved against the code base URL, and an absolute URL replaces it.
		// Compressed files are not unpacked here, and any IOException, including a malformed URL,
		// yields null.
		URL codebase = new URL(PsConfig.getCodeBase());
		URL url = new URL(codebase, filename);
		URLConnection urlc = url.openConnection();
		InputStream in = urlc.getInputStream();
		InputStreamReader inr = new InputStreamReader(in);
		BufferedReader buffer = new BufferedReader(inr);
		return buffer;
	} catch (java.io.IOException ex) {
		ex.printStackTrace(System.err);
	}
	return null;
}

/** 
* Open a stream depending on whether this is an application or an applet.
* It facilitates the reading from a text file.
* If an applet, a local URL is needed, if an application, an absolute file
* path or a real URL is needed.
* An applet has not access to file system thus it can read only from a server.
* @param filename String absolute or relative file name.
* @return BufferedReader The stream containing the text of the file.
*/
public static BufferedReader open_OLD(String filename) {

  System.out.println(">>>>  PsUtil#open() <<<<<<<<");

     if (filename == null) {
	   PsDebug.warning("missing filename");
	   return null;
     }

	BufferedReader input = null;
     if (PsConfig.isApplication()) {
		if (filename.startsWith("http:")||filename.startsWith("https:")||filename.startsWith("ftp:")||filename.startsWith("file:"))
			 input = openURL(filename);
		else
			input = openFile(filename);
	} else {
		if (filename.startsWith("http:")||filename.startsWith("https:")||filename.startsWith("ftp:")||filename.startsWith("file:"))
			 input = openURL(filename);
		else { 
			input = openFile(filename);
			// In an applet a plain name is first tried as a local file and then as a URL relative
			// to the code base.
			if (input==null) {
				 PsDebug.warning("relative url encountered, try with codebase.");
				 input = openURL(PsConfig.getCodeBase()+filename);
			}
		}
	}
	if (input == null) {
		PsDebug.warning("failed to open file = "+filename);
	     return null;
	}
	
	// Wait for the reader to become ready.
	try {
		// Polls at most 101 times, 100 ms apart, i.e. about ten seconds, before giving up on a
		// reader that is not ready.
		int i = 100;
	    while (!input.ready() && i >= 0) {
			Thread.sleep(100);
			i--;
	    	}
    		if (input.ready()) return input;
    		else {
      		input.close();
      		PsDebug.warning("input reader not ready after "+i+" tries");
    	 		return null;
    		}
	} catch (Exception ex) {
	 PsDebug.warning("exception = "+ex.toString());
	    PsDebug.message("failed reading from reader.", false);
	    return null;
	} 
}
/**
* Open a stream to write geometry, image or other data objects.
* If extension is ".gz" then the output file is a  gzipped, if it
* is ".zip" it is a zipped file.
* @param filename String name of the file to open for write.
* @return PrintWriter open file.
*/
public static PrintWriter writeFile(String filename) {
	if (filename==null) {
		PsDebug.warning("missing filename");
	      return null;
	}
	try {
		PrintWriter writer = null;
		OutputStreamWriter out;
		if(filename.endsWith(".gz"))
			out = new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(filename)));
		else if (filename.endsWith(".zip")){
			// The archive holds a single entry named after the file without its last extension,
			// e.g. "out/model.obj.zip" stores the entry "model.obj". The caller owns the writer
			// and must close it to flush the data and finish the compressed stream.
			ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(filename));
			zos.setMethod(ZipEntry.DEFLATED);
			String locFile = getFileName(filename);
			ZipEntry ze=new ZipEntry(locFile.substring(0,locFile.lastIndexOf(".")));
			zos.putNextEntry(ze);
			out = new OutputStreamWriter(zos);
		} else  
			out = new FileWriter(filename);
		writer = new PrintWriter( new BufferedWriter( out ) );
		return writer;
	} catch (IOException ex) {
	    PsDebug.warning("file "+filename+" not found, IOException"
							  +"\n\texception.getMessage() = "+ex.getMessage()
							  +"\n\texception.toString()   = "+ex.toString());
	    PsDebug.error("... failed, file = ", filename);
	    return null;
	} catch (SecurityException ex) {
	    PsDebug.warning("exception.getMessage() = "+ex.getMessage()
							  +"\n\texception.toString()   = "+ex.toString());
	    PsDebug.error("... failed, file = ", filename);
	    return null;
	} 
}

/**
* Whether specified bits are all set in given field.
* @param field int field to check for the set bits.
* @param bits int bit mask denoting which bits to keep.
* @return boolean whether all specified bits are turned on.
*/
public static boolean hasAllBits(int field, int bits) {
    // An empty mask always yields true.
    return (field & bits) == bits;
}
/**
* Whether some of the specified bits are set in given field.
* @param field int field to check for the set bits.
* @param bits int bit mask denoting which bits to keep.
* @return boolean whether some of the specified bits are turned on.
*/
public static boolean hasSomeBits(int field, int bits) {
    return (field & bits) > 0;
}

/** 
* Create a new instance of the given class or its specialization given by the suffix.
* @param clazz Class class for which specializations are to be created.
* @param suffix String suffix to be appended to class name to get specialized
*		 class name
*/
public static Object newInstance(Class clazz, String suffix) {
	if (clazz==null || suffix==null) {
		PsDebug.warning("missing argument");
		return null;
	}
	Class curClass = clazz;
	Object instance;
	String className = null;
	// If the specialized class is not found, try with the superclass.
	try {
		// Try the class itself and then each superclass with the suffix appended, e.g. "a.B"+"X"
		// and then "a.SuperOfB"+"X". The walk stops before java.lang.Object, and after one attempt
		// for an interface, whose superclass is null.
		do {
			className = curClass.getName()+suffix;
			instance = newInstance(className);
			if (instance != null) return instance;
			curClass = curClass.getSuperclass();
		} while (curClass != null && curClass != Object.class);
	} catch (SecurityException ex) {
		PsDebug.warning("failed with security exception, className = "+className+
						"\n\t SecurityExceptionEx = "+ex.toString()+
							  ", Message = "+ex.getMessage());
		return null;
	}
	return null;
}
/**
* Create a new instance of the given class without arguments.
* @param className String class name of new object.
*/
public static Object newInstance(String className) {
	if (className==null) {
		PsDebug.warning("missing argument");
		return null;
	}
	Object instance;
	Class clazz;
	try {
		// Get the class of name given by argument.
		clazz = Class.forName(className);
	} catch (ClassNotFoundException ex) {
		// A missing class is an expected outcome when the superclass chain is walked, so it is not
		// logged.
		return null;				// class not found
	} catch (SecurityException ec) {
		PsDebug.warning("failed with security exception, className = "+className+
						"\n\tSecurityException = "+ec.toString()+
							  ", Message = "+ec.getMessage());
		return null;
	} catch (Exception ec) {
		PsDebug.warning("failed with exception, className = "+className+
						"\n\tException = "+ec.toString()+
							  ", Message = "+ec.getMessage());
		return null;
	}
	// Now use the empty constructor to create the object.
	try {  
		// Errors other than NoSuchMethodError, such as a failing static initializer, are not
		// caught here and reach the caller.
		instance = clazz.newInstance();
		return instance;
	} catch (NoSuchMethodError ec) { 
		PsDebug.error("failed to create instance, className = "+className+
						"\n\tNoSuchMethodError = "+ec.toString()+
							  ", Message = "+ec.getMessage());
		return null;
	} catch (InstantiationException ec) { 
		PsDebug.warning("failed to create instance, className = "+className+
						"\n\tInstantiationException = "+ec.toString()+
							  ", Message = "+ec.getMessage());
		return null;
	} catch (IllegalAccessException ec) { 
		PsDebug.warning("failed with access exception, className = "+className+
						"\n\tIllegalAccessException = "+ec.toString()+
							  ", Message = "+ec.getMessage());
		return null;
	} catch (SecurityException ec) {
		PsDebug.warning("failed with security exception, className = "+className+
						"\n\tSecurityException = "+ec.toString()+
							  ", Message = "+ec.getMessage());
		return null;
	} catch (Exception ec) {
		PsDebug.warning("failed with exception, className = "+className+
						"\n\tException = "+ec.toString()+
							  ", Message = "+ec.getMessage());
		return null;
	}
}
/**
* Clear all specified bits in given field.
* @param field int field to clear from the bits to remove.
* @param bits int bit mask denoting which bits to clear.
* @return int result after bits are cleared.
*/
public static int clearBits(int field, int bits) {
    // The parameter is a copy, so the compound assignment changes only the returned value, e.g.
    // clearBits(0b1011, 0b0010) gives 0b1001.
    return field &= (~bits);
}
/**
* Set all specified bits in given field.
* @param field int field in which to set the bits.
* @param bits int bit mask denoting which bits to set.
* @return int result after bits are set.
*/
public static int setBits(int field, int bits) {
    // The parameter is a copy, so the caller's field is unchanged, e.g. setBits(0b1000, 0b0011)
    // gives 0b1011.
    return field |= bits;
}
/**
* Whether all of several bits are set in field (identical to hasAllBits()).
* @param field int field to check for the set bits.
* @param bits int bit mask denoting which bits to keep.
* @return boolean whether all specified bits are turned on.
*/
public static boolean hasBits(int field, int bits) {
    // Same test as hasAllBits; an empty mask yields true.
    return (field & bits) == bits;
}
/**
* Extract the file path from the filename given in the argument.
* @param filename String full file name of the file.
* @return String URL path of the file. Backslash and slash are interpreted as
*		file separator, if none is found filepath is empty string "".
*/
public static String getFilePath(String filename){
	if (filename==null) {
		PsDebug.warning("missing filename");
	      return null;
	} 
	String  filepath   = "";
	// The later of the two separator kinds wins, and the returned path keeps its trailing
	// separator, e.g. "a/b\\c.txt" gives "a/b\\".
	int 	dirPos=Math.max(filename.lastIndexOf('\\'),filename.lastIndexOf('/'));
	if (dirPos > -1) {
		// Separate the directory path name from the file base name.
		filepath   = filename.substring(0,dirPos+1);
	}
    return filepath;
}
/**
* Check whether the given file path has a separator to denote the last
* directory. Insert a separator as the last character if necessary.
* Change the file separator type to the local one (/ vs \).
* @param filepath String file path.
* @param pathOnly boolean if true, an input path should be assumed and a 
*				tailing separator be added.
*				No tailing seperator is added in path only is false.
* @return String input string appended by a file separator as last character.
*/
public static String assureFileSeparator(String filepath, boolean pathOnly){
	if (filepath != null){
		// Get file separator
		String separator = String.valueOf(PsConfig.getFileSeparator());
		// Only the non-local separator kind is replaced, and a null path is returned unchanged.
		if ("/".equals(separator) && filepath.indexOf('\\') > -1) {
			// Replace backslash by slash in path.
			filepath = filepath.replace('\\', PsConfig.getFileSeparator());
		} else if ("\\".equals(separator) && filepath.indexOf('/') > -1) {
			// Replace slash by backslash in path.
			filepath = filepath.replace('/', PsConfig.getFileSeparator());
		}
		// Check whether there is tailing separator.
    	if (pathOnly && !filepath.endsWith(separator)) {
			// If not add a separator.
			filepath += separator;
		} 
	}
	return filepath;
}
/**
* Open a local file and return a stream. Files ending in ".gz" or ".zip"
* are decompressed while reading.
* @param filename String absolute or relative file name.
* @return BufferedReader The stream containing the text of the file.
*/
public static BufferedReader openFile(String filename){
	if (filename==null) {
		PsDebug.warning("missing filename");
	      return null;
	}
	// Try to open file.
	File file = null;
	try {
        // Open the file and read it.
		file = new File(filename);
		InputStream in = new FileInputStream(file);
		try {
		if(filename.endsWith(".gz")) in = new GZIPInputStream(in);
		else if (filename.endsWith(".zip")){
			ZipInputStream zin = new ZipInputStream(in);
   			// Only the first entry of a zip archive is read.
   			zin.getNextEntry();
			in = zin;
		}
		} catch (IOException ex) {
			in.close();
			throw ex;
		}
		// Text is decoded with the platform default character encoding.
		InputStreamReader inr = new InputStreamReader(in);
		BufferedReader buffer = new BufferedReader(inr);
		return buffer;
    } catch (FileNotFoundException ex) {
	    PsDebug.warning("file "+file+" not found, FileNotFoundException"
							  +"\n\texception.getMessage() = "+ex.getMessage()
							  +"\n\texception.toString()   = "+ex.toString());
	    PsDebug.error("... failed, file = ", filename);
	    return null;
	}  catch (IOException ex) {
	    PsDebug.warning("file "+file+" not found, FileNotFoundException"
							  +"\n\texception.getMessage() = "+ex.getMessage()
							  +"\n\texception.toString()   = "+ex.toString());
	    PsDebug.error("... failed, file = ", filename);
	    return null;
	} catch (SecurityException ex) {
	    PsDebug.warning("exception.getMessage() = "+ex.getMessage()
							  +"\n\texception.toString()   = "+ex.toString());
	    PsDebug.error("... failed, file = ", filename);
	    return null;
	} 
}
/**
* Extract the file name without path from the filename argument.
* @param filename String full file name of the file.
* @return String file name including its extension.
*/
public static String getFileName(String filename){
	if (filename==null) {
		PsDebug.warning("missing filename");
		return null;
	}
	// Strip off the directory path.
	String filebase;
	// The part after the last backslash is cut first, then the part after the last slash, so
	// "C:\\a/b.txt" gives "b.txt".
	if (filename.indexOf('\\') > -1) 
		filebase = filename.substring(filename.lastIndexOf('\\')+1,filename.length());
	else filebase = filename;
	if (filebase.indexOf('/') > -1) 
		filebase = filebase.substring(filebase.lastIndexOf('/')+1,filebase.length());
	return filebase;
}
/**
* Open a network connection depending to a URL to open a stream.
* It facilitates the reading from a text file.
* @param url String Url of the file.
* @return BufferedReader The stream containing the text of the file.
*/
public static BufferedReader openURL(String url){
	if (url==null) {
		PsDebug.warning("missing url");
	      return null;
	}
	try {
		InputStream in = new URL(url).openStream();
		try {
		if(url.endsWith(".gz")) in = new GZIPInputStream(in);
		else if (url.endsWith(".zip")){
			ZipInputStream zin = new ZipInputStream(in);
   			zin.getNextEntry();
			in = zin;
		}
		} catch (IOException ex) {
			in.close();
			throw ex;
		}
		return new BufferedReader(new InputStreamReader(in));
	} catch(MalformedURLException ex) {
	    PsDebug.warning("file "+url+" not found, MalformedURLFoundException"
							  +"\n\texception.getMessage() = "+ex.getMessage()
							  +"\n\texception.toString()   = "+ex.toString());
	    PsDebug.error("... failed, URL = ", url);
	    return null;
	} catch (IOException ex2) {
	    PsDebug.warning("file "+url+" not found, IOException"
							  +"\n\texception.getMessage() = "+ex2.getMessage()
							  +"\n\texception.toString()   = "+ex2.toString());
	    PsDebug.error("... failed, URL = ", url);
	    return null;
	} catch (SecurityException ex3) {
	    PsDebug.warning("file "+url+" not found, SecurityException"
							  +"\n\texception.getMessage() = "+ex3.getMessage()
							  +"\n\texception.toString()   = "+ex3.toString());
	    PsDebug.error("... failed, URL = ", url);
	    return null;
	} 
}
/**
* Check whether the given string is an absolute path.
* @param filepath String file path.
* @return boolean whether as absolute path.
*/
public static boolean isAbsolutePath(String filepath){
	if (filepath == null)	return false;
	// An applet can reach only URLs, so only a URL scheme (compared case-insensitively) makes a
	// path absolute there.
	if (!PsConfig.isApplication()) {
		filepath = filepath.toLowerCase();
		if (filepath.startsWith("http:")||filepath.startsWith("https:")||filepath
			.startsWith("ftp:")||filepath.startsWith("file:"))
		{
			return true;
		}
	} else {
		// In an application a leading separator or any colon, as in a drive letter or URL scheme,
		// counts as absolute.
		if (filepath.indexOf(PsConfig.getFileSeparator())==0 || filepath.indexOf(':')>-1)	return true;
	}
	return false;
}
}
