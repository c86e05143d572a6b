package fr.dradevo.rtp;

import fr.dradevo.rtp.utils.LuckPermsUtil;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import standin.Server;

import static org.junit.jupiter.api.Assertions.assertEquals;

class DradeVoTest {

    /**
     * The file is deleted first because saveDefaultConfig skips an existing file, so a null config
     * makes onEnable copy the bundled config.yml; players are given as name=group1,group2.
     */
    static LuckPermsUtil enable(String config, String... players) throws Exception {
        Path file = Files.createDirectories(Path.of("plugins/DradeVo")).resolve("config.yml");
        Files.deleteIfExists(file);
        if (config != null) Files.writeString(file, config);
        Server.registerLuckPerms(players);
        DradeVo plugin = new DradeVo();
        plugin.onEnable();
        return plugin.getLuckPermsUtil();
    }

    static List<Integer> values(LuckPermsUtil util, String group) {
        return List.of(util.getLimitForGroup(group), util.getCooldownForGroup(group), util.getDelayForGroup(group));
    }

    @Test
    void startWritesDefaultConfig() throws Exception {
        assertEquals("default", enable(null, "alice=vip").getPrimaryConfiguredGroup(Server.player("alice")));
    }

    @Test
    void primaryGroup() throws Exception {
        // The expected values show that group names match config keys ignoring case and come back
        // in the config's spelling, that the key listed first in the config wins over the player's
        // own group order (bob's admin,VIP gives Vip), and that unknown or absent groups give
        // default.
        LuckPermsUtil util = enable("groups: {Vip: {}, admin: {}}", "bob=admin,VIP", "carol=ADMIN", "dave=x", "erin");
        assertEquals(List.of("Vip", "admin", "default", "default"), List.of("bob", "carol", "dave", "erin").stream()
            .map(name -> util.getPrimaryConfiguredGroup(Server.player(name))).toList());
    }

    @Test
    void valuesByGroupAndPlayer() throws Exception {
        // own limit, default group's cooldown, non-numeric delay; then built-in fallbacks
        LuckPermsUtil util = enable("groups: {vip: {limit: 9, delay: x}, default: {cooldown: 30}}", "bob=vip");
        assertEquals(List.of(9, 30, 0), values(util, "vip"));
        Player bob = Server.player("bob");
        assertEquals(List.of(9, 30, 0), List.of(util.getLimitForPlayer(bob), util.getCooldownForPlayer(bob), util.getDelayForPlayer(bob)));
        assertEquals(List.of(5, 60, 5), values(enable("groups: {}"), "vip"));
    }
}
