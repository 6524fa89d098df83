// Stand-in for Bukkit's command: the name it has in plugin.yml.
package org.bukkit.command;

public class Command {
  private final String name;

  public Command(String name) { this.name = name; }

  public String getName() { return name; }
}
