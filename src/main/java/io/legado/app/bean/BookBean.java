/*
 * Holds one ranking entry's cover, name, author and tags as Strings behind getters only; the class
 * has no setters, so nothing in it changes them.
 */
package io.legado.app.bean;

/**
 * A ranking entry. Tags is one comma-separated String.
 */
public class BookBean {

    private String Cover;
    private String Name;
    private String Author;
    private String Tags;

    public String getCover() {
        return Cover;
    }

    public String getName() {
        return Name;
    }

    public String getAuthor() {
        return Author;
    }

    public String getTags() {
        return Tags;
    }
}
