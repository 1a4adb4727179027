/*
 * A draggable floating bar whose home button opens and closes a menu panel, and whose menu items
 * share, open the forum, download the platform package or open the unlock page. The attribute
 * constructor creates the manager, loads the config and sets up push. onFinishInflate finds the
 * views by name and gives every one the same click listener. Each home click sizes the panel with
 * an animation, by width or by height. Attaching to and detaching from a window report statistics
 * events.
 */
package com.garnorio.lionbarsdk.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.garnorio.lionbarsdk.LionBarManage;
import com.garnorio.lionbarsdk.WebBrowseActivity;
import com.garnorio.lionbarsdk.utils.Constants;
import com.garnorio.lionbarsdk.utils.Tools;
import com.garnorio.lionbarsdk.vo.ConfigVo;

public class BarLayout extends DragLinearLayout implements View.OnClickListener {

	/**
	 * Created in the attribute constructor; the click handlers and the attach and detach hooks all
	 * call through it.
	 */
	private LionBarManage mLionBarManage;
	/**
	 * Can be null; share and the push setup check it before reading fields.
	 */
	private ConfigVo mConfigVo;
	private ImageButton home_btn;
	private LinearLayout menu_box;
	/**
	 * Panel size limits in dp for the open state: width when horizontal, height when vertical.
	 */
	private final int menu_box_land_max_dip = 248;
	private final int menu_box_prot_max_dip = 260;
	/**
	 * Pixel forms of the limits; they stay 0 until the first home click.
	 */
	private int menu_box_land_max_px,menu_box_prot_max_px;
	
	public BarLayout(Context context) {
		super(context);
	}

	public BarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Must be set before getConfigInfo and initBaiduPush, which both call it.
		mLionBarManage = new LionBarManage();
		mConfigVo = getConfigInfo();
		initBaiduPush();
		
	}
	
	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		home_btn = (ImageButton) findViewById(Tools.getIdByName(getContext(), "lion_bar_sdk_home_btn"));
		menu_box = (LinearLayout) findViewById(Tools.getIdByName(getContext(), "lion_bar_sdk_menu_box")); 
		
		home_btn.setOnClickListener(this);
		
		//给功能菜单项设置事件
		int len = menu_box.getChildCount();
		// Each direct child of the panel shares this listener, and onClick tells them apart by
		// their String tag.
		for (int i = 0; i < len; i++) {
			menu_box.getChildAt(i).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == home_btn){
			getHeight();
			System.out.println("menu_box"+menu_box.getHeight());
			// Converted on the first click, with 0 meaning not yet converted; later clicks reuse
			// the cached value.
			menu_box_land_max_px = menu_box_land_max_px == 0 ? Tools.dip2px(getContext(), menu_box_land_max_dip) : menu_box_land_max_px;
			menu_box_prot_max_px = menu_box_prot_max_px == 0 ? Tools.dip2px(getContext(), menu_box_prot_max_dip) : menu_box_prot_max_px;
			// The home button's tag picks the axis: "land" animates the panel width, and any other
			// tag animates its height.
			if (((String)home_btn.getTag()).equals("land")){
				playLandAnimation();
			}else{
				playProtAnimation();
			}
		}else{
			// A child with no tag or an unknown tag does nothing.
			Object tag = v.getTag();
			if (tag != null){
				String tagName = (String) tag;
				if (tagName.equals("share")) {
					//分享
					share();
				}else if (tagName.equals("bbs")) {
					//论坛
					toBBs();
				}else if (tagName.equals("ccpaly_apk")) {
					//游戏平台下载
					downLoadCCplayApk();
				}else if (tagName.equals("unlock_game")) {
					//解锁游戏
					toUnlockGame();
				}
			}
		}
	}
	
	/**
	 * 分享
	 * **/
	private void share(){
		if (mConfigVo != null){
			if (mConfigVo.shareVo != null){
				mLionBarManage.share(getContext(), mConfigVo.shareVo.title, mConfigVo.shareVo.content, null);
			}
		}
	}
	
	/**
	 * 论坛
	 * **/
	private void toBBs(){
		mLionBarManage.openBrowser(getContext(),Constants.BBS_URL);
	}
	
	/**
	 * 游戏平台 apk 下载
	 * **/
	private void downLoadCCplayApk(){
		mLionBarManage.startDownload(getContext(), "示例应用", "示例应用平台", Constants.CCPLAY_APK_URL,"示例应用平台已开始下载");
	}
	
	/**
	 * 解锁游戏
	 * **/
	private void toUnlockGame(){
		// The page address reaches the browser activity under the "httpUrl" extra key.
		getContext().startActivity(new Intent(getContext(),WebBrowseActivity.class).putExtra("httpUrl", Constants.RECOMMEND_UNFOLD_GAME));
	}
	

	/**
	 * 百度消息推送 初始化
	 * **/
	private void initBaiduPush(){
		if (mConfigVo != null){
			// Push is set up only when the key is non-null and not empty.
			if (mConfigVo.baiduPushApiKey != null && !mConfigVo.baiduPushApiKey.equals("")){
				//百度消息推送
				mLionBarManage.initBaiduPush(getContext(), mConfigVo.baiduPushApiKey);
			}
		}
	}
	
	
	private ConfigVo getConfigInfo(){
		return mLionBarManage.getConfig(getContext());
	}





	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reports "open" on every attach; the detach hook reports "close".
		mLionBarManage.statistics(getContext(), "open");
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mLionBarManage.statistics(getContext(), "close");
	}
	
	/**
	 * 播放横屏状态下的动画
	 * **/
	private void playLandAnimation(){
		int startSpace,endSpace;
		// A width of 0 means the panel is closed, so this click opens it to the limit; otherwise
		// it closes to 0. The animation ends at exactly endSpace, so a finished close leaves the
		// width at 0 and the next click opens it again.
		if (menu_box.getWidth() == 0){
			startSpace = 0;
			endSpace = menu_box_land_max_px;
			home_btn.setImageResource(Tools.getDrawableIdByName(getContext(), "lion_bar_sdk_menu_unfold"));
		}else{
			startSpace = menu_box_land_max_px;
			endSpace = 0 ;
			home_btn.setImageResource(Tools.getDrawableIdByName(getContext(), "lion_bar_sdk_menu_btn_normal"));
		}
		ExpandAnimation mExpandAnimation = new ExpandAnimation(startSpace, endSpace, "land");
		// Both directions take 150 ms and speed up as they go.
		mExpandAnimation.setDuration(150);
		mExpandAnimation.setInterpolator(new AccelerateInterpolator());
		startAnimation(mExpandAnimation);
	}
	
	/**
	 * 播放竖屏状态下的动画
	 * **/
	private void playProtAnimation(){
		int startSpace,endSpace;
		// The same toggle as the horizontal case, but it checks and animates the height and shows
		// the portrait icon.
		if (menu_box.getHeight() == 0){
			startSpace = 0;
			endSpace = menu_box_prot_max_px;
			home_btn.setImageResource(Tools.getDrawableIdByName(getContext(), "lion_bar_sdk_menu_unfold_prot"));
		}else{
			startSpace = menu_box_prot_max_px;
			endSpace = 0 ;
			home_btn.setImageResource(Tools.getDrawableIdByName(getContext(), "lion_bar_sdk_menu_btn_normal"));
		}
		ExpandAnimation mExpandAnimation = new ExpandAnimation(startSpace, endSpace,"prot");
		mExpandAnimation.setDuration(150);
		mExpandAnimation.setInterpolator(new AccelerateInterpolator());
		startAnimation(mExpandAnimation);
		
	}
	
	
	/**
	 * Resizes the panel by rewriting its layout size on each frame rather than by scaling it, so
	 * the surrounding layout reflows.
	 */
	private class ExpandAnimation extends Animation {
		private final int totalMoveSpace;
		private final int startSpace;
		private int currentMoveSpace;
		private String moveType;
		
		public ExpandAnimation(int startSpace ,int endSpace,String moveType) {
			this.startSpace = startSpace;
			this.moveType = moveType;
			// Signed distance, which is negative when closing.
			totalMoveSpace = endSpace - startSpace;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// Example: closing from 500 px gives a total of -500. At interpolatedTime 0.25 the
			// size is 500 + (-500 × 0.25) = 375, and at 1.0 it is 0.
			currentMoveSpace = (int) (startSpace + (totalMoveSpace * interpolatedTime));
			LayoutParams layoutParam = (LayoutParams) menu_box.getLayoutParams();
			if(moveType.equals("land")) {
				layoutParam.width = currentMoveSpace;
			}else{
				layoutParam.height = currentMoveSpace; 
			}
			// Setting the params again requests a layout pass, so the new size shows on this
			// frame.
			menu_box.setLayoutParams(layoutParam); 
		}

		@Override
		public boolean willChangeBounds() {
			return true;
		}
	}
	}
