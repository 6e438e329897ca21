// Stand-in for the Bukkit API: a configuration in a YAML file, through snakeyaml.
package org.bukkit.configuration.file;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.*;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader in = new FileReader(file, UTF_8)) {
                Map<String, Object> loaded = new Yaml().load(in);
                if (loaded != null) config.map = loaded;
            } catch (IOException e) {
                // Read errors throw here; Bukkit logs them and returns an empty configuration.
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void save(File file) throws IOException {
        try (Writer out = new FileWriter(file, UTF_8)) {
            new Yaml().dump(map, out);
        }
    }
}
