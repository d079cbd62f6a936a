/*
 * Stand-in for the Google Fit API (com.google.android.gms:play-services-fitness), which no
 * registry here serves, and for the Fit service of Google Play services behind it; written from
 * GoogleFitService's calls.
 */
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The user's recorded history as the Fit service holds it: today's total for each data type.
 * Nothing is recorded until a caller (a test, standing in for the user's day) records it.
 */
public final class RecordedHistory {
    private static final Map<DataType, Float> todayTotals = new ConcurrentHashMap<>();

    private RecordedHistory() {
    }

    public static void recordTodayTotal(DataType dataType, float total) {
        todayTotals.put(dataType, total);
    }

    public static void clear() {
        todayTotals.clear();
    }

    /** Today's total as a data set of one point, or an empty set when nothing is recorded. */
    public static DataSet todayTotal(DataType dataType) {
        Float total = todayTotals.get(dataType);
        return new DataSet(total == null ? Collections.<DataPoint>emptyList()
                : Collections.singletonList(new DataPoint(dataType.field, total)));
    }
}
