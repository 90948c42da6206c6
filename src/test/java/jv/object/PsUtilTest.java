/*
 * Tests cover PsUtil's file name splitting, reading files relative to the code base served by
 * TestSite, writing and reading back plain, gzip and zip files, the bit mask helpers and creating
 * instances by reflection. Unreadable, unwritable or unknown inputs come back as null rather than
 * exceptions, and several assertions rely on that.
 */
package jv.object;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;

import albenia.browser.TestSite;

class PsUtilTest {

    /**
     * Base, BaseExtra and Derived exist for newInstance(Class, String): asking for Derived with
     * "Extra" yields a BaseExtra, so the name is built from the superclass, and Base with
     * "Missing" yields null.
     */
    public static class Base {
    }

    public static class BaseExtra {
    }

    public static class Derived extends Base {
    }

    @Test
    void fileNamesSplitIntoPathNameBaseAndExtension() {
        // The path part keeps both slash kinds and the trailing separator.
        assertEquals("dir/sub\\", PsUtil.getFilePath("dir/sub\\model.obj"));
        assertEquals("model.obj", PsUtil.getFileName("C:\\dir/model.obj"));
        // Compressed endings join the real extension ("obj.gz"); a numeric middle part such as
        // ".12" stays in the base and the extension is then ".gz" with its dot; "shot.5" has no
        // extension; a dot in a directory name is not treated as one.
        String[][] cases = {
            // name, base, extension, path and base
            {"dir/model.obj.gz", "model", "obj.gz", "dir/model"},
            {"dir/model.obj.zip", "model", "obj.zip", "dir/model"},
            {"anim.12.gz", "anim.12", ".gz", "anim.12"},
            {"anim.1.gz", "anim.1", ".gz", "anim.1"},
            {"shot.5", "shot.5", "", "shot.5"},
            {"dir/readme", "readme", "", "dir/readme"},
            {"my.dir/readme", "readme", "", "my.dir/readme"},
        };
        for (String[] c : cases) {
            assertEquals(c[1], PsUtil.getFileBaseName(c[0]), c[0]);
            assertEquals(c[2], PsUtil.getFileExtension(c[0]), c[0]);
            assertEquals(c[3], PsUtil.getFilePathAndBaseName(c[0]), c[0]);
        }
    }

    @Test
    void filesAreReadRelativeToTheCodeBase() throws Exception {
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
            out.write("packed\n".getBytes());
        }
        // TestSite.put serves the content under TestSite.BASE; once the code base points at util,
        // open resolves "data.txt" against it.
        TestSite.put("util/data.txt", "served\n");
        TestSite.put("util/data.txt.gz", gz.toByteArray());
        PsConfig.setCodeBase(TestSite.BASE + "util");
        assertEquals("served", PsUtil.open("data.txt").readLine());
        assertNull(PsUtil.open("missing.txt"));
        // The .gz file reads back as its unpacked text.
        assertEquals("packed", PsUtil.openURL(TestSite.BASE + "util/data.txt.gz").readLine());
        assertNull(PsUtil.openURL(TestSite.BASE + "util/missing.txt"));
    }

    @Test
    void writtenFilesReadBackPlainGzippedAndZipped() throws Exception {
        Path dir = Files.createTempDirectory("psutil");
        for (String name : new String[] {"plain.txt", "packed.txt.gz", "packed.txt.zip"}) {
            String file = dir.resolve(name).toString();
            // The writer is closed before reading because the compressed forms are only complete
            // once their stream is finished.
            try (PrintWriter out = PsUtil.writeFile(file)) {
                out.println("line one");
                out.println("line two");
            }
            try (BufferedReader in = PsUtil.openFile(file)) {
                assertEquals("line one", in.readLine(), name);
                assertEquals("line two", in.readLine(), name);
            }
        }
        assertNull(PsUtil.openFile(dir.resolve("none.txt").toString()));
        // A file in a directory that does not exist cannot be created, so writeFile gives null.
        assertNull(PsUtil.writeFile(dir.resolve("no/such/dir.txt").toString()));
    }

    @Test
    void bitsAndInstances() {
        // 1011 holds both bits of 0011; it lacks 0100 so hasAllBits fails, but 0010 alone makes
        // hasSomeBits true.
        assertTrue(PsUtil.hasBits(0b1011, 0b0011));
        assertFalse(PsUtil.hasAllBits(0b1011, 0b0110));
        assertTrue(PsUtil.hasSomeBits(0b1011, 0b0110));
        assertEquals(0b1001, PsUtil.clearBits(0b1011, 0b0010));
        assertEquals(0b1011, PsUtil.setBits(0b1000, 0b0011));

        assertTrue(PsUtil.newInstance("java.util.ArrayList") instanceof ArrayList);
        // Both an unknown class and an interface, which has no instance, give null.
        assertNull(PsUtil.newInstance("no.such.Class"));
        assertNull(PsUtil.newInstance("java.lang.Runnable"));
        assertTrue(PsUtil.newInstance(Derived.class, "Extra") instanceof BaseExtra);
        assertNull(PsUtil.newInstance(Base.class, "Missing"));
    }
}
