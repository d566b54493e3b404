/*
 * Handles the coins command by dispatching on the first argument. With no argument it shows the
 * sender's balance, and help lists usages. setCoins, addCoins, removeCoins and resetCoins are
 * permission-gated admin edits, pay moves coins between online players, and anything else is read
 * as a player name to look up. Every text comes from mensagens.yml through the static field m,
 * with & turned into the § formatting character and %player% and %money% filled in. Balances are
 * read and written only through CoinsAPI, and targets must be online because they are found with
 * Bukkit.getPlayer.
 */
package dralaRix.comandos;

import dralaRix.api.CoinsAPI;
import dralaRix.api.ConfigAPI;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Coins implements CommandExecutor{
	
	/**
	 * Message file read on each command; its permission keys also decide which admin subcommands a
	 * sender may use.
	 */
	public static ConfigAPI m = new ConfigAPI("mensagens.yml");

	/**
	 * Returns false for a command not named coins and for console senders on the bare command or
	 * pay; every other path sends a message and returns true.
	 */
	public boolean onCommand(CommandSender s, Command c, String l, String[] args) {
		if (c.getName().equalsIgnoreCase("coins")) {
			// Only the sender's own balance and pay need a Player; the console gets the usage.
			Player p = s instanceof Player ? (Player)s : null;			
			
			if (args.length == 0) {
				if (p == null) {
					return false;
				}
				// Below 1 covers zero and also negative balances, which setCoins and removeCoins
				// can produce.
				if (CoinsAPI.getMoney(p) < 1) {
					s.sendMessage(m.getString("Universal.noMoney").replace("&", "§").replace("%player%", p.getName()));
					return true;
				}
				s.sendMessage(m.getString("coins.money").replace("&", "§").replace("%player%", p.getName()).replace("%money%", ""+CoinsAPI.getMoney(p)));
				return true;				
			}
			if (args[0].equalsIgnoreCase("help")) {
				// Admin usages are listed only when the sender holds that subcommand's permission,
				// read from mensagens.yml; the coins and pay usages are always sent.
				if (s.hasPermission(m.getString("setCoins.permission"))) {
					s.sendMessage(m.getString("setCoins.use").replace("&", "§"));
				}
				if (s.hasPermission(m.getString("addCoins.permission"))) {
					s.sendMessage(m.getString("addCoins.use").replace("&", "§"));
				}
				if (s.hasPermission(m.getString("removeCoins.permission"))) {
					s.sendMessage(m.getString("removeCoins.use").replace("&", "§"));
				}
				if (s.hasPermission(m.getString("resetCoins.permission"))) {
					s.sendMessage(m.getString("resetCoins.use").replace("&", "§"));
				}
				s.sendMessage(m.getString("coins.use").replace("&", "§"));
				s.sendMessage(m.getString("pay.use").replace("&", "§"));
				return true;
			}			
			if (args[0].equalsIgnoreCase("setCoins")) {
				if (!s.hasPermission(m.getString("setCoins.permission"))) {
					s.sendMessage(m.getString("Universal.noPermission").replace("&", "§"));
					return true;
				}
				// Three arguments are needed: subcommand, player name and amount.
				if (args.length < 3) {
					s.sendMessage(m.getString("setCoins.use").replace("&", "§"));
					return true;
				}
				// Bukkit.getPlayer finds only online players, so offline names get the noPlayer
				// message.
				Player t = Bukkit.getPlayer(args[1]);
				String valor = args[2];
				if (t == null) {
					s.sendMessage(m.getString("Universal.noPlayer").replace("&", "§"));
					return true;
				}
				// Any int parses, negatives included; non-numbers or values outside int range
				// raise NumberFormatException and get validValue.
				int va = 0;
				try {
					va = Integer.parseInt(valor);
				} catch (NumberFormatException e) {
					s.sendMessage(m.getString("Universal.validValue").replace("&", "§"));
					return true;
				}
				// setMoney overwrites the balance, e.g. 50 becomes 20 on setCoins Name 20.
				CoinsAPI.setMoney(t, va);
				s.sendMessage(m.getString("setCoins.set").replace("&", "§").replace("%player%", t.getName()).replace("%money%", ""+va));
				t.sendMessage(m.getString("setCoins.received").replace("%player%", t.getName()).replace("%money%", ""+va).replace("&", "§"));
				return true;
			}	
			if (args[0].equalsIgnoreCase("addCoins")) {
				if (!s.hasPermission(m.getString("addCoins.permission"))) {
					s.sendMessage(m.getString("Universal.noPermission").replace("&", "§"));
					return true;
				}
				if (args.length < 3) {
					s.sendMessage(m.getString("addCoins.use").replace("&", "§"));
					return true;
				}
				Player t = Bukkit.getPlayer(args[1]);
				if (t == null) {
					s.sendMessage(m.getString("Universal.noPlayer").replace("&", "§"));
					return true;
				}
				String valor = args[2];
				int va = 0;
				try {
					va = Integer.parseInt(valor);
				} catch (NumberFormatException e) {
					s.sendMessage(m.getString("Universal.validValue").replace("&", "§"));
					return true;
				}				
				// addMoney adds to the stored balance, so addCoins Name -5 on 20 leaves 15.
				CoinsAPI.addMoney(t, va);				
				s.sendMessage(m.getString("addCoins.added").replace("&", "§").replace("%money%", ""+va).replace("%player%", t.getName()));
				// In this message %player% is the sender's name, so the target learns who gave the
				// coins.
				t.sendMessage(m.getString("addCoins.received").replace("&", "§").replace("%money%", ""+va).replace("%player%", s.getName()));				
				return true;
			} else if (args[0].equalsIgnoreCase("removeCoins")) {
				if (!s.hasPermission(m.getString("removeCoins.permission"))) {
					s.sendMessage(m.getString("Universal.noPermission").replace("&", "§"));
					return true;
				}				
				if (args.length < 3) {
					s.sendMessage(m.getString("removeCoins.use").replace("&", "§"));
					return true;
				}
				Player t = Bukkit.getPlayer(args[1]);
				String valor = args[2];
				if (t == null) {
					s.sendMessage(m.getString("Universal.noPlayer").replace("&", "§"));
					return true;
				}
				int va = 0;
				try {
					va = Integer.parseInt(valor);
				} catch (NumberFormatException e) {
					s.sendMessage(m.getString("Universal.validValue").replace("&", "§"));
					return true;
				}
				// The amount is not checked against the balance: removing 30 from 20 stores -10.
				CoinsAPI.removeMoney(t, va);
				s.sendMessage(m.getString("removeCoins.removed").replace("&", "§").replace("%money%", ""+va).replace("%player%", t.getName()));
				// %player% again names the sender, as in the addCoins notice.
				t.sendMessage(m.getString("removeCoins.removedFromYourAccount").replace("&", "§").replace("%money%", ""+va).replace("%player%", s.getName()));				
				return true;
			} else if (args[0].equalsIgnoreCase("resetCoins")) {
				if (!s.hasPermission(m.getString("resetCoins.permission"))) {
					s.sendMessage(m.getString("Universal.noPermission").replace("&", "§"));
					return true;
				}				
				if (args.length < 2) {
					s.sendMessage(m.getString("resetCoins.use").replace("&", "§"));
					return true;
				}
				Player t = Bukkit.getPlayer(args[1]);
				if (t == null) {
					s.sendMessage(m.getString("Universal.noPlayer").replace("&", "§"));
					return true;
				}
				// Only an exact zero is refused; a negative balance such as -10 still resets to 0.
				if (CoinsAPI.getMoney(t) == 0) {
					s.sendMessage(m.getString("Universal.noMoney").replace("&", "§").replace("%player%", t.getName()));
					return true;
				}
				CoinsAPI.resetMoney(t);
				s.sendMessage(m.getString("resetCoins.reset").replace("&", "§").replace("%player%", t.getName()));
				t.sendMessage(m.getString("resetCoins.resetPlayer").replace("&", "§").replace("%player%", t.getName()));
				return true;
			} else if (args[0].equalsIgnoreCase("pay")) {				
				if (p == null) {
					return false;
				}
				if (args.length < 3) {
					s.sendMessage(m.getString("pay.use").replace("&", "§"));
					return true;
				}	
				Player alvo = Bukkit.getPlayer(args[1]);
				String valor = args[2];
				if (alvo == null) {
					s.sendMessage(m.getString("Universal.noPlayer").replace("&", "§"));
					return true;
				}
				int va = 0;
				try {
					va = Integer.parseInt(valor);
				} catch (NumberFormatException e) {
					s.sendMessage(m.getString("Universal.validValue").replace("&", "§"));
					return true;
				}
				// Zero and negatives are refused; a negative amount would otherwise raise the
				// sender's balance and lower the target's.
				if (va <= 0) {
					s.sendMessage(m.getString("Universal.validValue").replace("&", "§"));
					return true;
				}
				// The sender needs at least the amount: a balance of 10 can pay 10, leaving 0.
				if (CoinsAPI.getMoney(p) < va) {
					s.sendMessage(m.getString("Universal.noMoney").replace("&", "§").replace("%player%", p.getName()));
					return true;
				}
				// pay removes from the sender first, then adds to the target, saving coins.yml
				// after each step.
				CoinsAPI.pay(p, alvo, va);
				p.sendMessage(m.getString("pay.paid").replace("&", "§").replace("%money%", ""+va).replace("%player%", alvo.getName()));
				alvo.sendMessage(m.getString("pay.received").replace("&", "§").replace("%money%", ""+va).replace("%player%", p.getName()));
				return true;
			}

			// Any other argument is treated as a player name whose balance is shown
			Player t = Bukkit.getPlayer(args[0]);			
			// The keyword checks run first, so a player named like a subcommand, such as help,
			// cannot be looked up this way.
			if (t == null) {
				s.sendMessage(m.getString("Universal.noPlayer").replace("&", "§"));
				return true;
			}
			// Exactly zero shows no-money here; the sender's own balance uses below 1.
			if (CoinsAPI.getMoney(t) == 0) {
				s.sendMessage(m.getString("Universal.noMoney").replace("&", "§").replace("%player%", t.getName()));
				return true;
			}
			// The looked-up player's name fills %player%, so the same coins.money text serves both
			// one's own and others' balances.
			s.sendMessage(m.getString("coins.money").replace("&", "§").replace("%player%", t.getName()).replace("%money%", ""+CoinsAPI.getMoney(t)));
			return true;
		}		
		return false;
	}
	
}
