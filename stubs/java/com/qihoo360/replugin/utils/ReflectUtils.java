/*
 * Stand-in for RePlugin (com.qihoo360.replugin, not served): field and method lookup by reflection, searching superclasses.
 */
package com.qihoo360.replugin.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ReflectUtils {

    public static Field getField(Class<?> cls, String fieldName) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    public static Method getMethod(Class<?> cls, String methodName, Class<?>... parameterTypes) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(methodName, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        return null;
    }

    public static Object readField(Object target, String fieldName) throws IllegalAccessException {
        Field field = getField(target.getClass(), fieldName);
        if (field == null) throw new IllegalArgumentException("no field " + fieldName + " in " + target.getClass());
        return readField(field, target);
    }

    public static Object readField(Field field, Object target) throws IllegalAccessException {
        field.setAccessible(true);
        return field.get(target);
    }

    public static void writeField(Object target, String fieldName, Object value) throws IllegalAccessException {
        Field field = getField(target.getClass(), fieldName);
        if (field == null) throw new IllegalArgumentException("no field " + fieldName + " in " + target.getClass());
        writeField(field, target, value);
    }

    public static void writeField(Field field, Object target, Object value) throws IllegalAccessException {
        field.setAccessible(true);
        field.set(target, value);
    }

    public static void removeFieldFinalModifier(Field field) {
        try {
            Field modifiers = getField(Field.class, "accessFlags");
            if (modifiers == null) modifiers = getField(Field.class, "modifiers");
            if (modifiers != null) modifiers.setInt(field, field.getModifiers() & ~Modifier.FINAL);
        } catch (Exception ignored) {
        }
    }
}
