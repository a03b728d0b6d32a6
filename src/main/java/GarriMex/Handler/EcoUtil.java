package GarriMex.Handler;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Players' money, through the Vault Economy that an economy plugin registers with the server.
 */
public class EcoUtil {

    private static Economy getEconomy() {
        // Looked up on every call. An Economy provider must be registered by then, or
        // getRegistration returns null and this throws.
        return Bukkit.getServicesManager().getRegistration(Economy.class).getProvider();
    }

    public static boolean hasMoney(String playerName, double money) {
        return getEconomy().has(playerName, money);
    }

    /**
     * Takes the money only when the player has it, and says whether it did.
     */
    public static boolean payMoney(String playerName, double money) {
        if (hasMoney(playerName, money)) {
            getEconomy().withdrawPlayer(playerName, money);
            return true;
        }
        return false;
    }

    public static boolean payMoney(Player player, double money) {
        return payMoney(player.getName(), money);
    }

    public static void giveMoney(String playerName, double money) {
        // No check: deposits the amount as given, whatever the balance.
        getEconomy().depositPlayer(playerName, money);
    }
}
