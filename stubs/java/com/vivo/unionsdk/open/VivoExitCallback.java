// Stand-in for the vivo union pay SDK: a small working replacement, not vivo's code.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {

    void onExitConfirm();

    void onExitCancel();
}
