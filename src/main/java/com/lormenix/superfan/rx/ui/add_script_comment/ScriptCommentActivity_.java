/*
 * Subclass that wires the annotated activity at runtime. In onCreate it registers itself for view
 * callbacks, creates the presenter and reads the scripts extra, all before any view exists.
 * Setting the content view then fires onViewChanged, which looks up the views, attaches the click
 * handlers and finally calls init. IntentBuilder_ builds the launch intent that carries the
 * Scripts object under SCRIPTS_EXTRA.
 */
package com.lormenix.superfan.rx.ui.add_script_comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lormenix.superfan.R;
import com.lormenix.superfan.model.rest.response.question.Scripts;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScriptCommentActivity_ extends ScriptCommentActivity implements HasViews, OnViewChangedListener {
  /**
   * Extra key for the Scripts object; the builder's scripts method writes the same literal, and
   * injectExtras_ reads it.
   */
  public static final String SCRIPTS_EXTRA = "scripts";

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this instance's notifier the current one while init_ registers the listener, then
    // restores the previous notifier after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Must come after init_: it triggers onViewChanged and so init, which needs the presenter and
    // scripts already set.
    setContentView(R.layout.activity_script_comment);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked, so the caller's target type decides T; a view of another type fails
    // at the assignment with ClassCastException.
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    presenter = ScriptCommentPresenter_.getInstance_(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView overload notifies, so the view lookups, click handlers and init run
    // again each time the content is replaced.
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

  public static ScriptCommentActivity_.IntentBuilder_ intent(Context context) {
    return new ScriptCommentActivity_.IntentBuilder_(context);
  }

  public static ScriptCommentActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new ScriptCommentActivity_.IntentBuilder_(fragment);
  }

  /**
   * A lookup returns null when the layout lacks that id, so listeners are attached only to views
   * that were found; init runs last, once every field is assigned.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    deleteBtnIv = hasViews.internalFindViewById(R.id.deleteBtnIv);
    completeBtn = hasViews.internalFindViewById(R.id.completeBtn);
    scriptLayout = hasViews.internalFindViewById(R.id.scriptLayout);
    addUserCommentEtv = hasViews.internalFindViewById(R.id.addUserCommentEtv);
    View view_backBtn = hasViews.internalFindViewById(R.id.back);
    if (view_backBtn != null) {
      view_backBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ScriptCommentActivity_.this.setBackBtn();
        }
      });
    }
    if (completeBtn != null) {
      completeBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ScriptCommentActivity_.this.setCompleteBtn();
        }
      });
    }
    if (deleteBtnIv != null) {
      deleteBtnIv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ScriptCommentActivity_.this.setDeleteBtn();
        }
      });
    }
    init();
  }

  /**
   * Leaves scripts unchanged when there are no extras or no scripts key; the stored value must be
   * a serialized Scripts for the cast to succeed.
   */
  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      if (extras_.containsKey(SCRIPTS_EXTRA)) {
        scripts = (Scripts) extras_.getSerializable(SCRIPTS_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Re-reads the extras so scripts follows the new intent; init is not rerun, so views already
    // bound keep the old data.
    super.setIntent(newIntent);
    injectExtras_();
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<ScriptCommentActivity_.IntentBuilder_> {
    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ScriptCommentActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's host activity is the context, and the fragment is kept so results are
      // routed back to it.
      super(fragment.getActivity(), ScriptCommentActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Priority is the fragment, then an Activity context via ActivityCompat with lastOptions;
      // any other context starts the activity plainly, ignoring the request code, so no result
      // comes back.
      if (fragmentSupport_ != null) {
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

    public ScriptCommentActivity_.IntentBuilder_ scripts(Scripts scripts) {
      return super.extra("scripts", scripts);
    }
  }
}
