// Stand-in for Minecraft's Component: a chat text.
package net.minecraft.network.chat;

public class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component m_237113_(String text) {
        return new Component(text);
    }

    public String getString() {
        return text;
    }

    public static class Serializer {
        /**
         * The component as JSON: {"text":"..."}.
         */
        public static String m_130703_(Component component) {
            StringBuilder json = new StringBuilder("{\"text\":\"");
            for (char c : component.text.toCharArray()) {
                // Control characters become four-digit unicode escapes; Minecraft's Gson writes
                // short ones for newline and tab.
                if (c == '"' || c == '\\')
                    json.append('\\').append(c);
                else if (c < ' ')
                    json.append(String.format("\\u%04x", (int) c));
                else
                    json.append(c);
            }
            return json.append("\"}").toString();
        }
    }
}
