/*
 * Keeps one in-memory store per configuration name for as long as the process runs; no file is
 * written, unlike Realm, so the data is gone on the next start. Writes go straight into the stored
 * instances between begin and commit. begin saves a snapshot, which cancel writes back and which
 * commit compares against to pick the listener calls. Before that comparison, commit turns plain
 * objects and lists set on stored rows into stored ones and rebuilds the primary-key indexes.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

/**
 * Part of the in-memory stand-in for Realm Java (no Realm counterpart): the data of one Realm
 * configuration name. It holds one table per model class (the stored instances, in insertion order,
 * with a primary-key index), the write lock, the state saved at the start of the open transaction
 * (restored by a cancel) and the change listeners. Structural changes and reads of the tables are
 * synchronized on the store; writes are serialized by the write lock.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, ModelClass> MODELS = new ConcurrentHashMap<>();
    private static final Object NULL_KEY = new Object();
    private static final OrderedCollectionChangeSet COLLECTION_CHANGE_SET = new OrderedCollectionChangeSet() { };

    /** Realm instances open on each thread (guarded by this store's monitor). */
    final Map<Thread, Realm> threadInstances = new HashMap<>();

    private final Semaphore writeLock = new Semaphore(1, true);
    private final Map<Class<?>, Table> tables = new LinkedHashMap<>();
    private final IdentityHashMap<Object, Table> stored = new IdentityHashMap<>();
    private final List<Object[]> objectListeners = new ArrayList<>();
    private final List<Object[]> collectionListeners = new ArrayList<>();
    private volatile Realm writer;
    private volatile Thread writerThread;
    private Snapshot snapshot;

    private RealmStore() {
    }

    static RealmStore forName(String name) {
        synchronized (STORES) {
            return STORES.computeIfAbsent(name, n -> new RealmStore());
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Transactions

    void begin(Realm realm) {
        if (writer == realm) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.acquireUninterruptibly();
        synchronized (this) {
            writer = realm;
            writerThread = Thread.currentThread();
            snapshot = new Snapshot();
        }
    }

    void commit(Realm realm) {
        checkWriter(realm);
        List<Runnable> notifications;
        synchronized (this) {
            adoptUnmanagedLinks();
            rebuildKeyIndexes();
            notifications = changeNotifications();
            endTransaction();
        }
        // Listeners run here, synchronously on the committing thread after the lock is released,
        // including listeners that other threads added; Realm delivers them later through the
        // looper of the thread that registered each one.
        for (Runnable notification : notifications) {
            notification.run();
        }
    }

    void cancel(Realm realm) {
        checkWriter(realm);
        synchronized (this) {
            snapshot.restore();
            endTransaction();
        }
    }

    boolean isWriter(Realm realm) {
        return writer == realm;
    }

    void checkInWriteTransaction() {
        if (writer == null || writerThread != Thread.currentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private void checkWriter(Realm realm) {
        if (writer != realm) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private void endTransaction() {
        snapshot = null;
        writer = null;
        writerThread = null;
        writeLock.release();
    }

    // ---------------------------------------------------------------------------------------------
    // Reading

    synchronized boolean isStored(Object object) {
        return object != null && stored.containsKey(object);
    }

    /**
     * Other threads read the very instances the writer is changing, so they see uncommitted values
     * at once and lose nothing a cancel restores only afterwards; Realm gives each thread the last
     * committed version until it refreshes.
     */
    synchronized List<Object> rowsOf(Class<?> clazz) {
        Table table = tables.get(clazz);
        return table == null ? Collections.emptyList() : new ArrayList<>(table.rows);
    }

    // ---------------------------------------------------------------------------------------------
    // Copying in and out

    /**
     * Stores a deep copy of {@code source} (objects already stored are kept as they are) and returns
     * the stored object. With {@code update} a stored row with the same primary key is overwritten;
     * without it such a row is an error.
     */
    @SuppressWarnings("unchecked")
    synchronized <E> E copyIn(E source, boolean update, IdentityHashMap<Object, Object> cache) {
        if (source == null) {
            return null;
        }
        if (stored.containsKey(source)) {
            return source;
        }
        if (source instanceof RealmObject && ((RealmObject) source).realm$store == this) {
            throw new IllegalArgumentException("Only valid managed objects can be copied into Realm.");
        }
        Object done = cache.get(source);
        if (done != null) {
            return (E) done;
        }
        ModelClass model = model(source.getClass());
        Table table = table(model);
        Object target = null;
        Object key = null;
        if (model.primaryKey != null) {
            key = read(model.primaryKey, source);
            target = table.byKey.get(keyOf(key));
            if (target != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " .");
            }
        }
        boolean fresh = target == null;
        if (fresh) {
            target = model.newInstance();
            if (model.primaryKey != null) {
                write(model.primaryKey, target, key);
            }
            insert(table, target);
        }
        cache.put(source, target);
        for (Field field : model.fields) {
            if (field == model.primaryKey) continue;
            Object value = read(field, source);
            if (field.getType() == RealmList.class) {
                fillList(managedList(field, target), value == null ? new Object[0] : ((RealmList<?>) value).toArray(), update, cache);
            } else if (value instanceof RealmModel) {
                write(field, target, copyIn(value, update, cache));
            } else {
                write(field, target, copyValue(value));
            }
        }
        return (E) target;
    }

    /**
     * @return an unmanaged deep copy of {@code source}; list fields become unmanaged RealmLists
     */
    @SuppressWarnings("unchecked")
    <E> E copyOut(E source, IdentityHashMap<Object, Object> cache) {
        if (source == null) {
            return null;
        }
        Object done = cache.get(source);
        if (done != null) {
            return (E) done;
        }
        ModelClass model = model(source.getClass());
        Object target = model.newInstance();
        cache.put(source, target);
        for (Field field : model.fields) {
            Object value = read(field, source);
            if (field.getType() == RealmList.class) {
                RealmList<Object> list = new RealmList<>();
                if (value != null) {
                    for (Object item : ((RealmList<?>) value).toArray()) {
                        list.items.add(item instanceof RealmModel ? copyOut(item, cache) : copyValue(item));
                    }
                }
                write(field, target, list);
            } else if (value instanceof RealmModel) {
                write(field, target, copyOut(value, cache));
            } else {
                write(field, target, copyValue(value));
            }
        }
        return (E) target;
    }

    /**
     * An element added to a managed list: a model object is stored (by primary key when its class has
     * one), anything else is kept as it is.
     */
    @SuppressWarnings("unchecked")
    synchronized <E> E manageElement(E element) {
        if (!(element instanceof RealmModel) || stored.containsKey(element)) {
            return element;
        }
        return copyIn(element, model(element.getClass()).primaryKey != null, new IdentityHashMap<>());
    }

    // ---------------------------------------------------------------------------------------------
    // Deleting

    /**
     * Removes the objects from their tables, marks them invalid and drops every link to them.
     */
    synchronized void delete(Collection<?> objects) {
        IdentityHashMap<Object, Boolean> gone = new IdentityHashMap<>();
        for (Object object : objects) {
            Table table = stored.remove(object);
            if (table == null) continue;
            table.rows.removeIf(row -> row == object);
            if (table.model.primaryKey != null) {
                Object key = keyOf(read(table.model.primaryKey, object));
                if (table.byKey.get(key) == object) {
                    table.byKey.remove(key);
                }
            }
            if (object instanceof RealmObject) {
                ((RealmObject) object).realm$deleted = true;
            }
            gone.put(object, Boolean.TRUE);
        }
        if (gone.isEmpty()) return;
        for (Table table : tables.values()) {
            for (Object row : table.rows) {
                for (Field field : table.model.fields) {
                    Object value = read(field, row);
                    if (value instanceof RealmList) {
                        ((RealmList<?>) value).items.removeIf(gone::containsKey);
                    } else if (value != null && gone.containsKey(value)) {
                        write(field, row, null);
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Listeners

    synchronized void addObjectListener(Object object, RealmObjectChangeListener<?> listener) {
        objectListeners.add(new Object[]{object, listener});
    }

    synchronized void addCollectionListener(Object collection, OrderedRealmCollectionChangeListener<?> listener) {
        collectionListeners.add(new Object[]{collection, listener});
    }

    /**
     * Compares the store with the state saved at begin and returns the listener calls due.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<Runnable> changeNotifications() {
        List<Runnable> calls = new ArrayList<>();
        if (objectListeners.isEmpty() && collectionListeners.isEmpty()) {
            return calls;
        }
        boolean anyChange = false;
        for (Table table : tables.values()) {
            Object[] before = snapshot.tableRows.get(table);
            if (!sameItems(before == null ? new Object[0] : before, table.rows.toArray())) {
                anyChange = true;
            }
            for (Object row : table.rows) {
                if (!changedFields(row).isEmpty()) {
                    anyChange = true;
                }
            }
        }
        for (Object[] entry : objectListeners) {
            Object object = entry[0];
            boolean deleted = object instanceof RealmObject && ((RealmObject) object).realm$deleted;
            boolean wasStored = snapshot.values.containsKey(object);
            List<String> changed = deleted ? Collections.emptyList() : changedFields(object);
            if ((deleted && wasStored) || !changed.isEmpty()) {
                ObjectChangeSet changeSet = new FieldChangeSet(deleted, changed);
                RealmObjectChangeListener listener = (RealmObjectChangeListener) entry[1];
                calls.add(() -> listener.onChange((RealmModel) object, changeSet));
            }
        }
        // Every collection listener fires when anything in any table changed, even rows outside
        // its own collection, and gets the same change set object each time; Realm calls it only
        // when that collection's own contents change.
        if (anyChange) {
            for (Object[] entry : collectionListeners) {
                Object collection = entry[0];
                OrderedRealmCollectionChangeListener listener = (OrderedRealmCollectionChangeListener) entry[1];
                calls.add(() -> listener.onChange(collection, COLLECTION_CHANGE_SET));
            }
        }
        return calls;
    }

    /** Equal length and the same elements (by identity for model objects). */
    private static boolean sameItems(Object[] a, Object[] b) {
        if (a.length != b.length) return false;
        for (int i = 0; i < a.length; i++) {
            boolean same = a[i] instanceof RealmModel ? a[i] == b[i] : java.util.Objects.equals(a[i], b[i]);
            if (!same) return false;
        }
        return true;
    }

    private List<String> changedFields(Object object) {
        Object[] before = snapshot.values.get(object);
        ModelClass model = model(object.getClass());
        if (before == null) {
            return stored.containsKey(object) ? model.fieldNames() : Collections.emptyList();
        }
        List<String> changed = new ArrayList<>();
        for (int i = 0; i < model.fields.size(); i++) {
            Object now = read(model.fields.get(i), object);
            Object then = before[i];
            boolean same;
            if (now instanceof RealmList || then instanceof RealmList) {
                Object[] items = snapshot.lists.get(then);
                same = now == then && items != null && sameItems(items, ((RealmList<?>) now).toArray());
            } else if (now instanceof RealmModel || then instanceof RealmModel) {
                same = now == then;
            } else if (now instanceof byte[] && then instanceof byte[]) {
                same = Arrays.equals((byte[]) now, (byte[]) then);
            } else {
                same = now == null ? then == null : now.equals(then);
            }
            if (!same) changed.add(model.fields.get(i).getName());
        }
        return changed;
    }

    // ---------------------------------------------------------------------------------------------
    // Commit fix-up

    /**
     * A setter on a stored object may have put a plain object or list into it. Realm stores those
     * when they are set; the stand-in cannot see a setter, so it stores them at commit: a plain
     * object becomes its stored copy (by primary key when it has one), a plain or foreign list
     * becomes this object's managed list of stored elements, a null list an empty one, and a link to
     * a deleted object is dropped.
     */
    @SuppressWarnings("unchecked")
    private void adoptUnmanagedLinks() {
        IdentityHashMap<Object, Object> cache = new IdentityHashMap<>();
        for (Table table : new ArrayList<>(tables.values())) {
            for (Object row : new ArrayList<>(table.rows)) {
                for (Field field : table.model.fields) {
                    Object value = read(field, row);
                    if (field.getType() == RealmList.class) {
                        RealmList<?> list = (RealmList<?>) value;
                        if (list == null || list.realm$owner != row || list.realm$store != this) {
                            Object[] items = list == null ? new Object[0] : list.toArray();
                            fillList(newManagedList(field, row), items, true, cache);
                        } else {
                            list.items.removeIf(this::isDeleted);
                            for (int i = 0; i < list.items.size(); i++) {
                                Object item = list.items.get(i);
                                if (item instanceof RealmModel && !stored.containsKey(item)) {
                                    ((RealmList<Object>) list).items.set(i, adopt(item, cache));
                                }
                            }
                        }
                    } else if (value instanceof RealmModel && !stored.containsKey(value)) {
                        write(field, row, isDeleted(value) ? null : adopt(value, cache));
                    }
                }
            }
        }
    }

    private Object adopt(Object object, IdentityHashMap<Object, Object> cache) {
        return copyIn(object, model(object.getClass()).primaryKey != null, cache);
    }

    private boolean isDeleted(Object object) {
        return object instanceof RealmObject && ((RealmObject) object).realm$store == this
                && !stored.containsKey(object);
    }

    private void rebuildKeyIndexes() {
        for (Table table : tables.values()) {
            table.rebuildIndex();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Tables and lists

    private Table table(ModelClass model) {
        return tables.computeIfAbsent(model.type, c -> new Table(model));
    }

    private void insert(Table table, Object object) {
        table.rows.add(object);
        if (table.model.primaryKey != null) {
            table.byKey.put(keyOf(read(table.model.primaryKey, object)), object);
        }
        stored.put(object, table);
        if (object instanceof RealmObject) {
            ((RealmObject) object).realm$store = this;
            ((RealmObject) object).realm$deleted = false;
        }
    }

    /** This object's own managed list in {@code field}, created (and set) when it has none. */
    private RealmList<Object> managedList(Field field, Object owner) {
        Object current = read(field, owner);
        if (current instanceof RealmList && ((RealmList<?>) current).realm$owner == owner
                && ((RealmList<?>) current).realm$store == this) {
            @SuppressWarnings("unchecked")
            RealmList<Object> list = (RealmList<Object>) current;
            return list;
        }
        return newManagedList(field, owner);
    }

    private RealmList<Object> newManagedList(Field field, Object owner) {
        RealmList<Object> list = new RealmList<>();
        list.realm$store = this;
        list.realm$owner = owner;
        list.realm$models = model(owner.getClass()).modelLists.contains(field);
        write(field, owner, list);
        return list;
    }

    private void fillList(RealmList<Object> list, Object[] items, boolean update, IdentityHashMap<Object, Object> cache) {
        List<Object> managed = new ArrayList<>(items.length);
        for (Object item : items) {
            if (item == null && list.realm$models) {
                throw new IllegalArgumentException("RealmList does not accept null values.");
            }
            managed.add(item instanceof RealmModel ? copyIn(item, update, cache) : copyValue(item));
        }
        list.items.clear();
        list.items.addAll(managed);
    }

    // ---------------------------------------------------------------------------------------------
    // Reflection helpers

    static ModelClass model(Class<?> clazz) {
        return MODELS.computeIfAbsent(clazz, ModelClass::new);
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        return Character.class;
    }

    static boolean isIntegral(Class<?> boxedType) {
        return boxedType == Integer.class || boxedType == Long.class || boxedType == Short.class
                || boxedType == Byte.class;
    }

    private static Object keyOf(Object key) {
        if (key == null) return NULL_KEY;
        if (key instanceof Number && isIntegral(key.getClass())) return ((Number) key).longValue();
        return key;
    }

    private static Object copyValue(Object value) {
        if (value instanceof Date) return new Date(((Date) value).getTime());
        if (value instanceof byte[]) return ((byte[]) value).clone();
        return value;
    }

    /** The persisted fields of a model class: every non-static, non-transient field up to RealmObject. */
    static final class ModelClass {
        final Class<?> type;
        final List<Field> fields = new ArrayList<>();
        final Map<String, Field> fieldsByName = new HashMap<>();
        final List<Field> modelLists = new ArrayList<>();
        final Field primaryKey;
        private final Constructor<?> constructor;

        ModelClass(Class<?> type) {
            this.type = type;
            Field key = null;
            for (Class<?> c = type; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Only static, transient and synthetic fields are skipped, so a field carrying
                    // Realm's @Ignore annotation is stored and compared here, while Realm leaves
                    // it out of the schema.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) continue;
                    if (fieldsByName.containsKey(field.getName())) continue;
                    field.setAccessible(true);
                    fields.add(field);
                    fieldsByName.put(field.getName(), field);
                    if (key == null && field.isAnnotationPresent(PrimaryKey.class)) key = field;
                    if (field.getType() == RealmList.class) {
                        Type generic = field.getGenericType();
                        if (generic instanceof ParameterizedType) {
                            Type element = ((ParameterizedType) generic).getActualTypeArguments()[0];
                            if (element instanceof Class && RealmModel.class.isAssignableFrom((Class<?>) element)) {
                                modelLists.add(field);
                            }
                        }
                    }
                }
            }
            primaryKey = key;
            Constructor<?> ctor = null;
            try {
                ctor = type.getDeclaredConstructor();
                ctor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                // reported when an instance is needed
            }
            constructor = ctor;
        }

        Object newInstance() {
            if (constructor == null) {
                throw new IllegalArgumentException("Class " + type.getName() + " has no no-argument constructor.");
            }
            try {
                return constructor.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                throw new IllegalStateException(cause);
            }
        }

        List<String> fieldNames() {
            List<String> names = new ArrayList<>();
            for (Field field : fields) names.add(field.getName());
            return names;
        }
    }

    private static final class Table {
        final ModelClass model;
        final ArrayList<Object> rows = new ArrayList<>();
        final HashMap<Object, Object> byKey = new HashMap<>();

        Table(ModelClass model) {
            this.model = model;
        }

        void rebuildIndex() {
            byKey.clear();
            if (model.primaryKey == null) return;
            for (Object row : rows) {
                byKey.put(keyOf(read(model.primaryKey, row)), row);
            }
        }
    }

    /** The store as it was when the open transaction began. */
    private final class Snapshot {
        final Map<Table, Object[]> tableRows = new HashMap<>();
        final IdentityHashMap<Object, Object[]> values = new IdentityHashMap<>();
        final IdentityHashMap<Object, Object[]> lists = new IdentityHashMap<>();

        Snapshot() {
            for (Table table : tables.values()) {
                Object[] rows = table.rows.toArray();
                tableRows.put(table, rows);
                for (Object row : rows) {
                    Object[] fieldValues = new Object[table.model.fields.size()];
                    for (int i = 0; i < fieldValues.length; i++) {
                        Object value = read(table.model.fields.get(i), row);
                        fieldValues[i] = value;
                        if (value instanceof RealmList) {
                            lists.put(value, ((RealmList<?>) value).toArray());
                        }
                    }
                    values.put(row, fieldValues);
                }
            }
        }

        @SuppressWarnings("unchecked")
        void restore() {
            List<Object> added = new ArrayList<>();
            for (Object object : stored.keySet()) {
                if (!values.containsKey(object)) added.add(object);
            }
            stored.clear();
            for (Table table : tables.values()) {
                table.rows.clear();
                Object[] rows = tableRows.get(table);
                if (rows == null) continue;
                for (Object row : rows) {
                    Object[] fieldValues = values.get(row);
                    for (int i = 0; i < fieldValues.length; i++) {
                        write(table.model.fields.get(i), row, fieldValues[i]);
                    }
                    table.rows.add(row);
                    stored.put(row, table);
                    if (row instanceof RealmObject) {
                        ((RealmObject) row).realm$store = RealmStore.this;
                        ((RealmObject) row).realm$deleted = false;
                    }
                }
                table.rebuildIndex();
            }
            for (Map.Entry<Object, Object[]> entry : lists.entrySet()) {
                RealmList<Object> list = (RealmList<Object>) entry.getKey();
                list.items.clear();
                list.items.addAll(Arrays.asList(entry.getValue()));
            }
            for (Object object : added) {
                if (object instanceof RealmObject) {
                    ((RealmObject) object).realm$deleted = true;
                }
            }
        }
    }

    private static final class FieldChangeSet implements ObjectChangeSet {
        private final boolean deleted;
        private final List<String> changed;

        FieldChangeSet(boolean deleted, List<String> changed) {
            this.deleted = deleted;
            this.changed = changed;
        }

        @Override
        public boolean isDeleted() {
            return deleted;
        }

        @Override
        public String[] getChangedFields() {
            return changed.toArray(new String[0]);
        }

        @Override
        public boolean isFieldChanged(String fieldName) {
            return changed.contains(fieldName);
        }
    }
}
