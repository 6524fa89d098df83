/*
 * A Bukkit plugin for CraftBukkit 1.8 (v1_8_R3) that, when a player holding "Join.Sound" joins,
 * plays a configured sound to everyone online and sends them a three-line join message from the
 * config. Admin commands rewrite the message lines or the sound in config.yml and save them at
 * once. The sound name is cached in a field, so every path that changes the config on disk calls
 * loadConfig to keep that cache in step with the file.
 */
package me.torlerel.joinsound;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class main
  extends JavaPlugin implements Listener { public static main Sounds;
  /**
   * Field initializers run when the plugin is constructed, before onEnable, so this first value
   * comes from whatever config exists at that point; loadConfig overwrites it.
   */
  String JoinSound = getConfig().getString("JoinSound");
  PacketPlayOutTitle title;
  
  /**
   * Built once and resent on every /jsreload. The three numbers are fade-in, stay and fade-out in
   * ticks, so at 20 ticks a second the title shows for about 1 s in, 2 s held and 1 s out.
   */
  public main() { title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, 
      IChatBaseComponent.ChatSerializer.a("{\"text\":\"§aConfig Reloaded!\"}"), 20, 40, 20); }
  
  public void onEnable()
  {
    // loadConfig runs before the listener is registered, so the cached sound name is current
    // before any join event can arrive.
    loadConfig();
    Bukkit.getServer().getPluginManager().registerEvents(this, this);
    Bukkit.getConsoleSender().sendMessage("§a§m+--------------------+");
    Bukkit.getConsoleSender().sendMessage("");
    Bukkit.getConsoleSender().sendMessage("§6§lJoin§f§lSound §a§lLoaded");
    Bukkit.getConsoleSender().sendMessage("§b§lCreated By §e§lExampleDev");
    Bukkit.getConsoleSender().sendMessage("");
    Bukkit.getConsoleSender().sendMessage("§a§m+--------------------+");
    getConfig().options().copyDefaults(true);
    saveConfig();
  }
  
  public void onDisable()
  {
    Bukkit.getConsoleSender().sendMessage("§a§m+--------------------+");
    Bukkit.getConsoleSender().sendMessage("");
    Bukkit.getConsoleSender().sendMessage("§6§lJoin§f§lSound §c§lCan't Load!");
    Bukkit.getConsoleSender().sendMessage("§b§lCreated By §e§lExampleDev");
    Bukkit.getConsoleSender().sendMessage("");
    Bukkit.getConsoleSender().sendMessage("§a§m+--------------------+");
  }
  
  @EventHandler
  public void onPlayerJoin(PlayerJoinEvent e) {
    // The permission is checked on the joining player, not on the listeners, so a joiner without
    // "Join.Sound" produces no sound or message for anyone.
    if (!e.getPlayer().hasPermission("Join.Sound")) { return;
    }
    // The online list already includes the joining player, so they also hear the sound and see the
    // message.
    for (Player p : Bukkit.getOnlinePlayers()) {
      // The toggle keys "Join Sound" and "Join Message" contain a space and are separate from the
      // value keys "JoinSound" and "JoinMessage".
      if (getConfig().getBoolean("Join Sound")) {
        // Sound.valueOf throws IllegalArgumentException when the cached name is not a Sound
        // constant. The name is resolved again for each recipient.
        p.playSound(p.getLocation(), Sound.valueOf(JoinSound), 20.0F, 2.0F);
      }
      if (getConfig().getBoolean("Join Message")) {
        String topLine = getConfig().getString("TopLine");
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', topLine));
        // {name} becomes the joiner's name before colour codes are translated, so "&aWelcome
        // {name}" for a player named Steve prints a green "Welcome Steve".
        String message = getConfig().getString("JoinMessage").replace("{name}", e.getPlayer().getName());
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
        String bottomLine = getConfig().getString("BottomLine");
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', bottomLine));
      }
    }
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
  {
    // /jsreload is handled only when it has no arguments. With arguments it falls through the
    // later checks and reaches return false.
    if (cmd.getName().equalsIgnoreCase("jsreload")) {
      if (args.length == 0) {
        if (sender instanceof Player) {
          Player player = (Player)sender;
          if (player.hasPermission("JoinSound.Admin")) {
            ((CraftPlayer)player).getHandle().playerConnection.sendPacket(title);
            player.playSound(player.getLocation(), Sound.NOTE_PLING, 20.0F, 2.0F);
            // reloadConfig rereads the file from disk. loadConfig then merges the defaults, saves,
            // and refreshes the cached sound name.
            reloadConfig();
            loadConfig();
          }
          else
          {
            player.sendMessage("§cYou don't have access to this command!"); return true;
          }
        } else { sender.sendMessage("§c§lOnly §a§lplayers §c§lCan Use This Command!");
        }
        return true;
      }
    }
    if (cmd.getName().equalsIgnoreCase("jssetmessage")) {
      if (!sender.hasPermission("JoinSound.Admin")) {
        sender.sendMessage("§cYou are not permitted to do this!");
        return true;
      }
      if (args.length == 0) {
        sender.sendMessage(ChatColor.RED + "Please specify a message!");
        return true;
      }
      // Each argument is followed by a space, so "/jssetmessage Hi {name}" stores "Hi {name} "
      // with a trailing space. Colour codes are kept raw and translated only at join time.
      StringBuilder str = new StringBuilder();
      for (int i = 0; i < args.length; i++) {
        str.append(args[i] + " ");
      }
      String message = str.toString();
      getConfig().set("JoinMessage", message);
      saveConfig();
      sender.sendMessage(ChatColor.GREEN + "§6§lJoin§e§lMessage §fset to: §a" + message);
      return true;
    }
    if (cmd.getName().equalsIgnoreCase("JsSetTopLine")) {
      if (!sender.hasPermission("JoinSound.Admin")) {
        sender.sendMessage("§cYou are not permitted to do this!");
        return true;
      }
      if (args.length == 0) {
        sender.sendMessage(ChatColor.RED + "Please specify a message!");
        return true;
      }
      StringBuilder str = new StringBuilder();
      for (int i = 0; i < args.length; i++) {
        str.append(args[i] + " ");
      }
      String topLine = str.toString();
      getConfig().set("TopLine", topLine);
      saveConfig();
      sender.sendMessage(ChatColor.GREEN + "§6§lTop§e§lLine §fset to: §a" + topLine);
      return true;
    }
    if (cmd.getName().equalsIgnoreCase("JsSetBottomLine")) {
      if (!sender.hasPermission("JoinSound.Admin")) {
        sender.sendMessage("§cYou are not permitted to do this!");
        return true;
      }
      if (args.length == 0) {
        sender.sendMessage(ChatColor.RED + "Please specify a message!");
        return true;
      }
      StringBuilder str = new StringBuilder();
      for (int i = 0; i < args.length; i++) {
        str.append(args[i] + " ");
      }
      String bottomLine = str.toString();
      getConfig().set("BottomLine", bottomLine);
      saveConfig();
      sender.sendMessage(ChatColor.GREEN + "§6§lBottom§e§lLine §fset to: §a" + bottomLine);
      return true;
    }
    // The help page is shown only when no arguments are given. Any argument makes it fall through
    // to return false.
    if (cmd.getName().equalsIgnoreCase("JoinSound") && 
      args.length == 0) {
      sender.sendMessage("§e----------------§8[§6CJoin§f§lSound§8]§e----------------");
      sender.sendMessage(" §6/JoinSound §fShows help page");
      sender.sendMessage(" §e/JsReload §fReloads config");
      sender.sendMessage(" §6/JsSetMessage §fSetJoin Message");
      sender.sendMessage(" §e/JsSetBottomLine §fSets Bottom Line");
      sender.sendMessage(" §6/JsSetTopLine §fSets Top Line");
      sender.sendMessage(" §6/JsSetSound §fSets JoinSound");
      sender.sendMessage(" §6All Sound List §ehttp://sounds.example/list");
      sender.sendMessage("");
      sender.sendMessage(" §ePlugin Made By §6ExampleDev");
      sender.sendMessage("§e----------------------------------------------");
      return true;
    }
    if (cmd.getName().equalsIgnoreCase("JsSetSound")) {
      if (!sender.hasPermission("JoinSound.Admin")) {
        sender.sendMessage("§cYou are not permitted to do this!");
        return true;
      }
      if (args.length == 0) {
        sender.sendMessage(ChatColor.RED + "Please specify a Sound");
        return true;
      }
      // Arguments are joined with no separator, so "NOTE PLING" is stored as "NOTEPLING". A name
      // that is no Sound constant is refused, as playback would fail on every join.
      StringBuilder str = new StringBuilder();
      for (int i = 0; i < args.length; i++) {
        str.append(args[i]);
      }
      String sound = str.toString();
      try { Sound.valueOf(sound); } catch (IllegalArgumentException ex) {
        sender.sendMessage(ChatColor.RED + "Unknown Sound: " + sound); return true;
      }
      // The order is save, reload, load: the new name is written to disk first, so the reload
      // reads it back and loadConfig caches it for the next join.
      getConfig().set("JoinSound", sound);
      saveConfig();
      reloadConfig();
      loadConfig();
      sender.sendMessage(ChatColor.GREEN + "§6§lJoin§e§lSound §fset to: §a" + sound);
      reloadConfig();
      return true;
    }
    // Returning false for an unmatched command or argument shape lets Bukkit print the command's
    // usage text.
    return false;
  }
  
  /**
   * Copies any missing default keys into the loaded config and writes the result to disk, so the
   * keys read by onPlayerJoin exist even in an older file.
   */
  public void loadConfig() {
    getConfig().options().copyDefaults(true);
    saveConfig();
    // keep the cached join sound in step with the config
    JoinSound = getConfig().getString("JoinSound");
  }
}
