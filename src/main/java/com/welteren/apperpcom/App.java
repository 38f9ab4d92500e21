/*
 * Runs when the app process starts and schedules SyncWorker as one unique periodic job that
 * WorkManager runs only while a network connection is available.
 */
package com.welteren.apperpcom;

import android.app.Application;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.welteren.apperpcom.data.db.SyncWorker;

import java.util.concurrent.TimeUnit;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        agendarSincronizacao();
    }

    private void agendarSincronizacao() {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // 15 minutes is the shortest period WorkManager accepts for periodic work.
        PeriodicWorkRequest sincronizacao =
                new PeriodicWorkRequest.Builder(SyncWorker.class, 15, TimeUnit.MINUTES)
                        .setConstraints(constraints)
                        .build();

        // KEEP leaves an already enqueued "sync-incremental" job untouched, so running this on
        // every launch neither restarts nor duplicates the schedule.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
                "sync-incremental",
                ExistingPeriodicWorkPolicy.KEEP,
                sincronizacao);
    }
}
