package com.belsatro.sdk.db.realm;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.belsatro.sdk.service.BelsatroWorkService;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.engine.BelsatroUtil;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmObjectChangeListener;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.ManageableObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Helper class to build and run Realm reads and transactions, with optional listeners for the
 * result, success, error and completion.
 * {@link #read(BelsatroRealmRead)} to do simple reads that don't return anything <p>
 * {@link #transaction(Realm.Transaction)} to do simple transactions that don't return anything <p>
 * {@link #read(BelsatroTransaction)} to do a realm read operation that returns data to be processed
 * further in {@link TransactionResultListener} <p>
 * {@link #transaction(BelsatroTransaction)} to do a realm transaction that returns data to be
 * processed further in {@link TransactionResultListener} <p>
 * The built helper is run with {@link #runTransactionAsync()}, {@link #runTransactionSync()},
 * {@link #runOnUiThread()} or {@link #getData()}.
 *
 * @param <T> type of the returned data
 */
@SuppressWarnings("JavadocBlankLines")
public final class BelsatroRealmHelper<T> {

    private static final String TAG = "BelsatroRealmHelper";

    private Throwable error = null;
    private boolean isSuccessful;

    /**
     * The operations are run in order: read, returning read, simple transaction, returning
     * transaction
     */
    private BelsatroRealmRead readRealm;
    private BelsatroTransaction<T> returningRealmRead;
    private BelsatroTransaction<T> returningTransaction;
    private Realm.Transaction simpleTransaction;
    private T result;

    private RealmObjectChangeListener<? extends RealmModel> objectChangeListener;

    private TransactionResultListener<T> resultListener;
    private TransactionSuccessListener successListener;
    private TransactionErrorListener errorListener;
    private OnAfterTransactionListener completedListener;

    /**
     * Use only through static functions to ensure correct usage
     */
    private BelsatroRealmHelper() { }

    /**
     * Calls the setter of the given field through reflection, does nothing if no setter is found
     *
     * @param object
     * @param fieldName
     * @param args
     */
    public static void callSetter(Object object, String fieldName, Object... args) {
        Class clazz = object.getClass();
        Method method = getSetter(clazz, fieldName);
        // A missing setter, or an empty field name, makes this a no-op. Invocation failures are
        // printed and swallowed, so callers cannot tell whether the value was set.
        if (method == null) return;
        try {
            method.invoke(object, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private static Field getField(Class parentClass, String fieldName) {
        try {
            return parentClass.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            Class superClass = parentClass.getSuperclass();
            // Recursion stops before Object, because Object is assignable from RealmModel. Every
            // other superclass is searched, so a field declared in a parent class is found.
            // Returns null when no class in the chain declares the name.
            if (superClass != null && !superClass.isAssignableFrom(RealmModel.class))
                return getField(superClass, fieldName);
            else
                return null;
        }
    }

    /**
     * Get getter with correct signature for boolean get return value the getter is named isFieldName
     * @param clazz
     * @param fieldName
     * @return
     */
    private static Method getGetter(Class clazz, String fieldName) {

        if (fieldName.isEmpty()) return null;

        String getterPrefix = "get";

        Field field = getField(clazz, fieldName);

        // Only boxed Boolean fields get the "is" prefix. A primitive boolean field is not
        // assignable to Boolean, so it is looked up as a "get" method. For example, a Boolean
        // field "enabled" maps to isEnabled and a String field "title" to getTitle.
        boolean isBoolean = field == null ? false : Boolean.class.isAssignableFrom(field.getType());

        if (isBoolean)
            getterPrefix = "is";

        StringBuilder methodBuilder = new StringBuilder(getterPrefix);
        methodBuilder.append(Character.toUpperCase(fieldName.charAt(0)));

        if (fieldName.length() > 1) {
            methodBuilder.append(fieldName.substring(1));
        }
        String getterName = methodBuilder.toString();

        return getMethod(clazz, getterName);

    }

    private static Method getMethod(Class clazz, String methodName, Class... args) {
        try {
            return clazz.getDeclaredMethod(methodName, args);
        } catch (NoSuchMethodException e) {
            Class superClass = clazz.getSuperclass();
            if (superClass != null && !superClass.isAssignableFrom(RealmModel.class)) {
                return getMethod(superClass, methodName, args);
            }
        }
        return null;
    }

    /**
     * Check if class has id fields with annotation primary key return null if not found
     *
     * @param clazz
     * @return
     */
    private static Field getPrimaryKeyField(Class clazz) {
        // Fields of the class itself are checked before parent classes, and the first @PrimaryKey
        // found wins.
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class))
                return field;
        }
        Class superClass = clazz.getSuperclass();
        if (superClass != null && !superClass.isAssignableFrom(RealmModel.class))
            return getPrimaryKeyField(superClass);
        else
            return null;
    }

    private static String getPrimaryKeyFieldName(Class clazz) {
        Field primaryKeyField = getPrimaryKeyField(clazz);
        return primaryKeyField != null ? primaryKeyField.getName() : null;
    }

    private static Method getSetter(Class clazz, String fieldName) {

        if (fieldName.isEmpty()) return null;

        String setterPrefix = "set";

        StringBuilder methodBuilder = new StringBuilder(setterPrefix);
        methodBuilder.append(Character.toUpperCase(fieldName.charAt(0)));

        if (fieldName.length() > 1) {
            methodBuilder.append(fieldName.substring(1));
        }

        String setterName = methodBuilder.toString();

        Field field = getField(clazz, fieldName);

        if (field != null) {
            // The setter must take exactly the field's declared type, e.g. setTitle(String) for a
            // String field "title". An overload with another parameter type is not matched, and
            // without a declared field no setter is returned.
            return getMethod(clazz, setterName, field.getType());
        } else
            return null;
    }

    /**
     * Fetch object from Realm by primary key and type
     *
     * @param clazz
     * @param primaryKey
     * @param <T>        object type in realm
     * @return Object fetched from db or null
     */
    @SuppressWarnings("unchecked")
    public static <T extends RealmModel> T getWithPrimaryKey(Realm realm, Class<T> clazz, Object
            primaryKey) {

        String primaryKeyFieldName = getPrimaryKeyFieldName(clazz);

        // Classes without a @PrimaryKey field cannot be looked up and give null.
        if (TextUtils.isEmpty(primaryKeyFieldName)) return null;

        if (primaryKey == null) {
            Field primaryKeyField = getField(clazz, primaryKeyFieldName);
            // A null key is only searched for when the key field can hold null, that is, when it
            // is neither primitive nor @Required.
            if (primaryKeyField != null && isNullableField(primaryKeyField))
                return realm.where(clazz).isNull(primaryKeyFieldName).findFirst();
            else
                return null;
        } else if (primaryKey instanceof String) {
            return realm.where(clazz).equalTo(primaryKeyFieldName, (String) primaryKey).findFirst();
        } else if (primaryKey instanceof Byte) {
            return realm.where(clazz).equalTo(primaryKeyFieldName, (Byte) primaryKey).findFirst();
        } else if (primaryKey instanceof Short) {
            return realm.where(clazz).equalTo(primaryKeyFieldName, (Short) primaryKey).findFirst();
        } else if (primaryKey instanceof Integer) {
            return realm.where(clazz).equalTo(primaryKeyFieldName, (Integer) primaryKey).findFirst();
        } else if (primaryKey instanceof Long) {
            return realm.where(clazz).equalTo(primaryKeyFieldName, (Long) primaryKey).findFirst();
        } else {
            return null;
        }
    }

    private void handleObjectListening() {
        if (objectChangeListener == null) return;
        // Listeners can only be attached to managed objects. For lists and results the listener is
        // told of every change with a null object and a null change set.
        if (result instanceof ManageableObject && ((ManageableObject) result).isManaged()) {
            if (result instanceof RealmObject) {
                ((RealmObject) result).addChangeListener((RealmObjectChangeListener) objectChangeListener);
            } else if (result instanceof RealmList)
                ((RealmList) result).addChangeListener((r, changeSet) -> objectChangeListener.onChange(null, null));
            else if (result instanceof RealmResults)
                ((RealmResults) result).addChangeListener((r, changeSet) -> objectChangeListener.onChange(null, null));
        } else if (result instanceof ManageableObject && !((ManageableObject) result).isManaged()) {
            QLog.w(TAG, "Realm object is not managed, unable to attach listener");
        } else if (result == null) {
            QLog.w(TAG, "Unable to add Realm listener, result is null");
        }
    }

    private static boolean isNullableField(Field field) {
        boolean isPrimitive = field.getType().isPrimitive();
        boolean isRequired = field.isAnnotationPresent(Required.class);
        return (!isPrimitive && !isRequired);
    }

    /**
     * Object is outdated when the local updated date is after the server updated date
     *
     * @param localObject        realm object read from database
     * @param updateFieldName    field in JSON object / realm object comparing the outdated
     *                           checking dates
     * @param serverObjectAsJson the JSON object received from server
     * @return
     */
    public static boolean isOutdated(RealmModel localObject, String updateFieldName, JsonObject serverObjectAsJson) {
        if (TextUtils.isEmpty(updateFieldName)) return false;
        JsonElement serverUpdatedElement = serverObjectAsJson.get(updateFieldName);
        if (serverUpdatedElement == null || serverUpdatedElement.isJsonNull()) return false;
        String serverUpdatedDateString = serverUpdatedElement.getAsString();
        if (TextUtils.isEmpty(serverUpdatedDateString)) return false;
        Class clazz = localObject.getClass();
        Method localGetter = getGetter(clazz, updateFieldName);
        Date localUpdatedDate;
        Date serverUpdatedDate;
        // Accepts a getter declared as Date or as a supertype of Date.
        if (localGetter != null && localGetter.getReturnType().isAssignableFrom(Date.class)) {
            try {
                localUpdatedDate = (Date) localGetter.invoke(localObject);
                serverUpdatedDate = BelsatroUtil.time().parseServerTime(serverUpdatedDateString);
                // Outdated only when the stored date is strictly later than the server date, e.g.
                // stored ten minutes after the server value. A missing field, an empty string, a
                // missing or non-Date getter, an unparsable server time or a null stored date all
                // give false.
                if (serverUpdatedDate != null && localUpdatedDate != null && localUpdatedDate.after(serverUpdatedDate)) {
                    QLog.d(TAG, "outdated data[%s]", clazz.getSimpleName());
                    return true;
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private static void showOutdatedToast(Class clazz) {
        Context context = BelsatroSettings.getContext();
        String msg = String.format("Debug: (%s) Outdated data returned!", clazz.getSimpleName());
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    private static <T extends RealmModel> RealmList<T> parseArray(Realm realm, Class clazz, JsonArray
            array) {
        RealmList<T> list = new RealmList<>();
        for (int i = 0; i < array.size(); i++) {
            JsonElement element = array.get(i);
            // Elements for which element.isJsonObject() is false are dropped. A null returned from parseData
            // is still added.
            if (element.isJsonObject()) {
                T realmObject = (T) parseData(realm, clazz, element.getAsJsonObject());
                list.add(realmObject);
            }
        }
        return list;
    }

    /**
     * Construct realmobject from JSON object data
     *
     * @param jsonObject
     * @param <T>        type of object to parse
     * @return Object parsed has already been committed in Realm
     */
    public static <T extends RealmModel> T parseData(Realm realm, Class<?> clazz, JsonObject jsonObject) {
        Field primaryKeyField = getPrimaryKeyField(clazz);
        if (primaryKeyField == null)
            return parseDataWithoutPrimaryKey(realm, clazz, jsonObject);
        else
            return parseDataWithPrimaryKey(realm, clazz, jsonObject, primaryKeyField);
    }

    private static <T extends RealmModel> T parseDataWithPrimaryKey(Realm realm, Class clazz, JsonObject
            jsonObject, Field primaryKeyField) {
        JsonElement primaryKeyElement = jsonObject.get(primaryKeyField.getName());
        // JSON without the key field yields null and nothing is stored.
        if (primaryKeyElement == null) return null;

        Object keyObject = null;

        Class fieldType = primaryKeyField.getType();

        if (String.class.equals(fieldType)) {
            // Only String and numeric (boxed or primitive) key types are converted. For any other
            // type keyObject stays null and the lookup treats it as a null key.
            keyObject = primaryKeyElement.getAsString();
        } else
            keyObject = toNumber(primaryKeyElement, fieldType);

        RealmModel preSavedObject = getWithPrimaryKey(realm, clazz, keyObject);

        // An outdated stored object is returned untouched: no fields are parsed and nothing is
        // written.
        if (preSavedObject != null && isOutdated(preSavedObject, "updated", jsonObject)) {
            return (T) preSavedObject;
        } else if (preSavedObject == null) {
            try {
                Constructor<?> constructor = clazz.getConstructor();
                preSavedObject = (T) constructor.newInstance();
                // The key is set here because parseFields skips the @PrimaryKey field.
                callSetter(preSavedObject, primaryKeyField.getName(), keyObject);
            } catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException e) {
                e.printStackTrace();
                return null;
            }
        }

        // Stamped on every parse of a keyed object, and silently skipped if the class has no
        // setter taking a Date.
        callSetter(preSavedObject, "internalUpdateTime", new Date());
        T newRealmData = (T) preSavedObject;
        parseFields(realm, jsonObject, newRealmData);
        // Must run inside a Realm write transaction, as copyToRealmOrUpdate requires one. An
        // existing row with the same key is overwritten.
        return realm.copyToRealmOrUpdate(newRealmData);
    }


    private static Object toNumber(JsonElement element, Class type) {
        if (Long.class.equals(type) || long.class.equals(type)) return element.getAsLong();
        if (Integer.class.equals(type) || int.class.equals(type)) return element.getAsInt();
        if (Short.class.equals(type) || short.class.equals(type)) return element.getAsShort();
        if (Byte.class.equals(type) || byte.class.equals(type)) return element.getAsByte();
        if (Double.class.equals(type) || double.class.equals(type)) return element.getAsDouble();
        if (Float.class.equals(type) || float.class.equals(type)) return element.getAsFloat();
        return Number.class.isAssignableFrom(type) ? element.getAsNumber() : null;
    }

    private static <T extends RealmModel> T parseDataWithoutPrimaryKey(Realm realm, Class clazz,
                                                                       JsonObject jsonObject) {
        try {
            Constructor<?> constructor = clazz.getConstructor();
            T realmData = (T) constructor.newInstance();
            parseFields(realm, jsonObject, realmData);
            // Without a primary key there is no lookup, so every call inserts a new row.
            return realm.copyToRealm(realmData);
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void parseFields(Realm realm, JsonObject jsonObject, Object realmData) {
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            Field field = getField(realmData.getClass(), key);
            // JSON keys are matched to field names exactly. Keys with no field, and the primary
            // key field, are ignored.
            if (field == null || field.isAnnotationPresent(PrimaryKey.class))
                continue;
            Class fieldType = field.getType();

            // Primitive numbers and booleans take the same branches as their boxed classes.
            if (String.class.isAssignableFrom(fieldType) && value.isJsonNull()) {
                if (isNullableField(field))
                    callSetter(realmData, key, (Object) null);
            } else if (String.class.isAssignableFrom(fieldType)) {
                try {
                    callSetter(realmData, key, value.getAsString());
                } catch (UnsupportedOperationException ex) {
                    ex.printStackTrace();
                    callSetter(realmData, key, value.getAsJsonObject().toString());
                }
            } else if (Number.class.isAssignableFrom(fieldType) || fieldType.isPrimitive() && fieldType != boolean.class) {
                callSetter(realmData, key, toNumber(value, fieldType));
            } else if (Boolean.class.isAssignableFrom(fieldType) || boolean.class.equals(fieldType)) {
                callSetter(realmData, key, value.getAsBoolean());
            } else if (RealmList.class.isAssignableFrom(fieldType)) {
                // Get field parameter type
                Type listType = field.getGenericType();
                // A raw RealmList field has no type argument to parse into and is left unset.
                if (listType instanceof ParameterizedType) {
                    // get class from generic type
                    Class clazz = (Class<?>) ((ParameterizedType) listType).getActualTypeArguments()[0];
                    RealmList list = parseArray(realm, clazz, value.getAsJsonArray());
                    callSetter(realmData, key, list);
                }

            } else if (RealmModel.class.isAssignableFrom(fieldType)) {
                // The nested object is parsed and stored first, then its managed copy is set on
                // the parent.
                Object fieldObject = parseData(realm, fieldType, value.getAsJsonObject());
                callSetter(realmData, key, fieldObject);
            }
        }
    }

    /**
     * Simple transaction to do background read operation without return value
     *
     * @param readRealm
     * @return
     */
    public static BelsatroRealmHelper<Void> read(BelsatroRealmRead readRealm) {
        // Null operations are rejected when the helper is built rather than when it runs.
        if (readRealm == null)
            throw new IllegalArgumentException("Trying to make Belsatro Realm transaction with null transaction");

        BelsatroRealmHelper<Void> realmTransaction = new BelsatroRealmHelper<>();
        realmTransaction.readRealm = readRealm;
        return realmTransaction;
    }

    /**
     * Simple transaction to commit realm data in background without return value
     *
     * @param strictTransaction
     * @return
     */
    public static BelsatroRealmHelper<Void> transaction(Realm.Transaction strictTransaction) {
        if (strictTransaction == null)
            throw new IllegalArgumentException("Trying to make Belsatro Realm transaction with null transaction");

        BelsatroRealmHelper<Void> realmTransaction = new BelsatroRealmHelper<>();
        realmTransaction.simpleTransaction = strictTransaction;
        return realmTransaction;
    }

    /**
     * Run everything added to object
     *
     * @param realm
     * @return
     */
    T executeTransactions(Realm realm) {
        try {
            if (readRealm != null)
                readRealm.readRealm(realm);
            if (returningRealmRead != null)
                realm.executeTransaction(r -> result = returningRealmRead.runTransaction(r));
            if (simpleTransaction != null)
                realm.executeTransaction(simpleTransaction);
            if (returningTransaction != null)
                realm.executeTransaction(r -> result = returningTransaction.runTransaction(r));

            // Reached only when every operation completed. Any Throwable, including one from
            // handleObjectListening, is caught below, so this method never throws and returns
            // whatever result held, possibly null.
            isSuccessful = true;
            handleObjectListening();
            // The result listener fires only on success and is posted to the UI thread, so it runs
            // after this method has returned.
            if (resultListener != null)
                BelsatroWorkService.runOnUiThread(() -> resultListener.onTransactionResult(result));

        } catch (Throwable e) {
            isSuccessful = false;
            error = e;
            QLog.w(e, TAG, "Error executing Realm transactions");
        }
        if (error != null) {
            if (errorListener != null)
                BelsatroWorkService.runOnUiThread(() -> errorListener.onTransactionError(error));
        } else if (successListener != null) {
            BelsatroWorkService.runOnUiThread(() -> successListener.onSuccess());
        }
        // Runs in both cases after the success or error callback, with isSuccessful telling which
        // path was taken.
        if (completedListener != null)
            BelsatroWorkService.runOnUiThread(() -> completedListener.onAfterTransaction(isSuccessful));
        return result;
    }

    /**
     * Executes transactions through {@link BelsatroRealm} and returns the result
     *
     * @return
     */
    public T getData() {
        return BelsatroRealm.getData(this);
    }

    TransactionResultListener<T> getResultListener() {
        return resultListener;
    }

    public BelsatroRealmHelper<T> onAfterTransaction(OnAfterTransactionListener listener) {
        completedListener = listener;
        return this;
    }

    public BelsatroRealmHelper<T> onError(TransactionErrorListener listener) {
        errorListener = listener;
        return this;
    }

    public BelsatroRealmHelper<T> onResult(TransactionResultListener<T> resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    public BelsatroRealmHelper<T> onSuccess(TransactionSuccessListener listener) {
        successListener = listener;
        return this;
    }

    /**
     * Uses Belsatro thread worker to run transactions on UI thread with no return value
     */
    public void runOnUiThread() {
        BelsatroRealm.runTransactionInUiThread(this);
    }

    /**
     * Uses Belsatro thread worker to run transactions in background thread with no return value
     */
    public void runTransactionAsync() {
        BelsatroRealm.postTransaction(this);
    }

    /**
     * Executes transactions through {@link BelsatroRealm} with no return value
     */
    public void runTransactionSync() {
        // Same path as getData, but the result is discarded.
        BelsatroRealm.getData(this);
    }

    public BelsatroRealmHelper<T> setRealmChangeListener(RealmObjectChangeListener<? extends
            RealmModel> listener) {
        objectChangeListener = listener;
        return this;
    }

    /**
     * Transaction to do background read operation with return value
     *
     * @param readRealm
     * @param <Data>    return data type
     * @return
     */
    public static <Data> BelsatroRealmHelper<Data> read(BelsatroTransaction<Data> readRealm) {
        if (readRealm == null)
            throw new IllegalArgumentException("Trying to make Belsatro Realm transaction with null transaction");

        BelsatroRealmHelper<Data> realmTransaction = new BelsatroRealmHelper<>();
        realmTransaction.returningRealmRead = readRealm;
        return realmTransaction;
    }

    /**
     * Transaction to commit realm data in background that also returns value
     *
     * @param realmTransaction
     * @param <Data>           return data type
     * @return
     */
    public static <Data> BelsatroRealmHelper<Data> transaction(BelsatroTransaction<Data> realmTransaction) {
        if (realmTransaction == null)
            throw new IllegalArgumentException("Trying to make Belsatro Realm transaction with null transaction");
        BelsatroRealmHelper<Data> newRealm = new BelsatroRealmHelper<>();
        newRealm.returningTransaction = realmTransaction;
        return newRealm;
    }

    /**
     * Get transaction to returns void value, used to do simple read operations
     */
    public interface BelsatroRealmRead {
        void readRealm(Realm realm);
    }

    public interface BelsatroTransaction<Data> {
        Data runTransaction(Realm realm);
    }

    /**
     * Data access listener that also returns data fetched
     *
     * @param <T> type of data returned
     */
    public interface TransactionResultListener<T> {
        void onTransactionResult(T data);
    }

    /**
     * Data access listener that completes on some resulting action after realm operations
     */
    public interface TransactionSuccessListener {
        void onSuccess();
    }

    /**
     * Data access listener that completes on some resulting action after realm operations
     */
    public interface TransactionErrorListener {
        void onTransactionError(Throwable error);
    }

    /**
     * Data access listener that completes on some resulting action after realm operations
     */
    public interface OnAfterTransactionListener {
        void onAfterTransaction(boolean successful);
    }
}
