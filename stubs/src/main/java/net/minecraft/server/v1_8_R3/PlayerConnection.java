// Stand-in for Minecraft's connection to a player.
package net.minecraft.server.v1_8_R3;

import org.bukkit.entity.Player;

public class PlayerConnection {
  private final Player player;

  public PlayerConnection(Player player) { this.player = player; }

  public void sendPacket(PacketPlayOutTitle packet) { player.sendMessage("title " + packet.title.text); }
}
