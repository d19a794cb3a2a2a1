// Stand-in for the game's host framework: its registry of the application, activity and modules.
package com.libii.modules;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModuleProvider {
    private static final ModuleProvider INSTANCE = new ModuleProvider();
    private final Map<Class<?>, Object> gameModules = new LinkedHashMap<>();
    private Application application;
    private Activity activity;

    public static ModuleProvider get() {
        return INSTANCE;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** One module a class: a module registered again replaces the earlier one. */
    public void addGameModule(Object module) {
        gameModules.put(module.getClass(), module);
    }

    public <T> T getGameModule(Class<T> type) {
        for (Object module : gameModules.values()) {
            if (type.isInstance(module)) {
                return type.cast(module);
            }
        }
        return null;
    }
}
