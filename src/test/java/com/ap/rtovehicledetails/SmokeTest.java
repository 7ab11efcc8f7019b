package com.ap.rtovehicledetails;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        MyApplication.setUrl(org.robolectric.RuntimeEnvironment.getApplication(), "u", "http://127.0.0.1:8089/captcha", "http://127.0.0.1:8089/submit", 0);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(a.findViewById(R.id.captcha));
    }
}
