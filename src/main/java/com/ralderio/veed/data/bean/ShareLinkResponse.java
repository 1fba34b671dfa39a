/*
 * A status plus the same hd and sd pair ShareDetailResponse carries.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;

public class ShareLinkResponse implements Serializable {
    public int status;
    public ShareDetailResponse.MovieTVSeriesMyflixerDetailShareBean2 data;
}
