// Stand-in for the game's host framework: its main module, which owns the exit window.
package com.libii.modules;

public class MainModule {
    private boolean useCustomExitWindow;

    public void setUseCustomExitWindow(boolean useCustomExitWindow) {
        this.useCustomExitWindow = useCustomExitWindow;
    }

    public boolean isUseCustomExitWindow() {
        return useCustomExitWindow;
    }
}
