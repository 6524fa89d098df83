// Stand-in for Bukkit's static access to the running server.
package org.bukkit;

import java.util.Collection;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {
  static Server server;

  public static Server getServer() { return server; }

  public static CommandSender getConsoleSender() { return server.console; }

  public static Collection<? extends Player> getOnlinePlayers() { return server.players.values(); }
}
