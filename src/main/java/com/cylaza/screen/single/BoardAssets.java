/*
 * Fetches four atlases from the shared asset manager as soon as it is constructed; other screens
 * reach them through the static instance, which must be assigned first.
 */
package com.cylaza.screen.single;

import com.badlogic.gdx.graphics.g2d.l;
import com.cylaza.game.engine.util.Assets;

/**
 * The atlases of the board and its prop bar.
 */
public class BoardAssets {
    public static BoardAssets instance;
    public l propAtlas = Assets.manager.getAtlas("imgs/others/prop/prop.pack");
    public l cellAtlas = Assets.manager.getAtlas("imgs/screen/game/single/cells.pack");
    public l uiAtlas = Assets.manager.getAtlas("imgs/screen/game/single/game_ui.pack");
    public l dialogAtlas = Assets.manager.getAtlas("imgs/screen/game/single/dialogs.pack");
}
