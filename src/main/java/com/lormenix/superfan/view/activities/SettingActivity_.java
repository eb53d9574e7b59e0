/*
 * Builds the settings screen on SettingActivity and connects it to its layout. onCreate installs
 * its own OnViewChangedNotifier and runs init_, which creates the preferences helper, registers
 * the activity and gets PushPresenter. It then calls the base onCreate, restores the previous
 * notifier and sets the layout. Each setContentView variant fires the notifier, so onViewChanged
 * binds the title and switches, attaches click and checked-change listeners to whichever rows
 * exist, and calls init last. IntentBuilder_ starts the screen from a Context or a support
 * Fragment.
 */
package com.lormenix.superfan.view.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.presenter.PushPresenter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingActivity_
        extends SettingActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap spans only init_ and the base onCreate. The listener registered in init_
        // therefore lands on this activity's notifier, and the earlier current notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last guarantees that pref and pushPresenter exist before
        // onViewChanged calls init.
        setContentView(R.layout.activity_setting);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The platform's generic findViewById infers T here. A view of another type still fails at
        // the caller's cast, and an unknown id gives null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Both are assigned here, before any view exists, because init reads pref to set the
        // switches and the switch listeners call pushPresenter.
        pref = new PreferenceUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        pushPresenter = PushPresenter_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Firing after the content is set rebinds the fields against the current content; the
        // other two variants do the same.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SettingActivity_.IntentBuilder_ intent(Context context) {
        return new SettingActivity_.IntentBuilder_(context);
    }

    public static SettingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SettingActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        pushSwitch = ((CompoundButton) hasViews.internalFindViewById(R.id.pushSwitch));
        soundSwitch = ((CompoundButton) hasViews.internalFindViewById(R.id.soundSwitch));
        // The clickable rows are not kept as fields; each is looked up once, only to attach its
        // listener.
        View view_back = hasViews.internalFindViewById(R.id.back);
        View view_changePwdLayout = hasViews.internalFindViewById(R.id.changePwdLayout);
        View view_logoutLayout = hasViews.internalFindViewById(R.id.logoutLayout);
        View view_leaveLayout = hasViews.internalFindViewById(R.id.leaveLayout);
        // Each handler is attached only when its view exists, so a layout lacking one of these ids
        // loses that action instead of crashing.
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.backClicked();
                }
            });
        }
        if (view_changePwdLayout!= null) {
            view_changePwdLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.changePwdClicked();
                }
            });
        }
        if (view_logoutLayout!= null) {
            view_logoutLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.logoutClicked();
                }
            });
        }
        if (view_leaveLayout!= null) {
            view_leaveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.leaveClicked();
                }
            });
        }
        // These listeners are in place before init runs, so init's setChecked reaches pushChanged
        // and soundChanged. Both methods compare with the stored value and do nothing when it is
        // unchanged.
        if (pushSwitch!= null) {
            pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SettingActivity_.this.pushChanged(isChecked);
                }
            });
        }
        if (soundSwitch!= null) {
            soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SettingActivity_.this.soundChanged(isChecked);
                }
            });
        }
        // init comes after all binding because it uses the title and both switches.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SettingActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SettingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SettingActivity_.class);
            // The kept fragment makes startForResult deliver the result to the fragment rather
            // than to its activity.
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A plain Context that is not an Activity cannot get a result, so this branch starts
            // the screen without one.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
