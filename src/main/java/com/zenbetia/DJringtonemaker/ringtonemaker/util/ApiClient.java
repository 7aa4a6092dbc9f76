/*
 * Lazily builds and caches one Retrofit instance, with Gson conversion, rooted at the server
 * address assembled from AppUtils settings.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker.util;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Retrofit requires a base URL ending in a slash, hence the trailing separator after the
     * domain.
     */
    public static final String url = AppUtils.getInstance().getProtocol() +
            AppUtils.getInstance().separator + AppUtils.getInstance().separator +
            AppUtils.getInstance().getServerDomain() + AppUtils.getInstance().separator;
    private static Retrofit client = null;

    public static Retrofit getClient() {
        if (client == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(url);
            builder.addConverterFactory(GsonConverterFactory.create());
            client = builder.build();
        }
        return client;
    }
}
