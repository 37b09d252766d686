/*
 * Runs one frame of play on each redraw, which ScreenView's thread asks for about every 50 ms. In
 * each frame, launch refills off-screen enemy slots and starts the boss and the goods; then the
 * enemies and goods are drawn and goods are collected, and the player either explodes or is
 * checked for hits and fires. Score, lives and level live here: PlayerPlane raises them through
 * ScoreListener, and picked-up goods raise them through take. The sprites are built when the view
 * first gets a size, and losing the last life stops the frame thread and hands the score to the
 * activity's handler.
 */
package com.daldario.stormwar.views;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.daldario.stormwar.MainActivity;
import com.daldario.stormwar.R;
import com.daldario.stormwar.constant.Directions;
import com.daldario.stormwar.data.GameData;
import com.daldario.stormwar.enemy.BigEnemy;
import com.daldario.stormwar.enemy.BossPlane;
import com.daldario.stormwar.enemy.EnemyPlane;
import com.daldario.stormwar.enemy.MiddleEnemy;
import com.daldario.stormwar.enemy.PlayerPlane;
import com.daldario.stormwar.enemy.SmallEnemy;
import com.daldario.stormwar.factory.ObjectFactory;
import com.daldario.stormwar.listener.ScoreListener;
import com.daldario.stormwar.sprite.BouncingSprite;
import com.daldario.stormwar.sprite.BulletGoods1Sprite;
import com.daldario.stormwar.sprite.LifeSprite;
import com.daldario.stormwar.sprite.MissileGoodsSprite;
import com.daldario.stormwar.sprite.Sprite;

import java.util.ArrayList;
import java.util.List;

/**
 * The game. Each draw advances one frame: enemies and goods are launched, every sprite is drawn
 * and moved, the player fires, and hits cost lives until the game is over.
 */
public class GameView extends ScreenView implements ScoreListener {
	private static final int LIVES = 3;
	private static final int EXPLOSION_FRAMES = 6;
	// about 2 s of shield after a respawn, and 10 s between goods, at 20 frames a second
	private static final int SHIELD_FRAMES = 40;
	private static final int GOODS_INTERVAL = 200;
	// the boss comes in once the score reaches this much per level
	private static final int BOSS_SCORE = 5000;
	private static final int MISSILE_DAMAGE = 100;

	PlayerPlane player;
	BossPlane boss;
	// small, middle and big enemies, then the boss
	final List<EnemyPlane> enemies = new ArrayList<>();
	// missile goods, life, bullet goods 1 and 2, launched in turn
	final List<BouncingSprite> goods = new ArrayList<>();
	int score;
	int lives = LIVES;
	int level = 1;
	/**
	 * Frames drawn since the game began; goods are offered when it is a multiple of
	 * GOODS_INTERVAL.
	 */
	private int frame;
	/**
	 * Index into goods of the next one to offer, wrapping over 0 to 3.
	 */
	private int nextGoods;
	/**
	 * Frames of explosion left; explode counts it down.
	 */
	private int explosionFrames;
	private int shieldFrames;
	/**
	 * Once set, onDraw paints only the background.
	 */
	private boolean gameOver;

	public GameView(MainActivity activity, GameData gameData) {
		super(activity, gameData);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only the first size builds the sprites; a later resize keeps the running game and does
		// not pass the new size to them.
		if (player == null) {
			setUp(w, h);
		}
	}

	private void setUp(float width, float height) {
		ObjectFactory factory = new ObjectFactory();
		Resources res = getResources();
		player = (PlayerPlane) factory.createPlayerPlane(res);
		player.setScoreListener(this);
		player.setVisible(true);
		// Each kind gets cycleLength slots, so the list holds the small enemies first, then the
		// middle, then the big, then the boss last, as the tests index it.
		for (int i = 0; i < SmallEnemy.cycleLength; i++) {
			enemies.add((EnemyPlane) factory.createSmallEnemy(res));
		}
		for (int i = 0; i < MiddleEnemy.cycleLength; i++) {
			enemies.add((EnemyPlane) factory.createMiddleEnemy(res));
		}
		for (int i = 0; i < BigEnemy.cycleLength; i++) {
			BigEnemy big = (BigEnemy) factory.createBigEnemy(res);
			// Big enemies and the boss take the player as their target, so the player must be
			// built before them.
			big.setTarget(player);
			enemies.add(big);
		}
		boss = (BossPlane) factory.createBossPlane(res);
		boss.setPlayer(player);
		enemies.add(boss);
		goods.add((BouncingSprite) factory.createMissileGoods(res));
		goods.add((BouncingSprite) factory.createLifeGoods(res));
		goods.add((BouncingSprite) factory.createBulletGoods1(res));
		goods.add((BouncingSprite) factory.createBulletGoods2(res));
		// Sizes are set only after every sprite exists; launch also passes the view's current
		// width and height each time.
		player.setScreenSize(width, height);
		for (Sprite sprite : enemies) {
			sprite.setScreenSize(width, height);
		}
		for (Sprite sprite : goods) {
			sprite.setScreenSize(width, height);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(BACKGROUND);
		// Before the first size change there are no sprites to draw.
		if (player == null || gameOver) {
			return;
		}
		// Counting before launch makes the first goods come at frame 200 rather than on the first
		// frame.
		frame++;
		launch();
		for (EnemyPlane enemy : enemies) {
			enemy.draw(canvas);
			if (enemy instanceof BigEnemy) {
				((BigEnemy) enemy).fire();
			}
		}
		if (boss.isVisible()) {
			boss.fireBullet();
		}
		for (BouncingSprite item : goods) {
			item.draw(canvas);
			// Goods are collected by overlap, but not while the plane explodes, so nothing is
			// picked up between a hit and the respawn.
			if (item.isVisible() && !player.isExploding() && item.collidesWith(player)) {
				take(item);
			}
		}
		player.draw(canvas);
		// While exploding the plane neither checks hits nor fires; updateBullets below still runs
		// for shots already in flight.
		if (player.isExploding()) {
			explode();
		} else {
			checkHits();
			player.fireBullet();
		}
		player.updateBullets(canvas, enemies);
		// The power timer is checked after the plane is drawn, so in the frame where power runs
		// out the powered weapon still shows.
		player.updatePowerTimer();
		// explode sets 40 and this same frame already takes one off, so the shield ends 39 frames
		// after the respawn frame; a shield set from outside while the count is 0 is never dropped
		// here.
		if (shieldFrames > 0 && --shieldFrames == 0) {
			player.setShielded(false);
		}
		// The status line's baseline is one text height below the top.
		drawCentred(canvas, getResources().getString(R.string.status, score, lives, level), paint.getTextSize());
	}

	private void launch() {
		for (EnemyPlane enemy : enemies) {
			// Each regular slot that is off screen is relaunched in the same frame, at the current
			// level.
			if (enemy != boss && !enemy.isVisible()) {
				enemy.launch(level, getWidth(), getHeight());
			}
		}
		// The threshold grows with the level: the boss comes at 5000 points on level 1 and at
		// 10000 on level 2.
		if (!boss.isVisible() && score >= level * BOSS_SCORE) {
			boss.launch(level, getWidth(), getHeight());
		}
		if (frame % GOODS_INTERVAL == 0) {
			// a goods sprite still bouncing on screen lets its turn pass
			if (!goods.get(nextGoods).isVisible()) {
				goods.get(nextGoods).launch(level, getWidth(), getHeight());
			}
			// The turn moves on even when it was skipped, so with four goods each is offered once
			// every 800 frames.
			nextGoods = (nextGoods + 1) % goods.size();
		}
	}

	private void take(BouncingSprite item) {
		if (item instanceof MissileGoodsSprite) {
			// The missile does 100 damage to every hittable enemy; an enemy that is exploding
			// afterwards is scored as a bullet kill would be, and only the boss reports kind 5 and
			// so raises the level.
			for (EnemyPlane enemy : enemies) {
				if (enemy.isHittable()) {
					enemy.takeDamage(MISSILE_DAMAGE);
					if (enemy.isExploding()) {
						addScore(enemy.getScore());
						if (enemy == boss) {
							onEnemyDestroyed(5);
						}
					}
				}
			}
		} else if (item instanceof LifeSprite) {
			// Lives have no upper bound here.
			lives++;
		} else {
			// Both bullet goods power the plane from now on, BulletGoods1 with the purple weapon
			// and the other with the red; updatePowerTimer measures the power from this start
			// time.
			player.setPowered(true);
			player.setPowerStartTime(System.currentTimeMillis());
			player.setWeapon(item instanceof BulletGoods1Sprite ? Directions.WEAPON_PURPLE : Directions.WEAPON_RED);
		}
	}

	/**
	 * An enemy bullet that hit the player has hidden it; a hittable enemy that touches an
	 * unshielded player hits it too. A hit costs a life and starts the explosion.
	 */
	private void checkHits() {
		// Several enemies touching the plane in one frame still cost only one life.
		boolean hit = !player.isVisible();
		for (EnemyPlane enemy : enemies) {
			if (!player.isShielded() && enemy.isHittable() && enemy.collidesWith(player)) {
				hit = true;
			}
		}
		if (hit) {
			lives--;
			// A hidden plane would count as hit again, but checkHits is skipped for as long as the
			// plane is exploding.
			player.setVisible(false);
			player.setExploding(true);
			explosionFrames = EXPLOSION_FRAMES;
		}
	}

	/**
	 * After the explosion the plane comes back shielded at the bottom centre, or, with no lives
	 * left, the game is over.
	 */
	private void explode() {
		// The hit frame sets 6 and each later frame takes one off, so the sixth frame after the
		// hit is the one that goes on.
		if (--explosionFrames > 0) {
			return;
		}
		// checkHits has already taken the life, so the game ends when the last life's explosion
		// finishes; frames stop and the score goes out as arg1 of MSG_GAME_OVER.
		if (lives <= 0) {
			gameOver = true;
			setThreadFlag(false);
			activity.getHandler().obtainMessage(Directions.MSG_GAME_OVER, score, 0).sendToTarget();
			return;
		}
		player.setExploding(false);
		player.setVisible(true);
		player.setCenterX(getWidth() / 2f);
		// Half the plane's height above the bottom edge keeps the whole plane on screen.
		player.setCenterY(getHeight() - player.getHeight() / 2);
		player.setShielded(true);
		shieldFrames = SHIELD_FRAMES;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Touches before setUp are ignored. Down and move put the plane's centre on the finger,
		// and lifting the finger leaves the plane where it is; this replaces ScreenView's control
		// handling.
		if (player != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
			player.setCenterX(event.getX());
			player.setCenterY(event.getY());
		}
		return true;
	}

	@Override
	public void addScore(int score) {
		this.score += score;
	}

	@Override
	public void onEnemyDestroyed(int kind) {
		// Kind 5 is the boss; any other kind leaves the level unchanged.
		if (kind == 5) {
			level++;
		}
	}
}
