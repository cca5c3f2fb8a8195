/*
 * Holds a quiz question: the prompt, the answer choices, the picked answer and whether it was
 * right. All of these are set from outside; nothing here checks an answer.
 */
package obnelia.eclectik.com.obnelia.dataStructures;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One quiz question: a meaning of the word as the prompt, four answers (the word and three
 * others) and, once answered, the picked answer. Two questions are equal when they ask the same
 * word, which keeps a word from coming twice in one quiz.
 */
public class QuizQuestion {
    private int id;
    private Words word;
    private String question;
    private ArrayList<String> answers;
    private String selectedAnswer;
    private boolean correct;

    public QuizQuestion() {
    }

    public QuizQuestion(Words word) {
        this.word = word;
    }

    public void setId(int id) { this.id = id; }
    public Words getWord() { return word; }
    public void setWord(Words word) { this.word = word; }
    public String getQuestion() { return question; }
    public void setQuestion(String question) { this.question = question; }
    /**
     * Returns the stored list itself, so changes made through it change this question; it is null
     * until setAnswers is called.
     */
    public List<String> getAnswers() { return answers; }
    public void setAnswers(ArrayList<String> answers) { this.answers = answers; }
    public String getSelectedAnswer() { return selectedAnswer; }
    public void setSelectedAnswer(String selectedAnswer) { this.selectedAnswer = selectedAnswer; }
    public boolean isCorrect() { return correct; }
    /**
     * correct is only what the caller sets; it is never worked out from selectedAnswer.
     */
    public void setCorrect(boolean correct) { this.correct = correct; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QuizQuestion)) return false;
        // Equality goes through Words.equals, that is, the word id: two questions on the same id
        // are equal whatever their prompt, and two questions without a word are equal too.
        return Objects.equals(word, ((QuizQuestion) o).word);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(word);
    }
}
