/*
 * Binds a list of offer items to reusable list rows, each showing an icon, title, reward texts, an
 * optional overlay for unavailable offers and two parallel tracks of up to six reward slots with
 * progress marks. The constructor resolves theme colors, builds the backgrounds and loads the
 * bitmaps once, and getView reuses them for every row. getView reuses a recycled row through its
 * ViewHolder, first clears the slot backgrounds and animations left by the previous item, and then
 * rebuilds every visible property from the current OfferItem. Step and sub-step rewards arrive as
 * comma-separated strings, and the progress counters decide which slots show a check, which one
 * blinks and which get the striped pattern.
 */
package com.igaworks.adpopcorn.activity.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.AssetBitmaps;
import com.igaworks.adpopcorn.cores.common.AdPopcornMessages;
import com.igaworks.adpopcorn.cores.common.ImageLoader;
import com.igaworks.adpopcorn.cores.common.ScreenScale;
import com.igaworks.adpopcorn.cores.common.TextStyler;
import com.igaworks.adpopcorn.cores.model.OfferItem;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose item list may be replaced through setItems. Every row gets its contents entirely
 * from the OfferItem at its position, so a recycled row keeps nothing from the item it showed
 * before.
 */
public class OfferListAdapter extends BaseAdapter 
{
	/**
	 * Font scale factor from ScreenScale, read once in the constructor and passed to every
	 * TextStyler call and to the padding of the unavailable message.
	 */
	private double fontScale;

	private Context context;
	/**
	 * Raw list of OfferItem objects; getView casts each element, so anything else in the list
	 * fails at bind time with a ClassCastException.
	 */
	private List items;
	private AdPopcornMessages textResources;
	
	private double dipScale;
	/**
	 * Passed to OfferViewFactory.createView when a new row is built; the binding code in getView
	 * is the same in both modes.
	 */
	private boolean compactMode;

	/**
	 * Hex strings for the reward stroke, reward-check stroke and title text, passed later to
	 * Color.parseColor; each is either built from the theme value or taken from a fixed fallback.
	 */
	private String rewardColorHex;
	private String rewardCheckColorHex;
	private String textColorHex;
	
	/**
	 * Rounded, stroked backgrounds built once in the constructor and set on views in every row;
	 * the white-filled ones frame the reward button, while reverseGrayBackround has a transparent
	 * fill and frames the unavailable message.
	 */
	private GradientDrawable rewardBackround;
	private GradientDrawable rewardCheckBackround;
	private GradientDrawable grayBackround;
	private GradientDrawable reverseGrayBackround;
	
	/**
	 * Translucent fills with a darker stroke that animateSlot puts behind the slot currently in
	 * progress, one for the step track and one for the sub-step track.
	 */
	private GradientDrawable undeliverySlotBackground;
	private GradientDrawable deliverySlotBackground;

	/**
	 * Check-mark bitmaps for the slots: ivPPaymentSecond marks finished step slots,
	 * ivPPaymentFirst marks finished sub-step slots, and ivPNonPayment marks slots whose reward
	 * will not be paid.
	 */
	private android.graphics.Bitmap ivPPaymentSecond;
	private android.graphics.Bitmap ivPPaymentFirst;
	private android.graphics.Bitmap ivPNonPayment;
	
	private View.OnClickListener itemClickListener;
	
	/**
	 * Weak references to every row view this adapter has inflated; a WeakReference does not keep
	 * the row alive once the list drops it.
	 */
	private List viewRefs;
	/**
	 * Bitmap tiled by bgPattern; it stays null if loading fails, and bgPattern is then left
	 * without a shader.
	 */
	private android.graphics.Bitmap bgPatternBitmap;
	/**
	 * Tiled background set on any slot whose reward text is empty, meaning that slot position has
	 * no reward.
	 */
	private ShapeDrawable bgPattern;


	/**
	 * Copies the arguments, reads the screen scales and builds every shared drawable and bitmap
	 * before the first getView call, so no binding pass parses colors for these backgrounds or
	 * loads these assets again.
	 */
	public OfferListAdapter(Context context, int layoutResource, List items, AdPopcornMessages textResources, boolean compactMode, View.OnClickListener itemClickListener) 
	{
		this.viewRefs = new ArrayList();
		
		this.context = context;
		this.items = items;
		this.textResources = textResources;
		
		this.compactMode = compactMode;
		this.itemClickListener = itemClickListener;

		// dipScale converts design sizes to pixels; for example at a dipScale of 2.0 the slot
		// stroke below is 3 * 2.0 = 6 px and the icon request in getView is 256 px square.
		this.dipScale = ScreenScale.getDipScale();
		this.fontScale = ScreenScale.getFontScale();

		// Each theme color is used only when it differs from its default constant; otherwise a
		// fixed hex string is used, and in both cases the value ends up as a hex string so all
		// colors go through Color.parseColor.
		if (AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME) {
			rewardColorHex = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.rewardThemeColor);
		} else {
			rewardColorHex = "#ffeb4f23";
		}
		if (AdPOPcornStyler.themeStyle.rewardCheckThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_CHECK_THEME) {
			rewardCheckColorHex = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.rewardCheckThemeColor);
		} else {
			rewardCheckColorHex = "#ff007aff";
		}
		if (AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME) {
			textColorHex = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor);
		} else {
			textColorHex = "#ff262626";
		}

		// Generate backgrounds
		this.rewardBackround = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffffffff, 0xffffffff});
		// The reward-style backgrounds use a 5 px corner radius and a 2 px stroke that are not
		// multiplied by dipScale, so they appear thinner on denser screens.
		this.rewardBackround.setShape(GradientDrawable.RECTANGLE);
		this.rewardBackround.setCornerRadius((float) (5));
		this.rewardBackround.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.rewardBackround.setStroke(2, Color.parseColor(this.rewardColorHex));

		this.rewardCheckBackround = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffffffff, 0xffffffff});
		this.rewardCheckBackround.setShape(GradientDrawable.RECTANGLE);
		this.rewardCheckBackround.setCornerRadius((float) (5));
		this.rewardCheckBackround.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.rewardCheckBackround.setStroke(2, Color.parseColor(this.rewardCheckColorHex));

		this.grayBackround = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffffffff, 0xffffffff});
		this.grayBackround.setShape(GradientDrawable.RECTANGLE);
		this.grayBackround.setCornerRadius((float) (5));
		this.grayBackround.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.grayBackround.setStroke(2, Color.parseColor("#cdcdcd"));

		// Fully transparent fill with a 10 px white stroke and 30 px corners; only the border of
		// this background is visible on the dark overlay.
		this.reverseGrayBackround = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x00ffffff, 0x00ffffff});
		this.reverseGrayBackround.setShape(GradientDrawable.RECTANGLE);
		this.reverseGrayBackround.setCornerRadius((float) (30));
		this.reverseGrayBackround.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.reverseGrayBackround.setStroke(10, Color.parseColor("#ffffff"));

		// Both slot fills share a 0x66 alpha, and their strokes scale with dipScale, unlike the
		// reward backgrounds.
		this.deliverySlotBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x66398de3, 0x66398de3});
		this.deliverySlotBackground.setShape(GradientDrawable.RECTANGLE);
		this.deliverySlotBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.deliverySlotBackground.setStroke((int)(3 * this.dipScale), Color.parseColor("#086fd7"));

		this.undeliverySlotBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x6629aa7d, 0x6629aa7d});
		this.undeliverySlotBackground.setShape(GradientDrawable.RECTANGLE);
		this.undeliverySlotBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.undeliverySlotBackground.setStroke((int)(3 * this.dipScale), Color.parseColor("#1f8360"));

		// Assets are loaded by class-path-style names through AssetBitmaps; the shown code does
		// not check these three bitmaps for null before passing them to setImageBitmap.
		this.ivPPaymentSecond = AssetBitmaps.loadBitmap(context, "com/igaworks/adpopcorn/res/ic_premium_payment_02.png");
		this.ivPPaymentFirst = AssetBitmaps.loadBitmap(context, "com/igaworks/adpopcorn/res/ic_premium_payment_01.png");
		this.ivPNonPayment = AssetBitmaps.loadBitmap(context, "com/igaworks/adpopcorn/res/ic_premium_non_payment.png");

		// The tile image for the pattern that marks slots without a reward.
		this.bgPatternBitmap = AssetBitmaps.loadBitmap(context, "com/igaworks/adpopcorn/res/img_slash_black.png");
        
		// The ShapeDrawable is always created so bgPattern is never null; the shader is attached
		// only when the bitmap loaded.
		this.bgPattern = new ShapeDrawable();
        // REPEAT on both axes tiles the bitmap over any slot size instead of stretching it.
        if (this.bgPatternBitmap != null) {
            BitmapShader patternShader = new BitmapShader(this.bgPatternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            this.bgPattern.getPaint().setShader(patternShader);
        }
	}
	
	/**
	 * Marks the slot that is in progress: slotNum 1 to 6 picks the slot on the step track when
	 * isDelivery is true or on the sub-step track otherwise, sets the matching highlight drawable
	 * and starts a blinking animation. Any other number returns at once, so for a progress of 6
	 * the caller passes 7 and nothing blinks.
	 */
	private void animateSlot(boolean isDelivery, ViewHolder viewHolder, int slotNum) {
		
		// Fades from full opacity to 0.6 over 500 ms and back, forever, because REVERSE with
		// INFINITE repeats; getView clears it with clearAnimation before rebinding the row.
		AlphaAnimation anim = new AlphaAnimation(1.0f, 0.6f );
		anim.setDuration(500);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.REVERSE);
		
		// A fresh animation object is built on each call, so the two tracks never share one
		// animation instance.
		if (isDelivery) {
			switch (slotNum) {
			case 1:
				viewHolder.step1Slot.setBackgroundDrawable(deliverySlotBackground);
				viewHolder.step1Slot.startAnimation(anim);
				break;
			case 2:
				viewHolder.step2Slot.setBackgroundDrawable(deliverySlotBackground);
				viewHolder.step2Slot.startAnimation(anim);
				break;
			case 3:
				viewHolder.step3Slot.setBackgroundDrawable(deliverySlotBackground);
				viewHolder.step3Slot.startAnimation(anim);
				break;
			case 4:
				viewHolder.step4Slot.setBackgroundDrawable(deliverySlotBackground);
				viewHolder.step4Slot.startAnimation(anim);
				break;
			case 5:
				viewHolder.step5Slot.setBackgroundDrawable(deliverySlotBackground);
				viewHolder.step5Slot.startAnimation(anim);
				break;
			case 6:
				viewHolder.step6Slot.setBackgroundDrawable(deliverySlotBackground);
				viewHolder.step6Slot.startAnimation(anim);
				break;
			// Out-of-range slot numbers leave the row as getView reset it: no background and no
			// animation.
			default:
				return;
			}
		} else {
			// Same mapping for the sub-step track, using the sub-step highlight drawable.
			switch (slotNum) {
			case 1:
				viewHolder.subStep1Slot.setBackgroundDrawable(undeliverySlotBackground);
				viewHolder.subStep1Slot.startAnimation(anim);
				break;
			case 2:
				viewHolder.subStep2Slot.setBackgroundDrawable(undeliverySlotBackground);
				viewHolder.subStep2Slot.startAnimation(anim);
				break;
			case 3:
				viewHolder.subStep3Slot.setBackgroundDrawable(undeliverySlotBackground);
				viewHolder.subStep3Slot.startAnimation(anim);
				break;
			case 4:
				viewHolder.subStep4Slot.setBackgroundDrawable(undeliverySlotBackground);
				viewHolder.subStep4Slot.startAnimation(anim);
				break;
			case 5:
				viewHolder.subStep5Slot.setBackgroundDrawable(undeliverySlotBackground);
				viewHolder.subStep5Slot.startAnimation(anim);
				break;
			case 6:
				viewHolder.subStep6Slot.setBackgroundDrawable(undeliverySlotBackground);
				viewHolder.subStep6Slot.startAnimation(anim);
				break;
			default:
				return;
			}
		}
	}
	
	/**
	 * Only swaps the list reference; it does not notify the list, so callers need
	 * notifyDataSetChanged for rows to refresh.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		
		// A null list counts as empty, so the list asks for no rows; getView itself assumes the
		// list is non-null.
		if (items == null)
			return 0;	
		else 
		return items.size();
	}

	/**
	 * Returns null for every position; rows are told apart through the position stored in the item
	 * layout's tag in getView.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Returns 0 for every position.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Binds the item at position into a new or recycled row. The order matters: slots are reset,
	 * the active slot is animated, reward strings are split, texts are styled, check marks and
	 * slot colors are applied from progress, and the empty-slot pattern is applied last so it
	 * overrides earlier backgrounds.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// position must be within the list; the element is cast straight to OfferItem.
		final OfferItem currentItem = (OfferItem) items.get(position);

		final ViewHolder v;

		// With no recycled view, a new row is built and its ViewHolder is stored in the tag, so
		// later reuse can skip all the findViewById lookups.
		if (convertView == null) {

			convertView = OfferViewFactory.createView(context, compactMode);

			v = new ViewHolder(convertView);

			convertView.setTag(v);
			// Every newly built row is recorded weakly; recycled rows are not added again.
			viewRefs.add(new WeakReference(convertView));

		} else {

			// A recycled row already carries the ViewHolder set when it was first built.
			v = (ViewHolder) convertView.getTag();

		}
		
		String imageUrl = currentItem.getIconUrl();
		String title = currentItem.getTitle();
        String reward = currentItem.getReward();
        String currency = currentItem.getCurrency();
        
        // Counts and progress for the two reward tracks; a count of zero hides that track, and a
        // progress value p means slots 1 to p are finished.
        int step1Value = currentItem.getStepCount();
        int step2Value = currentItem.getSubStepCount();
        
        // For example a step progress of 2 means slots 1 and 2 show a check and, if the step is
        // active, slot 3 blinks.
        int progressStep = currentItem.getStepProgress();
        int subProgressStep  = currentItem.getSubStepProgress();
        
        String participationKey = currentItem.getParticipationKey();
        String regularPayment = currentItem.getRegularReward();
        String bonusPayment = currentItem.getBonusReward();
        
        // A completed item always gets the dark overlay with 30 * fontScale vertical padding
        // around the message, whatever its restriction state.
        if (currentItem.isCompleted()) {
    		v.unavailableLayout.setVisibility(View.VISIBLE);
    		v.unavailableLayout.setBackgroundColor(Color.parseColor("#99000000"));
    		TextStyler.applyStyle(v.unavailableMessage, textResources.unavailableMissionMessage,	40, 0,
    				Color.parseColor("#ffffff"), null, 0, false,
    				TextUtils.TruncateAt.END, false, fontScale);
    		v.unavailableMessage.setBackgroundDrawable(this.reverseGrayBackround);
    		v.unavailableMessage.setPadding(0, Double.valueOf(30 * fontScale).intValue(), 0, Double.valueOf(30 * fontScale).intValue());
        } else if (!currentItem.isCompleted() && currentItem.isRestricted()) {
        	// Same overlay as above but with 40 * fontScale padding, so at a fontScale of 1.5 the
        	// message gets 60 px above and below.
        	if (!currentItem.isStepActive() && currentItem.getStepProgress() == 0 && !currentItem.isSubStepActive() && currentItem.getSubStepProgress() == 0) {
        		v.unavailableLayout.setVisibility(View.VISIBLE);
        		v.unavailableLayout.setBackgroundColor(Color.parseColor("#99000000"));
        		TextStyler.applyStyle(v.unavailableMessage, textResources.unavailableMissionMessage,	40, 0,
        				Color.parseColor("#ffffff"), null, 0, false,
        				TextUtils.TruncateAt.END, false, fontScale);
        		v.unavailableMessage.setBackgroundDrawable(this.reverseGrayBackround);
        		v.unavailableMessage.setPadding(0, Double.valueOf(40 * fontScale).intValue(), 0, Double.valueOf(40 * fontScale).intValue());
        	} else {
        		v.unavailableLayout.setVisibility(View.GONE);
        	}
        } else {
        	v.unavailableLayout.setVisibility(View.GONE);
        }
        
		// Clears all twelve slot backgrounds and animations first; a recycled row would otherwise
		// keep the blinking highlight or check background of the item it showed before.
		v.step1Slot.setBackgroundDrawable(null);
		v.step1Slot.clearAnimation();
		v.step2Slot.setBackgroundDrawable(null);
		v.step2Slot.clearAnimation();
		v.step3Slot.setBackgroundDrawable(null);
		v.step3Slot.clearAnimation();
		v.step4Slot.setBackgroundDrawable(null);
		v.step4Slot.clearAnimation();
		v.step5Slot.setBackgroundDrawable(null);
		v.step5Slot.clearAnimation();
		v.step6Slot.setBackgroundDrawable(null);
		v.step6Slot.clearAnimation();
		v.subStep1Slot.setBackgroundDrawable(null);
		v.subStep1Slot.clearAnimation();
		v.subStep2Slot.setBackgroundDrawable(null);
		v.subStep2Slot.clearAnimation();
		v.subStep3Slot.setBackgroundDrawable(null);
		v.subStep3Slot.clearAnimation();
		v.subStep4Slot.setBackgroundDrawable(null);
		v.subStep4Slot.clearAnimation();
		v.subStep5Slot.setBackgroundDrawable(null);
		v.subStep5Slot.clearAnimation();
		v.subStep6Slot.setBackgroundDrawable(null);
		v.subStep6Slot.clearAnimation();
		
		// The slot after the last finished one blinks; with a progress of 2 that is slot 3.
		if (currentItem.isStepActive()) {
			this.animateSlot(true, v, progressStep + 1 );
		}

		// Same rule on the sub-step track, which uses the other highlight color.
		if (currentItem.isSubStepActive()) {
			this.animateSlot(false, v, subProgressStep + 1 );
		}

		// Empty strings stand for 'no reward at this slot'; slots left empty later get the striped
		// pattern.
		String step1 = "";
        String step2 = "";
        String step3 = "";
        String step4 = "";
        String step5 = "";
        String step6 = "";
        String nextStepReward = "";
        boolean stepLayoutVisibility = false;
        // getStepRewards must not be null when the step count is above zero, since split is called
        // on it directly.
        if (step1Value > 0) {
        	String step = currentItem.getStepRewards();
        	// Splits on commas; for example "100,200,300" gives step1 to step3 and leaves step4 to
        	// step6 empty. Elements past the sixth are ignored for display but still count in
        	// x.length, and String.split drops trailing empty strings, so "100,200," yields only
        	// two elements.
        	String[] x = step.split(",");
        	for ( int k = 0 ; k < x.length ; k++ ) {
        		
        		// The if-chain places element k in slot k + 1, and only the first six elements get
        		// a slot.
        		if (k == 0) {
        			step1 = x[k];
        		} else if (k == 1) {
        			step2 = x[k];
        		} else if (k == 2) {
        			step3 = x[k];
        		} else if (k == 3) { 
        			step4 = x[k];
        		} else if (k == 4) {
        			step5 = x[k];
        		} else if (k == 5) {
        			step6 = x[k];
        		}
        	
        		// nextStepReward is recomputed on every pass with the same inputs, so its final
        		// value depends only on the closed flag, progressStep and x.length.
        		if (currentItem.isStepRewardClosed()) {
        			nextStepReward = "";
        		} else {
        			// When all listed rewards are finished there is no next reward; for
        			// "100,200,300" with progress 3, nextStepReward stays empty.
        			if(progressStep == x.length) {
        				nextStepReward = "";
        			} else {
        				// With "100,200,300" and progress 1, x[1] gives "200", the reward of the
        				// second slot; a progress beyond x.length leaves the value empty as
        				// initialised.
        				if(x.length > progressStep) {
        					nextStepReward = x[progressStep];
        				}
        			}
        		}
        	}
        	// The step track is shown whenever the count is positive, even if every parsed reward
        	// string turned out empty.
        	stepLayoutVisibility = true;
        }
        
        
        String substep1 = "";
        String substep2 = "";
        String substep3 = "";
        String substep4 = "";
        String substep5 = "";
        String substep6 = "";
        String nextSubStepReward = "";
        boolean substepLayoutVisibility = false;
        
        // The sub-step track is parsed exactly like the step track, using the sub-step count,
        // rewards string, closed flag and progress.
        if (step2Value > 0) {
        	String substep = currentItem.getSubStepRewards();
        	// getSubStepRewards must be non-null when the sub-step count is positive; split keeps
        	// the same limits of six shown slots and dropped trailing empties.
        	String[] y = substep.split(",");
        	for ( int j = 0 ; j < y.length ; j++ ) {
        		if (j == 0) {
        			substep1 = y[j];
        		} else if (j == 1) {
        			substep2 = y[j];
        		} else if (j == 2) {
        			substep3 = y[j];
        		} else if (j == 3) { 
        			substep4 = y[j];
        		} else if (j == 4) {
        			substep5 = y[j];
        		} else if (j == 5) {
        			substep6 = y[j];
        		}
        	
        		// Closed sub-step rewards always leave nextSubStepReward empty, which later greys
        		// every sub-step title.
        		if (currentItem.isSubStepRewardClosed()) {
        			nextSubStepReward = "";
        		} else {
        			if(subProgressStep == y.length) {
        				nextSubStepReward = "";
        			} else {
        				if(y.length > subProgressStep) {
        					nextSubStepReward = y[subProgressStep];
        				}
        			}
        		}
        	}
        	// Only a positive sub-step count shows the sub-step layout; otherwise it is hidden at
        	// the end of getView.
        	substepLayoutVisibility = true;
        }
        
        
        
        // Color.alpha(0) evaluates to 0, so the right panel becomes fully transparent.
        v.rightPanel.setBackgroundColor(Color.alpha(0));
        v.itemLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        // The position goes into the tag because one listener object serves every row, so the tag
        // is the only way for it to tell rows apart.
        v.itemLayout.setTag(Integer.valueOf(position));
        v.itemLayout.setOnClickListener(itemClickListener);
        
        
        // Stores the current URL as the icon tag before starting the load, replacing the URL of
        // any item the recycled row showed earlier.
        v.iconImage.setTag(imageUrl);

		// Requests the icon at 128 design units square, so at a dipScale of 1.5 it asks for 192 by
		// 192 pixels.
		ImageLoader.loadImage(context, imageUrl, v.iconImage,
				(int) (128 * dipScale), (int) (128 * dipScale), null);
		
		TextStyler.applyStyle(v.titleText, title,	32, 0,
				Color.parseColor(this.textColorHex), null, 0, true, TextUtils.TruncateAt.END, true, fontScale);
		
		// The total reward and currency are joined before formatting; a total of 300 with currency
		// "P" substitutes "300P" into totalRewardFormat.
		TextStyler.applyStyle(v.totalRewardText, String.format(textResources.totalRewardFormat, String.valueOf(currentItem.getTotalReward()) + currency),	24, 0,
				Color.parseColor("#444848"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		
		TextStyler.applyStyle(v.rewardText, textResources.rewardPrefix + reward + currency + textResources.rewardSuffix, 24, 0, Color.parseColor("#eb4f23"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		
		// A completed item shows its total reward on the button instead of an action label.
		if (currentItem.isCompleted()) {
			TextStyler.applyStyle(v.rewardButton, String.valueOf(currentItem.getTotalReward()) + currency,	24, 0,
					Color.parseColor("#eb4f23"), null, 0, true, TextUtils.TruncateAt.END, true, fontScale);
		} else {
			// Only campaign type 19 reads a stored participation flag; every other type shows the
			// fixed reward button text.
			if (currentItem.getCampaignType() != 19) {
				TextStyler.applyStyle(v.rewardButton, textResources.rewardButtonText,	24, 0,
						Color.parseColor("#eb4f23"), null, 0, true, TextUtils.TruncateAt.END, true, fontScale);
			} else {
				// Reads the boolean saved under this item's participation key in the private
				// "participateFlag" preferences; a missing key reads as false and gives the
				// participate label.
				SharedPreferences prefs = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				boolean participationFlag = prefs.getBoolean(participationKey, false);
				if (!participationFlag) {
					TextStyler.applyStyle(v.rewardButton, textResources.participateButtonText, 24, 0, Color.parseColor("#eb4f23"), null, 0, true, TextUtils.TruncateAt.END, true, fontScale);
				} else {
					TextStyler.applyStyle(v.rewardButton, textResources.participatedButtonText, 24, 0, Color.parseColor("#eb4f23"), null, 0, true, TextUtils.TruncateAt.END, true, fontScale);
				}
			}
		}

		// The reward button always gets the reward-colored frame, even for completed items.
		v.rewardButton.setBackgroundDrawable(this.rewardBackround);

		
		TextStyler.applyStyle(v.regularRewardTitle, textResources.regularRewardTitle,	26, 0,
				Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, true, fontScale);
		
		TextStyler.applyStyle(v.regularRewardCurrency, "(" + currency + ")",	22, 0,
				Color.parseColor("#666666"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		
		TextStyler.applyStyle(v.regularRewardPointTitle, textResources.regularRewardPointTitle,	24, 0,
				Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		
        // An empty or null regular payment shows "0"; otherwise a plus sign is added, so "50" is
        // shown as "+50".
        if (regularPayment == null || regularPayment.length() == 0)
        	regularPayment = "0";
        else 
        	regularPayment = "+" + regularPayment;
        
        // The bonus payment gets no sign; an empty or null value shows as "0".
        if (bonusPayment == null || bonusPayment.length() == 0)
        	bonusPayment = "0";
		
		TextStyler.applyStyle(v.regularRewardAmount, regularPayment,				24, 0,
				Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);

		TextStyler.applyStyle(v.bonusRewardTitle, textResources.bonusRewardTitle,				24, 0,
				Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		
		TextStyler.applyStyle(v.bonusRewardAmount, String.valueOf(bonusPayment),	30,	0,
						Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		
		
		// Track headers show the same currency string as the rewards, inside parentheses.
		TextStyler.applyStyle(v.stepRewardTitle, textResources.stepRewardTitle, 26, 0,
				Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, true, fontScale);

		TextStyler.applyStyle(v.stepRewardCurrency, "(" + currency + ")", 22, 0,
				Color.parseColor("#666666"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);

		TextStyler.applyStyle(v.subStepRewardTitle, textResources.subStepRewardTitle, 26, 0,
				Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, true, fontScale);
		
		TextStyler.applyStyle(v.subStepRewardCurrency, "(" + currency + ")", 22, 0,
				Color.parseColor("#666666"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		
		// The play limit is substituted into playWarningFormat, so that format has to accept the
		// value getPlayLimit returns.
		TextStyler.applyStyle(v.playWarningText, String.format(textResources.playWarningFormat, currentItem.getPlayLimit()), 22, 0,
				Color.parseColor("#5e656f"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		
		TextStyler.applyStyle(v.oneTapText, textResources.oneTapMessage, 22, 0,
				Color.parseColor("#5e656f"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		
		TextStyler.applyStyle(v.stepPlayWarningText, textResources.stepPlayWarningMessage, 22, 0,
				Color.parseColor("#d11817"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		
		
		// Titles start black on every bind; later steps turn finished, closed or unreachable ones
		// grey, so this reset keeps a recycled row from keeping grey titles.
		TextStyler.applyStyle(v.step1Title, textResources.step1Title, 24, 0,
				Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);

		TextStyler.applyStyle(v.step2Title, textResources.step2Title, 24, 0,
				Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		
		TextStyler.applyStyle(v.step3Title, textResources.step3Title, 24, 0,
				Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		
		TextStyler.applyStyle(v.step4Title, textResources.step4Title, 24, 0,
				Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		
		TextStyler.applyStyle(v.step5Title, textResources.step5Title, 24, 0,
				Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);

		TextStyler.applyStyle(v.step6Title, textResources.step6Title, 24, 0,
				Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		
		
		// Slot values are set even when empty, so text from a recycled row never stays behind.
		if(step1 != null && step1.length() > 0) {
			TextStyler.applyStyle(v.step1Value, step1,	24, 0,
					Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		} else {
			TextStyler.applyStyle(v.step1Value, "",	24, 0,
					Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		}
		
		if(step2 != null && step2.length() > 0) {
			TextStyler.applyStyle(v.step2Value, step2,	24, 0,
					Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		} else {
			TextStyler.applyStyle(v.step2Value, "",	24, 0,
					Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		}
		
		if(step3 != null && step3.length() > 0) {
			TextStyler.applyStyle(v.step3Value, step3,	24, 0,
					Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		} else {
			TextStyler.applyStyle(v.step3Value, "",	24, 0,
					Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		}
		
		if(step4 != null && step4.length() > 0) {
			TextStyler.applyStyle(v.step4Value, step4,	24, 0,
					Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		} else {
			TextStyler.applyStyle(v.step4Value, "",	24, 0,
					Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		}
		
		if(step5 != null && step5.length() > 0) {
			TextStyler.applyStyle(v.step5Value, step5,	24, 0,
					Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		} else {
			TextStyler.applyStyle(v.step5Value, "",	24, 0,
					Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		}
		
		if(step6 != null && step6.length() > 0) {
			TextStyler.applyStyle(v.step6Value, step6,	24, 0,
					Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		} else {
			TextStyler.applyStyle(v.step6Value, "",	24, 0,
					Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		}
		
		// Default state for every slot: reward text shown, check hidden. The progress and closed
		// checks below only ever switch slots away from this state.
		v.step1Value.setVisibility(View.VISIBLE);
		v.step1Check.setVisibility(View.GONE);
		v.step2Value.setVisibility(View.VISIBLE);
		v.step2Check.setVisibility(View.GONE);
		v.step3Value.setVisibility(View.VISIBLE);
		v.step3Check.setVisibility(View.GONE);
		v.step4Value.setVisibility(View.VISIBLE);
		v.step4Check.setVisibility(View.GONE);
		v.step5Value.setVisibility(View.VISIBLE);
		v.step5Check.setVisibility(View.GONE);
		v.step6Value.setVisibility(View.VISIBLE);
		v.step6Check.setVisibility(View.GONE);
		
		// Preloads each check with the image matching the closed flag; later blocks set the image
		// again for the slots they reveal.
		if(currentItem.isStepRewardClosed()) {
			v.step1Check.setImageBitmap(ivPNonPayment);
			v.step2Check.setImageBitmap(ivPNonPayment);
			v.step3Check.setImageBitmap(ivPNonPayment);
			v.step4Check.setImageBitmap(ivPNonPayment);
			v.step5Check.setImageBitmap(ivPNonPayment);
			v.step6Check.setImageBitmap(ivPNonPayment);
		} else {
			v.step1Check.setImageBitmap(ivPPaymentSecond);
			v.step2Check.setImageBitmap(ivPPaymentSecond);
			v.step3Check.setImageBitmap(ivPPaymentSecond);
			v.step4Check.setImageBitmap(ivPPaymentSecond);
			v.step5Check.setImageBitmap(ivPPaymentSecond);
			v.step6Check.setImageBitmap(ivPPaymentSecond);
		}
		
		// Each threshold is cumulative, so a progress of 3 marks slots 1 to 3 as finished with a
		// grey title, a paid check and the light fill; slots above the progress are left as they
		// are.
		if(progressStep >= 1) {
			v.step1Title.setTextColor(Color.parseColor("#9ca0a7"));
			v.step1Value.setVisibility(View.GONE);
			v.step1Check.setVisibility(View.VISIBLE);
			v.step1Check.setImageBitmap(ivPPaymentSecond);
			v.step1Slot.setBackgroundColor(Color.parseColor("#26398de3"));
		}
		if(progressStep >= 2) {
			v.step2Title.setTextColor(Color.parseColor("#9ca0a7"));
			v.step2Value.setVisibility(View.GONE);
			v.step2Check.setVisibility(View.VISIBLE);
			v.step2Check.setImageBitmap(ivPPaymentSecond);
			v.step2Slot.setBackgroundColor(Color.parseColor("#26398de3"));
		}
		if(progressStep >= 3) {
			v.step3Title.setTextColor(Color.parseColor("#9ca0a7"));
			v.step3Value.setVisibility(View.GONE);
			v.step3Check.setVisibility(View.VISIBLE);
			v.step3Check.setImageBitmap(ivPPaymentSecond);
			v.step3Slot.setBackgroundColor(Color.parseColor("#26398de3"));
		}
		if(progressStep >= 4) {
			v.step4Title.setTextColor(Color.parseColor("#9ca0a7"));
			v.step4Value.setVisibility(View.GONE);
			v.step4Check.setVisibility(View.VISIBLE);
			v.step4Check.setImageBitmap(ivPPaymentSecond);
			v.step4Slot.setBackgroundColor(Color.parseColor("#26398de3"));
		}
		if(progressStep >= 5) {
			v.step5Title.setTextColor(Color.parseColor("#9ca0a7"));
			v.step5Value.setVisibility(View.GONE);
			v.step5Check.setVisibility(View.VISIBLE);
			v.step5Check.setImageBitmap(ivPPaymentSecond);
			v.step5Slot.setBackgroundColor(Color.parseColor("#26398de3"));
		}
		if(progressStep >= 6) {
			v.step6Title.setTextColor(Color.parseColor("#9ca0a7"));
			v.step6Value.setVisibility(View.GONE);
			v.step6Check.setVisibility(View.VISIBLE);
			v.step6Check.setImageBitmap(ivPPaymentSecond);
			v.step6Slot.setBackgroundColor(Color.parseColor("#26398de3"));
		}
		
		// When step rewards are closed all titles go grey, and each unfinished slot that has a
		// reward shows the non-payment check instead of its value.
		if(currentItem.isStepRewardClosed()) {
			v.step1Title.setTextColor(Color.parseColor("#9ca0a7"));
			v.step2Title.setTextColor(Color.parseColor("#9ca0a7"));
			v.step3Title.setTextColor(Color.parseColor("#9ca0a7"));
			v.step4Title.setTextColor(Color.parseColor("#9ca0a7"));
			v.step5Title.setTextColor(Color.parseColor("#9ca0a7"));
			v.step6Title.setTextColor(Color.parseColor("#9ca0a7"));
			
			// The progress test keeps finished slots with their paid check; the reward test skips
			// slots without a reward so they later show the pattern.
			if(step1 != null && step1.length() > 0 && progressStep < 1) {
				v.step1Value.setVisibility(View.GONE);
				v.step1Check.setVisibility(View.VISIBLE);
				v.step1Check.setImageBitmap(ivPNonPayment);
				v.step1Slot.setBackgroundColor(Color.parseColor("#26398de3"));
			}
			if(step2 != null && step2.length() > 0 && progressStep < 2) {
				v.step2Value.setVisibility(View.GONE);
				v.step2Check.setVisibility(View.VISIBLE);
				v.step2Check.setImageBitmap(ivPNonPayment);
				v.step2Slot.setBackgroundColor(Color.parseColor("#26398de3"));
			}
			if(step3 != null && step3.length() > 0 && progressStep < 3) {
				v.step3Value.setVisibility(View.GONE);
				v.step3Check.setVisibility(View.VISIBLE);
				v.step3Check.setImageBitmap(ivPNonPayment);
				v.step3Slot.setBackgroundColor(Color.parseColor("#26398de3"));
			}
			if(step4 != null && step4.length() > 0 && progressStep < 4) {
				v.step4Value.setVisibility(View.GONE);
				v.step4Check.setVisibility(View.VISIBLE);
				v.step4Check.setImageBitmap(ivPNonPayment);
				v.step4Slot.setBackgroundColor(Color.parseColor("#26398de3"));
			}
			if(step5 != null && step5.length() > 0 && progressStep < 5) {
				v.step5Value.setVisibility(View.GONE);
				v.step5Check.setVisibility(View.VISIBLE);
				v.step5Check.setImageBitmap(ivPNonPayment);
				v.step5Slot.setBackgroundColor(Color.parseColor("#26398de3"));
			}
			if(step6 != null && step6.length() > 0 && progressStep < 6) {
				v.step6Value.setVisibility(View.GONE);
				v.step6Check.setVisibility(View.VISIBLE);
				v.step6Check.setImageBitmap(ivPNonPayment);
				v.step6Slot.setBackgroundColor(Color.parseColor("#26398de3"));
			}
		} else {
			// Not closed but with no next reward, either because all listed slots are done or
			// because progress ran past them: all titles go grey and every slot above the progress
			// shows the non-payment check, including slots without a reward.
			if(nextStepReward == null || nextStepReward.length() < 1) {
				v.step1Title.setTextColor(Color.parseColor("#9ca0a7"));
				v.step2Title.setTextColor(Color.parseColor("#9ca0a7"));
				v.step3Title.setTextColor(Color.parseColor("#9ca0a7"));
				v.step4Title.setTextColor(Color.parseColor("#9ca0a7"));
				v.step5Title.setTextColor(Color.parseColor("#9ca0a7"));
				v.step6Title.setTextColor(Color.parseColor("#9ca0a7"));
				// With progress 3 and three listed rewards, slots 4 to 6 get the non-payment check
				// here and then the pattern background below, because their strings are empty.
				if(progressStep < 1) {
					v.step1Value.setVisibility(View.GONE);
					v.step1Check.setVisibility(View.VISIBLE);
					v.step1Check.setImageBitmap(ivPNonPayment);
					v.step1Slot.setBackgroundColor(Color.parseColor("#26398de3"));
				}
				if(progressStep < 2) {
					v.step2Value.setVisibility(View.GONE);
					v.step2Check.setVisibility(View.VISIBLE);
					v.step2Check.setImageBitmap(ivPNonPayment);
					v.step2Slot.setBackgroundColor(Color.parseColor("#26398de3"));
				}
				if(progressStep < 3) {
					v.step3Value.setVisibility(View.GONE);
					v.step3Check.setVisibility(View.VISIBLE);
					v.step3Check.setImageBitmap(ivPNonPayment);
					v.step3Slot.setBackgroundColor(Color.parseColor("#26398de3"));
				}
				if(progressStep < 4) {
					v.step4Value.setVisibility(View.GONE);
					v.step4Check.setVisibility(View.VISIBLE);
					v.step4Check.setImageBitmap(ivPNonPayment);
					v.step4Slot.setBackgroundColor(Color.parseColor("#26398de3"));
				}
				if(progressStep < 5) {
					v.step5Value.setVisibility(View.GONE);
					v.step5Check.setVisibility(View.VISIBLE);
					v.step5Check.setImageBitmap(ivPNonPayment);
					v.step5Slot.setBackgroundColor(Color.parseColor("#26398de3"));
				}
				if(progressStep < 6) {
					v.step6Value.setVisibility(View.GONE);
					v.step6Check.setVisibility(View.VISIBLE);
					v.step6Check.setImageBitmap(ivPNonPayment);
					v.step6Slot.setBackgroundColor(Color.parseColor("#26398de3"));
				}
			}
		}
		
		// The pattern is applied after all the color fills, so a slot with no reward shows the
		// stripes even if an earlier block gave it a fill.
		if (step1 == null || step1.length() < 1) {
			v.step1Slot.setBackgroundDrawable(bgPattern);
		}
		if (step2 == null || step2.length() < 1) {
			v.step2Slot.setBackgroundDrawable(bgPattern);
		}
		if (step3 == null || step3.length() < 1) {
			v.step3Slot.setBackgroundDrawable(bgPattern);
		}
		if (step4 == null || step4.length() < 1) {
			v.step4Slot.setBackgroundDrawable(bgPattern);
		}
		if (step5 == null || step5.length() < 1) {
			v.step5Slot.setBackgroundDrawable(bgPattern);
		}
		if (step6 == null || step6.length() < 1) {
			v.step6Slot.setBackgroundDrawable(bgPattern);
		}
		
		
		// Sub-step titles reuse the step title texts; only the value text and check images differ
		// between the tracks.
		TextStyler.applyStyle(v.subStep1Title, textResources.step1Title, 24, 0,
				Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);

		TextStyler.applyStyle(v.subStep2Title, textResources.step2Title, 24, 0,
				Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		
		TextStyler.applyStyle(v.subStep3Title, textResources.step3Title, 24, 0,
				Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		
		TextStyler.applyStyle(v.subStep4Title, textResources.step4Title, 24, 0,
				Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		
		TextStyler.applyStyle(v.subStep5Title, textResources.step5Title, 24, 0,
				Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);

		TextStyler.applyStyle(v.subStep6Title, textResources.step6Title, 24, 0,
				Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);

		
		// As on the step track, every sub-step value is set, using an empty string when the slot
		// has no reward.
		if(substep1 != null && substep1.length() > 0) {
			TextStyler.applyStyle(v.subStep1Value, substep1,	24, 0,
					Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		} else {
			TextStyler.applyStyle(v.subStep1Value, "",	24, 0,
					Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		}
		
		if(substep2 != null && substep2.length() > 0) {
			TextStyler.applyStyle(v.subStep2Value, substep2,	24, 0,
					Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		} else {
			TextStyler.applyStyle(v.subStep2Value, "",	24, 0,
					Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		}
		
		if(substep3 != null && substep3.length() > 0) {
			TextStyler.applyStyle(v.subStep3Value, substep3,	24, 0,
					Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		} else {
			TextStyler.applyStyle(v.subStep3Value, "",	24, 0,
					Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		}
		
		if(substep4 != null && substep4.length() > 0) {
			TextStyler.applyStyle(v.subStep4Value, substep4,	24, 0,
					Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		} else {
			TextStyler.applyStyle(v.subStep4Value, "",	24, 0,
					Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		}
		
		if(substep5 != null && substep5.length() > 0) {
			TextStyler.applyStyle(v.subStep5Value, substep5,	24, 0,
					Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		} else {
			TextStyler.applyStyle(v.subStep5Value, "",	24, 0,
					Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		}
		
		if(substep6 != null && substep6.length() > 0) {
			TextStyler.applyStyle(v.subStep6Value, substep6,	24, 0,
					Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		} else {
			TextStyler.applyStyle(v.subStep6Value, "",	24, 0,
					Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false, fontScale);
		}
		
		
		// Resets all sub-step slots to show their value and hide their check before the progress
		// rules run.
		v.subStep1Value.setVisibility(View.VISIBLE);
		v.subStep1Check.setVisibility(View.GONE);
		v.subStep2Value.setVisibility(View.VISIBLE);
		v.subStep2Check.setVisibility(View.GONE);
		v.subStep3Value.setVisibility(View.VISIBLE);
		v.subStep3Check.setVisibility(View.GONE);
		v.subStep4Value.setVisibility(View.VISIBLE);
		v.subStep4Check.setVisibility(View.GONE);
		v.subStep5Value.setVisibility(View.VISIBLE);
		v.subStep5Check.setVisibility(View.GONE);
		v.subStep6Value.setVisibility(View.VISIBLE);
		v.subStep6Check.setVisibility(View.GONE);
		
		// Finished sub-step slots use ivPPaymentFirst where the step track uses ivPPaymentSecond.
		if(currentItem.isSubStepRewardClosed()) {
			v.subStep1Check.setImageBitmap(ivPNonPayment);
			v.subStep2Check.setImageBitmap(ivPNonPayment);
			v.subStep3Check.setImageBitmap(ivPNonPayment);
			v.subStep4Check.setImageBitmap(ivPNonPayment);
			v.subStep5Check.setImageBitmap(ivPNonPayment);
			v.subStep6Check.setImageBitmap(ivPNonPayment);
		} else {
			v.subStep1Check.setImageBitmap(ivPPaymentFirst);
			v.subStep2Check.setImageBitmap(ivPPaymentFirst);
			v.subStep3Check.setImageBitmap(ivPPaymentFirst);
			v.subStep4Check.setImageBitmap(ivPPaymentFirst);
			v.subStep5Check.setImageBitmap(ivPPaymentFirst);
			v.subStep6Check.setImageBitmap(ivPPaymentFirst);
		}
		
		// Cumulative thresholds as on the step track, with the green-tinted fill instead of the
		// blue one.
		if(subProgressStep >= 1) {
			v.subStep1Title.setTextColor(Color.parseColor("#9ca0a7"));
			v.subStep1Value.setVisibility(View.GONE);
			v.subStep1Check.setVisibility(View.VISIBLE);
			v.subStep1Check.setImageBitmap(ivPPaymentFirst);
			v.subStep1Slot.setBackgroundColor(Color.parseColor("#2629aa7d"));
		}
		if(subProgressStep >= 2) {
			v.subStep2Title.setTextColor(Color.parseColor("#9ca0a7"));
			v.subStep2Value.setVisibility(View.GONE);
			v.subStep2Check.setVisibility(View.VISIBLE);
			v.subStep2Check.setImageBitmap(ivPPaymentFirst);
			v.subStep2Slot.setBackgroundColor(Color.parseColor("#2629aa7d"));
		}
		if(subProgressStep >= 3) {
			v.subStep3Title.setTextColor(Color.parseColor("#9ca0a7"));
			v.subStep3Value.setVisibility(View.GONE);
			v.subStep3Check.setVisibility(View.VISIBLE);
			v.subStep3Check.setImageBitmap(ivPPaymentFirst);
			v.subStep3Slot.setBackgroundColor(Color.parseColor("#2629aa7d"));
		}
		if(subProgressStep >= 4) {
			v.subStep4Title.setTextColor(Color.parseColor("#9ca0a7"));
			v.subStep4Value.setVisibility(View.GONE);
			v.subStep4Check.setVisibility(View.VISIBLE);
			v.subStep4Check.setImageBitmap(ivPPaymentFirst);
			v.subStep4Slot.setBackgroundColor(Color.parseColor("#2629aa7d"));
		}
		if(subProgressStep >= 5) {
			v.subStep5Title.setTextColor(Color.parseColor("#9ca0a7"));
			v.subStep5Value.setVisibility(View.GONE);
			v.subStep5Check.setVisibility(View.VISIBLE);
			v.subStep5Check.setImageBitmap(ivPPaymentFirst);
			v.subStep5Slot.setBackgroundColor(Color.parseColor("#2629aa7d"));
		}
		if(subProgressStep >= 6) {
			v.subStep6Title.setTextColor(Color.parseColor("#9ca0a7"));
			v.subStep6Value.setVisibility(View.GONE);
			v.subStep6Check.setVisibility(View.VISIBLE);
			v.subStep6Check.setImageBitmap(ivPPaymentFirst);
			v.subStep6Slot.setBackgroundColor(Color.parseColor("#2629aa7d"));
		}
		
		// Closed sub-step rewards grey all titles and switch each unfinished slot that has a
		// reward to the non-payment check and the light fill.
		if(currentItem.isSubStepRewardClosed()) {
			v.subStep1Title.setTextColor(Color.parseColor("#9ca0a7"));
			v.subStep2Title.setTextColor(Color.parseColor("#9ca0a7"));
			v.subStep3Title.setTextColor(Color.parseColor("#9ca0a7"));
			v.subStep4Title.setTextColor(Color.parseColor("#9ca0a7"));
			v.subStep5Title.setTextColor(Color.parseColor("#9ca0a7"));
			v.subStep6Title.setTextColor(Color.parseColor("#9ca0a7"));
			
			if(substep1 != null && substep1.length() > 0 && subProgressStep < 1) {
				v.subStep1Value.setVisibility(View.GONE);
				v.subStep1Check.setVisibility(View.VISIBLE);
				v.subStep1Check.setImageBitmap(ivPNonPayment);
				v.subStep1Slot.setBackgroundColor(Color.parseColor("#2629aa7d"));
			}
			if(substep2 != null && substep2.length() > 0 && subProgressStep < 2) {
				v.subStep2Value.setVisibility(View.GONE);
				v.subStep2Check.setVisibility(View.VISIBLE);
				v.subStep2Check.setImageBitmap(ivPNonPayment);
				v.subStep2Slot.setBackgroundColor(Color.parseColor("#2629aa7d"));
			}
			if(substep3 != null && substep3.length() > 0 && subProgressStep < 3) {
				v.subStep3Value.setVisibility(View.GONE);
				v.subStep3Check.setVisibility(View.VISIBLE);
				v.subStep3Check.setImageBitmap(ivPNonPayment);
				v.subStep3Slot.setBackgroundColor(Color.parseColor("#2629aa7d"));
			}
			if(substep4 != null && substep4.length() > 0 && subProgressStep < 4) {
				v.subStep4Value.setVisibility(View.GONE);
				v.subStep4Check.setVisibility(View.VISIBLE);
				v.subStep4Check.setImageBitmap(ivPNonPayment);
				v.subStep4Slot.setBackgroundColor(Color.parseColor("#2629aa7d"));
			}
			if(substep5 != null && substep5.length() > 0 && subProgressStep < 5) {
				v.subStep5Value.setVisibility(View.GONE);
				v.subStep5Check.setVisibility(View.VISIBLE);
				v.subStep5Check.setImageBitmap(ivPNonPayment);
				v.subStep5Slot.setBackgroundColor(Color.parseColor("#2629aa7d"));
			}
			if(substep6 != null && substep6.length() > 0 && subProgressStep < 6) {
				v.subStep6Value.setVisibility(View.GONE);
				v.subStep6Check.setVisibility(View.VISIBLE);
				v.subStep6Check.setImageBitmap(ivPNonPayment);
				v.subStep6Slot.setBackgroundColor(Color.parseColor("#2629aa7d"));
			}
		} else {
			// With no next sub-step reward, slots above the progress get the non-payment check
			// but, unlike the step track, keep whatever background they already had.
			if(nextSubStepReward == null || nextSubStepReward.length() < 1) {
				v.subStep1Title.setTextColor(Color.parseColor("#9ca0a7"));
				v.subStep2Title.setTextColor(Color.parseColor("#9ca0a7"));
				v.subStep3Title.setTextColor(Color.parseColor("#9ca0a7"));
				v.subStep4Title.setTextColor(Color.parseColor("#9ca0a7"));
				v.subStep5Title.setTextColor(Color.parseColor("#9ca0a7"));
				v.subStep6Title.setTextColor(Color.parseColor("#9ca0a7"));
				
				// For a sub-step progress of 0 this loop touches all six slots, showing six
				// non-payment checks.
				if(subProgressStep < 1) {
					v.subStep1Value.setVisibility(View.GONE);
					v.subStep1Check.setVisibility(View.VISIBLE);
					v.subStep1Check.setImageBitmap(ivPNonPayment);
				}
				if(subProgressStep < 2) {
					v.subStep2Value.setVisibility(View.GONE);
					v.subStep2Check.setVisibility(View.VISIBLE);
					v.subStep2Check.setImageBitmap(ivPNonPayment);
				}
				if(subProgressStep < 3) {
					v.subStep3Value.setVisibility(View.GONE);
					v.subStep3Check.setVisibility(View.VISIBLE);
					v.subStep3Check.setImageBitmap(ivPNonPayment);
				}
				if(subProgressStep < 4) {
					v.subStep4Value.setVisibility(View.GONE);
					v.subStep4Check.setVisibility(View.VISIBLE);
					v.subStep4Check.setImageBitmap(ivPNonPayment);
				}
				if(subProgressStep < 5) {
					v.subStep5Value.setVisibility(View.GONE);
					v.subStep5Check.setVisibility(View.VISIBLE);
					v.subStep5Check.setImageBitmap(ivPNonPayment);
				}
				if(subProgressStep < 6) {
					v.subStep6Value.setVisibility(View.GONE);
					v.subStep6Check.setVisibility(View.VISIBLE);
					v.subStep6Check.setImageBitmap(ivPNonPayment);
				}
			}
		}
		
		// Empty sub-step slots take the pattern last, overriding any fill or highlight set above.
		if (substep1 == null || substep1.length() < 1) {
			v.subStep1Slot.setBackgroundDrawable(bgPattern);
		}
		if (substep2 == null || substep2.length() < 1) {
			v.subStep2Slot.setBackgroundDrawable(bgPattern);
		}
		if (substep3 == null || substep3.length() < 1) {
			v.subStep3Slot.setBackgroundDrawable(bgPattern);
		}
		if (substep4 == null || substep4.length() < 1) {
			v.subStep4Slot.setBackgroundDrawable(bgPattern);
		}
		if (substep5 == null || substep5.length() < 1) {
			v.subStep5Slot.setBackgroundDrawable(bgPattern);
		}
		if (substep6 == null || substep6.length() < 1) {
			v.subStep6Slot.setBackgroundDrawable(bgPattern);
		}
		
		// Track visibility is set at the end from the flags computed while parsing, so a recycled
		// row never keeps the visibility of the item it showed before.
		if(stepLayoutVisibility) {
			v.stepLayout.setVisibility(View.VISIBLE);
		} else {
			v.stepLayout.setVisibility(View.GONE);
		}
		if(substepLayoutVisibility) {
			v.subStepLayout.setVisibility(View.VISIBLE);
		} else {
			v.subStepLayout.setVisibility(View.GONE);
		}

		// Returns the same view that was passed in when one was recycled.
		return convertView;
	}
	
	/**
	 * Holds direct references to every child view a row needs, looked up once when the row is
	 * built and reused on each later bind.
	 */
	private final class ViewHolder {

		/**
		 * The clickable root of the row; getView stores the row position in its tag.
		 */
		private LinearLayout itemLayout;
		private ImageView iconImage;
		private LinearLayout rightPanel;

		private TextView titleText;
		private TextView totalRewardText;
		private TextView rewardText;
		private TextView rewardButton;

		private TextView regularRewardTitle;
		private TextView regularRewardCurrency;
		private TextView regularRewardPointTitle;
		private TextView regularRewardAmount;
		private TextView bonusRewardTitle;
		private TextView bonusRewardAmount;
	
		private TextView stepRewardTitle;
		private TextView stepRewardCurrency;
		private TextView subStepRewardTitle;
		private TextView subStepRewardCurrency;
			
		private TextView playWarningText;
		private TextView oneTapText;
		private TextView stepPlayWarningText;
	
		// each step: title, reward value and check mark
		private TextView step1Title;
		private TextView step1Value;
		private ImageView step1Check;
		private TextView step2Title;
		private TextView step2Value;
		private ImageView step2Check;
		private TextView step3Title;
		private TextView step3Value;
		private ImageView step3Check;
		private TextView step4Title;
		private TextView step4Value;
		private ImageView step4Check;
		private TextView step5Title;
		private TextView step5Value;
		private ImageView step5Check;
		private TextView step6Title;
		private TextView step6Value;
		private ImageView step6Check;
	
		// each substep: title, reward value and check mark
		private TextView subStep1Title;
		private TextView subStep1Value;
		private ImageView subStep1Check;
		private TextView subStep2Title;
		private TextView subStep2Value;
		private ImageView subStep2Check;
		private TextView subStep3Title;
		private TextView subStep3Value;
		private ImageView subStep3Check;
		private TextView subStep4Title;
		private TextView subStep4Value;
		private ImageView subStep4Check;
		private TextView subStep5Title;
		private TextView subStep5Value;
		private ImageView subStep5Check;
		private TextView subStep6Title;
		private TextView subStep6Value;
		private ImageView subStep6Check;
		
		private LinearLayout stepLayout;

		private LinearLayout subStepLayout;

		private LinearLayout unavailableLayout;	// not available mission layout
		private TextView unavailableMessage;	// message for not available mission
		
		/**
		 * Containers behind each step slot; getView sets their backgrounds (highlight, fill or
		 * pattern) and the blinking animation.
		 */
		private LinearLayout step1Slot;
		private LinearLayout step2Slot;
		private LinearLayout step3Slot;
		private LinearLayout step4Slot;
		private LinearLayout step5Slot;
		private LinearLayout step6Slot;
		
		/**
		 * Containers behind each sub-step slot, handled the same way with the sub-step colors.
		 */
		private LinearLayout subStep1Slot;
		private LinearLayout subStep2Slot;
		private LinearLayout subStep3Slot;
		private LinearLayout subStep4Slot;
		private LinearLayout subStep5Slot;
		private LinearLayout subStep6Slot;


		/**
		 * Looks up each child by a fixed integer id in the view built by
		 * OfferViewFactory.createView; findViewById returns null for an id that is not in the row,
		 * and getView would then fail when it uses that field.
		 */
		public ViewHolder(View view) {
			
			// The casts must match the view types at these ids, or the constructor throws
			// ClassCastException when a new row is built.
			this.itemLayout = (LinearLayout) view.findViewById(0);
			this.iconImage = (ImageView) view.findViewById(1);
			this.rightPanel = (LinearLayout) view.findViewById(2);
			
			this.titleText = (TextView) view.findViewById(3);
			this.totalRewardText = (TextView) view.findViewById(4);
			this.rewardText = (TextView) view.findViewById(5);
			this.rewardButton = (TextView) view.findViewById(6);

			this.regularRewardTitle = (TextView) view.findViewById(7);
			this.regularRewardCurrency = (TextView) view.findViewById(8);
			this.regularRewardPointTitle = (TextView) view.findViewById(9);
			this.regularRewardAmount = (TextView) view.findViewById(10);
			this.bonusRewardTitle = (TextView) view.findViewById(11);
			this.bonusRewardAmount = (TextView) view.findViewById(12);
	
			this.stepRewardTitle = (TextView) view.findViewById(13);
			this.stepRewardCurrency = (TextView) view.findViewById(14);
			this.subStepRewardTitle = (TextView) view.findViewById(15);
			this.subStepRewardCurrency = (TextView) view.findViewById(16);
			
			this.playWarningText = (TextView) view.findViewById(17);
			this.oneTapText = (TextView) view.findViewById(18);
			this.stepPlayWarningText = (TextView) view.findViewById(19);
	
			// Step ids come in runs of three per slot, title, value and check, in slot order from
			// 20 up to 37.
			this.step1Title = (TextView) view.findViewById(20);
			this.step1Value = (TextView) view.findViewById(21);
			this.step1Check = (ImageView) view.findViewById(22);
			this.step2Title = (TextView) view.findViewById(23);
			this.step2Value = (TextView) view.findViewById(24);
			this.step2Check = (ImageView) view.findViewById(25);
			this.step3Title = (TextView) view.findViewById(26);
			this.step3Value = (TextView) view.findViewById(27);
			this.step3Check = (ImageView) view.findViewById(28);
			this.step4Title = (TextView) view.findViewById(29);
			this.step4Value = (TextView) view.findViewById(30);
			this.step4Check = (ImageView) view.findViewById(31);
			this.step5Title = (TextView) view.findViewById(32);
			this.step5Value = (TextView) view.findViewById(33);
			this.step5Check = (ImageView) view.findViewById(34);
			this.step6Title = (TextView) view.findViewById(35);
			this.step6Value = (TextView) view.findViewById(36);
			this.step6Check = (ImageView) view.findViewById(37);
	
			this.subStep1Title = (TextView) view.findViewById(38);
			this.subStep1Value = (TextView) view.findViewById(39);
			this.subStep1Check = (ImageView) view.findViewById(40);
			this.subStep2Title = (TextView) view.findViewById(41);
			this.subStep2Value = (TextView) view.findViewById(42);
			this.subStep2Check = (ImageView) view.findViewById(43);
			this.subStep3Title = (TextView) view.findViewById(44);
			this.subStep3Value = (TextView) view.findViewById(45);
			this.subStep3Check = (ImageView) view.findViewById(46);
			this.subStep4Title = (TextView) view.findViewById(47);
			this.subStep4Value = (TextView) view.findViewById(48);
			this.subStep4Check = (ImageView) view.findViewById(49);
			this.subStep5Title = (TextView) view.findViewById(50);
			this.subStep5Value = (TextView) view.findViewById(51);
			this.subStep5Check = (ImageView) view.findViewById(52);
			this.subStep6Title = (TextView) view.findViewById(53);
			this.subStep6Value = (TextView) view.findViewById(54);
			this.subStep6Check = (ImageView) view.findViewById(55);
			
			// The two track containers whose visibility getView sets from the parsed step and
			// sub-step counts.
			this.stepLayout = (LinearLayout) view.findViewById(58);
			
			this.subStepLayout = (LinearLayout) view.findViewById(59);

			this.unavailableLayout = (LinearLayout) view.findViewById(60);
			this.unavailableMessage = (TextView) view.findViewById(61);
			
			// Slot containers use six consecutive ids per track, steps first and then sub-steps.
			this.step1Slot = (LinearLayout) view.findViewById(62);
			this.step2Slot = (LinearLayout) view.findViewById(63);
			this.step3Slot = (LinearLayout) view.findViewById(64);
			this.step4Slot = (LinearLayout) view.findViewById(65);
			this.step5Slot = (LinearLayout) view.findViewById(66);
			this.step6Slot = (LinearLayout) view.findViewById(67);
		
			this.subStep1Slot = (LinearLayout) view.findViewById(68);
			this.subStep2Slot = (LinearLayout) view.findViewById(69);
			this.subStep3Slot = (LinearLayout) view.findViewById(70);
			this.subStep4Slot = (LinearLayout) view.findViewById(71);
			this.subStep5Slot = (LinearLayout) view.findViewById(72);
			this.subStep6Slot = (LinearLayout) view.findViewById(73);

		}
	}
}
