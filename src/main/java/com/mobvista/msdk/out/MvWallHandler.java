/*
 * Wraps a wall ad unit for a host app, driven by the inherited properties map keyed by "unit_id".
 * load() and startWall() both hand that map to a lazily created HandlerProvider; load() first
 * attaches the container and the optional entry layout. getWallView() instead builds a WallView
 * found by reflection at run time and copies selected properties into a Bundle for it. The
 * refresh, release and listener-setter methods reach that view the same way, and they only print a
 * stack trace when the class or method is absent. release() drops the provider and views, so a
 * later call starts afresh.
 */
package com.mobvista.msdk.out;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mobvista.msdk.appwall.service.HandlerProvider;
import com.mobvista.msdk.base.utils.SdkLogger;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class MvWallHandler extends MvCommonHandler {
    /**
     * Read by startWall; releaseWallView clears it, after which startWall passes a null context to
     * the provider.
     */
    private Context context;
    /**
     * Created lazily by loadWallProvider or startWall and shared by both, so whichever runs first
     * creates it; only the loadWallProvider path calls insetView on it.
     */
    private HandlerProvider handlerProvider;
    /**
     * Read only when the provider is first created in loadWallProvider, so it must be set before
     * the first load to reach the provider.
     */
    private ViewGroup container;
    /**
     * Optional entry view; when set, loadWallProvider stores it under "wall_entry" in the
     * properties before each load.
     */
    private View customerLayout;

    /**
     * The container stays null here until setHandlerContainer is called.
     */
    public MvWallHandler(Map<String, Object> adProperties, Context context) {
        super(adProperties, context);
        this.context = context;
    }

    public MvWallHandler(Map<String, Object> adProperties, Context context,
                         ViewGroup adContainer) {
        super(adProperties, context);
        this.context = context;
        setHandlerContainer(adContainer);
    }

    /**
     * Builds a fresh mutable map holding the unit id, a one-element plugin name array and layout
     * type 3; callers can add wall_* styling keys before passing it to a constructor.
     */
    public static Map<String, Object> getWallProperties(String unitID) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("unit_id", unitID);
        map.put("plugin_name", new String[]{"MVWallPlugin"});
        map.put("layout_type", 3);
        return map;
    }

    /**
     * Runs only after load() has checked for "unit_id"; any exception is printed and swallowed, so
     * the result is true in every case.
     */
    private boolean loadWallProvider() {
        try {
            if (customerLayout != null) {
                properties.put("wall_entry", customerLayout);
            }
            // insetView runs only when the provider is new, so a container set after the first
            // load is not passed on unless release() drops the provider first.
            if (handlerProvider == null) {
                handlerProvider = new HandlerProvider();
                handlerProvider.insetView(container, null, properties);
            }
            // Runs on every call, reusing the existing provider.
            handlerProvider.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    public ViewGroup getHandlerContainer() {
        return container;
    }

    public void setHandlerContainer(ViewGroup adContainer) {
        this.container = adContainer;
    }

    public View getHandlerCustomerLayout() {
        return customerLayout;
    }

    public void setHandlerCustomerLayout(View customerLayout) {
        this.customerLayout = customerLayout;
    }

    /**
     * Returns null when properties are null or empty, or when WallView cannot be found or
     * constructed; the listener goes straight to its constructor.
     */
    public View getWallView(Context context, AppWallTrackingListener listener) {
        View wallView = null;
        if (properties != null && properties.size() > 0) {
            // Stays null only if the wall view itself could not be created
            Object wallViewObject = null;
            try {
                // Looked up by name at run time, so this compiles without that class; a
                // ClassNotFoundException lands in the catch below.
                Class<?> wallViewClass = Class
                        .forName("com.mobvista.msdk.appwallex.WallView");
                wallViewObject = wallViewClass.getConstructor(Context.class, AppWallTrackingListener.class).newInstance(context, listener);
                Method setIntent = wallViewClass.getMethod("setParamsIntent", Bundle.class);
                Bundle bundle = null;
                // Without "unit_id" the bundle stays null, and setParamsIntent is still invoked
                // with null.
                if (properties != null && properties.containsKey("unit_id")) {
                    bundle = new Bundle();
                    // Each value is cast to its expected type; a wrong type throws
                    // ClassCastException, caught below, which skips setParamsIntent but still
                    // returns the constructed view.
                    bundle.putString("unit_id", (String) properties.get("unit_id"));
                    if (properties.containsKey("wall_title_background_id")) {
                        // A key mapped to null throws NullPointerException on unboxing and takes
                        // the same catch path.
                        bundle.putInt("wall_title_background_id", (Integer) properties.get("wall_title_background_id"));
                    }
                    if (properties.containsKey("wall_title_logo_id")) {
                        bundle.putInt("wall_title_logo_id", (Integer) properties.get("wall_title_logo_id"));
                    }
                    if (properties.containsKey("wall_main_background_id")) {
                        bundle.putInt("wall_main_background_id", (Integer) properties.get("wall_main_background_id"));
                    }
                    if (properties.containsKey("wall_tab_background_id")) {
                        bundle.putInt("wall_tab_background_id", (Integer) properties.get("wall_tab_background_id"));
                    }
                    if (properties.containsKey("wall_tab_line_background_id")) {
                        bundle.putInt("wall_tab_line_background_id", (Integer) properties.get("wall_tab_line_background_id"));
                    }
                    if (properties.containsKey("wall_button_background_id")) {
                        bundle.putInt("wall_button_background_id", (Integer) properties.get("wall_button_background_id"));
                    }
                    if (properties.containsKey("wall_load_id")) {
                        bundle.putInt("wall_load_id", (Integer) properties.get("wall_load_id"));
                    }
                    if (properties.containsKey("wall_status_color")) {
                        int statusColor = (Integer) properties.get("wall_status_color");
                        // Every given colour is forwarded: opaque ARGB values are negative ints.
                        bundle.putInt("wall_status_color", statusColor);
                    }
                    if (properties.containsKey("wall_navigation_color")) {
                        int navigationColor = (Integer) properties.get("wall_navigation_color");
                        bundle.putInt("wall_navigation_color", navigationColor);
                    }
                    if (properties.containsKey("wall_title_background_color")) {
                        int titleBackgroundColor = (Integer) properties.get("wall_title_background_color");
                        bundle.putInt("wall_title_background_color", titleBackgroundColor);
                    }
                    if (properties.containsKey("wall_title_logo_text")) {
                        String titleLogoString = (String) properties.get("wall_title_logo_text");
                        // A null or empty title is left out, so only non-empty text reaches the
                        // bundle.
                        if (!TextUtils.isEmpty(titleLogoString)) {
                            bundle.putString("wall_title_logo_text", titleLogoString);
                        }
                    }
                    if (properties.containsKey("wall_title_logo_text_color")) {
                        int logoTextColor = (Integer) properties.get("wall_title_logo_text_color");
                        bundle.putInt("wall_title_logo_text_color", logoTextColor);
                    }
                    if (properties.containsKey("wall_title_logo_text_size")) {
                        int logoTextSize = (Integer) properties.get("wall_title_logo_text_size");
                        // Size and typeface must be positive; 0 or negative values leave the key
                        // absent from the bundle.
                        if (logoTextSize > 0) {
                            bundle.putInt("wall_title_logo_text_size", logoTextSize);
                        }
                    }
                    if (properties.containsKey("wall_title_logo_text_typeface")) {
                        int logoTextTypeface = (Integer) properties.get("wall_title_logo_text_typeface");
                        if (logoTextTypeface > 0) {
                            bundle.putInt("wall_title_logo_text_typeface", logoTextTypeface);
                        }
                    }
                    if (properties.containsKey("wall_current_tab_id")) {
                        int appwallPageIndex = (Integer) properties.get("wall_current_tab_id");
                        // Zero is accepted, so the first tab (index 0) can be selected.
                        if (appwallPageIndex >= 0) {
                            bundle.putInt("wall_current_tab_id", appwallPageIndex);
                        }
                    }
                    if (properties.containsKey("wall_tab_shape_color")) {
                        int shapeColor = (Integer) properties.get("wall_tab_shape_color");
                        bundle.putInt("wall_tab_shape_color", shapeColor);
                    }
                    if (properties.containsKey("wall_tab_shape_height")) {
                        int shapeHeight = (Integer) properties.get("wall_tab_shape_height");
                        // Unlike text size, a height of 0 is kept; only negative heights are left
                        // out.
                        if (shapeHeight >= 0) {
                            bundle.putInt("wall_tab_shape_height", shapeHeight);
                        }
                    }
                    if (properties.containsKey("wall_view_viewpager_noscroll")) {
                        Object wallScroll = properties.get("wall_view_viewpager_noscroll");
                        // A non-Boolean value is ignored instead of cast, so this key cannot
                        // throw.
                        if (wallScroll instanceof Boolean) {
                            bundle.putBoolean("wall_view_viewpager_noscroll", (Boolean) wallScroll);
                        }
                    }
                    if (properties.containsKey("appwall_view_load_result_listener")) {
                        // A null listener is skipped; putSerializable needs LoadListener to be
                        // Serializable for this line to compile.
                        LoadListener loadListener = (LoadListener) properties.get("appwall_view_load_result_listener");
                        if(loadListener != null){
                            bundle.putSerializable("appwall_view_load_result_listener", loadListener);
                        }
                    }
                }
                setIntent.invoke(wallViewObject, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            wallView = (View) wallViewObject;
        }
        return wallView;
    }

    @Override
    public boolean load() {
        if (properties != null && properties.containsKey("unit_id")) {
            loadWallProvider();
        } else {
            SdkLogger.log("", "no unit id.");
        }
        return true;
    }

    /**
     * Calls refresh() only when the view is a WallView; null or other views are ignored.
     */
    public void refreshUI(View view) {
        try {
            Class<?> wallViewClass = Class
                    .forName("com.mobvista.msdk.appwallex.WallView");
            if (view != null && wallViewClass.isInstance(view)) {
                Object cast = wallViewClass.cast(view);
                Method refresh = wallViewClass.getMethod("refresh");
                refresh.invoke(cast);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The provider is released and dropped, so a later load or startWall creates a new one.
     */
    @Override
    public void release() {
        if (handlerProvider != null) {
            handlerProvider.release();
            handlerProvider = null;
        }
        // Dropping the container and custom layout means both must be set again before the next
        // load.
        if (container != null)
            container = null;
        if (customerLayout != null)
            customerLayout = null;
    }

    /**
     * Invokes the teardown method under the name declared on WallView, then clears the context
     * whether or not that call succeeded.
     */
    public void releaseWallView(View wallview) {
        try {
            Class<?> wallViewClass = Class
                    .forName("com.mobvista.msdk.appwallex.WallView");
            if (wallview != null && wallViewClass.isInstance(wallview)) {
                Object cast = wallViewClass.cast(wallview);
                Method destroy = wallViewClass.getMethod("destory");
                destroy.invoke(cast);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (context != null)
            context = null;
    }

    /**
     * The four setters share one pattern: the method is looked up with the listener interface as
     * its parameter type, so a WallView without that exact signature raises NoSuchMethodException,
     * which is printed and ignored.
     */
    public void setWallViewBackClickListener(View wallview,
                                             WallViewBackClickListener backlistener) {
        try {
            Class<?> wallViewClass = Class
                    .forName("com.mobvista.msdk.appwallex.WallView");
            if (wallview != null && wallViewClass.isInstance(wallview)) {
                Object cast = wallViewClass.cast(wallview);
                Method setter = wallViewClass.getMethod("setmWallViewClickListener",
                        WallViewBackClickListener.class);
                setter.invoke(cast, backlistener);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reflective pattern, forwarding the campaign click listener; a null listener is passed
     * through as given.
     */
    public void setAppWallViewCampaignClickListener(View wallview,
                                                    AppWallViewCampaignClickListener backlistener) {
        try {
            Class<?> wallViewClass = Class
                    .forName("com.mobvista.msdk.appwallex.WallView");
            if (wallview != null && wallViewClass.isInstance(wallview)) {
                Object cast = wallViewClass.cast(wallview);
                Method setter = wallViewClass.getMethod(
                        "setAppWallViewCampaignClickListener",
                        AppWallViewCampaignClickListener.class);
                setter.invoke(cast, backlistener);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for the loading-end listener.
     */
    public void setAppWallViewLoadingEnd(View wallview,
                                         AppWallViewLoadingEndListener backlistener) {
        try {
            Class<?> wallViewClass = Class
                    .forName("com.mobvista.msdk.appwallex.WallView");
            if (wallview != null && wallViewClass.isInstance(wallview)) {
                Object cast = wallViewClass.cast(wallview);
                Method setter = wallViewClass.getMethod(
                        "setAppWallViewLoadingEndListener",
                        AppWallViewLoadingEndListener.class);
                setter.invoke(cast, backlistener);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for the no-more-data listener.
     */
    public void setAppWallViewNoMoreDateListener(View wallview,
                                                 AppWallViewNoMoreDateListener backlistener) {
        try {
            Class<?> wallViewClass = Class
                    .forName("com.mobvista.msdk.appwallex.WallView");
            if (wallview != null && wallViewClass.isInstance(wallview)) {
                Object cast = wallViewClass.cast(wallview);
                Method setter = wallViewClass.getMethod(
                        "setAppWallViewNoMoreDateListener",
                        AppWallViewNoMoreDateListener.class);
                setter.invoke(cast, backlistener);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike load(), this inserts no container; it reuses a provider that load() created, and
     * passes the context field, which is null after releaseWallView.
     */
    public void startWall() {
        if (properties != null && properties.containsKey("unit_id")) {
            if (handlerProvider == null) {
                handlerProvider = new HandlerProvider();
            }

            handlerProvider.startShuffleOrAppwall(context, properties);

        } else {
            SdkLogger.log("", "no unit id.");
        }
    }

}
