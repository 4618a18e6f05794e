/*
 * Checks the chronometer on MainActivity: after the start button, 5.5 seconds of looper time show
 * 00:05, and after the stop button 3 more seconds leave it at 00:05. The debounce flag is set
 * before the test so neither performClick is swallowed.
 */
package com.velvaro.pereira.saemovel.logged;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Chronometer;

import com.velvaro.pereira.saemovel.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Test
    public void theChronometerCountsFromZeroUntilStopped() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Chronometer chronometer = activity.findViewById(R.id.chronometer);

        activity.findViewById(R.id.buttonStart).performClick();
        // 5.5 seconds rather than 5 keeps the display clear of the moment it turns from 00:04 to
        // 00:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals("00:05", chronometer.getText().toString());

        activity.findViewById(R.id.buttonStop).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The text stays at 00:05 because stop freezes the display while the looper keeps running.
        assertEquals("00:05", chronometer.getText().toString());
    }
}
