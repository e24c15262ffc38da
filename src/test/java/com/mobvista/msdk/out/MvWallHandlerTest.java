package com.mobvista.msdk.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.mobvista.msdk.appwallex.WallView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Tests the wall handler. getWallProperties builds a property map for a unit id, and load puts the
 * custom entry view into the container. getWallView passes colour and size settings to the test
 * WallView through its params bundle.
 */
@RunWith(RobolectricTestRunner.class)
public class MvWallHandlerTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void loadPlacesEntryViewInContainerOnce() {
        Map<String, Object> properties = MvWallHandler.getWallProperties("unit-1");
        FrameLayout container = new FrameLayout(context);
        View entry = new View(context);
        MvWallHandler handler = new MvWallHandler(properties, context, container);
        handler.setHandlerCustomerLayout(entry);
        // After two load calls the container still has one child, the same entry view, which is
        // also stored under wall_entry in the properties map.
        handler.load();
        handler.load();
        assertEquals(1, container.getChildCount());
        assertSame(entry, container.getChildAt(0));
        assertSame(entry, properties.get("wall_entry"));
        handler.release();
        // release clears the handler's container reference.
        assertNull(handler.getHandlerContainer());
    }

    @Test
    public void withoutUnitIdNothingLoadsAndWallViewIsAbsent() {
        FrameLayout container = new FrameLayout(context);
        // An empty map has no unit id, so load adds nothing and getWallView returns null.
        MvWallHandler handler = new MvWallHandler(new HashMap<>(), context, container);
        handler.setHandlerCustomerLayout(new View(context));
        handler.load();
        assertEquals(0, container.getChildCount());
        assertNull(handler.getWallView(context, null));
    }

    @Test
    public void wallViewGetsEveryGivenColourIncludingOpaqueOnes() {
        Map<String, Object> properties = MvWallHandler.getWallProperties("u");
        // Both colours have the top byte set, which makes them negative as Java ints. They must
        // still reach the bundle, while the -1 text size must not.
        properties.put("wall_status_color", 0xFF112233);
        properties.put("wall_tab_shape_color", 0xFF000000);
        properties.put("wall_title_logo_text_size", -1);
        // The cast relies on the test WallView, whose params field exposes the bundle the handler
        // passed in.
        Bundle params = ((WallView) new MvWallHandler(properties, context).getWallView(context, null)).params;
        assertEquals("u", params.getString("unit_id"));
        assertEquals(0xFF112233, params.getInt("wall_status_color"));
        assertEquals(0xFF000000, params.getInt("wall_tab_shape_color"));
        assertFalse(params.containsKey("wall_title_logo_text_size"));
    }
}
