// Stand-in for the link preview library's TextCrawler: fetches the page with jsoup off the main thread and
// hands its title and images back on the main thread.
package com.leocardz.link.preview.library;

import android.os.Handler;
import android.os.Looper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;

public class TextCrawler {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void makePreview(final LinkPreviewCallback callback, final String url) {
        callback.onPre();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SourceContent content = new SourceContent();
                boolean failed = false;
                try {
                    // Only the title and images are read, so no description or final URL is filled
                    // in.
                    Document page = Jsoup.connect(url).get();
                    content.setTitle(page.title());
                    for (Element image : page.select("meta[property=og:image]")) {
                        content.getImages().add(image.absUrl("content"));
                    }
                    for (Element image : page.select("img[src]")) {
                        content.getImages().add(image.absUrl("src"));
                    }
                } catch (IOException e) {
                    failed = true;
                }
                final boolean isNull = failed;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPos(content, isNull);
                    }
                });
            }
        }).start();
    }
}
