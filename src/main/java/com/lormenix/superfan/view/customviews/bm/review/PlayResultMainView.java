/*
 * Renders one play-result row for a posted script, with an optional banner area above it. bind
 * first shows either the banner or a separator line. When the banner is shown, it loads the image
 * with Glide and makes a tap open either a web address or a store page. bind then fills the script
 * text in the same way as IncompletePlayResultView. The view fields are assigned by
 * PlayResultMainView_ on inflation.
 */
package com.lormenix.superfan.view.customviews.bm.review;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lormenix.superfan.R;
import com.lormenix.superfan.model.rest.request.postquestion.PostScripts;

public class PlayResultMainView extends FrameLayout {
    protected TextView subscription;
    protected TextView englishSubscription;
    protected TextView comment;
    protected TextView commentDescription;
    protected View commentFrame;
    protected ImageView levelIcon;
    /**
     * Container for the banner. It is always shown or hidden opposite to line.
     */
    protected View playResultBm;
    View line;
    ImageView banner;
    private Context context;

    public PlayResultMainView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * bannerImgUrl and webAddr are used only when isShowBanner is true. Each call with the banner
     * shown replaces the banner's click listener.
     */
    public void bind(PostScripts scripts, boolean isShowBanner, String bannerImgUrl, String webAddr) {
        if(isShowBanner) {
            playResultBm.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
            // Shows the placeholder while the image loads, fits the image inside the view and
            // caches the source data on disk.
            Glide.with(context).load(bannerImgUrl)
                    .fitCenter()
                    .placeholder(R.drawable.rectangle_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(banner);
            banner.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null webAddr sends the user to the store page. Any other value is opened
                    // as a URL.
                    if(webAddr == null){
                        startRealClassPlayStore();
                    }else{
                        startRealClassWeb(webAddr);
                    }
                }
            });
        }else {
            playResultBm.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        }
        // The icon is hidden first, so only superfan levels 1 to 3 show it.
        levelIcon.setVisibility(GONE);
        Spannable spannable = new SpannableString(scripts.getEnglishSubscription());
        //영작만 하이라이트 놓은 것과 같이 보여주도록
        String selected = scripts.getSelected();
        int start = scripts.getEnglishSubscription().indexOf(selected);
        int end = start < 0 ? 0 : start + selected.length();

        if(scripts.isSuperfan()){
            switch (scripts.getLevel()){
                case 1 : levelIcon.setImageResource(R.drawable.ic_lv1_n); levelIcon.setVisibility(VISIBLE); break;
                case 2 : levelIcon.setImageResource(R.drawable.ic_lv2_n); levelIcon.setVisibility(VISIBLE); break;
                case 3 : levelIcon.setImageResource(R.drawable.ic_lv3_n); levelIcon.setVisibility(VISIBLE); break;
            }
            if(scripts.getComment() != null) {
                commentFrame.setVisibility(View.VISIBLE);
                comment.setText(scripts.getComment());
            } else {
                commentFrame.setVisibility(GONE);
            }
            // With no description, the row shows the subscription plus the whole English line,
            // with the phrase in superFanText. With a description, it shows the description plus
            // only the phrase.
            if(scripts.getDescription() == null) {
                subscription.setText(scripts.getSubscription());
                englishSubscription.setTextColor(ContextCompat.getColor(context, R.color.defaultText));
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.superFanText)),
                        start < 0 ? 0:start, end > scripts.getEnglishSubscription().length() ? scripts.getEnglishSubscription().length() : end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                englishSubscription.setText(spannable);
            }else{
                subscription.setText(scripts.getDescription());
                englishSubscription.setText(scripts.getSelected());
                englishSubscription.setTextColor(ContextCompat.getColor(context, R.color.superFanText));
            }
        }else{
            // Plain row: no comment or level icon. The English line ends up as the spannable, with
            // the phrase coloured userSelectText.
            commentFrame.setVisibility(GONE);
            levelIcon.setVisibility(GONE);
            subscription.setText(scripts.getSubscription());
            englishSubscription.setText(scripts.getEnglishSubscription());
            englishSubscription.setTextColor(ContextCompat.getColor(context, R.color.defaultText));
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.userSelectText)),
                    start < 0 ? 0:start, end > scripts.getEnglishSubscription().length() ? scripts.getEnglishSubscription().length() : end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            englishSubscription.setText(spannable);
        }
    }

    /**
     * Opens the store details page through a market: URI with ACTION_VIEW.
     */
    public void startRealClassPlayStore(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.lormenix.realclass"));
        context.startActivity(intent);
    }

    /**
     * Uri.parse does no validation. The intent is started only when some installed activity
     * resolves it; otherwise the tap does nothing.
     */
    public void startRealClassWeb(String webAddr){
        Uri address = Uri.parse(webAddr);
        Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, address);

        if (openLinkIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(openLinkIntent);
        }
    }
}
