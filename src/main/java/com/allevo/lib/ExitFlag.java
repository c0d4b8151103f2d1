/*
 * One process-wide flag, volatile so that a write from any thread is seen by the next isSet
 * anywhere.
 */
package com.allevo.lib;

/**
 * App-wide request to leave: ProPromoManager's exit watcher finishes its activity once it is set.
 */
public class ExitFlag {

    private static volatile boolean set;

    public static boolean isSet() {
        return set;
    }

    public static void set(boolean value) {
        set = value;
    }
}
