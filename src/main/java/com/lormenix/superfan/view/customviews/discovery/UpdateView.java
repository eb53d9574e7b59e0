/*
 * Asks the user to update the app, with one button that opens the Play Store and one that
 * dismisses the prompt. The subclass inflates the layout and supplies pref. Bind must set the
 * close listener before either button is tapped, because both handlers call it.
 */
package com.lormenix.superfan.view.customviews.discovery;

import android.content.Context;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

public class UpdateView extends LinearLayout {

    private CloseUpdateViewListener closeUpdateViewListener;

    protected TextView title;

    protected TextView message;

    protected TextView update;

    protected TextView later;

    protected PreferenceUtil_ pref;

    private Context context;

    public UpdateView(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * Notifies the listener first, then gives update the chosen styling and clears it from later
     * before opening the store. setBackground exists only from API 16, so on older devices later
     * keeps its background.
     */
    protected void goToPlaystore() {
        closeUpdateViewListener.closeUpdate();

        update.setBackgroundResource(R.drawable.selector_update_border_btn);
        update.setTextColor(ContextCompat.getColor(context, R.color.updateMessage));

        if (Build.VERSION.SDK_INT >= 16) {
            later.setBackground(null);
        }
        later.setTextColor(ContextCompat.getColor(context, R.color.updateLater));

        CommonUtil.goPlayStore(context);
    }

    /**
     * Mirror of goToPlaystore with the roles swapped and no store launch; here the listener is
     * notified last.
     */
    protected void laterUpdate() {

        later.setBackgroundResource(R.drawable.selector_update_border_btn);
        later.setTextColor(ContextCompat.getColor(context, R.color.updateMessage));

        if (Build.VERSION.SDK_INT >= 16) {
            update.setBackground(null);
        }
        update.setTextColor(ContextCompat.getColor(context, R.color.updateLater));

        closeUpdateViewListener.closeUpdate();
    }

    /**
     * The message is the stored nickname, or an empty string when none is saved, followed by the
     * update_message text.
     */
    public void bind(CloseUpdateViewListener closeUpdateViewListener) {
        this.closeUpdateViewListener = closeUpdateViewListener;
        message.setText(pref.nickname().getOr("") + context.getString(R.string.update_message));
    }


    public interface CloseUpdateViewListener {
        void closeUpdate();
    }

}
