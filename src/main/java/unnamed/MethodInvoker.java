/*
 * Calls a named public method reflectively on whatever object is passed in, resolving it each time
 * against that object's runtime class. findMethod looks the method up by name and parameter types.
 * When a return-type bound is set, it also rejects methods whose return type is not assignable to
 * that bound. invoke treats a missing method as an AssertionError and lets
 * InvocationTargetException escape, while invokeVoid skips a missing method and unwraps failures
 * from the target.
 */
package unnamed;

import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class MethodInvoker {
    /**
     * Cast to Class when used, so a GenericDeclaration that is not a Class fails with
     * ClassCastException on lookup. Null disables the return-type check.
     */
    public final GenericDeclaration returnTypeBound;
    public final Object methodName;
    public final Object paramTypes;

    public MethodInvoker(GenericDeclaration returnType, Object name, Object paramTypes) {
        this.returnTypeBound = returnType;
        this.methodName = name;
        this.paramTypes = paramTypes;
    }

    public final Object invoke(Object proxy, Object... args) throws InvocationTargetException {
        Method method = findMethod(proxy.getClass());
        if (method == null) {
            throw new AssertionError(
                    "Method " + methodName + " not supported for object " + proxy);
        }
        try {
            return method.invoke(proxy, args);
        } catch (IllegalAccessException e) {
            // Should not happen; all publicly returned methods should be public
            AssertionError error = new AssertionError("Unexpectedly could not call: " + method);
            error.initCause(e);
            throw error;
        }
    }

    public final Method findMethod(Class<?> clazz) {
        if (methodName != null) {
            Method method;
            try {
                method = clazz.getMethod((String) methodName, (Class[]) paramTypes);
                if ((method.getModifiers() & Modifier.PUBLIC) == 0) {
                    return null;
                }
            } catch (NoSuchMethodException e) {
                return null;
            }
            if (method != null && returnTypeBound != null) {
                Class<?> returnType = method.getReturnType();
                // Example: a bound of Number accepts a method returning Integer but rejects one
                // returning the primitive int, since isAssignableFrom does not box.
                if (!((Class) returnTypeBound).isAssignableFrom(returnType)) {
                    return null;
                }
            }
            return method;
        }
        return null;
    }

    public final void invokeVoid(Object proxy, Object... args) {
        Method method = findMethod(proxy.getClass());
        if (method == null) {
            return;
        }
        try {
            method.invoke(proxy, args);
        } catch (IllegalAccessException e) {
            // Should not happen; all publicly returned methods should be public
            // Also, we've already checked for this in findMethod() above.
        } catch (InvocationTargetException e) {
            // A RuntimeException thrown by the target is rethrown as is, so callers see its
            // original type. Checked exceptions and Errors are wrapped in an AssertionError
            // instead.
            Throwable targetException = e.getTargetException();
            if (targetException instanceof RuntimeException) {
                throw (RuntimeException) targetException;
            }
            AssertionError error = new AssertionError("Unexpected exception");
            error.initCause(targetException);
            throw error;
        }
    }
}
