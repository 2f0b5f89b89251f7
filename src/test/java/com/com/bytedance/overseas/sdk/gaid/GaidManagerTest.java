/*
 * Checks that GaidManager keeps the first non-empty value passed to saveGaid, that setGaid can
 * replace it, and that getGaid returns an empty string once the boolean "gaid" in the
 * JU.SETTINGS_PREFS preferences is false.
 */
package com.com.bytedance.overseas.sdk.gaid;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.JU;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GaidManagerTest {

    @Test
    public void savesLoadsOnceAndHonoursSwitch() {
        // Clears the singleton so a value saved by an earlier test cannot leak into this one.
        ReflectionHelpers.setStaticField(GaidManager.class, "instance", null);
        GaidManager manager = GaidManager.getInstance();
        GaidManager.saveGaid("id");
        assertEquals("id", manager.getGaid());
        GaidManager.saveGaid("later");
        // "later" does not replace the stored "id", and the empty save is ignored, yet "later" is
        // still remembered, as the empty setGaid below shows.
        GaidManager.saveGaid("");
        assertEquals("id", manager.getGaid());

        manager.setGaid("");
        assertEquals("later", manager.getGaid());
        manager.setGaid("copy");
        assertEquals("copy", manager.getGaid());

        // Switching "gaid" off makes getGaid return an empty string even though "copy" is still
        // held.
        RuntimeEnvironment.getApplication().getSharedPreferences(JU.SETTINGS_PREFS, Context.MODE_PRIVATE)
                .edit().putBoolean("gaid", false).commit();
        assertEquals("", manager.getGaid());
    }
}
