/*
 * Boots the client once with Main.start, then drives it with typed lines through Main.handle. Each
 * test checks the shared chat list, the saved config file and HiddenMessages, and the last tests
 * call MessageFilter, HiddenMessages and NoTextWallConfig directly. reset restores the default
 * settings and empties the chat and hidden list before each test. The file and the HiddenMessages
 * id counter carry over between tests.
 */
package net.calsavex.notextwall;

import static org.junit.jupiter.api.Assertions.*;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Instant;
import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigBuilder.ConfigScreen;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder.Field;
import net.calsavex.notextwall.MessageFilter.Kind;
import net.calsavex.notextwall.MessageFilter.Reason;
import net.calsavex.notextwall.config.NoTextWallConfig;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One test a job, with the mod started by the stand-in game as a user starts it; then the rules the jobs rest on. */
class NoTextWallTest {

    /**
     * This is the same list Minecraft.addToChat appends to, so a test reads the newest line with
     * getLast and reset can empty it.
     */
    private static final List<Component> CHAT = Minecraft.getInstance().chat;
    private static String startLog;
    private static String startFile;

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(NoTextWallConfig.file().getParent());
        // Written before Main.start so that the first load sees 50000 and -3;
        // loadClampsAndRewritesTheFile expects them clamped to 32767 and 0.
        Files.writeString(NoTextWallConfig.file(), "{\"maxMessageLength\": 50000, \"maxLines\": -3}");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Captures what is printed to System.err during start, so the load message can be checked
        // later.
        System.setErr(new PrintStream(log, true));
        Main.start();
        System.setErr(err);
        startLog = log.toString();
        startFile = saved();
    }

    @BeforeEach
    void reset() {
        NoTextWallConfig.reset();
        HiddenMessages.clear();
        CHAT.clear();
    }

    private static String saved() throws Exception {
        return Files.readString(NoTextWallConfig.file());
    }

    private static String run(String line) {
        Main.handle(line);
        // Throws NoSuchElementException if the chat is still empty. A line that adds nothing to a
        // non-empty chat returns an older line instead.
        return CHAT.getLast().getString();
    }

    private static void assertError(String command, String text) {
        assertEquals(text, run(command));
        // sendError in FabricClientCommandSource adds RED, so this checks that the text came out
        // as a command error and not as plain feedback.
        assertEquals(ChatFormatting.RED, ((MutableComponent) CHAT.getLast()).getStyle().color());
    }

    @Test
    void loadClampsAndRewritesTheFile() {
        assertTrue(startLog.contains("NoTextWall loaded (max 32767 characters)"), startLog);
        assertTrue(startFile.contains("\"maxMessageLength\": 32767") && startFile.contains("\"maxLines\": 0"), startFile);
    }

    @Test
    void longPlayerChatIsHiddenBehindANotice() {
        // 400 code points exceed the default limit of 100. The hover starts with a preview cut to
        // 297 characters plus "...", followed by a blank line.
        assertEquals("[NoTextWall] Hid a message: 400 characters. [Show]", run("<Alice> " + "x".repeat(400)));
        Style show = ((MutableComponent) ((MutableComponent) CHAT.getLast()).getSiblings().getLast()).getStyle();
        assertEquals(new ClickEvent.RunCommand("/notextwall show " + HiddenMessages.last().id()), show.clickEvent());
        assertTrue(((HoverEvent.ShowText) show.hoverEvent()).value().getString().startsWith("x".repeat(297) + "...\n\n"));
        // The body is measured, not the sender's name, and an unsigned content before the signed one.
        assertEquals("<Alice> " + "y".repeat(100), run("<Alice> " + "y".repeat(100)));
        // The content "hi" fits, but the unsigned content of 101 characters does not, so the
        // listener refuses the message.
        assertFalse(ClientReceiveMessageEvents.ALLOW_CHAT.invoker().allow(Component.literal("<Bob> hi"),
                new PlayerChatMessage("hi", Component.literal("z".repeat(101))), "Bob", "chat", Instant.now()));
    }

    @Test
    void longSystemMessageIsHiddenButNotActionBarText() {
        String text = "s".repeat(101);
        // Action-bar text of 101 characters is still allowed.
        assertTrue(ClientReceiveMessageEvents.ALLOW_GAME.invoker().allow(Component.literal(text), true));
        assertEquals("[NoTextWall] Hid a message: 101 characters. [Show]", run(text));
        // Once system messages are unfiltered, the same 101 characters reach the chat unchanged.
        run("/ntw filterSystemMessages false");
        assertEquals(text, run(text));
    }

    @Test
    void showAndLastRevealTheMessageAsItWas() {
        // Nothing is hidden yet, so last has no id to show and answers with the red error.
        assertError("/ntw last", "No hidden message with that id.");
        Component message = Component.literal("r".repeat(150)).withStyle(ChatFormatting.GREEN);
        Minecraft.getInstance().player.sendSystemMessage(message);
        run("/notextwall show " + HiddenMessages.last().id());
        // assertSame: show puts back the very Component that was hidden, green style included, not
        // a rebuilt one.
        assertSame(message, CHAT.getLast());
        run("/ntw last");
        assertSame(message, CHAT.getLast());
        assertEquals(1, HiddenMessages.size());
        assertError("/ntw show " + (HiddenMessages.last().id() + 1), "No hidden message with that id.");
    }

    @Test
    void statusPrintsEverySetting() {
        for (String command : List.of("/notextwall", "/notextwall status", "/ntw", "/ntw status")) {
            // All four spellings give the same status; maxLines 0 from reset prints as no limit.
            assertEquals("[NoTextWall] Filter: ON, max length: 100, max lines: no limit, notice: ON, preview: ON, "
                    + "player chat: ON, system messages: ON, hidden: 0", run(command));
        }
    }

    @Test
    void commandsChangeAndSaveSettings() throws Exception {
        run("/ntw off");
        run("/ntw maxLines 3");
        assertEquals("[NoTextWall] maxLength set to 250", run("/ntw maxLength 250"));
        assertEquals("[NoTextWall] maxLength is 250", run("/ntw maxLength"));
        assertEquals("[NoTextWall] showPreview set to OFF", run("/ntw showPreview false"));
        // Relies on the file listing enabled, maxMessageLength, maxLines and showPreview in that
        // order.
        assertTrue(saved().matches("(?s).*false.*250.*3.*false.*"), saved());
        // 1 to 32767 is the same range the startup load clamps to.
        assertError("/ntw maxLength 0", "Expected a number from 1 to 32767, found 0");
        assertError("/ntw maxLength ten", "Expected a whole number, found ten");
    }

    @Test
    void reloadReadsTheFileAndResetRestoresTheDefaults() throws Exception {
        Files.writeString(NoTextWallConfig.file(), "{\"maxMessageLength\": 42}");
        assertTrue(run("/ntw reload").contains("max length: 42"));
        assertTrue(run("/ntw reset").contains("max length: 100"));
        assertTrue(saved().contains("\"maxMessageLength\": 100"));
    }

    @Test
    void configScreenSavesIntoTheSettingsAndTheFile() throws Exception {
        ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).getFirst();
        ConfigScreen screen = (ConfigScreen) modMenu.getModConfigScreenFactory().create(null);
        assertEquals("Notice", screen.categories.get(1).name.getString());
        // entries() flattens all categories, so the indexes count across tabs: 1 is max length and
        // 6 is the toggle saved as showPreview.
        Field<?> maxLength = screen.entries().get(1);
        assertEquals("Max length 100 Longer messages are hidden.",
                maxLength.name.getString() + " " + maxLength.defaultValue + " " + maxLength.tooltip[0].getString());
        maxLength.set("40000");
        // 40000 is above the field's max, so save stores nothing and returns false.
        assertFalse(screen.save());
        maxLength.set("40");
        screen.entries().get(6).set("false");
        assertTrue(screen.save());
        assertEquals(40, NoTextWallConfig.get().maxMessageLength);
        assertTrue(saved().contains("\"showPreview\": false"));
        // Dropping cloth-config from the loaded mod ids makes the factory return no screen. The
        // property is cleared afterwards so that later lookups see the mod again.
        System.setProperty("stubs.without", "cloth-config");
        assertNull(modMenu.getModConfigScreenFactory().create(null));
        System.clearProperty("stubs.without");
    }

    @Test
    void filterCountsCodePointsAndLinesAndHonoursItsSwitches() {
        NoTextWallConfig config = new NoTextWallConfig();
        config.maxMessageLength = 5;
        config.maxLines = 2;
        // Four emoji and a newline are 5 code points, though 9 UTF-16 chars, and make 2 lines, so
        // neither limit is passed.
        assertEquals(Reason.NONE, MessageFilter.check("😀😀😀\n😀", Kind.PLAYER_CHAT, config));
        assertEquals(Reason.TOO_LONG, MessageFilter.check("abcdef", Kind.SYSTEM, config));
        assertEquals(Reason.TOO_MANY_LINES, MessageFilter.check("a\nb\nc", Kind.SYSTEM, config));
        config.maxLines = 0;
        assertEquals(Reason.NONE, MessageFilter.check("\n\n\n", Kind.SYSTEM, config));
        config.filterPlayerChat = false;
        // Only player chat is unfiltered now; the same text as SYSTEM was TOO_LONG above.
        assertEquals(Reason.NONE, MessageFilter.check("abcdef", Kind.PLAYER_CHAT, config));
        config.enabled = false;
        assertEquals(Reason.NONE, MessageFilter.check("abcdef", Kind.SYSTEM, config));
        assertEquals("a😀😀...", MessageFilter.preview("a" + "😀".repeat(10), 6));
    }

    @Test
    void hiddenMessagesKeepTheLastFiftyAndIdsKeepRising() {
        int first = HiddenMessages.add(Component.literal("first")).id();
        // CAPACITY more adds push the first one out. The id after them is first + 51, which makes
        // CAPACITY 50.
        for (int i = 0; i < HiddenMessages.CAPACITY; i++) {
            HiddenMessages.add(Component.literal("more"));
        }
        assertNull(HiddenMessages.get(first));
        assertNotNull(HiddenMessages.get(first + 1));
        HiddenMessages.clear();
        assertEquals(first + 51, HiddenMessages.add(Component.literal("after")).id());
    }

    @Test
    void emptyOrBrokenFileGivesTheDefaults() throws Exception {
        for (String content : List.of("", "{ broken")) {
            // Set to 5 first so that the assertion proves load replaced the value.
            NoTextWallConfig.get().maxMessageLength = 5;
            Files.writeString(NoTextWallConfig.file(), content);
            NoTextWallConfig.load();
            assertEquals(100, NoTextWallConfig.get().maxMessageLength);
            // An empty file is rewritten with the defaults, while broken JSON is left as it was.
            assertTrue(content.isEmpty() ? saved().contains("\"maxMessageLength\": 100") : saved().equals(content));
        }
    }
}
