/*
 * Builds a lock-screen quick menu as a vertical LinearLayout with a header image, a search bar, a
 * four-column grid of twelve cells and a row of up to four featured content items. The grid's
 * first three cells open the dialer, a browser or the camera. The remaining nine cells show
 * favorite apps whose package names are stored as keys of a JSON object in preferences.
 * Long-pressing a favorite turns on edit mode, and clicking a favorite in edit mode asks whether
 * to remove it. The add cell starts AppListLoader, which lists launchable non-system apps on a
 * worker thread and passes them to showAppPicker, which writes the chosen package into the same
 * JSON. The boolean editMode and the favorites list are shared by the click listeners, the adapter
 * and the public reset, back and exit methods, and each of them calls notifyDataSetInvalidated
 * after changing editMode so the grid redraws.
 */
package com.igaworks.adpopcorn.pluslock.slide;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igaworks.adpopcorn.pluslock.util.BitmapLoader;
import com.igaworks.adpopcorn.pluslock.util.BitmapLoader.ImageKeys;
import com.igaworks.adpopcorn.pluslock.util.PreferenceManager2;
import com.igaworks.adpopcorn.pluslock.image.ImageCache;
import com.igaworks.adpopcorn.pluslock.image.ImageLoadCallback;
import com.igaworks.adpopcorn.pluslock.dialog.DialogStyles;
import com.igaworks.adpopcorn.pluslock.dialog.DialogStyles.AppSelectDialog;
import com.igaworks.adpopcorn.pluslock.dialog.DialogStyles.LoadingDialog;
import com.igaworks.adpopcorn.pluslock.dialog.DialogStyles.OptionDialog;
import com.igaworks.adpopcorn.pluslock.util.BitmapUtils;
import com.igaworks.adpopcorn.pluslock.util.Callback2;
import com.igaworks.adpopcorn.pluslock.g.RoundedImageView;
import com.igaworks.adpopcorn.pluslock.model.AppInfo;
import com.igaworks.adpopcorn.pluslock.model.ContentItem;
import com.igaworks.util.RecycleUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * The context passed in must be an Activity: the constructor casts it to one, and the click
 * handlers call finish on it after launching something.
 */
public class LockMenuView extends LinearLayout {

    /**
     * Featured content items, read as ContentItem by createFeaturedItem; only indices 0 to 3 are
     * ever shown.
     */
    private ArrayList apps;
    private GradientDrawable background = null;
    private AppGridAdapter adapter;
    private ArrayList appInfos;
    private OptionDialog confirmDialog;
    private Context context;
    /**
     * Read by the grid's click listener and the adapter to decide whether favorite cells show a
     * remove badge and whether a click removes or launches.
     */
    private boolean editMode = false;
    private List favorites;
    private double heightScale;
    /**
     * Controls whether clicking the add cell starts AppListLoader; loadFavorites sets it to false
     * once more than eight favorites exist, and a removal sets it back to true.
     */
    private boolean hasMore = true;
    /**
     * Package name to icon bitmap, filled by IconLoader threads; both reads and writes are guarded
     * by this view's monitor, the same lock releaseViews takes when it clears the map.
     */
    private WeakHashMap iconCache = new WeakHashMap();
    /**
     * Modes 0 and 2 select the header image, and any other value selects the larger quick-menu
     * button image.
     */
    private int layoutMode = 3;
    private AppSelectDialog listDialog;
    private EditText searchInput;
    private double scale;
    /**
     * Favorite index (grid position minus 3) saved for the confirm dialog's callback, which runs
     * later and has no position of its own.
     */
    private int selectedIndex = 0;
    /**
     * Weak references to every cell view the adapter returns, kept so releaseViews can recycle
     * their bitmaps.
     */
    private List viewRefs = new ArrayList();
    private Callback2 strings;

    /**
     * Order matters: scale factors and the localized strings must be ready before buildLayout,
     * because it sizes every child from scale and heightScale and reads text such as the search
     * hint from strings.
     */
    public LockMenuView(Context context, ArrayList items, int mode) {
        super(context);
        this.context = context;
        this.apps = items;
        this.layoutMode = mode;
        // BitmapUtils is initialised from the Activity before its scale values are read; every
        // pixel size in this class is a design unit multiplied by one of them, for example 160 ×
        // 1.5 = 240 px.
        BitmapUtils.init((Activity) context);
        this.scale = BitmapUtils.getScale();
        this.heightScale = BitmapUtils.getHeightScale();
        setOrientation(VERTICAL);
        this.background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ Color.WHITE, Color.WHITE });
        this.background.setShape(0);
        // The corner radius is 8 design units, truncated to whole pixels before it is cast to
        // float.
        this.background.setCornerRadius((float) (int) (this.scale * 8.0d));
        this.background.setGradientType(0);
        this.editMode = false;
        this.strings = Callback2.getInstance(context);
        this.strings.load();
        buildLayout();
    }

    /**
     * Returns a fixed-size column (160 × 242 units) so the featured row keeps its spacing; when
     * index i is past the end of apps, or apps is null, the column is returned empty as a
     * placeholder.
     */
    private View createFeaturedItem(int i) {
        LinearLayout linearLayout = new LinearLayout(this.context);
        LayoutParams layoutParams = new LayoutParams((int) (this.scale * 160.0d), (int) (this.scale * 242.0d));
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(VERTICAL);
        if (this.apps != null && i < this.apps.size()) {
            FrameLayout frameLayout = new FrameLayout(this.context);
            LayoutParams layoutParams2 = new LayoutParams((int) (this.scale * 124.0d), (int) (this.scale * 112.0d));
            layoutParams2.gravity = Gravity.CENTER;
            frameLayout.setLayoutParams(layoutParams2);
            final RoundedImageView roundedImageView = new RoundedImageView(this.context, (float) (this.scale * 4.0d));
            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams((int) (this.scale * 88.0d), (int) (this.scale * 88.0d));
            layoutParams3.gravity = Gravity.CENTER;
            roundedImageView.setLayoutParams(layoutParams3);
            // The image loads asynchronously and the callback sets it only when a bitmap arrives,
            // so a failed load leaves the rounded view blank.
            ImageCache.displayImage(((ContentItem) this.apps.get(i)).getImageUrl(), roundedImageView, (int) (this.scale * 88.0d), (int) (this.scale * 88.0d), false, new ImageLoadCallback() {
                public void onImageLoaded(Bitmap bitmap, String str, boolean z) {
                    if (bitmap != null) {
                        roundedImageView.setImageBitmap(bitmap);
                    }
                }
            });
            frameLayout.addView(roundedImageView);
            ImageView imageView = new ImageView(this.context);
            FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams((int) (this.scale * 48.0d), (int) (this.scale * 48.0d));
            layoutParams4.gravity = Gravity.TOP | Gravity.RIGHT;
            imageView.setLayoutParams(layoutParams4);
            Bitmap badgeBitmap = BitmapLoader.loadBitmap(this.context, ImageKeys.FEATURED_BADGE, (int) (this.scale * 48.0d), (int) (this.scale * 48.0d), false);
            if (badgeBitmap != null) {
                imageView.setImageBitmap(badgeBitmap);
            }
            frameLayout.addView(imageView);
            linearLayout.addView(frameLayout);
            TextView textView = new TextView(this.context);
            LayoutParams layoutParams5 = new LayoutParams((int) (this.scale * 160.0d), (int) (this.scale * 110.0d));
            layoutParams5.topMargin = (int) (this.heightScale * 20.0d);
            textView.setLayoutParams(layoutParams5);
            textView.setLines(3);
            textView.setText(((ContentItem) this.apps.get(i)).getTitle());
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            // The landing URL rides on the view's tag so the shared click listener can read it
            // back from the clicked view.
            linearLayout.setTag(((ContentItem) this.apps.get(i)).getLandingUrl());
            linearLayout.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    try {
                        // On the lock screen the URL is only saved to preferences instead of being
                        // opened; in both branches the finally block still finishes the Activity,
                        // even if the launch throws.
                        if (LockMenuView.this.isLocked()) {
                            PreferenceManager2.getInstance(LockMenuView.this.context).putString(LockMenuView.this.context, "pluslock_featured_app_url", (String) view.getTag());
                        } else {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse((String) view.getTag()));
                            LockMenuView.this.context.startActivity(intent);
                        }
                    } catch (Exception e2) {
                    } finally {
                        try {
                            ((Activity) LockMenuView.this.context).finish();
                        } catch (Exception e) {
                        }
                    }
                }
            });
            linearLayout.addView(textView);
        }
        return linearLayout;
    }

    /**
     * A launcher entry counts as a system app when FLAG_SYSTEM is set on its application's flags.
     */
    private boolean isSystemApp(ResolveInfo resolveInfo) {
        return (resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, and that exception (or
     * any other) is reported as not installed.
     */
    private boolean isInstalled(String str) {
        try {
            this.context.getPackageManager().getPackageInfo(str, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builds two stacked sections: a wrap-content header holding one image, and a weighted body
     * that fills the remaining height and holds the search bar, the grid, the featured title, a
     * divider line and the featured row.
     */
    private void buildLayout() {
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        linearLayout.setBackgroundColor(Color.parseColor("#00000000"));
        linearLayout.setId(21);
        linearLayout.setOrientation(VERTICAL);
        ImageView imageView = new ImageView(this.context);
        LayoutParams layoutParams;
        Bitmap headerBitmap;

        // The two branches differ in bitmap source, size and margin; only the second adds a top
        // margin of 40 height units.
        if (this.layoutMode == 0||this.layoutMode == 2) {
            headerBitmap = BitmapLoader.loadBitmap(this.context, BitmapLoader.ImageKeys.HEADER_IMAGE, (int) (this.scale * 112.0d), (int) (this.heightScale * 22.0d), false);
            layoutParams = new LayoutParams((int) (this.scale * 160), (int) (this.heightScale * 90));
        }else{
            headerBitmap = BitmapLoader.loadBitmap(this.context, "com/igaworks/adpopcorn/pluslock/res/quick_menu_btn.png", (int) (this.scale * 185), (int) (this.heightScale * 31), false);
            layoutParams = new LayoutParams((int) (this.scale * 185), (int) (this.heightScale * 31));
            layoutParams.topMargin = (int) (this.heightScale * 40);
        }
        if (headerBitmap != null) {
            imageView.setImageBitmap(headerBitmap);
        }
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
        imageView.setId(5);
        linearLayout.addView(imageView);
        addView(linearLayout);
        LinearLayout linearLayout2 = new LinearLayout(this.context);
        // Height 0 with weight 1 makes the body take whatever vertical space the header leaves.
        linearLayout2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        linearLayout2.setId(20);
        linearLayout2.setOrientation(VERTICAL);
        linearLayout2.setPadding((int) (this.scale * 40.0d), 0, (int) (this.scale * 40.0d), 0);
        LinearLayout linearLayout3 = new LinearLayout(this.context);
        LayoutParams layoutParams2 = new LayoutParams((int) (this.scale * 640.0d), (int) (this.heightScale * 92.0d));
        layoutParams2.gravity = Gravity.CENTER;
        layoutParams2.topMargin = (int) (this.heightScale * 64.0d);
        layoutParams2.bottomMargin = (int) (this.heightScale * 38.0d);
        // The white rounded GradientDrawable built in the constructor becomes the search bar's
        // background.
        linearLayout3.setBackgroundDrawable(this.background);
        linearLayout3.setLayoutParams(layoutParams2);
        linearLayout3.setOrientation(HORIZONTAL);
        linearLayout3.setPadding((int) (this.scale * 26.0d), 0, (int) (this.scale * 26.0d), 0);
        linearLayout3.setId(6);
        linearLayout3.setFocusableInTouchMode(true);
        linearLayout3.setFocusable(true);
        ImageView imageView2 = new ImageView(this.context);
        LayoutParams layoutParams3 = new LayoutParams((int) (this.scale * 56.0d), (int) (this.scale * 56.0d));
        layoutParams3.gravity = Gravity.CENTER_VERTICAL;
        imageView2.setLayoutParams(layoutParams3);
        imageView2.setId(7);
        // The stored search type is a long read with default 0; only values 0, 1 and 2 select an
        // icon, and any other value leaves the icon view empty.
        int intValue = (int) PreferenceManager2.getInstance(this.context).getLong(this.context, "pluslock_search_web_type", 0L);
        Bitmap searchIconBitmap = null;
        if (intValue == 0) {
            searchIconBitmap = BitmapLoader.loadBitmap(this.context, BitmapLoader.ImageKeys.SEARCH_WEB_TYPE_0_ICON, (int) (this.scale * 56.0d), (int) (this.scale * 56.0d), false);
        } else if (intValue == 1) {
            searchIconBitmap = BitmapLoader.loadBitmap(this.context, BitmapLoader.ImageKeys.SEARCH_WEB_TYPE_1_ICON, (int) (this.scale * 56.0d), (int) (this.scale * 56.0d), false);
        } else if (intValue == 2) {
            searchIconBitmap = BitmapLoader.loadBitmap(this.context, BitmapLoader.ImageKeys.SEARCH_WEB_TYPE_2_ICON, (int) (this.scale * 56.0d), (int) (this.scale * 56.0d), false);
        }
        if (searchIconBitmap != null) {
            imageView2.setImageBitmap(searchIconBitmap);
        }
        linearLayout3.addView(imageView2);
        ImageView imageView3 = new ImageView(this.context);
        LayoutParams layoutParams4 = new LayoutParams((int) (this.scale * 10.0d), (int) (this.heightScale * 12.0d));
        layoutParams4.gravity = Gravity.CENTER_VERTICAL;
        layoutParams4.leftMargin = (int) (this.scale * 6.0d);
        layoutParams4.rightMargin = (int) (this.scale * 24.0d);
        imageView3.setLayoutParams(layoutParams4);
        Bitmap arrowBitmap = BitmapLoader.loadBitmap(this.context, BitmapLoader.ImageKeys.SEARCH_DROPDOWN_ARROW, (int) (this.scale * 10.0d), (int) (this.heightScale * 12.0d), false);
        if (arrowBitmap != null) {
            imageView3.setImageBitmap(arrowBitmap);
        }
        linearLayout3.addView(imageView3);
        this.searchInput = new EditText(this.context);
        LayoutParams layoutParams5 = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        this.searchInput.setLayoutParams(layoutParams5);
        this.searchInput.setId(8);
        this.searchInput.setGravity(Gravity.CENTER_VERTICAL);
        this.searchInput.setBackgroundColor(Color.parseColor("#ffffff"));
        this.searchInput.setHint(this.strings.searchHint);
        this.searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((int) (this.heightScale * 26.0d)));
        this.searchInput.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        this.searchInput.setTextColor(Color.parseColor("#282828"));
        this.searchInput.setHintTextColor(Color.parseColor("#282828"));
        this.searchInput.setPadding(0, 0, (int) (this.scale * 26.0d), 0);
        this.searchInput.setCursorVisible(false);
        this.searchInput.setSingleLine();
        // IME_ACTION_GO sets what the keyboard's action key shows; no editor action listener is
        // attached in this method.
        this.searchInput.setImeOptions(EditorInfo.IME_ACTION_GO);
        linearLayout3.addView(this.searchInput);
        ImageView imageView4 = new ImageView(this.context);
        LayoutParams layoutParams6 = new LayoutParams((int) (this.scale * 28.0d), (int) (this.heightScale * 26.0d));
        layoutParams6.leftMargin = (int) (this.scale * 20.0d);
        layoutParams6.gravity = Gravity.CENTER;
        imageView4.setLayoutParams(layoutParams6);
        imageView4.setId(9);
        Bitmap searchButtonBitmap = BitmapLoader.loadBitmap(this.context, BitmapLoader.ImageKeys.SEARCH_BUTTON, (int) (this.scale * 28.0d), (int) (this.heightScale * 26.0d), false);
        if (searchButtonBitmap != null) {
            imageView4.setImageBitmap(searchButtonBitmap);
        }
        linearLayout3.addView(imageView4);
        linearLayout2.addView(linearLayout3);
        // Must run before the adapter is created, because the adapter is given this.favorites and
        // holds that same list object.
        loadFavorites();
        GridView gridView = new GridView(this.context);
        // Height fits exactly three rows of 160-unit cells, matching twelve cells in four columns;
        // at scale 1.5 that is 3 × 240 = 720 px.
        LayoutParams layoutParams7 = new LayoutParams((int) (this.scale * 640.0d), ((int) (this.scale * 160.0d)) * 3);
        layoutParams7.bottomMargin = (int) (this.heightScale * 50.0d);
        layoutParams7.gravity = Gravity.CENTER;
        gridView.setNumColumns(4);
        gridView.setPadding(0, 0, 0, 0);
        // An empty StateListDrawable replaces the grid's default selector, so pressed cells show
        // no highlight.
        gridView.setSelector(new StateListDrawable());
        gridView.setLayoutParams(layoutParams7);
        // Because the adapter shares the favorites list, later adds and removes on favorites show
        // up once notifyDataSetChanged or notifyDataSetInvalidated is called.
        this.adapter = new AppGridAdapter(this.context, 0, this.favorites, (int) (this.scale * 160.0d), (int) (this.scale * 160.0d));
        gridView.setAdapter(this.adapter);
        gridView.setVerticalScrollBarEnabled(false);
        // Forwards grid touches to the locker so it can still be dragged.
        gridView.setOnTouchListener(new OnTouchListener() {
            // Returning false from every branch lets the GridView still handle scrolling and item
            // clicks after the event has been forwarded.
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The drag flag is set on down and move even when no locker instance
                        // exists; up is forwarded but leaves the flag unchanged, and other actions
                        // are not forwarded.
                        LockerLayout.isLockerDragging = true;
                        if (LockerLayout.instance == null) {
                            return false;
                        }
                        LockerLayout.instance.onTouchEvent(motionEvent);
                        return false;
                    case MotionEvent.ACTION_UP:
                        if (LockerLayout.instance == null) {
                            break;
                        }
                        LockerLayout.instance.onTouchEvent(motionEvent);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LockerLayout.isLockerDragging = true;
                        if (LockerLayout.instance == null) {
                            return false;
                        }
                        LockerLayout.instance.onTouchEvent(motionEvent);
                }
                return false;
            }
        });
        // Positions 0-2 are the dialer, browser and camera shortcuts; favorite apps follow.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Outside edit mode a click launches something; in edit mode it either asks to remove
            // a favorite or leaves edit mode.
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                if (!LockMenuView.this.editMode) {
                    Activity activity = (Activity) LockMenuView.this.context;
                    if (position == 0) {
                        try {
                            LockMenuView.this.setKeyboardVisible(false);
                            // Devices without telephony get a toast and the Activity stays open,
                            // unlike every other branch, which finishes it.
                            if (((TelephonyManager) LockMenuView.this.context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                                Toast.makeText(LockMenuView.this.context, LockMenuView.this.strings.noPhoneMessage, Toast.LENGTH_LONG).show();
                                return;
                            }
                            try {
                                Intent intent = new Intent("android.intent.action.DIAL");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                LockMenuView.this.context.startActivity(intent);
                            } catch (Exception e) {
                            }
                            // Reached even when starting the dialer throws, because that exception
                            // is swallowed by the inner catch.
                            activity.finish();
                        } catch (Exception e2) {
                            Toast.makeText(LockMenuView.this.context, LockMenuView.this.strings.dialerErrorMessage, Toast.LENGTH_LONG).show();
                        }
                    } else if (position == 1) {
                        try {
                            LockMenuView.this.setKeyboardVisible(false);

                            // On the lock screen only a preference flag is saved instead of
                            // launching; any exception in this branch falls through to two further
                            // browser packages tried in turn.
                            if(LockMenuView.this.isLocked()){
                                PreferenceManager2.getInstance(LockMenuView.this.context).putBoolean(LockMenuView.this.context, "pluslock_default_browser", true);
                            }else {
                                // getLaunchIntentForPackage returns null for a package that is not
                                // installed, and startActivity then throws, which moves control to
                                // the next fallback.
                                Intent intent = LockMenuView.this.context.getPackageManager().getLaunchIntentForPackage("com.android.browser");
                                activity.startActivity(intent);
                            }

                            activity.finish();
                        } catch (Exception e3) {
                            // Each fallback finishes the Activity only if its own launch succeeds;
                            // if all fail, a browser-error toast is shown.
                            try {
                                Intent intent2 = LockMenuView.this.context.getPackageManager().getLaunchIntentForPackage("com.sec.android.app.sbrowser");
                                activity.startActivity(intent2);
                                activity.finish();
                            } catch (Exception e4) {
                                try {
                                    Intent intent3 = LockMenuView.this.context.getPackageManager().getLaunchIntentForPackage("com.android.chrome");
                                    activity.startActivity(intent3);
                                    activity.finish();
                                } catch (Exception e5) {
                                    e4.printStackTrace();
                                    Toast.makeText(LockMenuView.this.context, LockMenuView.this.strings.browserErrorMessage, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        // Runs after every path of the browser branch, so the Activity is finished
                        // even when all browser launches failed.
                        activity.finish();
                    } else if (position == 2) {
                        try {
                            LockMenuView.this.setKeyboardVisible(false);
                            // IMAGE_CAPTURE opens a camera app; the Activity is finished on
                            // success and also after the error toast.
                            Intent intent4 = new Intent("android.media.action.IMAGE_CAPTURE");
                            intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            LockMenuView.this.context.startActivity(intent4);
                            activity.finish();
                        } catch (Exception e6) {
                            e6.printStackTrace();
                            Toast.makeText(LockMenuView.this.context, LockMenuView.this.strings.cameraErrorMessage, Toast.LENGTH_LONG).show();
                            activity.finish();
                        }
                    } else if (LockMenuView.this.favorites != null) {
                        // Converts the grid position into an index into favorites.
                        int i = position - 3;
                        // The cell right after the last favorite is the add cell: with 2
                        // favorites, position 5 gives i = 2 and size − i = 0. A click there opens
                        // the picker only while hasMore is true.
                        if (LockMenuView.this.favorites.size() - i == 0) {
                            if (LockMenuView.this.hasMore) {
                                new AppListLoader().start();
                            }
                        } else if (LockMenuView.this.favorites.size() - i > 0) {
                            try {
                                LockMenuView.this.setKeyboardVisible(false);
                                activity.startActivity(LockMenuView.this.context.getPackageManager().getLaunchIntentForPackage((String) LockMenuView.this.favorites.get(i)));
                                activity.finish();
                            } catch (Exception e7) {
                            }
                        }
                    }
                } else {
                    // In edit mode the index is stored in selectedIndex so the confirm dialog's
                    // callback can find the favorite later.
                    int i2 = position - 3;
                    LockMenuView.this.selectedIndex = i2;
                    // Clicking a shortcut cell (index below 0) or any cell with no favorite leaves
                    // edit mode without showing a dialog.
                    if (i2 < 0 || LockMenuView.this.favorites.size() - i2 <= 0) {
                        LockMenuView.this.editMode = false;
                        LockMenuView.this.adapter.notifyDataSetInvalidated();
                        return;
                    }
                    // The confirm callback removes the package both from the stored JSON and from
                    // the shared favorites list, then allows adding again.
                    LockMenuView.this.confirmDialog = new OptionDialog(LockMenuView.this.context, 0.3f, 16973840, true, LockMenuView.this.strings.dialogTitle, LockMenuView.this.strings.removeFavoriteMessage, LockMenuView.this.strings.confirmText, new OnClickListener() {
                        public void onClick(View view) {
                            try {
                                String json = PreferenceManager2.getInstance(LockMenuView.this.context).getString(LockMenuView.this.context, "pluslock_favorite_app_info_list", "");
                                if (json != null && json.length() > 0) {
                                    JSONObject jsonObject = new JSONObject(json);
                                    // The JSON key and the list entry are the same package name,
                                    // so one selectedIndex removes matching entries from both.
                                    jsonObject.remove((String) LockMenuView.this.favorites.get(LockMenuView.this.selectedIndex));
                                    PreferenceManager2.getInstance(LockMenuView.this.context).putString(LockMenuView.this.context, "pluslock_favorite_app_info_list", jsonObject.toString());
                                    LockMenuView.this.favorites.remove(LockMenuView.this.selectedIndex);
                                    // After any removal there is room for another favorite, so the
                                    // add cell works again.
                                    LockMenuView.this.hasMore = true;
                                    LockMenuView.this.adapter.notifyDataSetInvalidated();
                                }
                            } catch (Exception e2) {
                            }
                            LockMenuView.this.confirmDialog.dismiss();
                        }
                    }, LockMenuView.this.strings.cancelText, new OnClickListener() {
                        public void onClick(View view) {
                            LockMenuView.this.confirmDialog.dismiss();
                        }
                    }, false);
                    LockMenuView.this.confirmDialog.show();
                }
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Only favorite cells with an app enter edit mode; shortcut and empty cells are
            // ignored.
            public boolean onItemLongClick(AdapterView adapterView, View view, int i, long j) {
                if (i > 2) {
                    int i2 = i - 3;
                    try {
                        if (!LockMenuView.this.editMode && LockMenuView.this.favorites.size() - i2 > 0) {
                            LockMenuView.this.editMode = true;
                            LockMenuView.this.adapter.notifyDataSetInvalidated();
                        }
                    } catch (Exception e) {
                    }
                }
                // Returning true consumes the long press in every case, so no item click follows
                // it.
                return true;
            }
        });
        linearLayout2.addView(gridView);
        TextView textView = new TextView(this.context);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((int) (this.heightScale * 24.0d)));
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setText(this.strings.featuredTitle);
        textView.setTypeface(Typeface.SANS_SERIF);
        linearLayout2.addView(textView);
        ImageView imageView5 = new ImageView(this.context);
        LayoutParams layoutParams8 = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        layoutParams8.topMargin = (int) (this.heightScale * 5.0d);
        layoutParams8.bottomMargin = (int) (this.heightScale * 50.0d);
        imageView5.setLayoutParams(layoutParams8);
        imageView5.setBackgroundColor(Color.WHITE);
        linearLayout2.addView(imageView5);
        LinearLayout linearLayout4 = new LinearLayout(this.context);
        LayoutParams layoutParams9 = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (this.scale * 242.0d));
        layoutParams9.gravity = Gravity.CENTER;
        linearLayout4.setLayoutParams(layoutParams9);
        linearLayout4.setOrientation(HORIZONTAL);
        linearLayout4.setGravity(Gravity.CENTER);
        // Always adds four columns; createFeaturedItem returns empty ones when fewer than four
        // items exist.
        for (int i2 = 0; i2 < 4; i2++) {
            linearLayout4.addView(createFeaturedItem(i2));
        }
        linearLayout2.addView(linearLayout4);
        LinearLayout linearLayout5 = new LinearLayout(this.context);
        // A weighted empty spacer takes up leftover height below the featured row.
        linearLayout5.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        linearLayout2.addView(linearLayout5);
        addView(linearLayout2);
    }

    // Loads the saved favorites and drops those whose packages are no longer installed.
    private void loadFavorites() {
        // Collects packages found to be uninstalled so they can be removed from the JSON after
        // iteration instead of while the key iterator is live.
        ArrayList arrayList = new ArrayList();
        this.hasMore = true;
        // The old list is cleared before a new one is assigned, so an adapter still holding the
        // old list sees it become empty.
        if (this.favorites != null) {
            this.favorites.clear();
        }
        this.favorites = new ArrayList();
        try {
            String json = PreferenceManager2.getInstance(this.context).getString(this.context, "pluslock_favorite_app_info_list", "");
            if (json != null && json.length() > 0) {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    // Each key is a package name; the JSON is rewritten below without the
                    // uninstalled ones, so stale entries are pruned on every load.
                    if (isInstalled(next)) {
                        this.favorites.add(next);
                    } else {
                        arrayList.add(next);
                    }
                }
                for (int i = 0; i < arrayList.size(); i++) {
                    jsonObject.remove((String) arrayList.get(i));
                }
                // Written back even when nothing was removed; a parse failure skips the write and
                // leaves favorites with whatever was added before it.
                PreferenceManager2.getInstance(this.context).putString(this.context, "pluslock_favorite_app_info_list", jsonObject.toString());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Nine or more favorites fill every slot (positions 3 to 11), so hasMore turns off and the
        // add cell stops appearing.
        if (this.favorites != null && this.favorites.size() > 8) {
            this.hasMore = false;
        }
    }

    /**
     * Called from the AppListLoader worker thread; the dialog is built and shown on the main
     * looper because views may only be touched there.
     */
    private void showAppPicker() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                LockMenuView.this.listDialog = new AppSelectDialog(LockMenuView.this.context, 16973840, "Select", LockMenuView.this.appInfos, false, new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
                        try {
                            String json = PreferenceManager2.getInstance(LockMenuView.this.context).getString(LockMenuView.this.context, "pluslock_favorite_app_info_list", "");
                            // With no stored JSON a new object is started; the package name is
                            // used as both key and value.
                            if (json == null || json.length() <= 0) {
                                String packageName = ((AppInfo) LockMenuView.this.appInfos.get(i)).getPackageName();
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put(packageName, packageName);
                                PreferenceManager2.getInstance(LockMenuView.this.context).putString(LockMenuView.this.context, "pluslock_favorite_app_info_list", jsonObject.toString());
                                LockMenuView.this.favorites.add(packageName);
                                LockMenuView.this.adapter.notifyDataSetChanged();
                            } else {
                                JSONObject jsonObject2 = new JSONObject(json);
                                String packageName2 = ((AppInfo) LockMenuView.this.appInfos.get(i)).getPackageName();
                                // Duplicate picks are detected by key and only produce a toast, so
                                // each package appears once.
                                if (jsonObject2.has(packageName2)) {
                                    Toast.makeText(LockMenuView.this.context, LockMenuView.this.strings.favoriteExistsMessage, Toast.LENGTH_LONG).show();
                                } else {
                                    jsonObject2.put(packageName2, packageName2);
                                    PreferenceManager2.getInstance(LockMenuView.this.context).putString(LockMenuView.this.context, "pluslock_favorite_app_info_list", jsonObject2.toString());
                                    LockMenuView.this.favorites.add(packageName2);
                                    LockMenuView.this.adapter.notifyDataSetChanged();
                                    Toast.makeText(LockMenuView.this.context, LockMenuView.this.strings.favoriteAddedMessage, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e2) {
                        }
                        LockMenuView.this.listDialog.dismiss();
                    }
                }, true);
                LockMenuView.this.listDialog.show();
            }
        });
    }

    /**
     * True while the keyguard blocks input, meaning the menu is showing over a locked screen;
     * click handlers use it to save a request instead of launching directly.
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    private boolean isLocked() {
        return ((KeyguardManager) this.context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
    }

    /**
     * Loads one app icon on its own thread and sets it on the target ImageView on the main thread;
     * a new loader is started for each favorite cell each time getView binds it.
     */
    public class IconLoader extends Thread {
        private Bitmap icon;
        private String packageName;
        private ImageView target;

        public IconLoader(String str, ImageView imageView) {
            this.packageName = str;
            this.target = imageView;
        }

        /**
         * Looks in the cache first, then asks PackageManager, converts the Drawable to a Bitmap
         * and caches it; a missing package is caught and logged, and the view is left as it was.
         */
        public void run() {
            super.run();
            if (LockMenuView.this.iconCache == null) {
                LockMenuView.this.iconCache = new WeakHashMap();
            }
            try {
                Bitmap cached;
                // The lock is held only for the map access and not while the icon is built, so
                // several threads may build the same icon, and the last put wins.
                synchronized (LockMenuView.this) {
                    cached = (Bitmap) LockMenuView.this.iconCache.get(this.packageName);
                }
                if (cached != null) {
                    this.icon = cached;
                } else {
                    this.icon = BitmapUtils.drawableToBitmap(LockMenuView.this.context.getPackageManager().getApplicationIcon(this.packageName));
                    if (this.icon != null) {
                        synchronized (LockMenuView.this) {
                            LockMenuView.this.iconCache.put(this.packageName, this.icon);
                        }
                    }
                }
                // View updates must happen on the main thread, so the result is posted there; a
                // null icon changes nothing.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        if (IconLoader.this.icon != null) {
                            IconLoader.this.target.setImageBitmap(IconLoader.this.icon);
                        }
                    }
                });
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Shows a fixed grid of twelve cells whatever the list size; each cell's content depends on
     * its position relative to items.size().
     */
    public class AppGridAdapter extends ArrayAdapter {
        private int cellHeight;
        private int cellWidth;
        private Context context;
        private List items;

        public AppGridAdapter(Context context, int i, List objects, int width, int height) {
            // The list passed here is the view's favorites list itself, so changes made elsewhere
            // are read on the next getView.
            super(context, i, objects);
            this.items = objects;
            this.context = context;
            this.cellWidth = width;
            this.cellHeight = height;
        }

        /**
         * The returned cell is a FrameLayout holding a centered icon with id 11 inside a container
         * with id 10, and a top-right badge with id 12 laid over it; getView finds these by id.
         */
        public View createCell(int i) {
            FrameLayout frameLayout = new FrameLayout(this.context);
            frameLayout.setLayoutParams(new AbsListView.LayoutParams(this.cellWidth, this.cellHeight));
            LinearLayout linearLayout = new LinearLayout(this.context);
            linearLayout.setLayoutParams(new FrameLayout.LayoutParams(this.cellWidth, this.cellHeight));
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setId(10);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            ImageView imageView = new ImageView(this.context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (LockMenuView.this.scale * 88.0d), (int) (LockMenuView.this.scale * 88.0d));
            layoutParams.gravity = Gravity.CENTER;
            imageView.setId(11);
            imageView.setLayoutParams(layoutParams);
            linearLayout.addView(imageView);
            ImageView imageView2 = new ImageView(this.context);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams((int) (LockMenuView.this.scale * 48.0d), (int) (LockMenuView.this.scale * 48.0d));
            layoutParams2.rightMargin = (int) (LockMenuView.this.scale * 18.0d);
            layoutParams2.topMargin = (int) (LockMenuView.this.heightScale * 18.0d);
            layoutParams2.gravity = Gravity.TOP | Gravity.RIGHT;
            imageView2.setId(12);
            imageView2.setLayoutParams(layoutParams2);
            frameLayout.addView(linearLayout);
            frameLayout.addView(imageView2);
            return frameLayout;
        }

        // Three fixed shortcuts plus nine slots for favorites.
        public int getCount() {
            return 12;
        }

        /**
         * A cell is reused only when it carries a ViewHolder tag; otherwise a new one is built and
         * tagged.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            View view2;
            Bitmap bitmap = null;
            // Checking the tag as well as null keeps a recycled view without a holder from being
            // cast.
            if (view == null || view.getTag() == null) {
                view2 = createCell(i);
                viewHolder = new ViewHolder();
                viewHolder.container = (LinearLayout) view2.findViewById(10);
                viewHolder.icon = (ImageView) view2.findViewById(11);
                viewHolder.badge = (ImageView) view2.findViewById(12);
                view2.setTag(viewHolder);
            } else {
                view2 = view;
                viewHolder = (ViewHolder) view.getTag();
            }
            if (i == 0) {
                Bitmap iconBitmap = BitmapLoader.loadBitmap(this.context, BitmapLoader.ImageKeys.PHONE_ICON, (int) (LockMenuView.this.scale * 88.0d), (int) (LockMenuView.this.scale * 88.0d), false);
                if (iconBitmap != null) {
                    viewHolder.icon.setImageBitmap(iconBitmap);
                }
            } else if (i == 1) {
                Bitmap iconBitmap = BitmapLoader.loadBitmap(this.context, BitmapLoader.ImageKeys.BROWSER_ICON, (int) (LockMenuView.this.scale * 88.0d), (int) (LockMenuView.this.scale * 88.0d), false);
                if (iconBitmap != null) {
                    viewHolder.icon.setImageBitmap(iconBitmap);
                }
            } else if (i == 2) {
                Bitmap iconBitmap = BitmapLoader.loadBitmap(this.context, BitmapLoader.ImageKeys.CAMERA_ICON, (int) (LockMenuView.this.scale * 88.0d), (int) (LockMenuView.this.scale * 88.0d), false);
                if (iconBitmap != null) {
                    viewHolder.icon.setImageBitmap(iconBitmap);
                }
            } else {
                viewHolder.badge.setVisibility(View.GONE);
                int i2 = i - 3;
                // Same index rule as the click listener: size − i2 == 0 marks the add cell, a
                // positive value a favorite, and a negative value an empty slot.
                if (this.items.size() - i2 == 0) {
                    Bitmap iconBitmap = BitmapLoader.loadBitmap(this.context, BitmapLoader.ImageKeys.ADD_APP_ICON, (int) (LockMenuView.this.scale * 88.0d), (int) (LockMenuView.this.scale * 88.0d), false);
                    if (iconBitmap != null) {
                        viewHolder.icon.setImageBitmap(iconBitmap);
                    }
                } else if (this.items.size() - i2 > 0) {
                    // The icon arrives asynchronously from the IconLoader; the remove badge is
                    // always loaded, but it is shown only in edit mode.
                    new IconLoader((String) this.items.get(i2), viewHolder.icon).start();
                    Bitmap badgeBitmap = BitmapLoader.loadBitmap(this.context, BitmapLoader.ImageKeys.REMOVE_BADGE, (int) (LockMenuView.this.scale * 48.0d), (int) (LockMenuView.this.scale * 48.0d), false);
                    viewHolder.badge.setImageBitmap(badgeBitmap);
                    if (LockMenuView.this.editMode) {
                        viewHolder.badge.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.badge.setVisibility(View.GONE);
                    }
                } else {
                    bitmap = BitmapLoader.loadBitmap(this.context, BitmapLoader.ImageKeys.EMPTY_SLOT_ICON, (int) (LockMenuView.this.scale * 88.0d), (int) (LockMenuView.this.scale * 88.0d), false);
                    if (bitmap != null) {
                        viewHolder.icon.setImageBitmap(bitmap);
                    }
                }
            }
            // Each call adds another reference, including for reused cells, so the list grows with
            // every bind until releaseViews clears it.
            LockMenuView.this.viewRefs.add(new WeakReference(view2));
            return view2;
        }

        /**
         * Caches the three child views of a cell so reused cells skip findViewById.
         */
        public class ViewHolder {
            LinearLayout container;
            ImageView icon;
            ImageView badge;

            public ViewHolder() {
            }
        }
    }

    /**
     * Shows a loading dialog when it is constructed on the caller's thread, then builds the list
     * of launchable apps in run and hands it to showAppPicker.
     */
    public class AppListLoader extends Thread {
        private LoadingDialog loadingDialog = null;

        /**
         * The dialog is shown here, before start, so it appears right away on the thread that
         * handles the click; any failure is swallowed and the loader runs without a dialog.
         */
        public AppListLoader() {
            try {
                if (this.loadingDialog != null) {
                    this.loadingDialog.dismiss();
                }
                // This fixed theme is used when DialogStyles cannot supply one.
                int theme = 16973840;
                try {
                    theme = DialogStyles.getDialogTheme(LockMenuView.this.context);
                } catch (Exception e) {
                }
                this.loadingDialog = new LoadingDialog(LockMenuView.this.context, theme, true);
                this.loadingDialog.show();
            } catch (Exception e2) {
            }
        }

        /**
         * The list is rebuilt into appInfos on every run; the picker reads that field when it
         * builds the dialog, so the field must be filled before showAppPicker is called.
         */
        public void run() {
            super.run();
            try {
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                PackageManager packageManager = LockMenuView.this.context.getPackageManager();
                // Asks PackageManager for every activity that matches MAIN with the LAUNCHER
                // category, which means one entry per launcher icon.
                List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, PackageManager.GET_META_DATA);
                LockMenuView.this.appInfos = new ArrayList();
                for (ResolveInfo resolveInfo : queryIntentActivities) {
                    // System apps are left out of the picker.
                    if (!LockMenuView.this.isSystemApp(resolveInfo)) {
                        String str = resolveInfo.activityInfo.packageName;
                        String str2 = resolveInfo.activityInfo.name;
                        CharSequence loadLabel = resolveInfo.loadLabel(packageManager);
                        Drawable loadIcon = resolveInfo.loadIcon(packageManager);
                        // An entry is kept only when its label, package name and class name are
                        // all non-empty and its icon is non-null.
                        if (!(loadLabel == null || loadLabel.length() <= 0 || str == null || str.length() <= 0 || str2 == null || str2.length() <= 0 || loadIcon == null)) {
                            LockMenuView.this.appInfos.add(new AppInfo(loadLabel.toString(), loadIcon, str, str2));
                        }
                    }
                }
                // showAppPicker only posts work to the main thread, so the loading dialog is
                // dismissed right after the post, not after the picker appears.
                LockMenuView.this.showAppPicker();
                if (this.loadingDialog != null) {
                    this.loadingDialog.dismiss();
                }
            } catch (Exception e) {
                if (this.loadingDialog != null) {
                    this.loadingDialog.dismiss();
                }
            } catch (Throwable th) {
                // The dialog is dismissed before the Throwable is rethrown, so it does not stay on
                // screen when run ends abnormally.
                if (this.loadingDialog != null) {
                    this.loadingDialog.dismiss();
                }
                throw th;
            }
        }
    }

    /**
     * Back first leaves edit mode; only when edit mode is already off does it ask the locker to
     * expand.
     */
    public void handleBack() {
        if (this.editMode) {
            this.editMode = false;
            if (this.adapter != null) {
                this.adapter.notifyDataSetInvalidated();
            }
        } else if (LockerLayout.instance != null) {
            LockerLayout.instance.setExpanded(true);
        }
    }

    /**
     * Showing the keyboard focuses the search field first and forces the soft input open; hiding
     * uses the field's window token, and any failure is only logged.
     */
    public void setKeyboardVisible(boolean z) {
        try {
            if (z) {
                this.searchInput.requestFocus();
                ((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.searchInput, InputMethodManager.SHOW_FORCED);
                return;
            }
            ((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing outside edit mode, so no redraw is triggered.
     */
    public void exitEditMode() {
        if (this.editMode) {
            this.editMode = false;
            if (this.adapter != null) {
                this.adapter.notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Returns the menu to its idle state: edit mode off, keyboard hidden and locker collapsed,
     * with any failure swallowed.
     */
    public void reset() {
        try {
            this.editMode = false;
            if (this.adapter != null) {
                this.adapter.notifyDataSetInvalidated();
            }
            setKeyboardVisible(false);
            if (LockerLayout.instance != null) {
                LockerLayout.instance.setExpanded(false);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Recycles every cell view still referenced, then clears the icon cache under the same lock
     * the IconLoader threads use.
     */
    public void releaseViews() {
        try {
            if (this.viewRefs != null) {
                for (WeakReference reference : (List<WeakReference>) viewRefs) {
                    RecycleUtils.recursiveRecycle((View) reference.get());
                }
                viewRefs.clear();
                // The list is set to null after clearing, so the loop is skipped on later calls.
                viewRefs = null;
            }
        } catch (Exception e) {
        }

        synchronized (this) {
        try {
            if (this.iconCache != null) {
                Object[] objects = iconCache.keySet().toArray();
                for (int i = 0; i < objects.length; i++) {
                    String key = (String) objects[i];
                    Bitmap bitmap = (Bitmap) iconCache.get(key);
                    if (bitmap != null) {
                        iconCache.remove(key);
                    }
                }
                // Clearing the map again after the loop also drops keys whose bitmaps were already
                // null; the catch clears it as well if the loop fails.
                iconCache.clear();
            }
        } catch (Exception e) {
            if (iconCache != null) {
                iconCache.clear();
            }
        }
        }
    }
}
