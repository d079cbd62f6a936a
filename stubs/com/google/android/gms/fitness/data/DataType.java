/*
 * Stand-in for the Google Fit API (com.google.android.gms:play-services-fitness), which no
 * registry here serves, and for the Fit service of Google Play services behind it; written from
 * GoogleFitService's calls.
 */
package com.google.android.gms.fitness.data;

/**
 * A kind of fitness data, and the field its points carry.
 */
public final class DataType {
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta", Field.FIELD_STEPS);
    public static final DataType TYPE_DISTANCE_DELTA = new DataType("com.google.distance.delta", Field.FIELD_DISTANCE);
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType("com.google.calories.expended", Field.FIELD_CALORIES);

    private final String name;
    final Field field;

    private DataType(String name, Field field) {
        this.name = name;
        this.field = field;
    }

    @Override
    public String toString() {
        return name;
    }
}
