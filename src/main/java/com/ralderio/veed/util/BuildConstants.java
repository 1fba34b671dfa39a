package com.ralderio.veed.util;

import com.ralderio.veed.data.bean.CountResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The share tips the app has loaded.
 */
public class BuildConstants {

    /** The tips shown on the share page: the backend's, then the app's own hint. */
    public static final List<CountResponse.DataBean2> historyItems = new ArrayList<>();
}
