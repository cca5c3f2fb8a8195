/*
 * Models one word entry with its meaning, example, post key and liked and new flags, all held in
 * mutable fields, and orders entries by their word text alone.
 */
package obnelia.eclectik.com.obnelia.dataStructures;

import androidx.annotation.NonNull;

public class WordsDataStructure implements Comparable<WordsDataStructure> {

    private String word;
    private String meaning;
    private String post_key;
    private boolean isLiked = false;
    private String example;
    private boolean isNew = false;

    public WordsDataStructure() {
    }

    public WordsDataStructure(String words, String meaning) {
        this.word = words;
        this.meaning = meaning;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String words) {
        this.word = words;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getPost_key() {
        return post_key;
    }

    public void setPost_key(String post_key) {
        this.post_key = post_key;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    @Override
    public int compareTo(@NonNull WordsDataStructure o) {


        // Case-sensitive lexicographic order by UTF-16 code unit, so "Zebra" sorts before "apple"
        // ('Z' is 90, 'a' is 97). Entries with equal words compare as 0 whatever their meaning,
        // and word must be set on this entry or a NullPointerException follows.
        return this.word.compareTo(o.getWord());
    }

}
