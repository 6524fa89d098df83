// Stand-in for Bukkit's sounds: the two that the plug-in plays.
package org.bukkit;

public enum Sound { LEVEL_UP, NOTE_PLING }
