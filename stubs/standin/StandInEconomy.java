// Stand-in economy (not a real Vault economy plug-in): balances held in memory for the stand-in host.
package standin;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

/** Balances by player name, ignoring case; 0 until money is given. */
public class StandInEconomy implements Economy {

    private final Map<String, Double> balances = new HashMap<String, Double>();

    @Override
    public boolean has(String playerName, double amount) { return getBalance(playerName) >= amount; }

    /**
     * Vault returns an EconomyResponse; here a refused withdrawal is silent.
     */
    @Override
    public void withdrawPlayer(String playerName, double amount) {
        if (amount >= 0 && has(playerName, amount)) {
            balances.put(playerName.toLowerCase(Locale.ROOT), getBalance(playerName) - amount);
        }
    }

    @Override
    public void depositPlayer(String playerName, double amount) {
        if (amount >= 0) {
            balances.put(playerName.toLowerCase(Locale.ROOT), getBalance(playerName) + amount);
        }
    }

    @Override
    public double getBalance(String playerName) {
        Double balance = balances.get(playerName.toLowerCase(Locale.ROOT));
        return balance == null ? 0 : balance;
    }
}
