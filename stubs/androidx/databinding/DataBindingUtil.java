// Stand-in for androidx.databinding.DataBindingUtil. The data binding compiler is not part of this
// build, so the binding classes are written by hand (com.belsatro.sdk.databinding). As with the
// generated mapper, a binding layout's root view carries the tag "layout/<layout name>_0", and
// bind(View) hands the view to the static bind(View) of the matching <LayoutName>Binding class.
package androidx.databinding;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class DataBindingUtil {

    /**
     * Packages holding binding classes, one per module with binding layouts (the list the
     * generated DataBinderMapperImpl holds).
     */
    private static final String[] BINDING_PACKAGES = {"com.belsatro.sdk.databinding"};

    private DataBindingUtil() {}

    /**
     * Throws IllegalArgumentException when the view is not the root of a binding layout.
     */
    @SuppressWarnings("unchecked")
    public static <T> T bind(View root) {
        Object tag = root.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/") || !((String) tag).endsWith("_0")) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        String layoutName = ((String) tag).substring("layout/".length(), ((String) tag).length() - "_0".length());
        String className = toBindingClassName(layoutName);
        for (String bindingPackage : BINDING_PACKAGES) {
            Class<?> bindingClass;
            try {
                bindingClass = Class.forName(bindingPackage + "." + className);
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                Method bind = bindingClass.getMethod("bind", View.class);
                return (T) bind.invoke(null, root);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new IllegalStateException(cause);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(className + " has no static bind(View)", e);
            }
        }
        throw new IllegalArgumentException("The tag for " + layoutName + " is invalid. Received: " + tag);
    }

    /**
     * "survey_field_toggle" gives "SurveyFieldToggleBinding".
     */
    private static String toBindingClassName(String layoutName) {
        StringBuilder name = new StringBuilder();
        for (String part : layoutName.split("_")) {
            if (part.isEmpty()) {
                continue;
            }
            name.append(part.substring(0, 1).toUpperCase(Locale.ROOT)).append(part.substring(1));
        }
        return name.append("Binding").toString();
    }
}
