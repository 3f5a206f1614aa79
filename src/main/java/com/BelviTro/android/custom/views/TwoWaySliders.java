/*
 * Provides a range picker in which two buttons drag along a horizontal track, and each button
 * shows an integer between limitLeft and limitRight derived from its x position. The touch
 * listener moves a button to the finger's raw x, stores that x in leftXPosition or rightXPosition,
 * and invalidates the inner SliderView, whose draw reads the same fields to paint the chosen span
 * over the full track. getLeftLimit and getRightLimit read the values back by parsing the button
 * labels. DEFAULT_WIDTH and DEFAULT_MARGIN are static, so all instances share them and each
 * construction overwrites them.
 */
package com.BelviTro.android.custom.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class TwoWaySliders extends FrameLayout {

	/**
	 * Recomputed in initLayout as screen width minus twice the margin; it is both the track's
	 * right end and the right button's largest x.
	 */
	private static int DEFAULT_WIDTH = 320;
	private static int DEFAULT_MARGIN = 20;
	
	private SliderView slider;
	private Button leftButton;
	private Button rightButton;

	private final int LEFT_CONTROL = 0;
	private final int RIGHT_CONTROL = 1;

	/**
	 * Raw screen x of each button's centre; the listener writes these and SliderView.draw reads
	 * them.
	 */
	private int leftXPosition = 20;
	private int rightXPosition = 300;
	
	/**
	 * Pixels per value unit, from integer division: a 280 px width with limits 18 to 99 gives 280
	 * / 81 = 3.
	 */
	private float scaleIncrement = 0;
	
	private int limitLeft = 18;
	private int limitRight = 99;

	public TwoWaySliders(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Reads the raw android:layout_margin string. Only a plain number or one ending in "dip"
		// parses. Because the margin is static, the value set here is shared by every instance.
		String val = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_margin");
		if(val != null){
			// For example "10dip" yields a margin of 30; text that is not a number throws
			// NumberFormatException.
			DEFAULT_MARGIN = 20 + (int)Float.parseFloat(val.replace("dip", "").trim());
		}
		
		initLayout(context);
	}

	/**
	 * This constructor and the next do not read layout_margin; they use whatever static margin is
	 * current.
	 */
	public TwoWaySliders(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context);
	}

	public TwoWaySliders(Context context) {
		super(context);
		initLayout(context);
	}

	/**
	 * Equal limits divide by zero and throw ArithmeticException.
	 */
	private int calculateScale(){
		return (int)DEFAULT_WIDTH / (limitRight - limitLeft);
	}

	/**
	 * Linear map with integer division: with margin 20, width 280 and limits 18 to 99, x=20 gives
	 * 18, x=280 gives 99 and x=150 gives 18 + 130*81/260 = 58.
	 */
	private int valueAt(int x){
		return limitLeft + (x - DEFAULT_MARGIN) * (limitRight - limitLeft) / (DEFAULT_WIDTH - DEFAULT_MARGIN);
	}
	
	private void initLayout(Context context) {
		// The context must be an Activity or the cast throws; a 320 px screen with a margin of 20
		// gives a width of 280.
		DEFAULT_WIDTH = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth() - (DEFAULT_MARGIN * 2);
		
		leftXPosition = DEFAULT_MARGIN;
		rightXPosition = DEFAULT_WIDTH;
		
		slider = new SliderView(context);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, 60);
		lp.gravity = Gravity.CENTER;
		slider.setLayoutParams(lp);

		addView(slider);

		leftButton = new Button(context);
		rightButton = new Button(context);

		leftButton.setText(limitLeft+"");
		rightButton.setText(limitRight+"");

		FrameLayout.LayoutParams lpLBtn = new FrameLayout.LayoutParams(40, 60);
		lpLBtn.gravity= Gravity.LEFT | Gravity.CENTER;

		FrameLayout.LayoutParams lpRBtn = new FrameLayout.LayoutParams(40, 60);
		lpRBtn.gravity= Gravity.RIGHT | Gravity.CENTER;

		leftButton.setPadding(2, 15, 2, 2);
		// Ids 0 and 1 are what the touch listener switches on to tell the two buttons apart.
		leftButton.setId(LEFT_CONTROL);
		leftButton.setLayoutParams(lpLBtn);

		rightButton.setPadding(2, 15, 2, 2);
		rightButton.setId(RIGHT_CONTROL);
		rightButton.setLayoutParams(lpRBtn);


		leftButton.setOnTouchListener(onMoveButton);
		rightButton.setOnTouchListener(onMoveButton);

		addView(leftButton);
		addView(rightButton);
		
		scaleIncrement = calculateScale();
	}

	public int getLeftLimit(){
		// Parses the label, so during a drag it returns the last value written, not necessarily
		// the live position.
		return Integer.parseInt(leftButton.getText().toString().trim());
	}

	public int getRightLimit(){
		return Integer.parseInt(rightButton.getText().toString().trim());
	}
	
	/**
	 * Only the labels and scale change; the buttons are not repositioned.
	 */
	public void setLimits(int left, int right){
		limitLeft = left;
		limitRight = right;
		scaleIncrement = calculateScale();
		
		leftButton.setText(limitLeft+"");
		rightButton.setText(limitRight+"");
	}

	// Only move and up events are consumed; others go on to the button itself
	private View.OnTouchListener onMoveButton = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			switch(v.getId()){
			case LEFT_CONTROL:
				if(event.getAction() == MotionEvent.ACTION_MOVE){
					// Keeps the left button at or after the margin and at least 20 px left of the
					// right button.
					if(event.getRawX() >= DEFAULT_MARGIN && (rightXPosition - event.getRawX()) >= 20){

						// Lays the button out half its width either side of the finger so it stays
						// centred under it.
						int width = v.getWidth()/2;
						v.layout((int)event.getRawX() - width, v.getTop(),(int)event.getRawX()+width , v.getBottom());

						leftXPosition = (int)event.getRawX();
						slider.invalidate();
						
						// While moving, the label changes only on exact scale multiples. ACTION_UP
						// always writes the final value.
						if(leftXPosition % scaleIncrement == 0)
							leftButton.setText(""+valueAt(leftXPosition));
					}

				}else if(event.getAction() == MotionEvent.ACTION_UP){
					// On release, the label always gets the exact value, even if the last move
					// skipped it.
					leftButton.setText(""+valueAt(leftXPosition));
					leftButton.invalidate();
				}else{
					return false;
				}
				return true;
			case RIGHT_CONTROL:
				if(event.getAction() == MotionEvent.ACTION_MOVE){
					// Keeps the right button at or before the track end and at least 20 px right
					// of the left button.
					if(event.getRawX() <= DEFAULT_WIDTH && (event.getRawX() - leftXPosition) >= 20){

						int width = v.getWidth()/2;
						v.layout((int)event.getRawX() - width, v.getTop(),(int)event.getRawX()+width , v.getBottom());

						rightXPosition = (int)event.getRawX();
						slider.invalidate();
						
						if(rightXPosition % scaleIncrement == 0)
							rightButton.setText(""+valueAt(rightXPosition));
					}
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					// At the track end the value is the upper limit.
					rightButton.setText(""+valueAt(rightXPosition));
					rightButton.invalidate();
				}else{
					return false;
				}

				return true;
			}
			// Views with any other id are not handled.
			return false;
		}
	}; 

	/**
	 * Draws the full track first and then the selected span over it, both at y 20.
	 */
	private class SliderView extends ImageView {

		public SliderView(Context context) {
			super(context);
		}

		@Override
		public void draw(Canvas canvas) {
			super.draw(canvas);

			// A new Paint is created on every draw.
			Paint paint = new Paint();
			paint.setColor(Color.CYAN);
			paint.setStrokeWidth(10);
			paint.setStrokeCap(Cap.ROUND);
			canvas.drawLine((DEFAULT_MARGIN), 20, DEFAULT_WIDTH, 20, paint);

			paint.setColor(Color.MAGENTA);
			paint.setStrokeWidth(10);
			paint.setStrokeCap(Cap.ROUND);
			// Drawn after the cyan track, so the span between the two buttons shows in magenta on
			// top.
			canvas.drawLine(leftXPosition, 20, rightXPosition, 20, paint);
		}
	}
}
