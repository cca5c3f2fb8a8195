/*
 * Holds all the data of one dictionary word: its spelling, the meaning, synonym, sound and example
 * lists, pronunciation strings, part-of-speech flags, the like flag and premium-pack details.
 * equals and hashCode use the id alone, while sorting uses the spelling, so the two can disagree.
 * The has* checks treat null and empty the same way.
 */
package obnelia.eclectik.com.obnelia.dataStructures;

import java.util.ArrayList;

/**
 * A word of the dictionary: a row of the Room table "words" and an entry of the bundled word files
 * (read with Gson, so the JSON keys are the field names).
 */
public class Words implements Comparable<Words> {
    /**
     * The identity key for equals and hashCode; when it is null, the object equals only itself and
     * hashes to 0.
     */
    private String id;
    private String word;
    /**
     * The first entry is what the widget shows under the word.
     */
    private ArrayList<String> meaning;
    /**
     * A list of lists of strings; hasSynonyms checks only the outer list.
     */
    private ArrayList<ArrayList<String>> synonyms;
    private ArrayList<String> sound;
    private ArrayList<String> example;
    private String listDisplayMeaning;
    private String ipa;
    private String spell;
    /**
     * Gson uses the field names as they stand, so renaming a field breaks reading of the bundled
     * files; the JSON key is "isNoun" even though the setter is setNoun.
     */
    private boolean isNoun;
    private boolean isVerb;
    private boolean isAdjective;
    private boolean isAdverb;
    private boolean isInterjection;
    /**
     * The flag both word screens flip in memory before their tasks store it.
     */
    private boolean isLiked;
    private String packId;
    private String packTitle;
    private boolean isPremium;
    private int packVersion;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getWord() { return word; }
    public void setWord(String word) { this.word = word; }
    public ArrayList<String> getMeaning() { return meaning; }
    public void setMeaning(ArrayList<String> meaning) { this.meaning = meaning; }
    public ArrayList<ArrayList<String>> getSynonyms() { return synonyms; }
    public void setSynonyms(ArrayList<ArrayList<String>> synonyms) { this.synonyms = synonyms; }
    public ArrayList<String> getSound() { return sound; }
    public void setSound(ArrayList<String> sound) { this.sound = sound; }
    public ArrayList<String> getExample() { return example; }
    public void setExample(ArrayList<String> example) { this.example = example; }
    public String getListDisplayMeaning() { return listDisplayMeaning; }
    public void setListDisplayMeaning(String listDisplayMeaning) { this.listDisplayMeaning = listDisplayMeaning; }
    public String getIpa() { return ipa; }
    public void setIpa(String ipa) { this.ipa = ipa; }
    public String getSpell() { return spell; }
    public void setSpell(String spell) { this.spell = spell; }
    public boolean isNoun() { return isNoun; }
    public void setNoun(boolean noun) { isNoun = noun; }
    public boolean isVerb() { return isVerb; }
    public void setVerb(boolean verb) { isVerb = verb; }
    public boolean isAdjective() { return isAdjective; }
    public void setAdjective(boolean adjective) { isAdjective = adjective; }
    public boolean isAdverb() { return isAdverb; }
    public void setAdverb(boolean adverb) { isAdverb = adverb; }
    public boolean isInterjection() { return isInterjection; }
    public void setInterjection(boolean interjection) { isInterjection = interjection; }
    public boolean isLiked() { return isLiked; }
    public void setLiked(boolean liked) { isLiked = liked; }
    public String getPackId() { return packId; }
    public void setPackId(String packId) { this.packId = packId; }
    public String getPackTitle() { return packTitle; }
    public void setPackTitle(String packTitle) { this.packTitle = packTitle; }
    public boolean isPremium() { return isPremium; }
    public void setPremium(boolean premium) { isPremium = premium; }
    public int getPackVersion() { return packVersion; }
    public void setPackVersion(int packVersion) { this.packVersion = packVersion; }

    /**
     * For lists and strings alike, null and empty both count as missing.
     */
    public boolean hasSound() { return sound != null && !sound.isEmpty(); }
    public boolean hasIpa() { return ipa != null && !ipa.isEmpty(); }
    public boolean hasSpell() { return spell != null && !spell.isEmpty(); }
    public boolean hasSynonyms() { return synonyms != null && !synonyms.isEmpty(); }

    /** Two entries are the same word when their ids match, whatever their content. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Words)) return false;
        return id != null && id.equals(((Words) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    /** Alphabetical order of the words, ignoring case. */
    @Override
    public int compareTo(Words other) {
        // Throws NullPointerException when either word is null. Because case is ignored, "apple"
        // sorts before "Banana", and two different ids spelled alike compare as 0 even though they
        // are unequal.
        return word.compareToIgnoreCase(other.word);
    }
}
