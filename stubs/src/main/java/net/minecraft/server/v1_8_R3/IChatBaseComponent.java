// Stand-in for Minecraft's chat component: the text of a JSON chat message.
package net.minecraft.server.v1_8_R3;

import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class IChatBaseComponent {
  final Object text;

  IChatBaseComponent(Object text) { this.text = text; }

  public static class ChatSerializer {
    public static IChatBaseComponent a(String json) {
      return new IChatBaseComponent(new Yaml().<Map<?, ?>>load(json).get("text"));
    }
  }
}
