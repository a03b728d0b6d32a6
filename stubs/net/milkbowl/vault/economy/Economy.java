// Stand-in for Vault's Economy API (not the real one): only the members GarriMex calls.
package net.milkbowl.vault.economy;

/** Player money, by player name; an economy plug-in provides it through the services manager. */
public interface Economy {
    boolean has(String playerName, double amount);
    /** Takes the amount; does nothing when the player has less or the amount is negative. */
    void withdrawPlayer(String playerName, double amount);
    /** Gives the amount; does nothing when it is negative. */
    void depositPlayer(String playerName, double amount);
    double getBalance(String playerName);
}
