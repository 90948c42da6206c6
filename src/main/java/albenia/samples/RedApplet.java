/*
 * Sample applet that shows a single label on a red background.
 */
package albenia.samples;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Label;

public class RedApplet extends Applet {
  @Override
  public void init() {
    add(new Label("Red Applet"));
    setBackground(Color.RED);
  }
}
