/*
 * Stand-in for the Google Fit API (com.google.android.gms:play-services-fitness), which no
 * registry here serves, and for the Fit service of Google Play services behind it; written from
 * GoogleFitService's calls.
 */
package com.google.android.gms.fitness.data;

/**
 * One field's value in a data point.
 */
public final class Value {
    private final float value;

    Value(float value) {
        this.value = value;
    }

    /**
     * Rounds any value, whereas Google Fit throws for a float-valued field.
     */
    public int asInt() {
        return Math.round(value);
    }

    public float asFloat() {
        return value;
    }
}
