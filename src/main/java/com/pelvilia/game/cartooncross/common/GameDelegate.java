/*
 * Callbacks a game host provides: whether a control action is pressed and at what degree, plus
 * timer and game-state operations (start, pause, resume, restart, stop, win).
 */
package com.pelvilia.game.cartooncross.common;

import com.pelvilia.game.cartooncross.controller.GameController;

public interface GameDelegate {

    public boolean isControlPressed(GameController.ControlAction action);

    public int getControlDegree(GameController.ControlAction action);

    public void startTimer();

    public void resumeGame();

    public void pauseGame();

    public void restartGame();

    public void stopTimer();

    public void gameWin();

}
