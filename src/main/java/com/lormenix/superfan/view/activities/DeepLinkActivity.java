/*
 * Handles a deep-link launch. It logs any deferred app link reported by the Facebook SDK, reads
 * the marketing query parameters from the launch URI, and reports the install through
 * MarketingInstallPresenter. It then stores the deep-link flags and media id in preferences. The
 * loading screen is started and this activity finishes whether or not the parsing succeeded.
 */
package com.lormenix.superfan.view.activities;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.applinks.AppLinkData;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.presenter.MarketingInstallPresenter;
import com.lormenix.superfan.rx.ui.marketing.MarketingPresenter;

import org.apache.commons.lang3.StringUtils;

public class DeepLinkActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener, MarketingInstallPresenter.View {
    protected PreferenceUtil_ pref;

    protected GlobalClass app;

    MarketingPresenter marketingPresenter;

    protected MarketingInstallPresenter marketingInstallPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The callback runs asynchronously and only logs. Nothing else in this flow waits for it.
        AppLinkData.fetchDeferredAppLinkData(this, appLinkData -> {
            if (appLinkData != null) {
                Log.i("DEBUG_FACEBOOK_SDK", appLinkData.getArgumentBundle().toString());
            } else {
                Log.i("DEBUG_FACEBOOK_SDK", "AppLinkData is Null");
            }
        });


        try {
            Uri data = Uri.parse(String.valueOf(getIntent().getData()));
            String userCookie =  data.getQueryParameter("utm_term");
            // Boolean.parseBoolean yields true only for "true", in any case. A missing utm_source
            // gives false, and then utm_medium is not read.
            boolean gclid = Boolean.parseBoolean(data.getQueryParameter("utm_source"));
            int mediaId = 0;
            if (gclid) {
                mediaId = Integer.parseInt(data.getQueryParameter("utm_medium"));
            }
            // A mediaId parameter takes precedence and forces gclid to true. For example,
            // ?utm_source=true&utm_medium=7&mediaId=12 ends with mediaId 12. A missing or
            // non-numeric number throws NumberFormatException, which skips the presenter call and
            // all preference writes.
            String mediaIdParam = data.getQueryParameter("mediaId");
            if(StringUtils.isNotEmpty(mediaIdParam)) {
                mediaId = Integer.parseInt(mediaIdParam);
                gclid = true;
            }

            marketingInstallPresenter.setView(this)
                    .setType(GlobalClass.getInstalledBefore(app))
                    .setMediaId(mediaId)
                    .setUserCookie(userCookie)
                    .setUserDeviceId(app.getDeviceId_2())
                    .initialize();

            pref.fromDeepLink().put(true);
            pref.mediaIdFromDeepLink().put(mediaId);
            pref.gclid().put(gclid);
        } catch (NullPointerException | NumberFormatException e) {
            e.printStackTrace();
        }

        // Reached on both the success path and the exception path, so the launch always continues
        // to LoadingActivity_.
        LoadingActivity_.intent(this).start();
        finish();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void marketingInstallSuccess(String data) {
        // The install report is only logged, and networkError below ignores failures.
        Log.e("marketingLoginSuccess", "marketingInstallSuccess: " + data );

    }

    @Override
    public void networkError(String data) {

    }
}
