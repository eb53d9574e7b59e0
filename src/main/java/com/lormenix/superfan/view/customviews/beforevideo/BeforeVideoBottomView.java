/*
 * Shows the four credit texts of a ScriptWriterInfo in four text views, one getter for each view.
 */
package com.lormenix.superfan.view.customviews.beforevideo;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenix.superfan.model.rest.response.media.ScriptWriterInfo;

public class BeforeVideoBottomView extends LinearLayout {

    TextView descriptor;
    TextView translateInspector;
    TextView translator;
    TextView subtitler;

    public BeforeVideoBottomView(Context context) {
        super(context);
    }

    /**
     * The text view fields stay null until BeforeVideoBottomView_ inflates its layout, so call
     * this only on an instance from its build method.
     */
    public void bind(ScriptWriterInfo scriptWriterInfo) {

        descriptor.setText(scriptWriterInfo.getDescriptor());
        translateInspector.setText(scriptWriterInfo.getTranslateInspector());
        translator.setText(scriptWriterInfo.getTranslator());
        subtitler.setText(scriptWriterInfo.getSubtitler());
    }

}
