/*
 * A plain mutable bean for one user's stored record: a nullable Long key, a user id string and two
 * lists. The getters return the very lists held and the constructor stores the passed lists as
 * they are, so any change made through a returned list changes this record. The empty constructor
 * leaves every field null.
 */
package com.zaltavia.module_db.entity;

import java.util.List;

/** The local record of a user: the search history and the collections (table USER of recipe.db). */
public class User {
    /**
     * Boxed, so it can be null, as it is after the empty constructor.
     */
    private Long _id;
    private String user_id;
    private List<Search> searchList;
    private List<Collection> collectionList;

    public User() {
    }

    public User(Long _id, String user_id, List<Search> searchList, List<Collection> collectionList) {
        this._id = _id;
        this.user_id = user_id;
        this.searchList = searchList;
        this.collectionList = collectionList;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public List<Search> getSearchList() {
        return searchList;
    }

    public void setSearchList(List<Search> searchList) {
        this.searchList = searchList;
    }

    public List<Collection> getCollectionList() {
        return collectionList;
    }

    public void setCollectionList(List<Collection> collectionList) {
        this.collectionList = collectionList;
    }
}
