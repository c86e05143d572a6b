package fr.dradevo.rtp.utils;

import fr.dradevo.rtp.DradeVo;

import java.util.Set;
import java.util.stream.Collectors;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.model.user.User;
import net.luckperms.api.query.QueryOptions;

import org.bukkit.entity.Player;

/**
 * Resolves per-player limit, cooldown and delay from the "groups" config section, using LuckPerms
 * group membership.
 */
public class LuckPermsUtil {

    private final DradeVo plugin;
    private final LuckPerms luckPerms;

    public LuckPermsUtil(DradeVo plugin, LuckPerms luckPerms) {
        this.plugin = plugin;
        this.luckPerms = luckPerms;
    }

    /**
     * Returns the primary configured group for a player.
     * A configured group is a permission group in the config file.
     * If the player has multiple configured groups, the first one that appears in the config file is returned. <br>
     * If the player has no configured group (not even default), returns "default".
     *
     * @param player The player to get the primary configured group for.
     * @return The primary configured group for the player.
     */
    public String getPrimaryConfiguredGroup(Player player) {
        User user = luckPerms.getUserManager().getUser(player.getUniqueId());
        // A user not loaded in LuckPerms is treated like one with no configured group.
        if (user == null) return "default";

        // Names are lowercased so matching against config keys ignores case; inherited groups
        // count too, not only directly assigned ones.
        Set<String> playerGroups = user.getInheritedGroups(QueryOptions.nonContextual()).stream()
            .map(g -> g.getName().toLowerCase())
            .collect(Collectors.toSet());

        // Config keys are walked in file order, so the first listed group the player holds wins,
        // and it is returned with its config spelling, not lowercased. If the "groups" section is
        // absent, getConfigurationSection yields null and this line throws.
        for (String configGroup : plugin.getConfig().getConfigurationSection("groups").getKeys(false)) {
            if (playerGroups.contains(configGroup.toLowerCase())) {
                return configGroup;
            }
        }

        return "default";
    }

    /**
     * Returns the limit for a group.
     * @param group The group to get the limit for.
     * @return The limit for the group.
     */
    public int getLimitForGroup(String group) {
        return getGroupInt(group, "limit", 5);
    }

    /**
     * Returns the cooldown for a group.
     * @param group The group to get the cooldown for.
     * @return The cooldown for the group.
     */
    public int getCooldownForGroup(String group) {
        return getGroupInt(group, "cooldown", 60);
    }

    /**
     * Returns the delay for a group.
     * @param group The group to get the delay for.
     * @return The delay for the group.
     */
    public int getDelayForGroup(String group) {
        return getGroupInt(group, "delay", 5);
    }

    /**
     * Returns the limit for a player.
     * This is a shortcut for {@link #getLimitForGroup(String)} that takes a player instead of a group.
     * @param player The player to get the limit for.
     * @return The limit for the player's primary configured group.
     */
    public int getLimitForPlayer(Player player) {
        // Each per-player lookup re-resolves the group, so changes in membership or config apply
        // on the next call.
        return getLimitForGroup(getPrimaryConfiguredGroup(player));
    }

    /**
     * Returns the cooldown for a player.
     * This is a shortcut for {@link #getCooldownForGroup(String)} that takes a player instead of a group.
     * @param player The player to get the cooldown for.
     * @return The cooldown for the player's primary configured group.
     */
    public int getCooldownForPlayer(Player player) {
        return getCooldownForGroup(getPrimaryConfiguredGroup(player));
    }

    /**
     * Returns the delay for a player.
     * This is a shortcut for {@link #getDelayForGroup(String)} that takes a player instead of a group.
     * @param player The player to get the delay for.
     * @return The delay for the player's primary configured group.
     */
    public int getDelayForPlayer(Player player) {
        return getDelayForGroup(getPrimaryConfiguredGroup(player));
    }

    /**
     * Util method to get an Int value for a group.
     * If the group has no config for this, the default group is used.
     * If the group has no config for this and the default group has no config for this, the fallback is used.
     * @param group The group to get the value for.
     * @param key The key to get the value for.
     * @param fallback The fallback value to use if the group has no config for this and the default group has no config for this.
     * @return The value for the group.
     */
    private int getGroupInt(String group, String key, int fallback) {
        String path = "groups." + group + "." + key;
        // contains checks only the exact group path; when the key is missing there, the default
        // group is consulted, and only then the fallback. For example, with no
        // "groups.vip.cooldown" and no "groups.default.cooldown", the cooldown is 60.
        if (!plugin.getConfig().contains(path)) {
            String defaultPath = "groups.default." + key;
            return plugin.getConfig().getInt(defaultPath, fallback);
        }
        // The key exists here, so getInt reads it; a non-numeric value yields 0, not the fallback.
        return plugin.getConfig().getInt(path);
    }
}
