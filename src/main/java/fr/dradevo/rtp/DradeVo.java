package fr.dradevo.rtp;

import fr.dradevo.rtp.utils.LuckPermsUtil;

import net.luckperms.api.LuckPermsProvider;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class: writes the default config and sets up LuckPermsUtil.
 */
public class DradeVo extends JavaPlugin {

    /**
     * Null until onEnable has run, and stays null if onEnable threw.
     */
    private LuckPermsUtil luckPermsUtil;

    /** Writes config.yml where it is absent and sets up LuckPermsUtil. */
    @Override
    public void onEnable() {
        // Leaves an existing config.yml untouched, so edits to it survive restarts.
        saveDefaultConfig();
        // The LuckPerms plugin registers its API first, as plugin.yml depends on it.
        luckPermsUtil = new LuckPermsUtil(this, LuckPermsProvider.get());
    }

    /**
     * Returns the per-player limit, cooldown and delay lookups.
     * @return The LuckPermsUtil set up when the plugin was enabled.
     */
    public LuckPermsUtil getLuckPermsUtil() {
        return luckPermsUtil;
    }
}
