/*
 * Runs on the UI thread when polling is unsupported, applying the activity's hiddenParams to the
 * RAM text and any progress bar.
 */
package com.cytafen;

public class UpdateLayoutTask implements Runnable {

    private final MemoryPoller poller;

    public UpdateLayoutTask(MemoryPoller poller) {
        this.poller = poller;
    }

    @Override
    public void run() {
        poller.mainActivity.ramUsageText.setLayoutParams(poller.mainActivity.hiddenParams);
        if (poller.progressBar != null) {
            poller.progressBar.setLayoutParams(poller.mainActivity.hiddenParams);
        }
    }
}
