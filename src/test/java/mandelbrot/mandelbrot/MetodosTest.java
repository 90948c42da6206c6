/*
 * Tests call each of Metodos' static factories for Swing and PsPanel widgets and read back the
 * font, colours, border, cursor, size or selection each one sets. They also check slider creation
 * and its end labels, icon loading from class resources, and small helpers for interpolation,
 * string conversion and colours.
 */
package mandelbrot.mandelbrot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Dictionary;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import org.junit.jupiter.api.Test;

import jv.object.PsPanel;

class MetodosTest {
    static final Font FONT = new Font("SansSerif", Font.BOLD, 11);

    @Test
    void factoriesMakeStyledWidgets() {
        Border border = BorderFactory.createLineBorder(Color.RED);
        // The boolean decides whether the given border is applied; with false the button ends up
        // with a different border.
        JButton shown = Metodos.jButton("Go", FONT, Color.BLACK, Color.WHITE, true, border);
        JButton plain = Metodos.jButton("Go", FONT, Color.BLACK, Color.WHITE, false, border);
        assertSame(border, shown.getBorder());
        assertFalse(border == plain.getBorder());
        assertEquals(Cursor.HAND_CURSOR, shown.getCursor().getType());
        // The overload taking a tooltip text fixes the preferred size at 80 by 15.
        assertEquals(new Dimension(80, 15), Metodos.jButton("Go", FONT, Color.BLACK, Color.WHITE, "tip", border).getPreferredSize());
        assertEquals("tip", Metodos.jTButton("T", FONT, Color.BLACK, Color.WHITE, "tip", border).getToolTipText());
        assertTrue(Metodos.jRB("R", FONT, Color.BLACK, Color.WHITE, true).isSelected());
        assertTrue(Metodos.jRBMenuItem("M", FONT, Color.BLACK, Color.WHITE, true).isSelected());
        assertEquals("Menu", Metodos.jMenu("Menu", FONT, Color.BLACK, Color.WHITE, border).getText());
        assertEquals(FONT, Metodos.jMenuItem("Item", FONT, Color.BLACK, Color.WHITE, border).getFont());
        assertEquals(Color.GRAY, Metodos.jPanel(Color.GRAY).getBackground());
        assertEquals(Color.BLUE, Metodos.jLabel("L", FONT, Color.BLACK, Color.BLUE).getForeground());
        JTextField field = Metodos.jTextField("7", FONT, Color.BLACK, Color.WHITE);
        // The field made for the text "7" has 3 columns.
        assertEquals(3, field.getColumns());
        PsPanel panel = Metodos.psPanel(FONT, Color.WHITE, Color.BLACK);
        assertEquals(FONT, panel.getFont());

        // The slider is vertical, starts at 40 and has major ticks every 25.
        JSlider slider = Metodos.sliderStr("zoom", 0, 100, 40, 5, 25, "min", "max", Color.BLACK, Color.WHITE, FONT);
        assertEquals(SwingConstants.VERTICAL, slider.getOrientation());
        assertEquals(40, slider.getValue());
        assertEquals(25, slider.getMajorTickSpacing());
        // The label table then holds exactly two labels, "min" at 0 and "max" at 100.
        Metodos.nomesTracosSlider(slider, 0, 100, "min", "max", Color.BLACK, Color.WHITE, FONT);
        Dictionary<?, ?> labels = slider.getLabelTable();
        assertEquals(2, labels.size());
        assertEquals("min", ((JLabel) labels.get(0)).getText());
        assertEquals("max", ((JLabel) labels.get(100)).getText());

        ImageIcon icon = Metodos.createImageIcon("/albenia/browser/giphy.gif", "placeholder", Metodos.class);
        assertEquals(1, icon.getIconWidth());
        // A missing resource gives null rather than an empty icon.
        assertNull(Metodos.createImageIcon("none.gif", "none", Metodos.class));
    }

    @Test
    void conversionsAndInterpolation() {
        // f maps 2.5 linearly from the range 0 to 10 onto 5 to 15: 5 + (2.5 - 0) / 10 * 10 = 7.5.
        assertEquals(7.5, Metodos.f(2.5, 0, 10, 5, 15));
        assertEquals(123, Metodos.StringToInt("123"));
        // Empty or non-numeric text converts to 0 instead of throwing.
        assertEquals(0, Metodos.StringToInt(""));
        assertEquals(0, Metodos.StringToInt("a12"));
        // "TRUE" in capitals counts as true, while "yes" is false.
        assertTrue(Metodos.stringToBool("TRUE"));
        assertFalse(Metodos.stringToBool("yes"));
        assertEquals(new Color(255, 128, 0), Metodos.corRGB(255, 128, 0));
    }
}
