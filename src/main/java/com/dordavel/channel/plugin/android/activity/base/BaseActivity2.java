/*
 * Base screen for the plugin's activities: the final onCreate runs the subclass hook, then themes
 * the status bar from the current plugin unless a subclass fixed a colour, and closes the screen
 * when a SHUTDOWN action is broadcast. The plugin binding, presenter, action subscription and
 * progress dialog are held in fields and released in onDestroy. Every finish variant goes through
 * finish(), which applies an idle enter animation and an exit animation chosen from outTransition.
 */
package com.dordavel.channel.plugin.android.activity.base;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.contract.BasePresenter;
import com.dordavel.channel.plugin.android.contract.BaseView;
import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.enumerate.Transition;
import com.dordavel.channel.plugin.android.global.Action;
import com.dordavel.channel.plugin.android.model.rest.Plugin;
import com.dordavel.channel.plugin.android.selector.PluginSelector;
import com.dordavel.channel.plugin.android.store.binder.Binder;
import com.dordavel.channel.plugin.android.util.ProgressHelper;
import com.dordavel.channel.plugin.android.util.ResUtils;
import com.dordavel.rx.Subscription;

public abstract class BaseActivity2 extends AppCompatActivity implements BaseView {

    /**
     * Subclass setup hook; returning false closes the activity at once and skips plugin styling
     * and the shutdown subscription.
     */
    protected abstract boolean onCreate();

    private Binder pluginBinder;
    private BasePresenter presenter;
    private Subscription actionSubscription;
    private Dialog dialog;

    /**
     * Exit animation used by finish(); the finish overloads that take a Transition overwrite it
     * first.
     */
    private Transition outTransition = Transition.SLIDE_FROM_RIGHT;

    private int backColor = Color.BLACK;
    /**
     * Set by the three-argument init; once true, plugin-driven status bar styling is skipped.
     */
    private boolean backColorFixed = false;

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated instance with restored state is closed immediately instead of being rebuilt.
        if (savedInstanceState != null) {
            this.finish();
            return;
        }

        if (this.onCreate()) {
            this.handlePluginStyle();
            this.actionSubscription = Action.observable().subscribe((ActionType actionType) -> {
                if (actionType == ActionType.SHUTDOWN) {
                    // NONE maps to the idle animation, so the screen goes away without sliding.
                    BaseActivity2.this.finish(Transition.NONE);
                }
            });
        } else {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Release order is binder, presenter, subscription, then the progress dialog. Each is
        // nulled, and all are released before super.onDestroy.
        if (this.pluginBinder != null) {
            this.pluginBinder.unbind();
            this.pluginBinder = null;
        }

        if (this.presenter != null) {
            this.presenter.release();
            this.presenter = null;
        }

        if (this.actionSubscription != null) {
            if (!this.actionSubscription.isUnsubscribed()) {
                this.actionSubscription.unsubscribe();
            }
            this.actionSubscription = null;
        }

        this.hideProgress();

        super.onDestroy();
    }

    /**
     * The presenter is initialised here and released in onDestroy.
     */
    protected void bindPresenter(BasePresenter presenter) {
        this.presenter = presenter;
        this.presenter.init();
    }

    private void handlePluginStyle() {
        if (!this.backColorFixed) {
            // The callback checks backColorFixed again because a fixed colour may be set after the
            // binding is made; a null plugin is ignored. The status bar turns transparent, with
            // dark icons when the plugin text colour is black.
            this.pluginBinder = PluginSelector.bindPlugin((Plugin plugin) -> {
                if (plugin == null) return;
                if (!backColorFixed) {
                    setStatusBarColor(Color.TRANSPARENT, plugin.getTextColor() == Color.BLACK);
                }
            });
        }
    }

    protected void init(int layoutId) {
        this.setContentView(layoutId);
    }

    protected void init(int layoutId, int color, boolean isLight) {
        this.init(layoutId);
        this.backColor = color;
        // The colour is marked fixed before it is applied, so later plugin updates do not override
        // it.
        this.backColorFixed = true;

        this.setStatusBarColor(color, isLight);
    }

    private void setStatusBarColor(int color, boolean isLight) {
        try {
            // Status bar colour and icon tint change only on API 23 and above; any exception is
            // swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.getWindow().setStatusBarColor(color);
                // Only the light-status-bar bit is set or cleared; the other visibility flags are
                // kept.
                int uiOptions = this.getWindow().getDecorView().getSystemUiVisibility();
                if (isLight) {
                    this.getWindow().getDecorView().setSystemUiVisibility(uiOptions | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    this.getWindow().getDecorView().setSystemUiVisibility(uiOptions & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        } catch (Exception ignored) {}

    }

    public void setOutTransition(Transition transition) {
        this.outTransition = transition;
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(this.getEnterAnimOfFinish(), this.getExistAnimOfFinish());
    }

    @Override
    public void finish(Transition transition) {
        this.outTransition = transition;
        this.finish();
    }

    @Override
    public void finish(int result) {
        this.setResult(result);
        this.finish();
    }

    @Override
    public void finish(int result, Transition transition) {
        this.setResult(result);
        this.outTransition = transition;
        this.finish();
    }

    private int getEnterAnimOfFinish() {
        return R.anim.ch_plugin_idle;
    }

    private int getExistAnimOfFinish() {
        // SLIDE_FROM_RIGHT and any value not listed here fall to the right slide-out.
        switch (this.outTransition) {
            case NONE:
                return R.anim.ch_plugin_idle;
            case SLIDE_FROM_BOTTOM:
                return R.anim.ch_plugin_slide_out_bottom;
            default:
                return R.anim.ch_plugin_slide_out_right;
        }
    }

    /**
     * Returns the named string extra of the launching intent, or null when there is no intent or
     * no such extra.
     */
    public String getString(String key) {
        Intent intent = this.getIntent();
        if (intent != null) {
            return intent.getStringExtra(key);
        }
        return null;
    }

    @Override
    public void showProgress() {
        this.showProgress(ResUtils.getString(BaseActivity2.this, "ch.settings.changing_message"));
    }

    @Override
    public void showProgress(String message) {
        // Hides any showing dialog first, so only one progress dialog is tracked at a time.
        this.hideProgress();
        this.dialog = ProgressHelper.show(BaseActivity2.this, message, false);
    }

    @Override
    public void hideProgress() {
        // Only a showing dialog is dismissed and its reference dropped; onDestroy calls this to
        // dismiss a showing dialog as the activity goes.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }
}
