/*
 * Renders one saved subtitle line in a box whose child views the subclass inflates and binds.
 * bindTo fills texts, the highlight span, colours and visibilities from a Scripts item, using
 * either a plain user-selection layout or a superfan layout. The child view fields stay null until
 * that inflation has run, so bindTo must come after it. A long press opens a delete dialog that
 * calls back into the ScriptInterface from the latest bind, and the edit icon opens the comment
 * screen for the same item.
 */
package com.lormenix.superfan.rx.ui.box.script;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.model.rest.response.question.Scripts;
import com.lormenix.superfan.rx.ui.add_script_comment.ScriptCommentActivity_;
import com.lormenix.superfan.view.customviews.dialog.BaseDialog;

public class ScriptView extends FrameLayout {
    private final Context mContext;
    /**
     * Replaced on every bindTo, and read only when the delete dialog is confirmed, so a reused
     * view reports to its latest owner.
     */
    private ScriptInterface scriptInterface;
    private BaseDialog baseDialog;

    ImageView levelIcon;
    TextView englishSubscription, subscription, comment, userComment;
    View commentFrame, userCommentFrame;
    LinearLayout subFrame;
    ImageView editUserCommentIv;
    View scriptBoxRoot;

    public ScriptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ScriptView(Context context) {
        super(context);
        mContext = context;
    }

    public void bindTo(ScriptInterface scriptInterface, Scripts scripts, boolean isMyScript) {
        this.scriptInterface = scriptInterface;

        // ユーザーコメント
        if (scripts.getMyComment() != null && scripts.getMyComment().length() > 0) {
            userCommentFrame.setVisibility(VISIBLE);
            userComment.setText(scripts.getMyComment());
        } else {
            userCommentFrame.setVisibility(GONE);
        }

        // Reset on each bind because the superfan description branch below changes this colour,
        // and a reused view would otherwise keep it.
        englishSubscription.setTextColor(ContextCompat.getColor(mContext, R.color.scriptbox_text));
        Spannable span = new SpannableString(scripts.getEnglishSubscription());

        // 選択部分の範囲（文字列の範囲内に収める）
        int begin = 0, ended = 0;
        if (scripts.getSelected() != null) {
            begin = scripts.getEnglishSubscription().indexOf(scripts.getSelected());
            ended = begin < 0 ? 0 : begin + scripts.getSelected().length();
        }

        // Non-superfan item with a selection: colours the selected phrase, shows the translation,
        // and hides the level icon and the superfan comment.
        if (!scripts.isSuperfan() && scripts.getSelected() != null) {
            scriptBoxRoot.setVisibility(VISIBLE);
            subFrame.setVisibility(VISIBLE);
            levelIcon.setVisibility(GONE);

            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.userSelectText)),
                    begin < 0 ? 0 : begin, ended > scripts.getEnglishSubscription().length()
                            ? scripts.getEnglishSubscription().length() : ended, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.englishSubscription.setText(span);
            this.subscription.setText(scripts.getSubscription());

            commentFrame.setVisibility(GONE);
        }

        // スーパーファン
        if (scripts.isSuperfan() && scripts.isSuperfanUse()) {
            scriptBoxRoot.setVisibility(VISIBLE);

            subFrame.setVisibility(VISIBLE);
            levelIcon.setVisibility(GONE);

            if (scripts.getComment() != null) {
                commentFrame.setVisibility(VISIBLE);
                comment.setText(scripts.getComment());
            } else {
                commentFrame.setVisibility(GONE);
            }

            // Levels 1 to 3 show a matching icon. Any other value leaves the icon hidden, as set
            // above.
            int level = scripts.getLevel();
            switch (level) {
                case 1:
                    levelIcon.setImageResource(R.drawable.ic_lv1_n);
                    levelIcon.setVisibility(VISIBLE);
                    break;
                case 2:
                    levelIcon.setImageResource(R.drawable.ic_lv2_n);
                    levelIcon.setVisibility(VISIBLE);
                    break;
                case 3:
                    levelIcon.setImageResource(R.drawable.ic_lv3_n);
                    levelIcon.setVisibility(VISIBLE);
                    break;
            }

            // Without a description, the full sentence is shown with the phrase coloured. With
            // one, the description replaces the translation and only the selected phrase is shown,
            // coloured through the text colour.
            if (scripts.getDescription() == null) {
                this.subscription.setText(scripts.getSubscription());
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.superFanText)),
                        begin < 0 ? 0 : begin, ended > scripts.getEnglishSubscription().length()
                                ? scripts.getEnglishSubscription().length() : ended, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.englishSubscription.setText(span);
            } else {
                this.subscription.setText(scripts.getDescription());
                this.englishSubscription.setText(scripts.getSelected());
                this.englishSubscription.setTextColor(ContextCompat.getColor(mContext, R.color.superFanText));
            }
        }

        // ロングクリック
        scriptBoxRoot.setOnLongClickListener(v -> {
            // The listener returns false, so the long click is reported as unhandled.
            showDialog(scripts.getMediaId(), scripts.getMediaScriptId(), scripts.getEnglishSubscription());
            return false;
        });

        // ユーザーコメントの編集ボタン処理
        editUserCommentIv.setOnClickListener(v -> ScriptCommentActivity_.intent(mContext).scripts(scripts).start());
        // Own scripts get the edit icon, 10 dp side margins and the framed background. Other
        // scripts also lose the user comment frame, which overrides the visibility chosen at the
        // top of this method.
        if (isMyScript) {
            editUserCommentIv.setVisibility(VISIBLE);
            setMargin(subFrame, CommonUtil.dpTpPx(10.0f, getContext()), CommonUtil.dpTpPx(10.0f, getContext()));
            subFrame.setBackgroundResource(R.drawable.rectangle_scriptbox);
        } else {
            editUserCommentIv.setVisibility(GONE);
            userCommentFrame.setVisibility(GONE);
            setMargin(subFrame, 0, 0);
            subFrame.setBackgroundResource(R.color.toolBarBackground);
        }
    }

    /**
     * ゴミ箱ダイアログ表示
     */
    private void showDialog(int mediaId, int scriptId, String engMessage) {
        // The confirm callback dismisses the dialog, then asks the current ScriptInterface to
        // delete by media id and script id. baseDialog is reassigned on each long press.
        baseDialog = new BaseDialog(mContext, 20, v -> {
            baseDialog.dismiss();
            scriptInterface.deleteScript(mediaId, scriptId);
        }, engMessage);
        baseDialog.show();
    }

    private void setMargin(View view, int left, int right) {
        // The view's layout params must be MarginLayoutParams or this cast fails. Top and bottom
        // margins are kept as they are.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, params.topMargin, right, params.bottomMargin);
    }
}
