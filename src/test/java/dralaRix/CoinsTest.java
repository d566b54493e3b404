/*
 * Checks the coins plug-in end to end by comparing exact console output, color codes included, and
 * the YAML files it leaves behind. Each rodar call is a fresh server start that ops admin, puts
 * alice and bob online, and returns everything the senders were told. Files under plugins/Coins
 * survive between calls inside one test, so a second rodar acts as a restart, while limpar deletes
 * them before every test.
 */
package dralaRix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Each test drives the plug-in through the stand-in server's console, as the README's start does.
class CoinsTest {

	static final File PASTA = new File("plugins/Coins");

	static String ler(String arquivo) throws Exception {
		return new String(Files.readAllBytes(new File(PASTA, arquivo).toPath()), "UTF-8");
	}

	static String rodar(String... linhas) throws Exception {
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		// Only these three join before the given lines, so a name like carl that never joined is
		// reported as not found.
		StandInServer.run(new BufferedReader(new StringReader("op admin\nalice\nbob\n" + String.join("\n", linhas))), new PrintStream(saida, true, "UTF-8"));
		return saida.toString("UTF-8");
	}

	@BeforeEach
	void limpar() {
		// Removing both files gives each test no balances and the bundled default messages; a
		// missing file just makes delete return false.
		new File(PASTA, "coins.yml").delete();
		new File(PASTA, "mensagens.yml").delete();
	}

	@Test
	void inicioEscreveArquivosEReinicioMantemSaldoETextos() throws Exception {
		rodar("admin /coins setCoins alice 5");
		assertTrue(ler("coins.yml").contains("Jogadores:\n  alice: 5\n"));
		// Editing mensagens.yml between runs and seeing the edit in the next run shows messages
		// are read back from the file at start.
		Files.write(new File(PASTA, "mensagens.yml").toPath(), ler("mensagens.yml").replace("%player% tem", "%player% possui").getBytes("UTF-8"));
		assertEquals("alice: §aalice possui §e5 §acoins.\n", rodar("alice /coins"));
	}

	@Test
	void saldoProprioAbaixoDeUmEDeOutroIgualAZero() throws Exception {
		assertEquals("alice: §calice não tem coins.\nbob: §calice não tem coins.\nbob: §cJogador não encontrado.\n",
				rodar("alice /coins", "bob /coins alice", "bob /coins carl"));
		// Zero or less reads as no coins to the owner, while others see any nonzero number: after
		// removing 1 from nothing, bob sees -1.
		rodar("admin /coins removeCoins alice 1");
		assertEquals("alice: §calice não tem coins.\nbob: §aalice tem §e-1 §acoins.\n", rodar("alice /coins", "bob /coins alice"));
	}

	@Test
	void ajudaMostraSoOsUsosPermitidos() throws Exception {
		assertEquals("alice: §e/coins [jogador] §7- mostra os coins\nalice: §e/coins pay <jogador> <valor> §7- paga coins\n"
				+ "admin: §e/coins setCoins <jogador> <valor>\nadmin: §e/coins addCoins <jogador> <valor>\n"
				+ "admin: §e/coins removeCoins <jogador> <valor>\nadmin: §e/coins resetCoins <jogador>\n"
				+ "admin: §e/coins [jogador] §7- mostra os coins\nadmin: §e/coins pay <jogador> <valor> §7- paga coins\n",
				rodar("alice /coins help", "admin /coins help"));
	}

	@Test
	void setAddRemoveEResetCoins() throws Exception {
		// ALICE finds alice, so names match regardless of case; 7 + 3 - 12 leaves -2; a second
		// reset reports no coins; a line with no name runs as CONSOLE.
		assertEquals("admin: §aCoins de alice definidos para 7.\nalice: §aalice, seus coins agora são 7.\n"
				+ "admin: §a3 coins adicionados a alice.\nalice: §aVocê recebeu 3 coins de admin.\n"
				+ "admin: §a12 coins removidos de alice.\nalice: §cadmin removeu 12 coins da sua conta.\nbob: §aalice tem §e-2 §acoins.\n"
				+ "admin: §aCoins de alice zerados.\nalice: §calice, seus coins foram zerados.\nadmin: §calice não tem coins.\n"
				+ "CONSOLE: §a2 coins adicionados a alice.\nalice: §aVocê recebeu 2 coins de CONSOLE.\n",
				rodar("admin /coins setCoins ALICE 7", "admin /coins addCoins alice 3", "admin /coins removeCoins alice 12", "bob /coins alice",
						"admin /coins resetCoins alice", "admin /coins resetCoins alice", "/coins addCoins alice 2"));
	}

	@Test
	void payMoveTodoOSaldo() throws Exception {
		rodar("admin /coins setCoins alice 4");
		assertEquals("alice: §aVocê pagou 4 coins a bob.\nbob: §aVocê recebeu 4 coins de alice.\nalice: §calice não tem coins.\nalice: §abob tem §e4 §acoins.\n",
				rodar("alice /coins pay bob 4", "alice /coins", "alice /coins bob"));
	}

	@Test
	void errosNaoMudamSaldos() throws Exception {
		rodar("admin /coins setCoins alice 4");
		// Every line fails and the last shows alice still holding 4: a missing value gets that
		// subcommand's usage, 1.5 and 0 are rejected, paying 5 from 4 reports no coins, and the
		// console's pay returns false.
		assertEquals("alice: §cVocê não tem permissão.\nadmin: §e/coins addCoins <jogador> <valor>\nadmin: §cJogador não encontrado.\n"
				+ "admin: §cDigite um valor válido.\nalice: §cDigite um valor válido.\nalice: §calice não tem coins.\n"
				+ "alice: §e/coins pay <jogador> <valor> §7- paga coins\nCONSOLE: /coins [jogador|help|setCoins|addCoins|removeCoins|resetCoins|pay]\n"
				+ "alice: §aalice tem §e4 §acoins.\n",
				rodar("alice /coins resetCoins alice", "admin /coins addCoins alice", "admin /coins removeCoins carl 1",
						"admin /coins setCoins alice 1.5", "alice /coins pay bob 0", "alice /coins pay bob 5", "alice /coins pay bob", "/coins pay alice 1", "alice /coins"));
	}
}
