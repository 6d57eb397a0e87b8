/*
 * Checks the settings screen and the privacy policy page under Robolectric. The first test
 * inspects the banner slot, the toolbar and the preference entry, then clicks the entry and
 * expects PrivacyPolicy to start, and expects the home button to finish the screen. The second
 * drives the web view's chrome client by hand and checks that back walks the page history before
 * it closes the page.
 */
package com.MeldeLio.StatusSaver.StatusApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import app.status.saver.ui.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsShowTheBannerTheTitleAndThePrivacyPolicyEntry() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Exactly one child is expected, the banner view placed in the container.
        assertEquals(1, activity.adContainer.getChildCount());
        assertEquals("MENU", activity.toolbar.getTitle());
        assertNotNull(activity.toolbar.getNavigationIcon());
        // The fragment is found through the platform fragment manager under the container id
        // R.id.contenu.
        SettingsFragment fragment = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.contenu);
        assertEquals("Privacy Policy", fragment.findPreference("privacy_policy").getTitle());

        ListView list = fragment.getView().findViewById(android.R.id.list);
        // Position 0 is expected to be the privacy policy row of the preference list.
        shadowOf(list).performItemClick(0);
        assertEquals(PrivacyPolicy.class.getName(), Statuses.nextStarted().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyPolicyLoadsHidesTheBarWhenDoneAndBackWalksThePageHistory() {
        PrivacyPolicy activity = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals("https://policy.example/privacy-policy", web.getLastLoadedUrl());
        // The chrome client is called directly, because the shadow web view loads nothing, and a
        // progress of 40 must reach the bar unchanged.
        web.getWebChromeClient().onProgressChanged(activity.webView, 40);
        assertEquals(40, activity.progressBar.getProgress());
        web.getWebChromeClient().onProgressChanged(activity.webView, 100);
        // At 100 the bar is hidden with GONE, not merely left full.
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // With history reported, back must call goBack once and keep the page open. Without
        // history, back must finish it.
        web.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
