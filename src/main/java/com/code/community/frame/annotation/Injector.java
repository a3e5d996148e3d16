/*
 * Fills an object's fields marked @InjectView with the views found under a root view. A single
 * lazily created instance is shared by callers.
 */
package com.code.community.frame.annotation;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 为带 @InjectView 的字段注入 findViewById 的结果
 */
public class Injector {

    private static Injector instance;

    /**
     * Synchronized so two threads asking at once cannot create two instances.
     */
    public static synchronized Injector getInstance() {
        if (instance == null) {
            instance = new Injector();
        }
        return instance;
    }

    public void injectView(Activity activity) {
        // Searches from the window's decor view, so any view in the activity's window can be
        // found.
        injectView(activity, activity.getWindow().getDecorView());
    }

    public void injectView(Object target, View root) {
        // getDeclaredFields covers only the target's own class, so annotated fields in a
        // superclass are not filled. A field whose id is not found is set to null.
        for (Field field : target.getClass().getDeclaredFields()) {
            InjectView injectView = field.getAnnotation(InjectView.class);
            if (injectView != null) {
                field.setAccessible(true);
                try {
                    field.set(target, root.findViewById(injectView.id()));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
