/*
 * Runs on the UI thread after each poll, showing the stored status text and the truncated
 * percentage on any progress bar.
 */
package com.cytafen;

public class UpdateTextTask implements Runnable {

    private final MemoryPoller poller;

    public UpdateTextTask(MemoryPoller poller) {
        this.poller = poller;
    }

    @Override
    public void run() {
        poller.mainActivity.ramUsageText.setText(poller.mainActivity.statusText);
        if (poller.progressBar != null) {
            poller.progressBar.setProgress((int) poller.mainActivity.ramUsageValue);
        }
    }
}
