/*
 * Describes a table by its schema version, name and creation SQL, which TableRegistry uses to
 * build and migrate the schema.
 */
package com.tencent.download.db;

public interface Table {

    int getVersion();

    String getTableName();

    String getCreateSql();
}
