// Stand-in for Bukkit's player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

/**
 * Bukkit's Player declares far more methods.
 */
public interface Player extends CommandSender {
  String getName();

  Location getLocation();

  void playSound(Location location, Sound sound, float volume, float pitch);
}
