/*
 * Checks pieces that ObjectFactory builds, outside a running game. It covers the boss at levels 1
 * to 5 in every mode, a boss relaunched after bomb mode, the launch height of boss bullets, goods
 * falling from above, and GameData keeping its best score across instances. No view or frame
 * thread is involved; sprites that need a screen get 320 by 470.
 */
package com.daldario.stormwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;

import com.daldario.stormwar.constant.Directions;
import com.daldario.stormwar.data.GameData;
import com.daldario.stormwar.enemy.BossPlane;
import com.daldario.stormwar.factory.ObjectFactory;
import com.daldario.stormwar.sprite.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharedPiecesTest {
	private final Resources res = RuntimeEnvironment.getApplication().getResources();

	/**
	 * Passes as long as no launch or mode change throws; nothing else is asserted.
	 */
	@Test
	public void bossBuildsEveryPhasePoolAtEveryLevel() {
		BossPlane boss = (BossPlane) new ObjectFactory().createBossPlane(res);
		boss.setScreenSize(320, 470);
		int[] phases = {Directions.BOSS_DAMAGED, Directions.BOSS_HEAVILY_DAMAGED, Directions.BOSS_CRITICAL,
				Directions.BOSS_BOMB, 0};
		for (int level = 1; level <= 5; level++) {
			boss.launch(level, 320, 470);
			for (int phase : phases) {
				boss.setState(phase);
			}
		}
	}

	@Test
	public void aRelaunchedBossOpensWithFallingStraightBullets() throws Exception {
		BossPlane boss = (BossPlane) new ObjectFactory().createBossPlane(res);
		boss.setScreenSize(320, 470);
		boss.launch(1, 320, 470);
		// a destroyed boss ends its run in bomb mode
		boss.setState(Directions.BOSS_BOMB);
		boss.launch(2, 320, 470);
		// The boss's bullets are private, so they are read by reflection; a relaunch at level 2
		// must leave five.
		Field field = BossPlane.class.getDeclaredField("bullets");
		field.setAccessible(true);
		List<?> bullets = (List<?>) field.get(boss);
		assertEquals(5, bullets.size());
		Sprite bullet = (Sprite) bullets.get(0);
		// Launched at 160,100 and moved once, the bullet must stay visible with a larger y,
		// meaning it falls.
		bullet.launch(0, 160, 100);
		float startY = bullet.getY();
		bullet.move();
		assertTrue(bullet.isVisible());
		assertTrue(bullet.getY() > startY);
	}

	@Test
	public void bossBulletsStartAtTheHeightTheyAreFiredFrom() {
		ObjectFactory factory = new ObjectFactory();
		for (Sprite bullet : new Sprite[] {factory.createBossDualBullet(res), factory.createHellfireRedBullet(res),
				factory.createHellfireYellowBullet(res), factory.createTriangleBullet(res)}) {
			// The second launch is 240 px further right and 200 px lower, and y must differ by
			// exactly 200, so the start height follows the given y and ignores x.
			bullet.launch(0, 40, 100);
			float first = bullet.getY();
			bullet.launch(0, 280, 300);
			assertEquals(200, bullet.getY() - first, 0.01);
		}
	}

	@Test
	public void goodsLaunchedAboveTheScreenMoveDown() {
		// Ten fresh goods, each of which must start above the top edge and have a larger y after
		// its first move.
		for (int i = 0; i < 10; i++) {
			Sprite goods = new ObjectFactory().createLifeGoods(res);
			goods.setScreenSize(320, 470);
			goods.launch(1, 320, 470);
			float startY = goods.getY();
			goods.move();
			assertTrue(startY < 0);
			assertTrue(goods.getY() > startY);
		}
	}

	@Test
	public void gameDataKeepsOnlyABetterScore() {
		Context context = RuntimeEnvironment.getApplication();
		GameData first = new GameData(context);
		// Each instance reads the shared preferences in init, so the second sees what the first
		// saved.
		first.init();
		first.saveScore(500);

		GameData second = new GameData(context);
		second.init();
		assertEquals(500, second.getBestScore());
		// 300 is below the best of 500, so nothing is written and a third instance still reads
		// 500.
		second.saveScore(300);

		GameData third = new GameData(context);
		third.init();
		assertEquals(500, third.getBestScore());
	}
}
