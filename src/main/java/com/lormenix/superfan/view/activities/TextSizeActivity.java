/*
 * Lets the user choose one of three text sizes and previews the choice. init applies the saved
 * size to the preview texts, loads a thumbnail and lists the three options. Tapping a row calls
 * setSize through TextSizeInterface, which restyles the preview and saves the choice in
 * preferences, after which the adapter moves the check mark to that row. The stored preference
 * value and the NORMAL, LARGE and VERY_LARGE codes must agree, since both the preview and the
 * initial selection compare them directly.
 */
package com.lormenix.superfan.view.activities;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.TextSizeInterface;
import com.lormenix.superfan.model.TextSizeModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.activity_text_size)
public class TextSizeActivity extends BaseActivity implements TextSizeInterface {


    /**
     * Size codes stored in the textSize preference and carried by each TextSizeModel.
     */
    private static final int NORMAL = 1;
    private static final int LARGE = 2;
    private static final int VERY_LARGE = 3;

    @ViewById(R.id.back)
    ImageView back;

    @ViewById(R.id.title)
    TextView title;

    @ViewById(R.id.recyclerView)
    RecyclerView recyclerView;

    @ViewById(R.id.thumbnail)
    ImageView thumbnail;

    @ViewById(R.id.koreanSub)
    TextView koreanSub;

    @ViewById(R.id.engSub)
    TextView engSub;

    @ViewById(R.id.level)
    ImageView level;

    @ViewById(R.id.comment)
    TextView comment;

    @Pref
    PreferenceUtil_ pref;

    /**
     * Fixed image for the preview; it does not change with the chosen size.
     */
    private static final String THUMBNAIL_URL = "http://i.ytimg.com/vi/Dx06c0ZEBMk/sddefault.jpg";

    /**
     * The preview opens at the saved size. setView runs here and again when a row is tapped.
     */
    @AfterViews
    void init() {
        title.setText(getString(R.string.set_text_size));
        setView(pref.textSize().get());

        Glide.with(this).load(THUMBNAIL_URL).placeholder(R.drawable.rectangle_placeholder).centerCrop().into(thumbnail);

        // The selection in the list comes from getList, which reads the same preference that
        // setView just applied, so the check mark and the preview start out matching.
        TextSizeAdapter adapter = new TextSizeAdapter(getList(), this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

    }

    private List<TextSizeModel> getList() {
        List<TextSizeModel> models = new ArrayList<>();
        models.add(new TextSizeModel().setType(NORMAL));
        models.add(new TextSizeModel().setType(LARGE));
        models.add(new TextSizeModel().setType(VERY_LARGE));

        // Marks the option whose type equals the saved value; a stored value outside 1 to 3 leaves
        // no row checked.
        for (int i = 0; i < models.size(); i++) {
            if (pref.textSize().get() == models.get(i).getType()) {
                models.get(i).setSelected(true);
            }
        }

        return models;
    }

    @Click(R.id.back)
    void setBackKey() {
        onBackPressed();
    }

    @Override
    public void setSize(int type) {
        // The preview is updated before the value is saved, and both use the same type code.
        setView(type);
        pref.textSize().put(type);
    }

    private void setView(int type) {
        // Each level sets dp sizes for the three preview texts, e.g. LARGE gives 17, 18 and 14;
        // any other code changes nothing and keeps the sizes already set.
        switch (type) {
            case NORMAL:
                koreanSub.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                engSub.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                comment.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                break;


            case LARGE:
                koreanSub.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                engSub.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                comment.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                break;


            case VERY_LARGE:
                koreanSub.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                engSub.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                comment.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                break;
        }
    }


    /**
     * One option row; its two fields are filled by ButterKnife.bind from the item view.
     */
    static class TextSizeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textSizeTv)
        TextView textSizeTv;

        @BindView(R.id.checkedIv)
        ImageView checkedIv;

        TextSizeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Adapter over the three options. It owns the selection flag of each model and reports taps to
     * the interface it was given, here the activity.
     */
    private class TextSizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<TextSizeModel> textSizeModels;
        private final TextSizeInterface textSizeInterface;

        private TextSizeAdapter(List<TextSizeModel> textSizeModels, TextSizeInterface textSizeInterface) {
            this.textSizeModels = textSizeModels;
            this.textSizeInterface = textSizeInterface;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_size, parent, false);

            return new TextSizeViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates TextSizeViewHolder.
            TextSizeViewHolder textSizeViewHolder = (TextSizeViewHolder) holder;

            final TextSizeModel textSizeModel = textSizeModels.get(position);
            // Each row shows its label at a size that grows with its level (17, 21 and 25 dp) as a
            // sample of the choice.
            switch (textSizeModel.getType()){
                case NORMAL:
                    textSizeViewHolder.textSizeTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                    break;
                case LARGE:
                    textSizeViewHolder.textSizeTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,21);
                    break;
                case VERY_LARGE:
                    textSizeViewHolder.textSizeTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
                    break;
            }

            if (textSizeModel.isSelected()) {
                textSizeViewHolder.checkedIv.setVisibility(View.VISIBLE);
            } else {
                textSizeViewHolder.checkedIv.setVisibility(View.GONE);
            }

            textSizeViewHolder.textSizeTv.setText(textSizeModel.getMyListName());

            // A tap first applies and saves the size, then updates the check marks.
            textSizeViewHolder.itemView.setOnClickListener(view -> {
                textSizeInterface.setSize(textSizeModel.getType());
                setSelectedItem(position);
            });


        }

        /**
         * Clears every flag and sets only the tapped one, so exactly one row ends up checked, then
         * rebinds all rows to redraw the marks.
         */
        private void setSelectedItem(int position){
            for (int i = 0; i < textSizeModels.size(); i++) {
                textSizeModels.get(i).setSelected(false);
            }
            textSizeModels.get(position).setSelected(true);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return textSizeModels.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The type code doubles as the view type; every type uses the same holder, so this
            // only separates RecyclerView's recycling pools.
            return textSizeModels.get(position).getType();
        }

    }


}
