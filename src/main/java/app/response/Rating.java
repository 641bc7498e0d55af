/*
 * Plain bean that holds one int score, 0 until set.
 */
package app.response;

public class Rating {
    private int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
