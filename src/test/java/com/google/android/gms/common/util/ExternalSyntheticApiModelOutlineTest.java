/*
 * Robolectric tests that call each overload of zzb$$ExternalSyntheticApiModelOutline0.m with plain
 * Android inputs and check the returned or changed objects through public getters and fields. Each
 * test builds its own inputs and shares no state with the others.
 */
package com.google.android.gms.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The Robolectric runner supplies Android framework classes on the JVM, so NotificationChannel,
 * View and EditorInfo can be built without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalSyntheticApiModelOutlineTest {
    @Test
    public void createsNotificationChannel() {
        NotificationChannel channel = zzb$$ExternalSyntheticApiModelOutline0.m("jobs", "Jobs", NotificationManager.IMPORTANCE_HIGH);
        assertEquals("jobs", channel.getId());
        assertEquals("Jobs", channel.getName());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
    }

    @Test
    public void createsTouchDelegateInfoFromRegionMap() {
        Region region = new Region(new Rect(0, 0, 40, 20));
        // A View needs a Context, and the Robolectric application object serves as one.
        View view = new View(RuntimeEnvironment.getApplication());
        Map<Region, View> map = new HashMap<>();
        map.put(region, view);
        AccessibilityNodeInfo.TouchDelegateInfo info = zzb$$ExternalSyntheticApiModelOutline0.m(map);
        assertEquals(1, info.getRegionCount());
        assertEquals(region, info.getRegionAt(0));
    }

    @Test
    public void setsContentMimeTypes() {
        EditorInfo editorInfo = new EditorInfo();
        String[] types = {"image/png", "image/gif"};
        zzb$$ExternalSyntheticApiModelOutline0.m(editorInfo, types);
        // assertArrayEquals compares element by element, so this passes whether the field holds
        // the same array or a copy.
        assertArrayEquals(types, editorInfo.contentMimeTypes);
    }

    @Test
    public void createsDelegateLastClassLoaderWithParent() {
        ClassLoader parent = getClass().getClassLoader();
        // Only the parent link of the returned loader is asserted.
        assertSame(parent, zzb$$ExternalSyntheticApiModelOutline0.m("", parent).getParent());
    }
}
