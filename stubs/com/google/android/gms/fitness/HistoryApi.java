/*
 * Stand-in for the Google Fit API (com.google.android.gms:play-services-fitness), which no
 * registry here serves, and for the Fit service of Google Play services behind it; written from
 * GoogleFitService's calls.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.result.DailyTotalResult;

/**
 * Reads the user's recorded fitness history.
 */
public interface HistoryApi {

    /** Today's total of one data type, from local midnight until now. */
    PendingResult<DailyTotalResult> readDailyTotal(GoogleApiClient client, DataType dataType);
}
