/*
 * Builds every sprite kind the game uses, one method per concrete class, each passing on the
 * Resources its constructor keeps. The factory holds no state, so a new instance can be made
 * wherever one is needed, as BigEnemy does in its constructor. Every method returns the base
 * Sprite type, so a caller that needs subtype methods must cast the result.
 */
package com.daldario.stormwar.factory;

import android.content.res.Resources;

import com.daldario.stormwar.bullet.BigPlaneBullet;
import com.daldario.stormwar.bullet.BossDualBullet;
import com.daldario.stormwar.bullet.BossStraightBullet;
import com.daldario.stormwar.bullet.HellfireRedBullet;
import com.daldario.stormwar.bullet.HellfireYellowBullet;
import com.daldario.stormwar.bullet.PlayerBlueBullet;
import com.daldario.stormwar.bullet.PlayerPurpleBullet;
import com.daldario.stormwar.bullet.PlayerRedBullet;
import com.daldario.stormwar.bullet.SunParticleBullet;
import com.daldario.stormwar.bullet.ThunderballBullet;
import com.daldario.stormwar.bullet.TriangleBullet;
import com.daldario.stormwar.enemy.BigEnemy;
import com.daldario.stormwar.enemy.BossPlane;
import com.daldario.stormwar.enemy.MiddleEnemy;
import com.daldario.stormwar.enemy.PlayerPlane;
import com.daldario.stormwar.enemy.SmallEnemy;
import com.daldario.stormwar.sprite.BulletGoods1Sprite;
import com.daldario.stormwar.sprite.BulletGoods2Sprite;
import com.daldario.stormwar.sprite.LifeSprite;
import com.daldario.stormwar.sprite.MissileGoodsSprite;
import com.daldario.stormwar.sprite.Sprite;

/**
 * Each call builds a new sprite that loads its own bitmap, and nothing is cached or pooled.
 */
public class ObjectFactory {

	public Sprite createSmallEnemy(Resources res) {
		return new SmallEnemy(res);
	}

	public Sprite createMiddleEnemy(Resources res) {
		return new MiddleEnemy(res);
	}

	public Sprite createBigEnemy(Resources res) {
		// Constructing a BigEnemy also creates its three bullets through another ObjectFactory, so
		// this call builds four sprites.
		return new BigEnemy(res);
	}

	public Sprite createBossPlane(Resources res) {
		return new BossPlane(res);
	}

	public Sprite createPlayerPlane(Resources res) {
		return new PlayerPlane(res);
	}

	public Sprite createPlayerBlueBullet(Resources res) {
		return new PlayerBlueBullet(res);
	}

	public Sprite createPlayerPurpleBullet(Resources res) {
		return new PlayerPurpleBullet(res);
	}

	public Sprite createPlayerRedBullet(Resources res) {
		return new PlayerRedBullet(res);
	}

	public Sprite createBossStraightBullet(Resources res) {
		return new BossStraightBullet(res);
	}

	public Sprite createSunParticleBullet(Resources res) {
		return new SunParticleBullet(res);
	}

	public Sprite createTriangleBullet(Resources res) {
		return new TriangleBullet(res);
	}

	public Sprite createThunderballBullet(Resources res) {
		return new ThunderballBullet(res);
	}

	public Sprite createHellfireYellowBullet(Resources res) {
		return new HellfireYellowBullet(res);
	}

	public Sprite createHellfireRedBullet(Resources res) {
		return new HellfireRedBullet(res);
	}

	public Sprite createBossDualBullet(Resources res) {
		return new BossDualBullet(res);
	}

	public Sprite createBigPlaneBullet(Resources res) {
		// Returned as Sprite; BigEnemy casts the result back to BigPlaneBullet before storing it.
		return new BigPlaneBullet(res);
	}

	/**
	 * The four pickup methods below return BouncingSprite subclasses, whose bitmaps are decoded
	 * while they are constructed, through loadBitmap.
	 */
	public Sprite createMissileGoods(Resources res) {
		return new MissileGoodsSprite(res);
	}

	public Sprite createLifeGoods(Resources res) {
		return new LifeSprite(res);
	}

	public Sprite createBulletGoods1(Resources res) {
		return new BulletGoods1Sprite(res);
	}

	public Sprite createBulletGoods2(Resources res) {
		return new BulletGoods2Sprite(res);
	}
}
