/**
 * Per-frame update logic of the game state machine. The current, next and
 * previous state values are the static fields of GameContext.
 */
public class StateMachine {

    /** Owning game context. */
    GameContext game;

    /** Reset positions [index][x, y] for the first and last cloud sprites. */
    public int[][] cornerPositions = {
        {0, 0}, {80, 0}, {160, 0}, {0, 80}, {0, 160}, {0, 240}
    };

    /** Reset positions [index][x, y] for the middle cloud sprites. */
    public int[][] layoutPositions = {
        {0, 40}, {0, 120}, {0, 200}, {0, 280}, {40, 0}, {120, 0}, {200, 0}
    };

    /** Frame counter used by the intro and menu animation states. */
    public int tickCount;

    /** Save record fetched while state 47 waits for the network. */
    public SaveRecord pendingRecord;

    public StateMachine(GameContext game) {
        this.game = game;
    }

    /**
     * Runs one frame for the current GameContext.state. Most branches move to a new state by
     * setting subState, previousState and state together. Some set only state and leave
     * previousState as it was, such as 37, 41 and the claim handling in 13. Later states read
     * previousState to choose a screen or a follow-up, so that order matters. States with no case
     * do nothing.
     */
    public void update(long now) {
        switch (GameContext.state) {
            // Intro states 0 and 1 each last 27 frames, with tickCount running 0 to 26. The
            // transition fires on the frame it equals 26, and the same frame resets it to 0 for
            // the next state.
            case 0:
                if (tickCount == 26) {
                    GameContext.state = 1;
                }
                // Shared 27-frame wrap for both intro states.
                if (tickCount >= 26) tickCount = 0;
                else tickCount++;
                break;
            case 1:
                if (tickCount == 26) {
                    // Resources load once, at the end of the second intro cycle, before state 2.
                    game.view.loadLoadingAnimation();
                    GameContext.state = 2;
                }
                if (tickCount >= 26) tickCount = 0;
                else tickCount++;
                break;
            case 3:
                game.menuSprite.update(now);
                switch (GameContext.subState) {
                    case 8:
                        // Sub-screen 8 moves on to state 8 only when the previous state was 35 or
                        // 45. Any other previous state stays in 3.
                        switch (GameContext.previousState) {
                            case 35:
                                GameContext.state = 8;
                                break;
                            case 45:
                                GameContext.state = 8;
                                break;
                        }

                        break;

                    case 20:
                        game.view.stepArmour();
                        break;

                    case 23:
                        switch (GameContext.previousState) {
                            case 4:
                                game.view.stepRoleLoad();
                                break;
                            case 9:
                            case 19:
                                game.view.stepShow();
                                break;
                        }
                        break;

                    case 24:
                        switch (GameContext.previousState) {
                            case 4:
                                game.view.stepDeal();
                                break;
                            case 19:
                                game.view.stepFlow();
                                break;
                        }
                        break;

                    // The board is redrawn before each overlay, so the overlay for previousState
                    // appears on top of it.
                    case 25:
                        game.screen.showBoard();
                        switch (GameContext.previousState) {
                            case 8:
                                game.view.stepMenuAssets();
                                break;
                            case 20:
                                game.view.stepClearPlay();
                                break;
                            case 23:
                                game.view.stepSettle();
                                break;
                            case 24:
                                game.view.stepTitle();
                                break;
                            case 26:
                                game.view.stepPrepare();
                                break;
                            case 27:
                                game.view.stepRelease();
                                break;
                            case 35:
                                game.view.stepMusicStart();
                                break;
                            case 36:
                            case 39:
                            case 43:
                                game.view.stepIntro();
                                break;
                        }

                        break;

                    case 26:
                        switch (GameContext.previousState) {
                            case 4:
                                game.view.stepResult();
                                break;
                            case 27:
                                game.view.stepTable();
                                break;
                        }

                        break;

                    case 27:
                        game.view.stepPlaying();
                        break;

                    case 28:
                        switch (GameContext.previousState) {
                            case 23:
                                game.view.stepFinal();
                                break;
                            case 24:
                                game.view.stepChoose(game.stageIndex);
                                break;
                            case 36:
                                game.view.stepBalance();
                                break;
                            case 53:
                                game.view.stepPlayingB();
                                break;
                        }
                        break;

                    case 35:
                        switch (GameContext.previousState) {
                            case 4:
                                game.screen.showTileSelect();
                                break;
                            case 8:
                                game.screen.showTileSelect();
                                break;
                        }
                        break;

                    case 36:
                        switch (GameContext.previousState) {
                            case 19:
                                game.view.stepMenu();
                                break;
                            // Every previous state other than 19 shows the default screen.
                            default:
                                game.view.stepReset();
                                break;
                        }
                        break;
                }
                break;
            case 4:
                if (game.running) {
                    game.leftPanel.update(now);
                    game.rightPanel.update(now);
                }
                break;

            case 5:
                game.background.update(now);
                game.timer.update(now);
                // Each timer finish adds one to sortMode. After 20 finishes it wraps to 0 and lays
                // out the four seats for fade state 6.
                if (game.timer.isFinished()) {
                    game.mahjong.sortMode++;
                    if (game.mahjong.sortMode >= 20) {
                        game.mahjong.sortMode = 0;
                        game.tileView.setTileState(0, 3, 10, true);
                        game.tileView.setTileState(1, 3, 10, true);
                        game.tileView.setTileState(2, 3, 10, true);
                        game.tileView.setTileState(3, 3, 10, true);

                        game.tileView.setTilePos(0, 100, 200);
                        game.tileView.setTilePos(1, 170, 120);
                        game.tileView.setTilePos(2, 100, 40);
                        game.tileView.setTilePos(3, 30, 120);
                        GameContext.subState = 6;
                        GameContext.previousState = GameContext.state;
                        GameContext.state = 6;
                    }
                }
                break;
            case 6:
                game.fadeIn.update(now);
                game.wallA.update(now);
                game.wallB.update(now);
                game.wallC.update(now);
                game.wallD.update(now);
                // Fade state 6 ends by putting all four seats in tile state 4 and entering turn
                // state 7.
                if (game.fadeIn.isFinished()) {
                    game.tileView.setTileState(0, 4, -1, true);
                    game.tileView.setTileState(1, 4, -1, true);
                    game.tileView.setTileState(2, 4, -1, true);
                    game.tileView.setTileState(3, 4, -1, true);
                    GameContext.subState = 7;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 7;
                }
                break;

            // State 7 is the turn loop. The action timer bumps pendingTurns each time it finishes.
            // At 2 the hand is evaluated and a tile is drawn, and above 6 the discard runs.
            case 7:
                game.background.update(now);
                game.turnTimer.update(now);
                game.wallA.update(now);
                game.wallB.update(now);
                game.wallC.update(now);
                game.wallD.update(now);
                game.popupTimer.update(now);
                game.actionTimer.update(now);
                // Leaves for popup state 29 when dealer index 0 has neither chi nor claim pending.
                // In that case pendingTurns is not advanced.
                if (game.actionTimer.isFinished()) {
                    if (game.mahjong.dealerIndex == 0
                      && !game.mahjong.chiPending && !game.mahjong.claimPending) {
                        game.popupTimer.configure(5, 0, true);
                        GameContext.subState = 29;
                        GameContext.previousState = GameContext.state;
                        GameContext.state = 29;
                        return;
                    }
                    game.mahjong.pendingTurns++;
                }
                // If none of winFlags 2 to 4 is set after the draw, any non-zero entry in
                // getClaimed sets winFlags[2] and goes to state 13. With no claim, including a
                // null array, the frame just ends. If any of those flags is already set, the code
                // below goes to 13 directly.
                if (game.mahjong.pendingTurns == 2) {
                    game.mahjong.evaluateHand(game.mahjong.current, game.mahjong.isEastDeclared());
                    game.mahjong.setTilesDrawn(game.mahjong.pickTile(game.mahjong.current, game.mahjong.current.player.tile, game.mahjong.isEastDeclared()));
                    if (game.mahjong.getWinFlags()[2] == false
                      && game.mahjong.getWinFlags()[3] == false
                      && game.mahjong.getWinFlags()[4] == false) {
                        if (game.mahjong.getClaimed() != null) {
                            for (var i = 0; i < game.mahjong.getClaimed().length; i++) {
                                if (game.mahjong.getClaimed()[i] != 0) {
                                    game.mahjong.getWinFlags()[2] = true;
                                    game.mahjong.scoreCounter = 0;
                                    game.mahjong.pendingTurns = 0;
                                    game.decisionTimer.configure(0, -1, true);
                                    game.mahjong.dealCount = 0;
                                    GameContext.subState = 13;
                                    GameContext.previousState = GameContext.state;
                                    GameContext.state = 13;
                                    return;
                                }
                            }
                        }
                        break;
                    }
                    game.mahjong.scoreCounter = 0;
                    game.mahjong.pendingTurns = 0;
                    game.decisionTimer.configure(0, -1, true);
                    game.mahjong.dealCount = 0;
                    GameContext.subState = 13;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 13;
                    return;
                }
                // Bot and human seats discard differently. A bot discards from index 13. A
                // non-East human seat discards the index chosen by scoreHand. For East as a human
                // seat nothing happens here, so the game waits for input.
                if (game.mahjong.pendingTurns > 6) {
                    if (game.mahjong.current.player.isBot) {
                        // East as a bot with tingPending, and with either bankroll 0 at 500 or
                        // more or tileTotals[3] positive, shows popup 30 instead of discarding.
                        if (game.mahjong.current == game.mahjong.east
                          && game.mahjong.tingPending
                          && (game.bankrolls[0] >= 500
                          || game.tileTotals[3] > 0)) {
                            game.popupTimer.configure(8, 16, true);
                            GameContext.subState = 30;
                            GameContext.previousState = GameContext.state;
                            GameContext.state = 30;
                            return;
                        }
                        game.mahjong.tingPending = true;
                        // seatDone is marked for the seat that discarded and also at index 4, so
                        // the array needs at least five entries.
                        game.flags.seatDone[game.mahjong.current.player.getSeat()] = true;
                        game.mahjong.discardTile(game.mahjong.current, 13, 1);
                        game.flags.seatDone[4] = true;
                        game.mahjong.scoreCounter = 0;
                        GameContext.subState = 12;
                        GameContext.previousState = GameContext.state;
                        GameContext.state = 12;
                    } else {
                        if (game.mahjong.current != game.mahjong.east) {
                            game.flags.seatDone[game.mahjong.current.player.getSeat()] = true;
                            int discardIndex = game.mahjong.scoreHand(game.mahjong.current.player.hand);
                            game.mahjong.discardTile(game.mahjong.current, discardIndex, 1);
                            game.flags.seatDone[4] = true;
                            game.mahjong.scoreCounter = 0;
                            GameContext.subState = 12;
                            GameContext.previousState = GameContext.state;
                            GameContext.state = 12;
                            return;
                        }
                    }
                }
                break;
            case 9:
                game.actionTimer.update(now); break;

            // scoreCounter is a phase clock that increments once per frame. Checks run at 2, 6, 10
            // and 14, and state 7 is re-entered at 16 or more. Jumping the counter skips phases.
            // For example, setting it to 4 reaches the 6 check on the next frame, and setting it
            // to 12 reaches the 14 draw.
            case 12:
                game.turnTimer.update(now);
                game.mahjong.scoreCounter++;
                // A winning hand leaves for state 9 before any phase check runs this frame.
                if (game.mahjong.isWinning()) {
                    game.actionTimer.configure(5, 9, true);
                    GameContext.subState = 9;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 9;
                    return;
                }
                if (game.mahjong.scoreCounter == 2) {
                    System.out.println("当前对象 ===" + game.mahjong.current.player + " 放弃===" + game.mahjong.isEastDeclared());
                    game.mahjong.computeWinFlags(game.mahjong.current);
                    // winFlags[4] at phase 2, when the current seat is not the saved seat, hands
                    // control to decision state 13. The exception is when the saved seat is 0 and
                    // East has already declared. Then the counter jumps to 12 and the claim phases
                    // are skipped.
                    if (game.mahjong.getWinFlags()[4] == true
                      && game.mahjong.current != game.mahjong.savedSeat) {
                        if (game.mahjong.getSavedSeat().player.getSeat() == 0
                          && game.mahjong.isEastDeclared()) {
                            game.mahjong.scoreCounter = 12;
                            System.out.println("有没有进这里");
                        } else {
                            game.mahjong.scoreCounter = 0;
                            game.mahjong.pendingTurns = 0;
                            game.mahjong.dealCount = 0;
                            game.turnTimer.configure(game.mahjong.getSavedSeat().player.getSeat(), 0, true);
                            game.decisionTimer.configure(0, -1, true);
                            GameContext.subState = 13;
                            GameContext.previousState = GameContext.state;
                            GameContext.state = 13;
                            return;
                        }
                    } else {
                        game.mahjong.scoreCounter = 0;
                        game.mahjong.advanceSeat(false, false, false, game.mahjong.current);
                        // When the next seat is the one left of the saved seat, the counter is
                        // moved to 4 so the next frame reaches the phase 6 check.
                        if (game.mahjong.current == game.mahjong.leftSeat(game.mahjong.savedSeat)) {
                            game.mahjong.scoreCounter = 4;
                        }
                    }
                } else {
                    if (game.mahjong.scoreCounter == 6) {
                        game.mahjong.computeWinFlags(game.mahjong.current);
                        // Phase 6 reacts to winFlags[1] or [2]. Phase 10 below reacts only to
                        // winFlags[0], and only when the current seat follows directly after the
                        // saved seat.
                        if ((game.mahjong.getWinFlags()[1] == true
                          || game.mahjong.getWinFlags()[2] == true) && game.mahjong.current != game.mahjong.savedSeat) {
                            game.turnTimer.configure(game.mahjong.getSavedSeat().player.getSeat(), 0, true);
                            game.mahjong.scoreCounter = 0;
                            game.mahjong.pendingTurns = 0;
                            game.decisionTimer.configure(0, -1, true);
                            game.mahjong.dealCount = 0;
                            GameContext.subState = 13;
                            GameContext.previousState = GameContext.state;
                            GameContext.state = 13;
                            return;
                        } else {
                            game.mahjong.scoreCounter = 4;
                            game.mahjong.advanceSeat(false, false, false, game.mahjong.current);
                            // As at phase 2, reaching the seat left of the saved seat moves the
                            // counter to 8, so phase 10 comes next.
                            if (game.mahjong.current == game.mahjong.leftSeat(game.mahjong.savedSeat)) {
                                game.mahjong.scoreCounter = 8;
                            }
                        }
                    } else {
                        if (game.mahjong.scoreCounter == 10) {
                            game.mahjong.computeWinFlags(game.mahjong.current);
                            if (game.mahjong.getWinFlags()[0] == true
                              && game.mahjong.previousSeat(game.mahjong.current) == game.mahjong.savedSeat) {
                                game.turnTimer.configure(game.mahjong.getSavedSeat().player.getSeat(), 0, true);
                                game.mahjong.scoreCounter = 0;
                                game.mahjong.pendingTurns = 0;
                                game.decisionTimer.configure(0, -1, true);
                                game.mahjong.dealCount = 0;
                                GameContext.subState = 13;
                                GameContext.previousState = GameContext.state;
                                GameContext.state = 13;
                                return;
                            }
                            // Without a phase 10 claim, the counter goes to 12 so the following
                            // frames hit the 14 draw and then the return to 7.
                            game.mahjong.scoreCounter = 12;
                            game.mahjong.pendingTurns = 0;
                        } else {
                            // At 14 the current seat's turn timer restarts and it draws. Counts 15
                            // and up then run until 16 returns to state 7.
                            if (game.mahjong.scoreCounter == 14) {
                                game.turnTimer.configure(game.mahjong.current.player.getSeat(), 0, true);
                                game.mahjong.drawTile(game.mahjong.current, 13, 1);
                            } else {
                                if (game.mahjong.scoreCounter >= 16) {
                                    game.mahjong.scoreCounter = 0;
                                    game.mahjong.pendingTurns = 0;
                                    GameContext.subState = 7;
                                    GameContext.previousState = GameContext.state;
                                    GameContext.state = 7;
                                }
                            }
                        }
                    }
                }
                break;
            case 13:
            case 14:
            case 15:
            case 16:
                game.turnTimer.update(now);
                game.decisionTimer.update(now);
                game.wallA.update(now);
                game.wallB.update(now);
                game.wallC.update(now);
                game.wallD.update(now);
                // The computer only evaluates claims for seats other than East. It does so once
                // the decision timer finishes, and only while the state is exactly 13. States 14
                // to 16 just animate.
                if (game.mahjong.current != game.mahjong.east
                  && (game.decisionTimer.isFinished() && GameContext.state == 13)) {
                    int[] claims = game.mahjong.scoreHandWithTile(game.mahjong.current.player.hand, game.mahjong.getSavedSeat().player.discardPile);
                    // The computer checks every possible claim in turn; a later match may override an earlier one.
                    for (var i = 0; i < claims.length; i++) {
                        if (claims[i] != 0) {
                            // Every non-zero claim first restores state to previousState. The
                            // branch below then overwrites it with 7, 15, 17, 18 or 12. If a claim
                            // code leaves it untouched, the state falls back to the one that
                            // entered 13. The i == 7 branch reads previousState after this line
                            // and needs it to still be 7 or 12.
                            GameContext.state = GameContext.previousState;
                            // Indices 0 to 2 are the three chow variants. The index is passed to
                            // claimChow to choose which one. pendingTurns is then set to 5, so
                            // state 7 is only one increment away from the pendingTurns > 6 discard
                            // check.
                            if (i == 0 || (i == 1 || i == 2)) {
                                game.mahjong.openCount = game.mahjong.claimChow(game.mahjong.current, game.mahjong.previousSeat(game.mahjong.current).player.discardPile, i);
                                game.mahjong.handSize = 13;
                                game.mahjong.setChowFlags(false, false, false);
                                game.mahjong.scoreCounter = 0;
                                game.mahjong.pendingTurns = 5;
                                game.turnTimer.configure(game.mahjong.getSavedSeat().player.getSeat(), 0, true);
                                game.actionTimer.configure(0, -1, true);
                                game.tileView.setTileState(game.mahjong.current.player.getSeat(), 2, -1, true);
                                GameContext.subState = 7;
                                GameContext.previousState = GameContext.state;
                                GameContext.state = 7;
                                System.out.println("电脑判断吃==" + i);
                            } else {
                                if (i == 3) {
                                    System.out.println("电脑判断碰");
                                    GameContext.state = 15;
                                } else {
                                    if (i == 4) {
                                        // The round number picks which kong call is made.
                                        // claims[4] holds the tile value that is passed on. A
                                        // round number other than 0 to 2 makes no kong call but
                                        // still applies the reset below.
                                        switch (game.mahjong.getRoundNumber()) {
                                            case 0:
                                                game.mahjong.closedCount = game.mahjong.claimQuadKong(game.mahjong.current, claims[4]);
                                                System.out.println("这是暗杠~~电脑判断~~");
                                                break;
                                            case 1:
                                                game.mahjong.closedCount = game.mahjong.concealedKong(game.mahjong.current, claims[4]);
                                                System.out.println("这是明杠~~电脑判断~~");
                                                break;
                                            case 2:
                                                game.mahjong.closedCount = game.mahjong.claimKong(game.mahjong.current, claims[4]);
                                                System.out.println("这是组合杠~~~电脑判断~");
                                                break;
                                        }
                                        game.mahjong.scoreCounter = 0;
                                        game.mahjong.pendingTurns = 0;
                                        game.mahjong.handSize = 13;
                                        game.mahjong.setDeclared(true);
                                        game.turnTimer.configure(game.mahjong.current.player.getSeat(), 0, true);
                                        game.actionTimer.configure(2, -1, true);
                                        game.tileView.setTileState(game.mahjong.current.player.getSeat(), 2, -1, true);
                                        GameContext.subState = 7;
                                        GameContext.previousState = GameContext.state;
                                        GameContext.state = 7;
                                        System.out.println("电脑判断杠");
                                    } else {
                                        if (i == 5) {
                                            System.out.println("电脑判断听-------------X1----------" + game.mahjong.current.player);
                                            game.actionTimer.configure(3, -1, true);
                                            System.out.println("电脑判断听-------------X2----------" + game.mahjong.current.player);
                                            game.tileView.setTileState(game.mahjong.current.player.getSeat(), 2, -1, true);
                                            System.out.println("电脑判断听-------------X3----------" + game.mahjong.current.player);
                                            game.mahjong.current.player.setRevealed(true);
                                            System.out.println("电脑判断听-------------X4----------" + game.mahjong.current.player);
                                            // hintLevel is the number of matched win-tile indices
                                            // minus one, and handSize takes the first index.
                                            // findTileIndices must therefore return at least one
                                            // entry here.
                                            game.mahjong.hintLevel = game.mahjong.findTileIndices(game.mahjong.getWinTiles(), game.mahjong.current).length - 1;
                                            System.out.println("电脑判断听-------------X5----------");
                                            game.mahjong.handSize = game.mahjong.findTileIndices(game.mahjong.getWinTiles(), game.mahjong.current)[0];
                                            System.out.println("电脑判断听-------------X6----------" + game.mahjong.current.player);
                                            GameContext.state = 17;
                                        } else {
                                            if (i == 6) {
                                                int meldCount = 0;int pongCount = 0;int kongCount = 0; int pairCount = 0;int bonusCount = 0;int bonusSeat = -1; 
                                                int winnerSeat = game.mahjong.current.player.getSeat();


                                                int discarderSeat = game.mahjong.getSavedSeat().player.getSeat();


                                                int previousSeatIndex = game.mahjong.previousSeat(game.mahjong.current).player.getSeat();


                                                int leftSeatIndex = game.mahjong.leftSeat(game.mahjong.current).player.getSeat();


                                                int oppositeSeatIndex = game.mahjong.oppositeSeat(game.mahjong.current).player.getSeat();


                                                game.actionTimer.configure(4, 14, true);
                                                game.tileView.setTileState(winnerSeat, 2, 0, true);
                                                if (game.mahjong.current.player.isTurn) {
                                                    game.tileView.setTileState(previousSeatIndex, 1, 0, true);
                                                    game.tileView.setTileState(leftSeatIndex, 1, 0, true);
                                                    game.tileView.setTileState(oppositeSeatIndex, 1, 0, true);
                                                    // A self-draw records the declared state on the
                                                    // winner before the result is computed.
                                                    game.mahjong.current.player.meldState = game.mahjong.isDeclared();
                                                    System.out.println("自摸-----电脑--");
                                                } else {
                                                    // On a claimed win, every seat except the winner and
                                                    // the discarder is set to tile state 0. The
                                                    // discarder is set to 1 below.
                                                    for (var seat = 0; seat < 4; seat++) {
                                                        if ((seat == winnerSeat
                                                          || seat == discarderSeat) == false) {
                                                            int otherSeat = seat;
                                                            game.tileView.setTileState(seat, 0, 0, true);
                                                        }
                                                    }
                                                    System.out.println("吃胡----电脑----------");
                                                    game.tileView.setTileState(discarderSeat, 1, 0, true);
                                                }
                                                // A self-drawn win passes -1 as the discarder seat.
                                                // A claimed win passes the seat that discarded.
                                                game.pickResult = game.computeResult(winnerSeat, game.mahjong.current.player.isTurn ? -1 : discarderSeat);
                                                // On a claimed win the discarded tile is written
                                                // into hand slot 13. That fills the fourteenth tile
                                                // before getListenTiles scores the hand. On a
                                                // self-draw, slot 13 already holds the drawn tile.
                                                if (!game.mahjong.current.player.isTurn) {
                                                    game.mahjong.current.player.hand[13] = game.mahjong.getSavedSeat().player.discardPile;
                                                    game.mahjong.current.player.claimSlots = game.mahjong.getSavedSeat().player.discardPile;
                                                } else {
                                                    game.mahjong.current.player.claimSlots = game.mahjong.current.player.hand[13];
                                                }
                                                game.mahjong.current.player.score = game.mahjong.getListenTiles(game.mahjong.current.player.hand, game.mahjong.current.player.scoreBase);
                                                if (game.pSfxOn) {
                                                    game.sound.playSound("/" + game.basePath + "/hu.wav");
                                                }
                                                GameContext.subState = 18;
                                                GameContext.previousState = GameContext.state;
                                                GameContext.state = 18;
                                                System.out.println("电脑判断胡");
                                            } else {
                                                if (i == 7) {
                                                    if (game.mahjong.getWinFlags()[4] == true
                                                      || game.mahjong.getWinFlags()[3] == true) {
                                                        // Only entry from state 7 or 12 is handled here.
                                                        // From any other previous state this branch just
                                                        // returns, with state left at previousState.
                                                        if (GameContext.previousState == 7) {
                                                            game.mahjong.scoreCounter = 0;
                                                            game.mahjong.pendingTurns = 5;
                                                            game.mahjong.setEastDeclared(true);
                                                            GameContext.state = 7;
                                                        } else if (GameContext.previousState == 12) {
                                                            game.mahjong.scoreCounter = 0;
                                                            game.mahjong.advanceSeat(false, false, false, game.mahjong.current);
                                                            // If advancing lands back on the saved seat, the
                                                            // counter jumps to 12 so that state 12 goes straight
                                                            // to its draw step. The turn moves to the seat after
                                                            // the saved one.
                                                            if (game.mahjong.current == game.mahjong.savedSeat) {
                                                                game.mahjong.scoreCounter = 12;
                                                                game.mahjong.current = game.mahjong.nextSeat(game.mahjong.savedSeat);
                                                            }
                                                            // nextSeat or advanceSeat can leave current null.
                                                            // advanceTurn supplies a seat so the code that
                                                            // follows never reads a null current.
                                                            if (game.mahjong.current == null) {
                                                                game.mahjong.current = game.mahjong.advanceTurn();
                                                            }
                                                            game.mahjong.setEastDeclared(true);
                                                            GameContext.state = 12;
                                                        }
                                                        return;
                                                    }
                                                    if (!game.mahjong.getWinFlags()[4]
                                                        && (game.mahjong.getWinFlags()[1]
                                                        || game.mahjong.getWinFlags()[2])) {
                                                        // Sets the counter two below a checkpoint of state
                                                        // 12. It is 12 when the claimant sits left of the
                                                        // saved seat, otherwise 8. After one increment state
                                                        // 12 then resumes at 14 (draw) or 10 (the
                                                        // winFlags[0] check).
                                                        if (game.mahjong.current == game.mahjong.leftSeat(game.mahjong.savedSeat)) {
                                                            game.mahjong.scoreCounter = 12;
                                                        } else {
                                                            game.mahjong.scoreCounter = 8;
                                                        }
                                                        game.mahjong.current = game.mahjong.nextSeat(game.mahjong.savedSeat);
                                                        if (game.mahjong.current == null) {
                                                            game.mahjong.current = game.mahjong.advanceTurn();
                                                        }
                                                        game.mahjong.setEastDeclared(true);
                                                        GameContext.state = 12;
                                                        return;
                                                    }
                                                    if (!game.mahjong.getWinFlags()[4]
                                                      && !game.mahjong.getWinFlags()[1]
                                                      && !game.mahjong.getWinFlags()[2]
                                                      && game.mahjong.getWinFlags()[0]) {
                                                        game.mahjong.scoreCounter = 12;
                                                        game.mahjong.current = game.mahjong.nextSeat(game.mahjong.savedSeat);
                                                        if (game.mahjong.current == null) {
                                                            game.mahjong.current = game.mahjong.advanceTurn();
                                                        }
                                                        game.mahjong.setEastDeclared(true);
                                                        GameContext.state = 12;
                                                        return;
                                                    }
                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }

                }
                break;

            case 17:
                game.turnTimer.update(now);
                game.actionTimer.update(now);
                game.wallA.update(now);
                game.wallB.update(now);
                game.wallC.update(now);
                game.wallD.update(now);
                break;
            case 18:
                game.actionTimer.update(now);
                if (game.actionTimer.isFinished()) {
                    game.wallA.update(now);
                    game.wallB.update(now);
                    game.wallC.update(now);
                    game.wallD.update(now);
                }
                break;
            case 19:
                game.background.update(now);
                game.wallA.update(now);
                game.wallB.update(now);
                game.wallC.update(now);
                game.wallD.update(now);
                game.statusSprite.update(now);
                break;

            case 20:
                if (GameContext.previousState == 8) {
                    game.wallA.update(now);
                } else if (GameContext.previousState == 4) {
                    game.hintSprite.update(now);
                }
                break;
            case 21:
                game.delaySprite.update(now); break;
            case 23:
                // tickCount cycles 0 to 5 in states 23 and 24, a six-frame period.
                if (tickCount >= 5) tickCount = 0;
                else tickCount++;
                updateEntity(game.spriteA, now);
                updateEntity(game.spriteB, now);
                updateEntity(game.spriteC, now);
                updateEntity(game.spriteD, now);
                updateEntity(game.spriteE, now);
                updateEntity(game.spriteF, now);
                updateEntity(game.spriteG, now);
                updateEntity(game.spriteH, now);
                updateEntity(game.spriteI, now);
                updateEntity(game.spriteJ, now);
                updateEntity(game.spriteK, now);
                updateEntity(game.spriteL, now);
                updateEntity(game.spriteM, now);
                updateEntity(game.spriteN, now);
                updateEntity(game.spriteO, now);
                updateEntity(game.spriteP, now);
                wrapSprites(now, true);
                randomizeTargets();
                scrollBackground();
                break;
            case 24:
                if (tickCount >= 5) tickCount = 0;
                else tickCount++;
                break;
            case 25:
                if (game.running) {
                    game.leftPanel.update(now);
                    game.rightPanel.update(now);
                }
                break;
            case 26:
                wrapSprites(now, !GameConstants.soundEnabled);
                break;
            case 27:
                game.background.update(now);
                game.titleSprite.update(now);
                game.scoreSprite.update(now);
                decayHunger(GameConstants.soundEnabled, game.statusBar.resting);
                if (game.statusBar.pendingReset && game.scoreSprite.isFinished()) {
                    game.statusBar.pendingReset = false;
                    game.scoreSprite.configure(0, 0, true);
                }
                break;

            // After the dice popup, state 5 is set without updating previousState.
            case 28:
                game.background.update(now);
                game.popupTimer.update(now);
                if (game.popupTimer.isFinished() && game.mahjong.claimPending) {
                    if (game.pSfxOn) {
                        game.sound.playSound("/music/dice.wav");
                    }
                    game.mahjong.claimPending = false;
                    GameContext.state = 5;
                }
                break;

            case 29:
                game.popupTimer.update(now);
                game.turnTimer.update(now);
                // Popups 29 to 32 wait for both claimPending and the popup timer. Clearing
                // claimPending ends the wait and returns to turn state 7.
                if (game.mahjong.claimPending && game.popupTimer.isFinished()) {
                    game.mahjong.dealerIndex = -1;
                    game.mahjong.chiPending = false;
                    game.mahjong.claimPending = false;
                    GameContext.subState = 7;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 7;
                }
                break;

            case 30:
                game.popupTimer.update(now);
                game.turnTimer.update(now);
                if (game.mahjong.claimPending && game.popupTimer.isFinished()) {
                    game.mahjong.tingPending = false;
                    game.mahjong.remainingTiles = 0;
                    game.mahjong.kongPending = false;
                    game.mahjong.claimPending = false;
                    GameContext.subState = 7;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 7;
                }
                break;
            case 31:
                game.background.update(now);
                game.popupTimer.update(now);
                game.turnTimer.update(now);
                if (game.mahjong.claimPending && game.popupTimer.isFinished()) {
                    game.mahjong.remainingTiles = 13;
                    game.mahjong.autoPlay = false;
                    game.mahjong.claimPending = false;
                    GameContext.subState = 7;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 7;
                }
                break;

            case 32:
                game.popupTimer.update(now);
                if (game.popupTimer.isFinished() && game.mahjong.claimPending) {
                    game.mahjong.ronPending = true;
                    game.mahjong.claimPending = false;
                    GameContext.subState = 7;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 7;
                }
                break;

            case 36:
                game.clockSprite.update(now);
                game.labelA.update(now);
                game.labelB.update(now);
                game.labelC.update(now);
                game.iconLabel.update(now);
                scrollBackground();
                break;
            case 37:
                // Network status -1 continues to 38 and -2 to 39. Any other status keeps waiting
                // in this state on later frames.
                if (game.network.getStatus() == -1) {
                    GameContext.subState = 38;
                    GameContext.state = 38;
                } else if (game.network.getStatus() == -2) {
                    GameContext.subState = 39;
                    GameContext.state = 39;
                }
                break;
            case 38:
                switch (GameContext.actionType) {
                    case 0:
                        game.itemInfo = new ItemData2();
                        game.itemInfo = game.network.getItemInfo();
                        break;
                    case 1:
                        game.itemList = new ItemData[10];
                        game.itemList = game.network.getItemList();
                        if (game.itemList.length > 0) {
                            game.slotNames[GameContext.groupIndex] = game.itemList[GameContext.itemIndex].description;
                            game.slotCount = game.itemList[GameContext.itemIndex].count;
                            // Bytes are fetched only while slot count 0 for the item is still
                            // zero. Once filled, the values are reused without another network
                            // read.
                            if (game.slotCounts[GameContext.itemIndex][0] == 0) {
                                game.network.prepare(game.itemList[GameContext.itemIndex]);
                                byte[] data = game.network.readBytes(game.itemList[GameContext.itemIndex]);
                                // Only the first three parsed values are kept. parseBytes is
                                // called again on each pass.
                                for (var i = 0; i < 3; i++) {
                                    game.slotCounts[GameContext.itemIndex][i] = game.parseBytes(data)[i];
                                }
                            }
                            // groupIndex 0 to 2 chooses labelA to labelC. Any other value passes
                            // null as the label.
                            game.tileView.setTileFrames(
                                game.slotCounts,
                                GameContext.groupIndex == 0 ? game.labelA : (GameContext.groupIndex == 1 ? game.labelB : (GameContext.groupIndex == 2 ? game.labelC : null)), true);
                            game.tileView.setTileFrames(game.slotCounts, game.iconLabel, true);
                        } else {
                            game.slotNames[GameContext.groupIndex] = "";
                            game.slotCount = 0;
                            game.tileView.setTileFrames(game.slotCounts, GameContext.groupIndex == 0 ? game.labelA : (GameContext.groupIndex == 1 ? game.labelB : (GameContext.groupIndex == 2 ? game.labelC : null)), false);
                            game.tileView.setTileFrames(game.slotCounts, game.iconLabel, false);
                        }
                        break;
                    case 2:
                        game.itemListB = new ItemData[10];
                        game.itemListB = game.network.getItemList();
                        if (game.itemListB.length > 0) {
                            game.slotNames[GameContext.groupIndex] = game.itemListB[GameContext.itemIndex].description;
                            game.slotCount = game.itemListB[GameContext.itemIndex].count;
                            if (game.slotCountsB[GameContext.itemIndex][0] == 0) {
                                game.network.prepare(game.itemListB[GameContext.itemIndex]);
                                byte[] data = game.network.readBytes(game.itemListB[GameContext.itemIndex]);
                                for (var i = 0; i < 3; i++) {
                                    game.slotCountsB[GameContext.itemIndex][i] = game.parseBytes(data)[i];
                                }
                            }
                            game.tileView.setTileFrames(
                                game.slotCountsB,
                                GameContext.groupIndex == 0 ? game.labelA : (GameContext.groupIndex == 1 ? game.labelB : (GameContext.groupIndex == 2 ? game.labelC : null)), true);
                            game.tileView.setTileFrames(game.slotCountsB, game.iconLabel, true);
                        } else {
                            game.slotNames[GameContext.groupIndex] = "";
                            game.slotCount = 0;
                            game.tileView.setTileFrames(game.slotCountsB, GameContext.groupIndex == 0 ? game.labelA : (GameContext.groupIndex == 1 ? game.labelB : (GameContext.groupIndex == 2 ? game.labelC : null)), false);
                            game.tileView.setTileFrames(game.slotCountsB, game.iconLabel, false);
                        }
                        break;
                    case 3:
                        game.itemListC = new ItemData[10];
                        game.itemListC = game.network.getItemList();
                        if (game.itemListC.length > 0) {
                            game.slotNames[GameContext.groupIndex] = game.itemListC[GameContext.itemIndex].description;
                            game.slotCount = game.itemListC[GameContext.itemIndex].count;
                            if (game.slotCountsC[GameContext.itemIndex][0] == 0) {
                                game.network.prepare(game.itemListC[GameContext.itemIndex]);
                                byte[] data = game.network.readBytes(game.itemListC[GameContext.itemIndex]);
                                for (var i = 0; i < 3; i++) {
                                    game.slotCountsC[GameContext.itemIndex][i] = game.parseBytes(data)[i];
                                }
                            }
                            game.tileView.setTileFrames(game.slotCountsC, GameContext.groupIndex == 0 ? game.labelA : (GameContext.groupIndex == 1 ? game.labelB : (GameContext.groupIndex == 2 ? game.labelC : null)), true);
                            game.tileView.setTileFrames(game.slotCountsC, game.iconLabel, true);
                        } else {
                            game.slotNames[GameContext.groupIndex] = "";
                            game.slotCount = 0;
                            game.tileView.setTileFrames(game.slotCountsC, GameContext.groupIndex == 0 ? game.labelA : (GameContext.groupIndex == 1 ? game.labelB : (GameContext.groupIndex == 2 ? game.labelC : null)), false);
                            game.tileView.setTileFrames(game.slotCountsC, game.iconLabel, false);
                        }
                        break;
                    case 4:
                        game.itemListD = new ItemData[10];
                        game.itemListD = game.network.getItemList();
                        if (game.itemListD.length > 0) {
                            game.slotNames[GameContext.groupIndex] = game.itemListD[GameContext.itemIndex].description;
                            game.slotCount = game.itemListD[GameContext.itemIndex].count;
                            if (game.slotCountsD[GameContext.itemIndex][0] == 0) {
                                game.network.prepare(game.itemListD[GameContext.itemIndex]);
                                byte[] data = game.network.readBytes(game.itemListD[GameContext.itemIndex]);
                                for (var i = 0; i < 3; i++) {
                                    game.slotCountsD[GameContext.itemIndex][i] = game.parseBytes(data)[i];
                                }
                            }
                            game.tileView.setTileFrames(
                                game.slotCountsD,
                                GameContext.groupIndex == 0 ? game.labelA : (GameContext.groupIndex == 1 ? game.labelB : (GameContext.groupIndex == 2 ? game.labelC : null)), true);
                            game.tileView.setTileFrames(game.slotCountsD, game.iconLabel, true);
                        } else {
                            game.slotNames[GameContext.groupIndex] = "";
                            game.slotCount = 0;
                            game.tileView.setTileFrames(game.slotCountsD, GameContext.groupIndex == 0 ? game.labelA : (GameContext.groupIndex == 1 ? game.labelB : (GameContext.groupIndex == 2 ? game.labelC : null)), false);
                            game.tileView.setTileFrames(game.slotCountsD, game.iconLabel, false);
                        }
                        break;
                }
                // actionType doubles as the index into slotDone, so it must be below that array's
                // length. Values 0 to 4 have cases above.
                game.slotDone[GameContext.actionType] = true;
                // Reached from state 4, role data is uploaded unless already saved, and the flow
                // waits in 41. Otherwise it returns to screen 36.
                if (GameContext.previousState == 4) {
                    if (!GameContext.saveStore.isSaved()) {
                        game.network.saveRole(game.slots[0], "roleData", game.buildRoleData(), "", null);
                    }
                    System.out.println("上传中");
                    GameContext.subState = 41;
                    GameContext.state = 41;
                } else {
                    GameContext.subState = 36;
                    GameContext.state = 36;
                }
                break;
            case 39:
                System.out.println("上传失败");
                GameContext.subState = 4;
                GameContext.previousState = GameContext.state;
                GameContext.state = 3;
                break;
            case 41:
                // Same status convention as state 37: -1 leads to 42, -2 to 43, and other values
                // wait.
                if (game.network.getStatus() == -1) {
                    GameContext.subState = 42;
                    GameContext.state = 42;
                } else if (game.network.getStatus() == -2) {
                    GameContext.subState = 43;
                    GameContext.state = 43;
                }
                break;
            case 42:
                System.out.println("上传成功");
                // pendingUpload decides the follow-up and is cleared after both outcomes, so it
                // only applies to this one upload.
                if (game.pendingUpload) {
                    GameContext.subState = 51;
                    GameContext.state = 51;
                } else {
                    GameContext.subState = 36;
                    GameContext.state = 3;
                }
                game.pendingUpload = false;
                break;
            case 43:
                System.out.println("上传失败");
                if (game.pendingUpload) {
                    GameContext.subState = 52;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 52;
                } else {
                    GameContext.subState = 4;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 3;
                }
                game.pendingUpload = false;
                break;
            case 47:
                // Nothing happens while the network is busy. An error issues request 11 and then
                // still polls for a record.
                if (!game.network.isBusy()) {
                    if (game.network.hasError()) {
                        game.network.request(11, 0);
                    }
                    pendingRecord = game.network.pollRecord();
                    // This condition is true when pendingRecord is null or its name is empty. In
                    // that case loading is abandoned, music resumes, and the previous state
                    // returns.
                    if (!(pendingRecord != null
                      && (pendingRecord == null || !pendingRecord.name.equals("")))) {
                        game.busy = false;
                        game.pendingUpload = false;
                        game.loadingStep = 0;
                        if (game.musicOn) {
                            if (GameContext.previousState == 4) {
                                game.sound.playMusic("/music/menu.mid");
                            } else {
                                game.sound.playMusic("/music/playing.mid");
                            }
                        }
                        GameContext.state = GameContext.previousState;
                    } else {
                        game.busy = true;
                        game.pendingUpload = true;
                        game.rollsA = new int[3];
                        game.rollsB = new int[3];
                        game.rollsC = new int[3];
                        game.seed = pendingRecord.seed;
                        game.seedStep = 0;
                        game.network.prepareRecord(pendingRecord);
                        byte[] data = game.network.readRecordBytes(pendingRecord);
                        // rollsB takes the first three parsed record values. rollsA and rollsC are
                        // random.
                        for (var i = 0; i < 3; i++) {
                            game.rollsB[i] = game.parseBytes(data)[i];
                        }
                        for (var i = 0; i < 3; i++) {
                            // The remainder is taken before abs, so nextInt() % 20 lies in
                            // -19..19. abs gives 0..19 and the final roll is 1 to 20.
                            game.rollsA[i] = Math.abs(DealTables.random.nextInt() % 20) + 1;
                            game.rollsC[i] = Math.abs(DealTables.random.nextInt() % 20) + 1;
                        }
                        game.soundPlayer.play(8000, game.seed, 8000);
                        // The new game is built from the three roll arrays after the seed is
                        // applied, then the flow goes to state 53.
                        game.mahjong = new MahjongGame(game, game.rollsA, game.rollsB, game.rollsC);
                        GameContext.state = 53;
                    }
                }
                break;
            case 114:
                // saveStore state 1 starts the store and moves to 113. State -1 moves to 112.
                // Other states wait.
                if (GameContext.saveStore.getState() == 1) {
                    GameContext.saveStore.start();
                    GameContext.subState = 113;
                    GameContext.state = 113;
                } else if (GameContext.saveStore.getState() == -1) {
                    GameContext.subState = 112;
                    GameContext.state = 112;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Drives the background cloud sprites: advances each cloud, and when one
     * drifts off-screen resets it to a random start position.
     */
    public void wrapSprites(long now, boolean active) {
        if (!active) {
            return;
        }
        game.cloudA.move(now, 2, 2);
        game.cloudB.move(now, 2, 2);
        game.cloudC.move(now, 2, 2);
        game.cloudD.move(now, 2, 2);
        game.cloudE.move(now, 2, 2);
        // A cloud is wrapped once it has moved more than 240 across or 320 down. Its travelled
        // distance is zeroed before repositioning.
        if (game.cloudA.getDistanceX() > 240 || game.cloudA.getDistanceY() > 320) {
            // The remainder of 6 matches cornerPositions' six rows, so index is 0 to 5. The
            // remainder of 7 used for B to D matches layoutPositions' seven rows.
            var index = Math.abs(DealTables.random.nextInt() % 6);
            game.cloudA.distanceX = 0;
            game.cloudA.distanceY = 0;
            game.cloudA.setPosition(cornerPositions[index][0], cornerPositions[index][1]);
        }
        if (game.cloudB.getDistanceX() > 240 || game.cloudB.getDistanceY() > 320) {
            var index = Math.abs(DealTables.random.nextInt() % 7);
            game.cloudB.distanceX = 0;
            game.cloudB.distanceY = 0;
            game.cloudB.setPosition(layoutPositions[index][0], layoutPositions[index][1]);
        }
        if (game.cloudC.getDistanceX() > 240 || game.cloudC.getDistanceY() > 320) {
            var index = Math.abs(DealTables.random.nextInt() % 7);
            game.cloudC.distanceX = 0;
            game.cloudC.distanceY = 0;
            game.cloudC.setPosition(layoutPositions[index][0], layoutPositions[index][1]);
        }
        if (game.cloudD.getDistanceX() > 240 || game.cloudD.getDistanceY() > 320) {
            var index = Math.abs(DealTables.random.nextInt() % 7);
            game.cloudD.distanceX = 0;
            game.cloudD.distanceY = 0;
            game.cloudD.setPosition(layoutPositions[index][0], layoutPositions[index][1]);
        }
        if (game.cloudE.getDistanceX() > 240 || game.cloudE.getDistanceY() > 320) {
            var index = Math.abs(DealTables.random.nextInt() % 6);
            game.cloudE.distanceX = 0;
            game.cloudE.distanceY = 0;
            game.cloudE.setPosition(cornerPositions[index][0], cornerPositions[index][1]);
        }
    }

    /** Re-rolls the random display indices every five seconds; randomB always differs from randomA. */
    public void randomizeTargets() {
        // lastTickMillis is also the timer used by decayHunger, so each method's updates move the
        // other's timing.
        if (System.currentTimeMillis() - game.lastTickMillis >= 5000L) {
            game.lastTickMillis = System.currentTimeMillis();
            game.randomX = Math.abs(DealTables.random.nextInt() % 14);
            game.randomY = Math.abs(DealTables.random.nextInt() % 14);
            game.randomA = Math.abs(DealTables.random.nextInt() % 16);
            // The loop always ends because there are 16 possible values and only one is excluded.
            do {
                game.randomB = Math.abs(DealTables.random.nextInt() % 16);
            } while (game.randomB == game.randomA);
        }
    }

    /**
     * Scrolls the banner two pixels left per frame. Once it has left the screen it
     * restarts with a random frame, or, when wrapping is set, alternates between two frames.
     */
    public void scrollBackground() {
        game.scrollX -= 2;
        // After leaving the screen at -240, a random frame 0 to 3 restarts at x 300. In wrapping
        // mode the banner restarts at 183.
        if (game.scrollX <= -240) {
            if (!game.wrapping) {
                game.scrollFrame = Math.abs(DealTables.random.nextInt() % 4);
                game.scrollX = 300;
            } else {
                // abs(frame - 1) swaps 0 and 1. A frame of 2 or 3 becomes 1 or 2.
                game.scrollFrame = Math.abs(game.scrollFrame - 1);
                game.scrollX = 183;
            }
        }
    }

    /**
     * While the mode is on and not resting, lowers hunger by three once per second
     * (never below zero) and sets the hungry flag when it reaches zero.
     */
    public void decayHunger(boolean hungryModeOn, boolean resting) {
        if (!hungryModeOn || resting) {
            return;
        }
        // Hunger drops by 3 at most once per 1000 ms, however many frames run in between.
        if (System.currentTimeMillis() - game.lastTickMillis >= 1000L) {
            game.lastTickMillis = System.currentTimeMillis();
            game.statusBar.hunger = game.statusBar.hunger <= 0
                ? 0 : game.statusBar.hunger - 3;
        }
        // The hungry flag is set whenever hunger is at or below zero and not resting. It is never
        // cleared here.
        if (game.statusBar.hunger <= 0 && !game.statusBar.resting) {
            game.statusBar.hungry = true;
        }
    }

    /**
     * Advances one of the sixteen creature sprites if present.
     */
    public void updateEntity(SpriteSet entity, long now) {
        // Empty sprite slots are skipped, so any of the sixteen may be null.
        if (entity != null) {
            entity.update(now);
        }
    }

    /** Picks one of the sixteen creature-sprite slots (spriteA..spriteP). Returns null for unrecognised indices. */
    public SpriteSet getEntity(int slot) {
        SpriteSet ret = null;
        switch (slot) {
            case 0: ret = game.spriteA; break;
            case 1: ret = game.spriteB; break;
            case 2: ret = game.spriteC; break;
            case 3: ret = game.spriteD; break;
            case 4: ret = game.spriteE; break;
            case 5: ret = game.spriteF; break;
            case 6: ret = game.spriteG; break;
            case 7: ret = game.spriteH; break;
            case 8: ret = game.spriteI; break;
            case 9: ret = game.spriteJ; break;
            case 10: ret = game.spriteK; break;
            case 11: ret = game.spriteL; break;
            case 12: ret = game.spriteM; break;
            case 13: ret = game.spriteN; break;
            case 14: ret = game.spriteO; break;
            case 15: ret = game.spriteP; break;
        }
        return ret;
    }

    /** Copies the first three values into the entity's location coordinates. */
    public void copyPosition(Entity sprite, int[] value) {
        // value needs at least three entries.
        sprite.location.coords[0] = value[0];
        sprite.location.coords[1] = value[1];
        sprite.location.coords[2] = value[2];
    }

    /**
     * Copies entry b of the array chosen by a (0, 1 or 2) into target[a].
     * A zero entry is reported as empty and not copied.
     */
    public void copyFromArray(int a, int b, int[] target, int[] firstArray, int[] secondArray, int[] thirdArray) {
        // A zero source entry leaves target unchanged. An a outside 0 to 2 copies nothing.
        if (a == 0) {
            if (firstArray[b] == 0) {
                System.out.println("此处为问号,没有东西");
                return;
            }
        } else if (a == 1) {
            if (secondArray[b] == 0) {
                System.out.println("此处为问号,没有东西");
                return;
            }
        } else if (a == 2) {
            if (thirdArray[b] == 0) {
                System.out.println("此处为问号,没有东西");
                return;
            }
        }
        if (a == 0) { target[a] = firstArray[b];
        } else if (a == 1) { target[a] = secondArray[b];
        } else if (a == 2) { target[a] = thirdArray[b]; }


    }

    /** Stores the three values in slots 1 to 3. */
    public void setSlots(int a, int b, int c) {
        // Slot 0 is left unchanged; state 38 reads it as the role upload target.
        game.slots[1] = a;
        game.slots[2] = b;
        game.slots[3] = c;
    }
}
