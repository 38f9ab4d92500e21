/*
 * Test application that installs a WorkManager running work synchronously on the calling thread,
 * so that jobs scheduled while the app starts run inside the test.
 */
package com.welteren.apperpcom;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

/**
 * O App dos testes: o Robolectric não instala os provedores do manifesto, então o WorkManager
 * (que no aparelho o InitializationProvider inicia antes do App) é iniciado aqui, na versão de
 * teste, antes de o App agendar a sincronização.
 */
public class AppDeTeste extends App {

    @Override
    public void onCreate() {
        WorkManagerTestInitHelper.initializeTestWorkManager(this,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        super.onCreate();
    }
}
