package com.zaltavia.module_db.entity;

/** A collected item, kept in a user's list of collections. */
public class Collection {
}
