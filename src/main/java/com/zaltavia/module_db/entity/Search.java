/*
 * A mutable bean for one word; the empty constructor leaves name null until setName assigns it,
 * and nothing checks the value given.
 */
package com.zaltavia.module_db.entity;

/** A searched word, kept in a user's history. */
public class Search {
    private String name;

    public Search() {
    }

    public Search(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
