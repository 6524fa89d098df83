/*
 * Drives the JoinSound plug-in through the stub server, with a fresh temporary plugins folder for
 * each test, and checks what it prints and saves. start points System.out at a UTF-8 buffer before
 * building the server, so even onEnable's output is caught, and restore puts the console back. run
 * empties the buffer, feeds each line to Server.run and returns the printed text, while read
 * returns the saved config.yml. greeting builds the output expected from one join: for each listed
 * player in order, a sound line, then the top, message and bottom lines.
 */
package me.torlerel.joinsound;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class JoinSoundTest {
  private static final String TOP = "§6§m----------", STEVE = "§aSteve §ehas joined!", BOTTOM = "§e§m----------";
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  private final PrintStream console = System.out;
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private Server server;

  @Before
  public void start() throws Exception {
    System.setOut(new PrintStream(out, true, "UTF-8"));
    server = new Server(getClass().getClassLoader(), folder.getRoot());
  }

  @After
  public void restore() { System.setOut(console); }

  private String run(String... lines) throws IOException {
    out.reset();
    for (String line : lines) server.run(line);
    return out.toString("UTF-8");
  }

  private Path config() { return folder.getRoot().toPath().resolve("JoinSound/config.yml"); }

  private String read() throws IOException { return new String(Files.readAllBytes(config()), "UTF-8"); }

  private static String greeting(String sound, String top, String message, String bottom, String... players) {
    String lines = "";
    for (String player : players)
      for (String line : new String[] {"sound " + sound + " 20.0 2.0", top, message, bottom}) lines += "[" + player + "] " + line + "\n";
    return lines;
  }

  @Test
  public void enableSavesDefaultsAndBannersShow() throws Exception {
    assertTrue(read().contains("JoinSound: LEVEL_UP\nTopLine: '&6&m----------'"));
    server.stop();
    // (?s) lets .* cross line breaks, and the pattern requires the loaded banner to come before
    // the one that stop prints.
    assertTrue(out.toString("UTF-8").matches("(?s).*§6§lJoin§f§lSound §a§lLoaded.*§6§lJoin§f§lSound §c§lCan't Load!.*"));
  }

  @Test
  public void joinWithJoinSoundGreetsEveryoneOnline() throws Exception {
    assertEquals("", run("join Alex"));
    // Alex joins without Join.Sound, so his join prints nothing; Steve's join greets both players,
    // Alex first, because the stub keeps players in join order.
    assertEquals(greeting("LEVEL_UP", TOP, STEVE, BOTTOM, "Alex", "Steve"), run("join Steve Join.Sound"));
  }

  @Test
  public void settersSaveTheirValueAndRefuseBadCalls() throws Exception {
    run("join Bob");
    for (String command : new String[] {"jssetmessage Hi &b{name}", "jssettopline Up", "jssetbottomline Down", "jssetsound NOTE_PLING"}) {
      String[] words = command.split(" ", 2);
      // Bob has no permissions, so each setter refuses him; with no argument the setter asks for
      // one; from the console it saves the value.
      assertEquals("[Bob] §cYou are not permitted to do this!\n", run("Bob " + command));
      assertTrue(run(words[0]).startsWith("§cPlease specify a"));
      run(command);
      assertTrue(read().contains(words[1]));
    }
    assertEquals("§cUnknown Sound: note_pling\n", run("jssetsound note_pling"));
    assertEquals(greeting("NOTE_PLING", "Up ", "Hi §bSteve ", "Down ", "Bob", "Steve"), run("join Steve Join.Sound"));
  }

  @Test
  public void reloadRereadsConfigForAdminsOnly() throws Exception {
    run("join Alex JoinSound.Admin", "join Bob");
    // The file is changed without the plug-in knowing, so the new sound takes effect only after
    // jsreload.
    Files.write(config(), read().replace("LEVEL_UP", "NOTE_PLING").getBytes("UTF-8"));
    assertEquals("[Alex] title §aConfig Reloaded!\n[Alex] sound NOTE_PLING 20.0 2.0\n", run("Alex jsreload"));
    assertEquals("[Bob] §cYou don't have access to this command!\n", run("Bob jsreload"));
    assertEquals("§c§lOnly §a§lplayers §c§lCan Use This Command!\n", run("jsreload"));
    // An extra argument makes onCommand return false, so the stub prints the plugin.yml usage with
    // the label filled in.
    assertEquals("/jsreload\n", run("jsreload now"));
    assertEquals(greeting("NOTE_PLING", TOP, STEVE, BOTTOM, "Alex", "Bob", "Steve"), run("join Steve Join.Sound"));
  }

  @Test
  public void helpPageEndsWithoutUsage() throws Exception {
    assertTrue(run("joinsound").endsWith("§ePlugin Made By §6ExampleDev\n§e----------------------------------------------\n"));
  }
}
