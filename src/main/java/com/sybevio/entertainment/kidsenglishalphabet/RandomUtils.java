/*
 * Singleton wrapper that passes min and max straight to util.RandomUtil, sharing its one Random
 * and its inclusive bounds.
 */
package com.sybevio.entertainment.kidsenglishalphabet;

import util.RandomUtil;

public class RandomUtils {
    public static final RandomUtils instance = new RandomUtils();

    /** A random int from min to max, both included. */
    public int randomInRange(int min, int max) {
        return RandomUtil.nextInt(min, max);
    }
}
