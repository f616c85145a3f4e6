/*
 * Builds the list of Effect implementations from class names in the string array resource effects.
 * Each class is instantiated through its public no-argument constructor using reflection. Names
 * that fail to load or construct are logged and skipped. The first call fills a static cache, and
 * every later call returns that same array.
 */
package com.example.asp_win_7.makemeoldfacereading.model;

import android.content.res.Resources;
import android.util.Log;

import com.example.asp_win_7.makemeoldfacereading.ApptlyApplication;
import com.example.asp_win_7.makemeoldfacereading.R;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class AppEffectFactory {

    /**
     * Callers all receive this array itself, so writing into it changes what later getEffects
     * calls return.
     */
    private static Effect[] cachedEffects;

    public static Effect[] getEffects(){
        if(cachedEffects != null){
            return cachedEffects;
        }
        final Resources res = ApptlyApplication.context().getResources();
        final String[] effectNames = res.getStringArray(R.array.effects);
        // The 10 is only an initial capacity; the list grows to as many effects as the resource
        // names.
        final List<Effect> effects = new ArrayList<>(10);
        for(String effectName : effectNames){
            try {
                // Each entry must be a fully qualified class name with a public no-argument
                // constructor that implements Effect; a ClassCastException from the cast is caught
                // below like any other failure.
                Class<?> effectClass = Class.forName(effectName);
                Constructor<?> constructor = effectClass.getConstructor();
                effects.add((Effect)constructor.newInstance());
            } catch (Exception e) {
                Log.w("AppEffectFactory", "Implementation for Effect " + effectName + " not found or is not correct", e);
            }
        }
        // The array is sized to the effects that loaded, so a skipped name leaves no null slot.
        cachedEffects = new Effect[effects.size()];
        effects.toArray(cachedEffects);
        return cachedEffects;
    }
}
