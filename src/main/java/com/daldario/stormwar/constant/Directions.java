/*
 * Plain int codes shared across the game: the messages views send to the activity's handler, the
 * four diagonal directions of a bouncing sprite, the boss's moves, its modes and the player's
 * three weapons. The groups reuse the same small values, so 1 is at once a message, a direction, a
 * boss mode and a weapon; a code means something only with the field or call it is passed to.
 */
package com.daldario.stormwar.constant;

/**
 * The game's shared constants: handler messages, bouncing directions, the boss's moves and modes,
 * and the player's weapons.
 */
public class Directions {
	// messages to GameHandler
	public static final int MSG_START_GAME = 1;
	public static final int MSG_GAME_OVER = 2;
	public static final int MSG_EXIT = 3;

	// BouncingSprite directions; the two down ones are 3 and 4, where a goods sprite starts
	public static final int UP_LEFT = 1;
	public static final int UP_RIGHT = 2;
	public static final int DOWN_LEFT = 3;
	public static final int DOWN_RIGHT = 4;

	// BossPlane moves; 12 is the boss's own state
	public static final int MOVE_LEFT = 5;
	public static final int MOVE_RIGHT = 6;
	public static final int MOVE_RIGHT_UP = 7;
	public static final int MOVE_RIGHT_DOWN = 8;

	// BossPlane modes; 0 is the opening mode
	public static final int BOSS_DAMAGED = 1;
	public static final int BOSS_HEAVILY_DAMAGED = 2;
	public static final int BOSS_CRITICAL = 3;
	public static final int BOSS_BOMB = 4;

	// PlayerPlane weapons
	public static final int WEAPON_BLUE = 1;
	public static final int WEAPON_PURPLE = 2;
	public static final int WEAPON_RED = 3;
}
