package com.syremex;

/** Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom=0x7f040003;
        public static final int slide_in_from_top=0x7f040004;
        public static final int slide_out_to_bottom=0x7f040005;
        public static final int slide_out_to_top=0x7f040006;
    }
    public static final class attr {
        public static final int mode=0x7f010018;
        public static final int viewAbove=0x7f010019;
        public static final int viewBehind=0x7f01001a;
        public static final int behindOffset=0x7f01001b;
        public static final int behindWidth=0x7f01001c;
        public static final int behindScrollScale=0x7f01001d;
        public static final int touchModeAbove=0x7f01001e;
        public static final int touchModeBehind=0x7f01001f;
        public static final int shadowDrawable=0x7f010020;
        public static final int shadowWidth=0x7f010021;
        public static final int fadeEnabled=0x7f010022;
        public static final int fadeDegree=0x7f010023;
        public static final int selectorEnabled=0x7f010024;
        public static final int selectorDrawable=0x7f010025;
        public static final int ptrRefreshableViewBackground=0x7f010026;
        public static final int ptrHeaderBackground=0x7f010027;
        public static final int ptrHeaderTextColor=0x7f010028;
        public static final int ptrHeaderSubTextColor=0x7f010029;
        public static final int ptrMode=0x7f01002a;
        public static final int ptrShowIndicator=0x7f01002b;
        public static final int ptrDrawable=0x7f01002c;
        public static final int ptrDrawableStart=0x7f01002d;
        public static final int ptrDrawableEnd=0x7f01002e;
        public static final int ptrOverScroll=0x7f01002f;
        public static final int ptrHeaderTextAppearance=0x7f010030;
        public static final int ptrSubHeaderTextAppearance=0x7f010031;
        public static final int ptrAnimationStyle=0x7f010032;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f010033;
        public static final int ptrListViewExtrasEnabled=0x7f010034;
        public static final int ptrRotateDrawableWhilePulling=0x7f010035;
        public static final int ptrAdapterViewBackground=0x7f010036;
        public static final int ptrDrawableTop=0x7f010037;
        public static final int ptrDrawableBottom=0x7f010038;
        public static final int pstsIndicatorColor=0x7f010039;
        public static final int pstsUnderlineColor=0x7f01003a;
        public static final int pstsDividerColor=0x7f01003b;
        public static final int pstsIndicatorHeight=0x7f01003c;
        public static final int pstsUnderlineHeight=0x7f01003d;
        public static final int pstsDividerPadding=0x7f01003e;
        public static final int pstsTabPaddingLeftRight=0x7f01003f;
        public static final int pstsScrollOffset=0x7f010040;
        public static final int pstsTabBackground=0x7f010041;
        public static final int pstsShouldExpand=0x7f010042;
        public static final int pstsTextAllCaps=0x7f010043;
    }
    public static final class color {
        public static final int grid_bg=0x7f060000;
        public static final int grid_border=0x7f060001;
        public static final int background_tab_pressed=0x7f060002;
        public static final int blue=0x7f060003;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
        public static final int indicator_right_padding=0x7f070002;
        public static final int indicator_internal_padding=0x7f070004;
        public static final int indicator_corner_radius=0x7f070003;
        public static final int header_footer_left_right_padding=0x7f070005;
        public static final int header_footer_top_bottom_padding=0x7f070006;
    }
    public static final class drawable {
        public static final int arrow=0x7f020002;
        public static final int background_tab=0x7f020005;
        public static final int bottom=0x7f020006;
        public static final int btn_pressed=0x7f020009;
        public static final int btn_unpressed=0x7f02000e;
        public static final int card_grid_bg=0x7f020011;
        public static final int card_item_bg=0x7f020012;
        public static final int default_ptr_flip=0x7f020016;
        public static final int default_ptr_rotate=0x7f020017;
        public static final int edit_dialog_product_num_add=0x7f02001c;
        public static final int edit_dialog_product_num_add_disable=0x7f02001d;
        public static final int edit_dialog_product_num_add_pressed=0x7f02001e;
        public static final int edit_dialog_product_num_edit=0x7f02001f;
        public static final int edit_dialog_product_num_reduce=0x7f020020;
        public static final int edit_dialog_product_num_reduce_disable=0x7f020021;
        public static final int edit_dialog_product_num_reduce_pressed=0x7f020022;
        public static final int frame=0x7f02002b;
        public static final int ic_launcher=0x7f02002d;
        public static final int indicator_arrow=0x7f02002e;
        public static final int indicator_bg_bottom=0x7f02002f;
        public static final int indicator_bg_top=0x7f020030;
        public static final int mask=0x7f020040;
    }
    public static final class id {
        public static final int cardTitle=0x7f080061;
        public static final int cardDays=0x7f080062;
        public static final int cardDay1=0x7f080063;
        public static final int cardDay2=0x7f080064;
        public static final int cardDay3=0x7f080065;
        public static final int cardDay4=0x7f080066;
        public static final int cardDay5=0x7f080067;
        public static final int cardDay6=0x7f080068;
        public static final int cardDay7=0x7f080069;
        public static final int cardGrid=0x7f08006a;
        public static final int selected_view=0x7f080000;
        public static final int gridview=0x7f080001;
        public static final int webview=0x7f080002;
        public static final int scrollview=0x7f080003;
        public static final int left=0x7f080004;
        public static final int right=0x7f080005;
        public static final int fullscreen=0x7f080006;
        public static final int margin=0x7f080007;
        public static final int none=0x7f080008;
        public static final int both=0x7f080009;
        public static final int disabled=0x7f08000a;
        public static final int manualOnly=0x7f08000b;
        public static final int pullDownFromTop=0x7f08000c;
        public static final int pullFromEnd=0x7f08000d;
        public static final int pullFromStart=0x7f08000e;
        public static final int pullUpFromBottom=0x7f08000f;
        public static final int flip=0x7f080010;
        public static final int rotate=0x7f080011;
        public static final int bt_minus=0x7f0800b2;
        public static final int bt_plus=0x7f0800b4;
        public static final int et_num=0x7f0800b3;
        public static final int slidingmenumain=0x7f0800c2;
        public static final int fl_inner=0x7f0800ba;
        public static final int pull_to_refresh_image=0x7f0800bb;
        public static final int pull_to_refresh_progress=0x7f0800bc;
        public static final int pull_to_refresh_text=0x7f0800bd;
        public static final int pull_to_refresh_sub_text=0x7f0800be;
    }
    public static final class layout {
        public static final int card_cell=0x7f030012;
        public static final int card_item_simple=0x7f030013;
        public static final int card_row=0x7f030014;
        public static final int card_view=0x7f030015;
        public static final int plus_minus=0x7f030029;
        public static final int pull_to_refresh_header_horizontal=0x7f03002b;
        public static final int pull_to_refresh_header_vertical=0x7f03002c;
        public static final int slidingmenumain=0x7f03002f;
    }
    public static final class string {
        public static final int app_name=0x7f090006;
        public static final int pull_to_refresh_pull_label=0x7f090000;
        public static final int pull_to_refresh_release_label=0x7f090001;
        public static final int pull_to_refresh_refreshing_label=0x7f090002;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f090003;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f090004;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f090005;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        /**  Application theme.
        */
        public static final int AppTheme=0x7f0a0001;
        public static final int CalendarCard=0x7f0a0002;
        public static final int CalendarCard_Root=0x7f0a0003;
        public static final int CalendarCard_Day=0x7f0a0004;
        public static final int CalendarCard_Days=0x7f0a0005;
        public static final int CalendarCard_Grid=0x7f0a0007;
        public static final int CalendarCard_Title=0x7f0a0006;
        public static final int CalendarCard_Cell=0x7f0a0008;
    }
    public static final class styleable {
        public static final int[] SlidingMenu={
			0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
			0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
			0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023,
			0x7f010024, 0x7f010025
		};
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#mode}
          attribute's value can be found in the {@link #SlidingMenu} array.

          @attr name com.syremex:mode
        */
        public static final int SlidingMenu_mode = 0;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#viewAbove}
          attribute's value can be found in the {@link #SlidingMenu} array.


          @attr name com.syremex:viewAbove
        */
        public static final int SlidingMenu_viewAbove = 1;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#viewBehind}
          attribute's value can be found in the {@link #SlidingMenu} array.


          @attr name com.syremex:viewBehind
        */
        public static final int SlidingMenu_viewBehind = 2;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#behindOffset}
          attribute's value can be found in the {@link #SlidingMenu} array.


          @attr name com.syremex:behindOffset
        */
        public static final int SlidingMenu_behindOffset = 3;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#behindWidth}
          attribute's value can be found in the {@link #SlidingMenu} array.


          @attr name com.syremex:behindWidth
        */
        public static final int SlidingMenu_behindWidth = 4;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#behindScrollScale}
          attribute's value can be found in the {@link #SlidingMenu} array.


          @attr name com.syremex:behindScrollScale
        */
        public static final int SlidingMenu_behindScrollScale = 5;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#touchModeAbove}
          attribute's value can be found in the {@link #SlidingMenu} array.

          @attr name com.syremex:touchModeAbove
        */
        public static final int SlidingMenu_touchModeAbove = 6;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#touchModeBehind}
          attribute's value can be found in the {@link #SlidingMenu} array.


          @attr name com.syremex:touchModeBehind
        */
        public static final int SlidingMenu_touchModeBehind = 7;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#shadowDrawable}
          attribute's value can be found in the {@link #SlidingMenu} array.


          @attr name com.syremex:shadowDrawable
        */
        public static final int SlidingMenu_shadowDrawable = 8;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#shadowWidth}
          attribute's value can be found in the {@link #SlidingMenu} array.


          @attr name com.syremex:shadowWidth
        */
        public static final int SlidingMenu_shadowWidth = 9;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#fadeEnabled}
          attribute's value can be found in the {@link #SlidingMenu} array.


          @attr name com.syremex:fadeEnabled
        */
        public static final int SlidingMenu_fadeEnabled = 10;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#fadeDegree}
          attribute's value can be found in the {@link #SlidingMenu} array.


          @attr name com.syremex:fadeDegree
        */
        public static final int SlidingMenu_fadeDegree = 11;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#selectorEnabled}
          attribute's value can be found in the {@link #SlidingMenu} array.


          @attr name com.syremex:selectorEnabled
        */
        public static final int SlidingMenu_selectorEnabled = 12;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#selectorDrawable}
          attribute's value can be found in the {@link #SlidingMenu} array.


          @attr name com.syremex:selectorDrawable
        */
        public static final int SlidingMenu_selectorDrawable = 13;
        /**  Attributes that can be used with a PagerSlidingTabStrip.
	<p>Includes the following attributes:</p>
	<table>
	<colgroup align="left" />
	<colgroup align="left" />
	<tr><th>Attribute</th><th>Description</th></tr>

	<tr><td><code>{@link #PagerSlidingTabStrip_pstsDividerColor com.syremex:pstsDividerColor}</code></td><td></td></tr>
	<tr><td><code>{@link #PagerSlidingTabStrip_pstsDividerPadding com.syremex:pstsDividerPadding}</code></td><td></td></tr>
	<tr><td><code>{@link #PagerSlidingTabStrip_pstsIndicatorColor com.syremex:pstsIndicatorColor}</code></td><td></td></tr>
	<tr><td><code>{@link #PagerSlidingTabStrip_pstsIndicatorHeight com.syremex:pstsIndicatorHeight}</code></td><td></td></tr>
	<tr><td><code>{@link #PagerSlidingTabStrip_pstsScrollOffset com.syremex:pstsScrollOffset}</code></td><td></td></tr>
	<tr><td><code>{@link #PagerSlidingTabStrip_pstsShouldExpand com.syremex:pstsShouldExpand}</code></td><td></td></tr>
	<tr><td><code>{@link #PagerSlidingTabStrip_pstsTabBackground com.syremex:pstsTabBackground}</code></td><td></td></tr>
	<tr><td><code>{@link #PagerSlidingTabStrip_pstsTabPaddingLeftRight com.syremex:pstsTabPaddingLeftRight}</code></td><td></td></tr>
	<tr><td><code>{@link #PagerSlidingTabStrip_pstsTextAllCaps com.syremex:pstsTextAllCaps}</code></td><td></td></tr>
	<tr><td><code>{@link #PagerSlidingTabStrip_pstsUnderlineColor com.syremex:pstsUnderlineColor}</code></td><td></td></tr>
	<tr><td><code>{@link #PagerSlidingTabStrip_pstsUnderlineHeight com.syremex:pstsUnderlineHeight}</code></td><td></td></tr>
	</table>
	@see #PagerSlidingTabStrip_pstsDividerColor
	@see #PagerSlidingTabStrip_pstsDividerPadding
	@see #PagerSlidingTabStrip_pstsIndicatorColor
	@see #PagerSlidingTabStrip_pstsIndicatorHeight
	@see #PagerSlidingTabStrip_pstsScrollOffset
	@see #PagerSlidingTabStrip_pstsShouldExpand
	@see #PagerSlidingTabStrip_pstsTabBackground
	@see #PagerSlidingTabStrip_pstsTabPaddingLeftRight
	@see #PagerSlidingTabStrip_pstsTextAllCaps
	@see #PagerSlidingTabStrip_pstsUnderlineColor
	@see #PagerSlidingTabStrip_pstsUnderlineHeight
         */
        public static final int[] PagerSlidingTabStrip={
			0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c,
			0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040,
			0x7f010041, 0x7f010042, 0x7f010043
		};
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#pstsDividerColor}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          @attr name com.syremex:pstsDividerColor
        */
        public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#pstsDividerPadding}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          @attr name com.syremex:pstsDividerPadding
        */
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#pstsIndicatorColor}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          @attr name com.syremex:pstsIndicatorColor
        */
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#pstsIndicatorHeight}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          @attr name com.syremex:pstsIndicatorHeight
        */
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#pstsScrollOffset}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          @attr name com.syremex:pstsScrollOffset
        */
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#pstsShouldExpand}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          @attr name com.syremex:pstsShouldExpand
        */
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#pstsTabBackground}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          @attr name com.syremex:pstsTabBackground
        */
        public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#pstsTabPaddingLeftRight}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          @attr name com.syremex:pstsTabPaddingLeftRight
        */
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#pstsTextAllCaps}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          @attr name com.syremex:pstsTextAllCaps
        */
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#pstsUnderlineColor}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          @attr name com.syremex:pstsUnderlineColor
        */
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#pstsUnderlineHeight}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          @attr name com.syremex:pstsUnderlineHeight
        */
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
        /**  Attributes that can be used with a PullToRefresh view.
                    <p>Includes the following attributes:</p>
                    <table>
                    <colgroup align="left" />
                    <colgroup align="left" />
                    <thead>
                    <tr><th>Attribute</th><th>Description</th></tr>
                    </thead>
                    <tr><td><code>{@link #PullToRefresh_ptrAdapterViewBackground com.syremex:ptrAdapterViewBackground}</code></td><td></td></tr>
                    <tr><td><code>{@link #PullToRefresh_ptrAnimationStyle com.syremex:ptrAnimationStyle}</code></td><td></td></tr>
                    <tr><td><code>{@link #PullToRefresh_ptrDrawable com.syremex:ptrDrawable}</code></td><td></td></tr>
                    <tr><td><code>{@link #PullToRefresh_ptrDrawableBottom com.syremex:ptrDrawableBottom}</code></td><td></td></tr>
                    <tr><td><code>{@link #PullToRefresh_ptrDrawableEnd com.syremex:ptrDrawableEnd}</code></td><td></td></tr>
                    <tr><td><code>{@link #PullToRefresh_ptrDrawableStart com.syremex:ptrDrawableStart}</code></td><td></td></tr>
                    <tr><td><code>{@link #PullToRefresh_ptrDrawableTop com.syremex:ptrDrawableTop}</code></td><td></td></tr>
                    <tr><td><code>{@link #PullToRefresh_ptrHeaderBackground com.syremex:ptrHeaderBackground}</code></td><td></td></tr>
                    <tr><td><code>{@link #PullToRefresh_ptrHeaderSubTextColor com.syremex:ptrHeaderSubTextColor}</code></td><td></td></tr>
                    <tr><td><code>{@link #PullToRefresh_ptrHeaderTextAppearance com.syremex:ptrHeaderTextAppearance}</code></td><td></td></tr>
                    <tr><td><code>{@link #PullToRefresh_ptrHeaderTextColor com.syremex:ptrHeaderTextColor}</code></td><td></td></tr>
                    <tr><td><code>{@link #PullToRefresh_ptrListViewExtrasEnabled com.syremex:ptrListViewExtrasEnabled}</code></td><td></td></tr>
                    <tr><td><code>{@link #PullToRefresh_ptrMode com.syremex:ptrMode}</code></td><td></td></tr>
                    <tr><td><code>{@link #PullToRefresh_ptrOverScroll com.syremex:ptrOverScroll}</code></td><td></td></tr>
                    <tr><td><code>{@link #PullToRefresh_ptrRefreshableViewBackground com.syremex:ptrRefreshableViewBackground}</code></td><td></td></tr>
                    <tr><td><code>{@link #PullToRefresh_ptrRotateDrawableWhilePulling com.syremex:ptrRotateDrawableWhilePulling}</code></td><td></td></tr>
                    <tr><td><code>{@link #PullToRefresh_ptrScrollingWhileRefreshingEnabled com.syremex:ptrScrollingWhileRefreshingEnabled}</code></td><td></td></tr>
                    <tr><td><code>{@link #PullToRefresh_ptrShowIndicator com.syremex:ptrShowIndicator}</code></td><td></td></tr>
                    <tr><td><code>{@link #PullToRefresh_ptrSubHeaderTextAppearance com.syremex:ptrSubHeaderTextAppearance}</code></td><td></td></tr>
                    </table>
                  @see #PullToRefresh_ptrAdapterViewBackground
                  @see #PullToRefresh_ptrAnimationStyle
                  @see #PullToRefresh_ptrDrawable
                  @see #PullToRefresh_ptrDrawableBottom
                  @see #PullToRefresh_ptrDrawableEnd
                  @see #PullToRefresh_ptrDrawableStart
                  @see #PullToRefresh_ptrDrawableTop
                  @see #PullToRefresh_ptrHeaderBackground
                  @see #PullToRefresh_ptrHeaderSubTextColor
                  @see #PullToRefresh_ptrHeaderTextAppearance
                  @see #PullToRefresh_ptrHeaderTextColor
                  @see #PullToRefresh_ptrListViewExtrasEnabled
                  @see #PullToRefresh_ptrMode
                  @see #PullToRefresh_ptrOverScroll
                  @see #PullToRefresh_ptrRefreshableViewBackground
                  @see #PullToRefresh_ptrRotateDrawableWhilePulling
                  @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
                  @see #PullToRefresh_ptrShowIndicator
                  @see #PullToRefresh_ptrSubHeaderTextAppearance
         */
        public static final int[] PullToRefresh={
			0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029,
			0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d,
			0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031,
			0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035,
			0x7f010036, 0x7f010037, 0x7f010038
		};
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#ptrAdapterViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.


          @attr name com.syremex:ptrAdapterViewBackground
        */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#ptrAnimationStyle}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.syremex:ptrAnimationStyle
        */
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#ptrDrawable}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.syremex:ptrDrawable
        */
        public static final int PullToRefresh_ptrDrawable = 6;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#ptrDrawableBottom}
          attribute's value can be found in the {@link #PullToRefresh} array.


          @attr name com.syremex:ptrDrawableBottom
        */
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#ptrDrawableEnd}
          attribute's value can be found in the {@link #PullToRefresh} array.


          @attr name com.syremex:ptrDrawableEnd
        */
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#ptrDrawableStart}
          attribute's value can be found in the {@link #PullToRefresh} array.


          @attr name com.syremex:ptrDrawableStart
        */
        public static final int PullToRefresh_ptrDrawableStart = 7;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#ptrDrawableTop}
          attribute's value can be found in the {@link #PullToRefresh} array.


          @attr name com.syremex:ptrDrawableTop
        */
        public static final int PullToRefresh_ptrDrawableTop = 17;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#ptrHeaderBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.syremex:ptrHeaderBackground
        */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#ptrHeaderSubTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.syremex:ptrHeaderSubTextColor
        */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#ptrHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.syremex:ptrHeaderTextAppearance
        */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#ptrHeaderTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.syremex:ptrHeaderTextColor
        */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#ptrListViewExtrasEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.


          @attr name com.syremex:ptrListViewExtrasEnabled
        */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#ptrMode}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.syremex:ptrMode
        */
        public static final int PullToRefresh_ptrMode = 4;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#ptrOverScroll}
          attribute's value can be found in the {@link #PullToRefresh} array.


          @attr name com.syremex:ptrOverScroll
        */
        public static final int PullToRefresh_ptrOverScroll = 9;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#ptrRefreshableViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.syremex:ptrRefreshableViewBackground
        */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#ptrRotateDrawableWhilePulling}
          attribute's value can be found in the {@link #PullToRefresh} array.


          @attr name com.syremex:ptrRotateDrawableWhilePulling
        */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#ptrScrollingWhileRefreshingEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.


          @attr name com.syremex:ptrScrollingWhileRefreshingEnabled
        */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#ptrShowIndicator}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.syremex:ptrShowIndicator
        */
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /**
          <p>This symbol is the offset where the {@link com.syremex.R.attr#ptrSubHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.syremex:ptrSubHeaderTextAppearance
        */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    };
    public static final class xml {
        public static final int test4preference=0x7f050000;
    }
}
