/*
 * Builds, in code, the row used by RewardAdapter: a frame holding a vertical block (a 152-unit
 * main row above a 10-unit divider, 162 in total), an overlay of the same size, and in tablet mode
 * a right-edge divider. The main row places a 128-unit icon box with a centered badge, a weighted
 * text column and a 142-unit price column in that order. Children are given fixed numeric ids with
 * setId, which the adapter passes to findViewById. create must be used instead of the constructor,
 * because it sets the static tabletMode flag that the constructor reads.
 */
package com.igaworks.adpopcorn.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.ScreenScale;

public class RewardItemView extends FrameLayout {

    // 뷰 ID: 0 아이템 행, 1 아이콘, 2 플레이 배지, 3 텍스트 영역, 4 타이틀,
    // 5 서브 타이틀, 6 가격 영역, 7 가격, 8 오버레이

    public static RewardItemView create(Context context, boolean tabletMode, boolean useLayoutParams) {
        // Sets the static flag before construction because the constructor branches on it; it
        // stays set for any later construction until create is called again.
        RewardItemView.tabletMode = tabletMode;
        RewardItemView view = new RewardItemView(context);
        // In tablet mode the row is a fixed 630 x 162 scaled box, using AbsListView params when it
        // goes into a list and LinearLayout params otherwise; phones get MATCH_PARENT in both
        // directions.
        view.setLayoutParams(tabletMode ?
                (useLayoutParams ?
                        new AbsListView.LayoutParams((int) (ScreenScale.getWidthScale() * 630.0),
                                (int) (ScreenScale.getHeightScale() * 162.0)) :
                        new LinearLayout.LayoutParams((int) (ScreenScale.getWidthScale() * 630.0),
                                (int) (ScreenScale.getHeightScale() * 162.0))) :
                new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        return view;
    }

    private Context context;
    /**
     * Static, so it is shared by every instance and holds whatever value the most recent create
     * call stored.
     */
    private static boolean tabletMode;

    private double widthScale;
    private double heightScale;

    public RewardItemView(Context context) {
        super(context);
        this.context = context;
        this.widthScale = ScreenScale.getWidthScale();
        this.heightScale = ScreenScale.getHeightScale();

        LinearLayout container = new LinearLayout(this.context);
        FrameLayout.LayoutParams p2Params;

        // The block is 162 high in both modes; tablets fix the width at 630 and pin the block to
        // the top, while phones span the parent's width.
        if(tabletMode) {
            p2Params = new FrameLayout.LayoutParams(
                    (int) (630 * widthScale),
                    (int) (162 * heightScale));
            p2Params.gravity = Gravity.TOP;
        } else {
            p2Params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    (int) (162 * heightScale));
        }

        container.setLayoutParams(p2Params);
        container.setOrientation(LinearLayout.VERTICAL);

        LinearLayout p2Main = new LinearLayout(this.context);
        // On tablets the main row is 610 wide, leaving 20 of the 630 for the right divider added
        // at the end.
        p2Main.setLayoutParams(tabletMode ?
                new LinearLayout.LayoutParams((int) (widthScale * 610), (int) (heightScale * 152)) :
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (heightScale * 152)));
        p2Main.setOrientation(LinearLayout.HORIZONTAL);
        p2Main.setGravity(Gravity.CENTER_VERTICAL);
        p2Main.setId(0);
        // 좌우 패딩 (태블릿은 왼쪽만)
        if(tabletMode) {
            // Tablets pad only the left side; the price column's right margin below takes the
            // place of the right padding.
            p2Main.setPadding((int) (widthScale * 26), 0, 0, 0);
        } else{
            p2Main.setPadding((int) (widthScale * 26), 0, (int) (widthScale * 26), 0);
        }

        // 보상 현황 아이콘
        LinearLayout.LayoutParams p2IconParams;
        FrameLayout p2IconContainer = new FrameLayout(this.context);
        // The icon box is square, using widthScale for both sides, so it stays square on screens
        // with unequal scales; its 12-unit right margin separates it from the text.
        p2IconContainer.setLayoutParams(p2IconParams = new LinearLayout.LayoutParams(
                (int) (128 * widthScale), (int) (128 * widthScale)));
        p2IconParams.rightMargin = (int) (12 * widthScale);
        ImageView p3IconView = new ImageView(this.context);
        p3IconView.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (128 * widthScale), (int) (128 * widthScale)));
        p3IconView.setId(1);
        p2IconContainer.addView(p3IconView);
        ImageView p4BadgeView = new ImageView(this.context);
        // The badge is centered inside the 128-unit icon box and sized at 74, so it sits over the
        // middle of the icon.
        p4BadgeView.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (74 * widthScale), (int) (74 * widthScale), Gravity.CENTER));
        p4BadgeView.setId(2);
        p2IconContainer.addView(p4BadgeView);

        p2Main.addView(p2IconContainer);

        // 캠페인 타이틀/서브 타이틀 영역
        LinearLayout p2TextContainer = new LinearLayout(this.context);
        // Width 0 with weight 1 lets the text column take whatever width the icon and price
        // columns leave.
        p2TextContainer.setLayoutParams(new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        p2TextContainer.setOrientation(LinearLayout.VERTICAL);
        p2TextContainer.setGravity(Gravity.CENTER_VERTICAL);
        p2TextContainer.setId(3);

        // 캠페인 타이틀
        TextView titleView = new TextView(this.context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.bottomMargin = (int)(8 * heightScale);
        titleView.setLayoutParams(titleParams);
        titleView.setId(4);
        titleView.setSingleLine(true);
        // Title and subtitle are single-line and drawn at 0.9 horizontal scale, so more characters
        // fit before truncation.
        titleView.setTextScaleX(0.9f);
        p2TextContainer.addView(titleView);

        // 캠페인 서브 타이틀
        TextView subtitleView = new TextView(this.context);
        subtitleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        subtitleView.setId(5);
        subtitleView.setTextScaleX(0.9f);
        subtitleView.setSingleLine(true);
        p2TextContainer.addView(subtitleView);

        p2Main.addView(p2TextContainer);

        // 수익 재화량
        LinearLayout p2PriceContainer = new LinearLayout(this.context);
        // The price column is a fixed 142 wide with a 12-unit left gap; tablets add a 26-unit
        // right margin.
        LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(
                (int) (142 * widthScale), LinearLayout.LayoutParams.WRAP_CONTENT);
        priceParams.leftMargin = (int) (12 * widthScale);
        if(tabletMode){
            priceParams.rightMargin = (int) (26 * widthScale);
        }
        p2PriceContainer.setLayoutParams(priceParams);
        p2PriceContainer.setOrientation(LinearLayout.VERTICAL);
        p2PriceContainer.setGravity(Gravity.CENTER_VERTICAL);
        p2PriceContainer.setId(6);

        // 수익 재화량 출력 텍스트뷰
        TextView priceView = new TextView(this.context);
        // The price view fills the column's 142 width and is 64 high, scaled by widthScale, with
        // its text centered.
        LinearLayout.LayoutParams p2PrcieParams = new LinearLayout.LayoutParams(
                (int) (142 * widthScale), (int) (64 * widthScale));
        priceView.setLayoutParams(p2PrcieParams);
        priceView.setId(7);
        priceView.setGravity(Gravity.CENTER);

        p2PriceContainer.addView(priceView);

        p2Main.addView(p2PriceContainer);

        container.addView(p2Main);

        // 하단 구분선
        ImageView bottomDivider = new ImageView(this.context);
        // 10 scaled units tall, filling the 162 the block reserves beyond the 152-unit main row.
        bottomDivider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(10 * heightScale)));
        bottomDivider.setBackgroundColor(Color.parseColor("#e5e8eb"));

        container.addView(bottomDivider);
        this.addView(container);

        // 아이템 위를 덮는 오버레이 (기본 숨김)
        LinearLayout p3BottomBar = new LinearLayout(this.context);
        // The overlay reuses the block's own layout params, so it covers exactly the same 162-unit
        // area; it starts hidden, and RewardAdapter shows it for flagged campaigns.
        p3BottomBar.setLayoutParams(p2Params);
        p3BottomBar.setId(8);
        p3BottomBar.setVisibility(View.GONE);
        this.addView(p3BottomBar);

        if(tabletMode) {
            ImageView rightDivider = new ImageView(this.context);
            // Added last so that it is drawn above the block, as a 20 x 162 strip pinned to the
            // right edge of the tablet row.
            FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(
                    (int) (widthScale * 20),
                    (int) (heightScale * 162));
            dividerParams.gravity = Gravity.RIGHT;
            rightDivider.setLayoutParams(dividerParams);
            rightDivider.setBackgroundColor(Color.parseColor("#e5e8eb"));
            this.addView(rightDivider);
        }
    }
}
