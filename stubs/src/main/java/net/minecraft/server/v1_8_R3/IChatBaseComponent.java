// Stand-in for the server's chat text, not the real one: ChatSerializer.a reads the "text" of a
// JSON object.
package net.minecraft.server.v1_8_R3;

import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class IChatBaseComponent {
    final String text;

    IChatBaseComponent(String text) {
        this.text = text;
    }

    public static class ChatSerializer {
        public static IChatBaseComponent a(String json) {
            Map<?, ?> object = new Yaml().load(json);
            return new IChatBaseComponent(String.valueOf(object.get("text")));
        }
    }
}
