/*
 * Robolectric tests for AppEffectFactory.getEffects, which builds Effect objects from the class
 * names in a string array resource and keeps the result in a private static cache. clearCache
 * resets that cache through reflection before each test, so each one builds its list again.
 * BadNameApplication supplies Resources whose array holds a name with no class behind it, to show
 * that such names are skipped and the rest still load.
 */
package com.example.asp_win_7.makemeoldfacereading.model;

import android.content.res.Resources;

import com.example.asp_win_7.makemeoldfacereading.ApptlyApplication;
import com.example.asp_win_7.makemeoldfacereading.oldify.effects.Year80;
import com.example.asp_win_7.makemeoldfacereading.oldify.effects.Year80_99;
import com.example.asp_win_7.makemeoldfacereading.oldify.effects.Year99;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppEffectFactoryTest {

    /**
     * The application whose effects array names a class that does not exist.
     */
    public static class BadNameApplication extends ApptlyApplication {
        /**
         * Wraps the real resources with the same assets, metrics and configuration, so only the
         * string arrays change.
         */
        @Override
        public Resources getResources() {
            Resources res = super.getResources();
            return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                @Override
                public String[] getStringArray(int id) {
                    // Every string-array lookup gets these two names, whatever the id, with the
                    // unknown name first.
                    return new String[]{"com.example.NoSuchEffect", Year80.class.getName()};
                }
            };
        }
    }

    @Before
    public void clearCache() throws Exception {
        // The private static cache would otherwise carry the list from one test into the next.
        Field cache = AppEffectFactory.class.getDeclaredField("cachedEffects");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    @Test
    public void effectsComeFromTheArrayInOrderAndAreCached() throws Exception {
        Effect[] effects = AppEffectFactory.getEffects();
        // The default array gives three effects in the order Year80, Year99, Year80_99; the first
        // is free and the last is paid, with SKU "ultraold".
        assertEquals(3, effects.length);
        assertTrue(effects[0] instanceof Year80);
        assertTrue(effects[1] instanceof Year99);
        assertTrue(effects[2] instanceof Year80_99);
        assertTrue(effects[0].isFree());
        assertFalse(effects[2].isFree());
        assertEquals("ultraold", effects[2].getSKU());
        // The same array instance on a second call shows that the cache is used.
        assertSame(effects, AppEffectFactory.getEffects());
    }

    @Test
    @Config(application = BadNameApplication.class)
    public void aBadNameIsSkipped() {
        Effect[] effects = AppEffectFactory.getEffects();
        assertEquals(1, effects.length);
        assertTrue(effects[0] instanceof Year80);
    }
}
