package standin;

import fr.dradevo.rtp.DradeVo;
import fr.dradevo.rtp.utils.LuckPermsUtil;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiFunction;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.model.group.Group;
import net.luckperms.api.model.user.User;
import net.luckperms.api.model.user.UserManager;
import net.luckperms.api.query.QueryOptions;
import net.luckperms.api.query.QueryOptionsRegistry;

import org.bukkit.entity.Player;

/** Stand-in for the Minecraft server and the LuckPerms plugin: players as name=group1,group2. */
public class Server {

    public static void main(String[] players) throws Exception {
        registerLuckPerms(players);
        DradeVo plugin = new DradeVo();
        plugin.onEnable();
        LuckPermsUtil util = plugin.getLuckPermsUtil();
        for (String arg : players) {
            Player p = player(arg.split("=")[0]);
            System.out.println(arg + ": group " + util.getPrimaryConfiguredGroup(p) + ", limit " + util.getLimitForPlayer(p)
                + ", cooldown " + util.getCooldownForPlayer(p) + ", delay " + util.getDelayForPlayer(p));
        }
    }

    public static Player player(String name) {
        return () -> UUID.nameUUIDFromBytes(name.getBytes());
    }

    public static void registerLuckPerms(String... players) throws Exception {
        Map<UUID, User> users = new HashMap<>();
        for (String arg : players) {
            String[] parts = arg.split("=");
            if (parts.length < 2) continue;
            // Unlike LuckPerms, every method of a Group proxy returns its name and every method of
            // a User proxy returns the group list.
            List<Group> groups = Arrays.stream(parts[1].split(",")).map(g -> proxy(Group.class, (m, a) -> g)).toList();
            users.put(player(parts[0]).getUniqueId(), proxy(User.class, (m, a) -> groups));
        }
        // Every method of the QueryOptions proxy returns null, unlike LuckPerms.
        LuckPerms luckPerms = proxy(LuckPerms.class, (m, a) -> m.getName().equals("getUserManager")
            ? proxy(UserManager.class, (m2, b) -> users.get(b[0]))
            : proxy(QueryOptionsRegistry.class, (m2, b) -> proxy(QueryOptions.class, (m3, c) -> null)));
        Method register = LuckPermsProvider.class.getDeclaredMethod("register", LuckPerms.class);
        register.setAccessible(true);
        register.invoke(null, luckPerms);
    }

    private static <T> T proxy(Class<T> type, BiFunction<Method, Object[], Object> answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> answer.apply(m, a)));
    }
}
