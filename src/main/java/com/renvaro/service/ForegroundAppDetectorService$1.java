package com.renvaro.service;

/**
 * The check ForegroundAppDetectorService.backroundTask posts 10 seconds ahead: while the tracked
 * package is still in the foreground it checks again 10 seconds later.
 */
class ForegroundAppDetectorService$1 implements Runnable {

    private final ForegroundAppDetectorService service;

    ForegroundAppDetectorService$1(ForegroundAppDetectorService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.isAppInForeground(service.packageNameToTrack)) {
            service.mHandler.postDelayed(this, 10000);
        }
    }
}
