/*
 * Routes messages on the main thread to MainActivity: the what code picks starting the game,
 * showing game over with the score carried in arg1, or exiting; any other code is ignored.
 */
package com.daldario.stormwar;

import android.os.Handler;
import android.os.Message;

import com.daldario.stormwar.constant.Directions;

class GameHandler extends Handler {
    final MainActivity activity;

    GameHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == Directions.MSG_START_GAME) {
            activity.startGame();
        }
        else if(msg.what == Directions.MSG_GAME_OVER) {
            activity.showGameOver(msg.arg1);
        }
        else if(msg.what == Directions.MSG_EXIT) {
            activity.exitGame();
        }
    }
}
