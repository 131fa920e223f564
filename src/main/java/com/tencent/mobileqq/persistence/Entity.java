/*
 * Only EntityManager, in the same package, sets _id. persist stores the new row id, and query
 * fills it from the row.
 */
package com.tencent.mobileqq.persistence;

/**
 * A record that EntityManager keeps: a table named after the class, a column for each of its
 * non-static fields, and a row id that is -1 until the record is persisted.
 */
public abstract class Entity {

    long _id = -1;

    public long getId() {
        return _id;
    }
}
