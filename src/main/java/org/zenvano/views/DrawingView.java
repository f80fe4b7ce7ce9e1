package org.zenvano.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import org.zenvano.namatransportasi.R;

/**
 * The surface that the finger paints on. The page to colour is its background; the painting lies
 * on a bitmap above it, so the eraser takes off paint and leaves the page.
 */
public class DrawingView extends View {

	private Path drawPath = new Path();
	private Paint drawPaint = new Paint();
	private Canvas drawCanvas;
	private Bitmap canvasBitmap;
	// the drawing size in dp, taken back when erasing ends
	private float lastBrushSize;

	public DrawingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		drawPaint.setColor(Color.BLACK);
		drawPaint.setAntiAlias(true);
		drawPaint.setStyle(Paint.Style.STROKE);
		drawPaint.setStrokeJoin(Paint.Join.ROUND);
		drawPaint.setStrokeCap(Paint.Cap.ROUND);
		lastBrushSize = getResources().getInteger(R.integer.medium_size);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		drawCanvas = new Canvas(canvasBitmap);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(canvasBitmap, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				drawPath.moveTo(x, y);
				return true;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				// each piece goes onto the bitmap at once, so that the eraser shows while it moves
				drawPath.lineTo(x, y);
				drawCanvas.drawPath(drawPath, drawPaint);
				drawPath.reset();
				drawPath.moveTo(x, y);
				invalidate();
				return true;
			default:
				return false;
		}
	}

	public void setColor(String newColor) {
		drawPaint.setColor(Color.parseColor(newColor));
	}

	/** The width of the brush or the eraser, in dp. */
	public void setBrushSize(float newSize) {
		drawPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, newSize,
			getResources().getDisplayMetrics()));
	}

	public void setLastBrushSize(float lastSize) {
		lastBrushSize = lastSize;
	}

	/** Erasing takes paint off; leaving it draws again at the last drawing size. */
	public void setErase(boolean isErase) {
		if(isErase) {
			drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		} else {
			drawPaint.setXfermode(null);
			setBrushSize(lastBrushSize);
		}
	}

	/** Clears the painting. */
	public void startNew() {
		drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		invalidate();
	}

	/** Clears the painting and shows this page under it. */
	public void startNew(int page) {
		startNew();
		setBackgroundResource(page);
	}
}
