/*
 * Tests load images through PsImage in both of PsConfig's modes: as an applet hosted on a TestSite
 * page, and as an application reading local files. They check sizes, scaling with a kept ratio,
 * the placeholder or null for missing files, and the conversion between images and ARGB pixel
 * arrays. Since PsConfig.init sets shared configuration, the after-each hook resets it and closes
 * TestSite's windows.
 */
package jv.objectGui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.Applet;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import albenia.browser.TestSite;
import jv.object.PsConfig;

class PsImageTest {

    /**
     * Writes a black PNG of the given size with only pixel (1, 0) green, so pixel reads can be
     * checked.
     */
    static byte[] png(int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 0, 0x00ff00);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    @AfterEach
    void reset() {
        PsConfig.reset();
        TestSite.closeWindows();
    }

    @Test
    void appletLoadsImagesThroughItsContext() throws Exception {
        TestSite.put("image/pic.png", png(6, 4));
        Applet applet = TestSite.host(TestSite.page("image/page.html",
                TestSite.applet("albenia.samples.RedApplet", "width=100 height=100", "")));
        // With an applet given, a bare name such as "pic.png" resolves against the page.
        PsConfig.init(applet, null);
        PsImage byName = new PsImage("pic.png");
        assertTrue(byName.getImage() instanceof BufferedImage, "read by the browser's context");
        assertEquals(6, byName.getWidth());
        assertEquals(4, byName.getHeight());
        PsImage byUrl = new PsImage(new URL(TestSite.BASE + "image/pic.png"));
        assertEquals(0x00ff00, ((BufferedImage) byUrl.getImage()).getRGB(1, 0) & 0xffffff);
        // In applet mode a missing file gives a 1 pixel wide placeholder image, whereas in
        // application mode a missing file gives null.
        assertEquals(1, new PsImage("missing.png").getImage().getWidth(null), "placeholder");
    }

    @Test
    void applicationLoadsThroughTheToolkitAndKeepsTheRatio() throws Exception {
        PsConfig.init(null, null);
        Path file = Files.createTempFile("pic", ".png");
        Files.write(file, png(20, 10));
        PsImage image = new PsImage(file.toString());
        assertTrue(image.loadImage());
        assertEquals(20, image.getWidth());
        // A width of -1 keeps the ratio: 20 by 10 scaled to height 5 gives width 20 * 5 / 10 = 10.
        image.setSize(-1, 5);
        Image scaled = image.getImage();
        // The scaled image is loaded before its width is read.
        assertTrue(PsImage.loadImage(PsConfig.getFrame(), scaled));
        assertEquals(10, scaled.getWidth(null));

        int[] pixels = PsImage.getPixels(new PsImage(file.toUri().toURL()).getImage());
        assertEquals(200, pixels.length);
        // Pixels are ARGB ints row by row, 20 * 10 = 200 of them; index 1 is the green pixel with
        // full alpha.
        assertEquals(0xff00ff00, pixels[1]);
        Image copy = PsImage.createImageFromPixels(PsConfig.getFrame(), pixels, 20, 10, 0, 20);
        assertArrayEquals(pixels, PsImage.getPixels(copy, 0, 0, 20, 10, null, 0, 20));
        // A region of zero size gives null instead of an empty array.
        assertNull(PsImage.getPixels(copy, 0, 0, 0, 0, null, 0, 0));
        assertEquals(null, new PsImage(file.resolveSibling("none.png").toString()).getImage());
    }
}
