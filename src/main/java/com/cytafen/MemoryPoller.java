/*
 * Polls system memory through ActivityManager every 1.5 seconds on API 19 and up, turning the
 * figures into a percentage and a multi-line used/free/total text. Both results are stored in
 * MainActivity fields, then UpdateTextTask is posted to the UI thread to show them. Below API 19
 * it instead posts UpdateLayoutTask once and ends. An InterruptedException during the sleep ends
 * the loop.
 */
package com.cytafen;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.os.Build;
import android.widget.ProgressBar;

// Refreshes the RAM usage text and progress bar every 1.5 seconds.
public class MemoryPoller implements Runnable {

    /**
     * Read back by the UI tasks, which reach the activity and bar through this poller.
     */
    public final MainActivity mainActivity;
    public final ProgressBar progressBar;

    public MemoryPoller(MainActivity mainActivity, ProgressBar progressBar) {
        this.mainActivity = mainActivity;
        this.progressBar = progressBar;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= 19) {
            while (true) {
                try {
                    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                    // If the service is null, mi keeps its default zero fields.
                    if (this.mainActivity.getSystemService(mainActivity.ACTIVITY_SERVICE) != null) {
                        ((ActivityManager) this.mainActivity.getSystemService(mainActivity.ACTIVITY_SERVICE)).getMemoryInfo(mi);
                    }
                    // Bytes to whole megabytes, truncated: 3,221,225,472 bytes gives 3,145,728 KB,
                    // then 3072 MB.
                    double availableMegs = (int) (mi.availMem / 1024L) / 1024;

                    String statusText = "";
                    double totalMegs = (int) (mi.totalMem / 1024L) / 1024;
                    // With 4096 MB total and 3072 MB free this gives 25.0.
                    double percentUsed = 100.0 * (totalMegs - availableMegs) / totalMegs;
                    mainActivity.ramUsageValue = percentUsed;
                    // The percentage is truncated for display, so 25.9 shows as 25.
                    statusText += (int)mainActivity.ramUsageValue + " " + mainActivity.getString(R.string.STRINGramIsUsed) + "\n";

                    double usedRam = totalMegs-availableMegs;
                    // Above 1024 MB the value is shown in GB rounded to three decimals, so 1536 MB
                    // becomes 1.5; otherwise it prints as a double, such as 512.0.
                    if (usedRam > 1024) {
                        Double ramGigs = usedRam / 1024;
                        statusText += (double)Math.round(ramGigs * 1000d) / 1000d + " " + mainActivity.getString(R.string.STRINGgbUsed) + "\n";
                    } else {
                        statusText += usedRam + " " + mainActivity.getString(R.string.STRINGmbUsed) + "\n";
                    }

                    if (availableMegs > 1024) {
                        Double ramGigs = availableMegs / 1024;
                        statusText += (double)Math.round(ramGigs * 1000d) / 1000d + " " + mainActivity.getString(R.string.STRINGgbFree) + "\n";
                    } else {
                        statusText += availableMegs + " " + mainActivity.getString(R.string.STRINGmbFree) + "\n";
                    }

                    if (totalMegs > 1024) {
                        Double ramGigs = totalMegs / 1024;
                        statusText += (double)Math.round(ramGigs * 1000d) / 1000d + " " + mainActivity.getString(R.string.STRINGgbTotal);
                    } else {
                        statusText += totalMegs + " " + mainActivity.getString(R.string.STRINGmbTotal);
                    }
                    // Stored before posting so the UI task reads this poll's text.
                    mainActivity.statusText = statusText;
                    mainActivity.runOnUiThread(new UpdateTextTask(this));
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        } else {
            mainActivity.runOnUiThread(new UpdateLayoutTask(this));
            return;
        }
    }
}
