package com.ralderio.veed.module.net;

import com.ralderio.veed.network.NetApi;

/** The base address of the Retrofit requests: the same backend as NetApi's. */
public class ServerConfig {

    public static String getHost() {
        String host = NetApi.getHost();
        return host.endsWith("/") ? host : host + "/";
    }
}
