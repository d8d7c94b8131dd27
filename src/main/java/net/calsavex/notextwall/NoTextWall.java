package net.calsavex.notextwall;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.PlayerChatMessage;
import net.calsavex.notextwall.command.NoTextWallCommand;
import net.calsavex.notextwall.config.NoTextWallConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client side Fabric mod that cancels overly long chat and system messages and
 * offers a hover preview so they can still be inspected on demand.
 */
public class NoTextWall implements ClientModInitializer {

    public static final String MOD_ID = "notextwall";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** Upper bound for the hover preview. */
    public static final int PREVIEW_LENGTH = 300;

    /** Set while the mod prints internally, so the hooks don't intercept its own notices. */
    private static boolean bypass;

    @Override
    public void onInitializeClient() {
        NoTextWallConfig.load();

        ClientReceiveMessageEvents.ALLOW_CHAT.register((message, signedMessage, sender, params, receptionTimestamp) -> {
            // For signed chat the check measures the message body rather than the full rendered
            // line, so the sender name and decoration do not count towards the limits.
            String text = signedMessage != null ? rawContent(signedMessage) : message.getString();
            return allow(message, text, MessageFilter.Kind.PLAYER_CHAT);
        });

        ClientReceiveMessageEvents.ALLOW_GAME.register((message, actionBar) -> {
            // Action bar text is never filtered.
            if (actionBar) {
                return true;
            }
            return allow(message, message.getString(), MessageFilter.Kind.SYSTEM);
        });

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> NoTextWallCommand.register(dispatcher));

        LOGGER.info("NoTextWall loaded (max {} characters)", NoTextWallConfig.get().maxMessageLength);
    }

    /** Prefers the unsigned content, falling back to the signed content. */
    private static String rawContent(PlayerChatMessage signedMessage) {
        Component unsigned = signedMessage.unsignedContent();
        return unsigned != null ? unsigned.getString() : signedMessage.signedContent();
    }

    /**
     * Decides whether a message may be rendered. Blocked messages are stored and
     * replaced by a short notice, unless the mod is temporarily bypassing itself.
     */
    private static boolean allow(Component message, String text, MessageFilter.Kind kind) {
        // Only set during print, so the mod's own notices and revealed messages pass the hooks
        // unfiltered instead of being hidden again.
        if (bypass) {
            return true;
        }

        NoTextWallConfig config = NoTextWallConfig.get();
        MessageFilter.Reason reason = MessageFilter.check(text, kind, config);
        if (reason == MessageFilter.Reason.NONE) {
            return true;
        }

        // Stored even when no notice is printed, so the message can still be revealed with the
        // last command.
        HiddenMessages.Entry entry = HiddenMessages.add(message);
        if (config.showCancelMessage) {
            print(notice(entry, text, reason, config));
        }

        // Returning false stops the message from reaching the chat HUD.
        return false;
    }

    private static Component notice(HiddenMessages.Entry entry, String text, MessageFilter.Reason reason,
            NoTextWallConfig config) {
        // Counts code points, not chars, so a character outside the Basic Multilingual Plane
        // counts once; "a😀" has length 3 but counts 2.
        int length = text.codePointCount(0, text.length());
        Component why = reason == MessageFilter.Reason.TOO_MANY_LINES
                ? Component.translatable("notextwall.notice.lines", MessageFilter.lineCount(text))
                : Component.translatable("notextwall.notice.chars", length);

        MutableComponent notice = prefix()
                .append(Component.translatable("notextwall.notice", why).withStyle(ChatFormatting.GRAY));

        if (config.showPreview) {
            Component hover = Component.literal(MessageFilter.preview(text, PREVIEW_LENGTH))
                    .append(Component.literal("\n\n"))
                    .append(Component.translatable("notextwall.notice.click").withStyle(ChatFormatting.YELLOW));

            notice.append(Component.literal(" "))
                    .append(Component.translatable("notextwall.notice.show").withStyle(style -> style
                            .withColor(ChatFormatting.AQUA)
                            .withUnderlined(true)
                            .withHoverEvent(new HoverEvent.ShowText(hover))
                            .withClickEvent(new ClickEvent.RunCommand("/" + MOD_ID + " show " + entry.id()))));
        }
        return notice;
    }

    /** The prefix every mod message is printed with. */
    public static MutableComponent prefix() {
        return Component.literal("[NoTextWall] ").withStyle(ChatFormatting.DARK_AQUA);
    }

    /** Prints a mod message without being intercepted by the message hooks. */
    public static void print(Component message) {
        Minecraft minecraft = Minecraft.getInstance();
        // With no player there is nothing to print to, and the message is dropped.
        if (minecraft.player == null) {
            return;
        }
        boolean previous = bypass;
        // Restores the prior value instead of clearing it, so a print reached while another print
        // is running leaves the outer bypass in place.
        bypass = true;
        try {
            minecraft.player.sendSystemMessage(message);
        } finally {
            bypass = previous;
        }
    }
}
