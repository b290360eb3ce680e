public class AceTable {
    GameContext owner;
    public int timeLeft = 150;
    public int score;
    public int[][] questions = new int[5][14];
    public int[][] answers = new int[5][4];
    public int hits;
    public int correctCount;
    public int consecutive;
    public int bestStreak;
    public int lastResult;
    public int total;
    public boolean finished;
    public boolean enabled;
    public boolean active;
    /** The question shown (0 to 4) and the answer chosen on it (0 to 2). */
    public int questionIndex;
    public int answerIndex;
    /** Time is up and the next confirm ends the round; an answer's animation waits to be reset. */
    public boolean timeUp;
    public boolean showingResult;
    public AceTable(GameContext owner) {
        this.owner = owner;
    }

    /**
     * A correct guess sets lastResult to 0, 1 or 2 at random and a wrong one sets it to 3. That
     * value is returned, and answerCount counts every call.
     */
    public int judgeAnswer(int guess, int answer) {
        if (guess == answer) {
            this.lastResult = Math.abs(DealTables.random.nextInt() % 3);
            ++this.correctCount;
            ++this.owner.roundCount;
            ++this.consecutive;
            if (this.consecutive > this.bestStreak) {
                this.bestStreak = this.consecutive;
            }

            // The bonus applies from the second correct answer in a row: 10 points, then 30 each
            // while the streak lasts.
            int multiplier = this.consecutive >= 2 ? 1 : 0;
            this.score += 10 + 20 * multiplier;
            this.owner.scores[0] += 10 + 20 * multiplier;
            System.out.println("对");
            // The stage advances once roundCount exceeds fibonacciCost(stage), and never goes
            // beyond 13.
            if (this.owner.roundCount > this.requiredScore(this.owner.aceStage, this.owner.roundCount)) {
                int newStage = this.owner.aceStage >= 13 ? 13 : this.owner.aceStage + 1;
                this.owner.aceStage = newStage;
            }
        } else {
            this.consecutive = 0;
            this.lastResult = 3;
            System.out.println("错");
        }

        ++this.owner.answerCount;
        return this.lastResult;
    }

    public int requiredScore(int stage, int roundCount) {
        return this.fibonacciCost(stage);
    }

    /**
     * Integer percentage, so a total of zero throws ArithmeticException.
     */
    public int percent(int hits, int total) {
        return hits * 100 / total;
    }

    /**
     * Gives 5, 10, 15, 25, 40 and so on, each the sum of the previous two; a negative n gives 0.
     * The recursion is exponential in n; at the stage cap, n = 13 gives 3050.
     */
    public int fibonacciCost(int n) {
        if (n == 0) {
            return 5;
        } else if (n == 1) {
            return 10;
        } else {
            return n > 1 ? this.fibonacciCost(n - 2) + this.fibonacciCost(n - 1) : 0;
        }
    }
}
