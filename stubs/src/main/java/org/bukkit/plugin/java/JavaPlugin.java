// Stand-in for Bukkit's plug-in base class and its config.yml, read and written with SnakeYAML.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
  private final File folder = Bukkit.getServer().pluginFolder, file = new File(folder, "config.yml");
  private Config config;

  public void onEnable() {}

  public void onDisable() {}

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

  public Config getConfig() {
    if (config == null) reloadConfig();
    return config;
  }

  public void reloadConfig() {
    config = new Config();
    try (InputStream defaults = getClass().getResourceAsStream("/config.yml")) {
      config.defaults = new Yaml().load(defaults);
      if (file.exists()) config.values = new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public void saveConfig() {
    Map<String, Object> saved = new LinkedHashMap<>(getConfig().copyDefaults ? config.defaults : config.values);
    saved.putAll(config.values);
    folder.mkdirs();
    DumperOptions options = new DumperOptions();
    options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
      new Yaml(options).dump(saved, out);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public static class Config {
    Map<String, Object> defaults, values = new LinkedHashMap<>();
    boolean copyDefaults;

    public String getString(String path) {
      // Keys are looked up whole: unlike Bukkit, a dotted path such as a.b does not reach into
      // section a.
      Object value = values.containsKey(path) ? values.get(path) : defaults.get(path);
      return value == null ? null : value.toString();
    }

    /**
     * Bukkit gives true only for a stored boolean; this stub also accepts the string "true".
     */
    public boolean getBoolean(String path) { return Boolean.parseBoolean(getString(path)); }

    public void set(String path, Object value) { values.put(path, value); }

    public Config options() { return this; }

    public void copyDefaults(boolean value) { copyDefaults = value; }
  }
}
