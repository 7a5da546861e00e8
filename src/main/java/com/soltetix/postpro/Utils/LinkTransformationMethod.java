/*
 * Serves as a TextView's transformation method: each getTransformation call runs Linkify over the
 * view itself and returns the view's now-spanned text.
 */
package com.soltetix.postpro.Utils;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

/**
 * Turns the URLs of a TextView's own text into URLSpans, so that TextView.getUrls(), which reads
 * the view's text and not the transformed copy, returns them.
 */
public class LinkTransformationMethod implements TransformationMethod {

    public LinkTransformationMethod(Context context) {
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Linkify works on the view, putting URL spans into the view's own text. Views that
            // are not TextViews get their source back untouched.
            Linkify.addLinks(textView, Linkify.WEB_URLS);
            return textView.getText();
        }
        return source;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
                               Rect previouslyFocusedRect) {
    }
}
