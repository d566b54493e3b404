/*
 * Stores each player's coin balance as an integer under Jogadores.<player name> in coins.yml and
 * offers set, add, remove, reset, read and transfer operations; each change is saved right after
 * it is written.
 */
package dralaRix.api;

import org.bukkit.entity.Player;

public class CoinsAPI {
	
	public static ConfigAPI config = new ConfigAPI("coins.yml");
	
	public static void setMoney(Player jogador, int valor) {
		config.set("Jogadores."+jogador.getName(), valor);
		config.saveConfig();
	}
	
	public static void addMoney(Player jogador, int valor) {
		config.set("Jogadores."+jogador.getName(), config.getInt("Jogadores."+jogador.getName()) + valor);
		config.saveConfig();
	}
	
	/**
	 * There is no floor at zero: a balance of 5 minus 8 is stored as -3.
	 */
	public static void removeMoney(Player jogador, int valor) {
		setMoney(jogador, config.getInt("Jogadores."+jogador.getName()) - valor);
		config.saveConfig();
	}
	
	public static void resetMoney(Player jogador) {
		setMoney(jogador, 0);
	}
	
	public static int getMoney(Player jogador) {
		return config.getInt("Jogadores."+jogador.getName());
	}
	
	public static void pay(Player jogador, Player alvo, int valor) {
		removeMoney(jogador, valor);
		addMoney(alvo, valor);
	}
	
}
