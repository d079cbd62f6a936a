/*
 * Stand-in for the Google Fit API (com.google.android.gms:play-services-fitness), which no
 * registry here serves, and for the Fit service of Google Play services behind it; written from
 * GoogleFitService's calls.
 */
package com.google.android.gms.fitness.data;

import java.util.List;

/**
 * The data points of one data type.
 */
public final class DataSet {
    private final List<DataPoint> dataPoints;

    DataSet(List<DataPoint> dataPoints) {
        this.dataPoints = dataPoints;
    }

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }

    public boolean isEmpty() {
        return dataPoints.isEmpty();
    }
}
