// Stand-in for the Bukkit 1.8 API, not the real one: a config.yml's top-level values, read through
// to the defaults, and written back by save.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final File file;
    private final Map<String, Object> values;
    private final Map<String, Object> defaults;
    private final Options options = new Options();

    public FileConfiguration(File file, URL defaults) {
        this.file = file;
        try {
            values = read(file.exists() ? file.toURI().toURL() : null);
            this.defaults = read(defaults);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Map<String, Object> read(URL url) throws IOException {
        Map<String, Object> map = null;
        if (url != null) {
            try (InputStream in = url.openStream()) {
                map = new Yaml().load(in);
            }
        }
        return map != null ? map : new LinkedHashMap<>();
    }

    /**
     * Looks up the whole path as one top-level key, so a dotted path such as a.b never reaches a
     * nested value in this stub, unlike Bukkit, whose configurations split a path at its dots into
     * sections.
     */
    private Object get(String path) {
        return values.containsKey(path) ? values.get(path) : defaults.get(path);
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List) {
            for (Object value : (List<?>) get(path)) {
                list.add(String.valueOf(value));
            }
        }
        return list;
    }

    public double getDouble(String path) {
        return get(path) instanceof Number ? ((Number) get(path)).doubleValue() : 0;
    }

    public Options options() {
        return options;
    }

    /** Writes the values, and the defaults beneath them when copyDefaults is set. */
    public void save() {
        Map<String, Object> all = new LinkedHashMap<>(options.copyDefaults ? defaults : new LinkedHashMap<>());
        all.putAll(values);
        DumperOptions style = new DumperOptions();
        style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(style).dump(all, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Options {
        private boolean copyDefaults;

        public boolean copyDefaults() {
            return copyDefaults;
        }

        public Options copyDefaults(boolean copyDefaults) {
            this.copyDefaults = copyDefaults;
            return this;
        }
    }
}
