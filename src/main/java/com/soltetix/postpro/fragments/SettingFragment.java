/*
 * Hosts the settings screen: when its view is created it swaps a platform PreferenceFragment into
 * the activity's contentee container and returns an inflated home layout as its own view. The
 * nested preference fragment loads the preferences XML and wires five entries. The update and
 * problem-report entries open a link or an email through MyLib, about and privacy start
 * activities, and share sends a text. Every click handler returns false, so the click is not
 * reported as consumed.
 */
package com.soltetix.postpro.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltetix.postpro.AboutActivity;
import com.soltetix.postpro.R;
import com.soltetix.postpro.Utils.MyLib;
import com.soltetix.postpro.WebViewActivity;

public class SettingFragment extends Fragment {
    public SettingFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This goes through the activity's framework FragmentManager because PreferenceFragment is
        // a platform fragment, not a support one; each call to onCreateView commits a fresh
        // replace.
        getActivity().getFragmentManager().beginTransaction().replace(R.id.contentee,new preferenceFragment()).commit();
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        return rootView;
    }


    /**
     * Must stay static with a public no-argument constructor, which the framework needs in order
     * to recreate it.
     */
    public static class preferenceFragment extends PreferenceFragment {


        private MyLib myLib;





        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            myLib =new MyLib(getActivity());
            // The keys looked up below must exist in R.xml.preferences; findPreference returns
            // null for a missing key, and setting its listener would then throw.
            addPreferencesFromResource(R.xml.preferences);

            Preference check_update = findPreference("pref_update");
            check_update.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    myLib.openUrl("https://play.google.com/store/apps/details?id=com.example.postpro");
                    return false;
                }
            });


            Preference send_proplem = findPreference("pref_send_proplem");
            send_proplem.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // The subject is a fixed Arabic prefix followed by the app name, sent to the
                    // support address.
                    myLib.sendEmail("support@mail.example","إبلاغ عن مشكلة "+ getString(R.string.app_name));
                    return false;
                }
            });





            Preference aboutPref = findPreference("pref_about");
            aboutPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {

                    getActivity().startActivity(new Intent(getActivity(), AboutActivity.class));
                    return false;
                }
            });

            Preference privacyPref = findPreference("pref_privacy_policy");
            privacyPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {

                    getActivity().startActivity(new Intent(getActivity(), WebViewActivity.class));
                    return false;
                }
            });

            Preference sharePref = findPreference("pref_share");
            sharePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    myLib.shareText(getString(R.string.share_body));
                    return false;
                }
            });


        }



    }
}
