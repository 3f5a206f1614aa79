package com.BelviTro.Utility;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * The swipeable photo pager. ViewPager takes every touch that reaches it and never clicks, so a
 * tap (a touch that ends without moving past the touch slop) is turned into performClick here,
 * for the OnClickListener set on the pager.
 */
public class MyPager extends ViewPager {

	private float downX, downY;
	private boolean isTap;
	private int touchSlop;

	public MyPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			isTap = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchSlop
					|| Math.abs(ev.getY() - downY) > touchSlop)
				isTap = false;
			break;
		case MotionEvent.ACTION_UP:
			if (isTap)
				performClick();
			isTap = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			isTap = false;
			break;
		}
		return handled;
	}

}
