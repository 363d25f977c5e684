package com.eltatix.eltatix.requests;

import android.content.Context;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.responses.AllimagesItem;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;
import com.eltatix.eltatix.utils.Preferences;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for the app's server (base URL: the api_base_url string). While a user is
 * signed in, every request carries "Authorization: Bearer <access token>".
 */
public class BaseApiRequest {

    private final Apis api;

    public BaseApiRequest(Context context) {
        final Preferences preferences = new Preferences(context);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Read on every request: the token may be stored after this client was built.
                    if (preferences.isLoggedIn()) {
                        request = request.newBuilder()
                                .header("Authorization", "Bearer " + preferences.getToken())
                                .build();
                    }
                    return chain.proceed(request);
                })
                .build();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(PikStreamResponse.class, new PikStreamResponse.DataStateDeserializer())
                .registerTypeAdapter(AllimagesItem.class, new AllimagesItem.DataStateDeserializer())
                .create();
        api = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(Apis.class);
    }

    public Apis getApi() {
        return api;
    }
}
