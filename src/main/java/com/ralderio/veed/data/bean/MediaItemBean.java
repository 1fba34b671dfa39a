/*
 * A plain record of id, title, cover and link strings.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;

public class MediaItemBean implements Serializable {
    public String id;
    public String title;
    public String cover;
    public String link;
}
