/*
 * Sample applet that shows a single label on a green background.
 */
package albenia.samples;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Label;

public class GreenApplet extends Applet {
  @Override
  public void init() {
    add(new Label("Green Applet"));
    setBackground(Color.GREEN);
  }
}
