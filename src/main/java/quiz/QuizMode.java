/*
 * Only TIMED makes QuizRunnable start a 20000 ms countdown when the answers open.
 */
package quiz;

/**
 * The quiz mode. QuizChooserActivity puts it in the R.string.key extra and QuizActivity reads it
 * back: ZEN runs endless batches, FAVOURITE draws from the liked words, TIMED runs the countdown.
 */
public enum QuizMode {
    ZEN,
    FAVOURITE,
    TIMED
}
