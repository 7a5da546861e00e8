// Stand-in for the link preview library's callback: TextCrawler calls it on the main thread.
package com.leocardz.link.preview.library;

public interface LinkPreviewCallback {
    void onPre();

    void onPos(SourceContent sourceContent, boolean isNull);
}
