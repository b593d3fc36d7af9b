/*
 * Times with SystemClock.elapsedRealtime. accumulated holds the time from finished runs and
 * startedAt marks the start of the current run, so elapsed() adds the two while running. The tick
 * runnable repaints the time through a Handler every 10 ms while running. The start, lap and reset
 * buttons and the pause and resume callbacks change that state.
 */
package com.fentalor.unitconverter.tools;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fentalor.unitconverter.R;

import java.util.Locale;

/**
 * A stopwatch to hundredths of a second: start, pause and resume, laps while running, and reset.
 */
public class StopWatchFragment extends ToolPageFragment {

    /**
     * accumulated is in milliseconds; startedAt has meaning only while running is true.
     */
    long accumulated, startedAt;
    boolean running;
    int laps;
    TextView elapsedText, lapsText;
    Button startButton;
    final Handler handler = new Handler();
    final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsedText.setText(format(elapsed()));
            if (running) {
                // Rescheduling only while running lets pause or reset end the loop after one last
                // repaint.
                handler.postDelayed(this, 10);
            }
        }
    };

    @Override
    protected int layoutId() {
        return R.layout.form_tools_stop_watch;
    }

    /** mm:ss.hh, minutes growing past 59. */
    static String format(long milliseconds) {
        // For example, 75,430 ms gives 1 minute, 75 % 60 = 15 seconds and 7543 % 100 = 43
        // hundredths, so "01:15.43"; an hour gives "60:00.00".
        return String.format(Locale.US, "%02d:%02d.%02d", milliseconds / 60000, milliseconds / 1000 % 60, milliseconds / 10 % 100);
    }

    long elapsed() {
        return accumulated + (running ? SystemClock.elapsedRealtime() - startedAt : 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        elapsedText = (TextView) view.findViewById(R.id.tv_stop_watch);
        lapsText = (TextView) view.findViewById(R.id.tv_laps);
        startButton = (Button) view.findViewById(R.id.bt_start_pause);
        elapsedText.setText(format(0));
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (running) {
                    // The current run is folded into accumulated before running is cleared,
                    // because elapsed() reads running.
                    accumulated = elapsed();
                    running = false;
                    elapsedText.setText(format(accumulated));
                    startButton.setText(R.string.resume_text);
                } else {
                    startedAt = SystemClock.elapsedRealtime();
                    running = true;
                    startButton.setText(R.string.pause_text);
                    handler.post(tick);
                }
            }
        });
        view.findViewById(R.id.bt_lap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (running) {
                    laps++;
                    // Each lap shows the total elapsed time at that moment, numbered from 1.
                    lapsText.append(getString(R.string.lap_text) + " " + laps + "   " + format(elapsed()) + "\n");
                }
            }
        });
        view.findViewById(R.id.bt_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                running = false;
                accumulated = 0;
                laps = 0;
                lapsText.setText("");
                elapsedText.setText(format(0));
                startButton.setText(R.string.start_text);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the repainting stops. running and startedAt stay as they are, so time keeps
        // counting while the fragment is paused, and onResume repaints the correct value.
        handler.removeCallbacks(tick);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (running) {
            handler.post(tick);
        }
    }
}
