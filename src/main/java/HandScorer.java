/*
 * Scores a won mahjong hand and answers wait and discard questions about partial hands. Hands are
 * held as a 4x10 count table built by toCounts from tile numbers 1..34: rows 0-2 are the numbered
 * suits, row 3 the honors, and column 0 is the row total. decomposeHand and extractSets split a
 * table into sets and one pair, and checkWin adds special shapes on top of that. calculateFans
 * copies the seat state through loadState, then scoreCounts points the tileCounts field at the
 * hand, fills the sets table, runs the fan checks into the fans list and prunes overlaps in
 * applyFanExclusions; getTotalScore then sums the list. checkWin repoints the tileCounts field at
 * whatever table it tests, which is why scoreCounts installs its own table again before any check
 * runs.
 */
import java.util.Vector;

/**
 * Instances keep mutable working state in fields (tileCounts, sets, fans, melds) that many methods
 * read and rewrite, so calls made on one instance from several threads at once would share and
 * overwrite these tables.
 */
public class HandScorer {
    // Scoring context that supplies the hand state
    private StatHolder game;

    // Fans scored for the current hand
    private Vector fans;

    // Current tile composition:
    // row = suit (3 = honors), col 0 = total tile count, col 1-9 = rank count
    private int[][] tileCounts;

    // Meld counts per suit; column 2 counts exposed kongs, column 3 concealed kongs
    private int[][] melds;

    // Winning tile for the current hand
    private int winTile;

    // The number of waits; the wait fans are only scored when it is 1
    private int waitCount;

    // Whether the winning tile was self-drawn
    private boolean selfDrawn;

    // Whether the hand was won on the last tile drawn
    private boolean lastTileDraw;

    // Whether the hand was won from the final discard
    private boolean seabed;

    private boolean lastOfKind;

    // Whether the hand completed after a kong
    private boolean afterKong;

    // Whether the hand completed by robbing a kong
    private boolean robbingKong;

    // Decomposed winning hand sets
    // row = set index (row 4 holds the pair), col 0 = suit,
    // col 1-3 = tile ranks, where col 1 == col 2 => triplet
    private int[][] sets;

    /**
     * Leaves game null, which suits callers that only ask wait or winning-shape questions from
     * tile arrays or count tables, since none of those methods read game.
     */
    public HandScorer() {
        init();
    }

    /**
     * init runs first, so the tables exist even before calculateFans loads a hand.
     */
    public HandScorer(StatHolder game) {
        init();
        this.game = game;
    }

    /**
     * Allocates empty tables: counts are 4 rows by 10 columns (column 0 the row total, columns 1-9
     * the ranks), sets are 5 rows of a suit plus three ranks, and melds are 4 suits by 4 meld
     * columns. A zero in sets column 1 marks a free row for recordSet.
     */
    private void init() {
        fans = new Vector();
                tileCounts = new int[4][10];
                sets = new int[5][4];
          melds = new int[4][4];
                                                                            }

    /**
     * Copies the winning-hand state from game.currentSeat.player. It runs at the start of calculateFans,
     * so every call reflects the current state.
     */
    private void loadState() {
          // The player record of the current seat supplies every value loaded below.
          BattleState seat = game.currentSeat.player;

                // winningTiles is turned into a fresh count table, so later edits to tileCounts do
                // not reach the seat's tile array.
                tileCounts = toCounts(seat.winningTiles);
          // Java array assignment copies only the reference, so melds is the seat's own table; the
          // checks in this class only read it.
          melds = seat.suitMeldCounts;
                winTile = seat.winTile;
              // Only checkEdgeWait, checkClosedWait and checkSingleWait read waitCount, and each
              // returns false unless it equals 1.
              waitCount = seat.waitCount;
          selfDrawn = seat.selfDrawn;
          lastTileDraw = seat.lastTileDraw;
          seabed = seat.seabed;
              lastOfKind = seat.lastOfKind;
          afterKong = seat.afterKong;
          robbingKong = seat.robbingKong;
                            }

    /**
     * Stores the reference, not a copy, so every later change the caller makes to that table is
     * seen by each check that reads tileCounts.
     */
    public void setTileCounts(int[][] tileCounts) {
        this.tileCounts = tileCounts;
                                            }

    /**
     * Builds a fresh table for the hand. Tile numbers 1-9, 10-18, 19-27 and 28-34 land in rows 0,
     * 1, 2 and 3; values outside 1..34 are skipped, so an empty or all-invalid hand gives an
     * all-zero table.
     */
    public int[][] toCounts(int[] hand) {
                                                int[][] counts = new int[4][10];
                            for (int i = 0; i < hand.length; i++) {
                                            int t = hand[i];

                                     if (t < 1 || t > 34) {
                                            continue;
                   }

                                    // Map tile value to suit/rank.
                                    int suit = (t % 9 == 0) ? (t / 9 - 1) : (t / 9);
                                    // Multiples of 9 are rank 9 of the row below: 18 gives suit 1
                                    // rank 9, while 19 gives suit 2 rank 1, 28 gives suit 3 rank 1
                                    // and 34 gives suit 3 rank 7.
                                    int rank = (t % 9 == 0) ? 9 : (t % 9);

                    // Count rank occurrence within the suit.
                                    counts[suit][0]++;
                                    // Column 0 and the rank column move together. The
                                    // table-editing methods below keep this pairing, and
                                    // decomposeHand and extractSets rely on column 0 being the row
                                    // total.
                                    counts[suit][rank]++;

            }

                        return counts;
    }

    /**
     * Tests the caller's table in place. checkWin repoints the tileCounts field at it, and a
     * matching special-shape check also appends its fan to the fans list.
     */
    public boolean isWinningCounts(int[][] counts) {
        return checkWin(counts);
    }

    /**
     * Converts the hand first, so the caller's tile array is never changed.
     */
    public boolean isWinning(int[] hand) {
        return checkWin(toCounts(hand));
    }

    /**
     * The regular four-sets-and-a-pair split is tried first, then the special shapes in order, and
     * the first match ends the chain. A special check adds its fan only when it matches, so at
     * most one special fan is appended per call, and none when the regular split succeeds.
     */
    private boolean checkWin(int[][] counts) {
                // setTileCounts makes the special-shape checks read counts. This also points the
                // tileCounts field at the caller's table.
                setTileCounts(counts);

                // record is false and no sets table is passed, so this call only answers yes or no
                // and writes nothing into any sets table.
                if (decomposeHand(false, null, counts)) {
                        return true;

                } else if (checkThirteenOrphans()) {
                        return true;

                } else if (checkSevenPairs()) {
                        return true;

                } else if (checkSevenStars()) {
                        return true;

                } else if (checkAllNotRelying()) {
                        return true;

                } else if (checkCombinedDragon()) {
                        return true;

            }

                return false;
    }

    /**
     * Succeeds when every suit row splits into triplets and sequences and exactly one row also
     * yields one pair. With record true, sets found go into the sets argument through recordSet,
     * and the pair goes into row 4 of the sets field. Rows are changed during the search and
     * restored before every return.
     */
    private boolean decomposeHand(boolean record, int[][] sets,
                            int[][] counts) {
        // A null counts falls back to the tileCounts field, so callers can test either a scratch table or
        // the loaded hand.
        int[][] handCounts = tileCounts;

        if (counts != null) {
            handCounts = counts;

        }

        // Only a null argument combined with a null tileCounts field ends here.
        if (handCounts == null) {
            return false;

        }

        // Validate the hand shape and locate the pair suit.
        int pairFlag = 0;
        // pairSuit stays 0 when no row holds 3n+2 tiles. Row 0 is then skipped in the set loop and
        // searched for a pair instead; removing two tiles from a row of 3n tiles leaves 3n-2,
        // which can never split into sets, so a hand with no pair returns false.
        int pairSuit = 0;

                // Example: rows holding 3, 5, 6 and 0 tiles give remainders 0, 2, 0 and 0, so row
                // 1 becomes pairSuit. Rows of 5 and 8 tiles both give remainder 2 and the second
                // one returns false at once.
                for (int i = 0; i < 4; i++) {
                // A suit holding 3n + 1 tiles can never be completed.
                int r = handCounts[i][0] % 3;
                if (r == 1) {
                        return false;
        }

                // Only one suit may contain a pair.
                if (r == 2) {
                    if (pairFlag != 0) {
                                                return false;
                }
                                pairFlag = 1;
                                pairSuit = i;
        }
    }

        // Suits without the pair must decompose into pure sets.
    for (int i = 0; i < 4; i++) {
        // Skip the suit that contains the pair for now.
        if (i == pairSuit) {
            continue;
        }

        // extractSets changes and then restores the counts row, so handCounts is the same after each
        // call.
        if (!extractSets(handCounts[i], i, record, sets)) {
                return false;
                }
    }

    // Try each possible pair in the pair suit until one decomposition works.
        boolean result = false;

        // Ranks are tried from low to high and the first pair whose removal leaves only sets wins.
        // With record true, the sets table therefore reflects that first working split.
        for (int i = 1; i < 10; i++) {
                if (handCounts[pairSuit][i] >= 2) {
                        // The pair leaves both the rank and the row total, so extractSets sees a
                        // row whose column 0 still matches its ranks.
                        handCounts[pairSuit][i] -= 2;
                        handCounts[pairSuit][0] -= 2;

                                                // After removing the pair, the remainder must form sets.
                                                if (extractSets(handCounts[pairSuit], pairSuit, record,
                                sets)) {
                                        // The pair is written to the sets field, not the sets
                                        // argument; the two are the same table only when the
                                        // caller passes the field, as scoreCounts does.
                                        if (record) {
                                                this.sets[4][0] = pairSuit;
                                                this.sets[4][1] = i;
                                                this.sets[4][2] = i;
                        }

                                                        result = true;
                }

                                                // Restored whether or not the split worked, so the
                                                // next candidate rank and the caller both see the
                                                // original counts.
                                                handCounts[pairSuit][i] += 2;
                handCounts[pairSuit][0] += 2;


                                                if (result) {
                                return result;
            }
        }
    }

                return result;

    }

        /**
         * Tries to remove complete triplets or sequences from one suit.
         * Honors (suit 3) only form triplets.
         */
        private boolean extractSets(int[] counts, int suit, boolean record, int[][] sets) {
            // Recursion on the lowest rank still present: that tile must start a triplet or a
            // sequence. The method removes one such set, recurses on the rest, and restores the
            // row before returning, so the row is unchanged on every return.
            int rank = 0;
            boolean isHonor = suit == 3;

            // An empty row is the base case that ends each successful recursion.
            if (counts[0] == 0) {
                return true;
            }

            // Find the lowest rank still present.
            for (int i = 1; i < 10; i++) {
                rank = i;
                if (counts[i] != 0) {
                    break;
                }
            }

            // A triplet is tried first whenever the lowest rank is held three or more times, and
            // its outcome is returned. Example: 1,1,1,2,3,4 removes 1-1-1, then the remaining
            // 2,3,4 becomes a sequence and the row empties.
            if (counts[rank] >= 3) {
                counts[rank] -= 3;
                counts[0] -= 3;
                boolean found = extractSets(counts, suit, record, sets);
                // A set is recorded only after the deeper call has succeeded, so the deepest set
                // is written first and failed branches write nothing.
                if (found && record) {
                    recordSet(suit, rank, true, sets);
                }
                counts[rank] += 3;
                counts[0] += 3;
                return found;
            }

            // Honors never form sequences, and a sequence may only start at rank 7 or lower so
            // that rank + 2 stays within column 9.
            if (!isHonor && rank < 8 && counts[rank + 1] > 0 && counts[rank + 2] > 0) {
                counts[rank]--;
                counts[rank + 1]--;
                counts[rank + 2]--;
                counts[0] -= 3;
                boolean found = extractSets(counts, suit, record, sets);
                if (found && record) {
                    recordSet(suit, rank, false, sets);
                }
                counts[rank]++;
                counts[rank + 1]++;
                counts[rank + 2]++;
                counts[0] += 3;
                return found;
            }

            // Reached when the lowest rank has fewer than three copies and no sequence starts
            // there, for example a lone 9 of a suit or a lone honor.
            return false;
        }


        /**
         * Stores a triplet or a sequence in the first free row of the set table.
         */
        private void recordSet(int suit, int rank, boolean triplet, int[][] sets) {
            // Column 1 holds a rank from 1 to 9 once a row is used, so zero there marks a free
            // row. Only rows 0-3 are searched; row 4 is left for the pair.
            int row = 0;
            for (int i = 0; i < 4; i++) {
                if (sets[i][1] == 0) {
                    row = i;
                    break;
                }
            }

            sets[row][0] = suit;
            if (triplet) {
                for (int i = 1; i < 4; i++) {
                    sets[row][i] = rank;
                }
            } else {
                for (int i = 1; i < 4; i++) {
                    // A sequence stores rank, rank+1 and rank+2: rank 4 gives suit, 4, 5, 6. A
                    // triplet of 4 gives suit, 4, 4, 4, which is why the checks test column 1
                    // against column 2 to tell them apart.
                    sets[row][i] = rank + i - 1;
                }
            }
        }

        /**
         * Needs some rank held exactly twice somewhere in group, otherwise it returns false with
         * no marks. For each rank of the first non-empty numbered suit it removes one tile, adds a
         * temporary honor pair and asks decomposeHand whether the rest splits; qualifying ranks
         * are counted in marks. The returned value reflects only the last rank tested, which is
         * the lowest rank present.
         */
        public boolean collectWaits(int[][] group, int[][] marks) {
        boolean result = false;

                // Check whether the hand already contains a pair.
                boolean pair = false;
                // Only a count of exactly two sets the flag; three or four copies of a rank do
                // not.
                for (int i = 0; i < 4; i++) {
                        for (int j = 1; j < 10; j++) {
                                if (group[i][j] == 2) {
                                        pair = true;
                }
          }
    }

                if (!pair) {
                        return result;
    }

        // Work in the first non-empty numbered suit.
        int suit = firstSuitIndex(group);

       // Try removing each tile of that suit.
        for (int cardIndex = 9; cardIndex > 0; cardIndex--) {
            if (group[suit][cardIndex] != 0) {
                                        // A fresh table for each candidate keeps one candidate's
                                        // recorded split from carrying into the next.
                                        int[][] sets = new int[5][4];
                                        group[suit][0]--;
                                        group[suit][cardIndex]--;

                                                        // Temporarily add a pair of the first honor tile.
                                                        group[3][0] = 2;
                        // The honor row is set outright rather than added to, so group should hold
                        // no honors; the row is zeroed after the test.
                        group[3][1] = 2;

                                                        if (decomposeHand(true, sets, group)) {
                                        result = true;

                                                                } else {
                                        result = false;
                                }

                                group[3][1] = 0;
                        group[3][0] = 0;

                                                // Only accept when no pair was recorded in the set table.
                                                if (sets[4][1] != 0) {
                                        result = false;
                                }

                                                                group[suit][cardIndex]++;
                                group[suit][0]++;

                                                                if (result) {
                                                                        // marks collects marks across all candidates and is
                                                                        // never cleared here, so the caller must pass a
                                                                        // zeroed table.
                                                                        marks[suit][cardIndex]++;
                                }
                        }

                                }

        return result;
    }


        /**
         * Marks in marks the tiles of the first numbered suit whose removal leaves
         * a hand that one more tile of the same suit completes using sequences only.
         *
         * @param group the current tile composition
         * @param marks output map of candidate tiles
         * @return the outcome for the last tile tested
         */

    public boolean collectWaitsWithCheck(int[][] group, int[][] marks) {
        // isCompleteHand also adds a temporary honor pair; when group plus that pair already wins,
        // no candidate is tested and false is returned.
        boolean result = false;

        // The hand is already complete, so there are no extra waits to collect.
        if (isCompleteHand(group)) {
            return result;
        }

                        // Only the first non-empty numbered suit is examined, so tiles of the
                        // other suits are never marked.
                        int suit = firstSuitIndex(group);

        // Try every tile of the suit as a discard candidate.
        for (int cardIndex = 9; cardIndex > 0; cardIndex--) {
            if (group[suit][cardIndex] != 0) {
                                        int[][] sets;
                                        group[suit][0]--;
                                        group[suit][cardIndex]--;

                                                        // Temporarily add a pair of the first honor tile.
                                                        group[3][0] = 2;
                        group[3][1] = 2;

                                                        // Try each tile of the same suit as the completing tile.
                                                        for (int testTile = suit * 9 + 1; testTile <= (suit + 1) * 9; testTile++) {
                                                                        // testTile runs over the nine tile numbers of this
                                                                        // suit, so rank is 1..9: for suit 1, numbers 10..18
                                                                        // give ranks 1..9.
                                                                        int rank = (testTile % 9 == 0) ? 9 : (testTile % 9);
                                                                        // Each completing rank records its split in a fresh table.
                                                                        sets = new int[5][4];
                                        // The candidate completing tile is added to both the rank
                                        // and the total, then removed below before the next rank
                                        // is tried.
                                        group[suit][0]++;
                                        group[suit][rank]++;


                                                                                        // record is true so sets receives the split, which
                                                                                        // the loop below inspects for triplets.
                                                                                        if (decomposeHand(true, sets, group)) {
                                                        result = true;
                                                        // Rows are scanned up to the first free row; any
                                                        // used row that repeats its rank is a triplet and
                                                        // rejects this completing tile.
                                                        for (int i = 0; i < 4; i++) {
                                                                        if (sets[i][1] == 0) {
                                                                        break;
                                                        }

                                                                        if (sets[i][1] == sets[i][2]) {
                                                        // Reject decompositions that contain a triplet.
                                                        result = false;
                                                        break;
                                        }
                                }

        } else {
                result = false;
        }

                                        group[suit][rank]--;
                                                group[suit][0]--;

                                                        // The first completing rank that splits into
                                                        // sequences only stops the rank loop, so result
                                                        // carries that success into the mark below.
                                                        if (result) {
                                                                    break;
                                                }
                                        }

                                                // Restore the temporary board state.
                                                group[3][1] = 0;
                group[3][0] = 0;

                                                // Put back the removed tile.
                                                group[suit][cardIndex]++;
                                group[suit][0]++;

                                                                if (result) {
                                                                        marks[suit][cardIndex]++;
                                }

                        }

                                }

        return result;
    }

    /**
     * Marks discard candidates of the first numbered suit in marks. Once one
     * candidate qualifies, every later candidate is marked as well.
     *
     * @param group the current tile composition
     * @param marks output map of candidate discard tiles
     * @return true once any candidate qualified
     */

    public boolean collectDiscardWaits(int[][] group, int[][] marks) {
        boolean result = false;
        boolean pairFound = false;

        // Skip scanning when the hand is already complete.
        if (isCompleteHand(group)) {
            return result;
        }

        // Only the first non-empty numbered suit is scanned, with ranks tried from 9 down to 1.
        int suit = firstSuitIndex(group);

        // Test each discard candidate.
        for (int testRank = 9; testRank > 0; testRank--) {
            // The removed tile is put back below before the next rank, so group is unchanged on
            // return.
            if (group[suit][testRank] != 0) {
                group[suit][0]--;
                group[suit][testRank]--;

                // A suit left with just a single pair keeps the candidate.
                for (int c = 1; c < 10; c++) {
                    // Holds only when the suit is left with exactly two tiles of one rank; for
                    // example removing the 5 from suit 0 holding 3,3,5 leaves 3,3 and sets
                    // pairFound.
                    if (group[suit][0] == 2 && group[suit][c] == 2) {
                        pairFound = true;
                        break;
                    }
                }

                // No temporary honor pair is added here, so the rest of group must already hold
                // its own pair and sets for decomposeHand to succeed.
                if (pairFound || decomposeHand(false, null, group)) {
                    result = true;
                }

                group[suit][testRank]++;
                group[suit][0]++;

                if (result) {
                    marks[suit][testRank]++;
                }
            }
        }

        return result;
    }

        /**
         * Checks whether the counts plus a pair of the first honor tile form a
         * winning hand.
         */
        private boolean isCompleteHand(int[][] counts) {
                                boolean result = false;
                         // A pair of honor rank 1 is added so that hands lacking a pair can still
                         // be tested as sets. The row is zeroed afterwards, not restored, so counts
                         // must hold no honor tiles.
                         counts[3][0] = 2;
                 counts[3][1] = 2;

                         // isWinningCounts calls setTileCounts, so after this call the tileCounts
                         // field points at counts.
                         if (isWinningCounts(counts)) {
                                         result = true;
            }

                         counts[3][1] = 0;
                 counts[3][0] = 0;
                                 return result;
    }

        /**
         * Works in two modes. When no numbered suit holds exactly two tiles and the first numbered
         * suit has a rank held twice or more, that pair is set aside and each remaining tile is
         * tested as a discard after which some tile of the same suit completes the hand with a
         * temporary honor pair. Otherwise each tile of that suit with no sequence partners in
         * handCounts is marked.
         */
        public boolean collectWaitsFor(int[][] group, int[][] marks, int[][] handCounts) {
        boolean result = false;
        int pairRank = 0;

        int suit = firstSuitIndex(group);

        // Find the lowest rank of the suit holding at least a pair.
        for (int i = 1; i < 10; i++) {
            if (group[suit][i] >= 2) {
                pairRank = i;
                break;
            }
        }

        // Example: suit 0 holding 2,2,4,5 and no other numbered suit of exactly two tiles gives
        // pairRank 2 and enters this branch; a suit holding only 2,2 has a total of 2 and goes to
        // the second mode.
        if (group[0][0] != 2 && group[1][0] != 2 && group[2][0] != 2 && pairRank != 0) {
            // Set the pair aside and test each remaining tile as a discard.
            group[suit][0] -= 2;
            group[suit][pairRank] -= 2;

            for (int cardIndex = 9; cardIndex > 0; cardIndex--) {
                if (group[suit][cardIndex] != 0) {
                    group[suit][0]--;
                    group[suit][cardIndex]--;

                    // Temporarily add a pair of the first honor tile.
                    group[3][0] = 2;
                    group[3][1] = 2;

                    for (int testTile = suit * 9 + 1; testTile <= (suit + 1) * 9; testTile++) {
                        int rank = (testTile % 9 == 0) ? 9 : (testTile % 9);
                        group[suit][0]++;
                        group[suit][rank]++;

                        // record is false and no table is passed, so only the yes-or-no answer is
                        // used.
                        if (decomposeHand(false, null, group)) {
                            result = true;
                        } else {
                            result = false;
                        }

                        group[suit][rank]--;
                        group[suit][0]--;

                        if (result) {
                            break;
                        }
                    }

                    // The honor row is zeroed, not restored, so group must hold no honor tiles.
                    group[3][0] = 0;
                    group[3][1] = 0;
                    group[suit][cardIndex]++;
                    group[suit][0]++;

                    if (result) {
                        marks[suit][cardIndex]++;
                    }
                }
            }

            group[suit][0] += 2;
            // Together with the line above this restores the set-aside pair, so group leaves this
            // branch as it came in apart from the zeroed honor row.
            group[suit][pairRank] += 2;
            return result;
        }

        // Otherwise mark the tiles that cannot join a sequence in handCounts.
        for (int cardIndex = 9; cardIndex > 0; cardIndex--) {
            if (group[suit][cardIndex] != 0) {
                                        // Finding a pair here returns at once, so any marks
                                        // already added to marks stay and the result is false.
                                        if (group[suit][cardIndex] == 2) {
                                        // A pair in the suit ends the search.
                                        return false;
                                }

                                                // handCounts is a separate table checked for neighbours. A
                                                // rank that cannot form any sequence with its
                                                // neighbours there is marked as a candidate.
                                                if (!hasSequenceAround(handCounts, suit, cardIndex)) {
                                                        // Example: with handCounts holding suit 0 ranks 1,
                                                        // 5, 6 and 7, rank 1 has neither 2 nor 3 and is
                                                        // marked, while rank 5 can join 5-6-7 and is not.
                                                        marks[suit][cardIndex]++;
                                        result = true;
                }
        }
    }

                return result;
            }

        /**
         * Checks whether the rank can form a sequence with neighbouring tiles in handCounts.
         */
        private boolean hasSequenceAround(int[][] handCounts, int suit, int rank) {
        // Each case tests only the windows that fit inside ranks 1-9: rank 1 needs 2 and 3; rank 2
        // needs 1 and 3 or 3 and 4; rank 8 needs 7 and 9 or 6 and 7; rank 9 needs 7 and 8; ranks
        // 3-7 try below, around and above. The rank's own count is not read.
        boolean result = false;

        switch (rank) {
                                        case 1:
        if (handCounts[suit][rank + 1] != 0
                        && handCounts[suit][rank + 2] != 0) {
                return true;
        }
        break;
        case 2:
                if ((handCounts[suit][rank - 1] != 0
                                && handCounts[suit][rank + 1] != 0)
                                || (handCounts[suit][rank + 1] != 0
                                        && handCounts[suit][rank + 2] != 0)) {
                        return true;
        }
        break;
          case 8:
        if ((handCounts[suit][rank - 1] != 0
                        && handCounts[suit][rank + 1] != 0)
                        || (handCounts[suit][rank - 1] != 0
                                && handCounts[suit][rank - 2] != 0)) {
                return true;
        }
        break;
      case 9:
        if (handCounts[suit][rank - 1] != 0
                        && handCounts[suit][rank - 2] != 0) {
                return true;
        }
        break;
      default:
        if ((handCounts[suit][rank - 1] != 0
                        && handCounts[suit][rank + 1] != 0)
                        || (handCounts[suit][rank + 1] != 0
                                && handCounts[suit][rank + 2] != 0)
                                || (handCounts[suit][rank - 1] != 0
                                        && handCounts[suit][rank - 2] != 0)) {
                                return true;
        }
        break;
        }

        return result;
    }

        /**
         * Chooses the suit used as the starting point for wait enumeration.
         */
        private int firstSuitIndex(int[][] counts) {
        // Default to the first numeric suit in case no suit is currently populated.
        int suit = 0;
        // Only rows 0-2 are scanned, so the honor row is never chosen. Example: row 0 empty and
        // row 1 holding tiles gives 1; all three empty gives 0.
        for (int i = 0; i < 3; i++) {
                if (counts[i][0] != 0) {
                        suit = i;
                        break;
        }
    }
                return suit;
    }

        /**
         * For each distinct tile in hand, one copy is removed and every tile number 1..34 is tried
         * as the completing tile; the first win records that discard and moves on to the next
         * tile. The result lists discards in ascending tile number, or null when none works.
         */
        public int[] getReadyDiscards(int[] hand) {
                StringBuffer discards = new StringBuffer();
                String[] parts = null;

                int[][] counts = toCounts(hand);
        for (int i = 0; i < 4; i++) {
                for (int j = 1; j < 10; j++) {
                        if (counts[i][j] != 0) {
                                counts[i][0]--;
                                counts[i][j]--;

                                                                int suit, n;
                                boolean win = false;

                                                                // n covers every tile number, honors included, using
                                                                // the same mapping as toCounts.
                                                                for (n = 1; n <= 34; n++) {
                                                                        // Map tile value to suit/rank.
                                                                suit = (n % 9 == 0) ? (n / 9 - 1) : (n / 9);
                                                        int rank = (n % 9 == 0) ? 9 : (n % 9);

                                                                        counts[suit][0]++;
                                        counts[suit][rank]++;

                                                                        // isWinningCounts points the tileCounts field at counts, so
                                                                        // this method leaves the tileCounts field aliased to its
                                                                        // scratch table.
                                                                        if (isWinningCounts(counts)) {
                                                                        // i * 9 + j rebuilds the discard in 1..34 numbering:
                                                                        // row 1 rank 9 gives 18, row 3 rank 1 gives 28.
                                                                        discards.append(i * 9 + j).append(",");
                                                win = true;
                                        }

                                                                        counts[suit][rank]--;
                                        counts[suit][0]--;

                                                                        if (win) {
                                                                        break;
                                                }
                                        }

                                                                counts[i][j]++;
                                counts[i][0]++;
                        }
                }
        }

                // Drops the trailing comma so split yields only numbers. An empty buffer leaves
                // parts null, and the method then returns null rather than an empty array.
                if (discards.length() != 0) {
                        discards.setLength(discards.length() - ",".length());
                        parts = split(discards.toString(), ",");
        }

                return toIntArray(parts);
    }

        /**
         * Lists every tile number that completes the hand after one copy of discard is taken out,
         * or null when none does. discard must lie in 1..34: a value of 0 maps to row -1 and
         * throws ArrayIndexOutOfBoundsException.
         */
        public int[] getWaitsAfterDiscard(int[] hand, int discard) {
                StringBuffer waits = new StringBuffer();
                String[] parts = null;

                int[][] counts = toCounts(hand);
        int i, j;
        // discard uses the 1..34 numbering: 18 gives suit 1 rank 9. The tile is removed before the
        // scan and put back after it, so the local counts end up whole again.
        i = (discard % 9 == 0) ? (discard / 9 - 1) : (discard / 9);
        j = (discard % 9 == 0) ? 9 : (discard % 9);

        counts[i][0]--;
        counts[i][j]--;

        int suit, n;
        suit = n = 0;

        for (n = 1; n <= 34; n++) {
                // Map tile value to suit/rank.
                suit = (n % 9 == 0) ? (n / 9 - 1) : (n / 9);
                int rank = (n % 9 == 0) ? 9 : (n % 9);

                counts[suit][0]++;
                counts[suit][rank]++;

                // Unlike getReadyDiscards, this does not stop at the first win; every completing
                // tile n is listed.
                if (isWinningCounts(counts)) {
                        waits.append(n).append(",");
                }

                counts[suit][rank]--;
                counts[suit][0]--;
        }

        counts[i][j]++;
        counts[i][0]++;

                if (waits.length() != 0) {
                        waits.setLength(waits.length() - ",".length());
                        parts = split(waits.toString(), ",");
        }

                return toIntArray(parts);
    }

        /**
         * The hand is converted to a fresh table, so the caller's array is untouched.
         */
        public int[] getWaitsForHand(int[] tiles) {
                return getWaitsFromCounts(toCounts(tiles));
    }

        /**
         * counts is changed during the scan but every added tile is removed again, so the caller's
         * table is unchanged. The tileCounts field is left pointing at it.
         */
        public int[] getWaitsFromCounts(int[][] counts) {
                StringBuffer waits = new StringBuffer();
                String[] parts = null;

                int suit, n;
                suit = n = 0;
        // Example: a table holding 1 to 9 of suit 0, three of honor rank 1 and one 5 of suit 1
        // yields only tile 14, the 5 of suit 1 that makes the pair; any other added tile leaves a
        // row of 3n+1 tiles or a pair row without a pair.
        for (n = 1; n <= 34; n++) {
                suit = (n % 9 == 0) ? (n / 9 - 1) : (n / 9);
                int rank = (n % 9 == 0) ? 9 : (n % 9);

                counts[suit][0]++;
                counts[suit][rank]++;

                if (isWinningCounts(counts)) {
                        waits.append(n).append(",");
                }

                counts[suit][rank]--;
                counts[suit][0]--;
            }

                if (waits.length() != 0) {
                        waits.setLength(waits.length() - ",".length());
                        parts = split(waits.toString(), ",");
                }

                return toIntArray(parts);
        }

        /**
         * Converts a numeric string array into a primitive integer array.
         * @param sArr strings to parse
         * @return integer array, or null when sArr is null
         */
        private int[] toIntArray(String[] sArr) {
                if (sArr == null) {
                        return null;
                }
                int[] iArr = new int[sArr.length];
                for (int i = 0; i < iArr.length; i++) {
                        iArr[i] = Integer.parseInt(sArr[i]);
                }
                return iArr;
        }

        /**
         * Splits source at each occurrence of delimiter.
         */
        private String[] split(String source, String delimiter) {
                int lastIndex = 0;
                Vector pieces = new Vector();
                String[] sArr = null;
                // The loop collects each piece before a delimiter. The final piece after the last
                // delimiter is added after the loop. Example: "3,7,12" gives "3", "7", "12".
                for (int delimiterIndex = source.indexOf(delimiter);
                        delimiterIndex < source.length() && delimiterIndex != -1;
                        delimiterIndex = source.indexOf(delimiter, delimiterIndex + delimiter.length())) {
                pieces.addElement(source.substring(lastIndex, delimiterIndex));
                lastIndex = delimiterIndex + delimiter.length();
                }
                // For a one-character delimiter, lastIndex + 1 - delimiter.length() equals
                // lastIndex, so the last piece starts just after the final comma.
                pieces.addElement(source.substring(lastIndex + 1 - delimiter.length()));

                sArr = new String[pieces.size()];
                for (int i = 0; i < sArr.length; i++) {
                        sArr[i] = (String) pieces.elementAt(i);
                }

                return sArr;
                }

        /**
         * Appends without checking for duplicates; hasFan and removeFan later find entries by
         * their text.
         */
        private void addFan(Tuple it) {
                fans.addElement(it);
                }

        /**
         * Sums the count of every entry in the list as left by the last scoreCounts run, plus any
         * special-shape fans that later checkWin calls appended, so read the total straight after
         * calculateFans.
         */
        public int getTotalScore() {
                                if (fans == null) {
                                        return 0;
                }
                int point = 0;
                                int i = 0;
                                int n = fans.size();
                                while (i < n) {
                                        point += ((Tuple) fans.elementAt(i)).count;
                                        i++;
                }

                                return point;
        }

        public Vector printAndGetFans() {
                                // Returns the list itself, not a copy, so a caller that changes it
                                // also changes what getTotalScore sums.
                                for (int i = 0; i < fans.size(); i++) {
                                        Tuple ti = (Tuple) fans.elementAt(i);
                                        System.out.println("type:" + ti.text + "  point:"
                                                + ti.count + " index:" + ti.id);
                }

                                return fans;
        }

        public void calculateFans(int[] source) {
                // loadState reads game.currentSeat.player, so the constructor with a StatHolder must have
                // been used. The no-argument constructor leaves game null.
                loadState();

                // source is converted to a fresh table, which scoreCounts then installs as
                // tileCounts.
                scoreCounts(toCounts(source));
        }

                private void scoreCounts(int[][] counts) {
                        // All later checks read the tileCounts field, so it must point at the scored
                        // hand before any of them run.
                        setTileCounts(counts);

                        // The list and the sets table are both recreated here, so fans left by a
                        // previous hand or by checkWin calls are dropped.
                        fans = new Vector();
                        // decomposeHand below receives this same field as its sets argument, so
                        // its sets and its pair both land in this fresh table.
                        sets = new int[5][4];

                        // All three always return false and add nothing.
                        checkReserved1(); checkReserved2(); checkReserved3();

                        // Regular hands of four sets and a pair.
                        if (decomposeHand(true, sets, null)) {
                // null counts makes decomposeHand read the tileCounts field installed above. No
                // check reads the fans list, so each one adds its fan independently, and overlaps
                // are settled only later in applyFanExclusions.
                checkBigFourWinds(); checkBigThreeDragons(); checkAllGreen();
                checkNineGates(); checkEighteenArhats();
                checkSevenConsecutivePairs();

                            checkAllTerminals(); checkLittleFourWinds();
                checkLittleThreeDragons(); checkAllHonors();
                checkFourConcealedTriplets(); checkTwoDragonsOneSuit();
                checkPureQuadSequence(); checkQuadHigh();
                checkPureFourStepHigh(); checkThreeKongs();

                            checkMixedTerminals(); checkAllDoubleTriplets();
                checkFullFlush(); checkPureTripleSequence();
                checkTripleHigh(); checkAllBig();
                checkAllMiddle(); checkAllSmall(); checkPureStraight();
                checkThreeColorTwoDragons(); checkPureThreeStepHigh();
                checkAllWithFive(); checkTripleTriplets();
                checkThreeConcealedTriplets(); checkAllAboveFive(); checkAllBelowFive();
                checkThreeWindTriplets(); checkFlowerDragon(); checkUnbeatable();
                checkMixedTripleSequence(); checkThreeSuitHigh();

                        checkAfterKong(); checkAllTriplets(); checkHalfFlush();
                checkThreeColorThreeStep();

                        checkFiveSuits(); checkAllExposed();

                        checkTwoConcealedKongs(); checkTwoDragonTriplets();
                checkAllWithTerminals(); checkTwoExposedKongs();

                        checkDragonTriplet();
                checkPinghu(); checkFourOfSame();
                checkTwoSameTriplets(); checkTwoConcealedTriplets();
                checkConcealedKong(); checkNoTerminals();
                checkIdenticalSequences(); checkSimilarSequences();
                checkConsecutiveSix(); checkOldAndYoung();
                checkTerminalTriplet(); checkOneExposedKong();
                checkMissingSuit(); checkNoHonors();
                checkEdgeWait(); checkClosedWait();
            }


            else {

// Special hands that do not decompose into sets.
                checkThirteenOrphans(); checkSevenPairs(); checkSevenStars();
                // On this branch the sets table stays all zero; these five checks read only
                // tileCounts, and checkCombinedDragon runs its own unrecorded split.
                checkAllNotRelying(); checkCombinedDragon();
                      }

// Determine the wait-type fan.
            checkSingleWait();

        // Fans tied to how the winning tile was obtained.
            checkLastTileDraw(); checkUnderTheSea(); checkRobbingKong();

        // Concealment and self-draw fans.
            checkFullyConcealed(); checkConcealedHand();
            // This and the wait and win-condition checks above run on both branches.
            checkSelfDraw();

        // Remove lower fans that overlap with higher fans.
                        applyFanExclusions();

// Finally add the bare-tile fallback when nothing else scored.
                        if (fans.size() == 0) {
                // Reached only when no check added a fan or the exclusions removed them all;
                // checkNoFan then adds its fan unconditionally.
                checkNoFan();
        }
    }

    /**
     * Removes lower fans when a stronger fan already covers the same shape.
     */
    private void applyFanExclusions() {
        // Keep the larger-scoring fan when these scoring systems overlap.

        if (hasFan("\u5927\u56db\u559c")) {
            // Each rule runs once, in this order, against the list as left by the rules before it,
            // so a fan removed by an earlier rule cannot trigger a later rule. The fan from
            // checkBigFourWinds removes those of checkThreeWindTriplets and checkAllTriplets.
            removeFan("\u4e09\u98ce\u523b");
            removeFan("\u78b0\u78b0\u548c");
        }

        if (hasFan("\u5927\u4e09\u5143")) {
            // The checkBigThreeDragons fan removes the checkDragonTriplet fan.
            removeFan("\u7bad\u523b");
        }

        if (hasFan("\u7eff\u4e00\u8272")) {
            // The checkAllGreen fan removes the checkHalfFlush fan.
            removeFan("\u6df7\u4e00\u8272");
        }

        if (hasFan("\u8fde\u4e03\u5bf9")) {
            // The checkSevenConsecutivePairs fan removes the fans of checkFullFlush,
            // checkFullyConcealed and checkSingleWait.
            removeFan("\u6e05\u4e00\u8272");
            removeFan("\u4e0d\u6c42\u4eba");
            removeFan("\u5355\u9493\u5c06");
        }

        if (hasFan("\u5341\u4e09\u5e7a")) {
            // The checkThirteenOrphans fan removes the fans of checkFiveSuits, checkFullyConcealed
            // and checkSingleWait.
            removeFan("\u4e94\u95e8\u9f50");
            removeFan("\u4e0d\u6c42\u4eba");
            removeFan("\u5355\u9493\u5c06");
        }

        if (hasFan("\u6e05\u5e7a\u4e5d")) {
            // The checkAllTerminals fan removes the fans of checkAllTriplets, checkTripleTriplets,
            // checkTwoSameTriplets and checkNoHonors.
            removeFan("\u78b0\u78b0\u548c");
            removeFan("\u4e09\u540c\u523b");
            removeFan("\u53cc\u540c\u523b");
            removeFan("\u65e0\u5b57");
        }

        if (hasFan("\u5c0f\u56db\u559c")) {
            // The checkLittleFourWinds fan removes the checkThreeWindTriplets fan.
            removeFan("\u4e09\u98ce\u523b");
        }

        if (hasFan("\u5b57\u4e00\u8272")) {
            // The checkAllHonors fan removes the checkAllTriplets fan.
            removeFan("\u78b0\u78b0\u548c");
        }

        if (hasFan("\u56db\u6697\u523b")) {
            // The checkFourConcealedTriplets fan removes the fans of checkConcealedHand and
            // checkAllTriplets.
            removeFan("\u95e8\u524d\u6e05");
            removeFan("\u78b0\u78b0\u548c");
        }

        if (hasFan("\u4e00\u8272\u53cc\u9f99\u4f1a")) {
            // The checkTwoDragonsOneSuit fan removes the fans of checkPinghu, checkSevenPairs and
            // checkFullFlush.
            removeFan("\u5e73\u548c");
            removeFan("\u4e03\u5c0f\u5bf9");
            removeFan("\u6e05\u4e00\u8272");
        }

        if (hasFan("\u4e00\u8272\u56db\u540c\u987a")) {
            // The checkPureQuadSequence fan removes the fans of checkTripleHigh,
            // checkIdenticalSequences and checkFourOfSame.
            removeFan("\u4e00\u8272\u4e09\u8282\u9ad8");
            removeFan("\u4e00\u822c\u9ad8");
            removeFan("\u56db\u5f52\u4e00");
        }

        if (hasFan("\u4e00\u8272\u56db\u8282\u9ad8")) {
            // The checkQuadHigh fan removes the fans of checkPureTripleSequence, checkTripleHigh
            // and checkAllTriplets.
            removeFan("\u4e00\u8272\u4e09\u540c\u987a");
            removeFan("\u4e00\u8272\u4e09\u8282\u9ad8");
            removeFan("\u78b0\u78b0\u548c");
        }

        if (hasFan("\u6df7\u5e7a\u4e5d")) {
            // The checkMixedTerminals fan removes the checkAllTriplets fan.
            removeFan("\u78b0\u78b0\u548c");
        }

        if (hasFan("\u4e03\u5c0f\u5bf9")) {
            // The checkSevenPairs fan removes the fans of checkFullyConcealed and checkSingleWait.
            removeFan("\u4e0d\u6c42\u4eba");
            removeFan("\u5355\u9493\u5c06");
        }

        if (hasFan("\u4e03\u661f\u4e0d\u9760")) {
            // The checkSevenStars fan removes the fans of checkFiveSuits, checkFullyConcealed and
            // checkSingleWait.
            removeFan("\u4e94\u95e8\u9f50");
            removeFan("\u4e0d\u6c42\u4eba");
            removeFan("\u5355\u9493\u5c06");
        }

        if (hasFan("\u5168\u53cc\u523b")) {
            // The checkAllDoubleTriplets fan removes the fans of checkAllTriplets and
            // checkNoTerminals.
            removeFan("\u78b0\u78b0\u548c");
            removeFan("\u65ad\u5e7a");
        }

        if (hasFan("\u6e05\u4e00\u8272")) {
            // The checkFullFlush fan removes the checkNoHonors fan; when an earlier rule has
            // already removed the flush fan, this rule does nothing.
            removeFan("\u65e0\u5b57");
        }

        // These two rules cancel each other in order. If both fans are present, the first rule
        // removes the second fan, so the next rule then finds nothing to do.
        if (hasFan("\u4e00\u8272\u4e09\u540c\u987a")) {
            removeFan("\u4e00\u8272\u4e09\u8282\u9ad8");
        }

        if (hasFan("\u4e00\u8272\u4e09\u8282\u9ad8")) {
            removeFan("\u4e00\u8272\u4e09\u540c\u987a");
        }

        if (hasFan("\u5168\u5927")) {
            // The checkAllBig fan removes the checkNoHonors fan.
            removeFan("\u65e0\u5b57");
        }

        if (hasFan("\u5168\u4e2d")) {
            // The checkAllMiddle fan removes the checkNoTerminals fan.
            removeFan("\u65ad\u5e7a");
        }

        if (hasFan("\u5168\u5c0f")) {
            // The checkAllSmall fan removes the checkNoHonors fan.
            removeFan("\u65e0\u5b57");
        }

        if (hasFan("\u4e09\u8272\u53cc\u9f99\u4f1a")) {
            // The checkThreeColorTwoDragons fan removes the fans of checkSimilarSequences,
            // checkOldAndYoung, checkNoHonors and checkPinghu.
            removeFan("\u559c\u76f8\u9022");
            removeFan("\u8001\u5c11\u526f");
            removeFan("\u65e0\u5b57");
            removeFan("\u5e73\u548c");
        }

        if (hasFan("\u6e05\u9f99")) {
            // The checkPureStraight fan removes the checkConsecutiveSix fan.
            removeFan("\u8fde\u516d");
        }

        if (hasFan("\u5168\u5e26\u4e94")) {
            // The checkAllWithFive fan removes the checkNoTerminals fan.
            removeFan("\u65ad\u5e7a");
        }

        if (hasFan("\u5168\u4e0d\u9760")) {
            // The checkAllNotRelying fan removes the fans of checkFiveSuits, checkFullyConcealed
            // and checkSingleWait.
            removeFan("\u4e94\u95e8\u9f50");
            removeFan("\u4e0d\u6c42\u4eba");
            removeFan("\u5355\u9493\u5c06");
        }

        if (hasFan("\u5927\u4e8e\u4e94")) {
            // The checkAllAboveFive fan removes the checkNoHonors fan.
            removeFan("\u65e0\u5b57");
        }

        if (hasFan("\u5c0f\u4e8e\u4e94")) {
            // The checkAllBelowFive fan removes the checkNoHonors fan.
            removeFan("\u65e0\u5b57");
        }

        if (hasFan("\u63a8\u4e0d\u5012")) {
            // The checkUnbeatable fan removes the checkNoHonors fan.
            removeFan("\u65e0\u5b57");
        }

        if (hasFan("\u5999\u624b\u56de\u6625")) {
            // The checkLastTileDraw fan removes the checkSelfDraw fan.
            removeFan("\u81ea\u6478");
        }

        if (hasFan("\u6760\u4e0a\u5f00\u82b1")) {
            // The checkAfterKong fan removes the checkSelfDraw fan.
            removeFan("\u81ea\u6478");
        }

        if (hasFan("\u62a2\u6760\u548c")) {
            removeFan("\u548c\u7edd\u5f20");
        }

        if (hasFan("\u5168\u6c42\u4eba")) {
            // The checkAllExposed fan removes the checkSingleWait fan.
            removeFan("\u5355\u9493\u5c06");
        }


        // This runs after the 抢杠和 rule above. When both fans are present, only the first rule takes
        // effect.
        if (hasFan("\u548c\u7edd\u5f20")) {
            removeFan("\u62a2\u6760\u548c");
        }

        if (hasFan("\u53cc\u6697\u6760")) {
            // The checkTwoConcealedKongs fan removes the checkConcealedKong fan; the rule below
            // tests the same fan again and also removes the checkTwoConcealedTriplets fan.
            removeFan("\u6697\u6760");
        }

        if (hasFan("\u53cc\u6697\u6760")) {
            removeFan("\u53cc\u6697\u523b");
        }
    }

    /**
     * Checks whether a fan with the given name is already present.
     */
    private boolean hasFan(String desc) {
        // Scans the list in order and stops at the first match.
        int i = 0;
        int n = fans.size();
                      while (i < n) {
                  Tuple it = (Tuple) fans.elementAt(i);
            // == compares references. Java interns identical string literals, so a literal here
            // matches the same literal passed to addFan as long as Tuple.text holds the string
            // object it was given.
            if (it.text == desc) {
                return true;
            }
            i++;
        }

        return false;
    }

    /**
     * Removes a fan by name.
     */
    private boolean removeFan(String desc) {
        // Removes at most one entry, the first whose text matches; applyFanExclusions ignores the
        // return value.
        int i = 0;
        int n = fans.size();
                        while (i < n) {
                    Tuple it = (Tuple) fans.elementAt(i);
                // Same reference comparison as in hasFan.
                if (it.text == desc) {
                                  fans.removeElementAt(i);
                      return true;
        }
                    i++;
                }

              return false;
    }

        private boolean checkReserved1() {
                                // The three reserved checks always return false and add no fan.
                                return false;
    }

        private boolean checkReserved2() {
                                return false;
    }

        private boolean checkReserved3() {
                                return false;
    }

        private boolean checkBigFourWinds() {
                // Honor ranks 1-4 must each be held exactly three times; a count of four for any
                // of them fails the test.
                boolean result = false;

        // Four wind triplets form the big-four-winds pattern.
        if (tileCounts[3][1] == 3 && tileCounts[3][2] == 3 &&
            tileCounts[3][3] == 3 && tileCounts[3][4] == 3) {
            result = true;
            addFan(new Tuple(72,"\u5927\u56db\u559c", 88));
                }

                        return result;
    }

        private boolean checkBigThreeDragons() {
                boolean result = false;

        // Three dragon triplets form the big-three-dragons pattern.
        if (tileCounts[3][5] == 3 && tileCounts[3][6] == 3 && tileCounts[3][7] == 3) {
            // Honor ranks 5-7 must each be held exactly three times.
            result = true;
            addFan(new Tuple(71,"\u5927\u4e09\u5143", 88));
                }
                        return result;
    }

        private boolean checkAllGreen() {
        boolean result = false;

        // Only suit 2 and honor rank 6 may be present;
        // suit 2 may not hold ranks 1, 5, 7 or 9.
        boolean otherSuitsEmpty = false, onlyGreenHonor = false;
        // Rows 0 and 1 must be empty, row 3 may hold only rank 6, and row 2 may hold only ranks 2,
        // 3, 4, 6 and 8.
        if (tileCounts[0][0] == 0 && tileCounts[1][0] == 0) {
                otherSuitsEmpty = true;
        }

        if (otherSuitsEmpty) {
                if (tileCounts[3][1] == 0 && tileCounts[3][2] == 0 && tileCounts[3][3] == 0 && tileCounts[3][4] == 0
                                && tileCounts[3][5] == 0 && tileCounts[3][7] == 0) {
                                        onlyGreenHonor = true;
            }
                }

        if (onlyGreenHonor) {
            if (tileCounts[2][1] == 0 && tileCounts[2][5] == 0 && tileCounts[2][7] == 0 && tileCounts[2][9] == 0) {
                result = true;
                addFan(new Tuple(73,"\u7eff\u4e00\u8272", 88));
            }
        }

                return result;
            }

    private boolean checkNineGates() {
        boolean result = false;

        int m;
        for (m = 0; m < 3; m++) {
                // One numbered suit needs three or more each of ranks 1 and 9, one or more of each
                // of 2-8, and 14 or more tiles; for example 1,1,1,2,3,4,5,6,7,8,9,9,9 plus any
                // further tile of that suit.
                if (tileCounts[m][1] >= 3 && tileCounts[m][2] >= 1 && tileCounts[m][3] >= 1
                        && tileCounts[m][4] >= 1 && tileCounts[m][5] >= 1 && tileCounts[m][6] >= 1
                                && tileCounts[m][7] >= 1 && tileCounts[m][8] >= 1 && tileCounts[m][9] >= 3 &&
                                        tileCounts[m][0] >= 14) {
                                                result = true;
                                                break;
                }
        }

                if (result) {
            addFan(new Tuple(74,"\u4e5d\u83b2\u5b9d\u706f", 88));
                }

                return result;
    }

    private boolean checkEighteenArhats() {
        boolean result = false;
        // Sums melds columns 2 and 3 over all four suits, the exposed and concealed kong counts;
        // exactly four adds the fan.
        int kongCount = 0;

        int i = 0;
        int j = 0;
                    for (i = 0; i < 4; i++) {
                for (j = 2; j < 4; j++) {
                                kongCount += melds[i][j];
            }
        }

        if (kongCount == 4) {
                addFan(new Tuple(75,"\u5341\u516b\u7f57\u6c49", 88));
                result = true;
        }

                        return result;
    }


    private boolean checkSevenConsecutivePairs() {
            boolean result = false;
        int pairRun = 0;
        int i = 0;
        int j = 0;

                // No honors, and every row must hold an even number of tiles.
                if (tileCounts[3][0] != 0) {
                return false;
        }

                        for (i = 0; i < 4; i++) {
                                        if (tileCounts[i][0] % 2 != 0) {
                                                        return false;
                }
        }

                    for (i = 0; i < 3; i++) {
                        pairRun = 0;
                        // pairRun counts consecutive ranks held exactly twice and resets on any
                        // other count; reaching 7 once is enough. Example: ranks 2-8 each held
                        // twice in suit 1 reach 7 at rank 8.
                        for (j = 1; j < 10; j++) {
                                        if (tileCounts[i][j] == 2) {
                                                        pairRun++;
                                } else {
                                                        pairRun = 0;
                                }
                                if (pairRun == 7) {
                                                        result = true;
                                }
                        }
                }

                if (result) {
                    addFan(new Tuple(76,"\u8fde\u4e03\u5bf9", 88));
            result = true;
                }

                return result;
    }

    private boolean checkThirteenOrphans() {
        int i, j;
        boolean result = false;

        // Fourteen tiles, all seven honors, ranks 1 and 9 of all three suits and nothing in 2-8:
        // these are 13 distinct tiles, so exactly one of them is held twice.
        if (countHandTiles() != 14) {
                return false;
        }

        // Every honor rank must be present.
                for (j = 1; j < 8; j++) {
                if (tileCounts[3][j] == 0) {
                        return false;
        }
        }

            for (i = 0; i < 3; i++) {
            // Ranks 1 and 9 must be present.
                if (tileCounts[i][1] == 0 || tileCounts[i][9] == 0) {
                                return false;
            }

        // Ranks 2 to 8 must be absent.
                for (j = 2; j < 9; j++) {
                                        if (tileCounts[i][j] != 0) {
                                                        return false;
                }
            }
        }

            addFan(new Tuple(77,"\u5341\u4e09\u5e7a", 88));
        result = true;

            return result;
    }



    private boolean checkAllTerminals() {
        boolean result = false;
        int terminalCount = 0;

        if (tileCounts[3][0] != 0) {
                return false;
        }

                // The six numbered 1 and 9 columns must hold 14 tiles between them, with no
                // honors.
                terminalCount = tileCounts[0][1] + tileCounts[0][9] + tileCounts[1][1]
                        + tileCounts[1][9] + tileCounts[2][1] + tileCounts[2][9];

                if (terminalCount == 14) {
                    addFan(new Tuple(66,"\u6e05\u5e7a\u4e5d", 64));
            result = true;
                }

                return result;
    }

    private boolean checkLittleFourWinds() {
        boolean result = false;
                int windCount = 0;
        int j = 0;

                        for (j = 1; j < 5; j++) {
                        windCount += tileCounts[3][j];
            }

                // Honor ranks 1-4 must total 11 tiles, for example three triplets and a pair
                // (3+3+3+2).
                if (windCount == 11) {
                result = true;
                addFan(new Tuple(68,"\u5c0f\u56db\u559c", 64));
                }

            return result;
    }

    private boolean checkLittleThreeDragons() {
        boolean result = false;
        int dragonCount = 0;
        int j = 0;

                for (j = 5; j < 8; j++) {
                        dragonCount += tileCounts[3][j];
        }
                // Honor ranks 5-7 must total 8 tiles, for example two triplets and a pair (3+3+2).
                if (dragonCount == 8) {
                result = true;
                addFan(new Tuple(65,"\u5c0f\u4e09\u5143", 64));
                }

                return result;
    }

    private boolean checkAllHonors() {
        boolean result = false;

        // All three numbered rows must be empty.
        if (tileCounts[0][0] == 0 && tileCounts[1][0] == 0 && tileCounts[2][0] == 0) {
                result = true;
                addFan(new Tuple(67,"\u5b57\u4e00\u8272", 64));
        }

                return result;
    }


    private boolean checkFourConcealedTriplets() {
        boolean result = false;
        int concealedTripletCount = 0;

        int i = 0;
        int j = 0;
                // Four concealed kongs in melds column 3 score at once.
                if (melds[0][3] + melds[1][3] + melds[2][3] + melds[3][3] == 4) {
                addFan(new Tuple(70,"\u56db\u6697\u523b", 64));
                return true;
        }

                // An entry of 1 in melds columns 0-2 for any suit ends the check.
                for (i = 0; i < 4; i++) {
                        for (j = 0; j < 3; j++) {
                                if (melds[i][j] == 1) {
                                                return false;
                        }
            }
        }

        for (i = 0; i < 4; i++) {
                        for (j = 1; j < 10; j++) {
                    // Counts ranks held exactly three times, then subtracts the pongs and exposed
                    // kongs of melds columns 1 and 2. Example: triplets of 2 and 5 in suit 0, 7 in
                    // suit 2 and honor 3, with no melds, give 4.
                    if (tileCounts[i][j] == 3) {
                        concealedTripletCount++;
                    }
            }
            // Exposed pongs and kongs are triplets too, but not concealed ones.
            concealedTripletCount -= melds[i][1] + melds[i][2];
        }

        if (concealedTripletCount == 4) {
                addFan(new Tuple(70,"\u56db\u6697\u523b", 64));
                return true;
        }

                return false;
    }

    private boolean checkTwoDragonsOneSuit() {
        boolean result = false;
                int i = 0;

        for (i = 0; i < 4; i++) {
                        // Pairs of 1, 2, 3, 7, 8, 9 and 5 in one row, that is two 1-2-3 and two
                        // 7-8-9 sequences with a 5 pair. Row 3 is included in the loop, but its
                        // rank 8 and 9 columns are always zero, so it never matches.
                        if (tileCounts[i][1] == 2 && tileCounts[i][2] == 2
                                && tileCounts[i][3] == 2 && tileCounts[i][7] == 2
                                        && tileCounts[i][8] == 2 && tileCounts[i][9] == 2
                                                && tileCounts[i][5] == 2) {
                                                        addFan(new Tuple(69,"\u4e00\u8272\u53cc\u9f99\u4f1a", 64));
                                                        return true;
                }
        }

                return result;
    }

    private boolean checkPureQuadSequence() {
        boolean result = false;
        int quadRun = 0;
        int i = 0;
        int j = 0;

        // Any pong or kong in melds columns 1-3 of any suit ends the check; column 0 melds are
        // allowed.
        for (i = 0; i < 4; i++) {
                        for (j = 1; j < 4; j++) {
                                        if (melds[i][j] != 0) {
                                                        return false;
                }
        }
        }

                    for (i = 0; i < 3; i++) {
                        quadRun = 0;
                        for (j = 1; j < 10; j++) {
                                        // Three consecutive ranks each held four times, for
                                        // example 3, 4 and 5 held four times each, which are four
                                        // identical 3-4-5 sequences.
                                        if (tileCounts[i][j] == 4) {
                                                        quadRun++;
                        } else {
                                                        quadRun = 0;
                        }
                            if (quadRun == 3) {
                addFan(new Tuple(63,"\u4e00\u8272\u56db\u540c\u987a", 48));
                result = true;
                return result;
                                }
            }
        }

                        return false;
    }

    private boolean checkQuadHigh() {
        boolean result = false;
        int tripletRun = 0;
        int i = 0;
        int j = 0;
        int m = 0;

        for (i = 0; i < 4; i++) {
            // Any column 0 meld in any suit ends the check.
            if (melds[i][0] != 0) {
                                return false;
            }
        }

                for (i = 0; i < 3; i++) {
                        tripletRun = 0;
                        for (j = 1; j < 10; j++) {
                                        // A rank with three or more tiles extends the run only
                                        // when the sets table holds a triplet of that suit and
                                        // rank; otherwise the run is left unchanged, and a rank
                                        // with two or fewer tiles resets it. Triplets of 2, 3, 4
                                        // and 5 in one suit reach 4.
                                        if (tileCounts[i][j] > 2) {
                                        for (m = 0; m < 4; m++) {
                                                        if (sets[m][0] == i && sets[m][1] == j) {
                                        if (sets[m][1] == sets[m][2]) {
                                        tripletRun++; break;
                                        }
                    }
                        }
            }
                                else {
                                        tripletRun = 0;
                }
                                if (tripletRun == 4) {
                                        result = true;
                                }
        }
        }

                        if (result) {
                addFan(new Tuple(64,"\u4e00\u8272\u56db\u8282\u9ad8", 48));
                result = true;
                return result;
        }

                        return result;
    }

    private boolean checkPureFourStepHigh() {
        boolean result = false;
        int i = 0;
        int j = 0;
        int start = 0, n = 0;

        // Only rows 0-2 are scanned here, so pongs or kongs counted in the honor row do not block
        // this check.
        for (i = 0; i < 3; i++) {
                        for (j = 1; j < 4; j++) {
                                        if (melds[i][j] != 0) {
                                                        return false;
                }
        }
        }

                    for (i = 0; i < 3; i++) {
                                // Ranks 3 to 6 are tried as the centre of the pattern.
                                for (n = 3; n < 7; n++) {
                                start = 0;
                                        // The shape centred on rank n has counts 1,2,3,3,2,1
                                        // across ranks n-2 to n+3.
                                        if (n < 8 && tileCounts[i][n] == 3) {
                                                        start = n;
            }

                            if (start != 0) {
                // Example with n = 4: ranks 2 to 7 must hold 1, 2, 3, 3, 2, 1, which are the
                // sequences 2-3-4, 3-4-5, 4-5-6 and 5-6-7.
                if (tileCounts[i][start-2] == 1 && tileCounts[i][start-1] == 2
                        && tileCounts[i][start+1] == 3 && tileCounts[i][start+2] == 2
                                && tileCounts[i][start+3] == 1) {
                                        addFan(new Tuple(60,"\u4e00\u8272\u56db\u6b65\u9ad8", 32));
                    result = true;
                    return result;
            }
                }
                                }

                        // Sequences 123, 345, 567 and 789.
                if (tileCounts[i][1] == 1 && tileCounts[i][2] == 1 && tileCounts[i][3] == 2
                        && tileCounts[i][4] == 1 && tileCounts[i][5] == 2 && tileCounts[i][6] == 1
                                && tileCounts[i][7] == 2 && tileCounts[i][8] == 1 && tileCounts[i][9] == 1) {
                                        addFan(new Tuple(60,"\u4e00\u8272\u56db\u6b65\u9ad8", 32));
                                        result = true;
                                        return result;
            }
        }

                    return result;
    }

    private boolean checkThreeKongs() {
        boolean result = false;
        int kongCount = 0;
        int i = 0, j = 0;

        for (i = 0; i < 4; i++) {
            for (j = 2; j < 4; j++) {
                    kongCount += melds[i][j];
            }
        }

                // Exposed and concealed kongs from melds columns 2 and 3 must total exactly three.
                if (kongCount == 3) {
                addFan(new Tuple(62,"\u4e09\u6760", 32));
                result = true;
        }

                return result;
    }

    private boolean checkMixedTerminals() {
        boolean result = false;
        int terminalCount = 0;
        int i = 0;
        int j = 0;

        // Needs at least one honor, at least one numbered 1 or 9, and no numbered 2-8.
        if (tileCounts[3][0] == 0) {
                return false;
        }

                for (i = 0; i < 3; i++) {
                terminalCount = terminalCount + tileCounts[i][1] + tileCounts[i][9];
        }

                if (terminalCount == 0) {
                return false;
        }

            for (i = 0; i < 3; i++) {
            for (j = 2; j < 9; j++) {
                                if (tileCounts[i][j] != 0) {
                            return false;
                }
                }
        }

                addFan(new Tuple(61,"\u6df7\u5e7a\u4e5d", 32));
        result = true;

                return result;
    }

    private boolean checkSevenPairs() {
        int i = 0;
        int j = 0;
        boolean result = false;
        // Fourteen tiles, every row even and every rank present held exactly twice, so four of one
        // rank fails.
        if (countHandTiles() != 14) {
                return false;
        }

        for (i = 0; i < 4; i++) {
                if (tileCounts[i][0] % 2 != 0) {
                        return false;
        }
    }

    // Every rank present must be exactly a pair.
                for (i = 0; i < 4; i++) {
                for (j = 1; j < 10; j++) {
                        if ((tileCounts[i][j] > 0) && (tileCounts[i][j] != 2)) {
                                        return false;
                }
        }
    }

                addFan(new Tuple(54,"\u4e03\u5c0f\u5bf9", 24));
        result = true;
        return result;
    }


    private boolean checkSevenStars() {
        boolean result = false;

                // Each of the seven honors must be held exactly once, followed by seven numbered
                // tiles.
                if (tileCounts[3][1] != 1) {
                return false;
        }

                if (tileCounts[3][2] != 1) {
                return false;
        }

                if (tileCounts[3][3] != 1) {
                return false;
        }

                if (tileCounts[3][4] != 1) {
                return false;
        }

                if (tileCounts[3][5] != 1) {
                return false;
        }

                if (tileCounts[3][6] != 1) {
                return false;
        }

                if (tileCounts[3][7] != 1) {
                return false;
        }

                if ((tileCounts[0][0] + tileCounts[1][0] + tileCounts[2][0]) != 7) {
                return false;
        }

                        // The six arrangements below cover every way to place 1-4-7, 2-5-8 and
                        // 3-6-9 across the three suits. With the numbered total fixed at seven,
                        // the third suit holds exactly one tile, one of its 3, 6 or 9.
                        if (tileCounts[0][1] == 1 && tileCounts[0][4] == 1 && tileCounts[0][7] == 1 &&
                                tileCounts[1][2] == 1 && tileCounts[1][5] == 1 && tileCounts[1][8] == 1 &&
                                        (tileCounts[2][3] == 1 || tileCounts[2][6] == 1 || tileCounts[2][9] == 1)) {
                result = true;
                addFan(new Tuple(53,"\u4e03\u661f\u4e0d\u9760", 24));
                return result;
        }


            if (tileCounts[0][1] == 1 && tileCounts[0][4] == 1 && tileCounts[0][7] == 1 &&
                tileCounts[2][2] == 1 && tileCounts[2][5] == 1 && tileCounts[2][8] == 1 &&
                    (tileCounts[1][3] == 1 || tileCounts[1][6] == 1 || tileCounts[1][9] == 1)) {
                result = true;
                addFan(new Tuple(53,"\u4e03\u661f\u4e0d\u9760", 24));
                return result;
        }


            if (tileCounts[0][2] == 1 && tileCounts[0][5] == 1 && tileCounts[0][8] == 1 &&
                tileCounts[2][1] == 1 && tileCounts[2][4] == 1 && tileCounts[2][7] == 1 &&
                    (tileCounts[1][3] == 1 || tileCounts[1][6] == 1 || tileCounts[1][9] == 1)) {
                result = true;
                addFan(new Tuple(53,"\u4e03\u661f\u4e0d\u9760", 24));
                return result;
        }




            if (tileCounts[1][2] == 1 && tileCounts[1][5] == 1 && tileCounts[1][8] == 1 &&
                tileCounts[2][1] == 1 && tileCounts[2][4] == 1 && tileCounts[2][7] == 1 &&
                    (tileCounts[0][3] == 1 || tileCounts[0][6] == 1 || tileCounts[0][9] == 1)) {
                result = true;
                addFan(new Tuple(53,"\u4e03\u661f\u4e0d\u9760", 24));
                return result;
        }

            if (tileCounts[2][2] == 1 && tileCounts[2][5] == 1 && tileCounts[2][8] == 1 &&
                tileCounts[1][1] == 1 && tileCounts[1][4] == 1 && tileCounts[1][7] == 1 &&
                    (tileCounts[0][3] == 1 || tileCounts[0][6] == 1 || tileCounts[0][9] == 1)) {
                result = true;
                addFan(new Tuple(53,"\u4e03\u661f\u4e0d\u9760", 24));
                return result;
        }


            if (tileCounts[1][1] == 1 && tileCounts[1][4] == 1 && tileCounts[1][7] == 1 &&
                tileCounts[0][2] == 1 && tileCounts[0][5] == 1 && tileCounts[0][8] == 1 &&
                    (tileCounts[2][3] == 1 || tileCounts[2][6] == 1 || tileCounts[2][9] == 1)) {
                result = true;
                addFan(new Tuple(53,"\u4e03\u661f\u4e0d\u9760", 24));
                return result;
        }

                return false;
    }

    private boolean checkAllDoubleTriplets() {
        boolean result = false;
        int i = 0;
        int j = 0;
        int evenTripletCount = 0;

                for (i = 0; i < 4; i++) {
                // Any column 0 meld in any suit ends the check.
                if (melds[i][0] != 0) {
                        return false;
        }
    }

            for (i = 0; i < 3; i++) {
            for (j = 1; j < 10; j++) {
                                // Even ranks are 2, 4, 6 and 8 of the numbered suits. Four
                                // triplets of them fill every set of the hand.
                                if ((tileCounts[i][j] == 3) && (j % 2 == 0)) {
                                        evenTripletCount++;
                }
            }
        }

                if (evenTripletCount == 4) {
                    addFan(new Tuple(55,"\u5168\u53cc\u523b", 24));
            result = true;
                }

                return result;
    }


    private boolean checkFullFlush() {
                if (tileCounts[3][0] != 0) {
                return false;
        }

                // Exactly one numbered row may hold tiles, and the honor row is empty.
                if (((tileCounts[0][0] != 0) && (tileCounts[1][0] == 0)
                                && (tileCounts[2][0] == 0) && (tileCounts[3][0] == 0))
                                        || ((tileCounts[0][0] == 0) && (tileCounts[1][0] != 0)
                                                && (tileCounts[2][0] == 0) && (tileCounts[3][0] == 0))
                                                        || ((tileCounts[0][0] == 0) && (tileCounts[1][0] == 0)
                                                                && (tileCounts[2][0] != 0) && (tileCounts[3][0] == 0))
                                                                        ) {
                addFan(new Tuple(52,"\u6e05\u4e00\u8272", 24));
            return true;
        }

                return false;
    }

    private boolean checkPureTripleSequence() {
        boolean result = false;
        int tripleRun = 0;
        int i = 0;
        int j = 0;

        for (i = 0; i < 3; i++) {
                        for (j = 1; j < 4; j++) {
                                        if (melds[i][j] != 0) {
                                                        return false;
                }
        }
        }

                    for (i = 0; i < 3; i++) {
                        tripleRun = 0;
                        for (j = 1; j < 10; j++) {
                                        // Three consecutive ranks each held three times, for
                                        // example 4, 5 and 6 three times each; the same tiles also
                                        // make three triplets, so checkTripleHigh can match the
                                        // same hand.
                                        if (tileCounts[i][j] == 3) {
                                                        tripleRun++;
                    } else {
                                                        tripleRun = 0;
                    }
                            if (tripleRun == 3) {
                addFan(new Tuple(51,"\u4e00\u8272\u4e09\u540c\u987a", 24));
                result = true;
                return result;
                }
            }
        }

                    return false;
    }


    private boolean checkTripleHigh() {
        boolean result = false;
        int tripletRun = 0;
        int i = 0;
        int j = 0;
        int m = 0;

                for (i = 0; i < 3; i++) {
                        tripletRun = 0;
                        for (j = 1; j < 10; j++) {
                                        // A rank extends the run only when sets holds a triplet of
                                        // it in this suit; three in a row, such as triplets of 6,
                                        // 7 and 8, set result.
                                        if (tileCounts[i][j] > 2) {
                                        for (m = 0; m < 4; m++) {
                                                        if (sets[m][0] == i && sets[m][1] == j) {
                                        if (sets[m][1] == sets[m][2]) {
                                        tripletRun++; break;
                                        }
                    }
                        }
            }
                                else {
                                        tripletRun = 0;
                }
                                if (tripletRun == 3) {
                                        result = true;
                                }
        }
        }

                        if (result) {
                addFan(new Tuple(56,"\u4e00\u8272\u4e09\u8282\u9ad8", 24));
                result = true;
        }

                return result;
    }

    private boolean checkAllBig() {
        boolean result = false;
        int i = 0;
        int j = 0;

                if (tileCounts[3][0] != 0) {
                return false;
        }

                for (i = 0; i < 3; i++) {
                // Ranks 1-6 of every numbered suit must be empty, leaving only 7, 8 and 9.
                for (j = 1; j < 7; j++) {
                                if (tileCounts[i][j] != 0) {
                                        return false;
                }
            }
        }

                addFan(new Tuple(58,"\u5168\u5927", 24));
        result = true;

                return result;
    }

    private boolean checkAllMiddle() {
        boolean result = false;
        int i = 0;
        int j = 0;

                if (tileCounts[3][0] != 0) {
                return false;
        }

                for (i = 0; i < 3; i++) {
                for (j = 1; j < 10; j++) {
                                // Only ranks 4, 5 and 6 may be present.
                                if ((j != 4) && (j != 5) && (j != 6)) {
                                        if (tileCounts[i][j] != 0) {
                                                        return false;
                        }
                }
            }
        }

                addFan(new Tuple(57,"\u5168\u4e2d", 24));
        result = true;

                return result;
    }

    private boolean checkAllSmall() {
        boolean result = false;
        int i = 0;
        int j = 0;

                if (tileCounts[3][0] != 0) {
                return false;
        }

                for (i = 0; i < 3; i++) {
                // Ranks 4-9 must be empty, leaving only 1, 2 and 3.
                for (j = 4; j < 10; j++) {
                                if (tileCounts[i][j] != 0) {
                                        return false;
                }
            }
        }

                addFan(new Tuple(59,"\u5168\u5c0f", 24));
        result = true;

                return result;
    }

    private boolean checkPureStraight() {
        int i = 0;
        int j = 0;
        int tripletCount = 0;
        boolean allRanksPresent = true;
        boolean result = false;

        for (i = 0; i < 3; i++) {
                tripletCount = 0;
                allRanksPresent = true;
                        // Every rank 1-9 of the row must be present and at most one of them held
                        // three times, for example 1 to 9 once each plus a set and a pair
                        // elsewhere.
                        for (j = 1; j < 10; j++) {
                                        if (tileCounts[i][j] == 0) {
                                                        allRanksPresent = false; break;
                                        } else if (tileCounts[i][j] == 3) {
                                                        tripletCount++;
                        }
            }

                            if ((allRanksPresent == true) && (tripletCount <= 1)) {
                                        // Column 1 of melds counts pongs in the suit. One is
                                        // allowed, and no kong, exposed or concealed.
                                        if ((melds[i][1] <= 1) && ((melds[i][2] + melds[i][3]) <= 0)) {

                                                addFan(new Tuple(49,"\u6e05\u9f99", 16));
                        result = true;
                                                return true;
                    }
                }
        }

                return result;
    }

    private boolean checkThreeColorTwoDragons() {
        boolean result = false;

                if (tileCounts[3][0] != 0) return result;

                // Three arrangements: two suits hold exactly one each of 1, 2, 3, 7, 8 and 9, and
                // the third holds a pair of 5, with no honors.
                if ((tileCounts[0][1] == 1) && (tileCounts[0][2] == 1) && (tileCounts[0][3] == 1)
                        && (tileCounts[0][7] == 1) && (tileCounts[0][8] == 1) && (tileCounts[0][9] == 1)
                                && (tileCounts[1][1] == 1) && (tileCounts[1][2] == 1) && (tileCounts[1][3] == 1)
                                        && (tileCounts[1][7] == 1) && (tileCounts[1][8] == 1) && (tileCounts[1][9] == 1)
                                                && (tileCounts[2][5] == 2)) {
                        addFan(new Tuple(48,"\u4e09\u8272\u53cc\u9f99\u4f1a", 16));
                result = true;
                return result;
        }

                if ((tileCounts[0][1] == 1) && (tileCounts[0][2] == 1) && (tileCounts[0][3] == 1)
                        && (tileCounts[0][7] == 1) && (tileCounts[0][8] == 1) && (tileCounts[0][9] == 1)
                                && (tileCounts[2][1] == 1) && (tileCounts[2][2] == 1) && (tileCounts[2][3] == 1)
                                        && (tileCounts[2][7] == 1) && (tileCounts[2][8] == 1) && (tileCounts[2][9] == 1)
                                                && (tileCounts[1][5] == 2)) {
                        addFan(new Tuple(48,"\u4e09\u8272\u53cc\u9f99\u4f1a", 16));
                result = true;
                return result;
        }

                if ((tileCounts[1][1] == 1) && (tileCounts[1][2] == 1) && (tileCounts[1][3] == 1)
                        && (tileCounts[1][7] == 1) && (tileCounts[1][8] == 1) && (tileCounts[1][9] == 1)
                                && (tileCounts[2][1] == 1) && (tileCounts[2][2] == 1) && (tileCounts[2][3] == 1)
                                        && (tileCounts[2][7] == 1) && (tileCounts[2][8] == 1) && (tileCounts[2][9] == 1)
                                                && (tileCounts[0][5] == 2)) {
                        addFan(new Tuple(48,"\u4e09\u8272\u53cc\u9f99\u4f1a", 16));
                result = true;
                return result;
        }

                return result;
    }

    private boolean checkPureThreeStepHigh() {
        boolean result = false;
        int i = 0;
        int j = 0;
        int n = 0;
        int start = 0;

        for (i = 0; i < 3; i++) {
                        for (j = 1; j < 4; j++) {
                                        if (melds[i][j] != 0) {
                                                        return false;
                }
        }
        }

                    for (i = 0; i < 3; i++) {
                                // Ranks 3 to 7 are tried as the centre of the first pattern
                                // and ranks 3 to 5 of the second.
                                for (n = 3; n < 8; n++) {
                                start = 0;
                                        if (n < 8 && tileCounts[i][n] == 3) {
                                                        start = n;
            }

                            if (start != 0) {
                // Example with n = 5: ranks 3 to 7 hold 1, 2, 3, 2, 1, the sequences 3-4-5, 4-5-6
                // and 5-6-7.
                if (tileCounts[i][start-2] == 1 && tileCounts[i][start-1] == 2
                        && tileCounts[i][start+1] == 2 && tileCounts[i][start+2] == 1) {
                                        addFan(new Tuple(47,"\u4e00\u8272\u4e09\u6b65\u9ad8", 16));
                    result = true;
                    return result;
            }
                }
                                }

                                for (n = 3; n < 6; n++) {
                                start = 0;
                                        if (n < 8 && tileCounts[i][n] == 2) {
                                                        start = n;
            }

                            if (start != 0) {
                // Example with n = 3: ranks 1 to 7 hold 1, 1, 2, 1, 2, 1, 1, the sequences 1-2-3,
                // 3-4-5 and 5-6-7 stepping by two.
                if (tileCounts[i][start-2] == 1 && tileCounts[i][start-1] == 1
                        && tileCounts[i][start+1] == 1 && tileCounts[i][start+2] == 2
                                && tileCounts[i][start+3] == 1 && tileCounts[i][start+4] == 1) {
                                        addFan(new Tuple(47,"\u4e00\u8272\u4e09\u6b65\u9ad8", 16));
                    result = true;
                    return result;
            }
                }
                                }
        }

                    return result;
    }

    private boolean checkAllWithFive() {
        // Starts true and is ANDed with each row's test, so one row without a 5 clears it and
        // stops the scan; an all-zero row also fails, since 0 % 9 is 0.
        boolean result = true;
        boolean has5 = false;
        int i = 0;
        int j = 0;

        if (tileCounts[3][0] != 0) {
                return false;
        }

                // Row 4 is the pair, which must hold a 5 too.
                for (i = 0; i < 5; i++) {
                        has5 = false;
                        for (j = 1; j < 4; j++) {
                                        // sets columns hold ranks 1-9, so rank 5 is the only value
                                        // whose % 9 is 5. Every set and the pair must contain a 5.
                                        if (sets[i][j]%9 != 5) {
                                                        continue;
                        } else {
                                                        has5 = true;
                        }

                        if (has5) {
                                                        break;
                        }
            }

                            result = result && has5;
            if (!result) {
                                break;
            }
        }

                        if (result) {
                addFan(new Tuple(46,"\u5168\u5e26\u4e94", 16));
                        }

                        return result;
    }

    private boolean checkTripleTriplets() {
        boolean result = false;
        int j = 0;

        for (j = 1; j < 10; j++) {
                // The same rank must be held exactly three times in all three numbered suits.
                if (tileCounts[0][j] == 3 && tileCounts[1][j] == 3 && tileCounts[2][j] == 3) {
                addFan(new Tuple(45,"\u4e09\u540c\u523b", 16));
                        result = true;
                        break;
        }
                }

                return result;
    }

    private boolean checkThreeConcealedTriplets() {
        boolean result = false;
        int concealedTripletCount = 0;

                // Three concealed kongs in melds column 3 score at once.
                if (melds[0][3] + melds[1][3] + melds[2][3] + melds[3][3] == 3) {
                addFan(new Tuple(50,"\u4e09\u6697\u523b", 16));
                return true;
        }

                // More than one column 0 meld ends the check.
                if (melds[0][0] + melds[1][0] + melds[2][0] + melds[3][0] > 1) {
                return false;
        }

                for (int j = 0; j < 4; j++) {
                for (int k = 1; k < 10; k++) {
            if (tileCounts[j][k] == 3) {
                concealedTripletCount++;
            }
        }
                // Exposed pongs and kongs are triplets too, but not concealed ones.
                concealedTripletCount -= melds[j][1] + melds[j][2];
    }

            // Example: four ranks held three times with one exposed pong in melds column 1 give 4
            // - 1 = 3.
            if (concealedTripletCount == 3) {
            addFan(new Tuple(50,"\u4e09\u6697\u523b", 16));
            return true;
    }

            return result;
    }

    private boolean checkAllNotRelying() {
        int i = 0, suit147 = 0, suit258 = 0;
        boolean result = false;

        for (i = 1; i < 4; i++) {
                        // suit147, suit258 and the index i are 1-based suit numbers, so i - 1 is the row.
                        // Each suit must hold one of the patterns 1-4-7, 2-5-8 and 3-6-9.
                        if ((tileCounts[i-1][1] != 0) && (tileCounts[i-1][4] != 0)
                                && (tileCounts[i-1][7] != 0)) {
                                                suit147 = i; break;
            }
        }

                    if (suit147 == 0) {
            return result;
        }

                    for (i = 1; i < 4; i++) {
                        if (i == suit147) {
                continue;
                        }

                        if ((tileCounts[i-1][2] != 0) && (tileCounts[i-1][5] != 0)
                                && (tileCounts[i-1][8] != 0)) {
                                        suit258 = i; break;
            }
        }

                    if (suit258 == 0) {
            return result;
        }

                    for (i = 1; i < 4; i++) {
                        if (i == suit147 || i == suit258) {
                continue;
                        }

                        if ((tileCounts[i-1][3] != 0) && (tileCounts[i-1][6] != 0)
                                && (tileCounts[i-1][9] != 0)) {
                                        break;
            }
        }

                    // The loop above breaks as soon as a remaining suit holds 3, 6 and 9, leaving
                    // i below 4; i reaches 4 only when none does.
                    if (i == 4) {
            return result;
        }

                    for (int i1 = 0; i1 < 4; i1++) {
            for (int j1 = 1; j1 < 10; j1++) {
                                        // No rank anywhere, honors included, may be held more than
                                        // once, so every tile is a single.
                                        if (tileCounts[i1][j1] != 0 && tileCounts[i1][j1] > 1) {
                            return result;
                }
                        }
        }

                        addFan(new Tuple(40,"\u5168\u4e0d\u9760", 16));
            result = true;

                        return result;
    }

    private boolean checkCombinedDragon() {
        int i = 0, suit147 = 0, suit258 = 0;
                boolean result = false;

        // Find a suit holding 1, 4 and 7.
                for (i = 1; i < 4; i++) {
                        if ((tileCounts[i-1][1] != 0) && (tileCounts[i-1][4] != 0)
                                && (tileCounts[i-1][7] != 0)) {
                                                suit147 = i;
                        break;
            }
        }

                    if (suit147 == 0)
            return result;

        for (i = 1; i < 4; i++) {
                        if (i == suit147)
                continue;

            if ((tileCounts[i-1][2] != 0) && (tileCounts[i-1][5] != 0)
                        && (tileCounts[i-1][8] != 0)) {
                                                suit258 = i;
                                  break;
            }
        }

                    if (suit258 == 0)
            return result;

        for (i = 1; i < 4; i++) {
                        if ((i == suit147) || (i == suit258))
                continue;

            // Unlike the all-singles pattern, the remaining tiles here are free to form sets.
            if ((tileCounts[i-1][3] == 0) || (tileCounts[i-1][6] == 0)
                        || (tileCounts[i-1][9] == 0))
                return result;
        }

        // The other five tiles must make one set and a pair. Rank r of the knitted run lies in
        // the suit of 1-4-7, 2-5-8 or 3-6-9 by r % 3.
        int[] rows = {6 - suit147 - suit258 - 1, suit147 - 1, suit258 - 1};
        // Example: suit147 = 2 and suit258 = 3 give rows {0, 1, 2}; rank 4 has 4 % 3 = 1 and is
        // taken from row 1, the 1-4-7 suit, while rank 9 has 0 and is taken from row 0, the 3-6-9
        // suit. 6 - suit147 - suit258 is the third 1-based suit because 1 + 2 + 3 = 6.
        for (i = 1; i < 10; i++) {
            tileCounts[rows[i % 3]][i]--;
            tileCounts[rows[i % 3]][0]--;
        }
        // The nine knitted tiles are out while the rest is tested as sets and a pair, then put
        // back, so tileCounts is unchanged when the method returns.
        result = decomposeHand(false, null, tileCounts);
        for (i = 1; i < 10; i++) {
            tileCounts[rows[i % 3]][i]++;
            tileCounts[rows[i % 3]][0]++;
        }
        if (!result)
            return result;
                addFan(new Tuple(41,"\u7ec4\u5408\u9f99", 16));
        return result;
    }

    private boolean checkAllAboveFive() {
        boolean result = false;
        int i = 0;
        int j = 0;

                if (tileCounts[3][0] != 0) {
                        return false;
        }

        // Ranks 1-5 must be empty, leaving only 6-9.
        for (i = 0; i < 3; i++) {
                        for (j = 1; j < 6; j++) {
                                        if (tileCounts[i][j] != 0) {
                                                        return false;
                }
            }
        }

                    addFan(new Tuple(44,"\u5927\u4e8e\u4e94", 12));
            result = true;
                    return result;
    }

    private boolean checkAllBelowFive() {
        boolean result = false;
        int i = 0;
        int j = 0;

                if (tileCounts[3][0] != 0) {
                        return false;
        }

                for (i = 0; i < 3; i++) {
                // Ranks 5-9 must be empty, leaving only 1-4.
                for (j = 5; j < 10; j++) {
                                if (tileCounts[i][j] != 0) {
                                       return false;
                }
            }
        }

                    addFan(new Tuple(42,"\u5c0f\u4e8e\u4e94", 12));
            result = true;

                    return result;
    }

    private boolean checkThreeWindTriplets() {
        boolean result = false;
        int windTripletCount = 0;

        // Honor ranks 1-4 are counted; exactly three of them held three times adds the fan.
        for (int i = 1; i < 5; i++) {
            if (tileCounts[3][i] == 3) {
                     windTripletCount++;
            }
        }

                if (windTripletCount == 3) {
            addFan(new Tuple(43,"\u4e09\u98ce\u523b", 12));
            result = true;
        }

                return result;
    }

    private boolean checkFlowerDragon() {
        boolean result = false;

        // Six arrangements: each numbered suit holds one of the runs 1-2-3, 4-5-6 and 7-8-9, and
        // no two suits share a run. Only presence is tested, so those tiles may also belong to
        // other sets.
        if ((tileCounts[0][1] > 0) && (tileCounts[0][2] > 0) && (tileCounts[0][3] > 0)
            && (tileCounts[1][4] > 0) && (tileCounts[1][5] > 0) && (tileCounts[1][6] > 0)
                        && (tileCounts[2][7] > 0) && (tileCounts[2][8] > 0) && (tileCounts[2][9] > 0)) {
                                addFan(new Tuple(34,"\u82b1\u9f99", 8)); result = true;
        } else if ((tileCounts[0][1] > 0) && (tileCounts[0][2] > 0) && (tileCounts[0][3] > 0)
                && (tileCounts[1][7] > 0) && (tileCounts[1][8] > 0) && (tileCounts[1][9] > 0)
                        && (tileCounts[2][4] > 0) && (tileCounts[2][5] > 0) && (tileCounts[2][6] > 0)) {
                                addFan(new Tuple(34,"\u82b1\u9f99", 8)); result = true;
        } else if ((tileCounts[0][4] > 0) && (tileCounts[0][5] > 0) && (tileCounts[0][6] > 0)
                && (tileCounts[1][1] > 0) && (tileCounts[1][2] > 0) && (tileCounts[1][3] > 0)
                        && (tileCounts[2][7] > 0) && (tileCounts[2][8] > 0) && (tileCounts[2][9] > 0)) {
                                addFan(new Tuple(34,"\u82b1\u9f99", 8)); result = true;
        } else if ((tileCounts[0][4] > 0) && (tileCounts[0][5] > 0) && (tileCounts[0][6] > 0)
                && (tileCounts[1][7] > 0) && (tileCounts[1][8] > 0) && (tileCounts[1][9] > 0)
                        && (tileCounts[2][1] > 0) && (tileCounts[2][2] > 0) && (tileCounts[2][3] > 0)) {
                                addFan(new Tuple(34,"\u82b1\u9f99", 8)); result = true;
        } else if ((tileCounts[0][7] > 0) && (tileCounts[0][8] > 0) && (tileCounts[0][9] > 0)
                && (tileCounts[1][4] > 0) && (tileCounts[1][5] > 0) && (tileCounts[1][6] > 0)
                        && (tileCounts[2][1] > 0) && (tileCounts[2][2] > 0) && (tileCounts[2][3] > 0)) {
                                addFan(new Tuple(34,"\u82b1\u9f99", 8)); result = true;
        } else if ((tileCounts[0][7] > 0) && (tileCounts[0][8] > 0) && (tileCounts[0][9] > 0)
                && (tileCounts[1][1] > 0) && (tileCounts[1][2] > 0) && (tileCounts[1][3] > 0)
                        && (tileCounts[2][4] > 0) && (tileCounts[2][5] > 0) && (tileCounts[2][6] > 0)) {
                                addFan(new Tuple(34,"\u82b1\u9f99", 8)); result = true;
        } else {
            return false;
        }

                return result;
    }

    private boolean checkUnbeatable() {
        boolean result = false;

                // Only some tiles are allowed: row 0 must be empty, row 1 may not hold 6 or 7, row
                // 2 may not hold 1, 3 or 7, and among honors only rank 7 may appear.
                if (tileCounts[0][0] > 0) {
                return false;
        }

                if (tileCounts[1][6] > 0 || tileCounts[1][7] > 0) {
                return false;
        }

                if (tileCounts[2][1] > 0 || tileCounts[2][3] > 0 || tileCounts[2][7] > 0) {
                return false;
        }

                if (tileCounts[3][1] > 0 || tileCounts[3][2] > 0 || tileCounts[3][3] > 0
                || tileCounts[3][4] > 0 || tileCounts[3][5] > 0 || tileCounts[3][6] > 0) {
                return false;
        }

                addFan(new Tuple(33,"\u63a8\u4e0d\u5012", 8));
            result = true;
            return result;
    }

    private boolean checkMixedTripleSequence() {
        // The same sequence in all three numbered suits.
        for (int i = 1; i < 8; i++) {
            // i stops at 7 so that i + 2 is at most 9; only presence is tested.
            if (tileCounts[0][i] > 0 && tileCounts[0][i + 1] > 0 && tileCounts[0][i + 2] > 0
                    && tileCounts[1][i] > 0 && tileCounts[1][i + 1] > 0 && tileCounts[1][i + 2] > 0
                    && tileCounts[2][i] > 0 && tileCounts[2][i + 1] > 0 && tileCounts[2][i + 2] > 0) {
                addFan(new Tuple(31,"\u4e09\u8272\u4e09\u540c\u987a", 8));
                return true;
            }
        }

        return false;
    }

    private boolean checkThreeSuitHigh() {
        boolean result = false;

        for (int i = 0; i < 3; i++) {
            // j runs from 2 to 8 so that j - 1 and j + 1 stay within 1..9. Example: triplets of 4
            // in suit 0, 3 in suit 1 and 5 in suit 2 match the first test of case 0.
            for (int j = 2; j < 9; j++) {
                                if (tileCounts[i][j] == 3) {
                    switch (i) {
                                                // Look for shifted triplets in the other two suits.
                    case 0 : if ((tileCounts[i+1][j-1] == 3 && tileCounts[i+2][j+1] == 3) ||
                                        (tileCounts[i+1][j+1] == 3 && tileCounts[i+2][j-1] == 3)) {
                                addFan(new Tuple(32,"\u4e09\u8272\u4e09\u8282\u9ad8", 8));
                        result = true;
                        return result;
                    } break;

                                        case 1 : if ((tileCounts[i-1][j-1] == 3 && tileCounts[i+1][j+1] == 3) ||
                                    (tileCounts[i-1][j+1] == 3 && tileCounts[i+1][j-1] == 3)) {
                                addFan(new Tuple(32,"\u4e09\u8272\u4e09\u8282\u9ad8", 8));
                        result = true;
                        return result;
                    } break;

                case 2 : if ((tileCounts[i-1][j-1] == 3 && tileCounts[i-2][j+1] == 3) ||
                                    (tileCounts[i-1][j+1] == 3 && tileCounts[i-2][j-1] == 3)) {
                                addFan(new Tuple(32,"\u4e09\u8272\u4e09\u8282\u9ad8", 8));
                        result = true;
                        return result;
                    } break;

                default:
                    break;
                    }
                }
            }
        }

                return result;
    }

    private boolean checkNoFan() {
        boolean result = false;

                addFan(new Tuple(37,"\u65e0\u756a\u548c", 8)); result = true;

                return result;
    }


    private boolean checkLastTileDraw() {
        if (lastTileDraw) {
            addFan(new Tuple(35,"\u5999\u624b\u56de\u6625", 8)); return true;
        } else {
            return false;
        }
    }

    private boolean checkUnderTheSea() {
        if (seabed) {
            addFan(new Tuple(36,"\u6d77\u5e95\u635e\u6708", 8)); return true;
        } else {
            return false;
        }
    }

    private boolean checkAfterKong() {
        if (afterKong) {
            addFan(new Tuple(38,"\u6760\u4e0a\u5f00\u82b1", 8)); return true;
        } else {
            return false;
        }
    }

    private boolean checkRobbingKong() {
        if (robbingKong) {
            addFan(new Tuple(39,"\u62a2\u6760\u548c", 8)); return true;
        } else {
            return false;
        }
    }

    private boolean checkAllTriplets() {
        int i = 0, tripletCount = 0;
        for (i = 0; i < 4; i++) {
                        // Rows 0-3 of sets are the four sets, melded or concealed; a triplet
                        // repeats its rank.
                        if (sets[i][1] == sets[i][2]) {
                                tripletCount++;
                        }
        }

                if (tripletCount == 4) {
                    addFan(new Tuple(27,"\u78b0\u78b0\u548c", 6));
            return true;
        }else
            return false;
    }

    private boolean checkHalfFlush() {
                // At least one honor and exactly one numbered suit are required.
                if (tileCounts[3][0] == 0) {
                return false;
        }

                if (((tileCounts[0][0] != 0) && (tileCounts[1][0] == 0)
                                && (tileCounts[2][0] == 0))
                                || ((tileCounts[0][0] == 0) && (tileCounts[1][0] != 0)
                                        && (tileCounts[2][0] == 0))
                                        || ((tileCounts[0][0] == 0) && (tileCounts[1][0] == 0)
                                                && (tileCounts[2][0] != 0))
                                                ) {
                addFan(new Tuple(26,"\u6df7\u4e00\u8272", 6));
            return true;
        }

                return false;
    }

    private boolean checkThreeColorThreeStep() {
        int i = 0, j = 0;
        int firstSuit = 0, secondSuit = 0, firstStart = 0;
        int secondStart = 0;

                // firstStart is a 1-based starting rank, so 0 means none found. The second and third
                // sequences must each start one rank above the one before, in a different suit.
                for (j = 1; j < 6; j++) {
                        for (i = 0; i < 3; i++) {
                                        if ((tileCounts[i][j] != 0) && (tileCounts[i][j+1] != 0)
                                                && (tileCounts[i][j+2] != 0)) {
                                                                firstSuit = i; firstStart = j;
                                              break;
                }
            }

                        if (firstStart != 0) {
                break;
            }
        }

                    if (firstStart == 0) {
            return false;
        }

        // This loop runs once, with j = firstStart + 1; the third loop likewise runs once.
        // Example: 2-3-4 in suit 0, 3-4-5 in suit 2 and 4-5-6 in suit 1 match.
        for (j = firstStart + 1; j < firstStart + 2; j++) {
                        for (i = 0; i < 3; i++) {
                                        if (i == firstSuit) {
                                                        continue;
                    }

                                        if ((tileCounts[i][j] != 0) && (tileCounts[i][j+1] != 0)
                        && (tileCounts[i][j+2] != 0)) {
                        secondSuit = i; secondStart = j;
                        break;
                    }
                }

                            if (secondStart != 0) {
                break;
                        }
        }

                    if (secondStart == 0) {
            return false;
        }

        for (j = secondStart + 1; j < secondStart + 2; j++) {
                        for (i = 0; i < 3; i++) {
                                        if ((i == firstSuit) || (i == secondSuit)) {
                                                        continue;
                    }

                                        if ((tileCounts[i][j] != 0) && (tileCounts[i][j+1] != 0)
                        && (tileCounts[i][j+2] != 0)) {
                        addFan(new Tuple(25,"\u4e09\u8272\u4e09\u6b65\u9ad8", 6));
                         return true;
                    }
                }
        }

                    return false;
    }

    private boolean checkFiveSuits() {
        // All three numbered suits, at least one of honor ranks 1-4 and at least one of honor
        // ranks 5-7 are required.
        if (tileCounts[0][0] == 0 || tileCounts[1][0] == 0 || tileCounts[2][0] == 0) {
                return false;
        }
        if (tileCounts[3][1] + tileCounts[3][2] + tileCounts[3][3] + tileCounts[3][4] == 0) {
                return false;
        }

                if (tileCounts[3][5] + tileCounts[3][6] + tileCounts[3][7] == 0) {
                return false;
        }

                addFan(new Tuple(29,"\u4e94\u95e8\u9f50", 6));
            return true;
    }

    private boolean checkAllExposed() {
        boolean result = false;
        int i = 0, j = 0;
        int openMeldCount = 0;

        // Any concealed kong ends the check, and melds columns 0-2 must total four across the
        // suits.
        for (i = 0; i < 4; i++) {
                        if (melds[i][3] != 0) {
                                return false;
            }

            for (j = 0; j < 3; j++) {
                                openMeldCount += melds[i][j];
            }
        }

                if (openMeldCount == 4) {
                addFan(new Tuple(24,"\u5168\u6c42\u4eba", 6)); result = true;
        }

                return result;
    }

    private boolean checkTwoConcealedKongs() {
        boolean result = false;

                // Melds column 3 must total exactly two across the suits.
                if (melds[0][3] + melds[1][3] + melds[2][3] + melds[3][3] == 2) {
                addFan(new Tuple(28,"\u53cc\u6697\u6760", 6)); result = true;
                }

                        return result;
    }

    private boolean checkTwoDragonTriplets() {
        boolean result = false;
        int dragonTripletCount = 0;

                // Honor ranks 5-7 are counted; exactly two held three times adds the fan.
                for (int j = 5; j < 8; j++) {
                                if (tileCounts[3][j] == 3)
                                                dragonTripletCount++;
        }

                if (dragonTripletCount == 2) {
                    addFan(new Tuple(30,"\u53cc\u7bad\u523b", 6)); result = true;
        }

                return result;
    }

    private boolean checkAllWithTerminals() {
        boolean result = true;
        int i = 0, j = 0;
        boolean hasTerminalOrHonor = false;

        // Rows 0-4 include the pair, and each needs a rank that isTerminalOrHonor accepts.
        // Example: set 7-8-9 of suit 1 gives 1 * 9 + 9 = 18, and 18 % 9 == 0, so it qualifies.
        for (i = 0; i < 5; i++) {
            hasTerminalOrHonor = false;

                        for (j = 1; j < 4; j++) {
                                if (sets[i][j] == 0) {
                                                continue;
                    } else {
                    // The tile value is rebuilt from the suit in column 0 and the rank, in the 1..34
                    // numbering that isTerminalOrHonor reads.
                    if (isTerminalOrHonor(sets[i][0]*9 + sets[i][j])) {
                        hasTerminalOrHonor = true; break;
                    } else {
                        continue;
                    }
                }
            }

                            if (hasTerminalOrHonor == false) {
                result = false;
                                break;
            }
        }

                        if (result) {
                    addFan(new Tuple(21,"\u5168\u5e26\u5e7a", 4));
                        }

                        return result;
    }

    public boolean isTerminalOrHonor(int card) {
        boolean result = false;

        // card is in 1..34: % 9 of 1 or 0 gives rank 1 or 9, and card / 9 == 3 covers 27 to 34,
        // the honors plus 27, which is already a rank 9.
        if (card % 9 == 1 || card % 9 == 0 || (card / 9) == 3) {
                        result = true;
        }

                return result;
    }

    private boolean checkFullyConcealed() {
        boolean result = false;

                // No meld of any kind in any column, and the hand must be self-drawn.
                for (int i = 0; i < 4; i++) {
        for (int j = 0; j < 4; j++) {
                                if (melds[i][j] > 0)
                                        return false;
                }
        }

                if (selfDrawn) {
                result = true;
                addFan(new Tuple(22,"\u4e0d\u6c42\u4eba", 4));
                }

                return result;
    }

    private boolean checkTwoExposedKongs() {
        boolean result = false;

                // Melds column 2 must total exactly two across the suits.
                if (melds[0][2] + melds[1][2] + melds[2][2] + melds[3][2] == 2) {
                addFan(new Tuple(23,"\u53cc\u660e\u6760", 4));
                result = true;
        }

                            return result;
    }


    private boolean checkDragonTriplet() {
        boolean result = false;
        int dragonTripletCount = 0, j = 0;

                // Honor ranks 5-7 are counted; exactly one held three times adds the fan.
                for (j = 5; j < 8; j++) {
                                if (tileCounts[3][j] == 3)
                                                dragonTripletCount++;
        }

                if (dragonTripletCount == 1) {
            addFan(new Tuple(13,"\u7bad\u523b", 2));
            result = true;
        }

                return result;
    }

    private boolean checkConcealedHand() {
        boolean result = false;
        int i = 0, j = 0, openMeldCount = 0;

        for (i = 0; i < 4; i++) {
                        for (j = 0; j < 3; j++) {
                                        openMeldCount += melds[i][j];
            }
        }

                    // No open meld in columns 0-2 and not self-drawn; concealed kongs in column 3
                    // are allowed. A self-drawn hand with no melds at all gets the
                    // checkFullyConcealed fan instead.
                    if (openMeldCount == 0 && !selfDrawn)
                   {
                addFan(new Tuple(14,"\u95e8\u524d\u6e05", 2)); result = true;
                   }

                return result;
    }

    private boolean checkPinghu() {
        int i = 0;
        int j = 0;
        int pongKongCount = 0;
        boolean result = false;

            if (tileCounts[3][0] != 0)
        {
        return result;
        }

                    // Melds columns 1-3 of rows 0-2 are summed, so any pong or kong in a numbered
                    // suit ends the check.
                    for (i = 0; i < 3; i++) {
                        for (j = 1; j < 4; j++) {
                                        pongKongCount += melds[i][j];
            }
        }

                    if (pongKongCount != 0)
            return result;

        for (i = 0; i < 4; i++) {
                        // Rows 0-3 are the four sets.
                        if (sets[i][1] == sets[i][2])
                                return result;         // A triplet rules it out.
        }

                addFan(new Tuple(16,"\u5e73\u548c", 2));
            result = true;
            return result;
    }

    private boolean checkFourOfSame() {
        boolean result = false;
        int i = 0;
        int j = 0;
        int k = 0;
        int m = 0;
        int setsWithRank = 0;

        for (i = 0; i < 3; i++) {
            for (j = 1; j < 10; j++) {
                                // A rank held four times qualifies when two set rows of that suit
                                // contain it, for example 3-4-5 and 4-5-6 in suit 0 with the other
                                // two 4s elsewhere in the hand.
                                if (tileCounts[i][j] == 4) {
                                                for (k = 0; k < 4; k++) {
                                                                // sets column 0 holds the suit and columns 1-3 hold
                                                                // ranks, so this finds the sets of suit i that
                                                                // contain rank j. setsWithRank is not reset between ranks.
                                                                if (sets[k][0] == i) {
                                for (m = 1; m < 4; m++) {
                                                                        if (sets[k][m] == j){
                                                            setsWithRank++; break;
                                }
                            }
                        }
                    }
                                                if (setsWithRank == 2) {      // The tile appears in two sets.
                                                                addFan(new Tuple(15,"\u56db\u5f52\u4e00", 2)); result = true;
                    return result;
                                                }
                }
            }
        }

                return result;
    }

    private boolean checkTwoSameTriplets() {
        boolean result = false;
        int tripletSuits;

                // For each rank, the numbered suits holding it exactly three times are counted;
                // the first rank found in two or more suits adds the fan.
                for (int j = 1; j < 10; j++) {
            tripletSuits = 0;
            for (int i = 0; i < 3; i++) {
                                if (tileCounts[i][j] == 3) {
                tripletSuits++;
                                }

                                if (tripletSuits > 1) {
                result = true;
            }
        }

                    if (result) {
                                        addFan(new Tuple(18,"\u53cc\u540c\u523b", 2));
                return result;
                                }
        }

                return result;
    }

    private boolean checkTwoConcealedTriplets() {
        boolean result = false;
        int tripletCount = 0;

                // More than two column 0 melds end the check.
                if (melds[0][0] + melds[1][0] + melds[2][0] + melds[3][0] > 2) {
                return result;
        }

                int exposedTripletCount = 0;
        for (int i = 0; i < 4; i++) {
            // exposedTripletCount counts the open sets and exposed kongs from melds columns 1 and
            // 2. tripletCount counts the triplet rows in the split, and the difference estimates
            // the concealed triplets.
            exposedTripletCount = exposedTripletCount + melds[i][1] + melds[i][2];

            if (sets[i][1] == sets[i][2]) {
                tripletCount++;
            }
        }

                // Example: three triplet rows with one exposed pong give 3 - 1 = 2, which is more
                // than 1, so the fan is added.
                if (tripletCount - exposedTripletCount > 1) {
                    addFan(new Tuple(17,"\u53cc\u6697\u523b", 2));
            result = true;
        }

                return result;
    }

    private boolean checkConcealedKong() {
        boolean result = false;

                // Any concealed kong in melds column 3 adds the fan.
                if (melds[0][3] + melds[1][3] + melds[2][3] + melds[3][3] > 0) {
                addFan(new Tuple(20,"\u6697\u6760", 2)); result = true;
                }

                return result;
    }

    private boolean checkNoTerminals() {
        boolean result = false;

                if (tileCounts[3][0] != 0) {
                return result;
        }

                // No honors, and no 1 or 9 in any numbered suit.
                if (tileCounts[0][1] == 0 && tileCounts[0][9] == 0 && tileCounts[1][1] == 0
                && tileCounts[1][9] == 0 && tileCounts[2][1] == 0 && tileCounts[2][9] == 0) {
                addFan(new Tuple(19,"\u65ad\u5e7a", 2)); result = true;
                }

        return result;
    }

    private boolean checkIdenticalSequences() {
        boolean result = false;
        int i, k;
        i = k = 0;

        // Rows whose first two ranks differ are sequences; two such rows with the same suit and
        // the same first two ranks hold the same sequence.
        for (i = 0; i < 4; i++) {
                        if (sets[i][1] == sets[i][2]) {
                continue;
            }

            for (k = 0; k < 4; k++) {
                                if (k == i) {
                    continue;
                                }

                                if (sets[k][1] == sets[k][2]) {
                    continue;
                                }

                                if (sets[k][0] == sets[i][0] && sets[k][1] == sets[i][1]
                    && sets[k][2] == sets[i][2]){
                                        addFan(new Tuple(1,"\u4e00\u822c\u9ad8", 1));
                    result = true;
                    return result;
                }
            }
        }

                    return result;
    }

    private boolean checkSimilarSequences() {
        boolean result = false;
        int i = 0, k = 0;

        for (i = 0; i < 4; i++) {
                        if (sets[i][1] == sets[i][2]) {
                continue;
                        }

                        for (k = 0; k < 4; k++) {
                                        if (i == k) {
                                                        continue;
                                        }

                                        // The same three ranks in two different suits, for example
                                        // 3-4-5 in suit 0 and in suit 2.
                                        if (sets[i][0] != sets[k][0] && sets[i][1] == sets[k][1] &&
                sets[i][2] == sets[k][2] && sets[i][3] == sets[k][3]) {
                        addFan(new Tuple(3,"\u559c\u76f8\u9022", 1));
                        result = true;
                        return result;
                }
            }
        }

                    return result;
    }

    private boolean checkConsecutiveSix() {
        boolean result = false;
        int i = 0, j = 0, k = 0;
        int lowStart, highStart, m;
        boolean hasLowSequence = false, hasHighSequence = false;

        for (i = 0; i < 3; i++) {
            for (j = 1; j < 5; j++) {
                    // j stops at 4 so that j + 5 is at most 9. Six consecutive ranks must be
                    // present, and the sets table must hold sequences starting at j and at j + 3
                    // in that suit; for j = 2 these are 2-3-4 and 5-6-7.
                    if (tileCounts[i][j] > 0 && tileCounts[i][j+1] > 0
                                   && tileCounts[i][j+2] > 0 && tileCounts[i][j+3] > 0
                                           && tileCounts[i][j+4] > 0 && tileCounts[i][j+5] > 0) {
                                lowStart = j; highStart = j + 3; hasLowSequence = hasHighSequence = false;
                                        for (k = 0; k < 4; k++) {
                                                        if (sets[k][0] == i) {
                                                                        if (sets[k][1] == lowStart && sets[k][2] == lowStart + 1) {
                                        hasLowSequence = true;
                                                        }
                                        }

                                                        if (hasLowSequence) {
                                                                        break;
                                        }
                        }

                                                if (hasLowSequence == true) {
                                                                for (m = 0; m < 4; m++) {
                                                                                if (sets[m][0] == i) {
                                                if (sets[m][1] == highStart && sets[m][2] == highStart + 1) {
                                                                                                hasHighSequence = true;
                                                }
                                }

                                                                                if (hasHighSequence) {
                                        break;
                                }
                                                }

                                                                if (hasLowSequence && hasHighSequence) {
                                                                                addFan(new Tuple(4,"\u8fde\u516d", 1));
                                        result = true;
                                        return result;
                                                }
                        }
                    }
              }
        }

                    return result;
    }

    private boolean checkOldAndYoung() {
        boolean result = false;
        boolean hasLowSequence, hasHighSequence;
        int i, k;

        for (i = 0; i < 3; i++) {
            hasLowSequence = hasHighSequence = false;

            for (k = 0; k < 4; k++) {
                if (sets[k][0] == i) {
                    // Since a triplet repeats its rank, first ranks 1, 2 and 7, 8 can only be the
                    // sequences 1-2-3 and 7-8-9.
                    if (sets[k][1] == 1 && sets[k][2] == 2) {
                        hasLowSequence = true;
                    }

                    if (sets[k][1] == 7 && sets[k][2] == 8) {
                        hasHighSequence = true;
                    }
                }
            }

            if (hasLowSequence && hasHighSequence) {
                addFan(new Tuple(2,"\u8001\u5c11\u526f", 1));
                result = true;
                return result;
            }
        }

                    return result;
    }

    private boolean checkTerminalTriplet() {
        boolean result = false;
        int i = 0;

        for (i = 0; i < 4; i++) {
            // Suit and rank give the tile in the 1..34 numbering that isTerminalOrHonor reads.
            // Dragon triplets (32 and up) score as dragon triplets instead.
            if (isTerminalOrHonor(sets[i][0]*9 + sets[i][1]) && sets[i][0]*9 + sets[i][1] < 32
                    && sets[i][1] == sets[i][2]) {
                addFan(new Tuple(5,"\u5e7a\u4e5d\u523b", 1));
                result = true;
                return result;
            }
        }

                    return result;
    }

    private boolean checkOneExposedKong() {
        boolean result = false;
        int exposedKongCount = 0, i = 0;

        for (i = 0; i < 4; i++) {
            // Only melds column 2 is summed; exactly one adds the fan.
            exposedKongCount = exposedKongCount + melds[i][2];
        }
                if (exposedKongCount == 1) {
            addFan(new Tuple(7,"\u660e\u6760", 1));
            result = true;
        }

                    return result;
    }

    private boolean checkMissingSuit() {
        boolean result = false;
        int emptySuitCount = 0, i = 0;

        for (i = 0; i < 3; i++) {
            // Exactly one numbered suit must be empty; two empty suits do not count.
            if (tileCounts[i][0] == 0)
                emptySuitCount++;
        }

                if (emptySuitCount == 1) {
            addFan(new Tuple(6,"\u7f3a\u4e00\u95e8", 1));
            result = true;
        }

                    return result;
    }

    private boolean checkNoHonors() {
        boolean result = false;

                // Any hand with an empty honor row adds the fan.
                if (tileCounts[3][0] == 0) {
                        addFan(new Tuple(10,"\u65e0\u5b57", 1));
            result = true;
        }

                    return result;
    }


    private boolean checkEdgeWait() {
        boolean result = false;
        int rank, suit;

                if (waitCount != 1) {
                return false;
        }

                // winTile is in 1..34: (winTile - 1) / 9 maps 1-9 to 0, 10-18 to 1, 19-27 to 2 and
                // 28-34 to 3.
                suit = (winTile - 1) / 9;
                rank = (winTile % 9 == 0)? 9 : (winTile % 9);

                // Only a numbered 3 or 7 can complete an edge wait, as the end of 1-2-3 or the
                // start of 7-8-9.
                if (suit == 3 || rank != 3 && rank != 7) {
                return false;
        }

                // Example: winTile 3 with no 4 of suit 0 in the hand adds the fan; so does winTile
                // 16, rank 7 of suit 1, with no 6 of suit 1.
                if ((rank == 3 && tileCounts[suit][rank+1] == 0)
                || (rank == 7 && tileCounts[suit][rank-1] == 0)) {
                                addFan(new Tuple(9,"\u8fb9\u5f20", 1));
                        result = true;
                        return result;
        }

                return result;
    }

    private boolean checkClosedWait() {
        boolean result = false;
        boolean outerRanksPresent = true;
        int rank, suit;
        int i = 0;

                if (waitCount != 1) {
                return false;
        }

                suit = (winTile - 1) / 9;
                rank = (winTile % 9 == 0)? 9 : (winTile % 9);

                // Both neighbours of the winning tile must be held, for example winTile 5 with a 4
                // and a 6. When the rank is 3 to 7 and a tile two away is also held, columns
                // rank+2 and rank+3 (those below 9) and columns rank-2 and rank-3 must all be
                // non-zero, or false is returned; otherwise the fan is added below.
                if (suit < 3 && rank > 1 && rank < 9 && tileCounts[suit][rank-1] != 0 && tileCounts[suit][rank+1] != 0) {
            if (rank > 2 && rank < 8 &&
                (tileCounts[suit][rank-2] != 0 || tileCounts[suit][rank+2] != 0)) {
            for (i = 2; i < 4; i++) {
                if (rank+i < 9 && tileCounts[suit][rank+i] == 0)  {
                    outerRanksPresent  = false;
                }
            }

                        if (outerRanksPresent == false) {
                return false;
            }

                        for (i = 2; i < 4; i++) {
                                        if (rank-i < 9 && tileCounts[suit][rank-i] == 0) {
                                                        outerRanksPresent = false;
                        }
                }

                                if (outerRanksPresent == false) {
                return false;
            }

                                addFan(new Tuple(11,"\u574e\u5f20", 1));
                    result = true;
                                return result;
            }

                    addFan(new Tuple(11,"\u574e\u5f20", 1));
            result = true;
            return result;
        }

                        return result;
    }

    private boolean checkSingleWait() {
        boolean result = false;
        int rank, suit;

                if (waitCount != 1) {
                return false;
        }

                suit = (winTile -1) / 9;
                rank = (winTile % 9 == 0)? 9 : (winTile % 9);

                // The winning tile's rank must be held exactly twice. Example: winTile 30 maps to
                // suit 3, rank 3.
                if (tileCounts[suit][rank] == 2) {
                addFan(new Tuple(8,"\u5355\u9493\u5c06", 1));
                        result = true;
        }

                return result;
    }

    private boolean checkSelfDraw() {
        // Adds the fan whenever the seat's selfDrawn flag is set; applyFanExclusions removes it
        // again when the checkLastTileDraw or checkAfterKong fan is present.
        if (selfDrawn) {
                addFan(new Tuple(12,"\u81ea\u6478", 1)); return true;
        } else {
                return false;
        }
    }

    private int countHandTiles() {
    // Column 0 of each suit row holds that suit's tile count.
    return tileCounts[0][0] + tileCounts[1][0] + tileCounts[2][0] + tileCounts[3][0]; }
}
