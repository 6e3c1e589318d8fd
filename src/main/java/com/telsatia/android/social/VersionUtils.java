/*
 * Static helper that orders dotted version strings such as a manifest versionName.
 */
package com.telsatia.android.social;

public class VersionUtils {

    /**
     * Compares dotted version numbers part by part, as numbers, so "1.10" is newer than "1.9"; a
     * missing part counts as 0, so "1" equals "1.0".
     *
     * @return less than 0 when a is older than b, 0 when they are equal, more than 0 when a is newer.
     */
    public static int compareVersions(String a, String b) {
        String[] partsA = a.split("\\.");
        String[] partsB = b.split("\\.");
        for (int i = 0; i < Math.max(partsA.length, partsB.length); i++) {
            // A part past the end of the shorter string counts as 0. Comparing "1.2" with "1.2.1"
            // reaches i = 2 with 0 against 1 and returns -1. A part that isn't a number makes
            // parseInt throw NumberFormatException.
            int partA = i < partsA.length ? Integer.parseInt(partsA[i]) : 0;
            int partB = i < partsB.length ? Integer.parseInt(partsB[i]) : 0;
            if (partA != partB) {
                return partA < partB ? -1 : 1;
            }
        }
        return 0;
    }
}
