// Stand-in for the link preview library's SourceContent: what TextCrawler found on a page.
package com.leocardz.link.preview.library;

import java.util.ArrayList;
import java.util.List;

/**
 * Only title and images are kept here.
 */
public class SourceContent {
    private String title = "";
    private final List<String> images = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    void setTitle(String title) {
        this.title = title;
    }

    public List<String> getImages() {
        return images;
    }
}
