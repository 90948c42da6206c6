/*
 * Tests cover PsPanel's row helpers, insets and the positions its layout assigns, its border
 * painting, PsStackLayout in both directions, and how update travels from a panel to its parent.
 * Painting is checked by drawing into BufferedImage objects and comparing single pixels, so
 * colours must match exactly; pixels left untouched read black. Layouts are computed by calling
 * doLayout or layoutContainer on containers that have a size but are never shown.
 */
package jv.object;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class PsPanelTest {

    /**
     * Paints the border into a fresh 10 by 10 RGB image whose bounds are the whole image; pixels
     * the border skips stay black, which the assertions below rely on.
     */
    static BufferedImage border(int type, Color colour) {
        BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        PsPanel.drawBorder(g, type, new Rectangle(0, 0, 10, 10), colour);
        g.dispose();
        return image;
    }

    /**
     * Only the preferred size matters, because the stack layout sizes and places components from
     * it.
     */
    static Canvas sized(int width, int height) {
        Canvas canvas = new Canvas();
        canvas.setPreferredSize(new Dimension(width, height));
        return canvas;
    }

    @Test
    void panelWithTitleRowsLineAndImageIsLaidOutAndPainted() {
        PsPanel panel = new PsPanel();
        panel.setTitle("Title");
        // The title is added first, so layout puts it at the top, followed by the field row, the
        // label row and the line at index 3.
        panel.add(panel.getTitle());
        TextField field = panel.addTextField("Name", 8);
        Panel row = panel.addLabelComponent("Size", new Label("10"));
        panel.addLine(2);
        panel.setInsetSize(3);
        assertEquals(new Insets(3, 3, 3, 3), panel.getInsets());
        // addTextField wraps the field in a row whose first child is the label text.
        assertEquals("Name", ((Label) field.getParent().getComponent(0)).getText());
        assertEquals(2, row.getComponentCount());

        panel.setSize(100, 200);
        panel.doLayout();
        // The title spans the width minus both insets, 100 - 3 - 3 = 94, starts at (3, 3) and
        // keeps its preferred height.
        assertEquals(new Rectangle(3, 3, 94, panel.getTitle().getPreferredSize().height), panel.getTitle().getBounds());
        // The title ends at 3 + height, so the field row starting at height + 4 leaves a 1 pixel
        // gap; the line below the label row keeps the same 1 pixel gap.
        assertEquals(panel.getTitle().getHeight() + 4, field.getParent().getY());
        assertEquals(row.getY() + row.getHeight() + 1, panel.getComponent(3).getY());

        BufferedImage red = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        Graphics rg = red.getGraphics();
        rg.setColor(Color.RED);
        rg.fillRect(0, 0, 4, 4);
        PsPanel picture = new PsPanel();
        picture.setImage(red);
        // A panel showing an image has no layout manager.
        assertNull(picture.getLayout());
        picture.setBorderType(PsPanel.BORDER_LINE);
        picture.setSize(20, 20);
        BufferedImage painted = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        picture.paint(painted.getGraphics());
        // The red image covers the centre pixel, while the right-edge pixel at (19, 10) reads
        // black, not red.
        assertEquals(Color.RED.getRGB(), painted.getRGB(10, 10));
        assertEquals(Color.BLACK.getRGB(), painted.getRGB(19, 10));
    }

    @Test
    void eachBorderTypeDrawsItsOwnBorderOnly() {
        // A line border colours the outermost pixel at the middle of each side, and the pixel at
        // (1, 1) stays black.
        BufferedImage line = border(PsPanel.BORDER_LINE, Color.BLUE);
        for (int[] p : new int[][] {{0, 5}, {5, 0}, {9, 5}, {5, 9}}) {
            assertEquals(Color.BLUE.getRGB(), line.getRGB(p[0], p[1]));
        }
        assertEquals(Color.BLACK.getRGB(), line.getRGB(1, 1));

        // Sunk: the top edge gets the brighter colour with the plain colour one row in, the bottom
        // edge white with light gray one row in.
        BufferedImage sunk = border(PsPanel.BORDER_SUNK, Color.BLUE);
        assertEquals(Color.BLUE.brighter().getRGB(), sunk.getRGB(5, 0));
        assertEquals(Color.BLUE.getRGB(), sunk.getRGB(5, 1));
        assertEquals(Color.WHITE.getRGB(), sunk.getRGB(5, 9));
        assertEquals(Color.LIGHT_GRAY.getRGB(), sunk.getRGB(5, 8));

        // Groove: plain colour then white on the top rows, and plain colour in column 8 before
        // white in column 9 on the right.
        BufferedImage groove = border(PsPanel.BORDER_GROOVE, Color.BLUE);
        assertEquals(Color.BLUE.getRGB(), groove.getRGB(5, 0));
        assertEquals(Color.WHITE.getRGB(), groove.getRGB(5, 1));
        assertEquals(Color.BLUE.getRGB(), groove.getRGB(8, 5));
        assertEquals(Color.WHITE.getRGB(), groove.getRGB(9, 5));

        assertEquals(Color.BLACK.getRGB(), border(PsPanel.BORDER_NONE, Color.BLUE).getRGB(0, 0));
    }

    @Test
    void stackLayoutStacksVerticallyAndHorizontally() {
        Panel panel = new Panel();
        // The argument 2 is the gap: vertically the preferred height is 20 + 10 + 15 + 2 * 2 = 49
        // and the width is the widest child, 50.
        PsStackLayout layout = new PsStackLayout(2);
        panel.setLayout(layout);
        panel.add(sized(30, 20));
        panel.add(sized(50, 10));
        panel.add(sized(40, 15));
        assertEquals(new Dimension(50, 49), layout.preferredLayoutSize(panel));
        panel.setSize(80, 100);
        layout.layoutContainer(panel);
        // Each child is stretched to the full width 80; the second starts at 20 + 2 = 22 and the
        // third at 22 + 10 + 2 = 34.
        assertEquals(new Rectangle(0, 22, 80, 10), panel.getComponent(1).getBounds());
        assertEquals(new Rectangle(0, 34, 80, 15), panel.getComponent(2).getBounds());

        layout.setType(PsStackLayout.HORIZONTAL);
        // Horizontally the width is 30 + 50 + 40 + 2 * 2 = 124 and the height is the tallest
        // child, 20.
        assertEquals(new Dimension(124, 20), layout.preferredLayoutSize(panel));
        panel.setSize(200, 100);
        layout.layoutContainer(panel);
        // Children are centred vertically, (100 - 10) / 2 = 45 and (100 - 15) / 2 = 42 after
        // rounding down; the last one, at x = 32 + 50 + 2 = 84, stretches to the remaining width
        // 200 - 84.
        assertEquals(new Rectangle(32, 45, 50, 10), panel.getComponent(1).getBounds());
        assertEquals(new Rectangle(84, 42, 200 - 84, 15), panel.getComponent(2).getBounds());
        panel.removeAll();
        // Laying out an empty container has to finish without throwing.
        layout.layoutContainer(panel);
    }

    @Test
    void updatePassesUpTheParentChainAndRefusesForeignEvents() {
        // A one-slot array lets the lambda record the last event it received.
        Object[] seen = new Object[1];
        PsUpdateIf top = event -> { seen[0] = event; return true; };
        PsPanel parent = new PsPanel();
        PsPanel child = new PsPanel();
        parent.setParent(top);
        child.setParent(parent);

        // The parent forwards the update with itself as the event, so top sees parent rather than
        // null.
        assertTrue(parent.update((Object) null));
        assertSame(parent, seen[0]);
        seen[0] = null;
        // An update coming from the child's own parent is accepted and not sent back up, so top
        // sees nothing.
        assertTrue(child.update(parent), "an update from the parent is accepted");
        assertSame(null, seen[0], "and is not passed back up");

        assertTrue(new PsPanel().update((Object) null), "the topmost panel accepts");
        assertFalse(child.update(new Object()));
        assertFalse(parent.update(child), "a plain panel does not take a child's update");
    }
}
