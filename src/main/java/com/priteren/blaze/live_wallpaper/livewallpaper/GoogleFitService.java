/*
 * Reads today's step, distance and calorie totals from Google Fit and republishes each value in
 * three ways: a local broadcast, the private "steps" preferences file, and a message to every
 * connected wearable node. onCreate builds the API client. onHandleIntent runs on the
 * IntentService worker thread, connects if needed by polling mTryingToConnect until a main-thread
 * callback clears it, and then reads the three totals in order. Each read blocks on await. Each
 * publish hands the three last-known fields to a new SendThread, which blocks on the Wearable
 * tasks on its own thread. Connection success or failure reaches the UI through the
 * FIT_NOTIFY_INTENT broadcast.
 */
package com.priteren.blaze.live_wallpaper.livewallpaper;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.result.DailyTotalResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class GoogleFitService extends IntentService {

    public static final String TAG = "GoogleFitService";
    /**
     * Action shared by the connected and failed-connection broadcasts; the two are told apart by
     * which extras they carry.
     */
    public static final String FIT_NOTIFY_INTENT = "fitStatusUpdateIntent";
    public static final String FIT_EXTRA_CONNECTION_MESSAGE = "fitFirstConnection";
    public static final String FIT_EXTRA_NOTIFY_FAILED_INTENT = "fitExtraFailedIntent";
    public static final String FIT_EXTRA_NOTIFY_FAILED_STATUS_CODE = "fitExtraFailedStatusCode";

    /**
     * Action for the per-value broadcasts. All three publish methods reuse it with the
     * HISTORY_EXTRA_STEPS_TODAY key, carrying an int for steps and a String for distance and
     * calories.
     */
    public static final String HISTORY_INTENT = "fitHistory";
    public static final String HISTORY_EXTRA_STEPS_TODAY = "stepsToday";

    /**
     * Callers put one of the TYPE_ values under this key. Only TYPE_GET_STEP_TODAY_DATA triggers
     * reads, while any other value, or a missing extra read as -1, only connects.
     */
    public static final String SERVICE_REQUEST_TYPE = "requestType";
    public static final int TYPE_GET_STEP_TODAY_DATA = 1;
    public static final int TYPE_REQUEST_CONNECTION = 2;

    private GoogleApiClient mGoogleApiFitnessClient;
    /**
     * Set just before connect() and cleared by each connection callback (connected, suspended,
     * failed) on the main thread. onHandleIntent polls it on the worker thread to turn the
     * asynchronous connect into a blocking wait, so it is volatile.
     */
    private volatile boolean mTryingToConnect = false;
    /**
     * Last published values. sendToWatch always sends all three, so a value not yet read by
     * this instance goes out as null here, or as 0 for the step count.
     */
    String Fit_Distance,Fit_Calories;
    int Fit_Steps;
    /**
     * Fixed id, so each start replaces the same foreground notification instead of posting
     * another.
     */
    private static final int NOTIFICATION_ID = 2;

    public GoogleFitService() {
        super(TAG);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "GoogleFitService destroyed");
        // onDestroy runs once the intent queue is drained, so the client stays connected across
        // queued intents and is released here only if a connect succeeded.
        if (mGoogleApiFitnessClient.isConnected()) {
            Log.d(TAG, "Disconecting Google Fit.");
            mGoogleApiFitnessClient.disconnect();
        }

        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built once per service instance; every queued intent reuses this client.
        buildFitnessClient();
        Log.d(TAG, "GoogleFitService created");

    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Runs on the main thread before super.onStartCommand queues the intent, so the service is
        // put in the foreground for every request, not only the first.
        fakeStartForeground();
        return super.onStartCommand(intent, flags, startId);
    }



    private void fakeStartForeground() {

        Notification notification = new NotificationCompat.Builder(this, "exampleServiceChannel")
                .setContentTitle("")
                .setContentText("")
                .build();

        startForeground(NOTIFICATION_ID, notification);

    }
    @Override
    protected void onHandleIntent(Intent intent) {

        // -1 stands for a missing extra and matches neither request type.
        int requestedAction = intent.getIntExtra(SERVICE_REQUEST_TYPE, -1);

        //Ensure that we are connected to Google Fit.
        if (!mGoogleApiFitnessClient.isConnected()) {
            // Set before connect() so that a callback that fires quickly clears the flag after it
            // is set, never before.
            mTryingToConnect = true;
            mGoogleApiFitnessClient.connect();

            // Polls every 100 ms on the worker thread; the loop ends only when a callback clears
            // the flag.
            while (mTryingToConnect) {
                try {
                    Thread.sleep(100, 0);
                } catch (InterruptedException e) {

                    // An interrupt is logged and polling continues.
                    e.printStackTrace();
                }
            }
        }

        // Checked again because suspension and failure also end the wait and leave the client
        // unconnected.
        if (mGoogleApiFitnessClient.isConnected()) {
            if (requestedAction == TYPE_GET_STEP_TODAY_DATA) {
                Log.d(TAG, "Requesting steps from Google Fit");

                // Each publish call runs sendToWatch, so the watch gets three messages per update.
                // The first carries the new steps plus whatever distance and calories were set
                // earlier.
                getTodaySteps();
                getTodayDistance();
                getTodayCalories();
                Log.d(TAG, "Fit update complete.  Allowing Android to destroy the service.");
            }
        } else {
            Log.w(TAG, "Fit wasn't able to connect, so the request failed.");
        }
    }

    private void getTodaySteps() {
        try {
            // await blocks the worker thread until the daily total arrives or one day passes, so
            // these reads must stay off the main thread. A failed status publishes nothing and
            // leaves Fit_Steps at its last value.
            PendingResult<DailyTotalResult> dailyTotalResultPending = Fitness.HistoryApi.readDailyTotal( mGoogleApiFitnessClient, DataType.TYPE_STEP_COUNT_DELTA );
            DailyTotalResult dailyTotalResult = dailyTotalResultPending.await( 1, TimeUnit.DAYS );
            int steps = 0;
            if ( dailyTotalResult.getStatus().isSuccess() ) {
                DataSet totalSet = dailyTotalResult.getTotal();
                if ( totalSet != null && !totalSet.isEmpty() ) {
                    List<DataPoint> dataPointList = totalSet.getDataPoints();
                    // Only the first data point of the daily total is read; steps starts at 0, so
                    // this is that point's value.
                    steps += dataPointList.get(0).getValue(Field.FIELD_STEPS ).asInt();
                    publishTodaysStepData(steps );
                } else {
                    Log.w( TAG, "There was a problem getting the Distance." );
                }

            }
        } catch ( Exception e ) {
            Log.e( TAG, "Reading today's steps failed.", e );
        }
    }
    private void getTodayDistance() {



        try {



            PendingResult<DailyTotalResult> dailyTotalResultPending = Fitness.HistoryApi.readDailyTotal( mGoogleApiFitnessClient, DataType.TYPE_DISTANCE_DELTA );
            DailyTotalResult dailyTotalResult = dailyTotalResultPending.await( 1, TimeUnit.DAYS );

            if ( dailyTotalResult.getStatus().isSuccess() ) {

                DataSet totalSet = dailyTotalResult.getTotal();

                if ( totalSet != null && !totalSet.isEmpty()) {

                    List<DataPoint> dataPointList = totalSet.getDataPoints();
                    // Distance is divided by 1000 and formatted with two decimals, and Locale.UK
                    // fixes the dot separator, e.g. 5234.6 becomes "5.23".
                    float dis = dataPointList.get(0).getValue(Field.FIELD_DISTANCE ).asFloat();
                    publishTodaysDistanceData(String.format(Locale.UK, "%.2f", dis / 1000));


                } else {
                    Log.w( TAG, "There was a problem getting the Distance." );
                }


            }
        } catch ( Exception e ) {
            Log.e( TAG, "Reading today's distance failed.", e );
        }
    }
    private void getTodayCalories() {
        try {
            PendingResult<DailyTotalResult> dailyTotalResultPending = Fitness.HistoryApi.readDailyTotal(mGoogleApiFitnessClient, DataType.TYPE_CALORIES_EXPENDED );
            DailyTotalResult dailyTotalResult = dailyTotalResultPending.await(1, TimeUnit.DAYS);

            if ( dailyTotalResult.getStatus().isSuccess() ) {

                DataSet totalSet = dailyTotalResult.getTotal();

                if ( totalSet != null && !totalSet.isEmpty() ) {
                    List<DataPoint> dataPointList = totalSet.getDataPoints();
                    float caliTotal = dataPointList.get(0).getValue(Field.FIELD_CALORIES ).asFloat();

                    // %.0f rounds to a whole number, e.g. 1873.6 becomes "1874".
                    publishTodaysCaloriesData(String.format(Locale.UK, "%.0f", caliTotal));

                } else {
                    Log.w( TAG, "There was a problem getting the calories." );
                }
            }
        } catch ( Exception e ) {
            Log.e( TAG, "Reading today's calories failed.", e );
        }
    }

    private void publishTodaysStepData(int steps ) {

        // Each publish method runs the same order: local broadcast, asynchronous preferences write
        // via apply(), field update, then the watch push.
        Intent stepIntent = new Intent( HISTORY_INTENT );
        stepIntent.putExtra( HISTORY_EXTRA_STEPS_TODAY, steps );
        LocalBroadcastManager.getInstance( this ).sendBroadcast( stepIntent );

        SharedPreferences prefs = getSharedPreferences("steps", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Stored as text like the other two values, so readers of fit_steps must parse it.
        editor.putString("fit_steps", String.valueOf(steps));
        editor.apply();

        // Updated before sendToWatch so the outgoing DataMap carries the new count.
        Fit_Steps = steps;

        sendToWatch();
    }

    private void publishTodaysDistanceData(String distance ) {

        Intent stepIntent = new Intent( HISTORY_INTENT );
        stepIntent.putExtra( HISTORY_EXTRA_STEPS_TODAY, distance );
        LocalBroadcastManager.getInstance( this ).sendBroadcast( stepIntent );

        SharedPreferences prefs = getSharedPreferences("steps", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("fit_distance", distance);
        editor.apply();

        Fit_Distance = distance;

        sendToWatch();
    }
    private void publishTodaysCaloriesData(String calories ) {

        Intent stepIntent = new Intent( HISTORY_INTENT );
        stepIntent.putExtra( HISTORY_EXTRA_STEPS_TODAY, calories);
        LocalBroadcastManager.getInstance( this ).sendBroadcast( stepIntent );

        SharedPreferences prefs = getSharedPreferences("steps", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("fit_calories", calories);
        editor.apply();

        Fit_Calories = calories;

        sendToWatch();
    }

    /**
     * Registers the history, recording and config APIs plus their scopes. connect() is not called
     * here but in onHandleIntent, so the client stays idle until the first intent arrives.
     */
    private void buildFitnessClient() {
        // Create the Google API Client
        mGoogleApiFitnessClient = new GoogleApiClient.Builder( this )
                .addApi(Fitness.HISTORY_API)
                .addApi(Fitness.RECORDING_API)
                .addApi(Fitness.CONFIG_API)
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.location.write"))
                .addScope(Fitness.SCOPE_LOCATION_READ)
                .addScope(Fitness.SCOPE_ACTIVITY_READ)
                .addScope(Fitness.SCOPE_BODY_READ_WRITE)
                .addConnectionCallbacks(
                        new GoogleApiClient.ConnectionCallbacks() {

                            @Override
                            public void onConnected(Bundle bundle) {
                                Log.i(TAG, "Google Fit connected.");
                                // Clearing the flag releases the polling loop in onHandleIntent,
                                // which then sees isConnected() true.
                                mTryingToConnect = false;
                                // Now you can make calls to the Fitness APIs.
                                Log.d(TAG, "Notifying the UI that we're connected.");
                                notifyUiFitConnected();
                            }

                            @Override
                            public void onConnectionSuspended(int i) {
                                // A suspension also ends the wait; onHandleIntent then finds the
                                // client unconnected and logs the failed request.
                                mTryingToConnect = false;
                                if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
                                    Log.i(TAG, "Google Fit Connection lost.  Cause: Network Lost.");
                                } else if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
                                    Log.i(TAG, "Google Fit Connection lost.  Reason: Service Disconnected");
                                }
                            }
                        }
                )
                .addOnConnectionFailedListener(
                        new GoogleApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(ConnectionResult result) {
                                mTryingToConnect = false;
                                // Receivers get the error code and the resolution PendingIntent,
                                // which can be null when the failure has no resolution.
                                notifyUiFailedConnection(result);
                            }
                        }
                )
                .build();
    }

    private void notifyUiFitConnected() {
        Intent notifyConnectionIntent = new Intent(FIT_NOTIFY_INTENT);
        // The value repeats the key; the extra acts only as a marker of a successful connection.
        notifyConnectionIntent.putExtra(FIT_EXTRA_CONNECTION_MESSAGE, FIT_EXTRA_CONNECTION_MESSAGE);
        LocalBroadcastManager.getInstance(this).sendBroadcast(notifyConnectionIntent);
    }

    private void notifyUiFailedConnection(ConnectionResult result) {
        Intent intent = new Intent(FIT_NOTIFY_INTENT);
        intent.putExtra(FIT_EXTRA_NOTIFY_FAILED_STATUS_CODE, result.getErrorCode());
        intent.putExtra(FIT_EXTRA_NOTIFY_FAILED_INTENT, result.getResolution());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
    private static final String WEARABLE_DATA_PATH = "/phnsettingtowatchFit";
    /**
     * Builds the map from the current fields on the calling thread, so later field changes do not
     * alter a map already handed off. Because each call starts its own thread, the three messages
     * of one update run concurrently.
     */
    private void sendToWatch() {
        DataMap dataMap = new DataMap();
        dataMap.putInt("Phone_Fit_Steps", Fit_Steps);
        dataMap.putString("Phone_Fit_Distance", Fit_Distance);
        dataMap.putString("Phone_Fit_Calories", Fit_Calories);

        new SendThread(WEARABLE_DATA_PATH, dataMap).start();
    }
    /**
     * Inner class so it can reach the service context; each instance sends one DataMap to every
     * node connected when it runs.
     */
    class SendThread extends Thread {
        String path;
        DataMap config = new DataMap();

        SendThread(String p, DataMap config) {
            this.path = p;
            this.config = config;
        }

        public void run() {
            // Retrieve the connected devices
            Task<List<Node>> nodeListTask = Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();

            try {
                // Block on a task and get the result synchronously (because this is on a background
                // thread).
                List<Node> nodes = Tasks.await(nodeListTask);
                // Each node is tried separately, so one failed send is logged without stopping the
                // rest; an empty node list sends nothing.
                for (Node node : nodes) {
                    try {
                        Task<Integer> sendMessageTask =
                                Wearable.getMessageClient(GoogleFitService.this)
                                        .sendMessage(node.getId(), path, config.toByteArray());

                        Tasks.await(sendMessageTask);
                        Log.v(TAG, "SendThread: message send to " + node.getDisplayName());

                    } catch (Exception exception) {
                        Log.e(TAG, "Task failed: " + exception);
                    }
                }

            } catch (ExecutionException exception) {
                // If listing the nodes fails, the thread ends with nothing sent.
                Log.e(TAG, "Task failed: " + exception);
            } catch (InterruptedException exception) {
                Log.e(TAG, "Interrupt occurred: " + exception);
            }

        }


    }
}
