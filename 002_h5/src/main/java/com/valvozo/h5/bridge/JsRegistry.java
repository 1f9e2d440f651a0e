/*
 * Builds a fixed set of bridge handlers in its constructor and keys each one by getName. The first
 * handler registered under a name is kept, and later ones with the same name are ignored.
 * getHandlers exposes the map's live values view.
 */
package com.valvozo.h5.bridge;

import com.valvozo.h5.plugin.AuthPlugin;
import com.valvozo.h5.plugin.CameraAction;
import com.valvozo.h5.plugin.LocationAction;
import com.valvozo.h5.plugin.NavigateAction;
import com.valvozo.h5.plugin.NavigatorPlugin;
import com.valvozo.h5.plugin.OptionsMenuPlugin;
import com.valvozo.h5.plugin.PagePlugin;
import com.valvozo.h5.plugin.QrCodePlugin;
import com.valvozo.h5.plugin.SelectorPlugin;
import com.valvozo.h5.plugin.ShareAction;
import com.valvozo.h5.plugin.StorageAction;
import com.valvozo.h5.plugin.StoragePlugin;
import com.valvozo.h5.plugin.TabBarPlugin;
import com.valvozo.h5.plugin.ThemePlugin;
import com.valvozo.h5.plugin.VoiceRecordPlugin;
import com.valvozo.h5.plugin.WindowPlugin;
import com.valvozo.h5.plugin.ImagePlugin;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class JsRegistry {
    private final Map<String, JsHandler> handlers = new HashMap<>();

    public JsRegistry(){
        register(new AuthPlugin());
        register(new CameraAction());
        register(new NavigateAction());
        register(new LocationAction());
        register(new StorageAction());
        register(new ImagePlugin());
        register(new NavigatorPlugin());
        register(new OptionsMenuPlugin());
        register(new PagePlugin());
        register(new QrCodePlugin());
        register(new SelectorPlugin());
        register(new StoragePlugin());
        register(new TabBarPlugin());
        register(new ThemePlugin());
        register(new VoiceRecordPlugin());
        register(new ShareAction());
        register(new WindowPlugin());

    }

    public void register(JsHandler handler){
        // getName is called once for the lookup and again for the put, so it must return the same
        // value both times.
        if(handlers.containsKey(handler.getName())) return;

        handlers.put(handler.getName(),handler);
    }

    /**
     * The values view reflects later register calls. Because it comes from a HashMap, its
     * iteration order is not the registration order.
     */
    public Collection<JsHandler> getHandlers() {
        return handlers.values();
    }
}
