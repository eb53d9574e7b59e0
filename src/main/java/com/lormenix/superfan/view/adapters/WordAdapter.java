/*
 * Feeds word boxes to a flow layout from a shuffled copy of the words and reports taps to the
 * hosting activity. updateAdapter builds quizList, which is the list getCount and getView actually
 * read. setBlankList marks entries as checked so the next redraw greys them out.
 */
package com.lormenix.superfan.view.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.model.BlankWordQuiz;
import com.lormenix.superfan.view.activities.BlankHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class WordAdapter extends TagAdapter<BlankHelper> {


    private ArrayList<BlankWordQuiz> quizList = new ArrayList<>();
    private BlankWord listener;


    /**
     * The activity must implement BlankWord or the cast throws. The list passed to the superclass
     * is not what getCount reports, so no boxes show until updateAdapter runs.
     */
    public WordAdapter(Activity activity, List<BlankHelper> datas) {
        super(datas);
        listener = (BlankWord) activity;
    }

    public void updateAdapter(List<BlankHelper> list) {
        quizList.clear();
        for (int i = 0; i < list.size(); i++) {
            quizList.add(new BlankWordQuiz().setWord(list.get(i).getWord()));
        }
        // Positions follow this shuffled order: words a, b, c may become c, a, b, so tapping
        // position 0 sends c, and setBlankList(true, 0) greys out c.
        Collections.shuffle(quizList);
        notifyDataChanged();
    }

    @Override
    public View getView(FlowLayout parent, int position, BlankHelper data) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_word_box, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        try {
            if (quizList.get(position).isChecked()) {
                textView.setEnabled(false);
                // Checked boxes are drawn disabled and grey, so they ignore taps after a redraw.
                textView.setTextColor(Color.parseColor("#dddddd"));
                view.setEnabled(false);
            }
            // Newlines are stripped only for display; the click handler passes the stored word
            // unchanged.
            textView.setText(quizList.get(position).getWord().replaceAll("\n", ""));
        } catch (Exception e) {
        }

        view.setOnClickListener(v -> {
            // The box is disabled at once so a second tap cannot report the same word again before
            // the list is redrawn.
            view.setEnabled(false);
            textView.setEnabled(false);
            textView.setSelected(true);
            try {
                listener.wordBlankClick(quizList.get(position).getWord(), position);
            } catch (Exception e) {
                Timber.e("error : " + e.getMessage());
                Timber.e("error : " + e.getCause());
            }
        });
        return view;
    }

    @Override
    public int getCount() {
        return quizList == null ? 0 : quizList.size();
    }

    public void setBlankList(boolean checked, int position) {
        try {
            quizList.get(position).setChecked(checked);
        } catch (Exception e) {
        }
        // Redraws every box, rebuilding each view from quizList so checked entries appear greyed.
        notifyDataChanged();
    }
}
