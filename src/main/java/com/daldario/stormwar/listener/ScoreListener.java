/*
 * Lets the game view collect points and learn which kind of enemy fell.
 */
package com.daldario.stormwar.listener;

/**
 * Told of every kill by PlayerPlane. Kinds: small 2, middle 3, big 4, boss 5.
 */
public interface ScoreListener {
	void addScore(int score);

	void onEnemyDestroyed(int kind);
}
