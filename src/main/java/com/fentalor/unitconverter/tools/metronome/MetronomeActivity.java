/*
 * Runs a tick loop on a Handler: the start button creates a ToneGenerator and posts the tick
 * runnable, which beeps, shows the beat number and reposts itself one beat period later. Tempo
 * comes from a seek bar and plus and minus buttons that all go through setBpm, which clamps the
 * value and keeps the bar in step; a spinner sets beats per bar. stop removes the pending tick and
 * releases the generator, and onPause calls it so nothing plays while hidden.
 */
package com.fentalor.unitconverter.tools.metronome;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.utils.ToolbarActivity;

/**
 * A metronome from 40 to 240 beats a minute with 1 to 8 beats a bar. Each beat plays a tick
 * through ToneGenerator and lights the beat indicator; the first beat of a bar is accented.
 */
public class MetronomeActivity extends ToolbarActivity {

    static final int MIN_BPM = 40, MAX_BPM = 240;
    /**
     * Spinner entries; position p means p + 1 beats, which the selection and listener below rely
     * on.
     */
    static final String[] BEATS_PER_BAR = {"1", "2", "3", "4", "5", "6", "7", "8"};

    /**
     * beat is the last beat played, 0 before the first of a run.
     */
    int bpm = 100, beatsPerBar = 4, beat;
    boolean playing;
    ToneGenerator toneGenerator;
    TextView bpmText, beatText;
    SeekBar bpmSeekBar;
    Button startButton;
    final Handler handler = new Handler();
    final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Counts 1..beatsPerBar and wraps, e.g. with 4 beats, 4 becomes 1; if the spinner
            // lowers beatsPerBar below the current beat the result still lands in range, e.g. beat
            // 7 with 3 per bar gives 7 % 3 + 1 = 2.
            beat = beat % beatsPerBar + 1;
            boolean accent = beat == 1;
            // 60 is the tone length in milliseconds; a different tone marks the first beat.
            toneGenerator.startTone(accent ? ToneGenerator.TONE_PROP_BEEP2 : ToneGenerator.TONE_PROP_BEEP, 60);
            beatText.setText(String.valueOf(beat));
            beatText.setBackgroundColor(ContextCompat.getColor(MetronomeActivity.this, accent ? R.color.red : R.color.amber));
            // bpm is read on every tick so tempo changes apply from the next beat; integer
            // division gives e.g. 60000 / 100 = 600 ms and 60000 / 70 = 857 ms.
            handler.postDelayed(this, 60000 / bpm);
        }
    };

    @Override
    protected int layoutId() {
        return R.layout.form_tools_metronome;
    }

    @Override
    protected int titleId() {
        return R.string.metronome_text;
    }

    @Override
    protected int[] colorIds() {
        return new int[]{R.color.orange, R.color.deep_orange_dark};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bpmText = (TextView) findViewById(R.id.tv_bpm);
        beatText = (TextView) findViewById(R.id.tv_beat);
        bpmSeekBar = (SeekBar) findViewById(R.id.sb_bpm);
        startButton = (Button) findViewById(R.id.bt_start_stop);
        // Progress 0..200 maps to 40..240 bpm by adding MIN_BPM.
        bpmSeekBar.setMax(MAX_BPM - MIN_BPM);
        bpmSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setBpm(MIN_BPM + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.bt_bpm_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBpm(bpm - 1);
            }
        });
        findViewById(R.id.bt_bpm_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBpm(bpm + 1);
            }
        });
        Spinner beatsSpinner = (Spinner) findViewById(R.id.spinner_beats);
        beatsSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.textviewspinner, BEATS_PER_BAR));
        // Index 3 is the entry "4", matching the starting beatsPerBar.
        beatsSpinner.setSelection(beatsPerBar - 1);
        beatsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                beatsPerBar = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing) {
                    stop();
                } else {
                    // A new generator per start, at full volume on the music stream, because stop
                    // releases the previous one.
                    toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
                    playing = true;
                    // Resetting beat makes the first tick of each run the accented beat 1.
                    beat = 0;
                    startButton.setText(R.string.stop_text);
                    // post runs the first tick at once rather than after one beat period.
                    handler.post(tick);
                }
            }
        });
        // Fills the bpm label and moves the bar to the starting tempo.
        setBpm(bpm);
    }

    private void setBpm(int value) {
        // Clamps to 40..240 so the minus and plus buttons stop at the ends.
        bpm = Math.max(MIN_BPM, Math.min(MAX_BPM, value));
        bpmText.setText(bpm + " " + getString(R.string.bpm_text));
        // Skipped when the bar already matches, so a change coming from the bar does not set it
        // again; a button change moves the bar, whose callback then finds it matching.
        if (bpmSeekBar.getProgress() != bpm - MIN_BPM) {
            bpmSeekBar.setProgress(bpm - MIN_BPM);
        }
    }

    private void stop() {
        playing = false;
        handler.removeCallbacks(tick);
        // start builds a new generator, so releasing here is paired with that creation.
        toneGenerator.release();
        startButton.setText(R.string.start_text);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The guard matters because stop releases toneGenerator, which is null before the first
        // start.
        if (playing) {
            stop();
        }
    }
}
