/*
 * Carries a single content length as a long, which is 0 until assigned.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;

public class ContentInfo implements Serializable {
    public long contentLength;
}
