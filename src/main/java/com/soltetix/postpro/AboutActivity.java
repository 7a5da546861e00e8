/*
 * Shows an about screen with the app's version and six buttons, each handing one fixed web or
 * email address to a MyLib helper. onCreate loads the layout, turns on the action bar's up arrow,
 * finds the views, fills in the version text and attaches the click listeners. The up arrow is
 * handled in onOptionsItemSelected, which closes the screen. Every listener uses the same MyLib
 * instance.
 */
package com.soltetix.postpro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.soltetix.postpro.Utils.MyLib;

public class AboutActivity extends AppCompatActivity {


    /**
     * Created once per activity in onCreate; all six button listeners use it to open links or
     * start an email.
     */
    private MyLib myLib;
    private AppCompatButton BtnTw, BtnFb, BtnIn, BtnGm, BtnMoreApp, BtnMySite;
    private TextView tvAppVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Turning on the up arrow is what makes taps on it arrive in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        myLib = new MyLib(this);

        tvAppVersion = (TextView) findViewById(R.id.tvAppVersion);
        BtnTw = (AppCompatButton) findViewById(R.id.BtnTw);
        BtnFb = (AppCompatButton) findViewById(R.id.BtnFb);
        BtnIn = (AppCompatButton) findViewById(R.id.BtnIn);
        BtnGm = (AppCompatButton) findViewById(R.id.BtnGm);
        BtnMoreApp = (AppCompatButton) findViewById(R.id.BtnMoreApp);
        BtnMySite = (AppCompatButton) findViewById(R.id.BtnMySite);


        // Joins the string resource and the build's VERSION_NAME with a space, e.g. "Version" and
        // "1.2" give "Version 1.2".
        tvAppVersion.setText(getString(R.string.about_version)+" "+BuildConfig.VERSION_NAME);

        BtnTw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               myLib.openUrl("http://twitter.com/exampledev");
            }
        });
        BtnFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myLib.openUrl("http://fb.com/exampledev");
            }
        });
        BtnIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myLib.openUrl("http://instagram.com/exampledev");
            }
        });
        BtnGm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the address together with the app name from resources.
                myLib.sendEmail("exampledev@mail.example", getString(R.string.app_name));
            }
        });
        BtnMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myLib.openUrl("https://play.google.com/store/apps/developer?id=exampledev");
            }
        });
        BtnMySite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myLib.openUrl("http://exampledev.example");
            }
        });

    }

    /**
     * Returning true after finish marks the up tap as handled; any other item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
