/*
 * Turns SearchTag items into text tags inside a FlowLayout. Each tag is inflated fresh, shows the
 * item's text and takes one colour and background pair, depending on whether isStar() is true.
 * Tapping a tag passes its displayed text to the listener's getSearchHide.
 */
package com.lormenix.superfan.view.adapters.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lormenix.superfan.R;
import com.lormenix.superfan.model.rest.response.search.SearchTag;
import com.lormenix.superfan.rx.ui.rx_search.PopularRecentSearchInterface;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

//TagAdapter extends from FlowLayout TagAdapter
public class TagAdapter extends com.zhy.view.flowlayout.TagAdapter<SearchTag> {
    /**
     * Shared by every tag; each click calls it with that tag's text.
     */
    private final PopularRecentSearchInterface listener;

    public TagAdapter(List<SearchTag> data, PopularRecentSearchInterface listener) {
        super(data);
        this.listener = listener;
    }

    @Override
    public View getView(FlowLayout parent, int position, SearchTag item) {
        // The parent's Context is used both to inflate the layout and to resolve the colours.
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tag_text_item, parent, false);
        TextView tag = view.findViewById(R.id.tagTv);
        tag.setText(item.getText());
        // Both text colour and background are set in each branch, so each view carries exactly one
        // of the two styles.
        if (item.isStar()) {
            tag.setTextColor(ContextCompat.getColor(context, R.color.search_popular_with_channel));
            tag.setBackgroundResource(R.drawable.selector_rectangle_tag_bg);
        } else {
            tag.setTextColor(ContextCompat.getColor(context, R.color.search_popular_without_channel));
            tag.setBackgroundResource(R.drawable.selector_rectangle_tag_bg_no_channel);
        }
        // Reads the text back from the TextView at click time, which is the item's getText() value
        // set above.
        tag.setOnClickListener(v -> listener.getSearchHide(tag.getText().toString()));
        return view;
    }
}
