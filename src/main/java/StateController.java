/*
 * Turns each frame's pressed keys into actions for the screen that GameContext.state names, and
 * moves the game between screens. update reads the KeyInput.pressedKeys bit mask and changes
 * shared fields on the GameContext instance and static fields on GameContext, GameConstants and
 * DealTables. It then usually writes nextState, previousState and state in that order. Many
 * changes pass through state 3 with nextState waiting, often after loadLoadingAnimation. The
 * helper methods position and animate the four seat panels, fill goods icon panels, apply lottery
 * rewards, stop unpaid play after three counted plays, and build the SMS order used by the
 * purchase screen 110.
 */
import javax.microedition.lcdui.Image;

public class StateController {
    /**
     * Shared context that every branch reads and writes. Only the constructor sets it, so every
     * branch acts on the same object the caller passed in.
     */
    GameContext game;

    public StateController(GameContext game) {
        this.game = game;
    }

    // Handles the keys pressed on the current screen and moves between screen states.
    public void update() {
        // Only the branch for the current state runs. Inside it the key masks are tested as an
        // if/else-if chain, so when several keys are down in one frame only the first matching
        // mask acts. A state with no case here takes no input from this method.
        switch (GameContext.state) {
        case 2:
            // Screen 2 is the sound prompt. Either answer goes on to screen 25 through state 3:
            // the 32768 key with music on, the 65536 key with both music and effects off.
            if ((KeyInput.pressedKeys & 32768) != 0) {
                game.musicOn = true;
                // Choosing sound on turns on effects only where the phone offers them (sfxOffered).
                // Otherwise sfxOn keeps its stored value.
                if (game.sfxOffered)
                    game.sfxOn = true;
                GameContext.nextState = 25;
                // Where both are written, previousState comes first because it copies the old
                // state. Swapping the two lines would store the new screen instead, and the back
                // keys that restore previousState would return to the wrong screen.
                GameContext.previousState = GameContext.state;
                GameContext.state = 3;
            } else if ((KeyInput.pressedKeys & 65536) != 0) {
                // This answer turns effects off whatever sfxOffered says.
                game.musicOn = false;
                game.sfxOn = false;
                GameContext.nextState = 25;
                GameContext.previousState = GameContext.state;
                GameContext.state = 3;
            }
            break;
        case 4:
            if ((KeyInput.pressedKeys & 0x404) != 0) {
                // The thirteen menu entries, 0 to 12, wrap at both ends: the 0x404 keys take 0 to
                // 12, and the 0x900 keys take 12 to 0.
                game.mainMenuIndex = game.mainMenuIndex <= 0 ? 12 : game.mainMenuIndex - 1;
            } else if ((KeyInput.pressedKeys & 0x900) != 0) {
                game.mainMenuIndex = game.mainMenuIndex >= 12 ? 0 : game.mainMenuIndex + 1;
            } else if ((KeyInput.pressedKeys & 0xc020) != 0) {
                // Each entry opens its screen. Entries 0 to 3 first call checkPaywall. When that
                // returns false it has already switched to the purchase screen 110, and the entry
                // does nothing more.
                switch (game.mainMenuIndex) {
                case 0:
                    // Entry 0 leads to the story chapter screen 24. winsEarnReward is set here; in
                    // state 18 the lottery opens when that flag is set and wins has reached 5.
                    if (checkPaywall()) {
                        game.onlinePlay = false;
                        game.winsEarnReward = true;
                        game.stageController.loadLoadingAnimation();
                        GameContext.nextState = 24;
                        GameContext.previousState = GameContext.state;
                        GameContext.state = 3;
                    }
                    break;
                case 1:
                    if (checkPaywall()) {
                        // Hall play clears winsEarnReward, so the first lottery branch of state 18
                        // cannot run for these tables. The story lottery there also needs
                        // storyMode, which is cleared below.
                        game.winsEarnReward = false;
                        game.onlinePlay = false;
                        game.challengeMode = false;
                        // A hall match is no story round, whatever the story loads last set; nor
                        // are online play and the challenge.
                        GameConstants.storyMode = false;
                        game.stageController.loadLoadingAnimation();
                        // Screen 23 is the character pick screen, reached through state 3.
                        GameContext.nextState = 23;
                        GameContext.previousState = GameContext.state;
                        GameContext.state = 3;
                    }
                    break;
                case 2:
                    if (checkPaywall()) {
                        // Online play needs a login. Without one the navigator shows page 17 and
                        // update returns at once, so state stays 4.
                        if (game.navigator.isLoggedIn()) {
                            GameConstants.storyMode = false;
                            // netImage is loaded before the list screen opens, and the per-session
                            // arrays below are rebuilt from zero on every entry.
                            game.assets.netImage = GraphicsUtil.loadImage("/net/net_2.png");
                            // request(10, 0) is issued before the move to state 37. State 37 is
                            // set as both nextState and state, with no loading step.
                            game.navigator.request(10, 0);
                            // categoryFetched has five entries, of which state 36 uses 1 to 4.
                            // Each record table has 10 rows of three goods ids, matching the cap
                            // of 10 items that state 36 puts on its cursor. A row whose first id
                            // is 0 is treated there as not fetched yet, so fresh arrays force new
                            // fetches.
                            game.categoryFetched = new boolean[5];
                            game.recordGoodsA = new int[10][3];
                            game.recordGoodsB = new int[10][3];
                            game.recordGoodsC = new int[10][3];
                            game.recordGoodsD = new int[10][3];
                            game.chosenGoods = new int[3];
                            game.rivalGoods3 = new int[3];
                            game.rivalGoods1 = new int[3];
                            game.rivalGoods2 = new int[3];
                            // wins restarts at 0. In state 18 an online win by east adds one, and
                            // with winsEarnReward set, five wins open the lottery.
                            game.wins = 0;
                            game.winsEarnReward = true;
                            game.onlinePlay = true;
                            game.allChosen = false;
                            game.netRound = 0;
                            // listCategory starts at 0 here, although state 36 cycles it within 1
                            // to 4. From 0 the 0x404 key moves it to 1, and the 0x900 key wraps it
                            // to 4.
                            GameContext.listCategory = 0;
                            GameContext.itemCursor = 0;
                            GameContext.itemColumn = 0;
                            GameContext.nextState = 37;
                            GameContext.previousState = GameContext.state;
                            GameContext.state = 37;
                        } else {
                            game.navigator.showPage(17);
                            return;
                        }
                    }
                    break;
                case 3:
                    if (checkPaywall()) {
                        // Entry 3 opens screen 26, the ace quiz entry, through state 3.
                        game.stageController.loadLoadingAnimation();
                        GameContext.nextState = 26;
                        GameContext.previousState = GameContext.state;
                        GameContext.state = 3;
                    }
                    break;
                case 4:
                    // Entry 4 opens the goods screen 20 through state 3 and is not behind
                    // checkPaywall. previousState is set to 4 here. State 20 compares
                    // previousState with 4 and 8 to pick the sprite to dress and where back goes.
                    game.stageController.loadLoadingAnimation();
                    GameContext.nextState = 20;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 3;
                    break;
                case 5:
                    // Help is entered directly, with nextState and state both 33 and no loading
                    // step. When leaving, state 33 clears the help images according to
                    // previousState.
                    game.stageController.loadHelpImages();
                    GameContext.nextState = 33;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 33;
                    break;
                case 6:
                    // Entries 6 and 7 stop the audio, open navigator pages 10 and 12, and park in
                    // state 47. Entry 7 also clears musicOn, which entry 6 leaves as it was.
                    game.audio.stop();
                    game.navigator.showPage(10);
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 47;
                    break;
                case 7:
                    game.musicOn = false;
                    game.audio.stop();
                    game.navigator.showPage(12);
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 47;
                    break;
                case 8:
                    // payIndex is set to 1 before screen 48. That screen steps payIndex within 1
                    // to 3 and builds the application property key Tj<payIndex>Url from it.
                    game.payIndex = 1;
                    game.stageController.loadMoreGameImages();
                    GameContext.nextState = 48;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 48;
                    break;
                case 9:
                    // openUrl exits the MIDlet when the platform request works. If the request
                    // throws, openUrl returns false and the menu stays as it was.
                    openUrl(MJ.instance.getAppProperty("GameCenterUrl"));
                    break;
                case 10:
                    game.stageController.loadSetMenu();
                    GameContext.nextState = 34;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 34;
                    break;
                case 11:
                    // previousState is written as the literal 4, which equals state here. State 35
                    // reads it and leaves towards 25 rather than 8.
                    game.stageController.loadAboutPage();
                    GameContext.nextState = 35;
                    GameContext.previousState = 4;
                    GameContext.state = 35;
                    break;
                case 12:
                    // Entry 12 goes straight to screen 10, whose back key restores previousState,
                    // here 4.
                    GameContext.nextState = 10;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 10;
                    break;
                }
            }
            break;
        case 7:
            // State 7 is east's turn at the table. Cursor moves and opening the menu need east to
            // be the current seat and actionPanel to have finished. Each failed check returns from
            // update, so no later key mask is tested that frame.
            if ((KeyInput.pressedKeys & 4112) != 0) {
                if (game.mahjong.currentSeat != game.mahjong.east)
                    return;
                if (!game.actionPanel.isFinished())
                    return;
                // Valid hand slots run from 14 minus the hand tile count up to 13, and the 4112
                // keys wrap from the lowest slot to 13. With 11 tiles the range is 3 to 13, so
                // moving from 3 gives 13.
                game.mahjong.handCursor = game.mahjong.handCursor <= 14 - game.mahjong.east.player.countHandTiles(game) ? 13 : game.mahjong.handCursor - 1;
            } else if ((KeyInput.pressedKeys & 8256) != 0) {
                if (game.mahjong.currentSeat != game.mahjong.east)
                    return;
                if (!game.actionPanel.isFinished())
                    return;
                // The 8256 keys wrap the other way: with 11 tiles, 13 goes back to 3.
                game.mahjong.handCursor = game.mahjong.handCursor >= 13 ? 14 - game.mahjong.east.player.countHandTiles(game) : game.mahjong.handCursor + 1;
            } else if ((KeyInput.pressedKeys & 16416) != 0) {
                // A discard needs the panel animation finished, the current seat not ready, and
                // the current seat to be east. Ready seats discard through state 17 instead.
                if (!game.actionPanel.isFinished())
                    return;
                if (game.mahjong.currentSeat.player.isReady)
                    return;
                if (game.mahjong.currentSeat != game.mahjong.east)
                    return;
                // discardMarkFlags is indexed by wind, with 0 for east as in state 17. Entry 4 is
                // set after every discard in this file.
                game.assets.discardMarkFlags[0] = true;
                game.mahjong.discardTile(game.mahjong.currentSeat, game.mahjong.handCursor, 1);
                // After discardTile the cursor goes back to slot 13, the same slot the other
                // branches reset to after a discard or claim.
                game.mahjong.handCursor = 13;
                System.out.println("\u73a9\u5bb6\u6253\u724c~\u6e38\u620f\u601d\u8003--\u4eba");
                game.assets.discardMarkFlags[4] = true;
                // claimPhase is reset before state 12 takes over the other seats' turns.
                game.mahjong.claimPhase = 0;
                GameContext.nextState = 12;
                GameContext.previousState = GameContext.state;
                GameContext.state = 12;
            } else if ((KeyInput.pressedKeys & 32768) != 0) {
                if (game.mahjong.currentSeat != game.mahjong.east)
                    return;
                if (!game.actionPanel.isFinished())
                    return;
                // The 32768 key opens the in-game menu 8 after loading its images. It has the same
                // east and animation checks as the cursor keys.
                game.stageController.loadGameMenuImages();
                GameContext.nextState = 8;
                GameContext.previousState = GameContext.state;
                GameContext.state = 8;
            } else if ((KeyInput.pressedKeys & 65536) != 0) {
                // The 65536 key opens the prop screen 22 on east's turn, and only while
                // discardDone is false. The claim and ready branches set discardDone when east is
                // the claimer.
                if (game.mahjong.currentSeat != game.mahjong.east || game.mahjong.discardDone)
                    return;
                game.mahjong.handCursor = 13;
                // The fresh array of 8 prop images matches the 8 prop cells, 0 to 7, that state 22
                // moves propCursor through.
                game.assets.propImages = new Image[8];
                game.stageController.loadPropsImages(game.assets.propImages);
                GameContext.nextState = 22;
                GameContext.previousState = GameContext.state;
                GameContext.state = 22;
            }
            break;
        case 8:
            if ((KeyInput.pressedKeys & 0x404) != 0) {
                // The in-game menu has six entries (0 to 5) and wraps in both directions. Its
                // cursor is stored in mahjong.menuCursor.
                game.mahjong.menuCursor = game.mahjong.menuCursor <= 0 ? 5 : game.mahjong.menuCursor - 1;
            } else if ((KeyInput.pressedKeys & 0x900) != 0) {
                game.mahjong.menuCursor = game.mahjong.menuCursor >= 5 ? 0 : game.mahjong.menuCursor + 1;
            } else if ((KeyInput.pressedKeys & 0xc020) != 0) {
                // Each entry opens a screen with previousState 8, which those screens use to come
                // back here.
                switch (game.mahjong.menuCursor) {
                case 0:
                    // Entry 0 opens the goods screen 20 directly. Seat panel 0 is set to animation
                    // 0 and moved to (140, 60), and the owned goods icons are loaded. Because
                    // previousState is 8, state 20 then dresses tableRole0.
                    configureTableRole(0, 0, 0, true);
                    moveTableRole(0, 140, 60);
                    // Each icon array has 21 slots, one per cell of the goods grid, whose cursor
                    // runs from 0 to 20 in state 20.
                    game.assets.armetIcons = new Image[21];
                    game.assets.armourIcons = new Image[21];
                    game.assets.accessoryIcons = new Image[21];
                    game.stageController.loadOwnedGoodsImages(game.assets.armetIcons, game.armets, "armet");
                    game.stageController.loadOwnedGoodsImages(game.assets.armourIcons, game.armours, "armour");
                    game.stageController.loadOwnedGoodsImages(game.assets.accessoryIcons, game.accessories, "accessories");
                    game.stageController.loadRoomImages();
                    GameContext.nextState = 20;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 20;
                    break;
                case 1:
                    // Help and settings from the table use the same screens as from the main menu.
                    // previousState 8 makes state 33 call clearHelpImagesInGame. It also makes
                    // state 34 start playing.mid rather than menu.mid when music is switched on.
                    game.stageController.loadHelpImages();
                    GameContext.nextState = 33;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 33;
                    break;
                case 2:
                    game.stageController.loadSetMenu();
                    GameContext.nextState = 34;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 34;
                    break;
                case 3:
                    // From here state 35 returns to 8, since previousState is not 4.
                    game.stageController.loadAboutPage();
                    GameContext.nextState = 35;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 35;
                    break;
                case 4:
                    // Resume clears the menu images and returns to state 7 without touching
                    // claimPhase or turnPhase, unlike the back key below.
                    game.stageController.clearGameMenuImages();
                    GameContext.nextState = 7;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 7;
                    break;
                case 5:
                    // Entry 5 opens screen 44. There the 0x8000 key clears the table images, saves
                    // and leaves to 25, and the back key restores previousState 8.
                    GameContext.nextState = 44;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 44;
                    break;
                }
            } else if ((KeyInput.pressedKeys & 0x10000) != 0) {
                // Back also returns to state 7, but first sets claimPhase 0 and turnPhase 5, the
                // pair the chi and pong branches use to restart the turn.
                game.stageController.clearGameMenuImages();
                game.mahjong.claimPhase = 0;
                game.mahjong.turnPhase = 5;
                GameContext.nextState = 7;
                GameContext.previousState = GameContext.state;
                GameContext.state = 7;
            }
            break;
        // States 9 and 19 share one handler. State 18 opens 19 after scoring, and the lottery's
        // last step also returns to 19.
        case 9:
        case 19:
            // Up and down move fanScroll between 0 and -7 without wrapping. For example, 0 stays
            // at 0 when moving up, and -7 stays at -7 when moving down.
            if ((KeyInput.pressedKeys & 0x404) != 0) {
                game.mahjong.fanScroll = game.mahjong.fanScroll >= 0 ? 0 : game.mahjong.fanScroll + 1;
            } else if ((KeyInput.pressedKeys & 0x900) != 0) {
                game.mahjong.fanScroll = game.mahjong.fanScroll <= -7 ? -7 : game.mahjong.fanScroll - 1;
            } else if ((KeyInput.pressedKeys & 4112) != 0) {
                // The 4112 and 8256 keys pick result page 0 or 1 directly, with no wrapping.
                game.mahjong.resultPage = 0;
            } else if ((KeyInput.pressedKeys & 8256) != 0) {
                game.mahjong.resultPage = 1;
            } else if ((KeyInput.pressedKeys & 32768) != 0) {
                if (checkPaywall()) {
                    // clearSumScore runs before the branches below, so the result images are
                    // dropped whichever screen follows. It is skipped when checkPaywall sends the
                    // player to 110.
                    game.stageController.clearSumScore();
                    // storyMode marks a story-mode round. The story flags are then updated for
                    // the current chapter, which is GameConstants.storyChapter.
                    if (GameConstants.storyMode) {
                        // Story loss: the player's money is 0 or less. For chapter n both flags
                        // 3n-1 and 3n are cleared (chapter 2 clears 5 and 6), money is refilled to
                        // 250, and screen 24 returns through state 3. The break leaves the whole
                        // switch, so nothing below runs.
                        if (game.scores[0] <= 0) {
                            switch (GameConstants.storyChapter) {
                            case 1:
                                GameConstants.chapterFlags[2] = false;
                                GameConstants.chapterFlags[3] = false;
                                break;
                            case 2:
                                GameConstants.chapterFlags[5] = false;
                                GameConstants.chapterFlags[6] = false;
                                break;
                            case 3:
                                GameConstants.chapterFlags[8] = false;
                                GameConstants.chapterFlags[9] = false;
                                break;
                            case 4:
                                GameConstants.chapterFlags[11] = false;
                                GameConstants.chapterFlags[12] = false;
                                break;
                            case 5:
                                GameConstants.chapterFlags[14] = false;
                                GameConstants.chapterFlags[15] = false;
                                break;
                            }
                            game.scores[0] = 250;
                            GameContext.nextState = 24;
                            GameContext.previousState = GameContext.state;
                            GameContext.state = 3;
                            break;
                        }
                        // If all three rivals still have money, the story continues with another
                        // hand. The new MahjongGame is built from the rivals' current outfit
                        // goods, so they keep their gear.
                        if (game.scores[1] > 0 && game.scores[2] > 0 && game.scores[3] > 0) {
                            int[] southOutfit = game.mahjong.south.outfit.goods;
                            int[] westOutfit = game.mahjong.west.outfit.goods;
                            int[] northOutfit = game.mahjong.north.outfit.goods;
                            game.mahjong = new MahjongGame(game, southOutfit, westOutfit, northOutfit);
                            game.stageController.loadBoardAnimations();
                            game.stageController.loadEventAnimations();
                            // An unpaid game counts one play per new hand and saves the count.
                            // checkPaywall stops play once playCount reaches 3.
                            if (!game.paid) {
                                game.playCount++;
                                game.saveFeeState();
                            }
                            GameContext.nextState = 28;
                            GameContext.previousState = GameContext.state;
                            GameContext.state = 28;
                            break;
                        }
                        // Otherwise a rival has gone broke and the chapter is won. Flag 3n-1 is
                        // cleared and flag 3n is set, and state 24 reads flag 3n to play the outro
                        // pages. For chapter 3, flag 8 becomes false and flag 9 true.
                        switch (GameConstants.storyChapter) {
                        case 1:
                            GameConstants.chapterFlags[2] = false;
                            GameConstants.chapterFlags[3] = true;
                            break;
                        case 2:
                            GameConstants.chapterFlags[5] = false;
                            GameConstants.chapterFlags[6] = true;
                            break;
                        case 3:
                            GameConstants.chapterFlags[8] = false;
                            GameConstants.chapterFlags[9] = true;
                            break;
                        case 4:
                            GameConstants.chapterFlags[11] = false;
                            GameConstants.chapterFlags[12] = true;
                            break;
                        case 5:
                            GameConstants.chapterFlags[14] = false;
                            GameConstants.chapterFlags[15] = true;
                            break;
                        }
                        // outroPlaying locks the chapter cursor in state 24 while the outro runs.
                        // The story is saved before leaving.
                        GameConstants.outroPlaying = true;
                        game.saveStory();
                        GameContext.nextState = 24;
                        GameContext.previousState = GameContext.state;
                        GameContext.state = 3;
                        break;
                    }
                    // In online play the session ends when any seat, the player's included, has 0
                    // or less. The player's money is refilled to 250 if needed, the session flags
                    // are reset, and the rival list 36 reopens at category 1 through state 3. The
                    // return leaves update at once.
                    if (game.onlinePlay) {
                        for (int i = 0; i < game.scores.length; i++) {
                            if (game.scores[i] <= 0) {
                                if (game.scores[0] <= 0) {
                                    game.scores[0] = 250;
                                }
                                game.stageController.loadLoadingAnimation();
                                game.wins = 0;
                                game.winsEarnReward = true;
                                game.onlinePlay = true;
                                game.allChosen = false;
                                GameContext.listCategory = 1;
                                GameContext.itemCursor = 0;
                                GameContext.itemColumn = 0;
                                // Names 1 and 2 are cleared. The name at index 0 keeps its value
                                // until state 36 overwrites it.
                                game.rivalNames[1] = "";
                                game.rivalNames[2] = "";
                                GameContext.nextState = 36;
                                GameContext.previousState = GameContext.state;
                                GameContext.state = 3;
                                return;
                            }
                        }
                    } else {
                        // seatBroke is set in state 18 when a seat drops to 0 outside story mode.
                        // It ends a challenge, sends the player back to the character pick screen
                        // (23) and is cleared when used.
                        if (game.seatBroke) {
                            game.stageController.loadLoadingAnimation();
                            game.seatBroke = false;
                            game.challengeMode = false;
                            game.pendingUpload = false;
                            GameContext.nextState = 23;
                            GameContext.previousState = GameContext.state;
                            GameContext.state = 3;
                            return;
                        }
                        System.out.println(new StringBuffer().append("gm.challenge_count===").append(game.challengeCount).toString());
                        System.out.println(new StringBuffer().append("gm.isPlayTime===").append(5).toString());
                        // While challengeMode is set, challengeCount rises in state 18 once per
                        // scored hand. From 5 on, the challenge is judged: money above targetScore
                        // opens screen 50, and anything else opens screen 43. Below 5, a new hand
                        // starts.
                        if (game.challengeMode && game.challengeCount >= 5) {
                            if (game.scores[0] > game.targetScore) {
                                System.out.println("\u6311\u6218\u6210\u529f");
                                GameContext.nextState = 50;
                                GameContext.previousState = GameContext.state;
                                GameContext.state = 50;
                                return;
                            } else {
                                System.out.println("\u6311\u6218\u5931\u8d25");
                                // On this path previousState keeps its earlier value, because only
                                // nextState and state are written.
                                GameContext.nextState = 43;
                                GameContext.state = 43;
                                return;
                            }
                        }
                    }
                    // A new hand starts with the same three outfits, and the board and event
                    // animations are reloaded. State 28 is entered directly, not through state 3.
                    int[] southOutfit = game.mahjong.south.outfit.goods;
                    int[] westOutfit = game.mahjong.west.outfit.goods;
                    int[] northOutfit = game.mahjong.north.outfit.goods;
                    game.mahjong = new MahjongGame(game, southOutfit, westOutfit, northOutfit);
                    game.stageController.loadBoardAnimations();
                    game.stageController.loadEventAnimations();
                    GameContext.nextState = 28;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 28;
                }
            } else if ((KeyInput.pressedKeys & 0x10000) != 0) {

                // Back repeats the story loss and chapter-won handling of the confirm branch. When
                // the player and all three rivals still have money, neither branch runs and the
                // state does not change. seatBroke is still cleared and the data saved below.
                if (GameConstants.storyMode) {

                    if (game.scores[0] <= 0) {
                        switch (GameConstants.storyChapter) {
                        case 1:
                            GameConstants.chapterFlags[2] = false;
                            GameConstants.chapterFlags[3] = false;
                            break;
                        case 2:
                            GameConstants.chapterFlags[5] = false;
                            GameConstants.chapterFlags[6] = false;
                            break;
                        case 3:
                            GameConstants.chapterFlags[8] = false;
                            GameConstants.chapterFlags[9] = false;
                            break;
                        case 4:
                            GameConstants.chapterFlags[11] = false;
                            GameConstants.chapterFlags[12] = false;
                            break;
                        case 5:
                            GameConstants.chapterFlags[14] = false;
                            GameConstants.chapterFlags[15] = false;
                            break;
                        }
                        game.scores[0] = 250;
                        GameContext.nextState = 24;
                        GameContext.previousState = GameContext.state;
                        GameContext.state = 3;
                    } else if (game.scores[1] <= 0 || game.scores[2] <= 0 || game.scores[3] <= 0) {

                        switch (GameConstants.storyChapter) {
                        case 1:
                            GameConstants.chapterFlags[2] = false;
                            GameConstants.chapterFlags[3] = true;
                            break;
                        case 2:
                            GameConstants.chapterFlags[5] = false;
                            GameConstants.chapterFlags[6] = true;
                            break;
                        case 3:
                            GameConstants.chapterFlags[8] = false;
                            GameConstants.chapterFlags[9] = true;
                            break;
                        case 4:
                            GameConstants.chapterFlags[11] = false;
                            GameConstants.chapterFlags[12] = true;
                            break;
                        case 5:
                            GameConstants.chapterFlags[14] = false;
                            GameConstants.chapterFlags[15] = true;
                            break;
                        }
                        GameConstants.outroPlaying = true;
                        game.saveStory();
                        GameContext.nextState = 24;
                        GameContext.previousState = GameContext.state;
                        GameContext.state = 3;

                    }
                } else if (game.onlinePlay) {
                    // Online back returns to the rival list through state 3. Unlike the broke path
                    // on confirm, it resets no session fields.
                    GameContext.nextState = 36;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 3;
                } else if (game.challengeMode) {
                    // As on confirm, the challenge succeeds on back only when both tests pass. On
                    // failure the audio stops and navigator page 10 opens in state 47, rather than
                    // screen 43.
                    System.out.println(new StringBuffer().append("my:").append(game.scores[0]).append("   ").append(game.targetScore).toString());
                    if (game.scores[0] > game.targetScore && game.challengeCount >= 5) {
                        System.out.println("\u6311\u6218\u6210\u529f");
                        GameContext.nextState = 50;
                        GameContext.previousState = GameContext.state;
                        GameContext.state = 50;
                    } else {
                        game.audio.stop();
                        game.navigator.showPage(10);
                        GameContext.previousState = GameContext.state;
                        GameContext.state = 47;
                    }
                } else {
                    // Outside story, online and challenge play, back returns to the character pick
                    // screen 23.
                    game.stageController.loadLoadingAnimation();
                    GameContext.nextState = 23;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 3;
                }
                // Leaving spends the broke-seat flag as confirm does, so that a later table's
                // confirm starts its next round.
                game.seatBroke = false;
                // saveData runs after every back on this screen, whichever branch ran.
                game.saveData();
            }
            break;
        case 10:
            // Screen 10 is main menu entry 12. The 0x8000 key opens screen 48 with payIndex reset
            // to 1, and back restores previousState without writing nextState.
            if ((KeyInput.pressedKeys & 0x8000) != 0) {
                game.payIndex = 1;
                game.stageController.loadMoreGameImages();
                GameContext.nextState = 48;
                GameContext.previousState = GameContext.state;
                GameContext.state = 48;
            } else if ((KeyInput.pressedKeys & 0x10000) != 0) {
                GameContext.state = GameContext.previousState;
            }
            break;
        case 13:
            // The claim options wait for both the action panel and the event sprite to finish.
            // Until then every key is ignored.
            if ((!game.actionPanel.isFinished() || !game.eventAppearSprite.isFinished()))
                return;
            if ((KeyInput.pressedKeys & 4112) != 0) {
                // The option cursor (optionCursor) wraps through the number of available claim
                // options. For example, with 3 options, moving left from 0 goes to 2.
                int cnt = game.mahjong.countTrue(game.mahjong.getActionFlags());
                game.mahjong.optionCursor = game.mahjong.optionCursor <= 0 ? cnt - 1 : game.mahjong.optionCursor - 1;
            } else if ((KeyInput.pressedKeys & 8256) != 0) {
                int cnt = game.mahjong.countTrue(game.mahjong.getActionFlags());
                // With 3 options, moving right from 2 wraps to 0. cnt is recomputed from
                // getActionFlags on each press rather than stored.
                game.mahjong.optionCursor = game.mahjong.optionCursor >= cnt - 1 ? 0 : game.mahjong.optionCursor + 1;
            } else if ((KeyInput.pressedKeys & 16416) != 0) {
                // The cursor position is mapped through boolsToIndices to an index in the option
                // list, and flagsToSlots gives its kind. Types 0 to 4 are chi, pong, kong, ting and
                // hu, which match states 14 to 18 below. Type 5 is pass.
                switch (game.mahjong.flagsToSlots(game.mahjong.getActionFlags())[game.mahjong.boolsToIndices(game.mahjong.getActionFlags())[game.mahjong.optionCursor]]) {
                case 5:
                    // Pass while neither option 3 nor option 4 is on offer. If a pong or kong was
                    // offered, the turn moves on from the last player, with claimPhase chosen by
                    // whether the current seat sits next after that player. With no discard yet
                    // (the dealer's own kong), the seat before the current one is that player, as
                    // for the kong below.
                    if (!game.mahjong.getActionFlags()[4] && !game.mahjong.getActionFlags()[3]) {
                        if (!game.mahjong.getActionFlags()[4] && (game.mahjong.getActionFlags()[1] || game.mahjong.getActionFlags()[2])) {
                            if (game.mahjong.lastDiscarder == null)
                                game.mahjong.setLastDiscarder(game.mahjong.previousSeat(game.mahjong.currentSeat));
                            if (game.mahjong.currentSeat == game.mahjong.leftSeat(game.mahjong.lastDiscarder)) {
                                game.mahjong.claimPhase = 12;
                                System.out.println("\u76f4\u63a5\u6478\u724c00000000000");
                            } else {
                                game.mahjong.claimPhase = 8;
                                System.out.println("\u5224\u65ad\u4e0b\u5bb6\u662f\u5426\u5403\u724c1111111~~~");
                            }
                            // The turn moves to the seat after the last player, and
                            // setPassed(true) records the pass before state 12 continues.
                            game.mahjong.currentSeat = game.mahjong.nextSeat(game.mahjong.lastDiscarder);
                            System.out.println(new StringBuffer().append("\u8fd4\u56de\u5f53\u524d\u5bf9\u8c61======").append(game.mahjong.currentSeat.player).toString());
                            // If nextSeat gives null, rollForDealer supplies the seat, so state 12
                            // is not entered with that null.
                            if (game.mahjong.currentSeat == null)
                                game.mahjong.currentSeat = game.mahjong.rollForDealer();
                            game.mahjong.setPassed(true);
                            GameContext.nextState = 12;
                            GameContext.previousState = GameContext.state;
                            GameContext.state = 12;
                            return;
                        }
                        // If only chi was offered, passing moves the turn on with claimPhase 12.
                        if (!game.mahjong.getActionFlags()[4] && !game.mahjong.getActionFlags()[1] && !game.mahjong.getActionFlags()[2] && game.mahjong.getActionFlags()[0]) {
                            game.mahjong.claimPhase = 12;
                            game.mahjong.currentSeat = game.mahjong.nextSeat(game.mahjong.lastDiscarder);
                            if (game.mahjong.currentSeat == null)
                                game.mahjong.currentSeat = game.mahjong.rollForDealer();
                            game.mahjong.setPassed(true);
                            GameContext.nextState = 12;
                            GameContext.previousState = GameContext.state;
                            GameContext.state = 12;
                            return;
                        }
                        // With neither pong or kong nor a chi-only offer, the pass does nothing
                        // and state 13 stays.
                        break;
                    }
                    // With ting or hu on offer, passing depends on where the options came from.
                    // From state 7 the turn restarts with claimPhase 0 and turnPhase 5. From state
                    // 12 the check moves on to the next seat.
                    if (GameContext.previousState == 7) {
                        game.mahjong.claimPhase = 0;
                        game.mahjong.turnPhase = 5;
                        game.mahjong.setPassed(true);
                        GameContext.nextState = 7;
                        GameContext.previousState = GameContext.state;
                        GameContext.state = 7;
                    } else if (GameContext.previousState == 12) {
                        game.mahjong.claimPhase = 0;
                        // After advanceSeat, if currentSeat is the last discarder, claimPhase
                        // becomes 12 and the turn goes to the seat after the discarder.
                        game.mahjong.advanceSeat(false, false, false, game.mahjong.currentSeat);
                        System.out.println("\u51fa\u724c\u5bf9\u8c61\u4e0b\u624b\u5bb6\u4f18\u5148\uff0c\u53ea\u8981\u5b58\u5728\u80e1\u724c\u53ef\u80fd\uff0c\u653e\u5f03\u5219\u653e\u5f03\u6240\u6709\u53ef\u80fd,\u76f4\u63a5\u8f6e\u6362\u5230\u4e0b\u4e2a\u5bf9\u50cf\u6253\u724c");
                        System.out.println(new StringBuffer().append("\u540e\u5f03\u540e\u5bf9\u8c61====").append(game.mahjong.currentSeat.player).append(" \u653e\u5f03\u540e\u8bb0\u5f55\u4e0a\u6b21\u51fa\u724c\u5bf9\u8c61===").append(game.mahjong.getLastDiscarder().player).toString());
                        if (game.mahjong.currentSeat == game.mahjong.getLastDiscarder()) {
                            game.mahjong.claimPhase = 12;
                            System.out.println("\u4e09\u5bb6\u5168\u5224\u65ad\u5b8c\u6210");
                            game.mahjong.currentSeat = game.mahjong.nextSeat(game.mahjong.lastDiscarder);
                        }
                        if (game.mahjong.currentSeat == null)
                            game.mahjong.currentSeat = game.mahjong.rollForDealer();
                        game.mahjong.setPassed(true);
                        GameContext.nextState = 12;
                        GameContext.previousState = GameContext.state;
                        GameContext.state = 12;
                    }
                    // From any previousState other than 7 or 12, passing returns with no change.
                    return;
                case 0:
                    System.out.println("\u5403---------------");
                    // Chi and pong only record the choice and open states 14 and 15, which carry
                    // it out. discardDone is set true only when east is the claimer; the prop key
                    // in state 7 tests it.
                    if (game.mahjong.currentSeat == game.mahjong.east)
                        game.mahjong.discardDone = true;
                    else
                        game.mahjong.discardDone = false;
                    GameContext.nextState = 14;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 14;
                    break;
                case 1:
                    System.out.println("\u78b0---------------");
                    // State 15 needs no key: it claims the pong on the next update.
                    if (game.mahjong.currentSeat == game.mahjong.east)
                        game.mahjong.discardDone = true;
                    else
                        game.mahjong.discardDone = false;
                    GameContext.nextState = 15;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 15;
                    break;
                case 2:
                    // Kong uses the same fallback as the pass branch. With no discard yet, the
                    // seat before the current one counts as the last discarder, so state 16's
                    // exposed kong has a lastDiscard to read.
                    if (game.mahjong.getLastDiscarder() == null)
                        game.mahjong.setLastDiscarder(game.mahjong.previousSeat(game.mahjong.currentSeat));
                    System.out.println("\u6760---------------");
                    GameContext.nextState = 16;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 16;
                    break;
                case 3:
                    System.out.println("\u542c---------------");
                    // Ting plays action animation 3 and animation 2 on seat panel 0. It then marks
                    // the current seat ready before the discard candidates are listed.
                    game.actionPanel.configure(3, -1, true);
                    configureTableRole(0, 2, -1, true);
                    game.mahjong.currentSeat.player.setReady(true);
                    // findTileIndices lists the hand slots that keep the hand waiting if discarded.
                    // handCursor is set to one of those slots so the cursor starts on a valid
                    // discard.
                    int[] readyDiscardSlots = game.mahjong.findTileIndices(game.mahjong.getReadyDiscards(), game.mahjong.currentSeat);
                    // hintCursor starts at the last candidate. With candidate slots {4, 9, 12},
                    // hintCursor is 2 and handCursor becomes the third entry after sorting with
                    // mode 1. State 17 re-sorts with the same mode, so while the hand is unchanged
                    // the same index picks the same slot.
                    game.mahjong.hintCursor = readyDiscardSlots.length - 1;
                    GraphicsUtil.sortArray(readyDiscardSlots, 1);
                    game.mahjong.handCursor = readyDiscardSlots[game.mahjong.hintCursor];
                    // The seat panels return to their table positions: 0 at (100, 200), 1 at (170,
                    // 120), 2 at (100, 40) and 3 at (30, 120). The chi, pong, kong and hu branches
                    // use the same four positions.
                    moveTableRole(0, 160 - 60, 200);
                    moveTableRole(1, 170, 120);
                    moveTableRole(2, 160 - 60, 40);
                    moveTableRole(3, 30, 120);
                    GameContext.nextState = 17;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 17;
                    break;
                case 4:
                    // discarderSeat starts at -1, and only a discard win changes it.
                    int discarderSeat = -1;
                    game.actionPanel.configure(4, 14, true);
                    configureTableRole(0, 2, 0, true);
                    // The panel setup tests east.player.selfDrawn. On a self-draw, panels 1 to 3
                    // play animation 1, and east's afterKong records isAfterKong. Otherwise the
                    // panels other than 0 and the discarder's play animation 0, and the
                    // discarder's panel plays animation 1.
                    if (game.mahjong.east.player.selfDrawn) {
                        configureTableRole(1, 1, 0, true);
                        configureTableRole(2, 1, 0, true);
                        configureTableRole(3, 1, 0, true);
                        game.mahjong.east.player.afterKong = game.mahjong.isAfterKong();
                    } else {
                        // Panel ids equal seat winds, so getWind of the last discarder picks that
                        // seat's panel.
                        for (int seat = 0; seat < 4; seat++) {
                            if (seat != 0 && seat != game.mahjong.getLastDiscarder().player.getWind())
                                configureTableRole(seat, 0, 0, true);
                        }
                        // discarderSeat stays -1 on a self-draw. pickBalanceArrow receives the discarder
                        // seat only when there is one.
                        discarderSeat = game.mahjong.getLastDiscarder().player.getWind();
                        configureTableRole(game.mahjong.getLastDiscarder().player.getWind(), 1, 0, true);
                        System.out.println("\u5403\u80e1------------\u73a9\u5bb6--------------");
                    }
                    // pickBalanceArrow gets seat 0 and the discarder's seat, or -1 on a self-draw.
                    // Its result is stored in lastBalanceArrowFrame.
                    game.lastBalanceArrowFrame = game.pickBalanceArrow(0, discarderSeat);
                    // A win from a discard puts the claimed tile into slot 13, so the hand has 14
                    // tiles before mergeTiles merges it.
                    if (!game.mahjong.currentSeat.player.selfDrawn) {
                        game.mahjong.currentSeat.player.handTiles[13] = game.mahjong.getLastDiscarder().player.lastDiscard;
                        game.mahjong.currentSeat.player.winTile = game.mahjong.getLastDiscarder().player.lastDiscard;
                    } else {
                        game.mahjong.currentSeat.player.winTile = game.mahjong.currentSeat.player.handTiles[13];
                    }
                    // mergeTiles combines the hand and the meld tiles into winningTiles.
                    game.mahjong.currentSeat.player.winningTiles = game.mahjong.mergeTiles(game.mahjong.currentSeat.player.handTiles, game.mahjong.currentSeat.player.meldTiles);
                    moveTableRole(0, 160 - 60, 200);
                    // 200 - 30 is 170, the same x as in the other branches.
                    moveTableRole(1, 200 - 30, 120);
                    moveTableRole(2, 160 - 60, 40);
                    moveTableRole(3, 30, 120);
                    // The sound path is built as "/" + basePath + "/hu.wav" and is played only
                    // with effects on.
                    if (game.sfxOn)
                        game.audio.playSound(new StringBuffer().append("/").append(game.basePath).append("/hu.wav").toString());
                    GameContext.nextState = 18;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 18;
                    break;
                default:
                    // Any other type only prints a debug message and leaves the state unchanged.
                    System.out.println("\u8d1f\u4e00\u4e3a\u7a7a---------------");
                    break;
                }
            }
            break;
        case 14:
            // State 14 takes keys only on east's turn; for other seats update returns at once.
            if (game.mahjong.currentSeat != game.mahjong.east)
                return;
            // The chi choice cursor is clamped, not wrapped, between 0 and getChowCount minus 1.
            if ((KeyInput.pressedKeys & 0x1010) != 0) {
                game.mahjong.chowCursor = game.mahjong.chowCursor <= 0 ? 0 : game.mahjong.chowCursor - 1;
            } else if ((KeyInput.pressedKeys & 0x2040) != 0) {
                game.mahjong.chowCursor = game.mahjong.chowCursor >= game.mahjong.getChowCount() - 1 ? game.mahjong.getChowCount() - 1 : game.mahjong.chowCursor + 1;
            } else if ((KeyInput.pressedKeys & 0x4020) != 0) {
                // resolveChowChoice turns the cursor position into one of the chow patterns that
                // getChowFlags leaves open.
                int chowPattern = game.mahjong.resolveChowChoice(game.mahjong.chowCursor, game.mahjong.getChowFlags());
                // The claimed tile is the last discard of the seat before the current one, since
                // chi can only take from that seat. The return value of chi replaces chowCursor.
                game.mahjong.chowCursor = game.mahjong.claimChow(game.mahjong.currentSeat, game.mahjong.previousSeat(game.mahjong.currentSeat).player.lastDiscard, chowPattern);
                game.mahjong.handCursor = 13;
                game.mahjong.setChowFlags(false, false, false);
                game.mahjong.claimPhase = 0;
                // turnPhase 5 and claimPhase 0 put the claimer's turn back to its start in
                // state 7.
                game.mahjong.turnPhase = 5;
                // turnGuideSprite points at the claimer's wind, and the action panel plays
                // animation 0 for chi.
                game.turnGuideSprite.configure(game.mahjong.currentSeat.player.getWind(), 0, true);
                game.actionPanel.configure(0, -1, true);
                configureTableRole(0, 2, -1, true);
                moveTableRole(0, 160 - 60, 200);
                moveTableRole(1, 170, 120);
                moveTableRole(2, 160 - 60, 40);
                moveTableRole(3, 30, 120);
                // Only east reaches this point, since the state returned earlier for any other
                // seat, so discardDone always ends true here.
                if (game.mahjong.currentSeat == game.mahjong.east)
                    game.mahjong.discardDone = true;
                else
                    game.mahjong.discardDone = false;
                GameContext.nextState = 7;
                GameContext.previousState = GameContext.state;
                GameContext.state = 7;
            }
            break;
        case 15:
            // State 15 runs without any key. On the first update it claims the last discarder's
            // tile for the current seat and returns to state 7.
            game.mahjong.claimPong(game.mahjong.currentSeat, game.mahjong.getLastDiscarder().player.lastDiscard);
            game.mahjong.handCursor = 13;
            game.mahjong.claimPhase = 0;
            game.mahjong.turnPhase = 5;
            game.turnGuideSprite.configure(game.mahjong.currentSeat.player.getWind(), 0, true);
            game.actionPanel.configure(1, -1, true);
            // Chi and kong always animate panel 0, but pong animates the claimer's own panel,
            // chosen by wind.
            configureTableRole(game.mahjong.currentSeat.player.getWind(), 2, -1, true);
            moveTableRole(0, 160 - 60, 200);
            moveTableRole(1, 170, 120);
            moveTableRole(2, 160 - 60, 40);
            moveTableRole(3, 30, 120);
            if (game.sfxOn)
                game.audio.playSound(new StringBuffer().append("/").append(game.basePath).append("/pong.wav").toString());
            if (game.mahjong.currentSeat == game.mahjong.east)
                game.mahjong.discardDone = true;
            else
                game.mahjong.discardDone = false;
            GameContext.nextState = 7;
            GameContext.previousState = GameContext.state;
            GameContext.state = 7;
            break;
        case 16:
            // State 16 waits for east's choice; other seats return at once.
            if (game.mahjong.currentSeat != game.mahjong.east)
                return;
            if ((KeyInput.pressedKeys & 0x1010) != 0) {
                // The kong cursor stops at 0 on the 0x1010 keys, without wrapping.
                game.mahjong.kongCursor = game.mahjong.kongCursor <= 0 ? 0 : game.mahjong.kongCursor - 1;
            } else if ((KeyInput.pressedKeys & 0x2040) != 0) {
                // The kong cursor is clamped to between 0 and getKongCount minus 1.
                game.mahjong.kongCursor = game.mahjong.kongCursor >= game.mahjong.getKongCount() - 1 ? game.mahjong.getKongCount() - 1 : game.mahjong.kongCursor + 1;
            } else if ((KeyInput.pressedKeys & 0x4020) != 0) {
                // Kong type 0 is concealed and 2 is added. Both choose the tile through
                // selectTile. Type 1 is exposed and always takes the last discard.
                switch (game.mahjong.getKongType()) {
                case 0:
                    // For a concealed kong, selectTile picks the tile from the cursor, the kong
                    // tiles, the type, the count and the added-kong tiles. claimQuadKong's result
                    // becomes the new kongCursor.
                    int kongTile = game.mahjong.selectTile(game.mahjong.kongCursor, game.mahjong.getKongTiles(), game.mahjong.getKongType(), game.mahjong.getKongCount(), game.mahjong.getAddedKongTiles());
                    game.mahjong.kongCursor = game.mahjong.claimQuadKong(game.mahjong.currentSeat, kongTile);
                    break;
                case 1:
                    // An exposed kong takes the last discard, and the kong option in state 13 made
                    // sure a last discarder is set.
                    game.mahjong.kongCursor = game.mahjong.claimKong(game.mahjong.currentSeat, game.mahjong.getLastDiscarder().player.lastDiscard);
                    break;
                case 2:
                    // kongTile was declared in case 0. Java gives all cases of a switch one scope,
                    // so this case assigns it without declaring it again.
                    kongTile = game.mahjong.selectTile(game.mahjong.kongCursor, game.mahjong.getKongTiles(), game.mahjong.getKongType(), game.mahjong.getKongCount(), game.mahjong.getAddedKongTiles());
                    game.mahjong.kongCursor = game.mahjong.claimAddedKong(game.mahjong.currentSeat, kongTile);
                    break;
                }
                game.mahjong.handCursor = 13;
                game.mahjong.claimPhase = 0;
                // turnPhase is 0 after a kong, where chi and pong use 5. setAfterKong then handles
                // the replacement draw.
                game.mahjong.turnPhase = 0;
                game.turnGuideSprite.configure(game.mahjong.currentSeat.player.getWind(), 0, true);
                // Kong plays action animation 2 and animation 2 on seat panel 0.
                game.actionPanel.configure(2, -1, true);
                configureTableRole(0, 2, -1, true);
                game.mahjong.setAfterKong(true);
                moveTableRole(0, 160 - 60, 200);
                moveTableRole(1, 170, 120);
                moveTableRole(2, 160 - 60, 40);
                moveTableRole(3, 30, 120);
                // As in state 14, only east gets here, so discardDone is set true.
                if (game.mahjong.currentSeat == game.mahjong.east)
                    game.mahjong.discardDone = true;
                else
                    game.mahjong.discardDone = false;
                GameContext.nextState = 7;
                GameContext.previousState = GameContext.state;
                GameContext.state = 7;
            }
            break;
        case 17:
            // In state 17 a computer seat discards at once at handCursor, after its animation ends.
            // Only the east player waits for keys.
            if (game.mahjong.currentSeat != game.mahjong.east) {
                // A computer seat waits only for the panel animation. It then discards the slot in
                // handCursor, marks its own wind and entry 4 of discardMarkFlags, and hands over
                // to state 12.
                if (!game.actionPanel.isFinished())
                    return;
                game.assets.discardMarkFlags[game.mahjong.currentSeat.player.getWind()] = true;
                // waitCount for a computer seat is taken from getListenTiles on
                // its own hand. In the east branch below it is stored on east.
                game.mahjong.currentSeat.player.waitCount = game.mahjong.getListenTiles(game.mahjong.currentSeat.player.handTiles, game.mahjong.currentSeat.player.handTiles[game.mahjong.handCursor]).length;
                game.mahjong.discardTile(game.mahjong.currentSeat, game.mahjong.handCursor, 1);
                game.mahjong.handCursor = 13;
                game.assets.discardMarkFlags[4] = true;
                game.mahjong.claimPhase = 0;
                GameContext.nextState = 12;
                GameContext.previousState = GameContext.state;
                GameContext.state = 12;
                System.out.println("\u7535\u8111\u542c\u724c\u540e\u6253\u51fa\u53bb--------A--------");
                return;
            }
            if ((KeyInput.pressedKeys & 0x1010) != 0) {
                if (!game.actionPanel.isFinished())
                    return;
                // The candidate list is rebuilt and re-sorted on each press with the same mode
                // state 13 used, so hintCursor indexes the same order.
                int[] readyDiscardSlots = game.mahjong.findTileIndices(game.mahjong.getReadyDiscards(), game.mahjong.currentSeat);
                GraphicsUtil.sortArray(readyDiscardSlots, 1);
                // The hint cursor is clamped, not wrapped, to the sorted candidate list. handCursor
                // always points to one of the candidate slots.
                game.mahjong.hintCursor = game.mahjong.hintCursor <= 0 ? 0 : game.mahjong.hintCursor - 1;
                game.mahjong.handCursor = readyDiscardSlots[game.mahjong.hintCursor];
            } else if ((KeyInput.pressedKeys & 0x2040) != 0) {
                if (!game.actionPanel.isFinished())
                    return;
                int[] readyDiscardSlots = game.mahjong.findTileIndices(game.mahjong.getReadyDiscards(), game.mahjong.currentSeat);
                GraphicsUtil.sortArray(readyDiscardSlots, 1);
                // With 3 candidates, hintCursor stops at 2 on the 0x2040 keys.
                game.mahjong.hintCursor = game.mahjong.hintCursor >= readyDiscardSlots.length - 1 ? readyDiscardSlots.length - 1 : game.mahjong.hintCursor + 1;
                game.mahjong.handCursor = readyDiscardSlots[game.mahjong.hintCursor];
            } else if ((KeyInput.pressedKeys & 0x4020) != 0) {
                if (!game.actionPanel.isFinished())
                    return;
                // East's ready discard sets discardDone for east and sets tingPending before state
                // 12 takes over.
                game.assets.discardMarkFlags[game.mahjong.currentSeat.player.getWind()] = true;
                game.mahjong.east.player.waitCount = game.mahjong.getListenTiles(game.mahjong.currentSeat.player.handTiles, game.mahjong.currentSeat.player.handTiles[game.mahjong.handCursor]).length;
                game.mahjong.discardTile(game.mahjong.currentSeat, game.mahjong.handCursor, 1);
                if (game.mahjong.currentSeat == game.mahjong.east)
                    game.mahjong.discardDone = true;
                else
                    game.mahjong.discardDone = false;
                game.mahjong.handCursor = 13;
                game.mahjong.claimPhase = 0;
                game.assets.discardMarkFlags[4] = true;
                // tingPending is set true here; state 30 sets and clears the same flag.
                game.mahjong.tingPending = true;
                GameContext.nextState = 12;
                GameContext.previousState = GameContext.state;
                GameContext.state = 12;
            }
            break;
        case 18:
            // The result is scored only on the 0x4020 keys, and only while the action panel is on
            // the frame before its last. Presses during the rest of the animation do nothing.
            if ((KeyInput.pressedKeys & 0x4020) != 0 && game.actionPanel.getFrame() == game.actionPanel.getLastFrame() - 1) {
                game.mahjong.resultPage = 0;
                // A tile value t maps to toCounts row (t-1)/9 and column t%9, where 0 becomes
                // 9. For example, tile 18 gives row 1, column 9, and tile 10 gives row 1, column
                // 1. If none of the winning tile's kind are left in the deck, lastOfKind is set.
                if (game.mahjong.analyzer.toCounts(game.mahjong.tables.wall)[(game.mahjong.currentSeat.player.winTile - 1) / 9][game.mahjong.currentSeat.player.winTile % 9 == 0 ? 9 : game.mahjong.currentSeat.player.winTile % 9] == 0) {
                    game.mahjong.currentSeat.player.lastOfKind = true;
                }
                // With at most one tile left in the wall, the win is marked seabed.
                if (game.mahjong.getRemainingTiles() <= 1) {
                    game.mahjong.currentSeat.player.seabed = true;
                }

                // listWinInfos returns two rows. fans[0].length gives the number of entries, and
                // fans[1][i] is the value passed to loadPoints for entry i. pointImages is sized
                // to that count before loading.
                game.mahjong.fans = game.mahjong.listWinInfos(game.mahjong.currentSeat);
                // Each payer loses 10 times the total score, capped at the money they hold.
                int rate = game.mahjong.getTotalScore();
                game.assets.pointImages = new Image[game.mahjong.fans[0].length];
                for (int i = 0; i < game.mahjong.fans[0].length; i++) {
                    game.stageController.loadPoints(i, game.mahjong.fans[1][i]);
                }
                // left, mid and right are the winds of the winner's previousSeat, oppositeSeat and
                // leftSeat, used as indexes into scores.
                int winnerSeat = game.mahjong.currentSeat.player.getWind();
                int discarderSeat = game.mahjong.getLastDiscarder().player.getWind();
                int left = game.mahjong.previousSeat(game.mahjong.currentSeat).player.getWind();
                int mid = game.mahjong.oppositeSeat(game.mahjong.currentSeat).player.getWind();
                int right = game.mahjong.leftSeat(game.mahjong.currentSeat).player.getWind();

                // On a self-draw all three others pay. With rate 3 each owes 30. A payer holding
                // 20 pays 20 and drops to 0, so the winner gains 30 + 20 + 30 = 80.
                if (game.mahjong.currentSeat.player.selfDrawn) {
                    int lossLeft = game.scores[left] <= 10 * rate ? game.scores[left] : 10 * rate;
                    int lossMid = game.scores[mid] <= 10 * rate ? game.scores[mid] : 10 * rate;
                    int lossRight = game.scores[right] <= 10 * rate ? game.scores[right] : 10 * rate;
                    game.scores[left] = game.scores[left] <= rate * 10 ? 0 : game.scores[left] - 10 * rate;
                    game.scores[mid] = game.scores[mid] <= rate * 10 ? 0 : game.scores[mid] - 10 * rate;
                    game.scores[right] = game.scores[right] <= rate * 10 ? 0 : game.scores[right] - 10 * rate;
                    // The winner's gain is skipped only when money is already 99999 or more. Below
                    // that the full sum is added, so 99990 plus 80 gives 100070.
                    game.scores[winnerSeat] = game.scores[winnerSeat] >= 99999 ? 99999 : game.scores[winnerSeat] + lossLeft + lossMid + lossRight;
                } else {
                    // On a discard win only the discarder pays. With rate 2 and the discarder
                    // holding 15, loss is 15: the winner gains 15 and the discarder drops to 0.
                    int loss = game.scores[discarderSeat] <= 10 * rate ? game.scores[discarderSeat] : 10 * rate;
                    game.scores[winnerSeat] = game.scores[winnerSeat] >= 99999 ? 99999 : game.scores[winnerSeat] + loss;
                    // loss is taken before the discarder's money is reduced. Reversing the order
                    // would credit the winner with the reduced amount.
                    game.scores[discarderSeat] = game.scores[discarderSeat] <= rate * 10 ? 0 : game.scores[discarderSeat] - 10 * rate;
                }
                // The seat panels move to the result layout, shifted from the table positions.
                moveTableRole(0, 100, 189);
                moveTableRole(1, 210 - 30, 120 + 2);
                moveTableRole(2, 160 - 60, 40 - 4);
                moveTableRole(3, 30 - 7, 120 + 2);

                // In online play an east win adds one to wins. If any rival has 0 or less, wins is
                // set to 3, below the 5 that opens the lottery.
                if (game.onlinePlay) {
                    if (game.mahjong.currentSeat == game.mahjong.east) {
                        game.wins++;
                    }
                    for (int i = 1; i < game.scores.length; i++) {
                        if (game.scores[i] <= 0)
                            game.wins = 3;
                    }
                }
                // challengeCount counts every scored hand, whoever wins.
                if (game.challengeMode)
                    game.challengeCount++;
                // With five wins the lottery opens. Each card row is Math.abs(nextInt() % 20); the
                // remainder lies in -19 to 19, so rows run from 0 to 19. The cards come from tiers
                // A, B and C, and wins restarts at 0.
                if (game.winsEarnReward && game.wins >= 5) {
                    int firstCardRow = Math.abs(DealTables.random.nextInt() % 20);
                    int secondCardRow = Math.abs(DealTables.random.nextInt() % 20);
                    int thirdCardRow = Math.abs(DealTables.random.nextInt() % 20);
                    // Each pick holds two values, the reward kind and its code, which applyReward
                    // takes as tier and code in state 21.
                    DealTables.picks[0][0] = DealTables.tierA[firstCardRow][0];
                    DealTables.picks[0][1] = DealTables.tierA[firstCardRow][1];
                    DealTables.picks[1][0] = DealTables.tierB[secondCardRow][0];
                    DealTables.picks[1][1] = DealTables.tierB[secondCardRow][1];
                    DealTables.picks[2][0] = DealTables.tierC[thirdCardRow][0];
                    DealTables.picks[2][1] = DealTables.tierC[thirdCardRow][1];
                    game.assets.rewardIcons = new Image[3];
                    game.stageController.loadGoodsImages(game.assets.rewardIcons, DealTables.picks);
                    game.stageController.loadLotteryAnimation();
                    game.wins = 0;
                    GameContext.nextState = 21;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 21;
                } else if (GameConstants.storyMode && (game.scores[1] <= 0 || game.scores[2] <= 0 || game.scores[3] <= 0) && !GameConstants.chapterFlags[4 + game.stageIndex * 3]) {
                    int firstCardRow = Math.abs(DealTables.random.nextInt() % 20);
                    int secondCardRow = Math.abs(DealTables.random.nextInt() % 20);
                    int thirdCardRow = Math.abs(DealTables.random.nextInt() % 20);
                    DealTables.picks[0][0] = DealTables.tierD[firstCardRow][0];
                    DealTables.picks[0][1] = DealTables.tierD[firstCardRow][1];
                    DealTables.picks[1][0] = DealTables.tierE[secondCardRow][0];
                    DealTables.picks[1][1] = DealTables.tierE[secondCardRow][1];
                    DealTables.picks[2][0] = DealTables.tierF[thirdCardRow][0];
                    DealTables.picks[2][1] = DealTables.tierF[thirdCardRow][1];
                    game.assets.rewardIcons = new Image[3];
                    game.stageController.loadGoodsImages(game.assets.rewardIcons, DealTables.picks);
                    game.stageController.loadLotteryAnimation();
                    GameContext.nextState = 21;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 21;
                } else {
                    // Outside story mode a broke seat sets seatBroke, which the result screen acts
                    // on. The player's own money is refilled to 250 if needed.
                    if (!GameConstants.storyMode) {
                        for (int i = 0; i < game.scores.length; i++) {
                            if (game.scores[i] <= 0) {
                                if (game.scores[0] <= 0) {
                                    game.scores[0] = 250;
                                }
                                game.seatBroke = true;
                            }
                        }
                    }
                    // With no lottery, the sum score images load and the result screen 19 opens.
                    game.stageController.loadSumScore();
                    GameContext.nextState = 19;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 19;
                }
            }
            break;
        case 20:
            // In state 20 the 0x404 and 0x900 keys move between tabs 0 to 2 until a tab is
            // confirmed, and between grid rows after that.
            if ((KeyInput.pressedKeys & 0x404) != 0) {
                if (!game.inGoodsGrid) {
                    game.goodsTab = game.goodsTab <= 0 ? 0 : game.goodsTab - 1;
                    return;
                }
                // The grid has 21 cells, 7 per row. Moving up subtracts 7 and stops at 0; moving
                // down adds 7 and stops at 20. From 17, down gives 24, which is clamped to 20.
                game.goodsCursor -= 7;
                if (game.goodsCursor <= 0)
                    game.goodsCursor = 0;
            } else if ((KeyInput.pressedKeys & 0x900) != 0) {
                if (!game.inGoodsGrid) {
                    game.goodsTab = game.goodsTab >= 2 ? 2 : game.goodsTab + 1;
                    return;
                }
                game.goodsCursor += 7;
                if (game.goodsCursor >= 20)
                    game.goodsCursor = 20;
            } else if ((KeyInput.pressedKeys & 0x1010) != 0) {
                // Left and right move one cell, clamped to 0 and 20, and only inside the grid.
                if (game.inGoodsGrid)
                    game.goodsCursor = game.goodsCursor <= 0 ? 0 : game.goodsCursor - 1;
            } else if ((KeyInput.pressedKeys & 0x2040) != 0) {
                if (game.inGoodsGrid)
                    game.goodsCursor = game.goodsCursor >= 20 ? 20 : game.goodsCursor + 1;
            } else if ((KeyInput.pressedKeys & 0xc020) != 0) {
                if (game.inGoodsGrid) {
                    // owned is the armet, armour or accessory array for the tab. An entry of 0
                    // means the item is not owned, and confirm then does nothing.
                    int[] owned = game.goodsTab == 0 ? game.armets : game.goodsTab == 1 ? game.armours : game.goodsTab == 2 ? game.accessories : null;
                    if (owned[game.goodsCursor] == 0)
                        return;
                    game.stateMachine.equipGoods(game.goodsTab, game.goodsCursor, game.outfit, game.armets, game.armours, game.accessories);
                    // The large image path is built from the tab prefix and the owned id: armour
                    // id 5 gives /goods/armour_b_5.png.
                    String imagePath = game.goodsTab == 0 ? "armet_b_" : game.goodsTab == 1 ? "armour_b_" : game.goodsTab == 2 ? "accessories_b_" : null;
                    imagePath = new StringBuffer().append("/goods/").append(imagePath).append("").append(owned[game.goodsCursor]).append(".png").toString();
                    // previousState picks the sprite: 4 selects the wardrobe sprite from the main
                    // menu, and 8 selects seat panel 0 at the table. Image slot goodsTab + 1
                    // matches slots 1 to 3 used by loadGoodsIcons.
                    if (GameContext.previousState == 4) {
                        game.wardrobeRoleSprite.setImage(game.goodsTab + 1, imagePath);
                    } else if (GameContext.previousState == 8) {
                        game.tableRole0.setImage(game.goodsTab + 1, imagePath);
                    }
                }
                // inGoodsGrid is set on every confirm. The first confirm only switches from
                // choosing a tab to choosing an item.
                game.inGoodsGrid = true;
            } else if ((KeyInput.pressedKeys & 0x10000) != 0) {
                // Back saves first, whatever happens after.
                game.saveData();
                if (GameContext.previousState == 4) {
                    // Back leaves the shop only when no item cursor is active. Otherwise it
                    // returns from item choice to tab choice, because inGoodsGrid is cleared
                    // below.
                    if (!game.inGoodsGrid) {
                        game.stageController.loadLoadingAnimation();
                        GameContext.nextState = 25;
                        GameContext.previousState = GameContext.state;
                        GameContext.state = 3;
                    }
                } else if (GameContext.previousState == 8) {
                    if (!game.inGoodsGrid) {
                        // Leaving to the in-game menu hides seat panel 0 and puts it back at (100,
                        // 200). It also drops the three icon arrays and the room images that menu
                        // entry 0 loaded.
                        configureTableRole(0, 0, -1, false);
                        moveTableRole(0, 160 - 60, 200);
                        game.assets.armetIcons = null;
                        game.assets.armourIcons = null;
                        game.assets.accessoryIcons = null;
                        game.stageController.clearRoomImages();
                        GameContext.nextState = 8;
                        GameContext.previousState = GameContext.state;
                        GameContext.state = 8;
                    }
                }
                // inGoodsGrid is cleared after the checks above. So the first back from the grid
                // only returns to tab choice, and a second back leaves the screen.
                game.inGoodsGrid = false;
            }
            break;
        case 21:
            if ((KeyInput.pressedKeys & 0x4020) != 0) {
                // The lottery goes through three confirm steps, kept in rewardStep as 0, 1 and 2.
                switch (game.mahjong.rewardStep) {
                case 0:
                    // Step 0 starts lottery animation 1 with 36 as its second argument and enables
                    // the card cursor.
                    game.mahjong.rewardStep = 1;
                    game.lotterySprite.configure(1, 40 - 4, true);
                    break;

                case 1:
                    // Step 1 deals the three picks to shuffled card places: pick j goes to place
                    // cardPositions[j]. If the shuffle gives {2, 0, 1}, pick 0 lands on card 2,
                    // pick 1 on card 0 and pick 2 on card 1. The card under rewardCursor is then
                    // granted and saved.
                    int shuffledPicks[][] = new int[3][2];
                    int cardPositions[] = {0, 1, 2};

                    game.stageController.shuffle(cardPositions);
                    shuffledPicks[cardPositions[0]][0] = DealTables.picks[0][0];
                    shuffledPicks[cardPositions[0]][1] = DealTables.picks[0][1];
                    shuffledPicks[cardPositions[1]][0] = DealTables.picks[1][0];
                    shuffledPicks[cardPositions[1]][1] = DealTables.picks[1][1];
                    shuffledPicks[cardPositions[2]][0] = DealTables.picks[2][0];
                    shuffledPicks[cardPositions[2]][1] = DealTables.picks[2][1];

                    // DealTables.picks is replaced by the shuffled array, so code that reads it
                    // afterwards sees the dealt order.
                    DealTables.picks = shuffledPicks;
                    game.assets.rewardIcons = new Image[3];
                    game.stageController.loadGoodsImages(game.assets.rewardIcons, shuffledPicks);
                    game.mahjong.rewardStep = 2;
                    game.lotterySprite.configure(2, 8 - 4, true);
                    applyReward(shuffledPicks[game.mahjong.rewardCursor][0], shuffledPicks[game.mahjong.rewardCursor][1]);
                    game.saveData();
                    break;

                case 2:
                    // Step 2 resets rewardStep, clears the lottery and opens the result screen 19.
                    game.mahjong.rewardStep = 0;
                    game.stageController.clearLottery();
                    game.stageController.loadSumScore();
                    GameContext.nextState = 19;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 19;
                }
            } else if ((KeyInput.pressedKeys & 0x1010) != 0) {
                // The card cursor moves only during step 1 and wraps over cards 0 to 2.
                if (game.mahjong.rewardStep != 1)
                    return;
                game.mahjong.rewardCursor = game.mahjong.rewardCursor <= 0 ? 2 : game.mahjong.rewardCursor - 1;
            } else if ((KeyInput.pressedKeys & 0x2040) != 0) {
                if (game.mahjong.rewardStep != 1)
                    return;
                game.mahjong.rewardCursor = game.mahjong.rewardCursor >= 2 ? 0 : game.mahjong.rewardCursor + 1;
            }
            break;
        case 22:
            if ((KeyInput.pressedKeys & 0xc020) != 0) {
                // hudDirty is set on every prop key; one branch clears it again when the choice
                // cannot be made.
                game.hudDirty = true;
                switch (game.mahjong.propCursor) {
                // Prop 2 (gather) needs 500 money or one item 2, and at least 4 non-zero tiles in
                // east's hand. Nothing is charged here; state 31 charges when the gather is made.
                case 2:
                    if (game.scores[0] >= 500 || game.items[2] > 0) {
                        game.mahjong.east.player.tileCount = 0;
                        for (int i = 0; i < game.mahjong.east.player.handTiles.length; i++) {
                            if (game.mahjong.east.player.handTiles[i] != 0)
                                game.mahjong.east.player.tileCount++;
                        }
                        if (game.mahjong.east.player.tileCount >= 4) {
                            // minSlot is one past the highest empty hand slot, found by scanning
                            // down from the top. If slots 0 to 2 are empty, minSlot is 3. With no
                            // empty slot, minSlot keeps its old value.
                            for (int i = game.mahjong.east.player.handTiles.length - 1; i >= 0; i--) {
                                if (game.mahjong.east.player.handTiles[i] == 0) {
                                    game.minSlot = i + 1;
                                    break;
                                }
                            }
                            game.propEffect.configure(7, 0, true);
                            game.mahjong.gatherTile = 0;
                            int candidateCount = 0;
                            // The candidates are tile values 34 down to 2 with at least 3 copies
                            // left in the wall, read through toCounts the same way as in state 18.
                            // This loop does not examine value 1.
                            int[] candidateKinds = new int[34];
                            for (int i = 34; i > 1; i--) {
                                if (game.mahjong.analyzer.toCounts(game.mahjong.tables.wall)[(i - 1) / 9][i % 9 == 0 ? 9 : i % 9] >= 3) {
                                    candidateKinds[candidateCount++] = i;
                                }
                            }
                            // A random candidate becomes gatherTile. With none, the state returns
                            // to 7 and nothing is spent.
                            game.mahjong.gatherTile = candidateCount == 0 ? 0 : candidateKinds[Math.abs(DealTables.random.nextInt() % candidateCount)];
                            if (game.mahjong.gatherTile == 0) {
                                GameContext.nextState = 7;
                                GameContext.previousState = GameContext.state;
                                GameContext.state = 7;
                                return;
                            }
                            game.stageController.clearPropsImages();
                            GameContext.nextState = 31;
                            GameContext.previousState = GameContext.state;
                            GameContext.state = 31;
                        }
                    }
                    break;
                case 3:
                    // Prop 3 (pick) needs 500 money or item 3 and opens state 30, which charges
                    // only when a tile is taken.
                    if (game.scores[0] >= 500 || game.items[3] > 0) {
                        game.propEffect.configure(8, 0, true);
                        game.stageController.clearPropsImages();
                        GameContext.nextState = 30;
                        GameContext.previousState = GameContext.state;
                        GameContext.state = 30;
                    }
                    break;
                case 4:
                    // Prop 4 needs 100 money or item 4 and is refused while propLocked is set. It
                    // is charged here, spending an item before money, and the data is saved.
                    if (game.scores[0] >= 100 || game.items[4] > 0) {
                        if (!game.mahjong.propLocked) {
                            game.mahjong.propDone = true;
                            game.propEffect.configure(4, -1, true);
                            if (game.items[4] > 0)
                                game.items[4]--;
                            else
                                game.scores[0] = game.scores[0] - 100;
                            game.saveData();
                            game.stageController.clearPropsImages();
                            GameContext.nextState = 32;
                            GameContext.previousState = GameContext.state;
                            GameContext.state = 32;
                        }
                    }
                    break;
                // Prop 5 does nothing.
                case 5:
                    break;
                case 6:
                    // Prop 6 sells money through payType 1. It works only for a paid or bought
                    // game and only while money is at most 89999, so the 10000 granted in state
                    // 113 stays within 99999: 89999 + 10000 = 99999.
                    if (game.paid || game.bought) {
                        if (game.scores[0] <= 89999) {
                            game.hudDirty = true;
                            game.payType = 1;
                            GameContext.nextState = 110;
                            GameContext.previousState = GameContext.state;
                            GameContext.state = 110;
                        } else {
                            game.hudDirty = false;
                        }
                    }
                    break;
                case 7:
                    // Prop 7 sells all goods through payType 2, unless isLastStage is true.
                    if (!game.isLastStage()) {
                        game.payType = 2;
                        GameContext.nextState = 110;
                        GameContext.previousState = GameContext.state;
                        GameContext.state = 110;
                    }
                    break;
                }
            } else if ((KeyInput.pressedKeys & 0x404) != 0) {
                game.hudDirty = true;
                // The prop grid has two rows of four. The 0x404 keys move up a row from cells 4 to
                // 7, the 0x900 keys move down from cells 0 to 3, and the other keys step across 0
                // to 7 with clamping.
                if (game.mahjong.propCursor >= 4)
                    game.mahjong.propCursor -= 4;
            } else if ((KeyInput.pressedKeys & 0x900) != 0) {
                game.hudDirty = true;
                if (game.mahjong.propCursor <= 3)
                    game.mahjong.propCursor += 4;
            } else if ((KeyInput.pressedKeys & 0x1010) != 0) {
                game.hudDirty = true;
                game.mahjong.propCursor = game.mahjong.propCursor <= 0 ? 0 : game.mahjong.propCursor - 1;
            } else if ((KeyInput.pressedKeys & 0x2040) != 0) {
                game.hudDirty = true;
                game.mahjong.propCursor = game.mahjong.propCursor >= 7 ? 7 : game.mahjong.propCursor + 1;
            } else if ((KeyInput.pressedKeys & 0x10000) != 0) {
                game.hudDirty = true;
                // Back drops the prop images and returns to state 7.
                game.stageController.clearPropsImages();
                GameContext.nextState = 7;
                GameContext.previousState = GameContext.state;
                GameContext.state = 7;
            }
            break;
        case 23:
            if ((KeyInput.pressedKeys & 0xc020) != 0) {
                if (checkPaywall()) {
                    // count is the number of entries equal to 1 in seatFilled for the group under
                    // pickIndex.
                    int count = countMarked(game.pickIndex, GameContext.seatFilled);
                    int southOutfitRow = 0, westOutfitRow = 0, northOutfitRow = 0;
                    // A group with all 4 seats marked cannot start a table; confirm just toggles
                    // confirmFlag.
                    if (count >= 4) {
                        game.confirmFlag = !game.confirmFlag;
                        return;
                    }
                    switch (count) {
                    case 0:
                        // With no seats marked, the three outfit rows are drawn from 0 to 19.
                        southOutfitRow = Math.abs(DealTables.random.nextInt() % 20);
                        westOutfitRow = Math.abs(DealTables.random.nextInt() % 20);
                        northOutfitRow = Math.abs(DealTables.random.nextInt() % 20);
                        break;
                    case 1:
                        // Each of the four groups owns four consecutive entries of seatOutfitRows,
                        // and -1 means empty. For example, group 2 uses entries 8 to 11.
                        for (int i = game.pickIndex * 4; i < game.pickIndex * 4 + 4; i++) {
                            if (GameContext.seatOutfitRows[i] != -1)
                                southOutfitRow = GameContext.seatOutfitRows[i];
                        }
                        // With one seat marked, the south row comes from seatOutfitRows, and the
                        // other two are drawn from 0 to 15.
                        westOutfitRow = Math.abs(DealTables.random.nextInt() % 16);
                        northOutfitRow = Math.abs(DealTables.random.nextInt() % 16);
                        break;
                    case 2:
                        // With two marked, the first two non-empty seatOutfitRows entries of the
                        // group become south and west, and north is drawn from 0 to 15.
                        int j = 0;
                        int seatedRows[] = new int[2];
                        for (int i = game.pickIndex * 4; i < game.pickIndex * 4 + 4; i++) {
                            if (GameContext.seatOutfitRows[i] != -1) {
                                seatedRows[j] = GameContext.seatOutfitRows[i];
                                j++;
                            }
                        }
                        southOutfitRow = seatedRows[0];
                        westOutfitRow = seatedRows[1];
                        northOutfitRow = Math.abs(DealTables.random.nextInt() % 16);
                        break;
                    case 3:
                        int k = 0;
                        // With three marked, all three opponents come from the group's non-empty
                        // entries, in order.
                        seatedRows = new int[3];
                        for (int i = game.pickIndex * 4; i < game.pickIndex * 4 + 4; i++) {
                            if (GameContext.seatOutfitRows[i] != -1) {
                                seatedRows[k] = GameContext.seatOutfitRows[i];
                                k++;
                            }
                        }
                        southOutfitRow = seatedRows[0];
                        westOutfitRow = seatedRows[1];
                        northOutfitRow = seatedRows[2];
                        break;
                    }
                    // The chosen rows index DealTables.hallOutfits, giving each opponent's goods.
                    int[] southOutfit = DealTables.hallOutfits[southOutfitRow];
                    int[] westOutfit = DealTables.hallOutfits[westOutfitRow];
                    int[] northOutfit = DealTables.hallOutfits[northOutfitRow];
                    game.mahjong = new MahjongGame(game, southOutfit, westOutfit, northOutfit);
                    // setOutfit takes the seats of the new MahjongGame, so it must follow the
                    // constructor.
                    game.stateMachine.setOutfit(game.mahjong.south, DealTables.hallOutfits[southOutfitRow]);
                    game.stateMachine.setOutfit(game.mahjong.west, DealTables.hallOutfits[westOutfitRow]);
                    game.stateMachine.setOutfit(game.mahjong.north, DealTables.hallOutfits[northOutfitRow]);
                    // Hall opponents start with 1000 money each.
                    game.stateMachine.setOpponentScores(1000, 1000, 1000);
                    game.stageController.loadLoadingAnimation();
                    // An unpaid game counts one play and saves it.
                    if (!game.paid) {
                        game.playCount++;
                        game.saveFeeState();
                    }
                    GameContext.nextState = 28;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 3;
                }
            } else if ((KeyInput.pressedKeys & 0x1010) != 0) {
                // The four groups form a 2 by 2 grid. Left and right clamp pickIndex to 0 to 3, up
                // subtracts 2 from 2 or 3, and down adds 2 to 0 or 1. Every move clears
                // confirmFlag.
                game.confirmFlag = false;
                game.pickIndex = game.pickIndex <= 0 ? 0 : game.pickIndex - 1;
            } else if ((KeyInput.pressedKeys & 0x2040) != 0) {
                game.confirmFlag = false;
                game.pickIndex = game.pickIndex >= 3 ? 3 : game.pickIndex + 1;
            } else if ((KeyInput.pressedKeys & 0x404) != 0) {
                game.confirmFlag = false;
                if (game.pickIndex >= 2)
                    game.pickIndex -= 2;
            } else if ((KeyInput.pressedKeys & 0x900) != 0) {
                game.confirmFlag = false;
                if (game.pickIndex <= 1)
                    game.pickIndex += 2;
            } else if ((KeyInput.pressedKeys & 0x10000) != 0) {
                // Back returns to screen 25 through state 3.
                game.stageController.loadLoadingAnimation();
                GameContext.nextState = 25;
                GameContext.previousState = GameContext.state;
                GameContext.state = 3;
            }
            break;
        case 24:
            // The empty 0x404 and 0x900 branches take those keys without effect, so the later
            // branches cannot act on them.
            if ((KeyInput.pressedKeys & 0x404) != 0) {
            } else if ((KeyInput.pressedKeys & 0x900) != 0) {
            } else if ((KeyInput.pressedKeys & 0x1010) != 0) {
                // The chapter cursor cannot move while a chapter's intro or outro plays.
                if (GameConstants.outroPlaying)
                    return;
                if (GameConstants.introPlaying)
                    return;
                game.stageIndex = game.stageIndex <= 0 ? 0 : game.stageIndex - 1;
            } else if ((KeyInput.pressedKeys & 0x2040) != 0) {
                if (GameConstants.outroPlaying)
                    return;
                if (GameConstants.introPlaying)
                    return;
                // stageIndex is clamped to chapters 0 to 4.
                game.stageIndex = game.stageIndex >= 4 ? 4 : game.stageIndex + 1;
            } else if ((KeyInput.pressedKeys & 0x10000) != 0) {
                // Back stops any intro or outro and leaves for screen 25. For each storyChapter
                // value the switch sets one flag when the flag before it is set: storyChapter 0
                // sets 4 from 3, 1 sets 7 from 6, and 4 sets 13 from 12.
                GameConstants.introPlaying = false;
                GameConstants.outroPlaying = false;
                switch (GameConstants.storyChapter) {
                case 0:
                    if (GameConstants.chapterFlags[3])
                        GameConstants.chapterFlags[4] = true;
                    break;
                case 1:
                    if (GameConstants.chapterFlags[6])
                        GameConstants.chapterFlags[7] = true;
                    break;
                case 2:
                    if (GameConstants.chapterFlags[9])
                        GameConstants.chapterFlags[10] = true;
                    break;
                case 3:
                    if (GameConstants.chapterFlags[3])
                        GameConstants.chapterFlags[4] = true;
                    break;
                case 4:
                    if (GameConstants.chapterFlags[12])
                        GameConstants.chapterFlags[13] = true;
                    break;
                case 5:
                    if (GameConstants.chapterFlags[15])
                        GameConstants.chapterFlags[16] = true;
                    break;
                }
                game.stageController.loadLoadingAnimation();
                GameContext.nextState = 25;
                GameContext.previousState = GameContext.state;
                GameContext.state = 3;
            } else if ((KeyInput.pressedKeys & 0xc020) != 0) {
                switch (GameConstants.storyChapter) {
                case 0:
                    if (GameConstants.chapterFlags[0]) {
                        // The prologue moves 2 entries per press through prologuePages. At the
                        // end it opens chapter 1 and stops running.
                        GameConstants.prologuePos += 2;
                        GameConstants.prologueFrame++;
                        if (GameConstants.prologuePos >= GameConstants.prologuePages.length) {
                            GameConstants.prologuePos = 0;
                            GameConstants.prologueFrame = 0;
                            GameConstants.storyChapter = 1;
                            GameConstants.introPlaying = false;
                        }
                    }
                    // Start with flag 0 clear and prologueOffset not 80. The first confirm only
                    // sets the offset to 80, and the second sets flags 0 and 1 and starts the
                    // intro. Later confirms page through the prologue. At its end chapter 1 begins
                    // with introPlaying cleared, and since storyChapter is no longer 0 this block
                    // does not set it again.
                    if (GameConstants.prologueOffset != 80) {
                        GameConstants.prologueOffset = 80;
                    } else {
                        GameConstants.chapterFlags[0] = true;
                        GameConstants.chapterFlags[1] = true;
                        if (GameConstants.storyChapter == 0)
                            GameConstants.introPlaying = true;
                    }
                    break;
                case 1:
                    // Chapters after the current unlocked one are ignored. The current one is
                    // unlocked when stageIndex equals storyChapter minus 1.
                    if (game.stageIndex > GameConstants.storyChapter - 1)
                        return;
                    if (game.stageIndex == GameConstants.storyChapter - 1) {
                        // Flag 4 is set when chapter 1's outro ends. It makes confirm start the
                        // table at once, from story outfit rows 0 to 2 and with
                        // chapterRivalMoney[0] for each rival, leaving through state 3.
                        if (GameConstants.chapterFlags[4]) {
                            game.stageController.loadLoadingAnimation();
                            int[] southOutfit = DealTables.storyOutfits[0];
                            int[] westOutfit = DealTables.storyOutfits[1];
                            int[] northOutfit = DealTables.storyOutfits[2];
                            game.mahjong = new MahjongGame(game, southOutfit, westOutfit, northOutfit);
                            game.stateMachine.setOpponentScores(GameConstants.chapterRivalMoney[0], GameConstants.chapterRivalMoney[0], GameConstants.chapterRivalMoney[0]);
                            GameContext.nextState = 28;
                            GameContext.previousState = GameContext.state;
                            GameContext.state = 3;
                            return;
                        }
                        // Flag 2 means the intro is playing. Each confirm moves two entries
                        // through stage1IntroPages, and past the end the table starts the same way
                        // as above.
                        if (GameConstants.chapterFlags[2]) {
                            GameConstants.stage1IntroPos += 2;
                            GameConstants.stage1IntroFrame++;
                            if (GameConstants.stage1IntroPos >= GameConstants.stage1IntroPages.length) {
                                GameConstants.stage1IntroPos = 0;
                                GameConstants.stage1IntroFrame = 0;
                                int[] southOutfit = DealTables.storyOutfits[0];
                                int[] westOutfit = DealTables.storyOutfits[1];
                                int[] northOutfit = DealTables.storyOutfits[2];
                                game.mahjong = new MahjongGame(game, southOutfit, westOutfit, northOutfit);
                                game.stateMachine.setOpponentScores(GameConstants.chapterRivalMoney[0], GameConstants.chapterRivalMoney[0], GameConstants.chapterRivalMoney[0]);
                                game.stageController.loadLoadingAnimation();
                                GameContext.nextState = 28;
                                GameContext.previousState = GameContext.state;
                                GameContext.state = 3;
                            }
                        }
                        // Flag 3 means the outro is playing. When its pages end, storyChapter
                        // becomes 2, flag 4 is set, both locks are released, stageIndex moves on
                        // and the story is saved. The break leaves the chapter switch.
                        if (GameConstants.chapterFlags[3]) {
                            GameConstants.stage1OutroPos = GameConstants.stage1OutroPos >= GameConstants.stage1OutroPages.length ? GameConstants.stage1OutroPages.length : GameConstants.stage1OutroPos + 2;
                            GameConstants.stage1OutroFrame++;
                            if (GameConstants.stage1OutroPos >= GameConstants.stage1OutroPages.length) {
                                GameConstants.stage1OutroPos = 0;
                                GameConstants.stage1OutroFrame = 0;
                                GameConstants.storyChapter = 2;
                                GameConstants.chapterFlags[4] = true;
                                GameConstants.outroPlaying = false;
                                GameConstants.introPlaying = false;
                                game.stageIndex++;
                                game.saveStory();
                                break;
                            }
                        }
                        // While the outro flag is set, confirm does nothing more. Otherwise the
                        // first confirm on a fresh chapter sets intro flag 2 and introPlaying, and
                        // later confirms page through the intro above.
                        if (GameConstants.chapterFlags[3])
                            break;
                        GameConstants.chapterFlags[2] = true;
                        GameConstants.introPlaying = true;
                    }
                    break;
                // Chapter 2 follows chapter 1 with flags 5 (intro), 6 (outro) and 7 (finished),
                // story outfit rows 3 to 5 and chapterRivalMoney[1].
                case 2:
                    if (game.stageIndex > GameConstants.storyChapter - 1)
                        return;
                    if (game.stageIndex == GameConstants.storyChapter - 1) {
                        if (GameConstants.chapterFlags[7]) {
                            game.stageController.loadLoadingAnimation();
                            int[] southOutfit = DealTables.storyOutfits[3];
                            int[] westOutfit = DealTables.storyOutfits[4];
                            int[] northOutfit = DealTables.storyOutfits[5];
                            game.mahjong = new MahjongGame(game, southOutfit, westOutfit, northOutfit);
                            game.stateMachine.setOpponentScores(GameConstants.chapterRivalMoney[1], GameConstants.chapterRivalMoney[1], GameConstants.chapterRivalMoney[1]);
                            GameContext.nextState = 28;
                            GameContext.previousState = GameContext.state;
                            GameContext.state = 3;
                            return;
                        }
                        if (GameConstants.chapterFlags[5]) {
                            GameConstants.stage2IntroPos += 2;
                            GameConstants.stage2IntroFrame++;
                            if (GameConstants.stage2IntroPos >= GameConstants.stage2IntroPages.length) {
                                GameConstants.stage2IntroPos = 0;
                                GameConstants.stage2IntroFrame = 0;
                                int[] southOutfit = DealTables.storyOutfits[3];
                                int[] westOutfit = DealTables.storyOutfits[4];
                                int[] northOutfit = DealTables.storyOutfits[5];
                                game.mahjong = new MahjongGame(game, southOutfit, westOutfit, northOutfit);
                                game.stateMachine.setOpponentScores(GameConstants.chapterRivalMoney[1], GameConstants.chapterRivalMoney[1], GameConstants.chapterRivalMoney[1]);
                                game.stageController.loadLoadingAnimation();
                                GameContext.nextState = 28;
                                GameContext.previousState = GameContext.state;
                                GameContext.state = 3;
                            }
                        }
                        if (GameConstants.chapterFlags[6]) {
                            GameConstants.stage2OutroPos += 2;
                            GameConstants.stage2OutroFrame++;
                            if (GameConstants.stage2OutroPos >= GameConstants.stage2OutroPages.length) {
                                GameConstants.stage2OutroPos = 0;
                                GameConstants.stage2OutroFrame = 0;
                                GameConstants.storyChapter = 3;
                                GameConstants.chapterFlags[7] = true;
                                GameConstants.outroPlaying = false;
                                GameConstants.introPlaying = false;
                                game.stageIndex++;
                                game.saveStory();
                                break;
                            }
                        }
                        if (GameConstants.chapterFlags[6])
                            break;
                        GameConstants.chapterFlags[5] = true;
                        GameConstants.introPlaying = true;
                    }
                    break;
                // Chapter 3 uses flags 8, 9 and 10, story outfit rows 6 to 8 and
                // chapterRivalMoney[2].
                case 3:
                    if (game.stageIndex > GameConstants.storyChapter - 1)
                        return;
                    if (game.stageIndex == GameConstants.storyChapter - 1) {
                        if (GameConstants.chapterFlags[10]) {
                            game.stageController.loadLoadingAnimation();
                            int[] southOutfit = DealTables.storyOutfits[6];
                            int[] westOutfit = DealTables.storyOutfits[7];
                            int[] northOutfit = DealTables.storyOutfits[8];
                            game.mahjong = new MahjongGame(game, southOutfit, westOutfit, northOutfit);
                            game.stateMachine.setOpponentScores(GameConstants.chapterRivalMoney[2], GameConstants.chapterRivalMoney[2], GameConstants.chapterRivalMoney[2]);
                            GameContext.nextState = 28;
                            GameContext.previousState = GameContext.state;
                            GameContext.state = 3;
                            return;
                        }
                        if (GameConstants.chapterFlags[8]) {
                            GameConstants.stage3IntroPos += 2;
                            GameConstants.stage3IntroFrame++;
                            if (GameConstants.stage3IntroPos >= GameConstants.stage3IntroPages.length) {
                                GameConstants.stage3IntroPos = 0;
                                GameConstants.stage3IntroFrame = 0;
                                int[] southOutfit = DealTables.storyOutfits[6];
                                int[] westOutfit = DealTables.storyOutfits[7];
                                int[] northOutfit = DealTables.storyOutfits[8];
                                game.mahjong = new MahjongGame(game, southOutfit, westOutfit, northOutfit);
                                game.stateMachine.setOpponentScores(GameConstants.chapterRivalMoney[2], GameConstants.chapterRivalMoney[2], GameConstants.chapterRivalMoney[2]);
                                game.stageController.loadLoadingAnimation();
                                GameContext.nextState = 28;
                                GameContext.previousState = GameContext.state;
                                GameContext.state = 3;
                            }
                        }
                        if (GameConstants.chapterFlags[9]) {
                            GameConstants.stage3OutroPos += 2;
                            GameConstants.stage3OutroFrame++;
                            if (GameConstants.stage3OutroPos >= GameConstants.stage3OutroPages.length) {
                                GameConstants.stage3OutroPos = 0;
                                GameConstants.stage3OutroFrame = 0;
                                GameConstants.storyChapter = 4;
                                GameConstants.chapterFlags[10] = true;
                                GameConstants.outroPlaying = false;
                                GameConstants.introPlaying = false;
                                game.stageIndex++;
                                game.saveStory();
                                break;
                            }
                        }
                        if (GameConstants.chapterFlags[9])
                            break;
                        GameConstants.chapterFlags[8] = true;
                        GameConstants.introPlaying = true;
                    }
                    break;
                // Chapter 4 uses flags 11, 12 and 13, story outfit rows 9 to 11 and
                // chapterRivalMoney[3].
                case 4:
                    if (game.stageIndex > GameConstants.storyChapter - 1)
                        return;
                    if (game.stageIndex == GameConstants.storyChapter - 1) {
                        if (GameConstants.chapterFlags[13]) {
                            game.stageController.loadLoadingAnimation();
                            int[] southOutfit = DealTables.storyOutfits[9];
                            int[] westOutfit = DealTables.storyOutfits[10];
                            int[] northOutfit = DealTables.storyOutfits[11];
                            game.mahjong = new MahjongGame(game, southOutfit, westOutfit, northOutfit);
                            game.stateMachine.setOpponentScores(GameConstants.chapterRivalMoney[3], GameConstants.chapterRivalMoney[3], GameConstants.chapterRivalMoney[3]);
                            GameContext.nextState = 28;
                            GameContext.previousState = GameContext.state;
                            GameContext.state = 3;
                            return;
                        }
                        if (GameConstants.chapterFlags[11]) {
                            GameConstants.stage4IntroPos += 2;
                            GameConstants.stage4IntroFrame++;
                            if (GameConstants.stage4IntroPos >= GameConstants.stage4IntroPages.length) {
                                GameConstants.stage4IntroPos = 0;
                                GameConstants.stage4IntroFrame = 0;
                                int[] southOutfit = DealTables.storyOutfits[9];
                                int[] westOutfit = DealTables.storyOutfits[10];
                                int[] northOutfit = DealTables.storyOutfits[11];
                                game.mahjong = new MahjongGame(game, southOutfit, westOutfit, northOutfit);
                                game.stateMachine.setOpponentScores(GameConstants.chapterRivalMoney[3], GameConstants.chapterRivalMoney[3], GameConstants.chapterRivalMoney[3]);
                                game.stageController.loadLoadingAnimation();
                                GameContext.nextState = 28;
                                GameContext.previousState = GameContext.state;
                                GameContext.state = 3;
                            }
                        }
                        if (GameConstants.chapterFlags[12]) {
                            GameConstants.stage4OutroPos += 2;
                            GameConstants.stage4OutroFrame++;
                            if (GameConstants.stage4OutroPos >= GameConstants.stage4OutroPages.length) {
                                GameConstants.stage4OutroPos = 0;
                                GameConstants.stage4OutroFrame = 0;
                                GameConstants.storyChapter = 5;
                                GameConstants.chapterFlags[13] = true;
                                GameConstants.outroPlaying = false;
                                GameConstants.introPlaying = false;
                                game.stageIndex++;
                                game.saveStory();
                                break;
                            }
                        }
                        if (GameConstants.chapterFlags[12])
                            break;
                        GameConstants.chapterFlags[11] = true;
                        GameConstants.introPlaying = true;
                    }
                    break;
                // Chapter 5 uses flags 14, 15 and 16, story outfit rows 12 to 14 and
                // chapterRivalMoney[4].
                case 5:
                    if (game.stageIndex > GameConstants.storyChapter - 1)
                        return;
                    if (game.stageIndex == GameConstants.storyChapter - 1) {
                        if (GameConstants.chapterFlags[16]) {
                            game.stageController.loadLoadingAnimation();
                            int[] southOutfit = DealTables.storyOutfits[12];
                            int[] westOutfit = DealTables.storyOutfits[13];
                            int[] northOutfit = DealTables.storyOutfits[14];
                            game.mahjong = new MahjongGame(game, southOutfit, westOutfit, northOutfit);
                            game.stateMachine.setOpponentScores(GameConstants.chapterRivalMoney[4], GameConstants.chapterRivalMoney[4], GameConstants.chapterRivalMoney[4]);
                            GameContext.nextState = 28;
                            GameContext.previousState = GameContext.state;
                            GameContext.state = 3;
                            return;
                        }
                        if (GameConstants.chapterFlags[14]) {
                            GameConstants.stage5IntroPos += 2;
                            GameConstants.stage5IntroFrame++;
                            if (GameConstants.stage5IntroPos >= GameConstants.stage5IntroPages.length) {
                                GameConstants.stage5IntroPos = 0;
                                GameConstants.stage5IntroFrame = 0;
                                int[] southOutfit = DealTables.storyOutfits[12];
                                int[] westOutfit = DealTables.storyOutfits[13];
                                int[] northOutfit = DealTables.storyOutfits[14];
                                game.mahjong = new MahjongGame(game, southOutfit, westOutfit, northOutfit);
                                game.stateMachine.setOpponentScores(GameConstants.chapterRivalMoney[4], GameConstants.chapterRivalMoney[4], GameConstants.chapterRivalMoney[4]);
                                game.stageController.loadLoadingAnimation();
                                GameContext.nextState = 28;
                                GameContext.previousState = GameContext.state;
                                GameContext.state = 3;
                            }
                        }
                        if (GameConstants.chapterFlags[15]) {
                            GameConstants.stage5OutroPos += 2;
                            GameConstants.stage5OutroFrame++;
                            if (GameConstants.stage5OutroPos >= GameConstants.stage5OutroPages.length) {
                                GameConstants.stage5OutroPos = 0;
                                GameConstants.stage5OutroFrame = 0;
                                // storyChapter stays 5 at the end of this outro. Flag 16 then
                                // makes later confirms start chapter 5's table.
                                GameConstants.storyChapter = 5;
                                GameConstants.chapterFlags[16] = true;
                                GameConstants.outroPlaying = false;
                                GameConstants.introPlaying = false;
                                game.stageIndex++;
                                game.saveStory();
                                break;
                            }
                        }
                        if (GameConstants.chapterFlags[15])
                            break;
                        GameConstants.introPlaying = true;
                        GameConstants.chapterFlags[14] = true;
                    }
                    break;
                }
            }
            break;
        case 26:
            if ((KeyInput.pressedKeys & 0xc020) != 0) {
                // Entering the ace quiz costs nothing here, but it requires at least 100 money.
                if (game.scores[0] >= 100) {
                    game.saveData();
                    GameConstants.aceQuizStarted = true;
                    game.hudDirty = true;
                    game.stageController.loadLoadingAnimation();
                    GameContext.nextState = 27;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 3;
                } else {
                    game.hudDirty = false;
                    System.out.println("\u94b1\u4e0d\u591f\uff0c\u65e0\u6cd5\u8fdb\u5165-----------");
                }
            } else if ((KeyInput.pressedKeys & 0x10000) != 0) {
                game.hudDirty = true;
                // Back clears aceQuizStarted, so the quiz judges no answer until it is entered
                // again.
                GameConstants.aceQuizStarted = false;
                game.stageController.loadLoadingAnimation();
                GameContext.nextState = 25;
                GameContext.previousState = GameContext.state;
                GameContext.state = 3;
            } else if ((KeyInput.pressedKeys & 0x1010) != 0) {
                // On this screen payIndex is clamped to 0 to 3.
                game.payIndex = game.payIndex <= 0 ? 0 : game.payIndex - 1;
            } else if ((KeyInput.pressedKeys & 0x2040) != 0) {
                game.payIndex = game.payIndex >= 3 ? 3 : game.payIndex + 1;
            }
            break;
        case 27:
            if ((KeyInput.pressedKeys & 0xc020) != 0) {
                // An unpaid player past the free plays stops at the purchase screen here too.
                if (!checkPaywall())
                    return;
                // Confirm waits for the ace sprite to finish its animation.
                if (!game.aceSprite.isFinished())
                    return;
                // A pending quiz becomes finished on the next confirm. The confirm after that
                // leaves the quiz, going back to screen 27 if the player still has 100 money and
                // to screen 26 otherwise.
                if (game.aceTable.timeUp) {
                    game.aceTable.finished = true;
                    game.aceTable.timeUp = false;
                    return;
                }
                if (game.aceTable.finished) {
                    if (game.scores[0] >= 100) {
                        game.saveData();
                        game.stageController.loadLoadingAnimation();
                        GameContext.nextState = 27;
                        GameContext.previousState = GameContext.state;
                        GameContext.state = 3;
                    } else {
                        game.saveData();
                        game.stageController.loadLoadingAnimation();
                        GameContext.nextState = 26;
                        GameContext.previousState = GameContext.state;
                        GameContext.state = 3;
                    }
                    return;
                }
                // judgeAnswer compares the answer at the row cursor with entry 3 of the same
                // question. A result of 3 plays role animation 1, and any other result plays
                // animation 2.
                if (GameConstants.aceQuizStarted) {
                    int answerResult = game.aceTable.judgeAnswer(game.aceTable.answers[game.aceTable.questionIndex][game.aceTable.answerIndex], game.aceTable.answers[game.aceTable.questionIndex][3]);
                    game.aceTable.showingResult = true;
                    game.aceRoleSprite.configure(answerResult == 3 ? 1 : 2, -1, true);
                    // After the fifth column (column 4) the quiz is finished, and an unpaid game
                    // spends one free play.
                    if (game.aceTable.questionIndex >= 4) {
                        if (!game.paid) {
                            game.playCount++;
                            game.saveFeeState();
                        }
                        game.aceTable.finished = true;
                        return;
                    } else {
                        // Below column 4 the question index moves on by one, and the ace sprite
                        // restarts with 40 - 23 = 17 as its second argument.
                        game.aceTable.questionIndex = game.aceTable.questionIndex >= 4 ? 4 : game.aceTable.questionIndex + 1;
                        game.aceSprite.configure(1, 40 - 23, true);
                    }
                }
            } else if ((KeyInput.pressedKeys & 0x1010) != 0) {
                // The row cursor wraps over rows 0 to 2 and is locked once the quiz is pending or
                // finished.
                if (!game.aceTable.timeUp && !game.aceTable.finished)
                    game.aceTable.answerIndex = game.aceTable.answerIndex <= 0 ? 2 : game.aceTable.answerIndex - 1;
                else
                    return;
            } else if ((KeyInput.pressedKeys & 0x2040) != 0) {
                if (!game.aceTable.timeUp && !game.aceTable.finished)
                    game.aceTable.answerIndex = game.aceTable.answerIndex >= 2 ? 0 : game.aceTable.answerIndex + 1;
                else
                    return;
            } else if ((KeyInput.pressedKeys & 0x10000) != 0) {
                game.saveData();
                game.stageController.loadLoadingAnimation();
                GameContext.nextState = 26;
                GameContext.previousState = GameContext.state;
                GameContext.state = 3;
            } else if ((KeyInput.pressedKeys & 0x20000) != 0) {
                // The 0x20000 key buys 30 more seconds for 100 money or one item 5, but only while
                // timeLeft is 120 or less. So 120 becomes 150, while 121 buys nothing.
                if (game.scores[0] >= 100 || game.items[5] > 0) {
                    if (game.aceTable.timeLeft <= 120) {
                        game.aceTable.timeLeft += 30;
                        if (game.items[5] > 0)
                            game.items[5]--;
                        else
                            game.scores[0] = game.scores[0] - 100;
                    }
                }
            } else if ((KeyInput.pressedKeys & 4) != 0) {
                // These three masks only play role animations 1, 2 and 5.
                game.aceRoleSprite.configure(1, -1, true);
            } else if ((KeyInput.pressedKeys & 0x100) != 0) {
                game.aceRoleSprite.configure(2, -1, true);
            } else if ((KeyInput.pressedKeys & 2) != 0) {
                game.aceRoleSprite.configure(5, -1, true);
            }
            break;
        case 28:
            // State 28 offers the redeal prop before play, for 300 money or one item 1. It works
            // only while propDone is false, and an item is spent before money.
            if ((KeyInput.pressedKeys & 0x8000) != 0) {
                if (game.scores[0] >= 300 || game.items[1] > 0) {
                    if (!game.mahjong.propDone) {
                        game.propEffect.configure(1, -1, true);
                        game.mahjong.propDone = true;
                        game.hudDirty = true;
                        game.mahjong.dealTiles();
                        if (game.items[1] > 0)
                            game.items[1]--;
                        else
                            game.scores[0] = game.scores[0] - 300;
                        game.saveData();
                    }
                } else {
                    // Without enough money or items, hudDirty is cleared and nothing else happens.
                    game.hudDirty = false;
                }
            } else if ((KeyInput.pressedKeys & 0x10000) != 0) {
                // Back declines the prop by marking propDone, with no charge.
                game.mahjong.propDone = true;
                game.hudDirty = true;
            }
            break;
        case 29:
            // State 29 is the tile swap prop, for 100 money or one item 0. The first 0x8000 press
            // arms it; the next press, once armed, makes the swap.
            if ((KeyInput.pressedKeys & 0x8000) != 0) {
                if (game.scores[0] >= 100 || game.items[0] > 0) {
                    if (game.mahjong.swapArmed) {
                        game.propEffect.configure(10, -1, true);
                        game.mahjong.propDone = true;
                        game.mahjong.swapArmed = false;
                        // dealerIndex is set to -1 both after a swap and when back declines it.
                        game.mahjong.dealerIndex = -1;
                        GraphicsUtil.sortArray(game.mahjong.swapTiles, 2);
                        GraphicsUtil.sortArray(game.mahjong.east.player.handTiles, 1);
                        // After sorting, entries 0 to swapCount-1 of swapTiles change places with
                        // wall entries 53 onward. The tiles taken from the wall also fill hand
                        // slots 0 onward. With swapCount 2, swapTiles[0] and swapTiles[1] go to
                        // wall[53] and wall[54].
                        int[] temp = new int[game.mahjong.swapCount];
                        for (int i = 0; i < game.mahjong.swapCount; i++) {
                            temp[i] = game.mahjong.swapTiles[i];
                            game.mahjong.swapTiles[i] = game.mahjong.tables.wall[53 + i];
                            game.mahjong.tables.wall[53 + i] = temp[i];
                            game.mahjong.east.player.handTiles[i] = game.mahjong.swapTiles[i];
                        }
                        GraphicsUtil.sortArray(game.mahjong.east.player.handTiles, 1);
                        if (game.items[0] > 0)
                            game.items[0]--;
                        else
                            game.scores[0] = game.scores[0] - 100;
                        game.saveData();
                    } else {
                        // Arming plays effect 0 with 27 as its second argument and starts an empty
                        // 14-slot swap set.
                        game.propEffect.configure(0, 27, true);
                        game.mahjong.swapArmed = true;
                        game.mahjong.swapTiles = new int[14];
                        game.mahjong.swapCount = 0;
                    }
                }
            } else if ((KeyInput.pressedKeys & 0x10000) != 0) {
                // Back is ignored while the swap is armed.
                if (game.mahjong.swapArmed)
                    return;
                game.mahjong.propDone = true;
                game.mahjong.dealerIndex = -1;
            } else if ((KeyInput.pressedKeys & 0x4020) != 0) {
                // Once the swap is armed, confirm moves the tile under the cursor between the hand
                // and the swap set. swapCount is recounted over all 14 slots afterwards.
                if (!game.mahjong.swapArmed)
                    return;
                game.mahjong.swapCount = 0;
                if (game.mahjong.east.player.handTiles[game.mahjong.swapCursor] == 0) {
                    game.mahjong.east.player.handTiles[game.mahjong.swapCursor] = game.mahjong.swapTiles[game.mahjong.swapCursor];
                    game.mahjong.swapTiles[game.mahjong.swapCursor] = 0;
                } else {
                    game.mahjong.swapTiles[game.mahjong.swapCursor] = game.mahjong.east.player.handTiles[game.mahjong.swapCursor];
                    game.mahjong.east.player.handTiles[game.mahjong.swapCursor] = 0;
                }
                for (int i = 0; i < 14; i++) {
                    if (game.mahjong.swapTiles[i] != 0)
                        game.mahjong.swapCount++;
                }
            } else if ((KeyInput.pressedKeys & 0x1010) != 0) {
                // The swap cursor wraps over hand slots 0 to 13.
                game.mahjong.swapCursor = game.mahjong.swapCursor <= 0 ? 13 : game.mahjong.swapCursor - 1;
            } else if ((KeyInput.pressedKeys & 0x2040) != 0) {
                game.mahjong.swapCursor = game.mahjong.swapCursor >= 13 ? 0 : game.mahjong.swapCursor + 1;
            }
            break;
        case 30:
            // State 30 is the pick prop. The 0x8000 key arms it by setting pickArmed and
            // tingPending. Back disarms, clears propDone and returns to state 7 without charging.
            if ((KeyInput.pressedKeys & 0x8000) != 0) {
                game.mahjong.pickArmed = true;
                game.mahjong.tingPending = true;
            } else if ((KeyInput.pressedKeys & 0x10000) != 0) {
                game.mahjong.tileCursor = 0;
                game.mahjong.tingPending = false;
                game.mahjong.pickArmed = false;
                game.mahjong.propDone = false;
                GameContext.nextState = 7;
                GameContext.previousState = GameContext.state;
                GameContext.state = 7;
            } else if ((KeyInput.pressedKeys & 0x1010) != 0) {
                // The cursor runs over 34 tile kinds, 0 to 33, wrapping left and right.
                game.mahjong.tileCursor = game.mahjong.tileCursor <= 0 ? 33 : game.mahjong.tileCursor - 1;
            } else if ((KeyInput.pressedKeys & 0x2040) != 0) {
                game.mahjong.tileCursor = game.mahjong.tileCursor >= 33 ? 0 : game.mahjong.tileCursor + 1;
            } else if ((KeyInput.pressedKeys & 0x404) != 0) {
                // Each row holds 9 kinds. Up works only from 9 on and down only up to 24, so 24 +
                // 9 = 33 is the furthest the cursor reaches.
                if (game.mahjong.tileCursor <= 8)
                    return;
                game.mahjong.tileCursor -= 9;
            } else if ((KeyInput.pressedKeys & 0x900) != 0) {
                if (game.mahjong.tileCursor > 24)
                    return;
                game.mahjong.tileCursor += 9;
            } else if ((KeyInput.pressedKeys & 0x4020) != 0) {
                // Both flags must be set. The single & evaluates both operands and gives the same
                // result as &&.
                if (!(game.mahjong.pickArmed & game.mahjong.tingPending))
                    return;
                // Cursor c stands for tile value c + 1, looked up at row c / 9 and column c % 9 +
                // 1; cursor 10 is tile 11, at row 1, column 2. A kind with no copies left in the
                // wall cannot be picked.
                if (game.mahjong.analyzer.toCounts(game.mahjong.tables.wall)[game.mahjong.tileCursor / 9][game.mahjong.tileCursor % 9 + 1] == 0)
                    return;
                // The tile in hand slot 13 goes into the wall in place of the first copy of the
                // picked kind, and the picked tile takes slot 13.
                int returnedTile = game.mahjong.east.player.handTiles[13];
                for (int i = 0; i < game.mahjong.tables.wall.length; i++) {
                    if (game.mahjong.tables.wall[i] == game.mahjong.tileCursor + 1) {
                        game.mahjong.tables.wall[i] = returnedTile;
                        break;
                    }
                }
                // An item 3 is spent before 500 money; the check in state 22 allowed entry.
                if (game.items[3] > 0)
                    game.items[3]--;
                else
                    game.scores[0] = game.scores[0] - 500;
                game.saveData();
                // turnPhase 0 and setPassed(false) are set as in the gather prop, then the effect
                // plays and the prop is marked used.
                game.mahjong.turnPhase = 0;
                game.mahjong.setPassed(false);
                game.mahjong.east.player.handTiles[13] = game.mahjong.tileCursor + 1;
                game.propEffect.configure(3, -1, true);
                game.mahjong.propDone = true;
                game.mahjong.pickArmed = false;
            }
            break;
        case 31:
            // State 31 is the gather prop. The first 0x8000 press arms it, playing effect 2 with
            // 28 as its second argument and starting an empty 14-slot set. The next press needs
            // exactly 3 tiles set aside.
            if ((KeyInput.pressedKeys & 0x8000) != 0) {
                if (game.mahjong.gatherArmed) {
                    // The gather prop needs exactly 3 tiles set aside. Those three are replaced by
                    // three copies of gatherTile, and the deck copies get the set-aside tiles in
                    // exchange.
                    if (game.mahjong.gatherCount < 3)
                        return;
                    GraphicsUtil.sortArray(game.mahjong.gatherTiles, 2);
                    GraphicsUtil.sortArray(game.mahjong.east.player.handTiles, 1);
                    for (int i = 0; i < game.mahjong.gatherCount; i++) {
                        game.mahjong.east.player.handTiles[i] = game.mahjong.gatherTile;
                    }
                    // wallIndices records every wall position that holds gatherTile, and it has
                    // room for 4 positions. State 22 only chose kinds with at least 3 counted. The
                    // first three positions receive the set-aside tiles.
                    int[] wallIndices = new int[4];
                    int k = 0;
                    for (int i = 0; i < game.mahjong.tables.wall.length; i++) {
                        if (game.mahjong.tables.wall[i] == game.mahjong.gatherTile) {
                            wallIndices[k++] = i;
                        }
                    }
                    for (int i = 0; i < 3; i++) {
                        game.mahjong.tables.wall[wallIndices[i]] = game.mahjong.gatherTiles[i];
                    }
                    GraphicsUtil.sortArray(game.mahjong.east.player.handTiles, 1);
                    // An item 2 is spent before 500 money.
                    if (game.items[2] > 0)
                        game.items[2]--;
                    else
                        game.scores[0] = game.scores[0] - 500;
                    game.saveData();
                    game.mahjong.turnPhase = 0;
                    game.mahjong.gatherCount = 0;
                    game.mahjong.setPassed(false);
                    game.propEffect.configure(10, -1, true);
                    game.mahjong.propDone = true;
                    game.mahjong.gatherArmed = false;
                } else {
                    game.mahjong.gatherArmed = true;
                    game.mahjong.gatherTiles = new int[14];
                    game.propEffect.configure(2, 28, true);
                }
            } else if ((KeyInput.pressedKeys & 0x10000) != 0) {
                // Back is ignored while the prop is armed. Otherwise it resets the cursor and
                // returns to state 7 with nothing spent.
                if (game.mahjong.gatherArmed)
                    return;
                game.mahjong.gatherCursor = 0;
                game.mahjong.gatherArmed = false;
                game.mahjong.propDone = false;
                GameContext.nextState = 7;
                GameContext.previousState = GameContext.state;
                GameContext.state = 7;
            } else if ((KeyInput.pressedKeys & 0x1010) != 0) {
                // The gather cursor wraps between minSlot and 13, the slots above the last empty
                // one that state 22 found.
                game.mahjong.gatherCursor = game.mahjong.gatherCursor <= game.minSlot ? 13 : game.mahjong.gatherCursor - 1;
            } else if ((KeyInput.pressedKeys & 0x2040) != 0) {
                game.mahjong.gatherCursor = game.mahjong.gatherCursor >= 13 ? game.minSlot : game.mahjong.gatherCursor + 1;
            } else if ((KeyInput.pressedKeys & 0x4020) != 0) {
                // Tiles can be moved only once the effect reaches frame 27.
                if (game.propEffect.getFrame() < 27)
                    return;
                // An empty hand slot takes its tile back from the set, which lowers gatherCount
                // but not below 0. A filled slot moves to the set only while fewer than 3 tiles
                // are there.
                if (game.mahjong.east.player.handTiles[game.mahjong.gatherCursor] == 0) {
                    game.mahjong.east.player.handTiles[game.mahjong.gatherCursor] = game.mahjong.gatherTiles[game.mahjong.gatherCursor];
                    game.mahjong.gatherTiles[game.mahjong.gatherCursor] = 0;
                    game.mahjong.gatherCount = game.mahjong.gatherCount <= 0 ? 0 : game.mahjong.gatherCount - 1;
                } else {
                    if (game.mahjong.gatherCount >= 3)
                        return;
                    game.mahjong.gatherTiles[game.mahjong.gatherCursor] = game.mahjong.east.player.handTiles[game.mahjong.gatherCursor];
                    game.mahjong.east.player.handTiles[game.mahjong.gatherCursor] = 0;
                    game.mahjong.gatherCount++;
                }
            }
            break;
        case 33:
            // Up raises scrollX towards 0 and lowers scrollY towards 0.
            if ((KeyInput.pressedKeys & 0x404) != 0) {
                game.scrollX = game.scrollX >= 0 ? 0 : game.scrollX + 1;
                game.scrollY = game.scrollY <= 0 ? 0 : game.scrollY - 1;
            } else if ((KeyInput.pressedKeys & 0x900) != 0) {
                // Down lowers scrollX but keeps at least 7 lines in view. With HELP_LINES 10,
                // scrollX stops at -3, since -4 would leave 6. Pages of 7 lines or fewer keep
                // scrollX at 0. scrollY rises to the line count minus 1.
                game.scrollX--;
                if (GameContext.HELP_LINES[game.helpPage] <= 7)
                    game.scrollX = 0;
                else if (GameContext.HELP_LINES[game.helpPage] + game.scrollX <= 7)
                    game.scrollX = 7 - GameContext.HELP_LINES[game.helpPage];
                game.scrollY = game.scrollY >= GameContext.HELP_LINES[game.helpPage] - 1 ? GameContext.HELP_LINES[game.helpPage] - 1 : game.scrollY + 1;
            } else if ((KeyInput.pressedKeys & 0x1010) != 0) {
                // Pages 0 to 11 wrap, and changing page resets both scroll values.
                game.helpPage = game.helpPage <= 0 ? 11 : game.helpPage - 1;
                game.scrollY = 0;
                game.scrollX = 0;
            } else if ((KeyInput.pressedKeys & 0x2040) != 0) {
                game.helpPage = game.helpPage >= 11 ? 0 : game.helpPage + 1;
                game.scrollY = 0;
                game.scrollX = 0;
            } else if ((KeyInput.pressedKeys & 0x10000) != 0) {
                game.scrollY = 0;
                game.scrollX = 0;
                // Back frees the help images loaded by whichever screen opened help, and returns
                // there.
                switch (GameContext.previousState) {
                case 4:
                    game.stageController.clearHelpImages();
                    break;
                case 8:
                    game.stageController.clearHelpImagesInGame();
                    break;
                }
                GameContext.state = GameContext.previousState;
            }
            break;
        case 34:
            // Back frees the settings images and returns without a loading step.
            if ((KeyInput.pressedKeys & 0x10000) != 0) {
                game.stageController.clearSetMenu();
                GameContext.state = GameContext.previousState;
            } else if ((KeyInput.pressedKeys & 0x404) != 0 & game.sfxOffered) {
                game.settingsRow = game.settingsRow <= 0 ? 0 : game.settingsRow - 1;
            } else if ((KeyInput.pressedKeys & 0x900) != 0 & game.sfxOffered) {
                game.settingsRow = game.settingsRow >= 1 ? 1 : game.settingsRow + 1;
            } else if ((KeyInput.pressedKeys & 0x4020) != 0) {
                switch (game.settingsRow) {
                case 0:
                    // Turning music on starts menu.mid when the settings came from the main menu,
                    // and playing.mid otherwise.
                    if (game.musicOn) {
                        game.musicOn = false;
                        game.audio.stop();
                    } else {
                        game.musicOn = true;
                        if (GameContext.previousState == 4)
                            game.audio.playMusic("/music/menu.mid");
                        else
                            game.audio.playMusic("/music/playing.mid");
                    }
                    break;
                case 1:
                    // Row 1 flips the effects flag.
                    game.sfxOn = !game.sfxOn;
                    break;
                }
            }
            break;
        case 35:
            // Back frees the about page and goes straight to 25 from the main menu, or to 8 from
            // the table, without state 3.
            if ((KeyInput.pressedKeys & 0x10000) != 0) {
                game.stageController.clearAboutPage();
                if (GameContext.previousState == 4)
                    GameContext.nextState = 25;
                else
                    GameContext.nextState = 8;
                GameContext.previousState = GameContext.state;
                GameContext.state = GameContext.nextState;
            } else if ((KeyInput.pressedKeys & 0x1010) != 0) {
                // payIndex is clamped to 0 to 3 here, as on screen 26.
                game.payIndex = game.payIndex <= 0 ? 0 : game.payIndex - 1;
            } else if ((KeyInput.pressedKeys & 0x2040) != 0) {
                game.payIndex = game.payIndex >= 3 ? 3 : game.payIndex + 1;
            }
            break;
        case 36:
            // Back leaves the online list for screen 25 through state 3 and returns at once.
            if ((KeyInput.pressedKeys & 0x10000) != 0) {
                GameContext.nextState = 25;
                GameContext.previousState = GameContext.state;
                GameContext.state = 3;
                return;
            }
            // The 0x404 keys step the category forward through 1 to 4, wrapping from 4 to 1. The
            // listed money, the current column's name and the item cursor are reset first.
            if ((KeyInput.pressedKeys & 0x404) != 0) {
                game.listedMoney = 0;
                game.rivalNames[GameContext.itemColumn] = "";
                GameContext.itemCursor = 0;
                GameContext.listCategory = GameContext.listCategory >= 4 ? 1 : GameContext.listCategory + 1;
                // A category already fetched is shown at once from its item list. Otherwise
                // request(12, category) asks for it and update moves to state 37.
                if (game.categoryFetched[GameContext.listCategory]) {
                    // Categories 1 to 4 use itemsA to itemsD with recordGoodsA to recordGoodsD.
                    // Each case does the same work on its own pair.
                    switch (GameContext.listCategory) {
                    case 1:
                        if (game.itemsA.length > 0) {
                            game.rivalNames[GameContext.itemColumn] = game.itemsA[GameContext.itemCursor].name;
                            game.listedMoney = game.itemsA[GameContext.itemCursor].price;
                            // A record row whose first goods id is 0 has not been fetched. The
                            // item's data is fetched and parsed, and its three goods ids are
                            // copied into the row, so later visits reuse the stored ids.
                            if (game.recordGoodsA[GameContext.itemCursor][0] == 0) {
                                game.navigator.fetch(game.itemsA[GameContext.itemCursor]);
                                byte[] roleData = game.navigator.getData(game.itemsA[GameContext.itemCursor]);
                                for (int i = 0; i < 3; i++) {
                                    game.recordGoodsA[GameContext.itemCursor][i] = game.parseGoods(roleData)[i];
                                }
                            }
                            // itemColumn picks the column's panel, with 0 to 2 giving rivalPanel1
                            // to rivalPanel3, and previewPanel shows the same goods.
                            loadGoodsIcons(game.recordGoodsA, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, true);
                            loadGoodsIcons(game.recordGoodsA, game.previewPanel, true);
                        } else {
                            // An empty list clears the name and money and hides both panels.
                            // loadGoodsIcons still reads row itemCursor of the record table, row 0
                            // here, to build its paths.
                            game.rivalNames[GameContext.itemColumn] = "";
                            game.listedMoney = 0;
                            loadGoodsIcons(game.recordGoodsA, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, false);
                            loadGoodsIcons(game.recordGoodsA, game.previewPanel, false);
                        }
                        break;
                    case 2:
                        if (game.itemsB.length > 0) {
                            game.rivalNames[GameContext.itemColumn] = game.itemsB[GameContext.itemCursor].name;
                            game.listedMoney = game.itemsB[GameContext.itemCursor].price;
                            if (game.recordGoodsB[GameContext.itemCursor][0] == 0) {
                                game.navigator.fetch(game.itemsB[GameContext.itemCursor]);
                                byte[] roleData = game.navigator.getData(game.itemsB[GameContext.itemCursor]);
                                for (int i = 0; i < 3; i++) {
                                    game.recordGoodsB[GameContext.itemCursor][i] = game.parseGoods(roleData)[i];
                                }
                            }
                            loadGoodsIcons(game.recordGoodsB, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, true);
                            loadGoodsIcons(game.recordGoodsB, game.previewPanel, true);
                        } else {
                            game.rivalNames[GameContext.itemColumn] = "";
                            game.listedMoney = 0;
                            loadGoodsIcons(game.recordGoodsB, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, false);
                            loadGoodsIcons(game.recordGoodsB, game.previewPanel, false);
                        }
                        break;
                    case 3:
                        if (game.itemsC.length > 0) {
                            game.rivalNames[GameContext.itemColumn] = game.itemsC[GameContext.itemCursor].name;
                            game.listedMoney = game.itemsC[GameContext.itemCursor].price;
                            if (game.recordGoodsC[GameContext.itemCursor][0] == 0) {
                                game.navigator.fetch(game.itemsC[GameContext.itemCursor]);
                                byte[] roleData = game.navigator.getData(game.itemsC[GameContext.itemCursor]);
                                for (int i = 0; i < 3; i++) {
                                    game.recordGoodsC[GameContext.itemCursor][i] = game.parseGoods(roleData)[i];
                                }
                            }
                            loadGoodsIcons(game.recordGoodsC, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, true);
                            loadGoodsIcons(game.recordGoodsC, game.previewPanel, true);
                        } else {
                            game.rivalNames[GameContext.itemColumn] = "";
                            game.listedMoney = 0;
                            loadGoodsIcons(game.recordGoodsC, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, false);
                            loadGoodsIcons(game.recordGoodsC, game.previewPanel, false);
                        }
                        break;
                    case 4:
                        if (game.itemsD.length > 0) {
                            game.rivalNames[GameContext.itemColumn] = game.itemsD[GameContext.itemCursor].name;
                            game.listedMoney = game.itemsD[GameContext.itemCursor].price;
                            if (game.recordGoodsD[GameContext.itemCursor][0] == 0) {
                                game.navigator.fetch(game.itemsD[GameContext.itemCursor]);
                                byte[] roleData = game.navigator.getData(game.itemsD[GameContext.itemCursor]);
                                for (int i = 0; i < 3; i++) {
                                    game.recordGoodsD[GameContext.itemCursor][i] = game.parseGoods(roleData)[i];
                                }
                            }
                            loadGoodsIcons(game.recordGoodsD, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, true);
                            loadGoodsIcons(game.recordGoodsD, game.previewPanel, true);
                        } else {
                            game.rivalNames[GameContext.itemColumn] = "";
                            game.listedMoney = 0;
                            loadGoodsIcons(game.recordGoodsD, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, false);
                            loadGoodsIcons(game.recordGoodsD, game.previewPanel, false);
                        }
                        break;
                    }
                    return;
                } else {
                    // On an unfetched category the request is sent and update moves to state 37 at
                    // once.
                    game.navigator.request(12, GameContext.listCategory);
                    GameContext.nextState = 37;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 37;
                    return;
                }
            }
            if ((KeyInput.pressedKeys & 0x900) != 0) {
                game.listedMoney = 0;
                game.rivalNames[GameContext.itemColumn] = "";
                GameContext.itemCursor = 0;
                // The 0x900 keys step backwards through the categories, wrapping from 1 to 4.
                GameContext.listCategory = GameContext.listCategory <= 1 ? 4 : GameContext.listCategory - 1;
                if (game.categoryFetched[GameContext.listCategory]) {
                    switch (GameContext.listCategory) {
                    case 1:
                        if (game.itemsA.length > 0) {
                            game.rivalNames[GameContext.itemColumn] = game.itemsA[GameContext.itemCursor].name;
                            game.listedMoney = game.itemsA[GameContext.itemCursor].price;
                            if (game.recordGoodsA[GameContext.itemCursor][0] == 0) {
                                game.navigator.fetch(game.itemsA[GameContext.itemCursor]);
                                byte[] roleData = game.navigator.getData(game.itemsA[GameContext.itemCursor]);
                                for (int i = 0; i < 3; i++) {
                                    game.recordGoodsA[GameContext.itemCursor][i] = game.parseGoods(roleData)[i];
                                }
                            }
                            loadGoodsIcons(game.recordGoodsA, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, true);
                            loadGoodsIcons(game.recordGoodsA, game.previewPanel, true);
                        } else {
                            game.rivalNames[GameContext.itemColumn] = "";
                            game.listedMoney = 0;
                            loadGoodsIcons(game.recordGoodsA, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, false);
                            loadGoodsIcons(game.recordGoodsA, game.previewPanel, false);
                        }
                        break;
                    case 2:
                        if (game.itemsB.length > 0) {
                            game.rivalNames[GameContext.itemColumn] = game.itemsB[GameContext.itemCursor].name;
                            game.listedMoney = game.itemsB[GameContext.itemCursor].price;
                            if (game.recordGoodsB[GameContext.itemCursor][0] == 0) {
                                game.navigator.fetch(game.itemsB[GameContext.itemCursor]);
                                byte[] roleData = game.navigator.getData(game.itemsB[GameContext.itemCursor]);
                                for (int i = 0; i < 3; i++) {
                                    game.recordGoodsB[GameContext.itemCursor][i] = game.parseGoods(roleData)[i];
                                }
                            }
                            loadGoodsIcons(game.recordGoodsB, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, true);
                            loadGoodsIcons(game.recordGoodsB, game.previewPanel, true);
                        } else {
                            game.rivalNames[GameContext.itemColumn] = "";
                            game.listedMoney = 0;
                            loadGoodsIcons(game.recordGoodsB, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, false);
                            loadGoodsIcons(game.recordGoodsB, game.previewPanel, false);
                        }
                        break;
                    case 3:
                        if (game.itemsC.length > 0) {
                            game.rivalNames[GameContext.itemColumn] = game.itemsC[GameContext.itemCursor].name;
                            game.listedMoney = game.itemsC[GameContext.itemCursor].price;
                            if (game.recordGoodsC[GameContext.itemCursor][0] == 0) {
                                game.navigator.fetch(game.itemsC[GameContext.itemCursor]);
                                byte[] roleData = game.navigator.getData(game.itemsC[GameContext.itemCursor]);
                                for (int i = 0; i < 3; i++) {
                                    game.recordGoodsC[GameContext.itemCursor][i] = game.parseGoods(roleData)[i];
                                }
                            }
                            loadGoodsIcons(game.recordGoodsC, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, true);
                            loadGoodsIcons(game.recordGoodsC, game.previewPanel, true);
                        } else {
                            game.rivalNames[GameContext.itemColumn] = "";
                            game.listedMoney = 0;
                            loadGoodsIcons(game.recordGoodsC, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, false);
                            loadGoodsIcons(game.recordGoodsC, game.previewPanel, false);
                        }
                        break;
                    case 4:
                        if (game.itemsD.length > 0) {
                            game.rivalNames[GameContext.itemColumn] = game.itemsD[GameContext.itemCursor].name;
                            game.listedMoney = game.itemsD[GameContext.itemCursor].price;
                            if (game.recordGoodsD[GameContext.itemCursor][0] == 0) {
                                game.navigator.fetch(game.itemsD[GameContext.itemCursor]);
                                byte[] roleData = game.navigator.getData(game.itemsD[GameContext.itemCursor]);
                                for (int i = 0; i < 3; i++) {
                                    game.recordGoodsD[GameContext.itemCursor][i] = game.parseGoods(roleData)[i];
                                }
                            }
                            loadGoodsIcons(game.recordGoodsD, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, true);
                            loadGoodsIcons(game.recordGoodsD, game.previewPanel, true);
                        } else {
                            game.rivalNames[GameContext.itemColumn] = "";
                            game.listedMoney = 0;
                            loadGoodsIcons(game.recordGoodsD, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, false);
                            loadGoodsIcons(game.recordGoodsD, game.previewPanel, false);
                        }
                        break;
                    }
                    return;
                } else {
                    game.navigator.request(12, GameContext.listCategory);
                    GameContext.nextState = 37;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 37;
                    return;
                }
            }
            if ((KeyInput.pressedKeys & 0x1010) != 0) {
                switch (GameContext.listCategory) {
                case 1:
                    // Within a category the cursor moves back one item, clamped at 0, and the
                    // name, money and panels refresh as on a category change.
                    if (game.itemsA.length > 0) {
                        GameContext.itemCursor = GameContext.itemCursor <= 0 ? 0 : GameContext.itemCursor - 1;
                        game.rivalNames[GameContext.itemColumn] = game.itemsA[GameContext.itemCursor].name;
                        game.listedMoney = game.itemsA[GameContext.itemCursor].price;
                        if (game.recordGoodsA[GameContext.itemCursor][0] == 0) {
                            game.navigator.fetch(game.itemsA[GameContext.itemCursor]);
                            byte[] roleData = game.navigator.getData(game.itemsA[GameContext.itemCursor]);
                            for (int i = 0; i < 3; i++) {
                                game.recordGoodsA[GameContext.itemCursor][i] = game.parseGoods(roleData)[i];
                            }
                        }
                        loadGoodsIcons(game.recordGoodsA, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, true);
                        loadGoodsIcons(game.recordGoodsA, game.previewPanel, true);
                    } else {
                        game.rivalNames[GameContext.itemColumn] = "";
                        game.listedMoney = 0;
                        loadGoodsIcons(game.recordGoodsA, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, false);
                        loadGoodsIcons(game.recordGoodsA, game.previewPanel, false);
                    }
                    break;
                case 2:
                    if (game.itemsB.length > 0) {
                        GameContext.itemCursor = GameContext.itemCursor <= 0 ? 0 : GameContext.itemCursor - 1;
                        game.rivalNames[GameContext.itemColumn] = game.itemsB[GameContext.itemCursor].name;
                        game.listedMoney = game.itemsB[GameContext.itemCursor].price;
                        if (game.recordGoodsB[GameContext.itemCursor][0] == 0) {
                            game.navigator.fetch(game.itemsB[GameContext.itemCursor]);
                            byte[] roleData = game.navigator.getData(game.itemsB[GameContext.itemCursor]);
                            for (int i = 0; i < 3; i++) {
                                game.recordGoodsB[GameContext.itemCursor][i] = game.parseGoods(roleData)[i];
                            }
                        }
                        loadGoodsIcons(game.recordGoodsB, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, true);
                        loadGoodsIcons(game.recordGoodsB, game.previewPanel, true);
                    } else {
                        game.rivalNames[GameContext.itemColumn] = "";
                        game.listedMoney = 0;
                        loadGoodsIcons(game.recordGoodsB, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, false);
                        loadGoodsIcons(game.recordGoodsB, game.previewPanel, false);
                    }
                    break;
                case 3:
                    if (game.itemsC.length > 0) {
                        GameContext.itemCursor = GameContext.itemCursor <= 0 ? 0 : GameContext.itemCursor - 1;
                        game.rivalNames[GameContext.itemColumn] = game.itemsC[GameContext.itemCursor].name;
                        game.listedMoney = game.itemsC[GameContext.itemCursor].price;
                        if (game.recordGoodsC[GameContext.itemCursor][0] == 0) {
                            game.navigator.fetch(game.itemsC[GameContext.itemCursor]);
                            byte[] roleData = game.navigator.getData(game.itemsC[GameContext.itemCursor]);
                            for (int i = 0; i < 3; i++) {
                                game.recordGoodsC[GameContext.itemCursor][i] = game.parseGoods(roleData)[i];
                            }
                        }
                        loadGoodsIcons(game.recordGoodsC, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, true);
                        loadGoodsIcons(game.recordGoodsC, game.previewPanel, true);
                    } else {
                        game.rivalNames[GameContext.itemColumn] = "";
                        game.listedMoney = 0;
                        loadGoodsIcons(game.recordGoodsC, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, false);
                        loadGoodsIcons(game.recordGoodsC, game.previewPanel, false);
                    }
                    break;
                case 4:
                    if (game.itemsD.length > 0) {
                        GameContext.itemCursor = GameContext.itemCursor <= 0 ? 0 : GameContext.itemCursor - 1;
                        game.rivalNames[GameContext.itemColumn] = game.itemsD[GameContext.itemCursor].name;
                        game.listedMoney = game.itemsD[GameContext.itemCursor].price;
                        if (game.recordGoodsD[GameContext.itemCursor][0] == 0) {
                            game.navigator.fetch(game.itemsD[GameContext.itemCursor]);
                            byte[] roleData = game.navigator.getData(game.itemsD[GameContext.itemCursor]);
                            for (int i = 0; i < 3; i++) {
                                game.recordGoodsD[GameContext.itemCursor][i] = game.parseGoods(roleData)[i];
                            }
                        }
                        loadGoodsIcons(game.recordGoodsD, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, true);
                        loadGoodsIcons(game.recordGoodsD, game.previewPanel, true);
                    } else {
                        game.rivalNames[GameContext.itemColumn] = "";
                        game.listedMoney = 0;
                        loadGoodsIcons(game.recordGoodsD, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, false);
                        loadGoodsIcons(game.recordGoodsD, game.previewPanel, false);
                    }
                    break;
                }
            } else if ((KeyInput.pressedKeys & 0x2040) != 0) {
                switch (GameContext.listCategory) {
                case 1: {
                    // limit is the last index the cursor may reach: the item count minus 1, capped
                    // at 9 by the 10-row record tables. So 14 items give 9 and 3 items give 2. An
                    // empty list gives -1, but then the branch below is skipped.
                    int limit = game.itemsA.length >= 10 ? 9 : game.itemsA.length - 1;
                    if (game.itemsA.length > 0) {
                        GameContext.itemCursor = GameContext.itemCursor >= limit ? limit : GameContext.itemCursor + 1;
                        game.rivalNames[GameContext.itemColumn] = game.itemsA[GameContext.itemCursor].name;
                        game.listedMoney = game.itemsA[GameContext.itemCursor].price;
                        if (game.recordGoodsA[GameContext.itemCursor][0] == 0) {
                            game.navigator.fetch(game.itemsA[GameContext.itemCursor]);
                            byte[] roleData = game.navigator.getData(game.itemsA[GameContext.itemCursor]);
                            for (int i = 0; i < 3; i++) {
                                game.recordGoodsA[GameContext.itemCursor][i] = game.parseGoods(roleData)[i];
                            }
                        }
                        loadGoodsIcons(game.recordGoodsA, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, true);
                        loadGoodsIcons(game.recordGoodsA, game.previewPanel, true);
                    } else {
                        game.rivalNames[GameContext.itemColumn] = "";
                        game.listedMoney = 0;
                        loadGoodsIcons(game.recordGoodsA, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, false);
                        loadGoodsIcons(game.recordGoodsA, game.previewPanel, false);
                    }
                    break;
                }
                case 2: {
                    int limit = game.itemsB.length >= 10 ? 9 : game.itemsB.length - 1;
                    if (game.itemsB.length > 0) {
                        GameContext.itemCursor = GameContext.itemCursor >= limit ? limit : GameContext.itemCursor + 1;
                        game.rivalNames[GameContext.itemColumn] = game.itemsB[GameContext.itemCursor].name;
                        game.listedMoney = game.itemsB[GameContext.itemCursor].price;
                        if (game.recordGoodsB[GameContext.itemCursor][0] == 0) {
                            game.navigator.fetch(game.itemsB[GameContext.itemCursor]);
                            byte[] roleData = game.navigator.getData(game.itemsB[GameContext.itemCursor]);
                            for (int i = 0; i < 3; i++) {
                                game.recordGoodsB[GameContext.itemCursor][i] = game.parseGoods(roleData)[i];
                            }
                        }
                        loadGoodsIcons(game.recordGoodsB, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, true);
                        loadGoodsIcons(game.recordGoodsB, game.previewPanel, true);
                    } else {
                        game.rivalNames[GameContext.itemColumn] = "";
                        game.listedMoney = 0;
                        loadGoodsIcons(game.recordGoodsB, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, false);
                        loadGoodsIcons(game.recordGoodsB, game.previewPanel, false);
                    }
                    break;
                }
                case 3: {
                    int limit = game.itemsC.length >= 10 ? 9 : game.itemsC.length - 1;
                    if (game.itemsC.length > 0) {
                        GameContext.itemCursor = GameContext.itemCursor >= limit ? limit : GameContext.itemCursor + 1;
                        game.rivalNames[GameContext.itemColumn] = game.itemsC[GameContext.itemCursor].name;
                        game.listedMoney = game.itemsC[GameContext.itemCursor].price;
                        if (game.recordGoodsC[GameContext.itemCursor][0] == 0) {
                            game.navigator.fetch(game.itemsC[GameContext.itemCursor]);
                            byte[] roleData = game.navigator.getData(game.itemsC[GameContext.itemCursor]);
                            for (int i = 0; i < 3; i++) {
                                game.recordGoodsC[GameContext.itemCursor][i] = game.parseGoods(roleData)[i];
                            }
                        }
                        loadGoodsIcons(game.recordGoodsC, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, true);
                        loadGoodsIcons(game.recordGoodsC, game.previewPanel, true);
                    } else {
                        game.rivalNames[GameContext.itemColumn] = "";
                        game.listedMoney = 0;
                        loadGoodsIcons(game.recordGoodsC, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, false);
                        loadGoodsIcons(game.recordGoodsC, game.previewPanel, false);
                    }
                    break;
                }
                case 4: {
                    int limit = game.itemsD.length >= 10 ? 9 : game.itemsD.length - 1;
                    if (game.itemsD.length > 0) {
                        GameContext.itemCursor = GameContext.itemCursor >= limit ? limit : GameContext.itemCursor + 1;
                        game.rivalNames[GameContext.itemColumn] = game.itemsD[GameContext.itemCursor].name;
                        game.listedMoney = game.itemsD[GameContext.itemCursor].price;
                        if (game.recordGoodsD[GameContext.itemCursor][0] == 0) {
                            game.navigator.fetch(game.itemsD[GameContext.itemCursor]);
                            byte[] roleData = game.navigator.getData(game.itemsD[GameContext.itemCursor]);
                            for (int i = 0; i < 3; i++) {
                                game.recordGoodsD[GameContext.itemCursor][i] = game.parseGoods(roleData)[i];
                            }
                        }
                        loadGoodsIcons(game.recordGoodsD, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, true);
                        loadGoodsIcons(game.recordGoodsD, game.previewPanel, true);
                    } else {
                        game.rivalNames[GameContext.itemColumn] = "";
                        game.listedMoney = 0;
                        loadGoodsIcons(game.recordGoodsD, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, false);
                        loadGoodsIcons(game.recordGoodsD, game.previewPanel, false);
                    }
                    break;
                }
                }
            } else if ((KeyInput.pressedKeys & 0xc020) != 0) {
                // Confirm fills the current column with the item under the cursor, then moves to
                // the next column and item.
                switch (GameContext.listCategory) {
                case 1: {
                    int limit = game.itemsA.length >= 10 ? 9 : game.itemsA.length - 1;
                    if (game.itemsA.length > 0) {
                        for (int i = 0; i < 3; i++) {
                            // The item's goods and price become chosenGoods and chosenMoney.
                            game.chosenGoods[i] = game.recordGoodsA[GameContext.itemCursor][i];
                        }
                        game.chosenMoney = game.itemsA[GameContext.itemCursor].price;
                        // Columns 0, 1 and 2 fill rivalGoods1 to rivalGoods3 and set scores[1] to
                        // scores[3] to the price. The third column also sets allChosen.
                        switch (GameContext.itemColumn) {
                        case 0:
                            for (int i = 0; i < game.rivalGoods1.length; i++) {
                                game.rivalGoods1[i] = game.chosenGoods[i];
                            }
                            game.scores[1] = game.chosenMoney;
                            break;
                        case 1:
                            for (int i = 0; i < game.rivalGoods2.length; i++) {
                                game.rivalGoods2[i] = game.chosenGoods[i];
                            }
                            game.scores[2] = game.chosenMoney;
                            break;
                        case 2:
                            for (int i = 0; i < game.rivalGoods3.length; i++) {
                                game.rivalGoods3[i] = game.chosenGoods[i];
                            }
                            game.scores[3] = game.chosenMoney;
                            game.allChosen = true;
                            break;
                        }
                        // Column and cursor both advance, clamped at 2 and at limit, and the next
                        // item is shown for the new column.
                        GameContext.itemColumn = GameContext.itemColumn >= 2 ? 2 : GameContext.itemColumn + 1;
                        GameContext.itemCursor = GameContext.itemCursor >= limit ? limit : GameContext.itemCursor + 1;
                        game.rivalNames[GameContext.itemColumn] = game.itemsA[GameContext.itemCursor].name;
                        game.listedMoney = game.itemsA[GameContext.itemCursor].price;
                        if (game.recordGoodsA[GameContext.itemCursor][0] == 0) {
                            game.navigator.fetch(game.itemsA[GameContext.itemCursor]);
                            byte[] roleData = game.navigator.getData(game.itemsA[GameContext.itemCursor]);
                            for (int i = 0; i < 3; i++) {
                                game.recordGoodsA[GameContext.itemCursor][i] = game.parseGoods(roleData)[i];
                            }
                        }
                        loadGoodsIcons(game.recordGoodsA, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, true);
                        loadGoodsIcons(game.recordGoodsA, game.previewPanel, true);
                    } else {
                        game.rivalNames[GameContext.itemColumn] = "";
                        game.listedMoney = 0;
                        loadGoodsIcons(game.recordGoodsA, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, false);
                        loadGoodsIcons(game.recordGoodsA, game.previewPanel, false);
                    }
                    break;
                }
                case 2: {
                    int limit = game.itemsB.length >= 10 ? 9 : game.itemsB.length - 1;
                    if (game.itemsB.length > 0) {
                        for (int i = 0; i < 3; i++) {
                            game.chosenGoods[i] = game.recordGoodsB[GameContext.itemCursor][i];
                        }
                        game.chosenMoney = game.itemsB[GameContext.itemCursor].price;
                        switch (GameContext.itemColumn) {
                        case 0:
                            for (int i = 0; i < game.rivalGoods1.length; i++) {
                                game.rivalGoods1[i] = game.chosenGoods[i];
                            }
                            game.scores[1] = game.chosenMoney;
                            break;
                        case 1:
                            for (int i = 0; i < game.rivalGoods2.length; i++) {
                                game.rivalGoods2[i] = game.chosenGoods[i];
                            }
                            game.scores[2] = game.chosenMoney;
                            break;
                        case 2:
                            for (int i = 0; i < game.rivalGoods3.length; i++) {
                                game.rivalGoods3[i] = game.chosenGoods[i];
                            }
                            game.scores[3] = game.chosenMoney;
                            game.allChosen = true;
                            break;
                        }
                        GameContext.itemColumn = GameContext.itemColumn >= 2 ? 2 : GameContext.itemColumn + 1;
                        GameContext.itemCursor = GameContext.itemCursor >= limit ? limit : GameContext.itemCursor + 1;
                        game.rivalNames[GameContext.itemColumn] = game.itemsB[GameContext.itemCursor].name;
                        game.listedMoney = game.itemsB[GameContext.itemCursor].price;
                        if (game.recordGoodsB[GameContext.itemCursor][0] == 0) {
                            game.navigator.fetch(game.itemsB[GameContext.itemCursor]);
                            byte[] roleData = game.navigator.getData(game.itemsB[GameContext.itemCursor]);
                            for (int i = 0; i < 3; i++) {
                                game.recordGoodsB[GameContext.itemCursor][i] = game.parseGoods(roleData)[i];
                            }
                        }
                        loadGoodsIcons(game.recordGoodsB, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, true);
                        loadGoodsIcons(game.recordGoodsB, game.previewPanel, true);
                    } else {
                        game.rivalNames[GameContext.itemColumn] = "";
                        game.listedMoney = 0;
                        loadGoodsIcons(game.recordGoodsB, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, false);
                        loadGoodsIcons(game.recordGoodsB, game.previewPanel, false);
                    }
                    break;
                }
                case 3: {
                    int limit = game.itemsC.length >= 10 ? 9 : game.itemsC.length - 1;
                    if (game.itemsC.length > 0) {
                        for (int i = 0; i < 3; i++) {
                            game.chosenGoods[i] = game.recordGoodsC[GameContext.itemCursor][i];
                        }
                        game.chosenMoney = game.itemsC[GameContext.itemCursor].price;
                        switch (GameContext.itemColumn) {
                        case 0:
                            for (int i = 0; i < game.rivalGoods1.length; i++) {
                                game.rivalGoods1[i] = game.chosenGoods[i];
                            }
                            game.scores[1] = game.chosenMoney;
                            break;
                        case 1:
                            for (int i = 0; i < game.rivalGoods2.length; i++) {
                                game.rivalGoods2[i] = game.chosenGoods[i];
                            }
                            game.scores[2] = game.chosenMoney;
                            break;
                        case 2:
                            for (int i = 0; i < game.rivalGoods3.length; i++) {
                                game.rivalGoods3[i] = game.chosenGoods[i];
                            }
                            game.scores[3] = game.chosenMoney;
                            game.allChosen = true;
                            break;
                        }
                        GameContext.itemColumn = GameContext.itemColumn >= 2 ? 2 : GameContext.itemColumn + 1;
                        GameContext.itemCursor = GameContext.itemCursor >= limit ? limit : GameContext.itemCursor + 1;
                        game.rivalNames[GameContext.itemColumn] = game.itemsC[GameContext.itemCursor].name;
                        game.listedMoney = game.itemsC[GameContext.itemCursor].price;
                        if (game.recordGoodsC[GameContext.itemCursor][0] == 0) {
                            game.navigator.fetch(game.itemsC[GameContext.itemCursor]);
                            byte[] roleData = game.navigator.getData(game.itemsC[GameContext.itemCursor]);
                            for (int i = 0; i < 3; i++) {
                                game.recordGoodsC[GameContext.itemCursor][i] = game.parseGoods(roleData)[i];
                            }
                        }
                        loadGoodsIcons(game.recordGoodsC, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, true);
                        loadGoodsIcons(game.recordGoodsC, game.previewPanel, true);
                    } else {
                        game.rivalNames[GameContext.itemColumn] = "";
                        game.listedMoney = 0;
                        loadGoodsIcons(game.recordGoodsC, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, false);
                        loadGoodsIcons(game.recordGoodsC, game.previewPanel, false);
                    }
                    break;
                }
                case 4: {
                    int limit = game.itemsD.length >= 10 ? 9 : game.itemsD.length - 1;
                    if (game.itemsD.length > 0) {
                        for (int i = 0; i < 3; i++) {
                            game.chosenGoods[i] = game.recordGoodsD[GameContext.itemCursor][i];
                        }
                        game.chosenMoney = game.itemsD[GameContext.itemCursor].price;
                        switch (GameContext.itemColumn) {
                        case 0:
                            for (int i = 0; i < game.rivalGoods1.length; i++) {
                                game.rivalGoods1[i] = game.chosenGoods[i];
                            }
                            game.scores[1] = game.chosenMoney;
                            break;
                        case 1:
                            for (int i = 0; i < game.rivalGoods2.length; i++) {
                                game.rivalGoods2[i] = game.chosenGoods[i];
                            }
                            game.scores[2] = game.chosenMoney;
                            break;
                        case 2:
                            for (int i = 0; i < game.rivalGoods3.length; i++) {
                                game.rivalGoods3[i] = game.chosenGoods[i];
                            }
                            game.scores[3] = game.chosenMoney;
                            game.allChosen = true;
                            break;
                        }
                        GameContext.itemColumn = GameContext.itemColumn >= 2 ? 2 : GameContext.itemColumn + 1;
                        GameContext.itemCursor = GameContext.itemCursor >= limit ? limit : GameContext.itemCursor + 1;
                        game.rivalNames[GameContext.itemColumn] = game.itemsD[GameContext.itemCursor].name;
                        game.listedMoney = game.itemsD[GameContext.itemCursor].price;
                        if (game.recordGoodsD[GameContext.itemCursor][0] == 0) {
                            game.navigator.fetch(game.itemsD[GameContext.itemCursor]);
                            byte[] roleData = game.navigator.getData(game.itemsD[GameContext.itemCursor]);
                            for (int i = 0; i < 3; i++) {
                                game.recordGoodsD[GameContext.itemCursor][i] = game.parseGoods(roleData)[i];
                            }
                        }
                        loadGoodsIcons(game.recordGoodsD, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, true);
                        loadGoodsIcons(game.recordGoodsD, game.previewPanel, true);
                    } else {
                        game.rivalNames[GameContext.itemColumn] = "";
                        game.listedMoney = 0;
                        loadGoodsIcons(game.recordGoodsD, GameContext.itemColumn == 0 ? game.rivalPanel1 : GameContext.itemColumn == 1 ? game.rivalPanel2 : GameContext.itemColumn == 2 ? game.rivalPanel3 : null, false);
                        loadGoodsIcons(game.recordGoodsD, game.previewPanel, false);
                    }
                    break;
                }
                }
                // Three confirms start the game. After the first two the column has moved on to 2,
                // and the third sets allChosen there. The rivals' goods are passed as the three
                // opponents' outfits.
                if (GameContext.itemColumn >= 2 && game.allChosen) {
                    game.mahjong = new MahjongGame(game, game.rivalGoods1, game.rivalGoods2, game.rivalGoods3);
                    game.stageController.loadLoadingAnimation();
                    GameContext.nextState = 28;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 3;
                    return;
                }
            }
            break;
        case 44:
            // Screen 44 confirms leaving the table. The 0x8000 key frees the table images, saves
            // and goes to 25; back restores previousState.
            if ((KeyInput.pressedKeys & 0x8000) != 0) {
                game.stageController.clearGameMenuImages();
                game.stageController.clearPlotImages();
                game.stageController.clearMjPanel();
                game.stageController.clearArmetAnims();
                game.stageController.clearBoardAnims();
                game.saveData();
                GameContext.nextState = 25;
                GameContext.previousState = GameContext.state;
                GameContext.state = 3;
            } else if ((KeyInput.pressedKeys & 0x10000) != 0) {
                GameContext.state = GameContext.previousState;
            }
            break;
        case 45:
            // Back from screen 45 goes through state 3, to 25 from the main menu or to 8
            // otherwise.
            if ((KeyInput.pressedKeys & 0x10000) != 0) {
                game.stageController.loadLoadingAnimation();
                if (GameContext.previousState == 4)
                    GameContext.nextState = 25;
                else
                    GameContext.nextState = 8;
                GameContext.previousState = GameContext.state;
                GameContext.state = 3;
            }
            break;
        case 46:
            // Confirm on screen 46 buys through payType 2.
            if ((KeyInput.pressedKeys & 0xc020) != 0) {
                game.payType = 2;
                GameContext.nextState = 110;
                GameContext.previousState = GameContext.state;
                GameContext.state = 110;
            } else if ((KeyInput.pressedKeys & 0x404) != 0) {
                // The grid has 20 cells, 3 per row. Up subtracts 3 from cell 3 on, and down adds 3
                // up to cell 16, so 19 is the furthest. Right wraps from 19 to 0, while left stops
                // at 0.
                if (game.gridCursor >= 3)
                    game.gridCursor -= 3;
            } else if ((KeyInput.pressedKeys & 0x900) != 0) {
                if (game.gridCursor <= 16)
                    game.gridCursor += 3;
            } else if ((KeyInput.pressedKeys & 0x1010) != 0) {
                game.gridCursor = game.gridCursor <= 0 ? 0 : game.gridCursor - 1;
            } else if ((KeyInput.pressedKeys & 0x2040) != 0) {
                game.gridCursor = game.gridCursor >= 19 ? 0 : game.gridCursor + 1;
            } else if ((KeyInput.pressedKeys & 0x10000) != 0) {
                // Back drops the popup images and returns to the prop screen 22.
                game.assets.popupImages[5] = null;
                game.assets.popupImage = null;
                GameContext.nextState = 22;
                GameContext.previousState = GameContext.state;
                GameContext.state = 22;
            }
            break;
        case 48:
            if ((KeyInput.pressedKeys & 0x8000) != 0) {
                // The URL key is built as Tj<payIndex>Url and read from the application
                // properties. The MIDlet then exits: openUrl exits after a working request, so
                // exit is called here only when the request failed.
                if (!openUrl(MJ.instance.getAppProperty(new StringBuffer().append("Tj").append(game.payIndex).append("Url").toString())))
                    MJ.exit();
            } else if ((KeyInput.pressedKeys & 0x10000) != 0) {
                // Back from 48 returns to the main menu only when it came from there; from
                // anywhere else it exits the MIDlet.
                if (GameContext.previousState == 4) {
                    game.stageController.clearMoreGameImages();
                    GameContext.nextState = 4;
                    GameContext.previousState = GameContext.state;
                    GameContext.state = 4;
                } else {
                    MJ.exit();
                }
            } else if ((KeyInput.pressedKeys & 0x2040) != 0) {
                // payIndex cycles through 1 to 3 in both directions: right from 3 gives 1, and
                // left from 1 gives 3.
                game.payIndex = game.payIndex + 1 == 4 ? 1 : game.payIndex + 1;
            } else if ((KeyInput.pressedKeys & 0x1010) != 0) {
                game.payIndex = game.payIndex - 1 == 0 ? 3 : game.payIndex - 1;
            }
            break;
        case 49:
            if ((KeyInput.pressedKeys & 0x8000) != 0) {
                // Screen 49 returns to resumeState. With music on, it restarts menu.mid or
                // playing.mid according to previousState.
                GameContext.state = GameContext.resumeState;
                if (game.musicOn) {
                    if (GameContext.previousState == 4)
                        game.audio.playMusic("/music/menu.mid");
                    else
                        game.audio.playMusic("/music/playing.mid");
                }
            }
            break;
        case 50:
            // On challenge success the 0x8000 key uploads the player's money with roleSnapshot,
            // but only while messenger.isLoaded() is false. It then opens screen 41.
            if ((KeyInput.pressedKeys & 0x8000) != 0) {
                if (!GameContext.messenger.isLoaded()) {
                    game.navigator.upload(game.scores[0], "roleData", game.roleSnapshot(), "", null);
                }
                GameContext.nextState = 41;
                GameContext.previousState = GameContext.state;
                GameContext.state = 41;
            } else if ((KeyInput.pressedKeys & 0x10000) != 0) {
                // Back instead stops the audio and opens navigator page 10 in state 47.
                game.audio.stop();
                game.navigator.showPage(10);
                GameContext.previousState = GameContext.state;
                GameContext.state = 47;
            }
            break;
        case 51:
        case 52:
            // Screens 51 and 52 share keys: 0x8000 opens navigator page 12 in state 47, and back
            // goes to 25.
            if ((KeyInput.pressedKeys & 0x8000) != 0) {
                game.audio.stop();
                game.navigator.showPage(12);
                GameContext.previousState = GameContext.state;
                GameContext.state = 47;
            } else if ((KeyInput.pressedKeys & 0x10000) != 0) {
                GameContext.nextState = 25;
                GameContext.previousState = GameContext.state;
                GameContext.state = 3;
            }
            break;
        case 53:
            // On screen 53 the 0x8000 key continues to a new table through state 3. Back ends the
            // challenge by clearing its flags and wins, restarts the music if it is on, and goes
            // to 25.
            if ((KeyInput.pressedKeys & 0x8000) != 0) {
                game.stageController.loadLoadingAnimation();
                GameContext.nextState = 28;
                GameContext.previousState = GameContext.state;
                GameContext.state = 3;
            } else if ((KeyInput.pressedKeys & 0x10000) != 0) {
                game.winsEarnReward = false;
                game.challengeMode = false;
                game.wins = 0;
                if (game.musicOn) {
                    if (GameContext.previousState == 4)
                        game.audio.playMusic("/music/menu.mid");
                    else
                        game.audio.playMusic("/music/playing.mid");
                }
                GameContext.nextState = 25;
                GameContext.previousState = GameContext.state;
                GameContext.state = 3;
            }
            break;
        case 110:
            // The purchase screen sends an order with the 0x8000 key, and a game already bought
            // skips sending and goes to the grant screen 113. previousState is not written on this
            // screen, so 112 and 113 can still return to the screen before 110.
            if ((KeyInput.pressedKeys & 0x8000) != 0) {
                if (!game.bought) {
                    if (sendOrderRequest()) {
                        // startSend is called only when sendOrderRequest produced both smsCode and
                        // smsPort; otherwise screen 112 opens.
                        GameContext.messenger.startSend(game.smsCode, game.smsPort);
                        GameContext.nextState = 114;
                        GameContext.state = 114;
                    } else {
                        GameContext.nextState = 112;
                        GameContext.state = 112;
                    }
                } else {
                    GameContext.nextState = 113;
                    GameContext.state = 113;
                }
            } else if ((KeyInput.pressedKeys & 0x10000) != 0) {
                // Cancelling from the ace quiz returns to the main screen through loading, not
                // back to screen 27.
                if (GameContext.previousState == 27) {
                    GameContext.nextState = 25;
                    GameContext.state = 3;
                } else {
                    // Otherwise back returns to the screen that opened the purchase.
                    GameContext.nextState = GameContext.previousState;
                    GameContext.state = GameContext.previousState;
                }
            }
            break;
        case 112:
            // On 0x8000, screen 112 returns to the screen before the purchase.
            if ((KeyInput.pressedKeys & 0x8000) != 0) {
                GameContext.nextState = GameContext.previousState;
                GameContext.state = GameContext.previousState;
            }
            break;
        case 113:
            if ((KeyInput.pressedKeys & 0x8000) != 0) {
                // The grant depends on payType: 1 comes from prop 6, 2 from prop 7 and screen 46,
                // and 3 from checkPaywall.
                switch (game.payType) {
                case 1:
                    // Each grant is skipped if it would pass its cap: 99999 for money, 99 for
                    // items. Item 0 at 94 becomes 99; at 95 it stays 95.
                    if (game.scores[0] + 10000 <= 99999)
                        game.scores[0] += 10000;
                    if (game.items[0] + 5 <= 99)
                        game.items[0] += 5;
                    if (game.items[3] + 5 <= 99)
                        game.items[3] += 5;
                    game.saveData();
                    break;
                case 2:
                    // Goods 1 to 20 are marked owned in slots 0 to 19 of each array, the same id =
                    // slot + 1 rule that applyReward uses.
                    for (int i = 0; i < 20; i++) {
                        game.armets[i] = 1 + i;
                        game.armours[i] = 1 + i;
                        game.accessories[i] = 1 + i;
                    }
                    game.saveData();
                    break;
                case 3:
                    // With FeeMode 1 one confirm unlocks the game; in any other mode
                    // feeConfirmCount must reach 2. The fee state is saved either way.
                    if (MJ.instance.getAppProperty("FeeMode").equals("1")) {
                        game.paid = true;
                    } else {
                        game.feeConfirmCount++;
                        if (game.feeConfirmCount == 2)
                            game.paid = true;
                    }
                    game.saveFeeState();
                    break;
                }
                // A fee purchase that is still unpaid goes back to 110 for another send.
                if (game.payType == 3 && !game.paid) {
                    GameContext.nextState = 110;
                    GameContext.state = 110;
                    break;
                }
                // After these assignments both state and previousState equal the screen that
                // opened the purchase.
                GameContext.nextState = GameContext.previousState;
                GameContext.state = GameContext.previousState;
                GameContext.previousState = GameContext.state;
            }
            break;
        }
    }

    /**
     * Counts entries equal to 1 among the four slots owned by group tableIndex. For example, group
     * 1 checks indices 4 to 7.
     */
    public int countMarked(int tableIndex, int[] seatFilled) {
        int count = 0;
        for (int i = tableIndex * 4; i < tableIndex * 4 + 4; i++) {
            if (seatFilled[i] == 1)
                count++;
        }
        return count;
    }

    /**
     * Forwards to seat panel 0 to 3; the ids equal seat winds, as the callers that pass getWind
     * show. Any other id does nothing.
     */
    public void configureTableRole(int panelId, int animationIndex, int loopFrame, boolean visible) {
        switch (panelId) {
        case 0:
            game.tableRole0.configure(animationIndex, loopFrame, visible);
            break;
        case 1:
            game.tableRole1.configure(animationIndex, loopFrame, visible);
            break;
        case 2:
            game.tableRole2.configure(animationIndex, loopFrame, visible);
            break;
        case 3:
            game.tableRole3.configure(animationIndex, loopFrame, visible);
            break;
        }
    }

    /**
     * Moves one of the four seat panels to (x, y). Any other id does nothing.
     */
    public void moveTableRole(int panelId, int x, int y) {
        switch (panelId) {
        case 0:
            game.tableRole0.setPosition(x, y);
            break;
        case 1:
            game.tableRole1.setPosition(x, y);
            break;
        case 2:
            game.tableRole2.setPosition(x, y);
            break;
        case 3:
            game.tableRole3.setPosition(x, y);
            break;
        }
    }

    /**
     * Shows the goods of the item under the shared itemCursor on a panel. ids must have a row at
     * itemCursor with three goods ids. visible is passed to configure.
     */
    public void loadGoodsIcons(int[][] ids, SpriteSet panel, boolean visible) {
        // The paths come from row itemCursor of ids: a row {3, 7, 1} gives /goods/armet_b_3.png,
        // /goods/armour_b_7.png and /goods/accessories_b_1.png.
        String armetPath = new StringBuffer().append("/goods/armet_b_").append(ids[GameContext.itemCursor][0]).append(".png").toString();
        String armourPath = new StringBuffer().append("/goods/armour_b_").append(ids[GameContext.itemCursor][1]).append(".png").toString();
        String accessoryPath = new StringBuffer().append("/goods/accessories_b_").append(ids[GameContext.itemCursor][2]).append(".png").toString();
        panel.setImage(1, armetPath);
        panel.setImage(2, armourPath);
        panel.setImage(3, accessoryPath);
        // The panel plays animation 2 from frame 0, and is hidden when visible is false.
        panel.configure(2, 0, visible);
    }

    /**
     * Grants one lottery card. tier picks the kind and code the item. Tier 0 gives nothing, tiers
     * 1 to 3 give goods, tier 4 an item and tier 5 money, and each sets rewardText for display.
     */
    public void applyReward(int tier, int code) {
        String[] moneyTexts = {"\uff15\uff10", "\uff17\uff15", "\uff11\uff10\uff10"};
        switch (tier) {
        case 0:
            System.out.println("\u8c22\u8c22\u4f60");
            game.rewardText = "\u4e0b\u6b21\u518d\u52aa\u529b\u5427\uff01";
            break;
        case 1:
            // A goods code k marks slot k - 1 as owned by storing k, so code 5 sets armets[4] to
            // 5. Its text joins entry 0 of GoodsText.entries[code] with the entry at the tier.
            game.armets[code - 1] = code;
            game.rewardText = new StringBuffer().append(GoodsText.entries[code][0]).append(" ").append(GoodsText.entries[code][tier]).toString();
            System.out.println(new StringBuffer().append("\u589e\u52a0\u5934\u4ef6==").append(code).toString());
            break;
        case 2:
            game.armours[code - 1] = code;
            game.rewardText = new StringBuffer().append(GoodsText.entries[code][0]).append(" ").append(GoodsText.entries[code][tier]).toString();
            System.out.println(new StringBuffer().append("\u589e\u52a0\u8eab\u4f53==").append(code).toString());
            break;
        case 3:
            game.accessories[code - 1] = code;
            game.rewardText = new StringBuffer().append(GoodsText.entries[code][0]).append(" ").append(GoodsText.entries[code][tier]).toString();
            System.out.println(new StringBuffer().append("\u589e\u52a0\u914d\u4ef6==").append(code).toString());
            break;
        case 4:
            // Items stop at 9. At 9 nothing is added and rewardText keeps its old value.
            if (game.items[code] < 9) {
                game.items[code]++;
                game.rewardText = "\u9053\u5177";
                System.out.println("\u9053\u5177\u589e\u52a0");
            }
            break;
        case 5:
            // Money codes 0, 1 and 2 add 50, 75 and 100, and moneyTexts holds one label for each
            // of them.
            game.scores[0] = code == 0 ? game.scores[0] + 50 : code == 1 ? game.scores[0] + 75 : code == 2 ? game.scores[0] + 100 : game.scores[0];
            game.rewardText = new StringBuffer().append(moneyTexts[code]).append("\u91d1\u94b1").toString();
            System.out.println("\u91d1\u94b1\u589e\u52a0");
            break;
        }
    }

    /**
     * Asks the platform to open url, then exits the MIDlet and returns true. Any exception returns
     * false without exiting, so callers decide whether to exit.
     */
    private boolean openUrl(String url) {
        try {
            MJ.instance.platformRequest(url);
            MJ.exit();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Sends the player to the purchase screen once the free plays are used up.
    private boolean checkPaywall() {
        // playCount is raised in states 9, 23 and 27, and the first 3 plays are free: counts 0, 1
        // and 2 pass, and at 3 the purchase screen opens with payType 3. The single & reads two
        // fields, so it gives the same result as &&.
        boolean mustPay = !game.paid & game.playCount >= 3;
        if (mustPay) {
            game.payType = 3;
            GameContext.nextState = 110;
            GameContext.previousState = GameContext.state;
            GameContext.state = 110;
            return false;
        }
        return true;
    }

    /**
     * Builds the SMS order for the current payType, stores it in smsCode and smsPort, and returns
     * true only when both are set. platformInfo's mode picks the scheme: mode 0 builds the text
     * here, mode 1 takes it from getFeePorts, and any other mode returns false.
     */
    private boolean sendOrderRequest() {
        boolean ready = false;
        String[] portInfo = new String[2];
        if (game.platformInfo.getMode() == 0) {
            StringBuffer buffer = new StringBuffer();
            // The order text is a space-separated list: a fixed leading group, then the game,
            // channel, cp, version and device codes, then two fields chosen by payType and a fixed
            // closing field.
            buffer.append(" 114 034 Z600");

            buffer.append(" ");
            buffer.append(game.platformInfo.getGameCode());
            buffer.append(" ");
            buffer.append(game.platformInfo.getChannelCode());

            buffer.append(" ");
            buffer.append(game.platformInfo.getCpCode());
            buffer.append(" ");
            buffer.append(game.platformInfo.getVersionCode());
            buffer.append(" ");
            buffer.append(game.platformInfo.getDeviceCode());
            // Each payType appends its own two fields; a payType outside 1 to 3 appends none.
            switch (game.payType) {
            case 1:
                buffer.append(" 06");
                buffer.append(" 01");
                break;
            case 2:
                buffer.append(" 10");
                buffer.append(" 02");
                break;
            case 3:
                buffer.append(" 01");
                buffer.append(" 03");
                break;
            }

            buffer.append(" Z600");
            // getPorts(2) returns a pair: element 0 is put in front of the order text, and element
            // 1 is the port.
            portInfo = game.platformInfo.getPorts(2);
            game.smsCode = new StringBuffer().append(portInfo[0]).append(buffer.toString()).toString();
            game.smsPort = portInfo[1];
            // smsCode comes from StringBuffer.toString and is never null in this mode, so ready
            // depends on the port alone.
            if (game.smsCode != null && game.smsPort != null)
                ready = true;
        } else if (game.platformInfo.getMode() == 1) {
            // In mode 1, getFeePorts(payType, 114) returns the text and port directly.
            portInfo = game.platformInfo.getFeePorts(game.payType, 114);
            game.smsCode = portInfo[0];
            game.smsPort = portInfo[1];
            if (game.smsCode != null && game.smsPort != null)
                ready = true;
        }
        return ready;
    }

}
