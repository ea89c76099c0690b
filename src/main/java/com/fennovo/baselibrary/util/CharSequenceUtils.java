/*
 * Compares a region of one CharSequence with a region of another, optionally ignoring case. When
 * both are Strings, String.regionMatches does the work; otherwise the characters are compared
 * pairwise.
 */
package com.fennovo.baselibrary.util;

/**
 * Operations on CharSequences that are also Strings.
 */
@Deprecated
public class CharSequenceUtils {
    
    static boolean regionMatches(final CharSequence cs, final boolean ignoreCase, final int thisStart,
                                 final CharSequence substring, final int start, final int length)    {
        if (cs instanceof String && substring instanceof String) {
            return ((String) cs).regionMatches(ignoreCase, thisStart, (String) substring, start, length);
        }
        // This path does no range check, so a region running past either sequence makes charAt
        // throw. A length of zero or less returns true.
        int index1 = thisStart;
        int index2 = start;
        int tmpLen = length;

        while (tmpLen-- > 0) {
            final char c1 = cs.charAt(index1++);
            final char c2 = substring.charAt(index2++);

            if (c1 == c2) {
                continue;
            }

            if (!ignoreCase) {
                return false;
            }

            // The same check as in String.regionMatches():
            if (Character.toUpperCase(c1) != Character.toUpperCase(c2)
                && Character.toLowerCase(c1) != Character.toLowerCase(c2)) {
                return false;
            }
        }

        return true;
    }

}
