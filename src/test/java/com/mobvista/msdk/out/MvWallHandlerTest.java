package com.mobvista.msdk.out;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MvWallHandlerTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void loadPlacesEntryViewInContainerOnce() {
        Map<String, Object> properties = MvWallHandler.getWallProperties("unit-1");
        assertEquals("unit-1", properties.get("unit_id"));
        assertArrayEquals(new String[]{"MVWallPlugin"}, (String[]) properties.get("plugin_name"));
        assertEquals(3, properties.get("layout_type"));
        FrameLayout container = new FrameLayout(context);
        View entry = new View(context);
        MvWallHandler handler = new MvWallHandler(properties, context, container);
        handler.setHandlerCustomerLayout(entry);
        handler.load();
        handler.load();
        assertEquals(1, container.getChildCount());
        assertSame(entry, container.getChildAt(0));
        assertSame(entry, properties.get("wall_entry"));
        handler.release();
        assertNull(handler.getHandlerContainer());
    }

    @Test
    public void withoutUnitIdNothingLoadsAndWallViewIsAbsent() {
        FrameLayout container = new FrameLayout(context);
        MvWallHandler handler = new MvWallHandler(new HashMap<>(), context, container);
        handler.setHandlerCustomerLayout(new View(context));
        handler.load();
        assertEquals(0, container.getChildCount());
        assertNull(handler.getWallView(context, null));
        assertNull(new MvWallHandler(MvWallHandler.getWallProperties("u"), context).getWallView(context, null));
    }
}
