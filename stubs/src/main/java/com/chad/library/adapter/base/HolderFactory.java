// Part of the BRVAH 2.x stand-in (see BaseQuickAdapter): builds an adapter's row holder of the class that the
// adapter names as its holder type argument (BaseViewHolder if none), also when that class is an inner class.
package com.chad.library.adapter.base;

import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

final class HolderFactory {
    private HolderFactory() {
    }

    static BaseViewHolder create(Object adapter, View view) {
        Class<?> type = holderClass(adapter.getClass());
        if (type == null || type == BaseViewHolder.class) return new BaseViewHolder(view);
        try {
            Class<?> outer = type.getEnclosingClass();
            Constructor<?> c;
            Object holder;
            if (type.isMemberClass() && !Modifier.isStatic(type.getModifiers()) && outer.isInstance(adapter)) {
                c = type.getDeclaredConstructor(outer, View.class);
                c.setAccessible(true);
                holder = c.newInstance(adapter, view);
            } else {
                c = type.getDeclaredConstructor(View.class);
                c.setAccessible(true);
                holder = c.newInstance(view);
            }
            return (BaseViewHolder) holder;
        } catch (ReflectiveOperationException e) {
            // When the holder class cannot be built, BRVAH prints the error and falls back to a
            // plain BaseViewHolder; this stub throws instead.
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }

    private static Class<?> holderClass(Class<?> adapterClass) {
        for (Class<?> c = adapterClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (!(superType instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) superType).getActualTypeArguments()) {
                Type raw = arg instanceof ParameterizedType ? ((ParameterizedType) arg).getRawType() : arg;
                if (raw instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) raw)) return (Class<?>) raw;
            }
        }
        return null;
    }
}
