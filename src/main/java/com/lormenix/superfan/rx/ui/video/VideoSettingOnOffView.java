/*
 * One on/off row of the video settings list. bindTo shows the setting's name, reads the current
 * value from preferences and wires both buttons to write the new value back. For types 1 and 3
 * exactly one of onBtn and offBtn is visible; any other type gets only its name text. The views
 * and pref are filled in by VideoSettingOnOffView_.
 */
package com.lormenix.superfan.rx.ui.video;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.Setting;
import com.lormenix.superfan.presenter.PushPresenter;

public class VideoSettingOnOffView extends LinearLayout{

    TextView settingText;

    FrameLayout onBtn, offBtn;

    PreferenceUtil_ pref;

    private Setting setting;

    public VideoSettingOnOffView(Context context) {
        super(context);
    }

    public void bindTo(Setting setting, PushPresenter pushPresenter){
        this.setting = setting;

        // A visible onBtn means the setting is on, so clicking it turns the setting off. For type
        // 3, turning the effect off passes true to pushPresenter.setSound.
        onBtn.setOnClickListener(view ->{
            if(setting.getType()==1){
                setBtn(false);
                pref.stopWhenComment().put(false);
            }
            else if(setting.getType()==3){
                setBtn(false);
                pref.soundEffect().put(false);
                pushPresenter.setSound(true);
            }
        });

        // Mirror of onBtn: turns the setting on, and for type 3 passes false to setSound.
        offBtn.setOnClickListener(view ->{
            if(setting.getType()==1){
                setBtn(true);
                pref.stopWhenComment().put(true);
            }
            else if(setting.getType()==3){
                setBtn(true);
                pref.soundEffect().put(true);
                pushPresenter.setSound(false);
            }
        });

        settingText.setText(setting.getName());

        if(setting.getType()==1){
            setBtn(pref.stopWhenComment().get());
        }else if(setting.getType()==3)
        {
            setBtn(pref.soundEffect().get());
        }
    }

    /**
     * true shows onBtn and hides offBtn, false does the reverse; types other than 1 and 3 leave
     * both unchanged.
     */
    private void setBtn(boolean state){
        if(setting.getType()==1){
            onBtn.setVisibility(state?View.VISIBLE:View.GONE);
            offBtn.setVisibility(state?View.GONE:View.VISIBLE);
        }else if(setting.getType()==3){
            onBtn.setVisibility(state?View.VISIBLE:View.GONE);
            offBtn.setVisibility(state?View.GONE:View.VISIBLE);        }
    }
}
