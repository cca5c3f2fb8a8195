/*
 * Adds no state or behaviour; the constructor passes the text and the new-category flag straight
 * to DefinitionDataStructure.
 */
package obnelia.eclectik.com.obnelia.dataStructures;

/** One definition row of a word: the same data as DefinitionDataStructure, under the adapters' name. */
public class WordDefinition extends DefinitionDataStructure {
    public WordDefinition(String definition, boolean isNewCategory) {
        super(definition, isNewCategory);
    }
}
