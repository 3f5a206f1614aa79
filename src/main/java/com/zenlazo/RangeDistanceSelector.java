package com.zenlazo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.BelviTro.android.R;
import com.BelviTro.android.RangeSelectorDelegateProtocol;

public class RangeDistanceSelector extends View
{
	
	NinePatchDrawable m_bmpBg = null;
	NinePatchDrawable m_bmpIndicator = null;
	NinePatchDrawable m_bmpKnobStart = null;
	NinePatchDrawable m_bmpKnobStop = null;
	TextView textview = null;
	RangeSelectorDelegateProtocol delegate;
	int	startOffcet = 139;
	
	
	private float	m_barHeight = 15;
	private float	m_viewWidth;
	private int	m_viewHeight;
	private int	m_controlHeight;
	
	private float	m_currentBeginPixel;
	private float	m_currentEndPixel;
	
	private int	m_currentBeginPosition;
	private int	m_currentEndPosition;
	
	private float	m_barWidth;
	private int	m_knobOffset = 0;
	private float	m_oneStepPixels = 0;
	
	private float m_physicalPixelWidth;
	private float m_physicalPixelHeight;
	private int   m_rangeBegin;
	private int   m_rangeEnd;
	
	private Paint m_pnt = new Paint();
	
	private Rect m_startKnobRect = new Rect();
	private Rect m_stopKnobRect = new Rect();

	
	// Dragging identifiers
	private final int DRAGGING_NONE = 0;
	private final int DRAGGING_STARTKNOB = 1;
	private final int DRAGGING_STOPKNOB = 2;
	
	private int m_draggingKnob = DRAGGING_NONE;
	
	private RangeChangedListener m_rangeChangeListener = null;
	
	
    public RangeDistanceSelector(Context context)
    {
        super(context);
        init();
    }
    
    public RangeDistanceSelector(Context context, int rangeMax, int defVal1, int defVal2)
    {
        super(context);
        this.init();
        m_rangeBegin = 0;
        m_rangeEnd = rangeMax;
        m_currentBeginPosition = defVal1;
        m_currentEndPosition = defVal2;
        this.calculateControlHeight();
        this.setMinimumHeight(m_controlHeight);
        // Before layout m_oneStepPixels is still 0, so the pixel positions computed here stay 0
        // until the first draw recomputes them.
        this.setRange(m_currentBeginPosition, m_currentEndPosition);
    }


    public RangeDistanceSelector(Context context,AttributeSet attrs)
    {
        super(context, attrs);
        init();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSelector);
        m_rangeBegin = 0; 
        m_rangeEnd 	= a.getInt(0, 100);
        m_currentBeginPosition = a.getInt(1, m_rangeBegin);
        // Styleable indexes 0 to 2 are read here. The end position defaults to the range maximum.
        m_currentEndPosition   = a.getInt(2,  m_rangeEnd);
        a.recycle();
    }
    
    public void setStartOffcet(int offcet){
    	startOffcet = offcet;
    }
     
    public void setContext(RangeSelectorDelegateProtocol newDelegate) {
    	delegate = newDelegate;
    	invalidate();
    }
    
    public void setCustomRange(int eg, int eg2) {
    	setRange(eg, eg2);
        invalidate();
    }
    
    /**
     * Register an observer. The callback method will be called
     * when ranges are changed.
     * Used when observering activity wants to be notified about range changes.
     * @param listener
     */
    public void setRangeChangedListener(RangeChangedListener listener)
    {
    	m_rangeChangeListener = listener;
    }

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom)
	{
		
		super.onLayout(changed, left, top, right, bottom);
		if (changed || m_oneStepPixels == 0)
		{
			// This is performed after initialize and whenever the layout changes
			m_barWidth = m_viewWidth - getPaddingRight() - getPaddingLeft() - m_knobOffset*2;
			// Recomputed when the size changes, so the scale follows the current width.
			// Example: width 400, padding 10 on each side and a knob offset of 20 give a
			// 340 px bar; with a range of 0..100 each step is 3.4 px.
			m_oneStepPixels = m_barWidth/(m_rangeEnd-m_rangeBegin);
		}
	}


	@Override
	protected void onFinishInflate() 
	{
		super.onFinishInflate();
		// We need to recalculate the m_controlheight value.
		this.calculateControlHeight();
		this.setMinimumHeight(m_controlHeight);
		
        this.setRange(m_currentBeginPosition, m_currentEndPosition);
	}



	private void calculateControlHeight()
	{
		// This needs m_bmpKnobStart, so init() must run before it.
		m_controlHeight = (int)(m_barHeight + m_bmpKnobStart.getMinimumHeight() + getPaddingTop() + getPaddingBottom() );
	}



	private void init() 
	{
		// need to get focus to capture the keys
		this.setFocusable(true);
        setFocusableInTouchMode(true);
        
        m_bmpBg = (NinePatchDrawable) getResources().getDrawable(R.drawable.range_selector_background);
        m_bmpIndicator = (NinePatchDrawable) getResources().getDrawable(R.drawable.range_selector_indicator);
        m_bmpKnobStart = (NinePatchDrawable) getResources().getDrawable(R.drawable.range_selector_knob);
        m_bmpKnobStop = (NinePatchDrawable) getResources().getDrawable(R.drawable.range_selector_knob);
       
     
        // Half a knob width. The bar is inset by this on both sides so the knob centres can reach
        // its ends.
        m_knobOffset = m_bmpKnobStop.getIntrinsicWidth()/2;
        
        
        // This is a scale relative to the 160 dpi baseline. At 320 dpi it is 2.0, turning the 15
        // px bar height into 30 px.
        m_physicalPixelWidth = this.getContext().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        m_physicalPixelHeight = this.getContext().getResources().getDisplayMetrics().ydpi / DisplayMetrics.DENSITY_DEFAULT;
        
        // calculate actual height of bar
        m_barHeight = m_barHeight * m_physicalPixelHeight;
        
        // get the font in nice size
        m_pnt.setTextSize(15f*m_physicalPixelHeight);
        
        // use sans serif type
        m_pnt.setTypeface(Typeface.SANS_SERIF);
        
        m_pnt.setAntiAlias(true);
    }
	

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        m_viewWidth = measureWidth(widthMeasureSpec);
        m_viewHeight = measureHeight(heightMeasureSpec);

        setMeasuredDimension((int)m_viewWidth, m_viewHeight);
        
	}
	
    private int measureHeight(int measureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);

        
        if (specMode == MeasureSpec.EXACTLY) {
        
           result = MeasureSpec.getSize(measureSpec);
        } else {
            // When the height is not fixed, 10 px of slack is added to the control height.
            result = m_controlHeight + 10;
        }

        return result;
    }

    private int measureWidth(int measureSpec) {
        
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);


        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else {
            // When unconstrained, the bar takes the display width.
            result = getResources().getDisplayMetrics().widthPixels;
        }

        return result;
    }
    
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        this.drawRangeBar(canvas);
        this.drawRange(canvas);
        this.drawKnobs(canvas);
    }


	private void drawRangeBar(Canvas canvas)
	{
		Rect barRect = new Rect();
		barRect.left = this.getPaddingLeft() + 0 + m_knobOffset;
		barRect.top = this.getPaddingTop() + 0;
		barRect.right = getMeasuredWidth() - getPaddingRight() - m_knobOffset;
		barRect.bottom = (int)(getPaddingTop() + m_barHeight);
		m_bmpBg.setBounds(barRect);
		m_bmpBg.draw(canvas);
	}

    private void drawRange(Canvas canvas)
    {
    	// Pixel positions are recomputed from the step positions on every draw, so pixel values
    	// set while dragging matter only through the positions derived from them.
    	this.calculateLeftKnobPosition();
    	this.calculateRightKnobPosition();
    	Rect indicatorRect = new Rect();
        indicatorRect.left = (int)m_currentBeginPixel + this.getPaddingLeft() + m_knobOffset;
        indicatorRect.top = this.getPaddingTop() + 0;
        indicatorRect.right = (int)m_currentEndPixel + this.getPaddingLeft() + m_knobOffset;
        indicatorRect.bottom = (int)(getPaddingTop() + m_barHeight);
        m_bmpIndicator.setBounds(indicatorRect);
        m_bmpIndicator.draw(canvas);
    }

    
    private void drawKnobs(Canvas canvas)
    {
    	// Draw start knob
        m_startKnobRect.left = (int)m_currentBeginPixel + this.getPaddingLeft();
        m_startKnobRect.top = (int)(getPaddingTop() + m_barHeight);
        m_startKnobRect.right =  m_startKnobRect.left + m_bmpKnobStart.getIntrinsicWidth();
        m_startKnobRect.bottom =  m_startKnobRect.top + m_bmpKnobStart.getIntrinsicHeight();
        m_bmpKnobStart.setBounds(m_startKnobRect);
        m_bmpKnobStart.draw(canvas);

        String range = "";
        if(delegate != null){
        	// Labels and getters add startOffcet to the stored positions. Without a delegate the
        	// label is empty.
        	range = delegate.getDisplayStringForValue(m_currentBeginPosition + startOffcet);
        }
        float textSize = m_pnt.measureText(range);
        int wordSize = range.length();
        // The label is centred under the knob by shifting it half the knob width minus half the
        // text width. The baseline is 30% down the knob plus one text height.
        canvas.drawText(range, 0, wordSize, m_startKnobRect.left + (m_knobOffset-(textSize/2)), m_startKnobRect.top + (int)(((float)m_startKnobRect.height() * 0.3)) + m_pnt.getTextSize(), m_pnt); 
        
        
    	// Draw STOP knob
        m_stopKnobRect.left = (int)(m_currentEndPixel + this.getPaddingLeft());
        m_stopKnobRect.top = (int)(getPaddingTop() + m_barHeight);
        // Both knobs come from the same drawable resource, so the start knob's sizes fit the stop
        // knob too.
        m_stopKnobRect.right =  m_stopKnobRect.left + m_bmpKnobStart.getIntrinsicWidth();
        m_stopKnobRect.bottom =  m_stopKnobRect.top + m_bmpKnobStart.getIntrinsicHeight();
        m_bmpKnobStop.setBounds(m_stopKnobRect);
        m_bmpKnobStop.draw(canvas);
        
        String range2 = "";
        if(delegate != null){
        	range2 = delegate.getDisplayStringForValue(m_currentEndPosition+startOffcet);
        }
        textSize = m_pnt.measureText(range2);
        canvas.drawText(range2, 0, range2.length(),m_stopKnobRect.left + (m_knobOffset-(textSize/2)), m_stopKnobRect.top + (int)(((float)m_stopKnobRect.height() * 0.3)) + m_pnt.getTextSize(), m_pnt);

        
    }
    


  /**
     * Calculate the pixel value for left position of left knob.
     * Modifies current left knob position. Does not change right knob position.
     */
    private void calculateLeftKnobPosition()
    {
    	m_currentBeginPixel = (int)(m_oneStepPixels * m_currentBeginPosition);
    }
    
    /**
     * Calculate the pixel value for right position of right knob.
     * Modifies current right knob position. Does not change left knob position.
     */
    private void calculateRightKnobPosition()
    {
    	m_currentEndPixel = (int)(m_oneStepPixels * m_currentEndPosition);
    }
    
    
    /**
     * Get the current range minimum value
     */
    public int getRangeStart() 
    {
        return m_currentBeginPosition +startOffcet;
    }

    /**
     * Get the current range maximum value
     */
    public int getRangeStop() 
    {
        return m_currentEndPosition+startOffcet;
    }
    
    /**
     * Set the current range minimum value.
     * Current range end remains unchanged
     * @param currentBegin
     */
    public void setRangeStart(int currentBegin)
    {
    	// The stored position is the given value minus startOffcet. A redraw is requested here.
    	m_currentBeginPosition = currentBegin-startOffcet;
    	this.invalidate();
    }
    
    /**
     * Set the current range end value
     * Current range begin remains unchanged
     * @param currentEnd
     */
    public void setRangeStop(int currentEnd)
    {
    	m_currentEndPosition = currentEnd-startOffcet;
    	this.invalidate();
    }
    
    /**
     * Set both current range values
     * Set the current range and update the pixel positions of knobs
     * @param currentBegin
     * @param currentEnd
     */
    public void setRange(int currentBegin, int currentEnd)
    {
    	// Unlike setRangeStart, these values are stored as given, without removing startOffcet.
    	m_currentBeginPosition = currentBegin;
    	m_currentEndPosition = currentEnd;
    	this.calculateLeftKnobPosition();
    	this.calculateRightKnobPosition();
    	
    	this.invalidate();
    }
    
    
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction()) 
		{
		case MotionEvent.ACTION_DOWN:
			// check if mouse down happens over knobs
			if (m_startKnobRect.contains((int)event.getX(), (int)event.getY()))
			{
				m_draggingKnob = DRAGGING_STARTKNOB;
			}
			else if (m_stopKnobRect.contains((int)event.getX(), (int)event.getY()))
			{
				m_draggingKnob = DRAGGING_STOPKNOB;
			}
			else
			{
				m_draggingKnob = DRAGGING_NONE;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (m_rangeChangeListener != null && m_draggingKnob != DRAGGING_NONE)
			{
				
				// This reports the stored positions plus startOffcet, like getRangeStart and
				// getRangeStop. It is sent on finger lift only after a knob was dragged.
				m_rangeChangeListener.onRangeChanged(m_currentBeginPosition + startOffcet, m_currentEndPosition + startOffcet);
			}
			m_draggingKnob = DRAGGING_NONE;
			break;
			
		case MotionEvent.ACTION_MOVE:
			if (m_draggingKnob == DRAGGING_STARTKNOB)
			{
				float previousPixel = m_currentBeginPixel; 
				
				// This inverts the drawing offset: screen x minus the left padding and half a knob
				// gives the pixel on the bar.
				m_currentBeginPixel = (int)(event.getX() - this.getPaddingLeft() - m_knobOffset);
				
				// The int cast truncates toward zero. With 3.4 px steps a pixel of -2 gives 0, not
				// -1, so the lower clamp only fires from -3.4 px on.
				m_currentBeginPosition = (int)(m_currentBeginPixel / m_oneStepPixels);
				if (m_currentBeginPosition < m_rangeBegin)
				{
					// User has dragged under allowed start limit, retrict to limit
					m_currentBeginPixel = previousPixel;
					m_currentBeginPosition = m_rangeBegin;
				}
				else if (m_currentBeginPosition > (m_currentEndPosition - 5))
				{
					// User has dragged closer to right knob, retrict to distance
					m_currentBeginPixel = previousPixel;
					m_currentBeginPosition = m_currentEndPosition - 5;
				}

				
				this.invalidate();
			}
			else if (m_draggingKnob == DRAGGING_STOPKNOB)
			{
				float previousPixel = m_currentEndPixel; 
				m_currentEndPixel = (int)(event.getX() - this.getPaddingLeft() - m_knobOffset);
				m_currentEndPosition = (int)(m_currentEndPixel / m_oneStepPixels);
				
				if (m_currentEndPosition > m_rangeEnd)
				{
					// User has dragged over end limit, retrict to limit
					m_currentEndPixel = previousPixel;
					m_currentEndPosition = m_rangeEnd;
				}
				else if (m_currentEndPosition < (m_currentBeginPosition + 5))
				{
					// User has dragged closer to left knob, retrict to distance
					m_currentEndPixel = previousPixel;
					m_currentEndPosition = m_currentBeginPosition + 5;
				}
				
				this.invalidate();
			}
			break;
		}
		// Consuming every event, including ACTION_DOWN, is what keeps MOVE and UP events coming to
		// this view.
		return true;
	}


	public static interface RangeChangedListener
	{
		/**
		 * Callback method to inform observer about changes in ranges.
		 * Called when user lifts the finger from the screen after
		 * changing range values.
		 * @param newStart
		 * @param newStop
		 */
		public void onRangeChanged(int newStart, int newStop);
	}
}
