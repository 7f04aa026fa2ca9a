/*
 * Reflection helpers: one fetches a class's shared instance through its public static getInstance
 * method, the other reads a field, even a private one, from an object.
 */
package com.garmedex.mediationlayer.providers.base.utils;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public final class ReflectionMediation {

    private ReflectionMediation() {
    }

    /**
     * @return the shared instance that the class's static getInstance gives
     */
    @NonNull
    public static Object getClass(@NonNull String className) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        try {
            // Invoking with a null receiver works only because getInstance is static; a missing
            // method, or one that throws, is reported as InstantiationException, so callers catch
            // one exception type for both.
            return Class.forName(className).getMethod("getInstance").invoke(null);
        } catch (NoSuchMethodException | InvocationTargetException e) {
            throw new InstantiationException(className + " has no shared instance");
        }
    }

    /**
     * clazz must be the class that declares the field, since getDeclaredField does not search
     * superclasses.
     */
    public static Object getFieldValue(@NonNull Object object, @NonNull Class clazz, @NonNull String field) throws NoSuchFieldException, IllegalAccessException {
        Field f = clazz.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(object);
    }
}
