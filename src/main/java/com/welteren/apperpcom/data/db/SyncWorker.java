/*
 * Background WorkManager task that syncs the agenda and then the service orders, but only while a
 * user session is active. Each repository reports its result through a callback. A latch blocks
 * the worker thread until that callback runs, which turns each sync into a plain boolean. The
 * worker finishes successfully only when both syncs succeed; otherwise it asks WorkManager to run
 * it again later.
 */
package com.welteren.apperpcom.data.db;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.welteren.apperpcom.data.repository.AgendaRepository;
import com.welteren.apperpcom.data.repository.OrdemServicoRepository;
import com.welteren.apperpcom.data.session.SessionManager;

import java.util.concurrent.CountDownLatch;

public class SyncWorker extends Worker {
    private static final String TAG = "SyncWorker";

    public SyncWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        SessionManager sessionManager = new SessionManager(getApplicationContext());
        // With no session there is nothing to sync. The worker reports success so that WorkManager
        // does not retry it.
        if (!sessionManager.isLoggedIn()) {
            Log.d(TAG, "sem sessão: sincronização pulada");
            return Result.success();
        }

        // The syncs run one after the other, and both run even if the agenda sync fails, because
        // each result is stored before the two are combined.
        boolean agendaOk = sincronizarAgendaBloqueante();
        boolean ordensServicoOk = sincronizarOrdensServicoBloqueante();
        boolean ok = agendaOk && ordensServicoOk;

        Log.d(TAG, "sync agenda " + (agendaOk ? "ok" : "falhou")
                + "; ordens de serviço " + (ordensServicoOk ? "ok" : "falhou"));
        // Retry hands the work back to WorkManager to schedule again. A single failed module
        // reruns both syncs.
        return ok ? Result.success() : Result.retry();
    }

    private boolean sincronizarAgendaBloqueante() {
        AgendaRepository repository = new AgendaRepository(getApplicationContext());
        // A count of one is released by the single countDown in the callback, which lets this
        // method wait for the asynchronous result.
        CountDownLatch latch = new CountDownLatch(1);
        // A one-element array, because the lambda cannot assign to a local variable but can write
        // into an array element.
        boolean[] resultado = {false};
        repository.sincronizar(ok -> {
            resultado[0] = ok;
            latch.countDown();
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so code higher up can still see the interruption, and
            // treats the sync as failed.
            Thread.currentThread().interrupt();
            return false;
        }
        return resultado[0];
    }

    private boolean sincronizarOrdensServicoBloqueante() {
        OrdemServicoRepository repository = new OrdemServicoRepository(getApplicationContext());
        // Uses the same latch pattern as the agenda sync, but waits on the service-order
        // repository's callback.
        CountDownLatch latch = new CountDownLatch(1);
        boolean[] resultado = {false};
        repository.sincronizar(ok -> {
            resultado[0] = ok;
            latch.countDown();
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            // An interrupted wait counts as a failed sync, which makes doWork return retry.
            return false;
        }
        return resultado[0];
    }
}
