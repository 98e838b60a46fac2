/*
 * Shows the privacy policy: a white-titled toolbar with an up arrow, and the HTML text of the
 * "prav" string resource rendered into a text view; the up arrow closes the screen.
 */
package com.callarex.christmasphotoframewishes;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

public class Privay extends AppCompatActivity {
    public TextView policyText;
    public Toolbar toolbar;

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.privacy);
        policyText = this.findViewById(R.id.textView);
        toolbar = this.findViewById(R.id.mToolbar);
        toolbar.setTitleTextColor(this.getResources().getColor(android.R.color.white));
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitle("Privacy Policy");
        policyText.setText(Html.fromHtml(this.getResources().getString(R.string.prav)));
        // LinkMovementMethod makes the link spans from Html.fromHtml react to taps; without it
        // they are drawn but do nothing.
        policyText.setMovementMethod(LinkMovementMethod.getInstance());
        policyText.setLinksClickable(true);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // android.R.id.home is the toolbar's up arrow.
        if (menuItem.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
