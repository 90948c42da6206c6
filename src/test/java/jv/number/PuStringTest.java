/*
 * Pins the results of PuString's number formatting, splitting, merging, replacing, pattern
 * matching and sorting helpers, including their results on null, empty and too-wide input.
 */
package jv.number;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PuStringTest {

    @Test
    void numbersAreFormattedToWidthAndDigits() {
        // intToString right-aligns to the width, and a number too wide for it becomes all nines:
        // 123456 in width 4 gives 9999.
        assertEquals("   42", PuString.intToString(42, 5));
        assertEquals(" -7", PuString.intToString(-7, 3));
        assertEquals("9999", PuString.intToString(123456, 4));

        // doubleToString(value, digits, width) rounds to the digits after the point and pads on
        // the left. 1234.5 overflowing width 5 becomes 9.99, and 1 in width 4 gives the empty
        // string.
        assertEquals("  3.14", PuString.doubleToString(3.14159, 2, 6));
        assertEquals(" -0.50", PuString.doubleToString(-0.5, 2, 6));
        assertEquals(" 9.99", PuString.doubleToString(1234.5, 2, 5));
        assertEquals("", PuString.doubleToString(1, 2, 4));

        // The two-argument form writes scientific notation with that many digits after the point
        // and a leading space for a positive sign. 9.99 rounds up to 1.0E+01, and zero digits give
        // the empty string.
        assertEquals(" 1.235E+02", PuString.doubleToString(123.45, 3));
        assertEquals("-1.2E-05", PuString.doubleToString(-0.0000123, 1));
        assertEquals(" 1.0E+01", PuString.doubleToString(9.99, 1));
        assertEquals(" 0.00E+00", PuString.doubleToString(0, 2));
        assertEquals("", PuString.doubleToString(5, 0));

        // toString writes 0.00012 with six decimals and 1.2e8 without an exponent. Arrays are
        // joined by single spaces, and an empty int array gives null.
        assertEquals("2.5", PuString.toString(2.5));
        assertEquals("0.000120", PuString.toString(0.00012));
        assertEquals("-0.5", PuString.toString(-0.5));
        assertEquals("120000000.0", PuString.toString(1.2e8));
        assertEquals("50000000.0", PuString.toString(5e7f));
        assertEquals("0.25", PuString.toString(0.25f));
        assertEquals("1.5 -2.0", PuString.toString(new double[] {1.5, -2}));
        assertEquals("1.5 0.000100", PuString.toString(new float[] {1.5f, 0.0001f}));
        assertEquals("3 4", PuString.toString(new int[] {3, 4}));
        assertNull(PuString.toString(new int[0]));
        // With the flag set, infinity is written as Double.MAX_VALUE.
        double[] infinite = {Double.POSITIVE_INFINITY};
        assertEquals(String.valueOf(Double.MAX_VALUE), PuString.toString(infinite, true));
    }

    @Test
    void stringsAreSplitMergedReplacedAndMatched() {
        // Splitting on a space collapses the double space, while splitting on a comma keeps the
        // empty piece; numSplitStrings still counts 3 pieces for "a b ".
        assertArrayEquals(new String[] {"a", "b", "c"}, PuString.splitString("a b  c", ' '));
        assertArrayEquals(new String[] {"a", "", "b"}, PuString.splitString("a,,b", ','));
        assertEquals(3, PuString.numSplitStrings("a b ", ' '));
        assertNull(PuString.splitString(null, ','));
        // Given a width instead of a character, text is wrapped at spaces and newlines, and a word
        // longer than the width is cut: cdefghi in width 5 gives cdefg and hi.
        assertArrayEquals(new String[] {"hello", "world", "foo"}, PuString.splitString("hello world foo", 8));
        assertArrayEquals(new String[] {"ab", "cdefg", "hi"}, PuString.splitString("ab\ncdefghi", 5));

        // A null entry merges as empty text between its separators.
        assertEquals("a,,c", PuString.mergeStrings(new String[] {"a", null, "c"}, ","));
        assertEquals("a;b", PuString.mergeStrings(new String[] {"a", "b"}, ';'));
        // replace works left to right without overlap, so aa→b in aaa gives ba; an empty search
        // string gives null.
        assertEquals("ba", PuString.replace("aaa", "aa", "b"));
        assertNull(PuString.replace("aaa", "", "b"));
        assertEquals("a    b", PuString.replaceTab("a\tb", 4));
        // The result is the text inside the outermost brackets, with nested brackets kept.
        assertEquals("x(y)", PuString.bracketedString("f(x(y))", '(', ')'));

        // Patterns are |-separated alternatives with * for any run and ? for exactly one
        // character, and the whole name must match, so abcd fails a?c. The empty alternative in
        // "x|" matches the empty string.
        assertTrue(PuString.matchPattern("file.txt", "*.gif|*.txt"));
        assertTrue(PuString.matchPattern("abc", "a?c"));
        assertFalse(PuString.matchPattern("abcd", "a?c"));
        assertTrue(PuString.matchPattern("", "x|"));
        assertFalse(PuString.matchPattern("a.gif", "*.txt"));
        assertTrue(PuString.matchPattern("abc", "abc*"));
        assertTrue(PuString.matchPattern("", "*"));

        // sort with an index array returns a sorted copy and leaves the input unchanged,
        // sort(names) sorts in place, and an index array of the wrong length gives null.
        String[] names = {"pear", "Apple", "fig"};
        String[] sorted = PuString.sort(names, new int[3]);
        assertArrayEquals(new String[] {"Apple", "fig", "pear"}, sorted);
        assertEquals("pear", names[0]);
        PuString.sort(names);
        assertArrayEquals(sorted, names);
        assertNull(PuString.sort(names, new int[2]));
    }
}
