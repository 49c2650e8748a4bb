package com.cylaza.input.scene.listener.touch;

/**
 * An actor that takes the back key while it is the top-most one on the stage.
 */
public interface BackHandler {
    boolean onBack();
}
