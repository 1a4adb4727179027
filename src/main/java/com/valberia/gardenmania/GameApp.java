/*
 * Main game activity. In onCreate it wires the GL game view to its text field, connects Tapjoy,
 * creates GameBilling.instance and starts the loading animation. Its lifecycle methods then
 * forward pause, resume, destroy and activity results to billing and Tapjoy. Coins from either
 * offer wall arrive through earnedTapPoints or onSPCurrencyDeltaReceived. Positive amounts go
 * through awardCoins, which posts an IapSuccessRunnable to the render thread, and that runnable in
 * turn shows a toast on the UI thread. The static instance, set in the constructor, is how the
 * helper classes and runnables reach this activity.
 */
package com.valberia.gardenmania;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.purchase.GameBilling;
import com.valberia.render.GameActivity;
import com.valberia.render.GameGLSurfaceView;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyFullScreenAdNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoyVideoNotifier;
import currency.CurrencyDeltaResponse;
import currency.CurrencyServerError;
import currency.CurrencyServerListener;
import offerwall.OfferWallSession;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Random;

public class GameApp extends GameActivity implements TapjoyEarnedPointsNotifier, TapjoyFullScreenAdNotifier, TapjoyNotifier, TapjoyVideoNotifier, CurrencyServerListener {
    /**
     * Set by the constructor, so it refers to the most recently constructed activity and stays
     * null until one exists; EzAppUtils.clearLoading, OfferWallRunnable and CoinsToastRunnable all
     * dereference it.
     */
    public static GameApp instance = null;
    /**
     * Package-private so LoadingAnimationRunner can read it; it is set back to null when
     * loading-view setup in onCreate throws, and hideLoadingViews skips it when null.
     */
    ImageView loadingImage = null;
    private ImageView loadingText = null;

    static {
        // Runs once, when the class is initialized, so the native library is loaded before any
        // GameApp exists.
        System.loadLibrary("ezjoygame");
    }

    public GameApp() {
        instance = this;
    }

    /**
     * Builds a non-cancelable alert from the given title and message resources. OK only dismisses
     * it, while the learn-more button opens the help URL after localizeUrl has filled in its
     * placeholders.
     */
    private Dialog buildErrorDialog(int titleId, int messageId) {
        String url = getString(R.string.help_url);
        Uri helpCenterUri = Uri.parse(localizeUrl(url));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleId).setIcon(android.R.drawable.ic_dialog_alert).setMessage(messageId).setCancelable(false).setPositiveButton(android.R.string.ok, null).setNegativeButton(R.string.learn_more, new LearnMoreClickListener(this, helpCenterUri));
        return builder.create();
    }

    /**
     * Replaces every %lang% and %region% with the default locale's lowercased language and
     * country, so with an en_US locale "help/%lang%-%region%" becomes "help/en-us"; a URL holding
     * neither token is returned unchanged.
     */
    private String localizeUrl(String url) {
        if (url.contains("%lang%") || url.contains("%region%")) {
            Locale locale = Locale.getDefault();
            url = url.replace("%lang%", locale.getLanguage().toLowerCase());
            return url.replace("%region%", locale.getCountry().toLowerCase());
        }
        return url;
    }

    /**
     * Coins are credited on the render thread, not the caller's thread; IapSuccessRunnable then
     * reports back on the UI thread.
     */
    private void awardCoins(int amount) {
        GameActivity.instance.runOnRenderThread(new IapSuccessRunnable(this, amount));
    }

    public void showOfferWall() {
        // Pick one of the two offer walls at random
        Random rand = new Random();
        // nextInt(100) yields 0 to 99, so values 0 to 49 (half the cases) open the SponsorPay wall
        // and the rest fall through to Tapjoy.
        if (rand.nextInt(100) < 50) {
            Intent intent = SponsorPayPublisher.getIntentForOfferWallActivity(getApplicationContext(), true);
            // The result for request code 255 reaches onActivityResult, which forwards it to
            // GameBilling like any other result.
            startActivityForResult(intent, 255);
            return;
        }
        TapjoyConnect.getTapjoyConnectInstance().showOffers();
    }

    @Override
    public void onSPCurrencyServerError(CurrencyServerError spError) {
        Log.e("OFFERWALL", "onSPCurrencyServerError:" + spError.getErrorMessage());
    }

    @Override
    public void onSPCurrencyDeltaReceived(CurrencyDeltaResponse response) {
        // The delta is truncated to int, and zero or negative deltas are ignored, so only positive
        // amounts are credited.
        int deltaInt = (int) response.getDelta();
        if (deltaInt > 0) {
            awardCoins(deltaInt);
        }
    }

    public void shutdownTapjoy() {
        TapjoyConnect.getTapjoyConnectInstance().sendShutDownEvent();
    }

    /**
     * The animation is stopped before the spinner is hidden; each view is null-checked because
     * onCreate's setup may not have completed.
     */
    public void hideLoadingViews() {
        if (this.loadingImage != null) {
            this.loadingImage.clearAnimation();
            this.loadingImage.setVisibility(View.GONE);
        }
        if (this.loadingText != null) {
            this.loadingText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code, which requires GameBilling.instance
        // to have been created in onCreate.
        GameBilling.instance.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setPackageName(getApplication().getPackageName());
        setContentView(R.layout.main);
        GameGLSurfaceView view = findViewById(R.id.game_view);
        EditText textField = findViewById(R.id.textField);
        // The GL view is handed the layout's text field before setGLView registers it with the
        // activity.
        view.setTextField(textField);
        setGLView(view);
        Hashtable<String, String> connectFlags = new Hashtable<>();
        connectFlags.put("enable_logging", "true");
        // Both notifiers are attached after requestTapjoyConnect, because they are set on the
        // instance that getTapjoyConnectInstance returns.
        TapjoyConnect.requestTapjoyConnect(getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY", connectFlags);
        TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(this);
        TapjoyConnect.getTapjoyConnectInstance().setTapjoyViewNotifier(new TapjoyViewListener(this));
        // GameBilling.instance is created here, and the lifecycle methods below use it.
        GameBilling.instance = new GameBilling(this);
        // Any exception during loading-view setup leaves loadingImage null, so hideLoadingViews
        // skips it and onCreate still completes.
        try {
            this.loadingText = findViewById(R.id.loadingTextView);
            this.loadingText.setImageResource(R.drawable.loading_text);
            this.loadingImage = findViewById(R.id.loadingImageView);
            this.loadingImage.setBackgroundResource(R.drawable.loading);
            // Started through post, so the animation begins later from the UI thread's queue
            // rather than inside onCreate.
            this.loadingImage.post(new LoadingAnimationRunner(this));
        } catch (Exception e) {
            this.loadingImage = null;
            e.printStackTrace();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog error;
        // Id 1 gives the cannot-connect dialog and id 2 the billing-not-supported dialog; any
        // other id returns null, so no dialog is created.
        switch (id) {
            case 1:
                error = buildErrorDialog(R.string.cannot_connect_title, R.string.cannot_connect_message);
                break;
            case 2:
                error = buildErrorDialog(R.string.billing_not_supported_title, R.string.billing_not_supported_message);
                break;
            default:
                error = null;
                break;
        }
        return error;
    }

    @Override
    public void onDestroy() {
        // Ads are released, then billing is disposed, before the activity itself is destroyed.
        GameBilling.instance.destroyAds();
        GameBilling.instance.dispose(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Ads are paused before the superclass pause, and Tapjoy auto-refresh is switched off
        // before appPause.
        GameBilling.instance.pauseAds();
        super.onPause();
        TapjoyConnect.getTapjoyConnectInstance().enableDisplayAdAutoRefresh(false);
        TapjoyConnect.getTapjoyConnectInstance().appPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GameBilling.instance.resumeAds();
        TapjoyConnect.getTapjoyConnectInstance().enableDisplayAdAutoRefresh(true);
        TapjoyConnect.getTapjoyConnectInstance().appResume();
        // Requests the current Tapjoy points with this activity as notifier; the answer goes to
        // getUpdatePoints or getUpdatePointsFailed.
        TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
        // A RuntimeException from starting the offer-wall session is only logged, so resume goes
        // on and the coin request below still runs.
        try {
            OfferWallSession.start("YOUR_APP_ID", null, "YOUR_SECURITY_TOKEN", getApplicationContext());
        } catch (RuntimeException e) {
            Log.d("OFFERWALL", String.valueOf(e.getLocalizedMessage()));
        }
        // A positive delta from this request is credited through onSPCurrencyDeltaReceived, and an
        // error is logged by onSPCurrencyServerError.
        SponsorPayPublisher.requestNewCoins(getApplicationContext(), this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void videoComplete() {
    }

    @Override
    public void videoError(int statusCode) {
    }

    @Override
    public void videoStart() {
    }

    @Override
    public void getFullScreenAdResponseFailed(int responseCode) {
    }

    @Override
    public void getFullScreenAdResponse() {
        // A full-screen ad is shown as soon as its response arrives; a failed response is ignored.
        TapjoyConnect.getTapjoyConnectInstance().showFullScreenAd();
    }

    @Override
    public void earnedTapPoints(int amount) {
        // As in onSPCurrencyDeltaReceived, only positive amounts are credited.
        if (amount > 0) {
            awardCoins(amount);
        }
    }

    @Override
    public void getUpdatePoints(String currencyName, int pointTotal) {
    }

    @Override
    public void getUpdatePointsFailed(String error) {
    }
}
