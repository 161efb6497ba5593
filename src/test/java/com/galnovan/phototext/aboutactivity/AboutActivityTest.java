package com.galnovan.phototext.aboutactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.galnovan.phototext.AppGlobals;
import com.galnovan.phototext.Pictures;
import com.galnovan.phototext.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private AboutActivity activity;

    @Before
    public void setUp() {
        AppGlobals.setContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    private Intent clicked(int button) {
        // Returns the next started intent, or null when the click started nothing.
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheVersion() {
        assertTrue(((TextView) activity.findViewById(R.id.versionTextView)).getText().toString()
                .startsWith("version : 1.2.0"));
    }

    @Test
    public void feedbackGoesToTheMailAppOrSaysItCannot() {
        // With no mail app installed, nothing is started and a toast reports it.
        assertEquals(null, clicked(R.id.about_email_button));
        assertEquals("could not send email", ShadowToast.getTextOfLatestToast());

        Pictures.installHandler(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example")));
        // Once an ACTION_SENDTO handler exists, the click starts the mail intent with the app name
        // as its subject.
        Intent mail = clicked(R.id.about_email_button);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Photo Text", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rateOpensTheStoreOrElseTheWebPage() {
        // Robolectric does not check activities by default, so the first click records the store
        // Uri even though nothing resolves it.
        assertEquals("market://details?id=com.galnovan.phototext", clicked(R.id.about_rate_button).getDataString());

        // From here on, an intent that no app resolves fails to start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String page = "http://play.google.com/store/apps/details?id=com.galnovan.phototext";
        Pictures.installHandler(new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
        // With only the web handler installed, the store intent fails and the button falls back to
        // the web page.
        assertEquals(page, clicked(R.id.about_rate_button).getDataString());
    }
}
