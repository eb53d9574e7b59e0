/*
 * Builds one horizontal lock-screen row from code: a fixed-height empty text view, a weighted
 * vertical column holding two text views, the host app's own icon, and an option button image.
 * Every size is a design pixel value multiplied by the widthScale or heightScale given to the
 * constructor and truncated to int. The children get ids 0 to 4 in the order they are added, and
 * the text views are left without text here.
 */
package com.igaworks.adpopcorn.pluslock.slide;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.pluslock.activity.PlusLockActivity;
import com.igaworks.adpopcorn.pluslock.g.RoundedImageView;
import com.igaworks.adpopcorn.pluslock.util.BitmapUtils;
import com.igaworks.adpopcorn.pluslock.util.BitmapLoader;

public class LockAppView extends LinearLayout{
	private Context context;
	private double widthScale, heightScale;
	public LockAppView(Context context, int lockerType, double widthScale, double heightScale) {
		super(context);
		this.context = context;
		this.widthScale = widthScale;
		this.heightScale = heightScale;
		this.setOrientation(LinearLayout.HORIZONTAL);
		// The context and both scales must be stored before this call, because initViews reads
		// them for every child size.
		initViews();
	}

	private void initViews(){
		// 좌측 빈공간 텍스트뷰
		TextView emptyTextView = new TextView(context);
		// Height example: heightScale 0.5 gives 143 * 0.5 = 71.5, truncated to 71 px; the text
		// column below uses the same height so the row lines up.
		LinearLayout.LayoutParams emptyTextLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, (int)(143 * heightScale));
		emptyTextLayoutParams.rightMargin = (int)(26 * widthScale);
		emptyTextView.setLayoutParams(emptyTextLayoutParams);
		emptyTextView.setGravity(Gravity.CENTER_VERTICAL);
		emptyTextView.setId(0);
		addView(emptyTextView);

		// 좌측 텍스트 레이아웃
		LinearLayout textLayout = new LinearLayout(context);
		// Width 0 with weight 1 makes this column take all horizontal space left after the empty
		// view, icon and option button are measured.
		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(0, (int)(143 * heightScale), 1);
		textLayout.setLayoutParams(parms);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		textLayout.setGravity(Gravity.CENTER_VERTICAL);

		// 상단 텍스트뷰
		TextView nameView = new TextView(context);
		LinearLayout.LayoutParams nameViewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		nameView.setLayoutParams(nameViewLayoutParams);
		nameView.setId(1);
		nameView.setGravity(Gravity.CENTER_VERTICAL);
		textLayout.addView(nameView);

		// 하단 텍스트뷰
		TextView descView = new TextView(context);
		LinearLayout.LayoutParams descViewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		descView.setLayoutParams(descViewLayoutParams);
		descView.setId(2);
		descView.setGravity(Gravity.TOP);
		textLayout.addView(descView);

		addView(textLayout);

		// 앱 아이콘 이미지뷰
		RoundedImageView iconView = new RoundedImageView(context, (int)(widthScale * 12), ColorStateList.valueOf(Color.parseColor("#ffffff")), 4.0f);
		LinearLayout.LayoutParams iconViewLayoutParams = new LinearLayout.LayoutParams(
				(int)(widthScale * 80), (int)(widthScale * 80));
		iconView.setLayoutParams(iconViewLayoutParams);
		iconView.setId(3);
		iconView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The activity is reached through a static field, so a tap when that field is null
				// does nothing.
				if(PlusLockActivity.plusLockActivity != null){
					PlusLockActivity.plusLockActivity.startApplication(true);
				}
			}
		});
		// The icon comes from this app's own package; if lookup or conversion fails, the trace is
		// printed and the view is still added without an image.
		try {
			Drawable appIcon = context.getPackageManager().getApplicationIcon(
					context.getPackageName());
			Bitmap appIconBitmap = BitmapUtils.drawableToBitmap(appIcon);
	        if (appIconBitmap != null)
				iconView.setImageBitmap(appIconBitmap);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}

		addView(iconView);

		// 옵션버튼
		ImageView optionBtn = new ImageView(context);
		LinearLayout.LayoutParams optionBtnLayoutParams = new LinearLayout.LayoutParams(
				(int)(widthScale * 78), (int)(heightScale * 80));
		// Unlike the icon, the button height uses heightScale, so it is square only when both
		// scales match.
		optionBtnLayoutParams.leftMargin = (int)(widthScale * 6);
		optionBtn.setLayoutParams(optionBtnLayoutParams);
		optionBtn.setId(4);
		// The image is read from a resource path at the scaled size; a null result leaves the
		// button without an image but it is still added.
		Bitmap optionBtnBitmap = BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/option_menu_btn.png",
				(int)(widthScale * 78), (int)(heightScale * 80), false);
        if (optionBtnBitmap != null)
        	optionBtn.setImageBitmap(optionBtnBitmap);

        addView(optionBtn);
	}
}
