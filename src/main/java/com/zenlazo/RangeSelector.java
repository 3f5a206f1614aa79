/*
 * Implements a horizontal two-knob range slider as a custom view. It draws a background bar, a
 * highlighted segment between the knobs, and two knobs below the bar, each with a label. Knob
 * positions are integer steps from 0 to m_rangeEnd; pixel positions are the step times
 * m_oneStepPixels, which onLayout derives from the width that onMeasure stores. onDraw fills the
 * knob rectangles that onTouchEvent hit-tests. A down event picks a knob, a move converts the x
 * coordinate to a clamped step, and an up event reports the steps to the listener. Labels and
 * getRangeStart/getRangeStop add startOffcet to the raw steps.
 */
package com.zenlazo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.BelviTro.android.R;
import com.BelviTro.android.RangeSelectorDelegateProtocol;

public class RangeSelector extends View {

	/**
	 * Nine-patch images loaded in init. The knobs are separate drawables, so each keeps its own
	 * bounds.
	 */
	NinePatchDrawable m_bmpBg = null;
	NinePatchDrawable m_bmpIndicator = null;
	NinePatchDrawable m_bmpKnobStart = null,
			m_bmpKnobStop = null;
	TextView textview = null;
	/**
	 * Added to each internal step to form label values and getter results, and subtracted by
	 * setRangeStart/setRangeStop. With 139, step 10 shows as 149.
	 */
	int startOffcet = 139;
	/**
	 * Supplies the label text for a value; while null, both labels are empty strings.
	 */
	RangeSelectorDelegateProtocol delegate = null;

	// Geometry
	private float m_viewWidth;
	private int m_viewHeight;
	private float m_barHeight = 15;
	private float m_barWidth;
	/**
	 * Pixel offset of a knob's left edge from the left padding. The knob's center, which marks the
	 * bar position, is m_knobOffset further right.
	 */
	private float m_currentBeginPixel;
	private float m_currentEndPixel;

	/**
	 * Half the knob's intrinsic width. The bar is inset by this much on each side so knob centers
	 * can reach both bar ends.
	 */
	private int m_knobOffset = 0;
	/**
	 * Pixels per step. It stays 0 until the first layout, which forces onLayout to compute it.
	 */
	private float m_oneStepPixels = 0;

	// Physical pixel
	private float m_physicalPixelWidth;
	private float m_physicalPixelHeight;

	private Paint m_pnt = new Paint();
	/**
	 * Filled in drawKnobs and tested in onTouchEvent, so touches can only hit a knob after it has
	 * been drawn.
	 */
	private Rect m_startKnobRect = new Rect();
	private Rect m_stopKnobRect = new Rect();
	private final int DRAGGING_NONE = 0;
	private final int DRAGGING_STARTKNOB = 1;
	private final int DRAGGING_STOPKNOB = 2;
	/**
	 * Which knob the current gesture moves; set on ACTION_DOWN and cleared on ACTION_UP.
	 */
	private int m_draggingKnob = DRAGGING_NONE;

	// property
	private int m_rangeBegin;
	private int m_rangeEnd;
	private int m_currentBeginPosition;
	private int m_currentEndPosition;
	private int m_controlHeight;

	private RangeChangedListener m_rangeChangeListener = null;
	
	
	public RangeSelector(Context context) {
		super(context);
		init();
	}
	
	/**
	 * For views built in code, sets the range to 0..rangeMax. The height is fixed here because
	 * onFinishInflate runs only for inflated views.
	 */
	public RangeSelector(Context context, int rangeMax, int defaultBegin, int defaultEnd){
		super(context);
				
		init();
		m_rangeBegin = 0;
		m_rangeEnd = rangeMax;
		m_currentBeginPosition = defaultBegin;
		m_currentEndPosition = defaultEnd;	
		
		// adjust the size
		calculateControlHeight();
		setMinimumHeight(m_controlHeight);

        setRange( m_currentBeginPosition, m_currentEndPosition);		
	}

	/**
	 * Reads styleable entries by index: 0 is the maximum (default 100), 1 the begin step (default
	 * 0), 2 the end step (default the maximum). The height is set later in onFinishInflate.
	 */
	public RangeSelector(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();

		TypedArray xmlAttrs = context.obtainStyledAttributes(attrs, R.styleable.RangeSelector);

		m_rangeBegin = 0;
		m_rangeEnd = xmlAttrs.getInt(0, 100);
		m_currentBeginPosition = xmlAttrs.getInt(1, m_rangeBegin);
		m_currentEndPosition = xmlAttrs.getInt(2, m_rangeEnd);
	
		xmlAttrs.recycle();
	}
	
	public void setStartOffcet(int offcet){
		this.startOffcet = offcet;
	}
	/**
	 * Redraws so the labels fetch their text from the new delegate.
	 */
	public void setContext(RangeSelectorDelegateProtocol context){
		this.delegate = context;
		this.invalidate();
	}

	/**
	 * The arguments are knob steps, not range bounds, and are passed through without removing
	 * startOffcet.
	 */
	public void setCustomRange(int minval, int maxval) {
        setRange(minval, maxval );
		invalidate();
	}

	public void setRangeChangedListener(RangeChangedListener listener) {
		m_rangeChangeListener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// The step size is recomputed whenever the layout changes, or while it is still 0, so
		// width changes rescale the bar. Example: width 500, no padding, knob 40 px wide
		// (offset 20) gives a bar of 460; with range 0..100 that is 4.6 px per step.
		if (changed || m_oneStepPixels == 0) {
			m_barWidth = m_viewWidth - getPaddingRight() - getPaddingLeft() - (m_knobOffset * 2);
			m_oneStepPixels = m_barWidth / (float) (m_rangeEnd - m_rangeBegin);
		}
		
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// adjust the size
		calculateControlHeight();
		setMinimumHeight(m_controlHeight);

        setRange( m_currentBeginPosition, m_currentEndPosition);
	}

	private void calculateControlHeight(){
		// Compute minimal height
        m_controlHeight = (int) (m_barHeight + m_bmpKnobStart.getMinimumHeight()+ getPaddingTop() + getPaddingBottom());
	}
        
	private void init() {
		// 允许键盘焦点
		setFocusable(true);
		// 允许触摸焦点
		setFocusableInTouchMode(true);

		// The casts require these resources to be nine-patch images.
		m_bmpBg = (NinePatchDrawable) getResources().getDrawable(
				R.drawable.range_selector_background);
		m_bmpIndicator = (NinePatchDrawable) getResources().getDrawable(
				R.drawable.range_selector_indicator);
		m_bmpKnobStart = (NinePatchDrawable) getResources().getDrawable(
				R.drawable.range_selector_knob);
		m_bmpKnobStop = (NinePatchDrawable) getResources().getDrawable(
				R.drawable.range_selector_knob);

		m_knobOffset = m_bmpKnobStop.getIntrinsicWidth() / 2;

		// Scale factors relative to 160 dpi
		float xDpi = getContext().getResources().getDisplayMetrics().xdpi;
		// For example, xdpi 320 gives a factor of 2.0.
		m_physicalPixelWidth = xDpi/160;
		float yDpi = getContext().getResources().getDisplayMetrics().ydpi;
		m_physicalPixelHeight = yDpi/160;

		// 设置像素尺寸
		m_barHeight = m_barHeight * m_physicalPixelHeight;

		m_pnt.setTextSize(15 * m_physicalPixelHeight);
		m_pnt.setTypeface(Typeface.SANS_SERIF);
		m_pnt.setAntiAlias(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		m_viewWidth = measureWidth(widthMeasureSpec);
		m_viewHeight = measureHeight(heightMeasureSpec);

		setMeasuredDimension((int) m_viewWidth, m_viewHeight);
	}

	/**
	 * @see android.view.View#measure(int, int)
	 */
	private int measureHeight(int measureSpec) {
		int result;
		int specMode = MeasureSpec.getMode(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = MeasureSpec.getSize(measureSpec);
		} else {
			// Without an exact height, the view asks for the computed control height plus a 10 px
			// margin.
			result = m_controlHeight + 10;
		}

		return result;
	}

	/**
	 * @see android.view.View#measure(int, int)
	 */
	private int measureWidth(int measureSpec) {
		int result;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			// When not EXACTLY, padding is added on top of the offered size, capped at that size
			// under AT_MOST.
			result = getPaddingLeft() + specSize + getPaddingRight();
			// For example, AT_MOST 400 with 10 px padding on each side gives 420, capped to 400;
			// UNSPECIFIED 400 gives 420.
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Draw order puts the indicator over the bar and the knobs over both.
		drawRangeBar(canvas);

		drawRange(canvas);

		drawKnobs(canvas);
	}

	private void drawRangeBar(Canvas c) {
		Rect r = new Rect();
		// Spans the same inset width as m_barWidth, from knob center at step 0 to knob center at
		// the maximum.
		r.left = 0 + getPaddingLeft() + m_knobOffset;
		r.top = 0 + getPaddingTop();
		r.right = getMeasuredWidth() - getPaddingRight() - m_knobOffset;
		r.bottom = (int) (getPaddingTop() + m_barHeight);
		m_bmpBg.setBounds(r);
		m_bmpBg.draw(c);
	}

	private void drawRange(Canvas c) {

		// Rebuilds both pixel offsets from the steps on every draw, so pixel values set while
		// dragging snap back to the step grid.
		calculateLeftKnobPosition();
		calculateRightKnobPosition();

		Rect r = new Rect();
		// The indicator runs between the two knob centers.
		r.left = (int) m_currentBeginPixel + getPaddingLeft()
				+ m_knobOffset;
		r.top = 0 + getPaddingTop();
		r.right = (int) m_currentEndPixel + getPaddingLeft()
				+ m_knobOffset;
		r.bottom = (int) (getPaddingTop() + m_barHeight);
		m_bmpIndicator.setBounds(r);
		m_bmpIndicator.draw(c);
	}

	private void drawKnobs(Canvas c) {

		// Knobs hang below the bar, with the left edge at the pixel offset so the center lines up
		// with the bar position.
		m_startKnobRect.left = (int) m_currentBeginPixel + getPaddingLeft();
		m_startKnobRect.top = (int) (getPaddingTop() + m_barHeight);
		m_startKnobRect.right = m_startKnobRect.left
				+ m_bmpKnobStart.getIntrinsicWidth();
		m_startKnobRect.bottom = m_startKnobRect.top
				+ m_bmpKnobStart.getIntrinsicHeight();

		m_bmpKnobStart.setBounds(m_startKnobRect);
		m_bmpKnobStart.draw(c);

		String text = "";
		if(this.delegate!=null){
			text = this.delegate.getDisplayStringForValue(m_currentBeginPosition+startOffcet);
		}
		float textWidth = m_pnt.measureText(text);

		int len = text.length();
		// Centers the label on the knob. The baseline is 30% down the knob plus one text height.
		// For example, knob left 100, offset 20 and text width 30 give x = 105.
		float x = m_startKnobRect.left + (m_knobOffset - textWidth / 2);
		float y = m_startKnobRect.top
				+ (int) ((float) m_startKnobRect.height() * 0.3);
		c.drawText(text, 0, len, x, y + m_pnt.getTextSize(), m_pnt);

		m_stopKnobRect.left = (int) m_currentEndPixel
				+ getPaddingLeft();
		m_stopKnobRect.top = (int) (getPaddingTop() + m_barHeight);
		// Uses the start knob's size, which matches because both come from the same resource.
		m_stopKnobRect.right = m_stopKnobRect.left + m_bmpKnobStart.getIntrinsicWidth();
		m_stopKnobRect.bottom = m_stopKnobRect.top + m_bmpKnobStart.getIntrinsicHeight();

		m_bmpKnobStop.setBounds(m_stopKnobRect);
		m_bmpKnobStop.draw(c);


		text="";
		
		if(this.delegate!=null){
			text = this.delegate.getDisplayStringForValue(m_currentEndPosition+startOffcet);
		}
		textWidth = m_pnt.measureText(text);

		x = m_stopKnobRect.left + (m_knobOffset - textWidth / 2);
		y = m_stopKnobRect.top
				+ (int) ((float) m_stopKnobRect.height() * 0.3);
		c.drawText(text, 0, text.length(), x, y + m_pnt.getTextSize(), m_pnt);

	}
	

	private void calculateLeftKnobPosition() {

		// Truncates to whole pixels; 4.6 px/step at step 33 gives 151.8, which becomes 151.
		m_currentBeginPixel = (int) (m_oneStepPixels * (float) m_currentBeginPosition);
	}

	private void calculateRightKnobPosition() {

		m_currentEndPixel = (int) (m_oneStepPixels * (float) m_currentEndPosition);
	}

	/**
	 * Returns the begin step plus startOffcet.
	 */
	public int getRangeStart() {
		return m_currentBeginPosition + startOffcet;
	}

	public int getRangeStop() {
		return m_currentEndPosition + startOffcet;
	}
	
	/**
	 * Takes an offset value. The pixel position is recomputed on the next draw.
	 */
	public void setRangeStart(int inputBegin){
		m_currentBeginPosition = inputBegin-startOffcet;
		invalidate();
	}
	
	public void setRangeStop(int inputEnd){
		m_currentEndPosition = inputEnd-startOffcet;
		invalidate();
	}
	
	/**
	 * Takes raw steps, with no offset removed and no clamping against the range or the other knob.
	 */
	public void setRange(int inputBegin, int inputEnd){
		m_currentBeginPosition = inputBegin;
		m_currentEndPosition = inputEnd;
		
		calculateLeftKnobPosition();
		calculateRightKnobPosition();
		
		invalidate();
	}

	 @Override
	 public boolean onTouchEvent(MotionEvent event) {  
	        switch (event.getAction()) {  
	        case MotionEvent.ACTION_DOWN:  
	        	
	            // The start knob is tested first, so it wins where the two rectangles overlap.
	            if (m_startKnobRect.contains((int)event.getX(),  
	                    (int)event.getY())) {  
	                m_draggingKnob = DRAGGING_STARTKNOB;  

	            } else if (m_stopKnobRect.contains((int)event.getX(),  
	                    (int)event.getY())) {  
	                m_draggingKnob = DRAGGING_STOPKNOB;  
	            } else {  
	                m_draggingKnob = DRAGGING_NONE;  
	            }  
	            break;

	        // Reports raw steps without startOffcet. It fires on every up event, even when no knob
	        // was dragged.
	        case MotionEvent.ACTION_UP:
	            if (m_rangeChangeListener != null) {  
	                m_rangeChangeListener.onRangeChanged(m_currentBeginPosition,  
	                        m_currentEndPosition);  
	            }  

	            m_draggingKnob = DRAGGING_NONE;  
	            break;

	        case MotionEvent.ACTION_MOVE:

	            if (m_draggingKnob == DRAGGING_STARTKNOB) {  
	                float lastBeginPixel = m_currentBeginPixel;

	                // Subtracts padding and half the knob so the finger sits at the knob's center.
	                // For example, x 120, no padding and offset 20 give 100 px; at 4.6 px/step
	                // that is step 21.
	                m_currentBeginPixel = (int) (event.getX() - getPaddingLeft()
	            			- m_knobOffset);  
	                m_currentBeginPosition = (int) (m_currentBeginPixel / m_oneStepPixels);
	                // Keeps the begin step at least 0 and at least 5 steps below the end knob.
	                if (m_currentBeginPosition < m_rangeBegin) {  
	                    m_currentBeginPixel = lastBeginPixel;
	                    m_currentBeginPosition = m_rangeBegin;
	                } else if (m_currentBeginPosition > m_currentEndPosition - 5) {  
	                    m_currentBeginPixel = lastBeginPixel;
	                    m_currentBeginPosition = m_currentEndPosition - 5;
	                }  

	                invalidate();  

	            } else if (m_draggingKnob == DRAGGING_STOPKNOB) {  
	            	float lastEndPixel = m_currentEndPixel;
	            	
	                m_currentEndPixel = (int) (event.getX() - getPaddingLeft()
	            			- m_knobOffset);
	                m_currentEndPosition = (int) (m_currentEndPixel / m_oneStepPixels); 
	                // Keeps the end step at most m_rangeEnd and at least 5 steps above the begin
	                // knob.
	                if (m_currentEndPosition > m_rangeEnd) {  
	                    m_currentEndPixel = lastEndPixel;
	                    m_currentEndPosition = m_rangeEnd;
	                } else if (m_currentEndPosition < m_currentBeginPosition + 5) {  
	                    m_currentEndPixel = lastEndPixel;
	                    m_currentEndPosition = m_currentBeginPosition + 5;
	                }  
	          
	                invalidate();  
	            }
	            
	        }  
	       
	        // Consumes every event so the view keeps receiving the rest of the gesture.
	        return true;  
	    } 
	

	/**
	 * Callback for the knob steps when a touch ends.
	 */
	public interface RangeChangedListener {
		void onRangeChanged(int begin, int end);
	}

}
