/*
 * Each test starts a new Server rooted in a temporary folder, feeds it console lines such as "join
 * a", "a /postbox b" or "a click 49", and searches what it printed. run clears the captured output
 * first, so its result holds only the output of its own lines. A restart is a "stop" line followed
 * by start on the same folder, so saved boxes, config and message files carry over.
 */
package de.dorralia.mPostbox;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

// Drives the plug-in through the console of the stand-in server that loads it.
class PostboxTest {

    @TempDir
    File dir;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() throws Exception {
        server = new Server(dir, new PrintStream(out, true, UTF_8));
        server.start();
    }

    private String run(String... lines) {
        out.reset();
        for (String line : lines) server.handle(line);
        return out.toString(UTF_8);
    }

    private static int count(String text, String regex) {
        // A limit of -1 keeps trailing empty pieces, so a match at the very end still counts: "xa"
        // split on "a" gives 2 pieces, hence 1.
        return text.split(regex, -1).length - 1;
    }

    @Test
    void enable() {
        // No run has cleared the buffer yet, so it still holds what start printed.
        assertTrue(out.toString(UTF_8).contains("Loaded Boxes: §e0") && new File(dir, "plugins/MPostbox/config.yml").exists());
    }

    @Test
    void helpAndInfo() {
        assertEquals(2, count(run("join a", "a /postbox help", "a /postbox x y"), "/postbox <name>"));
        assertTrue(run("a /postbox info").contains("Version: §f1.0"));
    }

    @Test
    void sendingViewAndItsErrors() {
        String view = run("join a", "join b", "a /postbox B");
        assertTrue(view.contains("[a] opens §8Post an b") && view.contains("49 LIME") && view.contains("53 BARRIER"));
        assertTrue(run("a /postbox A").contains("nicht selbst"));
        assertTrue(run("a /postbox nobody").contains("§enobody §cwurde nicht"));
        assertTrue(run("/postbox b").contains("Nur Spieler"));
    }

    private String sendTwoStacks() {
        // The stacks go to own slots 0 and 1, each put swaps a view slot with an own slot, button
        // 49 sends both stacks, and inv lists what a kept.
        return run("join a", "join b", "a give DIAMOND 5", "a give STONE 3", "a /postbox b", "a put 0 0", "a put 1 1",
                "a click 49", "a inv");
    }

    @Test
    void sendAndRestart() throws Exception {
        String sent = sendTwoStacks();
        assertTrue(sent.contains("an §eb §agesendet") && !sent.contains("DIAMOND") && !sent.contains("neue Post"));
        run("stop");
        start();
        assertTrue(out.toString(UTF_8).contains("Loaded Boxes: §e1"));
        assertTrue(run("join b").contains("neue Post"));
        assertTrue(run("b /postbox").contains("[b]   1 STONE x3"));
        assertFalse(run("quit b", "join b").contains("neue Post"));
    }

    @Test
    void overflowAndEmptySend() {
        run("join a", "join b");
        String sent = "";
        for (int round = 0; round < 2; round++) {
            run("a /postbox b");
            for (int i = 0; i < 36; i++) run("a give STONE 1", "a put " + i + " 0");
            // In the second round, 20 more stones fill own slots 0 to 19, leaving 16 free.
            for (int i = 0; i < 20 * round; i++) run("a give STONE 1");
            sent = run("a click 49", "a inv");
        }
        // So 27 of the second 36 stones came back: 16 went into own slots 20 to 35 and 11 dropped,
        // while 9 stayed in the box.
        assertTrue(sent.contains("ist voll") && sent.contains("[a]   35 STONE"));
        assertEquals(11, count(sent, "drops STONE"));
        String empty = run("a /postbox b", "a click 49", "a click 53");
        assertTrue(empty.contains("Lege zuerst") && !empty.contains("Cannot read"));
    }

    @Test
    void cancelAndClose() {
        String back = run("join a", "join b", "a give DIAMOND 5", "a /postbox b", "a put 0 0", "a click 53", "a inv",
                "a /postbox b", "a put 3 0", "a close", "a inv");
        assertEquals(2, count(back, "\\[a]   0 DIAMOND"));
    }

    @Test
    void inbox() {
        sendTwoStacks();
        // The send button and the control row of an inbox must do nothing, so the diamonds stay in
        // own slot 0 when close saves the box.
        run("b /postbox", "b click 0", "b click 49", "b put 45 0", "b close");
        assertEquals("[b]   0 DIAMOND x5", run("b inv").strip());
        String again = run("b /postbox");
        assertTrue(again.contains("[b]   0 STONE x3") && !again.contains("DIAMOND"));
    }

    @Test
    void stopClosesTheViews() throws Exception {
        sendTwoStacks();
        // Both views are still open at stop, and a's view holds the gold.
        run("b /postbox", "b click 0", "a give GOLD_INGOT 1", "a /postbox b", "a put 0 0", "stop");
        assertEquals("[a]   0 GOLD_INGOT x1", run("a inv").strip());
        start();
        String inbox = run("join b", "b /postbox");
        assertTrue(inbox.contains("[b]   0 STONE x3") && !inbox.contains("DIAMOND"));
    }

    @Test
    void editedMessagesSurviveARestart() throws Exception {
        Path file = dir.toPath().resolve("plugins/MPostbox/messages.yml");
        // Renaming the player_not_found key leaves that message missing after the restart.
        Files.writeString(file, Files.readString(file).replace("Du kannst", "&lNein!").replace("player_not_found", "x"));
        run("stop");
        start();
        String said = run("join a", "a /postbox a", "a /postbox nobody");
        assertTrue(said.contains("[a] §8[§bMPostbox§8] §r§c§lNein! dir nicht"));
        assertTrue(said.contains("§cMessage missing: player_not_found"));
    }
}
