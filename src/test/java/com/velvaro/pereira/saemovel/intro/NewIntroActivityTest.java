/*
 * Tests the intro screen, which asks for permissions one at a time and then accepts the terms.
 * answerDialogs plays the system side: it takes each permission request the activity started,
 * grants or refuses the single permission named, sends the result back and repeats while new
 * requests keep coming. Agreeing stores acceptance and opens login only when every permission was
 * granted; otherwise the box is unchecked and the refused permission is asked again.
 */
package com.velvaro.pereira.saemovel.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.CheckBox;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.login.view.LoginActivity;
import com.velvaro.pereira.saemovel.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;

@RunWith(RobolectricTestRunner.class)
public class NewIntroActivityTest {

    /**
     * The order the screen must ask in; answerDialogs records only names[0] of each request, which
     * assumes one permission per request.
     */
    private static final List<String> ORDER = List.of("android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.INTERNET",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");

    private Application app;
    private NewIntroActivity activity;

    @Before
    public void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(NewIntroActivity.class, NewIntroActivity.newInstance(app)).setup().get();
    }

    /** Answers each system permission dialog as the user would, refusing the named one; returns the order asked. */
    private List<String> answerDialogs(String refused) {
        List<String> asked = new ArrayList<>();
        Intent request;
        // The loop ends when the activity starts nothing new after an answer, which happens once
        // the last permission has been answered.
        while ((request = shadowOf(activity).getNextStartedActivity()) != null) {
            String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            boolean granted = !names[0].equals(refused);
            // Granting in the shadow app as well makes later permission checks agree with the
            // result sent back.
            if (granted) shadowOf(app).grantPermissions(names);
            // The extras use the platform's keys for a permission request result, with one result
            // code per requested name.
            Intent answer = new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                            new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
            asked.add(names[0]);
        }
        return asked;
    }

    private void clickConcordo() {
        activity.findViewById(R.id.cb_concordo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void permissionsAskedInTurnThenAgreeingSavesAcceptanceAndOpensLogin() {
        assertEquals(ORDER, answerDialogs(null));

        clickConcordo();

        assertTrue(Utils.getPrefAcceptTerms(app));
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedPermissionKeepsTheTermsAndAsksAgain() {
        assertEquals(ORDER, answerDialogs("android.permission.RECORD_AUDIO"));

        clickConcordo();

        assertEquals("Problemas com a permissão", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_concordo)).isChecked());
        assertFalse(Utils.getPrefAcceptTerms(app));
        assertFalse(activity.isFinishing());
        // Only RECORD_AUDIO is asked again, since the other six permissions stay granted.
        assertEquals(List.of("android.permission.RECORD_AUDIO"), answerDialogs(null));
        clickConcordo();
        assertTrue(Utils.getPrefAcceptTerms(app));
    }
}
