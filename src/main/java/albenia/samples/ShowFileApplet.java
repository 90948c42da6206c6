/*
 * Sample applet that reads a text file into a 40-column, 20-row text area during init. The file is
 * named by its filename parameter and resolved against the code base.
 */
package albenia.samples;

import java.applet.Applet;
import java.awt.TextArea;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;

public class ShowFileApplet extends Applet {
  @Override
  public void init() {
    String filename = getParameter("filename");
    TextArea text = new TextArea();
    text.setColumns(40);
    text.setRows(20);
    add(text);

    var base = getCodeBase();
    try {
      // Any connection or read error is rethrown unchecked, so init fails instead of returning
      // with the area partly filled.
      URL source = new URL(base, filename);
      URLConnection connection = source.openConnection();
      try (InputStream stream = connection.getInputStream();
           Reader reader = new InputStreamReader(stream);
           BufferedReader buffer = new BufferedReader(reader)) {
        String line;
        while ((line = buffer.readLine()) != null) {
          text.append(line);
          text.append("\n");
        }
      }
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }
}
