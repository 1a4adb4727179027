package com.garnorio.lionbarsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 这是一个可拖拽的 LinearLayout
 * **/
public class DragLinearLayout extends LinearLayout {

	
	/**
	 * Down position in screen coordinates. Later moves are measured against it to decide when a
	 * drag starts.
	 */
	private float mDownRawX, mDownRawY;
	private int[] parentLocationOnScreen = new int[2];
	private boolean mIsBeingDragged;
	private int parentWidth,parentHeight,width,height;  
	private float evDistanceLeft,evDistanceTop;
	
	
	public DragLinearLayout(Context context) {
		super(context);
	}

	public DragLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		/*
		 * This method JUST determines whether we want to intercept the motion.
		 * If we return true, onTouchEvent will be called and we do the actual
		 * dragging there.
		 */

		/*
		 * Shortcut the most recurring case: the user is in the dragging state
		 * and he is moving his finger. We want to intercept this motion.
		 */
		final int action = ev.getAction();
		// Up or cancel ends any drag and is not intercepted, so a short tap still reaches the
		// child button.
		if ((action == MotionEvent.ACTION_CANCEL)
				|| (action == MotionEvent.ACTION_UP)) {
			// Release the drag.
			mIsBeingDragged = false;
			return false;
		}else if ((action != MotionEvent.ACTION_DOWN) && mIsBeingDragged) {
			// Once a drag has started, every further event goes to onTouchEvent.
			return true;
		}
		
		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				mDownRawX = ev.getRawX();
				mDownRawY = ev.getRawY();	
				mIsBeingDragged = false;	
				// Parent position and sizes are captured on down, and moves are clamped against
				// this snapshot. The parent must be a View.
				View parentView = (View) this.getParent();
				parentView.getLocationOnScreen(parentLocationOnScreen);	
				parentWidth = parentView.getWidth();
				parentHeight = parentView.getHeight();
				width = this.getWidth();
				height = this.getHeight();
				// The finger's offset inside this view keeps the view from jumping its corner
				// under the finger.
				evDistanceLeft = ev.getX();
				evDistanceTop = ev.getY();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				float rawX = ev.getRawX();
				float rawY = ev.getRawY();
				float xDiff = Math.abs(rawX - mDownRawX);
				float yDiff = Math.abs(rawY - mDownRawY);
				// The threshold is 50 px on either axis. Smaller movement stays a click on the
				// child.
				if ((xDiff > 50) || (yDiff > 50)) {
					// 如果touch的x偏移值 或者 y偏移值中，任意大于 50的话，就认为是拖动
					//如果 x,y 都小于50 还算为是按扭点击。
					mIsBeingDragged = true;
				}
				break;
			}
		}

		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_MOVE){
			float  nowX = event.getRawX();
			float  nowY= event.getRawY();
			
			// Screen to parent coordinates: finger minus in-view offset minus parent origin.
			// Example: rawY 600, offset 20 and parent top 80 give top 500.
			int top  = (int) (nowY - evDistanceTop - parentLocationOnScreen[1]);
			int left = (int) (nowX - evDistanceLeft- parentLocationOnScreen[0]);	
			
			// Keep the view inside the parent. If the view is larger than the parent, the upper
			// clamp wins and the result is negative.
			top = top < 0 ? 0 : top;
			top = top > parentHeight - height ? parentHeight - height : top;
			left = left < 0 ? 0 : left;
			left = left > parentWidth  - width ? parentWidth  - width : left;
			
			// The view is moved with left/top margins, so its parent must give FrameLayout params.
			FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) getLayoutParams();
			mLayoutParams.setMargins(left, top, mLayoutParams.rightMargin, mLayoutParams.bottomMargin);
			setLayoutParams(mLayoutParams);
		}
		//返回true 把这个 action 事件拦截了。不往下传递 action
		return true;
	}

}
