/*
 * A status code and a list of sources, each an id, a title and a link.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieSourceBean implements Serializable {
    public int status;
    public List<SourceItem> data;

    public static class SourceItem implements Serializable {
        public String id;
        public String title;
        public String link;
    }
}
