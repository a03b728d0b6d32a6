// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit;

public final class ChatColor {

    public static final char COLOR_CHAR = '\u00a7';

    private ChatColor() {
    }

    /** Turns altColorChar followed by a colour or format code (0-9, a-f, k-o, r) into §code. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(chars[i + 1]) >= 0) {
                chars[i] = COLOR_CHAR;
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    /** The text without its §x codes; null stays null. */
    public static String stripColor(String text) {
        return text == null ? null : text.replaceAll("(?i)" + COLOR_CHAR + "[0-9a-fk-or]", "");
    }
}
