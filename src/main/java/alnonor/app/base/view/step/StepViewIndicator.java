/*
 * Draws a horizontal progress bar from the horizontal centre of a left view to that of a right
 * view, filled from the left centre toward the centre of an indicator view. The fill end is kept
 * in a field and moves a fixed step per frame, and onDraw calls invalidate until it reaches the
 * target, so switching the indicator view animates the fill. Nothing is drawn until all three
 * views are set.
 */
package alnonor.app.base.view.step;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import alnonor.app.base.utils.DimensionUtils;

public class StepViewIndicator extends View {

	private Paint indicatorPaint = new Paint();
	private Paint indicatorPaintPro;
	private Paint bgPaint;

	public View indicatorView, leftView, rightView;

	/**
	 * Current x of the fill end; 0 means not yet placed, so the first draw puts it at the left
	 * view's centre.
	 */
	int oldIndicator = 0;

	int stepSize = 5;

	public StepViewIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		indicatorPaint.setAntiAlias(true);
		indicatorPaint.setColor(0xff1b88f8);
		indicatorPaint.setStyle(Paint.Style.FILL);
		indicatorPaint.setStrokeWidth(2);
		indicatorPaintPro = new Paint();
		indicatorPaintPro.setAntiAlias(true);
		indicatorPaintPro.setColor(0xff1b88f8);
		indicatorPaintPro.setStyle(Paint.Style.FILL);
		indicatorPaintPro.setStrokeWidth(2);
		// Replaces the default of 5 with the value DimensionUtils gives for 5.0.
		stepSize = DimensionUtils.getDip(5.0F);

		bgPaint = new Paint();
		bgPaint.setAntiAlias(true);
		bgPaint.setColor(0xffbcbdc4);
		bgPaint.setStyle(Paint.Style.FILL);
		bgPaint.setStrokeWidth(2);
	}

	public void setLeftView(View leftView) {
		this.leftView = leftView;
		invalidate();
	}

	public void setRightView(View rightView) {
		this.rightView = rightView;
		invalidate();
	}

	public void setIndicatorView(View indicatorView) {
		this.indicatorView = indicatorView;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (leftView == null || rightView == null || indicatorView == null)
			return;
		int leftx = (leftView.getRight() + leftView.getLeft()) / 2;

		int indicatorx = (indicatorView.getRight() + indicatorView.getLeft()) / 2;

		int rightx = (rightView.getRight() + rightView.getLeft()) / 2;

		if (oldIndicator == 0) {
			oldIndicator = leftx;
		}
		canvas.drawRect(leftx, 0, rightx, getHeight(), bgPaint);

		// move the progress bar toward the target by stepSize per frame
		if (oldIndicator != indicatorx) {
			if (oldIndicator > indicatorx) {
				oldIndicator = oldIndicator - stepSize;
				// Clamps so the fill stops exactly on the target: from 100 toward 97 with step 5,
				// 95 becomes 97 instead of overshooting.
				oldIndicator = oldIndicator > indicatorx ? oldIndicator
						: indicatorx;
				canvas.drawRect(leftx, 0, oldIndicator, getHeight(),
						indicatorPaintPro);
			} else {
				oldIndicator = oldIndicator + stepSize;
				oldIndicator = oldIndicator < indicatorx ? oldIndicator
						: indicatorx;
				canvas.drawRect(leftx, 0, oldIndicator, getHeight(),
						indicatorPaintPro);
			}

			// Requests another frame until the fill end equals the target.
			invalidate();
		} else {
			canvas.drawRect(leftx, 0, indicatorx, getHeight(), indicatorPaintPro);
		}
	}
}
