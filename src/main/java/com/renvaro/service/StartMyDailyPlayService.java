/*
 * Starts DailyPlayCheckService every ten seconds for as long as this service's handler loop runs.
 * The Handler is bound to the thread that calls onStartCommand. START_STICKY asks the system to
 * recreate the service after it is killed.
 */
package com.renvaro.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class StartMyDailyPlayService extends Service {

    Handler handler;

    final void startMyIntentService() {
        Intent intent = new Intent(StartMyDailyPlayService.this,DailyPlayCheckService.class);
        startService(intent);
    }

    public StartMyDailyPlayService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent,int flags, int startId) {

        // The handler is created once and reused across later start commands.
        if (handler == null)
        {
            handler = new Handler();
        }

        // Each start command posts its own self-repeating runnable, so n start commands run n
        // loops, each starting the check service every 10 000 ms.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                startMyIntentService();
                        handler.postDelayed(this, 10000);
            }
        };

        handler.postDelayed(runnable, 10000);
        return Service.START_STICKY;
    }

}
