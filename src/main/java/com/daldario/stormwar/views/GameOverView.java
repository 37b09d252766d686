/*
 * Draws the final score and the stored best over two stacked controls, and turns a release on Play
 * again or Exit into a message for the activity's handler. setScore must come before the first
 * draw: it sets the shown score and also offers it to GameData, so the best line already includes
 * this game when it is a new best.
 */
package com.daldario.stormwar.views;

import android.graphics.Canvas;

import com.daldario.stormwar.MainActivity;
import com.daldario.stormwar.R;
import com.daldario.stormwar.constant.Directions;
import com.daldario.stormwar.data.GameData;

/**
 * The game-over screen: the score, the best score, Play again and Exit.
 */
public class GameOverView extends ScreenView {
	int score;

	public GameOverView(MainActivity activity, GameData gameData) {
		super(activity, gameData, R.string.play_again, R.string.exit);
	}

	/**
	 * Shows the finished game's score and offers it to GameData as the best.
	 */
	public void setScore(int score) {
		this.score = score;
		gameData.saveScore(score);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(BACKGROUND);
		drawCentred(canvas, getResources().getString(R.string.score, score), getHeight() / 4f);
		drawCentred(canvas, getResources().getString(R.string.best_score, gameData.getBestScore()), getHeight() / 3f);
		drawControls(canvas);
	}

	@Override
	protected void onControl(int word) {
		if (word == R.string.play_again) {
			activity.getHandler().sendEmptyMessage(Directions.MSG_START_GAME);
		} else if (word == R.string.exit) {
			activity.getHandler().sendEmptyMessage(Directions.MSG_EXIT);
		}
	}
}
