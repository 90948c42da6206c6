/*
 * Downloads an HTML page and extracts its applet elements as AppletInfo objects, each with its
 * attributes, code base and param values. Regular expressions find each applet element and the
 * param tags in its body. A small hand-written scanner then splits the attribute text into
 * lowercase names and raw values. parseApplets reads the page text and URL that the constructor
 * stored.
 */
package albenia.browser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimpleHTMLParser {
  static final Pattern ANCHOR_RE =
    Pattern.compile("<a.*?href\\s*=(?<del>(\"|\\')?)(.*?\\.html)\\k<del>.*?>(.*?)</a>",
      Pattern.CASE_INSENSITIVE);
  String content;
  URL documentBase;

  public SimpleHTMLParser(URL url) throws IOException {
    documentBase = url;
    content = getUrlContent(url);
  }

  public SimpleHTMLParser(String content){
    this.content = content;
  }

  /**
   * Group 1 is the opening tag's attribute text and group 2 is the body. The reluctant body match
   * stops at the nearest closing tag, and DOTALL lets the match span lines.
   */
  static final Pattern APPLET_RE  = Pattern.compile("<applet\\s+(.*?)>(.*?)</applet>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
  static final Pattern ATTR_RE    = Pattern.compile("(\\w+)\\s*=(?<del>(\\\"|\\')?)(.*?)\\k<del>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
  static final Pattern PARAM_RE   = Pattern.compile("<param\\s*(.*?)/?>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
  static final int MAX_SIZE = 1048576;
  static final int BLOCK_SIZE = 1024;

  Set<AppletInfo> parseApplets() {
    var set = new HashSet<AppletInfo>();

    Matcher appletMatcher = APPLET_RE.matcher(content);
    while (appletMatcher.find()) {
      var appletInfo = new AppletInfo();
      var paramMatcher = PARAM_RE.matcher(appletMatcher.group(2));
      appletInfo.setDocumentBase(documentBase);

      var appletAttributes = parseAttributes(appletMatcher.group(1));

      for (var key : appletAttributes.keySet()) {
        appletInfo.setAttribute(key, appletAttributes.get(key));
      }

      // The code base defaults to the page's directory and is replaced when a codebase attribute
      // is present.
      appletInfo.setCodeBase(getBaseURL(documentBase));

      if (appletAttributes.containsKey("codebase")) {
        try {
          var relativeCodeBase = appletAttributes.get("codebase");
          // The trailing slash makes the codebase act as a directory, so it resolves against the
          // page and names resolved against it later fall inside it.
          var codeBase = new URL(documentBase, relativeCodeBase + (relativeCodeBase.endsWith("/") ? "" : "/"));
          appletInfo.setCodeBase(codeBase);
        } catch (MalformedURLException e) {
          throw new RuntimeException(e);
        }
      }

      while (paramMatcher.find()) {
        String paramAttributesText = paramMatcher.group(1);
        var paramAttributes = parseAttributes(paramAttributesText);
        appletInfo.setParameter(paramAttributes.get("name"), paramAttributes.get("value"));
      }

      set.add(appletInfo);
    }
    return set;
  }

  URL getBaseURL(URL url) {
    String urlStr = url.toString();
    // Cutting after the last slash keeps the directory, so dir/page.html becomes dir/. If the
    // result is malformed, the error is logged and the original URL is returned.
    int last = urlStr.lastIndexOf('/');
    if(last > -1) {
      try {
        url = new URL(urlStr.substring(0, last+1));
      } catch (MalformedURLException e) {
        e.printStackTrace(System.err);
      }
    }
    return url;
  }

  /**
   * Scans name=value pairs from left to right: code="Foo.class" width=200 mayscript maps code to
   * Foo.class, width to 200 and mayscript to an empty string. Names are lowercased, values keep
   * their case, and a repeated name keeps its last value.
   */
  Map<String, String> parseAttributes(String text) {
    var attributes = new HashMap<String, String>();
    int pos = 0;

    while (pos < text.length()) {
      pos = skipWhitespace(text, pos);
      var startName = pos;
      var endName = pos = skipWord(text, pos);
      pos = skipWhitespace(text, pos);
      if (pos == text.length() || text.charAt(pos) != '=') {
        // A valueless attribute, such as mayscript, or a stray character, such as a closing slash
        if (startName == endName) pos++;
        else attributes.put(text.substring(startName, endName).toLowerCase(), "");
        continue;
      }
      pos++;

      pos = skipWhitespace(text, pos);

      char del = text.charAt(pos);
      int startValue, endValue;

      if ((del == '\'' ||  del == '"')) {
        pos++;
        startValue = pos;
        // An unterminated quote runs the value to the end of the text; the following increment
        // steps past the closing quote.
        endValue = pos = skipWhen(text, pos, del);
        pos++;
      } else {
        startValue = pos;
        endValue = pos = skipUntilWhitespace(text, pos);
      }
      pos = skipWhitespace(text, pos);
      var name  = text.substring(startName, endName).toLowerCase();
      var value = text.substring(startValue, endValue);
      attributes.put(name, value);
    }

    return attributes;
  }

  int skipWhitespace(String text, int start) {
    while (start < text.length() && Character.isWhitespace(text.charAt(start))) {
      start++;
    }
    return start;
  }

  int skipWord(String text, int start) {
    while (start < text.length() && Character.isJavaIdentifierPart(text.charAt(start))) {
      start++;
    }
    return start;
  }

  int skipUntilWhitespace(String text, int start) {
    while (start < text.length() && !Character.isWhitespace(text.charAt(start))) {
      start++;
    }
    return start;
  }

  int skipWhen(String text, int start, char stop) {
    while (start < text.length() && text.charAt(start) != stop) {
      start++;
    }
    return start;
  }

  String getUrlContent(URL url) throws IOException {
    // Because of this cast, only HTTP or HTTPS URLs can be read here.
    HttpURLConnection con = (HttpURLConnection) url.openConnection();
    con.setRequestMethod("GET");
    StringBuilder builder = new StringBuilder();
    try (InputStream stream = con.getInputStream();
         Reader reader = new InputStreamReader(stream);
         BufferedReader in = new BufferedReader(reader)) {
      String line;
      // readLine strips line endings, so each line is rejoined with a plain newline. The reader
      // decodes with the platform default charset.
      while ((line = in.readLine()) != null) {
        builder.append(line).append('\n');
      }
    }
    return builder.toString();
  }
}
