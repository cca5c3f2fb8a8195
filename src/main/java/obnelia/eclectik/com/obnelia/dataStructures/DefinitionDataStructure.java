/*
 * Holds one definition string paired with a flag telling whether it opens a new category. Both
 * fields are mutable through setters and default to an empty string and false until the
 * constructor assigns them.
 */
package obnelia.eclectik.com.obnelia.dataStructures;

public class DefinitionDataStructure {
    String definition = "";
    boolean isNewCategory = false;

    public DefinitionDataStructure(String definition, boolean isNewCategory) {
        this.definition = definition;
        this.isNewCategory = isNewCategory;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public boolean isNewCategory() {
        return isNewCategory;
    }

    public void setNewCategory(boolean newCategory) {
        isNewCategory = newCategory;
    }
}
