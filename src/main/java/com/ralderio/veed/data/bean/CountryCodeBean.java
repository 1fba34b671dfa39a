/*
 * A status plus a list of string rows, each row its own inner list.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.List;

public class CountryCodeBean implements Serializable {
    public int status;
    public List<List<String>> data;
}
