package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the server API's plug-in base: its config.yml under plugins/<class name>/. */
public abstract class JavaPlugin {

    private final Path configFile = Path.of("plugins", getClass().getSimpleName(), "config.yml");
    private ConfigurationSection config;

    public void onEnable() {
    }

    public void saveDefaultConfig() {
        if (Files.exists(configFile)) return;
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.createDirectories(configFile.getParent());
            Files.copy(in, configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Unlike Bukkit, a missing file throws rather than giving an empty config, and bundled
     * config.yml values are not set as defaults.
     */
    public ConfigurationSection getConfig() {
        if (config == null) {
            try (InputStream in = Files.newInputStream(configFile)) {
                config = new ConfigurationSection(new Yaml().load(in));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }
}
