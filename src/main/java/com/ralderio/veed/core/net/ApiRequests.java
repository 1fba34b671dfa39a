/*
 * Builds an xUtils request for a season's episodes on NetApi's host and posts it through NetApi,
 * which passes the answer to the given callback.
 */
package com.ralderio.veed.core.net;

import com.ralderio.veed.network.NetApi;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.util.StringDecoder;

import org.xutils.http.RequestParams;

/** Requests of the series download screens. */
public class ApiRequests {

    /** The episodes of a season. */
    public static void loadEpisodes(String seasonId, ResultCallback callback) {
        // The path is appended to the host that NetApi.getHost() returns at call time.
        RequestParams params = new RequestParams(NetApi.getHost() + "/336/");
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), seasonId);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
