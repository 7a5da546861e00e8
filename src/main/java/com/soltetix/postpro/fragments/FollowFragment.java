/*
 * Shows three buttons, each opening a fixed profile link through MyLib.openUrl when tapped. One
 * MyLib, made with the hosting activity, is shared by all three listeners.
 */
package com.soltetix.postpro.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltetix.postpro.R;
import com.soltetix.postpro.Utils.MyLib;

public class FollowFragment extends Fragment {
    private AppCompatButton btn_fb,btn_tg,btn_tw;
    private MyLib myLib;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_follow, container, false);
        btn_fb = (AppCompatButton) v.findViewById(R.id.btn_fb);
        btn_tg = (AppCompatButton) v.findViewById(R.id.btn_tg);
        btn_tw = (AppCompatButton) v.findViewById(R.id.btn_tw);
        myLib = new MyLib(this.getActivity());
        // The links are string literals inside each listener and are not read from resources or
        // settings, so changing one means editing it here.
        btn_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myLib.openUrl("https://facebook.com/123456789012345");
            }
        });
        btn_tg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myLib.openUrl("https://telegram.me/example_channel");
            }
        });
        btn_tw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myLib.openUrl("http://twitter.com/example_channel");
            }
        });
        return v;
    }



}
