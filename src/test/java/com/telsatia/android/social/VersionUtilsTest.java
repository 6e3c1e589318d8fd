/*
 * Checks only the sign of VersionUtils.compareVersions: parts compare as numbers (1.10 after 1.9,
 * 10.0 after 9.9.9), a shorter version equals its zero-padded form (2 and 2.0) and comes before a
 * longer one (1.0 before 1.0.1).
 */
package com.telsatia.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionUtilsTest {

    @Test
    public void comparesDottedNumbersPartByPart() {
        assertTrue(VersionUtils.compareVersions("1.10", "1.9") > 0);
        assertTrue(VersionUtils.compareVersions("1.0", "1.0.1") < 0);
        assertEquals(0, VersionUtils.compareVersions("2.0", "2"));
        assertTrue(VersionUtils.compareVersions("10.0", "9.9.9") > 0);
    }
}
