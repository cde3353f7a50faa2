/*
 * Converts User's list properties to JSON strings on write and back to typed lists on read. There
 * is one subclass per element type, and Gson does both directions.
 */
package com.zaltavia.module_db.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/** Stores a list property of User as JSON text. */
public class JsonListConverter<T> implements PropertyConverter<List<T>, String> {
    /**
     * One Gson instance is shared by all converters; Gson can be used from several threads.
     */
    private static final Gson GSON = new Gson();
    private final Class<T> type;

    /**
     * Protected, so only the subclasses, which fix the element class, create converters.
     */
    protected JsonListConverter(Class<T> type) {
        this.type = type;
    }

    @Override
    public List<T> convertToEntityProperty(String databaseValue) {
        // Erasure loses the element type, so TypeToken.getParameterized builds a List of that type
        // at run time; without it, elements would come back as Gson's generic maps.
        return databaseValue == null ? null
                : GSON.<List<T>>fromJson(databaseValue, TypeToken.getParameterized(List.class, type).getType());
    }

    @Override
    public String convertToDatabaseValue(List<T> entityProperty) {
        // An empty list becomes "[]" and reads back as an empty list.
        return entityProperty == null ? null : GSON.toJson(entityProperty);
    }

    public static class SearchListConverter extends JsonListConverter<Search> {
        public SearchListConverter() {
            super(Search.class);
        }
    }

    public static class CollectionListConverter extends JsonListConverter<Collection> {
        public CollectionListConverter() {
            super(Collection.class);
        }
    }
}
