/*
 * Builds a titled, groove-bordered panel holding an image slot and a label with pi, then fills the
 * image slot on the first start(). init() must call PsConfig.init before asking PsConfig for the
 * text font. start() loads the image named by the "image" parameter, sizes the picture panel to
 * it, and reports the size through the status line and the debug console.
 */
package albenia.samples;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Label;

import jv.number.PuString;
import jv.object.PsConfig;
import jv.object.PsDebug;
import jv.object.PsPanel;
import jv.objectGui.PsImage;
import mandelbrot.mandelbrot.Metodos;

public class PanelApplet extends Applet {
  PsPanel picture = new PsPanel();
  PsImage image;

  @Override
  public void init() {
    PsConfig.init(this, null);
    PsPanel panel = Metodos.psPanel(PsConfig.getFont(PsConfig.FONT_TEXT), Color.WHITE, Color.BLACK);
    panel.setTitle("Panel Applet");
    panel.add(panel.getTitle());
    panel.setBorderType(PsPanel.BORDER_GROOVE);
    panel.setInsetSize(6);
    panel.add(picture);
    panel.add(new Label("pi =" + PuString.doubleToString(Math.PI, 4, 7)));
    add(panel);
  }

  // The applet is active from start() on, and PsImage loads through the applet only then.
  @Override
  public void start() {
    // The null check means a restart after stop() keeps the loaded image instead of loading it
    // again.
    if (image == null) {
      image = new PsImage(getParameter("image"));
      picture.setImage(image.getImage());
      picture.setPreferredSize(image.getWidth(), image.getHeight());
      PsDebug.showStatus("Panel Applet: image " + image.getWidth() + "x" + image.getHeight());
      PsDebug.message("Panel Applet started");
    }
  }
}
