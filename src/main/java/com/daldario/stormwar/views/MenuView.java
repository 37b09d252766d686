/*
 * Shows the app name over three stacked controls and routes a release on one of them. Start and
 * Exit go as messages to the activity's handler, while Premium calls the activity's purchase flow
 * directly; a word that matches no control is ignored.
 */
package com.daldario.stormwar.views;

import android.graphics.Canvas;

import com.daldario.stormwar.MainActivity;
import com.daldario.stormwar.R;
import com.daldario.stormwar.constant.Directions;
import com.daldario.stormwar.data.GameData;

/**
 * The menu: Start, Premium and Exit.
 */
public class MenuView extends ScreenView {
	public MenuView(MainActivity activity, GameData gameData) {
		super(activity, gameData, R.string.start, R.string.premium, R.string.exit);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(BACKGROUND);
		drawCentred(canvas, getResources().getString(R.string.app_name), getHeight() / 4f);
		drawControls(canvas);
	}

	@Override
	protected void onControl(int word) {
		if (word == R.string.start) {
			activity.getHandler().sendEmptyMessage(Directions.MSG_START_GAME);
		} else if (word == R.string.premium) {
			activity.purchasePremium();
		} else if (word == R.string.exit) {
			activity.getHandler().sendEmptyMessage(Directions.MSG_EXIT);
		}
	}
}
