/*
 * Plays parts of a game in a Robolectric window. Each test starts a game through the handler,
 * takes the GameView and its player, and shields the plane so stray enemy fire doesn't count.
 * Sprites are moved by writing Sprite's private x and y through reflection, and the sky is cleared
 * by parking other enemies far above it. Each Host.frame runs one onDraw, so frame counts in the
 * tests match GameView's per-frame steps.
 */
package com.daldario.stormwar.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import com.daldario.stormwar.Host;
import com.daldario.stormwar.MainActivity;
import com.daldario.stormwar.constant.Directions;
import com.daldario.stormwar.enemy.EnemyPlane;
import com.daldario.stormwar.enemy.PlayerPlane;
import com.daldario.stormwar.enemy.SmallEnemy;
import com.daldario.stormwar.sprite.Sprite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameViewTest {
	private MainActivity activity;
	private GameView game;
	private PlayerPlane player;

	@Before
	public void startGame() {
		Host.registerBilling();
		activity = Host.launch();
		// The message must be handled and a frame drawn before the screen is the GameView with its
		// sprites built.
		activity.getHandler().sendEmptyMessage(Directions.MSG_START_GAME);
		Host.frame(activity);
		game = (GameView) Host.screen(activity);
		player = game.player;
		// enemy fire can't reach a shielded player, so only the test's own moves count
		player.setShielded(true);
	}

	/**
	 * Writes the sprite's top-left corner directly, skipping any setter.
	 */
	private static void place(Sprite sprite, float x, float y) throws Exception {
		for (String name : new String[] {"x", "y"}) {
			Field field = Sprite.class.getDeclaredField(name);
			field.setAccessible(true);
			field.setFloat(sprite, name.equals("x") ? x : y);
		}
	}

	/**
	 * Moves every enemy but the target far above the screen, out of the bullets' way.
	 */
	private void clearSkyBut(EnemyPlane... targets) throws Exception {
		for (EnemyPlane enemy : game.enemies) {
			if (!Arrays.asList(targets).contains(enemy)) {
				place(enemy, 0, -10000);
			}
		}
	}

	/**
	 * Places the sprite so that it overlaps the player's plane.
	 */
	private void placeOnPlayer(Sprite sprite) throws Exception {
		// The sprite is centred across the player with its bottom edge on the player's centre
		// line, so the two overlap.
		place(sprite, player.getCenterX() - sprite.getWidth() / 2, player.getCenterY() - sprite.getHeight());
	}

	private int playerColour() {
		Bitmap frame = Host.frame(activity);
		// The pixel 10 px below the plane's centre is the one whose colour the tests compare per
		// weapon.
		return frame.getPixel((int) player.getCenterX(), (int) player.getCenterY() + 10);
	}

	@Test
	public void dragMovesThePlane() {
		// Down then move with no frame between: the plane ends centred on the last point, 200,350.
		Host.touch(activity, MotionEvent.ACTION_DOWN, 100, 300);
		Host.touch(activity, MotionEvent.ACTION_MOVE, 200, 350);
		Host.frame(activity);
		assertEquals(200, player.getCenterX(), 0.01);
		assertEquals(350, player.getCenterY(), 0.01);
	}

	@Test
	public void bulletsKillASmallEnemyForItsScore() throws Exception {
		SmallEnemy small = (SmallEnemy) game.enemies.get(0);
		small.level = 0;
		clearSkyBut(small);
		// The enemy is put 350 px above the plane, centred on it and so in line with its shots.
		place(small, player.getCenterX() - small.getWidth() / 2, player.getY() - 350);
		int before = game.score;
		// the first bullet starts far below the enemy, out of its reach
		Host.frame(activity);
		assertFalse(small.isExploding());
		// Up to five more frames for a bullet to reach it; the score must rise by exactly the
		// enemy's value.
		for (int i = 0; i < 5 && !small.isExploding(); i++) {
			Host.frame(activity);
		}
		assertTrue(small.isExploding());
		assertEquals(before + small.getScore(), game.score);
	}

	@Test
	public void aTouchingEnemyCostsALifeAndThePlaneReturnsShielded() throws Exception {
		EnemyPlane enemy = game.enemies.get(0);
		placeOnPlayer(enemy);
		// With the shield up, the overlap costs no life.
		Host.frame(activity);
		assertEquals(3, game.lives);

		player.setShielded(false);
		placeOnPlayer(enemy);
		Host.frame(activity);
		assertEquals(2, game.lives);
		assertTrue(player.isExploding());

		// Six frames of explosion, then the plane is back, shielded, at bottom centre.
		for (int i = 0; i < 6; i++) {
			Host.frame(activity);
		}
		assertFalse(player.isExploding());
		assertTrue(player.isShielded());
		assertEquals(game.getWidth() / 2f, player.getCenterX(), 0.01);
		assertEquals(game.getHeight() - player.getHeight() / 2, player.getCenterY(), 0.01);
	}

	@Test
	public void eachGoodsKindHasItsEffect() throws Exception {
		int blue = playerColour();
		assertEquals(Color.rgb(0x30, 0x70, 0xFF), blue);

		// the missile's kills count as bullets' do: a middle enemy's score, and the boss's with a level
		game.score = 5000;
		// One frame at 5000 points launches the boss.
		Host.frame(activity);
		EnemyPlane middle = game.enemies.get(SmallEnemy.cycleLength);
		clearSkyBut(middle, game.boss);
		place(middle, 100, 100);
		// 950 damage plus the missile's 100 must destroy the boss, as the asserts below require.
		game.boss.takeDamage(950);
		int before = game.score;
		take(0);
		assertTrue(middle.isExploding());
		assertTrue(game.boss.isExploding());
		assertEquals(before + middle.getScore() + game.boss.getScore(), game.score);
		// The boss kill raises the level from 1 to 2.
		assertEquals(2, game.level);

		take(1);
		// Lives go from 3 to 4, since the shield prevented any loss.
		assertEquals(4, game.lives);

		take(2);
		assertEquals(Color.rgb(0xA0, 0x50, 0xFF), playerColour());

		take(3);
		assertEquals(Color.rgb(0xFF, 0x40, 0x40), playerColour());

		// the power ends after the plane is drawn, so the blue frame shows two frames later
		player.setPowerStartTime(System.currentTimeMillis() - 16000);
		Host.frame(activity);
		Host.frame(activity);
		assertEquals(blue, playerColour());
	}

	@Test
	public void goodsComeInTurns() {
		// The frame drawn in startGame is frame 1, so after these 199 draws the counter is 200 and
		// goods 0 launches; 200 more reach frame 400 and goods 1.
		for (int frame = 1; frame < 200; frame++) {
			assertFalse(game.goods.get(0).isVisible());
			Host.frame(activity);
		}
		assertTrue(game.goods.get(0).isVisible());
		for (int frame = 0; frame < 200; frame++) {
			Host.frame(activity);
		}
		assertTrue(game.goods.get(1).isVisible());
	}

	private void take(int index) throws Exception {
		Sprite goods = game.goods.get(index);
		// The goods is launched, parked on the plane and drawn once; being picked up must hide it.
		goods.launch(1, game.getWidth(), game.getHeight());
		placeOnPlayer(goods);
		Host.frame(activity);
		assertFalse(goods.isVisible());
	}

	@Test
	public void destroyingTheBossRaisesTheLevel() throws Exception {
		// 5000 is level 1's boss threshold.
		game.score = 5000;
		Host.frame(activity);
		assertTrue(game.boss.isVisible());

		// at health 1 the boss turns critical and runs left 35 px a frame, into the player's fire
		game.boss.takeDamage(999);
		clearSkyBut(game.boss);
		// 35 px right of centred and 130 px above the plane, so after its move left it lies in
		// line with the player's bullets.
		place(game.boss, player.getCenterX() - game.boss.getWidth() / 2 + 35, player.getY() - 130);
		int before = game.score;
		Host.frame(activity);
		assertTrue(game.boss.isExploding());
		assertEquals(2, game.level);
		assertEquals(before + game.boss.getScore(), game.score);
	}

	@Test
	public void losingTheLastLifeShowsTheScore() {
		// With one life left and the plane hidden, the first frame counts the hit, six more run
		// the explosion, and the next frame's idle handles the game-over message, all within the
		// eight frames.
		game.lives = 1;
		game.score = 1234;
		player.setShielded(false);
		// what an enemy bullet does to the plane it hits
		player.setVisible(false);
		for (int i = 0; i < 8; i++) {
			Host.frame(activity);
		}
		GameOverView over = (GameOverView) Host.screen(activity);
		// Bullets already in flight may still score after the hit, so only a lower bound is
		// checked, and the screen must show the final score.
		assertTrue(game.score >= 1234);
		assertEquals(game.score, over.score);
	}
}
