/*
 * Keeps the best score across runs in a private preferences file under "best_score". init must run
 * before getBestScore or saveScore, because until then the cached best is 0 and saveScore would
 * overwrite any stored best with any positive score.
 */
package com.daldario.stormwar.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's kept data: the best score, stored in SharedPreferences.
 */
public class GameData {
	private final SharedPreferences prefs;
	private int bestScore;

	public GameData(Context context) {
		prefs = context.getSharedPreferences("game_data", Context.MODE_PRIVATE);
	}

	public void init() {
		bestScore = prefs.getInt("best_score", 0);
	}

	/**
	 * Keeps a finished game's score when it beats the best.
	 */
	public void saveScore(int score) {
		if (score > bestScore) {
			bestScore = score;
			prefs.edit().putInt("best_score", score).apply();
		}
	}

	public int getBestScore() {
		return bestScore;
	}
}
