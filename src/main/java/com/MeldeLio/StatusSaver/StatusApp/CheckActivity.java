/*
 * Gates the app behind a one-time privacy-policy agreement stored in the default SharedPreferences
 * under the key "Agreed". On create it reads that flag. When it is true, it forwards straight to
 * ScreenActivity and finishes. Otherwise it shows the agreement layout. The Agree button is
 * visible only while the checkbox is ticked, and pressing it stores the flag before forwarding, so
 * later launches skip this screen. Cancel ends the process.
 */
package com.MeldeLio.StatusSaver.StatusApp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class CheckActivity extends AppCompatActivity {
    public RelativeLayout checkLayout;
    public CheckBox agreeCheckBox;
    public TextView privacyPolicyLink;
    public Button agreeButton, cancelButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing the same flag as both value and mask turns full-screen on without changing any
        // other window flags.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        try {
            setContentView(R.layout.activity_check);
            // Refuse to run under a different package name
            if (!getPackageName().equals("com.MeldeLio.StatusSaver.StatusApp")) {
                // throw null raises a NullPointerException, which the empty catch at the end
                // absorbs, so none of the views below get wired up.
                throw null;
            }
            checkLayout = findViewById(R.id.checkRl);
            agreeCheckBox = findViewById(R.id.checkAgree);
            privacyPolicyLink = findViewById(R.id.PrivacyPolicyUrl);
            agreeButton = findViewById(R.id.btnAgree);
            cancelButton = findViewById(R.id.btnCancel);

            SharedPreferences mSharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // Defaults to false, so a first launch, or a launch after app data is cleared, shows
            // the agreement.
            boolean isAgreed = mSharedPreferences.getBoolean("Agreed", false);
            if (isAgreed) {
                Intent intent = new Intent(CheckActivity.this, ScreenActivity.class);
                startActivity(intent);
                // finish removes this activity from the back stack, so Back from the next screen
                // does not return here.
                finish();
            } else {
                // Shown only to users who have not agreed yet.
                checkLayout.setVisibility(View.VISIBLE);
            }
            privacyPolicyLink.setLinkTextColor(getResources().getColor(R.color.Teal));
            // The cast relies on fromHtml returning a mutable spanned result, so that extra spans
            // can be added in the loop below.
            Spannable spannable = (Spannable) Html.fromHtml("I have read and agree to the<a " + "href='https://policy.example/gdpr'</a> Privacy Policy");
            for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {

                // Applied after the URLSpan over the same range, its draw-state update runs later
                // and switches the link's underline off.
                UnderlineSpan noUnderlineSpan = new UnderlineSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                };
                // Start and end come from the URLSpan, so both spans cover exactly the same
                // characters.
                spannable.setSpan(noUnderlineSpan, spannable.getSpanStart(span), spannable.getSpanEnd(span), 0);
            }
            privacyPolicyLink.setText(spannable);
            // LinkMovementMethod is what makes the URLSpan react to taps; without it the link is
            // drawn but cannot be clicked.
            privacyPolicyLink.setMovementMethod(LinkMovementMethod.getInstance());

            agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Because the button is hidden while the box is unchecked, the agreement can
                    // only be saved after the box is ticked.
                    if (isChecked) {
                        agreeButton.setVisibility(View.VISIBLE);

                    } else {
                        agreeButton.setVisibility(View.GONE);
                    }
                }
            });
            agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    SharedPreferences mSharedPref =
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor mEditor = mSharedPref.edit();
                    // The same key is read at launch above; once it is true, this screen is
                    // bypassed on every later start.
                    mEditor.putBoolean("Agreed", true);
                    mEditor.apply();
                    mEditor.commit();

                    Intent intent = new Intent(CheckActivity.this, ScreenActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ends the whole process rather than just this activity, so declining closes
                    // the app.
                    System.exit(0);

                }
            });
        } catch (Exception e) {

        }


    }
}
