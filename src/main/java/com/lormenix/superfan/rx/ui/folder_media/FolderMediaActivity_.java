/*
 * Wires FolderMediaActivity at runtime. onCreate registers this activity on a private notifier,
 * fetches the presenter and reads the intent extras before super.onCreate, then sets the content
 * layout. Each setContentView overload notifies the listener, so onViewChanged looks up the views,
 * attaches the click handlers and finally calls init. IntentBuilder_ builds the launch intent with
 * the folder name and id extras that injectExtras_ reads, and setIntent reads them again when the
 * intent is replaced.
 */
package com.lormenix.superfan.rx.ui.folder_media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.ui.folder_media.folder_media.root.FolderMediaRootView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FolderMediaActivity_
    extends FolderMediaActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keys read by injectExtras_; the builder methods below pass the same literal strings, so the
     * two must stay in step.
     */
    public final static String FOLDER_NAME_EXTRA = "folderName";
    public final static String FOLDER_ID_EXTRA = "folderId";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is current only around init_ and super.onCreate, so the
        // registration lands on it; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overridden setContentView fires onViewChanged, which ends in init, so init and the
        // first load run inside onCreate.
        setContentView(R.layout.activity_folder_media);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter must exist before the layout is set, because init calls attachView and
        // loadFolderMedia on it.
        presenter = FolderMediaPresenter_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static FolderMediaActivity_.IntentBuilder_ intent(Context context) {
        return new FolderMediaActivity_.IntentBuilder_(context);
    }

    public static FolderMediaActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new FolderMediaActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All fields are filled before init is called at the end, since init uses titleTv,
        // selectAllBtn, minusBtn and the recycler view.
        backBtn = ((ImageView) hasViews.internalFindViewById(R.id.backBtn));
        selectAllBtn = ((ImageView) hasViews.internalFindViewById(R.id.selectAllBtn));
        selectMediaRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.selectMediaRecyclerView));
        emptyMediaIv = ((ImageView) hasViews.internalFindViewById(R.id.emptyMediaIv));
        emptyFolderLayout = hasViews.internalFindViewById(R.id.emptyFolderLayout);
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        titleTv = ((TextView) hasViews.internalFindViewById(R.id.titleTv));
        selectedMediaCountTv = ((TextView) hasViews.internalFindViewById(R.id.selectedMediaCountTv));
        saveBtnIv = hasViews.internalFindViewById(R.id.saveBtnIv);
        removeBtnIv = hasViews.internalFindViewById(R.id.removeBtnIv);
        selectMediaLayout = hasViews.internalFindViewById(R.id.selectMediaLayout);
        plusMinusLayout = hasViews.internalFindViewById(R.id.plusMinusLayout);
        folderMediaRootView = ((FolderMediaRootView) hasViews.internalFindViewById(R.id.folderMediaRootView));
        plusBtn = hasViews.internalFindViewById(R.id.plusBtn);
        minusBtn = hasViews.internalFindViewById(R.id.minusBtn);
        // Each view is looked up again for its handler; if an id is not in the layout, that view
        // simply gets no click listener.
        View view_backBtn = hasViews.internalFindViewById(R.id.backBtn);
        if (view_backBtn!= null) {
            view_backBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    setBackBtn();
                }

            });
        }
        View view_plusBtn = hasViews.internalFindViewById(R.id.plusBtn);
        if (view_plusBtn!= null) {
            view_plusBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    setAddBtns();
                }

            });
        }
        // Tapping the empty-folder image starts adding media, the same as the plus button.
        View view_emptyMediaIv = hasViews.internalFindViewById(R.id.emptyMediaIv);
        if (view_emptyMediaIv!= null) {
            view_emptyMediaIv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    setAddBtns();
                }

            });
        }
        View view_minusBtn = hasViews.internalFindViewById(R.id.minusBtn);
        if (view_minusBtn!= null) {
            view_minusBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    setMinusBtn();
                }

            });
        }
        View view_saveBtnIv = hasViews.internalFindViewById(R.id.saveBtnIv);
        if (view_saveBtnIv!= null) {
            view_saveBtnIv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    saveSelectedMedias();
                }

            });
        }
        View view_removeBtnIv = hasViews.internalFindViewById(R.id.removeBtnIv);
        if (view_removeBtnIv!= null) {
            view_removeBtnIv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    setRemoveBtn();
                }

            });
        }
        View view_selectAllBtn = hasViews.internalFindViewById(R.id.selectAllBtn);
        if (view_selectAllBtn!= null) {
            view_selectAllBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    setSelectAllBtn();
                }

            });
        }
        // Runs last so every field and click handler is in place when init uses them and starts
        // the first load.
        init();
    }

    private void injectExtras_() {
        // An absent key leaves the field as it was, which on first creation means a null name and
        // a folder id of 0.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(FOLDER_NAME_EXTRA)) {
                folderName = ((String) extras_.getString(FOLDER_NAME_EXTRA));
            }
            if (extras_.containsKey(FOLDER_ID_EXTRA)) {
                folderId = ((int) extras_.getInt(FOLDER_ID_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FolderMediaActivity_.IntentBuilder_>
    {

        /**
         * Set only by the Fragment constructor; when present, startForResult goes through the
         * fragment so the result is delivered to that fragment.
         */
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, FolderMediaActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity supplies the context for the intent.
            super(fragment.getActivity(), FolderMediaActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Both setters chain through extra, so calls can be combined in one builder expression.
         */
        public FolderMediaActivity_.IntentBuilder_ folderName(String folderName) {
            return super.extra("folderName", folderName);
        }

        public FolderMediaActivity_.IntentBuilder_ folderId(int folderId) {
            return super.extra("folderId", folderId);
        }

    }

}
