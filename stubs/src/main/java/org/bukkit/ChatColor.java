// Stand-in for Bukkit's chat colours.
package org.bukkit;

public enum ChatColor {
  RED('c'), GREEN('a');

  private final char code;

  ChatColor(char code) { this.code = code; }

  public String toString() { return "§" + code; }

  public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
    // Unlike Bukkit, which lowercases the code letter, this stub keeps it as given: &A gives §A,
    // not §a.
    return textToTranslate.replaceAll(java.util.regex.Pattern.quote("" + altColorChar) + "(?=[0-9a-fk-orA-FK-OR])", "§");
  }
}
