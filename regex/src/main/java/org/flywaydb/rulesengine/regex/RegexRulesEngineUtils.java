/*
 * Converts a character offset into a 1-based line and column.
 */
package org.flywaydb.rulesengine.regex;

import org.flywaydb.core.internal.util.Pair;
import org.flywaydb.core.internal.util.StringUtils;

public class RegexRulesEngineUtils {

    public static Pair<Integer, Integer> getLineAndColumnFromPosition(String text, int position) {
        String textBeforePosition = text.substring(0, position);
        int line = StringUtils.countOccurrencesOf(textBeforePosition, '\n') + 1;
        // For example, with "ab\ncd" and position 4, there is one newline, so line is 2, and
        // column is 4 - 2 = 2.
        int column = position - textBeforePosition.lastIndexOf('\n');
        return Pair.of(line, column);
    }

}
