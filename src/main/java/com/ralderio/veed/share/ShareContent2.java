/*
 * Holds one share entry in plain fields with getters and setters. The share targets here send only
 * the title and url, joined by a newline. The description is stored but not sent by them. The
 * label and shareType are ints whose meaning is not fixed in this class.
 */
package com.ralderio.veed.share;

/** One entry of the share panel: what is shared (title and link), its name, icon and share action. */
public class ShareContent2 {
    private String title;
    private String url;
    private String description;
    private int label;
    private int shareType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
