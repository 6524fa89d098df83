// Stand-in for CraftBukkit's player: holds the permissions it was given and prints what reaches it.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.List;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PlayerConnection;
import org.bukkit.*;
import org.bukkit.entity.Player;

public class CraftPlayer implements Player {
  private final String name;
  private final List<String> permissions;
  private final EntityPlayer handle = new EntityPlayer(new PlayerConnection(this));

  public CraftPlayer(String name, List<String> permissions) {
    this.name = name;
    this.permissions = permissions;
  }

  public String getName() { return name; }

  public Location getLocation() { return new Location(); }

  /**
   * Only names given at join count; Bukkit also grants plugin.yml defaults and operator
   * permissions.
   */
  public boolean hasPermission(String name) { return permissions.contains(name); }

  public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }

  public void playSound(Location location, Sound sound, float volume, float pitch) {
    sendMessage("sound " + sound + " " + volume + " " + pitch);
  }

  public EntityPlayer getHandle() { return handle; }
}
