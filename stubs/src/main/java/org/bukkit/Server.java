// Stand-in for the Minecraft server: loads the plug-in, then joins players and runs the commands typed on standard input.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
  final Map<String, Player> players = new LinkedHashMap<>();
  final CommandSender console = new CommandSender() {
    public void sendMessage(String message) { System.out.println(message); }

    public boolean hasPermission(String name) { return true; }
  };
  private final List<Listener> listeners = new ArrayList<>();
  private final Map<String, Map<String, String>> commands;
  private final JavaPlugin plugin;
  public final File pluginFolder;

  public Server(ClassLoader loader, File plugins) throws Exception {
    Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
    commands = (Map<String, Map<String, String>>) description.get("commands");
    pluginFolder = new File(plugins, (String) description.get("name"));
    Bukkit.server = this;
    plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
    plugin.onEnable();
  }

  public static void main(String[] args) throws Exception {
    URL[] jar = {new File(args[0]).toURI().toURL()};
    Server server = new Server(new URLClassLoader(jar, Server.class.getClassLoader()), new File("plugins"));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
    for (String line; (line = in.readLine()) != null; ) server.run(line);
    server.stop();
  }

  /**
   * Bukkit returns a separate PluginManager here; this stub returns the server itself, which
   * carries registerEvents.
   */
  public Server getPluginManager() { return this; }

  /**
   * The plugin argument is ignored; Bukkit checks that the plug-in is enabled and files the
   * handlers under it.
   */
  public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

  public void run(String line) {
    String[] words = line.trim().split("\\s+");
    try {
      if (words[0].equals("join")) {
        Player player = new CraftPlayer(words[1], Arrays.asList(words).subList(2, words.length));
        players.put(words[1], player);
        PlayerJoinEvent event = new PlayerJoinEvent(player);
        for (Listener listener : listeners)
          for (Method method : listener.getClass().getMethods())
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
              method.invoke(listener, event);
      } else if (players.containsKey(words[0]) && words.length > 1) {
        command(players.get(words[0]), Arrays.copyOfRange(words, 1, words.length));
      } else if (!words[0].isEmpty()) {
        command(console, words);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void command(CommandSender sender, String[] words) {
    String name = words[0].toLowerCase();
    // Unlike Bukkit, which skips an empty usage and sends it line by line, this stub sends the
    // usage whole.
    if (!commands.containsKey(name)) sender.sendMessage("Unknown command.");
    else if (!plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length)))
      sender.sendMessage(commands.get(name).get("usage").replace("<command>", words[0]));
  }

  public void stop() { plugin.onDisable(); }
}
