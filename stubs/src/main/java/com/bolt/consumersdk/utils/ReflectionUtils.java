// Stand-in for the Bolt/CardConnect consumer SDK's ReflectionUtils (vendor SDK, not served): reads a
// field, private or inherited, by name.
package com.bolt.consumersdk.utils;

import java.lang.reflect.Field;

public class ReflectionUtils {
    public static Object getValueByField(Object target, String fieldName) {
        for (Class<?> c = target == null ? null : target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
