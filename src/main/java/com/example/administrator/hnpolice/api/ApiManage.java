/*
 * Builds Retrofit service interfaces for the app's backend, and all of them share one OkHttp
 * client that caches responses on disk. getInstance hands out one lazily created ApiManage.
 * getMainApi and getTestApi each build their interface on first call through createRetrofit, which
 * combines the base URL with getClient's client, Gson conversion and RxJava2 call adapters. The
 * client's interceptor checks connectivity on every request: online responses are marked to
 * revalidate at once, while offline requests are forced to the cache and may be served stale.
 */
package com.example.administrator.hnpolice.api;

import com.example.administrator.hnpolice.base.BaseApplication;
import com.example.administrator.hnpolice.config.Config;
import com.example.administrator.hnpolice.util.AppNetWorkUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Api 管理类
 */
public class ApiManage {

    // 单例
    private static ApiManage instance = null;

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads that both saw null from each
     * creating one.
     */
    public static ApiManage getInstance() {
        if (instance == null) {
            synchronized (ApiManage.class) {
                if (instance == null) {
                    instance = new ApiManage();
                }
            }
        }
        return instance;
    }

    private OkHttpClient client;

    private OkHttpClient getClient() {
        // One client for every API, so that a single cache owns Config.PATH_CACHE.
        if (client != null) return client;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        File cacheFile = new File(Config.PATH_CACHE);
        // The disk cache limit is 1024 * 1024 * 50 = 52,428,800 bytes (50 MiB).
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 50);
        // 设置缓存数据
        Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // When offline, FORCE_CACHE makes OkHttp answer only from the cache, so an
                // uncached request fails instead of touching the network.
                if (!AppNetWorkUtil.isNetworkConnected(BaseApplication.getInstance())) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }
                Response originalResponse = chain.proceed(request);
                // Connectivity is checked again after the call, and the response headers are
                // rewritten so the cache stores it under this app's own policy instead of the
                // server's.
                if (AppNetWorkUtil.isNetworkConnected(BaseApplication.getInstance())) {
                    return originalResponse.newBuilder()
                            .header("Cache-Control", "public, max-age=" + 0)
                            .removeHeader("Pragma")
                            .build();
                } else {
                    // max-stale of 2419200 seconds is 28 days (2419200 / 86400), so an offline
                    // request can use a cached copy up to four weeks past expiry.
                    return originalResponse.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + 2419200)
                            .removeHeader("Pragma")
                            .build();
                }
            }
        };
        //设置拦截器
        builder.addNetworkInterceptor(cacheInterceptor);
        // The same interceptor is registered as both a network and an application interceptor, so
        // it runs before the cache is consulted and also on real network traffic.
        builder.addInterceptor(cacheInterceptor);
        //设置缓存
        builder.cache(cache);
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        //错误重连
        builder.retryOnConnectionFailure(true);
        client = builder.build();
        return client;
    }

    /**
     * Each call makes a new Retrofit instance, but the getters below call it only once per
     * interface.
     */
    private Retrofit createRetrofit(String url, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private MainApi mainApi;

    public MainApi getMainApi() {
        // Each API interface is built once and then reused. Both share the one client and its cache.
        if (mainApi == null) mainApi = createRetrofit("https://police-service.example:443/",getClient()).create(MainApi.class);
        return mainApi;
    }
    private TestApi testApi;

    public TestApi getTestApi() {
        // Same base URL and shared client as getMainApi, cached in its own field.
        if (testApi == null) testApi = createRetrofit("https://police-service.example:443/",getClient()).create(TestApi.class);
        return testApi;
    }

}
