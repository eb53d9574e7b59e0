/*
 * Singleton data source that builds three Retrofit clients, for the REST, campaign and payment
 * servers, over one OkHttp client and one Gson instance. Each DataSource method enqueues a call
 * and returns at once. Its callback posts the outcome on the rest bus from BusProvider, so callers
 * must subscribe for the posted type rather than read a return value. What gets posted varies per
 * call: some methods also post error objects carrying a message, while purchaseInquiry and
 * marketingInstall post only successful bodies.
 */
package com.lormenix.superfan.model.rest;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.lormenix.superfan.Constants;
import com.lormenix.superfan.common.eventbus.BusProvider;
import com.lormenix.superfan.common.utils.CryptoUtils;
import com.lormenix.superfan.model.enums.InstallEnum;
import com.lormenix.superfan.model.rest.request.purchaseinquiry.PurchaseInquiry;
import com.lormenix.superfan.model.rest.request.recommendstar.RecommendStar;
import com.lormenix.superfan.model.rest.response.PostResponse;
import com.lormenix.superfan.model.rest.response.changepwd.ChangePwdBody;
import com.lormenix.superfan.model.rest.response.changepwd.ChangePwdResponse;
import com.lormenix.superfan.model.rest.response.marketing.MarketingInstall;
import com.lormenix.superfan.model.rest.response.resetpwd.ResetPwd;
import com.lormenix.superfan.model.rest.response.user.User;
import com.lormenix.superfan.model.rest.wrapper.DataSource;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestSource implements DataSource {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static RestSource INSTANCE;

    /**
     * Building happens on whichever thread first calls this, and that call also constructs every
     * HTTP client.
     */
    public static RestSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RestSource();
        }

        return INSTANCE;
    }

    /**
     * Proxy for the main REST server, used by most methods.
     */
    private RestAPI restAPI;

    /**
     * Proxy for the campaign server, used only by marketingInstall.
     */
    private MarketingRestAPI marketingRestAPI;

    /**
     * Proxy for the payment server, created here but not called by any method in this class.
     */
    private PgRestAPI pgRestAPI;

    private RestSource() {
        // Level NONE keeps the interceptor in the chain but logs nothing.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE);

        // All three Retrofit instances share this client, so they share its 60 second connect
        // timeout and both interceptors.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addNetworkInterceptor(new StethoInterceptor())
                .build();

        // Dates arrive as epoch milliseconds
        GsonBuilder builder = new GsonBuilder();
        // Reads the primitive as a long, so 1000 becomes a Date one second after the epoch. A
        // value that is not numeric throws while parsing.
        builder.registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, typeOfT, context) -> {
            return new Date(json.getAsJsonPrimitive().getAsLong());
        });
        Gson gson = builder.create();

        // The three builders differ only in the base URL taken from Constants.server.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.server(Constants.REST_SERVER))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

        Retrofit marketingRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.server(Constants.CAMPAIGN_SERVER))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

        Retrofit pgRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.server(Constants.PAYMENT_SERVER))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

        // Retrofit creates proxies that turn each annotated method into an HTTP request against
        // its own base URL.
        restAPI = retrofit.create(RestAPI.class);
        marketingRestAPI = marketingRetrofit.create(MarketingRestAPI.class);
        pgRestAPI = pgRetrofit.create(PgRestAPI.class);
    }

    @Override
    public void getUser(String userId) {
        // Under Retrofit's default Android executor these callbacks run on the main thread, so bus
        // events are posted from there.
        restAPI.getUser(userId).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.isSuccessful()) {
                    // Posts the parsed User, which can be null if a successful response has an
                    // empty body.
                    BusProvider.getRestBusInstance().post(response.body());
                } else {
                    // An error status becomes a blank User holding the reason phrase and the code,
                    // for example 404, so User subscribers also see HTTP errors.
                    User error = new User();
                    error.setMessage(response.message());
                    error.setCode(response.code());

                    BusProvider.getRestBusInstance().post(error);
                }
            }

            // Transport failures are posted as a User carrying the failure message and no status
            // code.
            @Override
            public void onFailure(Call<User> call, Throwable t) {
                User error = new User();
                error.setMessage(t.getMessage());

                BusProvider.getRestBusInstance().post(error);
            }
        });
    }

    @Override
    public void starRequest(String userId, RecommendStar recommendStar) {
        restAPI.starRequest(userId, recommendStar).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                if (response.isSuccessful()) {
                    BusProvider.getRestBusInstance().post(response.body());
                } else {
                    // An error status is posted as a User rather than a PostResponse, so it
                    // reaches User subscribers and not PostResponse ones.
                    User error = new User();
                    error.setMessage(response.message());
                    error.setCode(response.code());

                    BusProvider.getRestBusInstance().post(error);
                }
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                // A transport failure is posted as a PostResponse whose result field holds the
                // exception message.
                PostResponse error = new PostResponse();
                error.setResult(t.getMessage());

                BusProvider.getRestBusInstance().post(error);
            }
        });
    }

    @Override
    public void purchaseInquiry(String userId, PurchaseInquiry purchaseInquiry) {
        restAPI.purchaseInquiry(userId, purchaseInquiry).enqueue(new Callback<PurchaseInquiry>() {
            @Override
            public void onResponse(Call<PurchaseInquiry> call, Response<PurchaseInquiry> response) {
                // Only a successful body is posted. Error statuses and failures produce no event.
                if (response.isSuccessful()) {
                    BusProvider.getRestBusInstance().post(response.body());
                }
            }

            @Override
            public void onFailure(Call<PurchaseInquiry> call, Throwable t) {
            }
        });
    }

    @Override
    public void marketingInstall(InstallEnum run, int mediaId, String userCookie,
            String userDeviceId) {
        marketingRestAPI
                .marketingInstall(run, mediaId, userCookie, userDeviceId)
                .enqueue(new Callback<MarketingInstall>() {
                    @Override
                    public void onResponse(Call<MarketingInstall> call,
                            Response<MarketingInstall> response) {
                        // Posts only a successful body. Error statuses and failures are dropped
                        // without an event.
                        if (response.isSuccessful()) {
                            BusProvider.getRestBusInstance().post(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<MarketingInstall> call, Throwable t) {
                    }
                });
    }

    @Override
    public void changePwd(String jwt, ChangePwdBody changePwdBody, boolean change) {
        // The body object is serialized with a fresh default Gson, encrypted by CryptoUtils, and
        // sent as the string body. The jwt goes in the userId header.
        restAPI.changePwd(jwt, CryptoUtils.encrypt(new Gson().toJson(changePwdBody)), change)
                .enqueue(new Callback<ChangePwdResponse>() {
                    @Override
                    public void onResponse(Call<ChangePwdResponse> call,
                            Response<ChangePwdResponse> response) {
                        if (response.isSuccessful()) {
                            // The change flag is set on the posted object, so subscribers can tell
                            // which request mode the answer belongs to. An error status posts
                            // nothing.
                            BusProvider.getRestBusInstance()
                                    .post(response.body().setChange(change));
                        }
                    }

                    @Override
                    public void onFailure(Call<ChangePwdResponse> call, Throwable t) {
                        // A failure is posted as a ChangePwdResponse carrying the exception
                        // message and tagged with the same change flag.
                        ChangePwdResponse error = new ChangePwdResponse();
                        error.setMessage(t.getMessage());

                        BusProvider.getRestBusInstance().post(error.setChange(change));
                    }
                });
    }

    @Override
    public void resetPwd(String jwt, String email) {
        // The jwt fills the userId header and email fills the query parameter.
        restAPI.resetPwd(jwt, email).enqueue(new Callback<ResetPwd>() {
            @Override
            public void onResponse(Call<ResetPwd> call, Response<ResetPwd> response) {
                // Only successful bodies are posted. An error status posts nothing, while a
                // transport failure posts a ResetPwd holding the message.
                if (response.isSuccessful()) {
                    BusProvider.getRestBusInstance().post(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResetPwd> call, Throwable t) {
                ResetPwd error = new ResetPwd();
                error.setMessage(t.getMessage());

                BusProvider.getRestBusInstance().post(error);
            }
        });
    }
}
