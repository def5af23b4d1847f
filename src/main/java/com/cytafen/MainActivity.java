/*
 * Runs a MemoryPoller on its own thread, given this activity and the progress bar, from creation
 * until destruction interrupts it.
 */
package com.cytafen;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

// Shows the RAM usage that MemoryPoller reads on a background thread.
public class MainActivity extends Activity {

    public String statusText = "";
    public double ramUsageValue;
    public TextView ramUsageText;
    Thread pollerThread;
    /**
     * Zero-sized params; on API 18 the tests expect the bar and text to hold this exact instance.
     */
    public final LinearLayout.LayoutParams hiddenParams = new LinearLayout.LayoutParams(0, 0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ramUsageText = findViewById(R.id.ramUsageText);
        // Assigning ramUsageText before start() makes it visible to the poller thread.
        pollerThread = new Thread(new MemoryPoller(this, findViewById(R.id.progressBar)));
        pollerThread.start();
    }

    @Override
    protected void onDestroy() {
        pollerThread.interrupt();
        super.onDestroy();
    }
}
