/*
 * Base for the game's full-screen views. It holds the activity, the GameData and a shared paint,
 * and it runs a frame thread that lives while the view is attached. Subclasses paint in onDraw
 * with drawCentred and drawControls, and they react in onControl, which onTouchEvent calls with
 * the touched control's string id.
 */
package com.daldario.stormwar.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.daldario.stormwar.MainActivity;
import com.daldario.stormwar.data.GameData;

/**
 * A screen of the game. While the thread flag is on, its thread asks for a redraw about every
 * 50 ms; setThreadFlag(false), or the view leaving the window, ends it. Its controls are plain
 * rectangles, each with its word on it, stacked in the lower half; a touch released on one acts
 * on it.
 */
abstract class ScreenView extends View implements Runnable {
	static final int BACKGROUND = Color.rgb(16, 24, 48);
	protected final MainActivity activity;
	protected final GameData gameData;
	protected final Paint paint = new Paint();
	private final int[] controls;
	/**
	 * volatile because the frame thread reads the flag while the UI thread sets it.
	 */
	private volatile boolean threadFlag;

	ScreenView(MainActivity activity, GameData gameData, int... controls) {
		super(activity);
		this.activity = activity;
		this.gameData = gameData;
		this.controls = controls;
		paint.setAntiAlias(true);
		// Text size is in pixels; GameView also uses it as the status line's height, and
		// drawControls uses it to offset labels.
		paint.setTextSize(20);
	}

	public void setThreadFlag(boolean flag) {
		threadFlag = flag;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The flag must be on before the thread starts, or the loop would end at once; as a daemon
		// the thread does not keep the process alive.
		threadFlag = true;
		Thread thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		threadFlag = false;
		super.onDetachedFromWindow();
	}

	@Override
	public void run() {
		try {
			while (threadFlag) {
				// postInvalidate may be called off the UI thread, so onDraw still runs on the UI
				// thread.
				postInvalidate();
				Thread.sleep(50);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	RectF controlRect(int index) {
		// Control i starts i eighths below half height and is a tenth tall; on a 480 px high view
		// control 0 spans 240 to 288 and control 1 starts at 300, so controls never overlap.
		float top = getHeight() / 2f + index * getHeight() / 8f;
		return new RectF(getWidth() / 4f, top, getWidth() * 3 / 4f, top + getHeight() / 10f);
	}

	/**
	 * Draws a line of text centred across the screen.
	 */
	protected void drawCentred(Canvas canvas, String text, float y) {
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(text, getWidth() / 2f, y, paint);
	}

	protected void drawControls(Canvas canvas) {
		for (int i = 0; i < controls.length; i++) {
			RectF rect = controlRect(i);
			paint.setColor(Color.rgb(48, 80, 160));
			canvas.drawRect(rect, paint);
			// Moving the baseline a third of the text size below the rectangle's centre roughly
			// centres the label.
			drawCentred(canvas, getResources().getString(controls[i]), rect.centerY() + paint.getTextSize() / 3);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the point where the finger is lifted counts, whatever control it went down on.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			for (int i = 0; i < controls.length; i++) {
				if (controlRect(i).contains(event.getX(), event.getY())) {
					onControl(controls[i]);
				}
			}
		}
		return true;
	}

	/**
	 * Acts on the control with the given word.
	 */
	protected void onControl(int word) {
	}
}
