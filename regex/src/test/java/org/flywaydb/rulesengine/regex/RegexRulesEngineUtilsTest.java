/*
 * Checks that text positions map to 1-based lines and columns.
 */
package org.flywaydb.rulesengine.regex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.flywaydb.core.internal.util.Pair;
import org.junit.jupiter.api.Test;

class RegexRulesEngineUtilsTest {

    @Test
    void lineAndColumnOnFirstLineAndAfterNewline() {
        Pair<Integer, Integer> first = RegexRulesEngineUtils.getLineAndColumnFromPosition("ab\ncd", 1);
        assertEquals(1, first.getLeft());
        assertEquals(2, first.getRight());
        Pair<Integer, Integer> second = RegexRulesEngineUtils.getLineAndColumnFromPosition("ab\ncd", 4);
        assertEquals(2, second.getLeft());
        assertEquals(2, second.getRight());
    }
}
