/*
 * Maps User objects to rows of the USER table. createTable and dropTable manage the schema,
 * bindValues writes an entity's fields into insert and update statements, and readEntity builds or
 * refills a User from a cursor. The two list properties are stored as JSON text through
 * JsonListConverter, and the row id returned by an insert becomes the entity's _id.
 */
package com.zaltavia.module_db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaltavia.module_db.entity.Collection;
import com.zaltavia.module_db.entity.JsonListConverter;
import com.zaltavia.module_db.entity.Search;
import com.zaltavia.module_db.entity.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/** DAO for table "USER", in the form greenDAO generates. */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /** Properties of entity User; can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Ordinals 0 to 3 follow the column order of CREATE TABLE and the cursor offsets used by
         * readEntity; changing one of these means changing all three.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property SearchList = new Property(2, String.class, "searchList", false, "SEARCH_LIST");
        public final static Property CollectionList = new Property(3, String.class, "collectionList", false, "COLLECTION_LIST");
    }

    private final JsonListConverter.SearchListConverter searchListConverter = new JsonListConverter.SearchListConverter();
    private final JsonListConverter.CollectionListConverter collectionListConverter = new JsonListConverter.CollectionListConverter();

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with a null _id gets the next row
        // id; the list columns are plain TEXT holding JSON.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"USER_ID\" TEXT," +
                "\"SEARCH_LIST\" TEXT," +
                "\"COLLECTION_LIST\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing first matters because statements are reused: a field that is null now must stay
        // NULL rather than keep the value bound for the previous entity.
        stmt.clearBindings();
        Long _id = entity.get_id();
        // Statement indexes start at 1, one above the Property ordinal.
        if (_id != null) stmt.bindLong(1, _id);
        String user_id = entity.getUser_id();
        if (user_id != null) stmt.bindString(2, user_id);
        List<Search> searchList = entity.getSearchList();
        // An empty list is stored as JSON text and a null list as SQL NULL, so the two stay
        // distinct when read back.
        if (searchList != null) stmt.bindString(3, searchListConverter.convertToDatabaseValue(searchList));
        List<Collection> collectionList = entity.getCollectionList();
        if (collectionList != null) stmt.bindString(4, collectionListConverter.convertToDatabaseValue(collectionList));
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // The same bindings for the raw SQLiteStatement form; both methods must write the same
        // columns in the same order.
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) stmt.bindLong(1, _id);
        String user_id = entity.getUser_id();
        if (user_id != null) stmt.bindString(2, user_id);
        List<Search> searchList = entity.getSearchList();
        if (searchList != null) stmt.bindString(3, searchListConverter.convertToDatabaseValue(searchList));
        List<Collection> collectionList = entity.getCollectionList();
        if (collectionList != null) stmt.bindString(4, collectionListConverter.convertToDatabaseValue(collectionList));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, which is not 0 when the
        // query joins other tables.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // A NULL column gives a null field, so the converters are never asked to parse NULL.
        return new User(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : searchListConverter.convertToEntityProperty(cursor.getString(offset + 2)),
                cursor.isNull(offset + 3) ? null : collectionListConverter.convertToEntityProperty(cursor.getString(offset + 3)));
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refills an existing User in place, with the same column-to-field mapping as the
        // constructor form.
        entity.set_id(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSearchList(cursor.isNull(offset + 2) ? null : searchListConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setCollectionList(cursor.isNull(offset + 3) ? null : collectionListConverter.convertToEntityProperty(cursor.getString(offset + 3)));
    }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // The new row id is written back, so afterwards the entity can be updated or deleted by
        // its key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        // A null entity has no key.
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(User entity) {
        // An entity whose _id is null counts as not yet stored.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets update and refresh work on stored users.
        return true;
    }
}
