// Stands in for Realm's io.realm.Realm: an in-memory object store, one per configured file path.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Map<String, Map<Class<?>, List<Object>>> sStores = new HashMap<>();

    static File sDirectory;

    /** Stored objects per class, in insertion order; the stored object is the one callers hold. */
    private final Map<Class<?>, List<Object>> mStore;

    private Realm(Map<Class<?>, List<Object>> store) {
        mStore = store;
    }

    public static void init(Context context) {
        sDirectory = context.getFilesDir();
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Map<Class<?>, List<Object>> store = sStores.get(configuration.mPath);
        if (store == null) {
            store = new LinkedHashMap<>();
            sStores.put(configuration.mPath, store);
        }
        return new Realm(store);
    }

    public void close() {
    }

    // Objects are changed in place, so a transaction has nothing to prepare or to publish.
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(objects(clazz));
    }

    public <E> E createObject(Class<E> clazz, Object primaryKeyValue) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            Field key = primaryKeyField(clazz);
            key.setAccessible(true);
            key.set(object, primaryKeyValue);
            // A second object with the same key is stored too. Realm throws on a duplicate primary
            // key.
            return copyToRealm(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public <E> E copyToRealm(E object) {
        try {
            // A managed object's list fields are never null.
            for (Field field : object.getClass().getDeclaredFields()) {
                if (field.getType() == RealmList.class) {
                    field.setAccessible(true);
                    if (field.get(object) == null) {
                        field.set(object, new RealmList<>());
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        ((RealmObject) object).mRealm = this;
        // This stub stores and returns the object passed in. Realm returns a managed copy and
        // leaves the argument unmanaged.
        objects(object.getClass()).add(object);
        return object;
    }

    public void deleteAll() {
        for (List<Object> objects : mStore.values()) {
            for (Object object : objects) {
                ((RealmObject) object).mDeleted = true;
            }
            objects.clear();
        }
    }

    /** Removes the object and every link to it, as a deleted row leaves no references behind. */
    void delete(RealmObject deleted) {
        objects(deleted.getClass()).remove(deleted);
        deleted.mDeleted = true;
        try {
            for (List<Object> objects : mStore.values()) {
                for (Object object : objects) {
                    for (Field field : object.getClass().getDeclaredFields()) {
                        field.setAccessible(true);
                        Object value = field.get(object);
                        if (value == deleted) {
                            field.set(object, null);
                        } else if (value instanceof RealmList) {
                            ((RealmList<?>) value).remove(deleted);
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<Object> objects(Class<?> clazz) {
        return mStore.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    private static Field primaryKeyField(Class<?> clazz) throws NoSuchFieldException {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        // User, Program and ProgramExecution carry no @PrimaryKey in the given sources; their key
        // is the id field.
        return clazz.getDeclaredField("id");
    }
}
