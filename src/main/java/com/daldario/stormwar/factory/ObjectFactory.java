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
 * Each call builds a new sprite that loads its own bitmap, and nothing is cached or pooled. The
 * returned class is set by the constructor called, not by the method name.
 */
public class ObjectFactory {

	public Sprite createSmallEnemy(Resources res) {
		return new SmallEnemy(res);
	}

	public Sprite createMediumEnemy(Resources res) {
		return new MiddleEnemy(res);
	}

	public Sprite createBigEnemy(Resources res) {
		return new BigEnemy(res);
	}

	public Sprite createFastEnemy(Resources res) {
		return new BossPlane(res);
	}

	public Sprite createHeavyEnemy(Resources res) {
		return new PlayerPlane(res);
	}

	public Sprite createTurret(Resources res) {
		return new PlayerBlueBullet(res);
	}

	public Sprite createRocket(Resources res) {
		return new PlayerPurpleBullet(res);
	}

	public Sprite createShield(Resources res) {
		return new PlayerRedBullet(res);
	}

	public Sprite createScout(Resources res) {
		return new BossStraightBullet(res);
	}

	public Sprite createBomber(Resources res) {
		return new SunParticleBullet(res);
	}

	public Sprite createCruiser(Resources res) {
		return new TriangleBullet(res);
	}

	public Sprite createDrone(Resources res) {
		return new ThunderballBullet(res);
	}

	public Sprite createMine(Resources res) {
		return new HellfireYellowBullet(res);
	}

	public Sprite createDecoy(Resources res) {
		return new HellfireRedBullet(res);
	}

	public Sprite createSpark(Resources res) {
		return new BossDualBullet(res);
	}

	/**
	 * BigEnemy casts this result to BigPlaneBullet, so this method must keep returning that class.
	 */
	public Sprite createBullet(Resources res) {
		return new BigPlaneBullet(res);
	}

	/**
	 * The four goods methods return BouncingSprite subclasses, which launch centred horizontally
	 * above the screen.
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
