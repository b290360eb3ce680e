/**
 * Per-frame update logic of the game state machine. The current, next and
 * previous state values are the static fields of GameContext.
 */
public class StateMachine {

    /** Owning game context. */
    GameContext game;

    /** Reset positions [index][x, y] for the first and last star sprites. */
    public int[][] endStarPositions = {
        {0, 0}, {80, 0}, {160, 0}, {0, 80}, {0, 160}, {0, 240}
    };

    /** Reset positions [index][x, y] for the middle star sprites. */
    public int[][] middleStarPositions = {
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
     * setting nextState, previousState and state together. Some set only state and leave
     * previousState as it was, such as 37, 41 and the claim handling in 13. Later states read
     * previousState to choose a screen or a follow-up, so that order matters. States with no case
     * do nothing.
     */
    public void update(long now) {
        // GameContext.state is read once, when the switch is entered. A branch that assigns a new
        // state does not run that state's case on the same call; the new case first runs on the
        // next call to update.
        switch (GameContext.state) {
            case 0:
                // tickCount arrives at whatever value the previous state left. Starting from 0,
                // state 0 lasts 27 calls, seeing values 0 to 26, and switches on the call that
                // sees 26.
                if (tickCount == 26) {
                    GameContext.state = 1;
                }
                // This reset runs after the check above on the same call, so state 1 starts with a
                // counter of 0. Because the test is >= and not ==, a counter already above 26
                // restarts at 0 without switching.
                if (tickCount >= 26) tickCount = 0;
                else tickCount++;
                break;
            case 1:
                // State 1 has the same 27-call timing, since tickCount arrives here as 0.
                // loadLoadingAnimation runs once, on the switching call, before state becomes 2.
                // State 2 has no case here, so update does nothing while it lasts.
                if (tickCount == 26) {
                    game.stageController.loadLoadingAnimation();
                    GameContext.state = 2;
                }
                if (tickCount >= 26) tickCount = 0;
                else tickCount++;
                break;
            case 3:
                // The loading sprite advances on every frame of state 3, whatever the target.
                // nextState holds the target and previousState the screen being left.
                game.loadingSprite.update(now);
                // Each inner branch runs its staging step on every frame that state 3 keeps the
                // same target and origin. In this block only target 8 assigns state. A pair with
                // no case runs just the sprite update.
                switch (GameContext.nextState) {
                    case 8:
                        // Target 8 completes only for origins 35 and 45. From any other origin,
                        // the frame does nothing but animate.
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
                        // The wardrobe target ignores previousState, so stepMenuToWardrobe runs
                        // from every origin.
                        game.stageController.stepMenuToWardrobe();
                        break;

                    case 23:
                        // Origin 4 reaches the hall through one step, and origins 9 and 19 through
                        // another. Any other origin runs no step.
                        switch (GameContext.previousState) {
                            case 4:
                                game.stageController.stepMenuToHall();
                                break;
                            case 9:
                            case 19:
                                game.stageController.stepResultToHall();
                                break;
                        }
                        break;

                    case 24:
                        // The story target splits by origin in the same way as the hall target
                        // above.
                        switch (GameContext.previousState) {
                            case 4:
                                game.stageController.stepMenuToStory();
                                break;
                            case 9:
                            case 19:
                                game.stageController.stepResultToStory();
                                break;
                        }
                        break;

                    // The intro's logos are dropped before each load back to the cover, then
                    // previousState picks the step. The return to the menu after a failed upload
                    // (4) runs the step of the other network screens.
                    case 4:
                    case 25:
                        // clearLogos runs on every frame with target 4 or 25, before the origin
                        // switch. It runs even for origins that have no case below.
                        game.stageController.clearLogos();
                        switch (GameContext.previousState) {
                            case 8:
                            case 44:
                            case 51:
                            case 52:
                            case 53:
                                // Origins 8, 44, 51, 52 and 53 share one step.
                                game.stageController.stepMenuAssets();
                                break;
                            case 20:
                                game.stageController.stepWardrobeToMenu();
                                break;
                            case 23:
                                game.stageController.stepHallToMenu();
                                break;
                            case 24:
                                game.stageController.stepStoryToMenu();
                                break;
                            case 26:
                                game.stageController.stepAceRulesToMenu();
                                break;
                            case 27:
                                game.stageController.stepAceGameToMenu();
                                break;
                            case 2:
                            case 35:
                                game.stageController.stepMusicStart();
                                break;
                            case 36:
                            case 39:
                            case 43:
                                // Origins 36, 39 and 43 share this step. State 39 and the
                                // no-pending path of state 43 below both enter the loading screen
                                // with target 4 and themselves as origin, so both end up here.
                                game.stageController.stepOnlineToMenu();
                                break;
                        }

                        break;

                    case 26:
                        // Target 26 has steps only for origins 4 and 27.
                        switch (GameContext.previousState) {
                            case 4:
                                game.stageController.stepMenuToAceRules();
                                break;
                            case 27:
                                game.stageController.stepAceGameToAceRules();
                                break;
                        }

                        break;

                    case 27:
                        // Target 27 runs the same step from every origin.
                        game.stageController.stepToAceGame();
                        break;

                    case 28:
                        // Target 28 has four origins. stepStoryToMatch is the only step in this
                        // block that takes an argument, game.stageIndex, so that field is read on
                        // every frame of this load.
                        switch (GameContext.previousState) {
                            case 23:
                                game.stageController.stepHallToMatch();
                                break;
                            case 24:
                                game.stageController.stepStoryToMatch(game.stageIndex);
                                break;
                            case 36:
                                game.stageController.stepOnlineToMatch();
                                break;
                            case 53:
                                game.stageController.stepChallengeToMatch();
                                break;
                        }
                        break;

                    case 35:
                        // Origins 4 and 8 load the about page through the same call.
                        switch (GameContext.previousState) {
                            case 4:
                                game.stageController.loadAboutPage();
                                break;
                            case 8:
                                game.stageController.loadAboutPage();
                                break;
                        }
                        break;

                    case 36:
                        // State 42 without pendingUpload reaches this target with previousState
                        // still 4. That is because 38 takes the upload path only from 4, and 37,
                        // 38, 41 and 42 never write previousState. It therefore lands in the
                        // default branch.
                        switch (GameContext.previousState) {
                            case 9:
                            case 19:
                                game.stageController.stepResultToOnline();
                                break;
                            // Every previous state other than 9 and 19 shows the default screen.
                            default:
                                game.stageController.stepMenuToOnline();
                                break;
                        }
                        break;
                }
                break;
            case 4:
                // States 4 and 25 animate the cover and main sprites only while
                // coverAnimationEnabled is set. With it off, state 4 does nothing per frame.
                if (game.coverAnimationEnabled) {
                    game.coverSprite.update(now);
                    game.mainSprite.update(now);
                }
                break;

            case 5:
                game.tableSprite.update(now);
                // Both sprites advance before isFinished is read, so the check sees this frame's
                // update.
                game.diceSprite.update(now);
                // Each timer finish adds one to diceSpins. After 20 finishes it wraps to 0 and lays
                // out the four seats for fade state 6.
                if (game.diceSprite.isFinished()) {
                    game.mahjong.diceSpins++;
                    if (game.mahjong.diceSpins >= 20) {
                        game.mahjong.diceSpins = 0;
                        // The same role setup, (3, 10, true), is given to each of the four seats
                        // before they are placed.
                        game.stateController.configureTableRole(0, 3, 10, true);
                        game.stateController.configureTableRole(1, 3, 10, true);
                        game.stateController.configureTableRole(2, 3, 10, true);
                        game.stateController.configureTableRole(3, 3, 10, true);

                        // The seats are placed at fixed points: 0 at (100, 200), 1 at (170, 120),
                        // 2 at (100, 40) and 3 at (30, 120). Seats 0 and 2 share x 100, and seats
                        // 1 and 3 share y 120.
                        game.stateController.moveTableRole(0, 100, 200);
                        game.stateController.moveTableRole(1, 170, 120);
                        game.stateController.moveTableRole(2, 100, 40);
                        game.stateController.moveTableRole(3, 30, 120);
                        GameContext.nextState = 6;
                        GameContext.previousState = GameContext.state;
                        GameContext.state = 6;
                    }
                }
                break;
            case 6:
                game.giveTileSprite.update(now);
                // All four table roles animate while giveTileSprite runs, but only
                // giveTileSprite's finish moves the flow on.
                game.tableRole0.update(now);
                game.tableRole1.update(now);
                game.tableRole2.update(now);
                game.tableRole3.update(now);
                if (game.giveTileSprite.isFinished()) {
                    // Every seat's role is reset to (4, -1, true) before the turn loop in state 7
                    // starts.
                    game.stateController.configureTableRole(0, 4, -1, true);
                    game.stateController.configureTableRole(1, 4, -1, true);
                    game.stateController.configureTableRole(2, 4, -1, true);
                    game.stateController.configureTableRole(3, 4, -1, true);
                    GameContext.nextState = 7;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 7;
                }
                break;

            // State 7 is the turn loop. The action timer bumps turnPhase each time it finishes.
            // At 2 the hand is evaluated and a tile is drawn, and above 6 the discard runs.
            case 7:
                // All eight sprites advance before any check. They therefore still animate on
                // frames that return early for a popup or a claim.
                game.tableSprite.update(now);
                game.turnGuideSprite.update(now);
                game.tableRole0.update(now);
                game.tableRole1.update(now);
                game.tableRole2.update(now);
                game.tableRole3.update(now);
                game.propEffect.update(now);
                game.actionPanel.update(now);
                // Leaves for popup state 29 when dealer index 0 has neither swapArmed nor
                // propDone set. In that case turnPhase is not advanced.
                if (game.actionPanel.isFinished()) {
                    if (game.mahjong.dealerIndex == 0
                      && !game.mahjong.swapArmed && !game.mahjong.propDone) {
                        // The popup's effect is configured before switching. State 29 leaves only
                        // when this effect reports finished and propDone is also set.
                        game.propEffect.configure(5, 0, true);
                        GameContext.nextState = 29;
                        GameContext.previousState = GameContext.state;
                        GameContext.state = 29;
                        return;
                    }
                    // turnPhase counts panel finishes, not frames. From 0, the second finish makes
                    // it 2. If no claim is found there, five more finishes take it from 2 to 7,
                    // above the discard threshold of 6.
                    game.mahjong.turnPhase++;
                }
                // If none of actionFlags 2 to 4 is set after the draw, any non-zero entry in
                // getAddedKongTiles sets actionFlags[2] and goes to state 13. With no claim, including a
                // null array, the frame just ends. If any of those flags is already set, the code
                // below goes to 13 directly.
                if (game.mahjong.turnPhase == 2) {
                    // turnPhase stays at 2 when no claim is found below. While it does,
                    // evaluateHand and findAddedKongTiles run again on every frame until the panel
                    // finishes once more.
                    game.mahjong.evaluateHand(game.mahjong.currentSeat, game.mahjong.isPassed());
                    game.mahjong.setAddedKongTiles(game.mahjong.findAddedKongTiles(game.mahjong.currentSeat, game.mahjong.currentSeat.player.meldTypes, game.mahjong.isPassed()));
                    // The three flags are read only after both calls above, for the seat whose
                    // hand was just evaluated.
                    if (game.mahjong.getActionFlags()[2] == false
                      && game.mahjong.getActionFlags()[3] == false
                      && game.mahjong.getActionFlags()[4] == false) {
                        if (game.mahjong.getAddedKongTiles() != null) {
                            // The loop stops at the first non-zero entry. Only actionFlags[2]
                            // records the find, not the entry's position.
                            for (var i = 0; i < game.mahjong.getAddedKongTiles().length; i++) {
                                if (game.mahjong.getAddedKongTiles()[i] != 0) {
                                    game.mahjong.getActionFlags()[2] = true;
                                    game.mahjong.claimPhase = 0;
                                    game.mahjong.turnPhase = 0;
                                    game.eventAppearSprite.configure(0, -1, true);
                                    game.mahjong.optionCursor = 0;
                                    GameContext.nextState = 13;
                                    GameContext.previousState = GameContext.state;
                                    GameContext.state = 13;
                                    return;
                                }
                            }
                        }
                        break;
                    }
                    // This path is reached when one of actionFlags 2 to 4 was already set. Both
                    // counters go to 0 and eventAppearSprite restarts, because state 13 acts for a
                    // computer seat only once that sprite reports finished.
                    game.mahjong.claimPhase = 0;
                    game.mahjong.turnPhase = 0;
                    game.eventAppearSprite.configure(0, -1, true);
                    game.mahjong.optionCursor = 0;
                    GameContext.nextState = 13;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 13;
                    return;
                }
                // Ready (ting) seats discard differently. A ready seat discards from index 13. A
                // non-East seat that is not ready discards the index chosen by getAiDiscardIndex. For East
                // when not ready nothing happens here, so the game waits for input.
                if (game.mahjong.turnPhase > 6) {
                    // This block runs on every frame while turnPhase is above 6. For east when not
                    // ready, nothing here resets turnPhase, so it keeps rising with each panel
                    // finish.
                    if (game.mahjong.currentSeat.player.isReady) {
                        // East when ready with tingPending, and with either scores[0] at 500 or
                        // more or items[3] positive, shows popup 30 instead of discarding.
                        if (game.mahjong.currentSeat == game.mahjong.east
                          && game.mahjong.tingPending
                          && (game.scores[0] >= 500
                          || game.items[3] > 0)) {
                            // tingPending stays true while popup 30 runs. State 30 clears it and
                            // returns to 7 with turnPhase unchanged, so on the next frame this
                            // test fails and the ready discard below runs. In practice, east's
                            // first ready turn only discards and sets tingPending; a later ready
                            // turn shows the popup once and then discards.
                            game.propEffect.configure(8, 16, true);
                            GameContext.nextState = 30;
                            GameContext.previousState = GameContext.state;
                            GameContext.state = 30;
                            return;
                        }
                        game.mahjong.tingPending = true;
                        // discardMarkFlags is marked for the seat that discarded and also at index 4,
                        // so the array needs at least five entries.
                        game.assets.discardMarkFlags[game.mahjong.currentSeat.player.getWind()] = true;
                        // Slot 13 is the slot that state 12 fills with drawTile(seat, 13, 1) at
                        // claimPhase 14.
                        game.mahjong.discardTile(game.mahjong.currentSeat, 13, 1);
                        game.assets.discardMarkFlags[4] = true;
                        // claimPhase starts at 0, so state 12 reaches its first checkpoint, 2,
                        // after two increments. turnPhase is left as it is; state 12 sets it to 0
                        // on every path back to 7.
                        game.mahjong.claimPhase = 0;
                        GameContext.nextState = 12;
                        GameContext.previousState = GameContext.state;
                        GameContext.state = 12;
                    } else {
                        if (game.mahjong.currentSeat != game.mahjong.east) {
                            game.assets.discardMarkFlags[game.mahjong.currentSeat.player.getWind()] = true;
                            // getAiDiscardIndex receives the seat's whole handTiles array and
                            // returns the slot to discard. discardMarkFlags is set for the seat
                            // before discardTile, and for index 4 after it.
                            int discardIndex = game.mahjong.getAiDiscardIndex(game.mahjong.currentSeat.player.handTiles);
                            game.mahjong.discardTile(game.mahjong.currentSeat, discardIndex, 1);
                            game.assets.discardMarkFlags[4] = true;
                            game.mahjong.claimPhase = 0;
                            GameContext.nextState = 12;
                            GameContext.previousState = GameContext.state;
                            GameContext.state = 12;
                            return;
                        }
                    }
                }
                break;
            case 9:
                // State 9 only animates the panel that state 12 configured with (5, 9, true) when
                // isDrawnGame reported true.
                game.actionPanel.update(now); break;

            // claimPhase is a phase clock that increments once per frame. Checks run at 2, 6, 10
            // and 14, and state 7 is re-entered at 16 or more. Jumping the counter skips phases.
            // For example, setting it to 4 reaches the 6 check on the next frame, and setting it
            // to 12 reaches the 14 draw.
            case 12:
                game.turnGuideSprite.update(now);
                // Because the increment comes first, a value stored by a branch is seen one higher
                // on the next frame: a stored 4 is next seen as 5, and a stored 12 as 13.
                game.mahjong.claimPhase++;
                // A drawn game leaves for state 9 before any phase check runs this frame.
                if (game.mahjong.isDrawnGame()) {
                    // isDrawnGame is tested on every frame, before the checkpoints, so it can end
                    // a claim round at any phase.
                    game.actionPanel.configure(5, 9, true);
                    GameContext.nextState = 9;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 9;
                    return;
                }
                if (game.mahjong.claimPhase == 2) {
                    System.out.println("当前对象 ===" + game.mahjong.currentSeat.player + " 放弃===" + game.mahjong.isPassed());
                    // At every checkpoint, actionFlags is read right after computeClaimFlags runs
                    // for the current seat.
                    game.mahjong.computeClaimFlags(game.mahjong.currentSeat);
                    // actionFlags[4] at phase 2, when the current seat is not the saved seat, hands
                    // control to decision state 13. The exception is when the saved seat is 0 and
                    // East has already passed. Then the counter jumps to 12 and the claim phases
                    // are skipped.
                    if (game.mahjong.getActionFlags()[4] == true
                      && game.mahjong.currentSeat != game.mahjong.lastDiscarder) {
                        if (game.mahjong.getLastDiscarder().player.getWind() == 0
                          && game.mahjong.isPassed()) {
                            // After the jump to 12, the next checkpoint reached is 14, where
                            // currentSeat draws; at 16 the turn returns to state 7. currentSeat is
                            // not advanced on this path.
                            game.mahjong.claimPhase = 12;
                            System.out.println("有没有进这里");
                        } else {
                            game.mahjong.claimPhase = 0;
                            game.mahjong.turnPhase = 0;
                            game.mahjong.optionCursor = 0;
                            // The turn guide is pointed at the discarder's wind before the claim
                            // is handed to state 13.
                            game.turnGuideSprite.configure(game.mahjong.getLastDiscarder().player.getWind(), 0, true);
                            game.eventAppearSprite.configure(0, -1, true);
                            GameContext.nextState = 13;
                            GameContext.previousState = GameContext.state;
                            GameContext.state = 13;
                            return;
                        }
                    } else {
                        // This branch is also taken when the win flag is set for the discarder
                        // itself. claimPhase restarts at 0, so the next seat is asked at
                        // checkpoint 2 again. This repeats seat by seat until advanceSeat lands on
                        // leftSeat(lastDiscarder); that seat gets 4, so the next checkpoint it
                        // reaches is 6.
                        game.mahjong.claimPhase = 0;
                        game.mahjong.advanceSeat(false, false, false, game.mahjong.currentSeat);
                        if (game.mahjong.currentSeat == game.mahjong.leftSeat(game.mahjong.lastDiscarder)) {
                            game.mahjong.claimPhase = 4;
                        }
                    }
                } else {
                    if (game.mahjong.claimPhase == 6) {
                        game.mahjong.computeClaimFlags(game.mahjong.currentSeat);
                        // Phase 6 reacts to actionFlags[1] or [2]. Phase 10 below reacts only to
                        // actionFlags[0], and only when the current seat follows directly after the
                        // saved seat. A seat that could win on the tile was asked at phase 2 and
                        // passed, which gives up every claim on it, so neither phase asks it again.
                        if ((game.mahjong.getActionFlags()[1] == true
                          || game.mahjong.getActionFlags()[2] == true) && game.mahjong.getActionFlags()[4] == false
                          && game.mahjong.currentSeat != game.mahjong.lastDiscarder) {
                            game.turnGuideSprite.configure(game.mahjong.getLastDiscarder().player.getWind(), 0, true);
                            game.mahjong.claimPhase = 0;
                            game.mahjong.turnPhase = 0;
                            game.eventAppearSprite.configure(0, -1, true);
                            game.mahjong.optionCursor = 0;
                            GameContext.nextState = 13;
                            GameContext.previousState = GameContext.state;
                            GameContext.state = 13;
                            return;
                        } else {
                            // With no pung or kong claim, the counter goes back to 4 and the 6
                            // check repeats for the next seat. When advanceSeat reaches
                            // leftSeat(lastDiscarder), that seat gets 8 and so reaches the 10
                            // check.
                            game.mahjong.claimPhase = 4;
                            game.mahjong.advanceSeat(false, false, false, game.mahjong.currentSeat);
                            if (game.mahjong.currentSeat == game.mahjong.leftSeat(game.mahjong.lastDiscarder)) {
                                game.mahjong.claimPhase = 8;
                            }
                        }
                    } else {
                        if (game.mahjong.claimPhase == 10) {
                            game.mahjong.computeClaimFlags(game.mahjong.currentSeat);
                            // Checkpoint 10 hands the chow to state 13 only when the seat just
                            // before the current one is the discarder.
                            if (game.mahjong.getActionFlags()[0] == true && game.mahjong.getActionFlags()[4] == false
                              && game.mahjong.previousSeat(game.mahjong.currentSeat) == game.mahjong.lastDiscarder) {
                                game.turnGuideSprite.configure(game.mahjong.getLastDiscarder().player.getWind(), 0, true);
                                game.mahjong.claimPhase = 0;
                                game.mahjong.turnPhase = 0;
                                game.eventAppearSprite.configure(0, -1, true);
                                game.mahjong.optionCursor = 0;
                                GameContext.nextState = 13;
                                GameContext.previousState = GameContext.state;
                                GameContext.state = 13;
                                return;
                            }
                            // Checkpoint 10 asks only once. With no chow, the counter goes to 12,
                            // so the next checkpoint is the draw at 14 for the same current seat.
                            game.mahjong.claimPhase = 12;
                            game.mahjong.turnPhase = 0;
                        } else {
                            if (game.mahjong.claimPhase == 14) {
                                // Only the exact value 14 draws, so the tile is drawn once; 15
                                // does nothing and 16 returns to the turn loop. The guide turns to
                                // the drawer's wind before the draw.
                                game.turnGuideSprite.configure(game.mahjong.currentSeat.player.getWind(), 0, true);
                                game.mahjong.drawTile(game.mahjong.currentSeat, 13, 1);
                            } else {
                                if (game.mahjong.claimPhase >= 16) {
                                    // Both counters reset, so state 7 starts counting panel
                                    // finishes from 0 for the seat that just drew.
                                    game.mahjong.claimPhase = 0;
                                    game.mahjong.turnPhase = 0;
                                    GameContext.nextState = 7;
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
                // States 13 to 16 share these animations. The computer's decision below runs only
                // in 13, so 14, 15 and 16 just animate here, as 13 does for east.
                game.turnGuideSprite.update(now);
                game.eventAppearSprite.update(now);
                game.tableRole0.update(now);
                game.tableRole1.update(now);
                game.tableRole2.update(now);
                game.tableRole3.update(now);
                if (game.mahjong.currentSeat != game.mahjong.east
                  && (game.eventAppearSprite.isFinished() && GameContext.state == 13)) {
                    // decideAiAction receives the computer seat's hand and the discarder's last
                    // tile and returns one entry per action index, 0 to 7. A non-zero entry
                    // selects that action, and entry 4 also carries the value passed to the kong
                    // claims.
                    int[] claims = game.mahjong.decideAiAction(game.mahjong.currentSeat.player.handTiles, game.mahjong.getLastDiscarder().player.lastDiscard);
                    // The computer checks every possible claim in turn; a later match may override an earlier one.
                    for (var i = 0; i < claims.length; i++) {
                        if (claims[i] != 0) {
                            // state is first set back to the state that led into 13, which is 7 or
                            // 12 for entries made in this method. Branches that then set
                            // previousState copy this restored value, so states 7 and 18 record 7
                            // or 12 as their origin, not 13.
                            GameContext.state = GameContext.previousState;
                            // Indices 0 to 2 are the three chow variants. The index is passed to
                            // claimChow to choose which one. turnPhase is then set to 5, so
                            // state 7 is only one increment away from the turnPhase > 6 discard
                            // check.
                            if (i == 0 || (i == 1 || i == 2)) {
                                // The chow tile comes from the lastDiscard of
                                // previousSeat(current), not from getLastDiscarder. At checkpoint
                                // 10 of state 12, the hand-over requires those two to be the same
                                // seat.
                                game.mahjong.chowCursor = game.mahjong.claimChow(game.mahjong.currentSeat, game.mahjong.previousSeat(game.mahjong.currentSeat).player.lastDiscard, i);
                                // After a chow, handCursor points at slot 13, the chow flags are
                                // cleared and the panel plays display 0. Role kind 2 is the same
                                // kind that the kong and ready branches use.
                                game.mahjong.handCursor = 13;
                                game.mahjong.setChowFlags(false, false, false);
                                game.mahjong.claimPhase = 0;
                                game.mahjong.turnPhase = 5;
                                game.turnGuideSprite.configure(game.mahjong.getLastDiscarder().player.getWind(), 0, true);
                                game.actionPanel.configure(0, -1, true);
                                game.stateController.configureTableRole(game.mahjong.currentSeat.player.getWind(), 2, -1, true);
                                GameContext.nextState = 7;
                                GameContext.previousState = GameContext.state;
                                GameContext.state = 7;
                                System.out.println("电脑判断吃==" + i);
                            } else {
                                if (i == 3) {
                                    System.out.println("电脑判断碰");
                                    // A pung only sets state 15, which here just animates.
                                    // claimPhase, turnPhase, the cursors and previousState are
                                    // left as they were.
                                    GameContext.state = 15;
                                } else {
                                    if (i == 4) {
                                        // The kong type picks one of three claim calls, each given
                                        // claims[4]. A type outside 0 to 2 sets no kongCursor, but
                                        // the rest of this branch still runs.
                                        switch (game.mahjong.getKongType()) {
                                            case 0:
                                                game.mahjong.kongCursor = game.mahjong.claimQuadKong(game.mahjong.currentSeat, claims[4]);
                                                System.out.println("这是暗杠~~电脑判断~~");
                                                break;
                                            case 1:
                                                game.mahjong.kongCursor = game.mahjong.claimKong(game.mahjong.currentSeat, claims[4]);
                                                System.out.println("这是明杠~~电脑判断~~");
                                                break;
                                            case 2:
                                                game.mahjong.kongCursor = game.mahjong.claimAddedKong(game.mahjong.currentSeat, claims[4]);
                                                System.out.println("这是组合杠~~~电脑判断~");
                                                break;
                                        }
                                        game.mahjong.claimPhase = 0;
                                        game.mahjong.turnPhase = 0;
                                        game.mahjong.handCursor = 13;
                                        // The win branch below reads this flag back: a later
                                        // self-drawn win copies isAfterKong onto the winner.
                                        game.mahjong.setAfterKong(true);
                                        game.turnGuideSprite.configure(game.mahjong.currentSeat.player.getWind(), 0, true);
                                        // The panel display numbers used in this loop are 0 for a
                                        // chow, 2 for a kong, 3 for ready and 4 for a win.
                                        game.actionPanel.configure(2, -1, true);
                                        game.stateController.configureTableRole(game.mahjong.currentSeat.player.getWind(), 2, -1, true);
                                        GameContext.nextState = 7;
                                        GameContext.previousState = GameContext.state;
                                        GameContext.state = 7;
                                        System.out.println("电脑判断杠");
                                    } else {
                                        if (i == 5) {
                                            System.out.println("电脑判断听-------------X1----------" + game.mahjong.currentSeat.player);
                                            // Like the pung branch, the ready branch sets no
                                            // counters and assigns only state, so previousState
                                            // keeps the origin restored above.
                                            game.actionPanel.configure(3, -1, true);
                                            System.out.println("电脑判断听-------------X2----------" + game.mahjong.currentSeat.player);
                                            game.stateController.configureTableRole(game.mahjong.currentSeat.player.getWind(), 2, -1, true);
                                            System.out.println("电脑判断听-------------X3----------" + game.mahjong.currentSeat.player);
                                            game.mahjong.currentSeat.player.setReady(true);
                                            System.out.println("电脑判断听-------------X4----------" + game.mahjong.currentSeat.player);
                                            // hintCursor is the number of matched win-tile indices
                                            // minus one, and handCursor takes the first index.
                                            // findTileIndices must therefore return at least one
                                            // entry here.
                                            game.mahjong.hintCursor = game.mahjong.findTileIndices(game.mahjong.getReadyDiscards(), game.mahjong.currentSeat).length - 1;
                                            System.out.println("电脑判断听-------------X5----------");
                                            game.mahjong.handCursor = game.mahjong.findTileIndices(game.mahjong.getReadyDiscards(), game.mahjong.currentSeat)[0];
                                            System.out.println("电脑判断听-------------X6----------" + game.mahjong.currentSeat.player);
                                            GameContext.state = 17;
                                        } else {
                                            if (i == 6) {
                                                // Seat winds serve as seat indices here. The loop
                                                // below compares them with 0 to 3, and
                                                // configureTableRole receives them as seat numbers.
                                                int winnerSeat = game.mahjong.currentSeat.player.getWind();


                                                int discarderSeat = game.mahjong.getLastDiscarder().player.getWind();


                                                int previousSeatIndex = game.mahjong.previousSeat(game.mahjong.currentSeat).player.getWind();


                                                int leftSeatIndex = game.mahjong.leftSeat(game.mahjong.currentSeat).player.getWind();


                                                int oppositeSeatIndex = game.mahjong.oppositeSeat(game.mahjong.currentSeat).player.getWind();


                                                game.actionPanel.configure(4, 14, true);
                                                // The winner's role gets kind 2. On a self-draw, the
                                                // three other seats get kind 1. On a discard win,
                                                // only the discarder gets kind 1 and the two
                                                // bystanders get kind 0; for example, winner 2 and
                                                // discarder 0 give seats 1 and 3 kind 0 and seat 0
                                                // kind 1.
                                                game.stateController.configureTableRole(winnerSeat, 2, 0, true);
                                                if (game.mahjong.currentSeat.player.selfDrawn) {
                                                    game.stateController.configureTableRole(previousSeatIndex, 1, 0, true);
                                                    game.stateController.configureTableRole(leftSeatIndex, 1, 0, true);
                                                    game.stateController.configureTableRole(oppositeSeatIndex, 1, 0, true);
                                                    // A self-draw records the after-kong state on the
                                                    // winner before the result is computed.
                                                    game.mahjong.currentSeat.player.afterKong = game.mahjong.isAfterKong();
                                                    System.out.println("自摸-----电脑--");
                                                } else {
                                                    for (var seat = 0; seat < 4; seat++) {
                                                        if ((seat == winnerSeat
                                                          || seat == discarderSeat) == false) {
                                                            game.stateController.configureTableRole(seat, 0, 0, true);
                                                        }
                                                    }
                                                    System.out.println("吃胡----电脑----------");
                                                    game.stateController.configureTableRole(discarderSeat, 1, 0, true);
                                                }
                                                // pickBalanceArrow receives -1 in place of a
                                                // discarder when the win is self-drawn. Its result
                                                // is kept in lastBalanceArrowFrame.
                                                game.lastBalanceArrowFrame = game.pickBalanceArrow(winnerSeat, game.mahjong.currentSeat.player.selfDrawn ? -1 : discarderSeat);
                                                if (!game.mahjong.currentSeat.player.selfDrawn) {
                                                    // On a discard win, the claimed tile is written into
                                                    // slot 13 before mergeTiles, so winningTiles is
                                                    // built from the full hand. On a self-draw, slot 13
                                                    // already holds the drawn tile, and that tile
                                                    // becomes winTile.
                                                    game.mahjong.currentSeat.player.handTiles[13] = game.mahjong.getLastDiscarder().player.lastDiscard;
                                                    game.mahjong.currentSeat.player.winTile = game.mahjong.getLastDiscarder().player.lastDiscard;
                                                } else {
                                                    game.mahjong.currentSeat.player.winTile = game.mahjong.currentSeat.player.handTiles[13];
                                                }
                                                game.mahjong.currentSeat.player.winningTiles = game.mahjong.mergeTiles(game.mahjong.currentSeat.player.handTiles, game.mahjong.currentSeat.player.meldTiles);
                                                if (game.sfxOn) {
                                                    // This sound path is built from basePath, while the
                                                    // dice sound in state 28 uses a fixed path.
                                                    game.audio.playSound("/" + game.basePath + "/hu.wav");
                                                }
                                                // State 18 animates the roles only after this panel,
                                                // configured with (4, 14, true), has finished.
                                                GameContext.nextState = 18;
                                                GameContext.previousState = GameContext.state;
                                                GameContext.state = 18;
                                                System.out.println("电脑判断胡");
                                            } else {
                                                if (i == 7) {
                                                    // A pass when the win flag or flag 3 is set returns
                                                    // to where the claim came from. From the turn loop,
                                                    // turnPhase 5 resumes counting toward the discard
                                                    // check. From state 12, the next seat is asked; if
                                                    // advanceSeat comes back to the discarder, the seat
                                                    // after the discarder draws at checkpoint 14.
                                                    if (game.mahjong.getActionFlags()[4] == true
                                                      || game.mahjong.getActionFlags()[3] == true) {
                                                        if (GameContext.previousState == 7) {
                                                            game.mahjong.claimPhase = 0;
                                                            game.mahjong.turnPhase = 5;
                                                            game.mahjong.setPassed(true);
                                                            // These pass paths set only state, so previousState
                                                            // keeps the origin restored at the top of the loop.
                                                            GameContext.state = 7;
                                                        } else if (GameContext.previousState == 12) {
                                                            game.mahjong.claimPhase = 0;
                                                            game.mahjong.advanceSeat(false, false, false, game.mahjong.currentSeat);
                                                            if (game.mahjong.currentSeat == game.mahjong.lastDiscarder) {
                                                                game.mahjong.claimPhase = 12;
                                                                game.mahjong.currentSeat = game.mahjong.nextSeat(game.mahjong.lastDiscarder);
                                                            }
                                                            // nextSeat or advanceSeat can leave current null.
                                                            // rollForDealer supplies a seat so the code that
                                                            // follows never reads a null current.
                                                            if (game.mahjong.currentSeat == null) {
                                                                game.mahjong.currentSeat = game.mahjong.rollForDealer();
                                                            }
                                                            game.mahjong.setPassed(true);
                                                            GameContext.state = 12;
                                                        }
                                                        // This return also happens when previousState was
                                                        // neither 7 nor 12. state then keeps the value
                                                        // restored above.
                                                        return;
                                                    }
                                                    if (!game.mahjong.getActionFlags()[4]
                                                        && (game.mahjong.getActionFlags()[1]
                                                        || game.mahjong.getActionFlags()[2])) {
                                                        // Sets the counter two below a checkpoint of state
                                                        // 12. It is 12 when the claimant sits left of the
                                                        // saved seat, otherwise 8. After one increment state
                                                        // 12 then resumes at 14 (draw) or 10 (the
                                                        // actionFlags[0] check).
                                                        if (game.mahjong.currentSeat == game.mahjong.leftSeat(game.mahjong.lastDiscarder)) {
                                                            game.mahjong.claimPhase = 12;
                                                        } else {
                                                            game.mahjong.claimPhase = 8;
                                                        }
                                                        // Whichever counter is chosen, the next seat asked
                                                        // is nextSeat(lastDiscarder), and the pass is
                                                        // recorded with setPassed(true).
                                                        game.mahjong.currentSeat = game.mahjong.nextSeat(game.mahjong.lastDiscarder);
                                                        if (game.mahjong.currentSeat == null) {
                                                            game.mahjong.currentSeat = game.mahjong.rollForDealer();
                                                        }
                                                        game.mahjong.setPassed(true);
                                                        GameContext.state = 12;
                                                        return;
                                                    }
                                                    // When only a chow was possible, the counter goes
                                                    // straight to 12, so the seat after the discarder
                                                    // draws at 14 without passing checkpoint 10. If none
                                                    // of the three flag patterns matches, nothing
                                                    // returns and the loop goes on with state at the
                                                    // restored origin.
                                                    if (!game.mahjong.getActionFlags()[4]
                                                      && !game.mahjong.getActionFlags()[1]
                                                      && !game.mahjong.getActionFlags()[2]
                                                      && game.mahjong.getActionFlags()[0]) {
                                                        game.mahjong.claimPhase = 12;
                                                        game.mahjong.currentSeat = game.mahjong.nextSeat(game.mahjong.lastDiscarder);
                                                        if (game.mahjong.currentSeat == null) {
                                                            game.mahjong.currentSeat = game.mahjong.rollForDealer();
                                                        }
                                                        game.mahjong.setPassed(true);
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
                // State 17 has no exit here; it only animates.
                game.turnGuideSprite.update(now);
                game.actionPanel.update(now);
                game.tableRole0.update(now);
                game.tableRole1.update(now);
                game.tableRole2.update(now);
                game.tableRole3.update(now);
                break;
            case 18:
                game.actionPanel.update(now);
                // The four roles start animating only once the win panel has finished.
                if (game.actionPanel.isFinished()) {
                    game.tableRole0.update(now);
                    game.tableRole1.update(now);
                    game.tableRole2.update(now);
                    game.tableRole3.update(now);
                }
                break;
            case 19:
                game.tableSprite.update(now);
                game.tableRole0.update(now);
                game.tableRole1.update(now);
                game.tableRole2.update(now);
                game.tableRole3.update(now);
                // State 19 adds the balance arrow sprite to the table animations.
                game.balanceArrowSprite.update(now);
                break;

            case 20:
                // Which sprite animates in state 20 depends on the origin: table role 0 from 8,
                // the wardrobe role sprite from 4, and none from any other origin.
                if (GameContext.previousState == 8) {
                    game.tableRole0.update(now);
                } else if (GameContext.previousState == 4) {
                    game.wardrobeRoleSprite.update(now);
                }
                break;
            case 21:
                game.lotterySprite.update(now); break;
            case 23:
                // tickCount cycles from 0 to 5 here, using the same counter as the intro states.
                // The seat sprites are null-checked one by one; then the stars, the random targets
                // and the banner advance.
                if (tickCount >= 5) tickCount = 0;
                else tickCount++;
                updateSeatSprite(game.seatSprite0, now);
                updateSeatSprite(game.seatSprite1, now);
                updateSeatSprite(game.seatSprite2, now);
                updateSeatSprite(game.seatSprite3, now);
                updateSeatSprite(game.seatSprite4, now);
                updateSeatSprite(game.seatSprite5, now);
                updateSeatSprite(game.seatSprite6, now);
                updateSeatSprite(game.seatSprite7, now);
                updateSeatSprite(game.seatSprite8, now);
                updateSeatSprite(game.seatSprite9, now);
                updateSeatSprite(game.seatSprite10, now);
                updateSeatSprite(game.seatSprite11, now);
                updateSeatSprite(game.seatSprite12, now);
                updateSeatSprite(game.seatSprite13, now);
                updateSeatSprite(game.seatSprite14, now);
                updateSeatSprite(game.seatSprite15, now);
                wrapSprites(now, true);
                randomizeTargets();
                scrollBanner();
                break;
            case 24:
                if (tickCount >= 5) tickCount = 0;
                else tickCount++;
                break;
            case 25:
                if (game.coverAnimationEnabled) {
                    game.coverSprite.update(now);
                    game.mainSprite.update(now);
                }
                // The return point hands on to the main menu, whose keys and sub-screens expect 4.
                GameContext.state = 4;
                break;
            case 26:
                // In state 26, the stars move only until the quiz has started.
                wrapSprites(now, !GameConstants.aceQuizStarted);
                break;
            case 27:
                game.tableSprite.update(now);
                game.aceSprite.update(now);
                game.aceRoleSprite.update(now);
                // The countdown runs only after the quiz has started, and stops once the table is
                // finished.
                countDownAceTime(GameConstants.aceQuizStarted, game.aceTable.finished);
                // When showingResult is set, it is cleared as soon as the role animation finishes,
                // and the role restarts with (0, 0, true).
                if (game.aceTable.showingResult && game.aceRoleSprite.isFinished()) {
                    game.aceTable.showingResult = false;
                    game.aceRoleSprite.configure(0, 0, true);
                }
                break;

            case 28:
                game.tableSprite.update(now);
                game.propEffect.update(now);
                // Both the effect's finish and propDone are needed to leave. propDone is cleared
                // on leaving, as every popup exit below also does. State 5 is set alone, so
                // previousState keeps its earlier value.
                if (game.propEffect.isFinished() && game.mahjong.propDone) {
                    if (game.sfxOn) {
                        game.audio.playSound("/music/dice.wav");
                    }
                    game.mahjong.propDone = false;
                    GameContext.state = 5;
                }
                break;

            case 29:
                game.propEffect.update(now);
                game.turnGuideSprite.update(now);
                // Popups 29 to 32 wait for both propDone and the popup timer. Clearing
                // propDone ends the wait and returns to turn state 7.
                if (game.mahjong.propDone && game.propEffect.isFinished()) {
                    // Setting dealerIndex to -1 keeps state 7's popup test, which needs
                    // dealerIndex 0, from sending the turn back to 29. swapArmed is cleared as
                    // well.
                    game.mahjong.dealerIndex = -1;
                    game.mahjong.swapArmed = false;
                    game.mahjong.propDone = false;
                    GameContext.nextState = 7;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 7;
                }
                break;

            case 30:
                game.propEffect.update(now);
                game.turnGuideSprite.update(now);
                if (game.mahjong.propDone && game.propEffect.isFinished()) {
                    game.mahjong.tingPending = false;
                    game.mahjong.tileCursor = 0;
                    game.mahjong.pickArmed = false;
                    game.mahjong.propDone = false;
                    GameContext.nextState = 7;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 7;
                }
                break;
            case 31:
                game.tableSprite.update(now);
                game.propEffect.update(now);
                game.turnGuideSprite.update(now);
                if (game.mahjong.propDone && game.propEffect.isFinished()) {
                    game.mahjong.gatherCursor = 13;
                    game.mahjong.gatherArmed = false;
                    game.mahjong.propDone = false;
                    GameContext.nextState = 7;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 7;
                }
                break;

            case 32:
                game.propEffect.update(now);
                if (game.propEffect.isFinished() && game.mahjong.propDone) {
                    // propLocked is set when popup 32 closes; nothing in this file clears it.
                    game.mahjong.propLocked = true;
                    game.mahjong.propDone = false;
                    GameContext.nextState = 7;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 7;
                }
                break;

            case 36:
                // State 36 animates the player's role, the three rival panels whose icons state 38
                // loads, and the preview panel, and it scrolls the banner.
                game.myRoleSprite.update(now);
                game.rivalPanel1.update(now);
                game.rivalPanel2.update(now);
                game.rivalPanel3.update(now);
                game.previewPanel.update(now);
                scrollBanner();
                break;
            case 37:
                // Status -1 moves to 38 and -2 to 39; any other status waits. previousState is not
                // touched, so the previousState test in 38 sees the state that came before 37.
                if (game.navigator.getStatus() == -1) {
                    GameContext.nextState = 38;
                    GameContext.state = 38;
                } else if (game.navigator.getStatus() == -2) {
                    GameContext.nextState = 39;
                    GameContext.state = 39;
                }
                break;
            case 38:
                // listCategory selects which list the navigator's result fills. Values 1 to 4
                // follow one pattern, over the A to D arrays.
                switch (GameContext.listCategory) {
                    case 0:
                        game.session = new ItemData2();
                        game.session = game.navigator.getSession();
                        break;
                    case 1:
                        game.itemsA = new ItemData[10];
                        game.itemsA = game.navigator.getItems();
                        // itemCursor indexes both the fetched list and the matching recordGoods
                        // row, and itemColumn indexes rivalNames. Both must be in range for the
                        // arrays they index.
                        if (game.itemsA.length > 0) {
                            game.rivalNames[GameContext.itemColumn] = game.itemsA[GameContext.itemCursor].description;
                            game.listedMoney = game.itemsA[GameContext.itemCursor].count;
                            // A first entry of 0 marks a row that has not been read. The record is
                            // fetched and parsed only in that case, so a row whose first parsed
                            // value is 0 is read again on every visit.
                            if (game.recordGoodsA[GameContext.itemCursor][0] == 0) {
                                game.navigator.fetch(game.itemsA[GameContext.itemCursor]);
                                byte[] data = game.navigator.getData(game.itemsA[GameContext.itemCursor]);
                                // Only the first three parsed values are kept. parseGoods is
                                // called again on each pass.
                                for (var i = 0; i < 3; i++) {
                                    game.recordGoodsA[GameContext.itemCursor][i] = game.parseGoods(data)[i];
                                }
                            }
                            // itemColumn 0 to 2 chooses rivalPanel1 to rivalPanel3. Any other value
                            // passes null as the label.
                            game.stateController.loadGoodsIcons(
                                game.recordGoodsA,
                                GameContext.itemColumn == 0 ? game.rivalPanel1 : (GameContext.itemColumn == 1 ? game.rivalPanel2 : (GameContext.itemColumn == 2 ? game.rivalPanel3 : null)), true);
                            // The same goods rows are loaded twice, into the column's rival panel
                            // and into the preview panel, with true when the list has entries.
                            game.stateController.loadGoodsIcons(game.recordGoodsA, game.previewPanel, true);
                        } else {
                            // An empty list clears the column's name and the listed money, and
                            // loads the icons with false.
                            game.rivalNames[GameContext.itemColumn] = "";
                            game.listedMoney = 0;
                            game.stateController.loadGoodsIcons(game.recordGoodsA, GameContext.itemColumn == 0 ? game.rivalPanel1 : (GameContext.itemColumn == 1 ? game.rivalPanel2 : (GameContext.itemColumn == 2 ? game.rivalPanel3 : null)), false);
                            game.stateController.loadGoodsIcons(game.recordGoodsA, game.previewPanel, false);
                        }
                        break;
                    case 2:
                        // Category 2 repeats category 1 with itemsB and recordGoodsB; categories 3
                        // and 4 do the same with the C and D arrays.
                        game.itemsB = new ItemData[10];
                        game.itemsB = game.navigator.getItems();
                        if (game.itemsB.length > 0) {
                            game.rivalNames[GameContext.itemColumn] = game.itemsB[GameContext.itemCursor].description;
                            game.listedMoney = game.itemsB[GameContext.itemCursor].count;
                            if (game.recordGoodsB[GameContext.itemCursor][0] == 0) {
                                game.navigator.fetch(game.itemsB[GameContext.itemCursor]);
                                byte[] data = game.navigator.getData(game.itemsB[GameContext.itemCursor]);
                                for (var i = 0; i < 3; i++) {
                                    game.recordGoodsB[GameContext.itemCursor][i] = game.parseGoods(data)[i];
                                }
                            }
                            game.stateController.loadGoodsIcons(
                                game.recordGoodsB,
                                GameContext.itemColumn == 0 ? game.rivalPanel1 : (GameContext.itemColumn == 1 ? game.rivalPanel2 : (GameContext.itemColumn == 2 ? game.rivalPanel3 : null)), true);
                            game.stateController.loadGoodsIcons(game.recordGoodsB, game.previewPanel, true);
                        } else {
                            game.rivalNames[GameContext.itemColumn] = "";
                            game.listedMoney = 0;
                            game.stateController.loadGoodsIcons(game.recordGoodsB, GameContext.itemColumn == 0 ? game.rivalPanel1 : (GameContext.itemColumn == 1 ? game.rivalPanel2 : (GameContext.itemColumn == 2 ? game.rivalPanel3 : null)), false);
                            game.stateController.loadGoodsIcons(game.recordGoodsB, game.previewPanel, false);
                        }
                        break;
                    case 3:
                        game.itemsC = new ItemData[10];
                        game.itemsC = game.navigator.getItems();
                        if (game.itemsC.length > 0) {
                            game.rivalNames[GameContext.itemColumn] = game.itemsC[GameContext.itemCursor].description;
                            game.listedMoney = game.itemsC[GameContext.itemCursor].count;
                            if (game.recordGoodsC[GameContext.itemCursor][0] == 0) {
                                game.navigator.fetch(game.itemsC[GameContext.itemCursor]);
                                byte[] data = game.navigator.getData(game.itemsC[GameContext.itemCursor]);
                                for (var i = 0; i < 3; i++) {
                                    game.recordGoodsC[GameContext.itemCursor][i] = game.parseGoods(data)[i];
                                }
                            }
                            game.stateController.loadGoodsIcons(game.recordGoodsC, GameContext.itemColumn == 0 ? game.rivalPanel1 : (GameContext.itemColumn == 1 ? game.rivalPanel2 : (GameContext.itemColumn == 2 ? game.rivalPanel3 : null)), true);
                            game.stateController.loadGoodsIcons(game.recordGoodsC, game.previewPanel, true);
                        } else {
                            game.rivalNames[GameContext.itemColumn] = "";
                            game.listedMoney = 0;
                            game.stateController.loadGoodsIcons(game.recordGoodsC, GameContext.itemColumn == 0 ? game.rivalPanel1 : (GameContext.itemColumn == 1 ? game.rivalPanel2 : (GameContext.itemColumn == 2 ? game.rivalPanel3 : null)), false);
                            game.stateController.loadGoodsIcons(game.recordGoodsC, game.previewPanel, false);
                        }
                        break;
                    case 4:
                        game.itemsD = new ItemData[10];
                        game.itemsD = game.navigator.getItems();
                        if (game.itemsD.length > 0) {
                            game.rivalNames[GameContext.itemColumn] = game.itemsD[GameContext.itemCursor].description;
                            game.listedMoney = game.itemsD[GameContext.itemCursor].count;
                            if (game.recordGoodsD[GameContext.itemCursor][0] == 0) {
                                game.navigator.fetch(game.itemsD[GameContext.itemCursor]);
                                byte[] data = game.navigator.getData(game.itemsD[GameContext.itemCursor]);
                                for (var i = 0; i < 3; i++) {
                                    game.recordGoodsD[GameContext.itemCursor][i] = game.parseGoods(data)[i];
                                }
                            }
                            game.stateController.loadGoodsIcons(
                                game.recordGoodsD,
                                GameContext.itemColumn == 0 ? game.rivalPanel1 : (GameContext.itemColumn == 1 ? game.rivalPanel2 : (GameContext.itemColumn == 2 ? game.rivalPanel3 : null)), true);
                            game.stateController.loadGoodsIcons(game.recordGoodsD, game.previewPanel, true);
                        } else {
                            game.rivalNames[GameContext.itemColumn] = "";
                            game.listedMoney = 0;
                            game.stateController.loadGoodsIcons(game.recordGoodsD, GameContext.itemColumn == 0 ? game.rivalPanel1 : (GameContext.itemColumn == 1 ? game.rivalPanel2 : (GameContext.itemColumn == 2 ? game.rivalPanel3 : null)), false);
                            game.stateController.loadGoodsIcons(game.recordGoodsD, game.previewPanel, false);
                        }
                        break;
                }
                // listCategory doubles as the index into categoryFetched, so it must be below that array's
                // length. Values 0 to 4 have cases above.
                game.categoryFetched[GameContext.listCategory] = true;
                // Only the path from origin 4 goes through 41. The upload call is skipped when the
                // messenger reports loaded, but state 41 still waits on the navigator's status.
                if (GameContext.previousState == 4) {
                    if (!GameContext.messenger.isLoaded()) {
                        game.navigator.upload(game.scores[0], "roleData", game.roleSnapshot(), "", null);
                    }
                    System.out.println("上传中");
                    GameContext.nextState = 41;
                    GameContext.state = 41;
                } else {
                    GameContext.nextState = 36;
                    GameContext.state = 36;
                }
                break;
            case 39:
                System.out.println("上传失败");
                // A failed query returns through the loading screen with target 4 and origin 39.
                // The target 4 block sends that pair to stepOnlineToMenu.
                GameContext.nextState = 4;
                GameContext.previousState = GameContext.state;
                GameContext.state = 3;
                break;
            case 41:
                // This state polls the navigator the same way 37 does, and again leaves
                // previousState untouched.
                if (game.navigator.getStatus() == -1) {
                    GameContext.nextState = 42;
                    GameContext.state = 42;
                } else if (game.navigator.getStatus() == -2) {
                    GameContext.nextState = 43;
                    GameContext.state = 43;
                }
                break;
            case 42:
                System.out.println("上传成功");
                // Without pendingUpload, the loading screen gets target 36 while previousState is
                // still the 4 that state 38 tested, so the target 36 block takes its default step.
                if (game.pendingUpload) {
                    GameContext.nextState = 51;
                    GameContext.state = 51;
                } else {
                    GameContext.nextState = 36;
                    GameContext.state = 3;
                }
                // pendingUpload is cleared only after it has chosen the branch, in both 42 and 43.
                game.pendingUpload = false;
                break;
            case 43:
                System.out.println("上传失败");
                if (game.pendingUpload) {
                    // With pendingUpload, the failure goes to 52 and records 43 as the origin.
                    // Without it, the loading screen returns to target 4 from origin 43.
                    GameContext.nextState = 52;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 52;
                } else {
                    GameContext.nextState = 4;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 3;
                }
                game.pendingUpload = false;
                break;
            case 47:
                // Nothing happens while the navigator is busy. Once it is not, request(11, 0) is
                // issued if it reports an error, and getUserInfo is still read on the same frame.
                if (!game.navigator.isBusy()) {
                    if (game.navigator.hasError()) {
                        game.navigator.request(11, 0);
                    }
                    pendingRecord = game.navigator.getUserInfo();
                    // The first branch is taken when no record came back or its nickname is empty.
                    // Only a record with a non-empty nickname starts a challenge.
                    if (!(pendingRecord != null
                      && (pendingRecord == null || !pendingRecord.nickname.equals("")))) {
                        // Without a challenge, the flags and loadProgress are reset and the music
                        // follows the origin: menu music when returning to 4, otherwise the
                        // playing track. Only state is set, so the flow goes back to the state
                        // that started the lookup.
                        game.challengeMode = false;
                        game.pendingUpload = false;
                        StageController.loadProgress = 0;
                        if (game.musicOn) {
                            if (GameContext.previousState == 4) {
                                game.audio.playMusic("/music/menu.mid");
                            } else {
                                game.audio.playMusic("/music/playing.mid");
                            }
                        }
                        GameContext.state = GameContext.previousState;
                    } else {
                        game.challengeMode = true;
                        // A challenge's rounds end as a challenge, not as the online play before it.
                        game.onlinePlay = false;
                        GameConstants.storyMode = false;
                        // pendingUpload set here is what later sends 42 to 51 and 43 to 52.
                        game.pendingUpload = true;
                        // Fresh three-entry arrays are made for each challenge, so goods from an
                        // earlier challenge do not carry over.
                        game.rivalGoods1 = new int[3];
                        game.rivalGoods2 = new int[3];
                        game.rivalGoods3 = new int[3];
                        game.seed = pendingRecord.seed;
                        game.challengeCount = 0;
                        game.targetScore = pendingRecord.score;
                        game.navigator.prepareRecord(pendingRecord);
                        byte[] data = game.navigator.readRecordBytes(pendingRecord);
                        // rivalGoods2 takes the first three parsed record values. rivalGoods1 and
                        // rivalGoods3 are random.
                        for (var i = 0; i < 3; i++) {
                            game.rivalGoods2[i] = game.parseGoods(data)[i];
                        }
                        for (var i = 0; i < 3; i++) {
                            // nextInt() % 20 lies between -19 and 19; abs gives 0 to 19, and
                            // adding 1 gives 1 to 20. For example, -7 becomes 7 and then 8.
                            game.rivalGoods1[i] = Math.abs(DealTables.random.nextInt() % 20) + 1;
                            game.rivalGoods3[i] = Math.abs(DealTables.random.nextInt() % 20) + 1;
                        }
                        game.audio.play(8000, game.seed, 8000);
                        // The new game is built from the three rivals' outfits after the seed is
                        // applied, each opponent gets 1000 money as in the hall, then the flow
                        // goes to state 53.
                        game.mahjong = new MahjongGame(game, game.rivalGoods1, game.rivalGoods2, game.rivalGoods3);
                        setOpponentScores(1000, 1000, 1000);
                        // State 53 is entered without updating previousState.
                        GameContext.state = 53;
                    }
                }
                break;
            case 114:
                // messenger state 1 starts the store and moves to 113. State -1 moves to 112.
                // Other states wait.
                if (GameContext.messenger.getStatus() == 1) {
                    // markSent runs only on the frame that sees status 1, since the state then
                    // leaves 114.
                    GameContext.messenger.markSent();
                    GameContext.nextState = 113;
                    GameContext.state = 113;
                } else if (GameContext.messenger.getStatus() == -1) {
                    GameContext.nextState = 112;
                    GameContext.state = 112;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Drives the background star sprites: advances each star, and when one
     * drifts off-screen resets it to a random start position.
     */
    public void wrapSprites(long now, boolean active) {
        // With active false, no star moves and none is wrapped.
        if (!active) {
            return;
        }
        // Each call moves every star by 2 on both axes. offsetX and offsetY are the travelled
        // distances that the wrap checks below compare with the screen size.
        game.starSprite0.move(now, 2, 2);
        game.starSprite1.move(now, 2, 2);
        game.starSprite2.move(now, 2, 2);
        game.starSprite3.move(now, 2, 2);
        game.starSprite4.move(now, 2, 2);
        // A star is wrapped once it has moved more than a screen width across or a screen height
        // down. Its travelled distance is zeroed before repositioning.
        if (game.starSprite0.offsetX > GraphicsUtil.screenWidth || game.starSprite0.offsetY > GraphicsUtil.screenHeight) {
            // The remainder of 6 matches endStarPositions' six rows, so index is 0 to 5. The
            // remainder of 7 used for B to D matches middleStarPositions' seven rows.
            var index = Math.abs(DealTables.random.nextInt() % 6);
            // Both offsets are zeroed before setPosition, so the next check measures travel from
            // the new start point.
            game.starSprite0.offsetX = 0;
            game.starSprite0.offsetY = 0;
            game.starSprite0.setPosition(endStarPositions[index][0], endStarPositions[index][1]);
        }
        // Stars 1 to 3 restart from the seven middle positions, and stars 0 and 4 from the six end
        // positions.
        if (game.starSprite1.offsetX > GraphicsUtil.screenWidth || game.starSprite1.offsetY > GraphicsUtil.screenHeight) {
            var index = Math.abs(DealTables.random.nextInt() % 7);
            game.starSprite1.offsetX = 0;
            game.starSprite1.offsetY = 0;
            game.starSprite1.setPosition(middleStarPositions[index][0], middleStarPositions[index][1]);
        }
        if (game.starSprite2.offsetX > GraphicsUtil.screenWidth || game.starSprite2.offsetY > GraphicsUtil.screenHeight) {
            var index = Math.abs(DealTables.random.nextInt() % 7);
            game.starSprite2.offsetX = 0;
            game.starSprite2.offsetY = 0;
            game.starSprite2.setPosition(middleStarPositions[index][0], middleStarPositions[index][1]);
        }
        if (game.starSprite3.offsetX > GraphicsUtil.screenWidth || game.starSprite3.offsetY > GraphicsUtil.screenHeight) {
            var index = Math.abs(DealTables.random.nextInt() % 7);
            game.starSprite3.offsetX = 0;
            game.starSprite3.offsetY = 0;
            game.starSprite3.setPosition(middleStarPositions[index][0], middleStarPositions[index][1]);
        }
        if (game.starSprite4.offsetX > GraphicsUtil.screenWidth || game.starSprite4.offsetY > GraphicsUtil.screenHeight) {
            var index = Math.abs(DealTables.random.nextInt() % 6);
            game.starSprite4.offsetX = 0;
            game.starSprite4.offsetY = 0;
            game.starSprite4.setPosition(endStarPositions[index][0], endStarPositions[index][1]);
        }
    }

    /** Re-rolls the random display indices every five seconds; randomB always differs from randomA. */
    public void randomizeTargets() {
        // lastTickMillis is also the timer used by countDownAceTime, so each method's updates move the
        // other's timing.
        if (System.currentTimeMillis() - game.lastTickMillis >= 5000L) {
            // The timestamp is renewed only once five seconds have passed, so the targets change
            // at most once per 5000 ms however often this method is called.
            game.lastTickMillis = System.currentTimeMillis();
            // By the same abs-of-remainder rule, randomX and randomY fall in 0 to 13, and randomA
            // and randomB in 0 to 15.
            game.randomX = Math.abs(DealTables.random.nextInt() % 14);
            game.randomY = Math.abs(DealTables.random.nextInt() % 14);
            game.randomA = Math.abs(DealTables.random.nextInt() % 16);
            // randomB is redrawn until it differs from randomA; randomA is never redrawn inside
            // the loop.
            do {
                game.randomB = Math.abs(DealTables.random.nextInt() % 16);
            } while (game.randomB == game.randomA);
        }
    }

    /**
     * Scrolls the banner two pixels left per frame. Once it has left the screen it
     * restarts with a random frame, or, when wrapping is set, alternates between two frames.
     */
    public void scrollBanner() {
        // As a worked case, restarting at 300 the banner needs 270 calls to reach -240. Restarting
        // at 183 it needs 212, because after 211 calls it stands at -239, still above the limit.
        game.scrollX -= 2;
        if (game.scrollX <= -240) {
            if (!game.wrapping) {
                // Without wrapping, a random frame from 0 to 3 is picked and the banner restarts
                // at 300.
                game.scrollFrame = Math.abs(DealTables.random.nextInt() % 4);
                game.scrollX = 300;
            } else {
                // With wrapping, abs(frame - 1) turns 0 into 1 and 1 into 0, so frames 0 and 1
                // alternate. A frame of 3 would go to 2, then 1, then 0, and alternate from there.
                game.scrollFrame = Math.abs(game.scrollFrame - 1);
                game.scrollX = 183;
            }
        }
    }

    /**
     * While the quiz is entered and not finished, lowers its time by three once per second
     * (never below zero) and sets the time-up flag when it reaches zero.
     */
    public void countDownAceTime(boolean entered, boolean finished) {
        // There is no countdown before the quiz is entered or after it has finished.
        if (!entered || finished) {
            return;
        }
        // The time drops by 3 at most once per 1000 ms, however many frames run in between.
        if (System.currentTimeMillis() - game.lastTickMillis >= 1000L) {
            game.lastTickMillis = System.currentTimeMillis();
            // Only a value already at or below zero is clamped, so one step can go negative: 5
            // becomes 2, then -1, then 0 one second later.
            game.aceTable.timeLeft = game.aceTable.timeLeft <= 0
                ? 0 : game.aceTable.timeLeft - 3;
        }
        // The time-up flag is set whenever the time is at or below zero and the quiz not finished. It
        // is never cleared here.
        if (game.aceTable.timeLeft <= 0 && !game.aceTable.finished) {
            // Because the test is <=, the flag is already set at -1, before the clamp to 0.
            game.aceTable.timeUp = true;
        }
    }

    /**
     * Advances one of the sixteen seat sprites if present.
     */
    public void updateSeatSprite(SpriteSet sprite, long now) {
        // Absent seat sprites are skipped, so state 23 can run with only some of the sixteen
        // created.
        if (sprite != null) {
            sprite.update(now);
        }
    }

    /** Picks one of the sixteen seat sprites (seatSprite0..seatSprite15). Returns null for unrecognised indices. */
    public SpriteSet getSeatSprite(int slot) {
        // Any slot outside 0 to 15 leaves ret null, so callers receive null for such slots.
        SpriteSet ret = null;
        switch (slot) {
            case 0: ret = game.seatSprite0; break;
            case 1: ret = game.seatSprite1; break;
            case 2: ret = game.seatSprite2; break;
            case 3: ret = game.seatSprite3; break;
            case 4: ret = game.seatSprite4; break;
            case 5: ret = game.seatSprite5; break;
            case 6: ret = game.seatSprite6; break;
            case 7: ret = game.seatSprite7; break;
            case 8: ret = game.seatSprite8; break;
            case 9: ret = game.seatSprite9; break;
            case 10: ret = game.seatSprite10; break;
            case 11: ret = game.seatSprite11; break;
            case 12: ret = game.seatSprite12; break;
            case 13: ret = game.seatSprite13; break;
            case 14: ret = game.seatSprite14; break;
            case 15: ret = game.seatSprite15; break;
        }
        return ret;
    }

    /** Copies the first three values into the seat's outfit. */
    public void setOutfit(Entity seat, int[] outfit) {
        // outfit needs at least three entries.
        seat.outfit.goods[0] = outfit[0];
        seat.outfit.goods[1] = outfit[1];
        seat.outfit.goods[2] = outfit[2];
    }

    /**
     * Copies entry index of the owned goods of the kind (0, 1 or 2) into outfit[kind].
     * A zero entry is reported as empty and not copied.
     */
    public void equipGoods(int kind, int index, int[] outfit, int[] armets, int[] armours, int[] accessories) {
        // A zero source entry leaves outfit unchanged. A kind outside 0 to 2 copies nothing.
        if (kind == 0) {
            // index must be in range for the array of the chosen kind. Only that array is read, so
            // the other two arrays are never indexed.
            if (armets[index] == 0) {
                System.out.println("此处为问号,没有东西");
                return;
            }
        } else if (kind == 1) {
            if (armours[index] == 0) {
                System.out.println("此处为问号,没有东西");
                return;
            }
        } else if (kind == 2) {
            if (accessories[index] == 0) {
                System.out.println("此处为问号,没有东西");
                return;
            }
        }
        // Reaching here means either the chosen entry was non-zero or kind was outside 0 to 2; in
        // the latter case no branch below copies anything.
        if (kind == 0) { outfit[kind] = armets[index];
        } else if (kind == 1) { outfit[kind] = armours[index];
        } else if (kind == 2) { outfit[kind] = accessories[index]; }


    }

    /** Stores the three values in scores 1 to 3, the opponents' money. */
    public void setOpponentScores(int southScore, int westScore, int northScore) {
        // Score 0, the player's, is left unchanged; state 38 uploads it with the role.
        game.scores[1] = southScore;
        game.scores[2] = westScore;
        game.scores[3] = northScore;
    }
}
