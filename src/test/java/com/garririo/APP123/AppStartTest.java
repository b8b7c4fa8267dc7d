/*
 * Checks that Robolectric starts the app through MainApplication and that the launcher screen
 * comes up with no city chosen.
 */
package com.garririo.APP123;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.pelmedor.commonlib.R;
import com.pelmedor.lbscomponent.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsWithTheLauncherScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        // MainApplication.onCreate must already have handed its context to AppSystem.
        assertEquals(RuntimeEnvironment.getApplication(), AppSystem.getInstance().getContext());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView city = activity.findViewById(R.id.current_city);
        // With no city saved yet, the current-city view still shows its hint.
        assertEquals("选择城市", city.getHint().toString());
    }
}
