/*
 * Routes every button tap through onClick to showPage. showPage first clears any platform fragment
 * out of the shared container, then has the support fragment manager replace the page there.
 */
package com.soltetix.postpro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.soltetix.postpro.fragments.FavFragment;
import com.soltetix.postpro.fragments.FollowFragment;
import com.soltetix.postpro.fragments.HomeFragment;
import com.soltetix.postpro.fragments.SettingFragment;

/**
 * The launcher: a row of four buttons, each showing its page's fragment in R.id.contentee.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_home).setOnClickListener(this);
        findViewById(R.id.btn_favourites).setOnClickListener(this);
        findViewById(R.id.btn_follow).setOnClickListener(this);
        findViewById(R.id.btn_settings).setOnClickListener(this);
        // Runs only on a fresh start: after recreation the fragment manager restores the page it
        // had, and adding Home again would cover it.
        if (savedInstanceState == null) {
            showPage(new HomeFragment());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_favourites:
                showPage(new FavFragment());
                break;
            case R.id.btn_follow:
                showPage(new FollowFragment());
                break;
            case R.id.btn_settings:
                showPage(new SettingFragment());
                break;
            // btn_home lands here, as does any other id bound to this listener.
            default:
                showPage(new HomeFragment());
        }
    }

    private void showPage(Fragment page) {
        // SettingFragment puts a platform PreferenceFragment into contentee; it goes with its page.
        android.app.Fragment preferences = getFragmentManager().findFragmentById(R.id.contentee);
        // Only Settings leaves a platform fragment here; without this removal its preference list
        // would stay drawn over the next page.
        if (preferences != null) {
            getFragmentManager().beginTransaction().remove(preferences).commit();
        }
        // Each tap builds a new fragment, so a page starts from scratch even when its own button
        // is tapped again.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentee, page).commit();
    }
}
