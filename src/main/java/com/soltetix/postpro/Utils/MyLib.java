/*
 * Wraps a Context and turns each request into an Intent or a clipboard write. Every method except
 * copyText starts an activity from that context.
 */
package com.soltetix.postpro.Utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands text and links on to other apps: the browser, email, a share chooser and the clipboard.
 */
public class MyLib {
    private Context context;

    public MyLib(Context context) {
        this.context = context;
    }

    public void openUrl(String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void sendEmail(String address, String subject) {
        // ACTION_SENDTO with a mailto URI limits the choice to email apps; the subject travels as
        // an extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(intent);
    }

    public void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser has a null title and lets the user pick a target app each time.
        context.startActivity(Intent.createChooser(intent, null));
    }

    public void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is the text itself.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }
}
