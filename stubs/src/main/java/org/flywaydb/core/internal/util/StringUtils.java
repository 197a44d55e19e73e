// Stand-in for the host's class of the same name.
package org.flywaydb.core.internal.util;

public class StringUtils {

    public static boolean hasText(String text) {
        return text != null && !text.isBlank();
    }

    /** "a.b.json" gives "a.b" and "json"; with no dot, the extension is empty. */
    public static Pair<String, String> getFileNameAndExtension(String filename) {
        return splitAt(filename, filename.lastIndexOf('.'), 1);
    }

    /** With no separator, the right part is empty. */
    public static Pair<String, String> splitAtFirstSeparator(String text, String separator) {
        return splitAt(text, text.indexOf(separator), separator.length());
    }

    private static Pair<String, String> splitAt(String text, int index, int separatorLength) {
        if (index < 0) {
            return Pair.of(text, "");
        }
        return Pair.of(text.substring(0, index), text.substring(index + separatorLength));
    }

    public static int countOccurrencesOf(String text, char c) {
        return (int) text.chars().filter(x -> x == c).count();
    }
}
