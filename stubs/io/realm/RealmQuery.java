/*
 * Each condition method looks the field up among the model's persisted fields, checks the value's
 * kind and adds one predicate. findFirst and findAll then test all predicates, joined by AND,
 * against the class's rows as they are stored at that moment, in insertion order.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Stand-in for Realm Java ({@code io.realm.RealmQuery}): a query over the stored objects of one class,
 * by Java field name. Each condition is added to this query (which is returned for chaining); an
 * unknown field or a value of the wrong kind throws IllegalArgumentException, as in Realm.
 */
public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final RealmStore.ModelClass model;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.model = RealmStore.model(clazz);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Byte value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Short value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> isNull(String fieldName) {
        Field field = nullableField(fieldName);
        conditions.add(row -> RealmStore.read(field, row) == null);
        return this;
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        Field field = nullableField(fieldName);
        conditions.add(row -> RealmStore.read(field, row) != null);
        return this;
    }

    /**
     * Matches rows whose String field contains {@code value}; with {@link Case#INSENSITIVE} the
     * letters' case is ignored.
     */
    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        Field field = field(fieldName);
        if (field.getType() != String.class) {
            throw wrongType(fieldName, "String");
        }
        if (value == null) {
            throw new IllegalArgumentException("Non-null 'value' required");
        }
        boolean ignoreCase = casing == Case.INSENSITIVE;
        String needle = ignoreCase ? value.toLowerCase(Locale.ROOT) : value;
        conditions.add(row -> {
            String text = (String) RealmStore.read(field, row);
            if (text == null) return false;
            return (ignoreCase ? text.toLowerCase(Locale.ROOT) : text).contains(needle);
        });
        return this;
    }

    /**
     * @return the first stored object that matches, or null
     */
    public E findFirst() {
        realm.checkIfValid();
        for (Object row : realm.store().rowsOf(clazz)) {
            if (matches(row)) return clazz.cast(row);
        }
        return null;
    }

    /**
     * @return every stored object that matches, in insertion order
     */
    public RealmResults<E> findAll() {
        realm.checkIfValid();
        List<E> found = new ArrayList<>();
        for (Object row : realm.store().rowsOf(clazz)) {
            if (matches(row)) found.add(clazz.cast(row));
        }
        // The results get a copy of the matches taken now, so later commits never change them,
        // while Realm's RealmResults update themselves after each commit.
        return new RealmResults<>(realm.store(), found);
    }

    private boolean matches(Object row) {
        for (Predicate<Object> condition : conditions) {
            if (!condition.test(row)) return false;
        }
        return true;
    }

    private RealmQuery<E> equalToValue(String fieldName, Object value) {
        Field field = field(fieldName);
        Class<?> type = RealmStore.boxed(field.getType());
        if (value instanceof String && type != String.class) {
            throw wrongType(fieldName, "String");
        }
        if (value instanceof Boolean && type != Boolean.class) {
            throw wrongType(fieldName, "Boolean");
        }
        if (value instanceof Number && !RealmStore.isIntegral(type)) {
            throw wrongType(fieldName, value.getClass().getSimpleName());
        }
        if (value instanceof Number) {
            long wanted = ((Number) value).longValue();
            conditions.add(row -> {
                Object actual = RealmStore.read(field, row);
                return actual != null && ((Number) actual).longValue() == wanted;
            });
        } else {
            conditions.add(row -> java.util.Objects.equals(RealmStore.read(field, row), value));
        }
        return this;
    }

    private Field field(String fieldName) {
        Field field = fieldName == null ? null : model.fieldsByName.get(fieldName);
        if (field == null) {
            throw new IllegalArgumentException(String.format(Locale.ROOT,
                    "Invalid query: field '%s' not found in class '%s'.", fieldName, clazz.getSimpleName()));
        }
        return field;
    }

    private Field nullableField(String fieldName) {
        Field field = field(fieldName);
        if (field.getType().isPrimitive()) {
            throw new IllegalArgumentException(String.format(Locale.ROOT,
                    "Illegal Argument: Field '%s' is not nullable.", fieldName));
        }
        return field;
    }

    private IllegalArgumentException wrongType(String fieldName, String valueType) {
        return new IllegalArgumentException(String.format(Locale.ROOT,
                "Invalid query: field '%s' in class '%s' cannot be compared with a %s.",
                fieldName, clazz.getSimpleName(), valueType));
    }
}
