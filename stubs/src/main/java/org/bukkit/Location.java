// Stand-in for Bukkit's location: the stand-in's world has no places.
package org.bukkit;

public class Location {}
