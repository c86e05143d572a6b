package org.bukkit.entity;

import java.util.UUID;

/** Stand-in for the server API's player: only its id. */
public interface Player {

    UUID getUniqueId();
}
