/*
 * Builds the app's shared Retrofit instance: init(endpoint) sets up Gson with custom preprocessors
 * and deserializers, creates an OkHttpClient and stores the result, which getRetrofit() then
 * returns. Every request passes through a debug interceptor, an auth interceptor that retries
 * after restoring an expired session, and a connectivity check, and it uses the WebView-backed
 * cookie jar and a disk cache. The auth interceptor calls back into this same singleton to reach
 * the login API, so init() must have run before any request can get code 902.
 */
package com.valronor.cs.ck.bus;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valronor.cs.ck.ClinicalKeyApp;
import com.valronor.cs.ck.activities.PathChoiceActivity;
import com.valronor.cs.ck.activities.SplashActivity;
import com.valronor.cs.ck.data.auth.LoginApi;
import com.valronor.cs.ck.data.auth.requests.SessionBody;
import com.valronor.cs.ck.data.auth.responses.AuthState;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.Section;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.SectionDeserializer;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.SectionHeader;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.SectionHeaderPreProcessor;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.SectionPreProcessor;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.Subsection;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.custom.CustomImageDeserializer;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.custom.CustomImages;
import com.valronor.cs.ck.data.content.entities.custom.CustomAuDrugMonograph;
import com.valronor.cs.ck.data.content.entities.custom.CustomDrugMonograph;
import com.valronor.cs.ck.data.domain.CustomStringList;
import com.valronor.cs.ck.gson.CustomStringListDeserializer;
import com.valronor.cs.ck.gson.drugmonograph.DrugMonographDeserializer;
import com.valronor.cs.ck.preferences.UserPrefs;
import com.valronor.cs.ck.session.AppSettings;
import com.valronor.cs.ck.session.SharedPrefsSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates and makes available a Retrofit and OkHttpClient Singleton.
 */
public class RetrofitClient {

    /**
     * The Singleton instance.
     */
    private static RetrofitClient sInstance;

    /**
     * The default Retrofit instance.
     */
    private Retrofit mRetrofit;

    /**
     * When non-null, each entry is added as a network interceptor, which runs after the
     * application interceptors and sees the request as it is sent on the wire.
     */
    private ArrayList<Interceptor> mInterceptors;

    /**
     * Create a new RetrofitClient.
     */
    private RetrofitClient() {
    }

    /**
     * Get the single instance of RetrofitClient.
     *
     * @return The RetrofitClient.
     */
    public static synchronized RetrofitClient getInstance() {

        // Created lazily on the first call; the method is synchronized so concurrent callers
        // cannot create two instances.
        if (sInstance == null) {
            sInstance = new RetrofitClient();
        }
        return sInstance;
    }

    /**
     * Create an OkHttpClient.
     *
     * @return The OkHttpClient.
     */
    private OkHttpClient createOkHttpClient() {

        // Sixty-second limits for connecting, reading and writing apply to each request, and
        // responses may be served from the disk cache built by createCache().
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .cache(createCache());
        if (mInterceptors != null) {
            for (Interceptor interceptor : mInterceptors) {
                builder.addNetworkInterceptor(interceptor);
            }
        }
        // Application interceptors run in the order they are added: the Chuck interceptor sees
        // each call first, then AuthInterceptor, then the connectivity check, so Chuck records the
        // final response after any auth retry.
        builder.addInterceptor(new com.readystatesoftware.chuck.ChuckInterceptor(ClinicalKeyApp.getAppContext()));
        builder.addInterceptor(new AuthInterceptor());
        builder.addInterceptor(new NetworkConnectivityInterceptor());
        // A new cookie jar is built with each client, and its constructor also applies the WebView
        // cookie settings and default cookies.
        builder.cookieJar(new PersistentCookieJar(ClinicalKeyApp.getAppContext()));
        return builder.build();
    }

    /**
     * Return the default Retrofit instance. This is used in conjunction with init().
     * <p/>
     * See init().
     *
     * @return The Retrofit instance.
     * @see #init(String)
     */
    public synchronized Retrofit getRetrofit() {

        // Null until init() has run.
        return mRetrofit;
    }

    /**
     * Return a Cache object.
     *
     * @return The Cache object.
     */
    Cache createCache() {

        // The cache limit is 1024 * 1024 * 10 = 10,485,760 bytes (10 MiB), kept in the app's cache
        // directory.
        return new Cache(ClinicalKeyApp.getAppContext().getCacheDir(),
                1024 * 1024 * 10);
    }

    /**
     * Initialize this RetrofitClient with a default Retrofit instance using a base endpoint.
     * <p/>
     * See getRetrofit().
     *
     * @param endpoint The base endpoint.
     * @see #getRetrofit()
     */
    public void init(final String endpoint) {

        // GsonFire lets preprocessors rewrite the raw JSON of SectionHeader and Section before
        // normal deserialization; createGsonBuilder() then yields a plain GsonBuilder that carries
        // them.
        io.gsonfire.GsonFireBuilder gsonBuilder = new io.gsonfire.GsonFireBuilder();

        gsonBuilder.registerPreProcessor(SectionHeader.class, new SectionHeaderPreProcessor());

        // custom json type adapters that preprocesses response before it gets deserialized
        gsonBuilder.registerPreProcessor(Section.class, new SectionPreProcessor());

        GsonBuilder gsonFactoryBuilder = gsonBuilder.createGsonBuilder();

        // Deserializer to parse ClinicalOverview JSON into ClinicalOverviewBlocks.
        gsonFactoryBuilder.registerTypeAdapter(Subsection.class, new SectionDeserializer());

        // Deserializer to parse CustomStringList content
        gsonFactoryBuilder.registerTypeAdapter(CustomStringList.class, new CustomStringListDeserializer());

        // Deserializers to parse drug monograph content.
        gsonFactoryBuilder.registerTypeAdapter(CustomDrugMonograph.class, new DrugMonographDeserializer());
        // The AU monograph type uses a deserializer from a different package than
        // CustomDrugMonograph, so the two are not interchangeable.
        gsonFactoryBuilder.registerTypeAdapter(CustomAuDrugMonograph.class, new com.valronor.cs.ck.gson.monograph.DrugMonographDeserializer());

        // Deserializer to parse custom images.
        gsonFactoryBuilder.registerTypeAdapter(CustomImages.class, new CustomImageDeserializer());
        Gson gson = gsonFactoryBuilder.create();

        // Each init() call builds a new client, cache and cookie jar and replaces mRetrofit;
        // Retrofit instances fetched earlier keep their old client.
        final OkHttpClient client = createOkHttpClient();
        // Responses are converted with the Gson built above, and service methods may return RxJava
        // Observables as well as Calls.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(endpoint)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
    }

    /**
     * When a request fails with 902, restores the session using the remember-me token and retries
     * the request once.
     */
    @SuppressWarnings("ClassTooDeepInInheritanceTree")
    private static class AuthInterceptor implements Interceptor {

        @Override
        public Response intercept(final Chain chain) throws IOException {

            Request request = chain.request();
            Response response = chain.proceed(request);
            if (response.isSuccessful()) {
                return response;
            } else {
                // 902 marks an invalid session; try to restore it with the remember-me token
                if (!request.url().encodedPath().contains("session") && response.code() == 902) {
                    // Reached only for paths without "session", so the session check below, which
                    // passes through this same chain, cannot retrigger this branch.
                    AppSettings settings = new SharedPrefsSettings(ClinicalKeyApp.getAppContext());
                    // Requires init() to have run; otherwise getRetrofit() returns null here.
                    LoginApi loginApi = RetrofitClient.getInstance().getRetrofit().create(LoginApi.class);
                    Call<AuthState> call =
                            loginApi.checkSessionSynchronous(settings.getDefaultLocale(),
                                    new SessionBody(settings.getProduct(), UserPrefs.getRememberMeToken()));
                    // Runs synchronously on the thread already handling this request, which waits
                    // for the login response.
                    retrofit2.Response<AuthState> resource = call.execute();
                    if (resource.isSuccessful()) {
                        AuthState authState = resource.body();
                        // When the user must choose a path, that screen is opened and the original
                        // 902 response is returned unchanged.
                        if (authState.shouldPromptForPathChoice()) {
                            Intent intent = new Intent(ClinicalKeyApp.getAppContext(), PathChoiceActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ClinicalKeyApp.getAppContext().startActivity(intent);
                        } else {
                            settings.saveAuthState(authState);
                            // The retry copies the original URL, headers and body; cookies are
                            // loaded again from the cookie jar when it is sent, so it picks up the
                            // restored session.
                            Request newRequest = request.newBuilder().build();
                            // OkHttp 3.14 makes no new request while the previous response is open.
                            response.close();
                            return chain.proceed(newRequest);
                        }
                    } else {
                        // Restoring the session failed, so the splash screen opens with
                        // fromTimerTask set while the 902 response still goes back to the caller.
                        Intent intent = new Intent(ClinicalKeyApp.getAppContext(), SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("fromTimerTask", true);
                        ClinicalKeyApp.getAppContext().startActivity(intent);
                    }
                }
            }

            return response;
        }
    }

    /**
     * Opens the splash screen when no network is active but still lets the request be attempted.
     */
    @SuppressWarnings("ClassTooDeepInInheritanceTree")
    private static class NetworkConnectivityInterceptor implements Interceptor {

        private ConnectivityManager connectivityManager;

        public NetworkConnectivityInterceptor() {
            connectivityManager = (ConnectivityManager) ClinicalKeyApp.getAppContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
        }

        @Override
        public Response intercept(Chain chain) throws IOException {

            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // A missing NetworkInfo counts as offline; a network that is still connecting counts
            // as available.
            boolean isNetworkAvailable = info != null && info.isConnectedOrConnecting();

            if (!isNetworkAvailable) {
                Intent intent = new Intent(ClinicalKeyApp.getAppContext(), SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("fromTimerTask", true);
                intent.putExtra("isConnected", false);
                ClinicalKeyApp.getAppContext().startActivity(intent);
            }

            return chain.proceed(chain.request());
        }
    }
}
