/*
 * Picks the settings screen factory given to Mod Menu by checking both Cloth Config mod ids.
 */
package net.calsavex.notextwall.compat;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;

public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        if (FabricLoader.getInstance().isModLoaded("cloth-config2")
            || FabricLoader.getInstance().isModLoaded("cloth-config")) {
            return NoTextWallConfigScreen::create;
        }
        // With neither id loaded, the factory gives null for any parent screen.
        return parent -> null;
    }
}
