/*
 * Dialog with three modes chosen by type: add a folder, rename one, or confirm deleting one. The
 * hosting activity must implement FolderInterface. The okay button dismisses the dialog and then
 * reports the choice through that interface, while cancel only closes it. Add mode reads a counter
 * from the app's preferences to suggest a default name.
 */
package com.lormenix.superfan.rx.ui.folder;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.data.model.folder.ScriptFolder;

class FolderDialog extends Dialog {

    static final int FOLDER_ADD = 1;
    static final int FOLDER_MODIFY_NAME = 2;
    static final int FOLDER_DELETE = 3;

    private GlobalClass app;

    private final FolderInterface folderInterface;
    private final int type;
    private ScriptFolder scriptFolder;

    //view

    @BindView(R.id.titleTv)
    TextView titleTv;

    @BindView(R.id.folderNameLayout)
    View folderNameLayout;

    @BindView(R.id.folderNameEtv)
    EditText folderNameEtv;

    @BindView(R.id.cancelBtnTv)
    TextView cancelBtnTv;

    @BindView(R.id.okayBtnTv)
    TextView okayBtnTv;


    FolderDialog(Activity activity, int type, ScriptFolder scriptFolder) {
        super(activity);
        app = (GlobalClass) activity.getApplication();
        this.type = type;
        // A host that does not implement FolderInterface fails here with ClassCastException.
        this.folderInterface = (FolderInterface) activity;
        this.scriptFolder = scriptFolder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setView();
    }

    private void setView() {
        // Looks up the platform title divider by name; when no such view exists the null check
        // skips it.
        int dividerID = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = findViewById(dividerID);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }

        // A transparent background and full-screen size let the layout draw its own frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lpWindow = getWindow().getAttributes();
        lpWindow.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpWindow.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.dialog_script_folder);
        // Binding must follow setContentView because it looks up views in the content just set.
        ButterKnife.bind(this);
        cancelBtnTv.setOnClickListener(v -> cancel());

        // Any other type leaves okayBtnTv without a listener, so only cancel does anything.
        switch (type) {
            case FOLDER_ADD:
                setAddType();
                break;
            case FOLDER_MODIFY_NAME:
                setModifyNameType();
                break;
            case FOLDER_DELETE:
                setDeleteType();
                break;
        }

        folderNameEtv.requestFocus();
    }

    private void setAddType() {
        // Pre-fills the prefix plus the current counter, so counter 3 gives the prefix followed by
        // " 3". FolderActivity.addFolder raises the counter when the chosen name still contains
        // the prefix.
        int totalFolder = app.getPref().folderName().get();
        folderNameEtv.setText("대사폴더 " + totalFolder);
        titleTv.setText("대사 폴더 추가");

        okayBtnTv.setOnClickListener(v -> {
            dismiss();
            folderInterface.addFolder(folderNameEtv.getText().toString());
        });
    }

    private void setModifyNameType() {
        titleTv.setText("대사 폴더 이름 수정");
        folderNameEtv.setText(scriptFolder.getName());
        // Puts the cursor after the existing name so editing starts at the end.
        folderNameEtv.setSelection(folderNameEtv.getText().length());

        okayBtnTv.setOnClickListener(v -> {
            dismiss();
            folderInterface.modifyFolderName(scriptFolder.getId(), folderNameEtv.getText().toString());
        });
    }

    private void setDeleteType() {
        titleTv.setText(getContext().getString(R.string.folder_delete, scriptFolder.getName()));
        // Delete mode only asks for confirmation, so the name input is hidden.
        folderNameLayout.setVisibility(View.GONE);

        okayBtnTv.setText("삭제");

        okayBtnTv.setOnClickListener(v -> {
            dismiss();
            folderInterface.deleteFolder(scriptFolder.getId());
        });
    }
}
