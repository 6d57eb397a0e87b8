/*
 * Checks CheckActivity's consent flow against the default shared preferences. On a first launch
 * the form shows, its Privacy Policy link opens a view intent, and Agree appears only while the
 * box is ticked; pressing it stores "Agreed" and hands over to ScreenActivity. With "Agreed"
 * already stored, the form is hidden and the splash opens at once.
 */
package com.MeldeLio.StatusSaver.StatusApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Cancel calls System.exit(0), which would end the test JVM: it is not run here.
@RunWith(RobolectricTestRunner.class)
public class CheckActivityTest {

    private SharedPreferences preferences() {
        // The same store the activity reads "Agreed" from.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void thePolicyLinkOpensAndAgreeShowsWhileTheBoxIsCheckedThenStoresConsentAndOpensTheSplash() {
        CheckActivity activity = Robolectric.buildActivity(CheckActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.checkLayout.getVisibility());
        assertEquals(View.GONE, activity.agreeButton.getVisibility());

        Spanned text = (Spanned) activity.privacyPolicyLink.getText();
        // A single URLSpan must cover exactly the Privacy Policy words; trim ignores any spaces
        // around them.
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("Privacy Policy", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString().trim());
        // URLSpan.onClick starts an ACTION_VIEW intent for its URL.
        links[0].onClick(activity.privacyPolicyLink);
        Intent policy = Statuses.nextStarted();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://policy.example/gdpr", policy.getDataString());

        activity.agreeCheckBox.setChecked(true);
        assertEquals(View.VISIBLE, activity.agreeButton.getVisibility());
        // Unticking hides the button again, so the box must be ticked first.
        activity.agreeCheckBox.setChecked(false);
        assertEquals(View.GONE, activity.agreeButton.getVisibility());

        activity.agreeCheckBox.setChecked(true);
        activity.agreeButton.performClick();
        assertTrue(preferences().getBoolean("Agreed", false));
        assertEquals(ScreenActivity.class.getName(), Statuses.nextStarted().getComponent().getClassName());
        // The consent screen finishes, which takes it off the back stack.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLaunchAfterConsentGoesStraightToTheSplash() {
        // commit() writes synchronously, so the flag is in place before the launch reads it.
        preferences().edit().putBoolean("Agreed", true).commit();
        CheckActivity activity = Robolectric.buildActivity(CheckActivity.class).setup().get();
        assertEquals(View.GONE, activity.checkLayout.getVisibility());
        assertEquals(ScreenActivity.class.getName(), Statuses.nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
