// Stand-in for Minecraft's packet that shows a title on a player's screen.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutTitle {
  public enum EnumTitleAction { TITLE }

  final IChatBaseComponent title;

  public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent title, int fadeIn, int stay, int fadeOut) {
    this.title = title;
  }
}
