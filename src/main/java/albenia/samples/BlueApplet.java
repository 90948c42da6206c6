/*
 * Sample applet on a blue background that shows a title and the values of its a and b parameters.
 */
package albenia.samples;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Label;

public class BlueApplet extends Applet {
  @Override
  public void init() {
    add(new Label("Blue Applet"));
    add(new Label("a:" + getParameter("a")));
    add(new Label("b:" + getParameter("b")));
    setBackground(Color.BLUE);
  }
}
