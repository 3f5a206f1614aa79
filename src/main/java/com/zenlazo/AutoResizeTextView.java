package com.zenlazo;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text until it fits its bounds. Each new text starts again from the
 * size set in the layout. resizeText() fits the text now; before the view has a size, the fit is
 * done at the next layout.
 */
public class AutoResizeTextView extends TextView {

	// The text is never made smaller than this, in sp
	private static final float MIN_TEXT_SIZE_SP = 8;

	private float mTextSize;
	private float mMinTextSize;
	private boolean mNeedsResize = false;

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTextSize = getTextSize();
		mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				MIN_TEXT_SIZE_SP, context.getResources().getDisplayMetrics());
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before,
			int after) {
		mNeedsResize = true;
		// Called from the TextView constructor, before mTextSize is set
		if (mTextSize > 0)
			setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (w != oldw || h != oldh)
			mNeedsResize = true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		if (changed || mNeedsResize)
			resizeText();
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * Sets the largest text size, from the layout's size down to the minimum, at which the text
	 * fits the view's width and height.
	 */
	public void resizeText() {
		int widthLimit = getWidth() - getCompoundPaddingLeft()
				- getCompoundPaddingRight();
		int heightLimit = getHeight() - getCompoundPaddingTop()
				- getCompoundPaddingBottom();
		CharSequence text = getText();
		if (widthLimit <= 0 || heightLimit <= 0 || text == null
				|| text.length() == 0)
			return;

		TextPaint paint = new TextPaint(getPaint());
		float size = mTextSize;
		while (size > mMinTextSize
				&& textHeight(text, paint, widthLimit, size) > heightLimit)
			size = Math.max(size - 1, mMinTextSize);

		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		mNeedsResize = false;
	}

	private int textHeight(CharSequence text, TextPaint paint, int width,
			float size) {
		paint.setTextSize(size);
		StaticLayout layout = new StaticLayout(text, paint, width,
				Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
		return layout.getHeight();
	}

}
