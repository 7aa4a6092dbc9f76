/*
 * Declares a GET request whose full address is passed per call, overriding the base URL, with the
 * body converted to ResponseBeans.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker.util;

import com.zenbetia.DJringtonemaker.ringtonemaker.beans.ResponseBeans;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiService {
    @GET
    Call<ResponseBeans> fetchResponse(@Url String url);
}
