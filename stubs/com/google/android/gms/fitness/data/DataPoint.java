/*
 * Stand-in for the Google Fit API (com.google.android.gms:play-services-fitness), which no
 * registry here serves, and for the Fit service of Google Play services behind it; written from
 * GoogleFitService's calls.
 */
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.Map;

/**
 * One reading: the values of its data type's fields.
 */
public final class DataPoint {
    private final Map<Field, Value> values;

    DataPoint(Field field, float value) {
        values = Collections.singletonMap(field, new Value(value));
    }

    public Value getValue(Field field) {
        return values.get(field);
    }
}
