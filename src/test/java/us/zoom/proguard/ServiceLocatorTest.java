/*
 * Checks the service locator. A service registered under an interface is found by that interface
 * or by one it extends. A module message reaches only the services whose onMessageReceived takes
 * the message's class.
 */
package us.zoom.proguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** How modules find each other's services and reach them with module messages. */
public class ServiceLocatorTest {

    interface ChatApi {
    }

    interface TeamChatApi extends ChatApi {
    }

    static class TeamChat implements TeamChatApi {
        final List<ModuleMessage<?>> received = new ArrayList<>();

        public void onMessageReceived(ModuleMessage<?> message) {
            received.add(message);
        }
    }

    interface PhoneApi {
    }

    static class Phone implements PhoneApi {
        final List<ZmModuleMessage<?>> received = new ArrayList<>();

        public void onMessageReceived(ZmModuleMessage<?> message) {
            received.add(message);
        }
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aServiceIsFoundByItsInterfaceOrOneItExtends() {
        ServiceLocator locator = ServiceLocator.getInstance();
        TeamChat chat = new TeamChat();
        locator.registerService(TeamChatApi.class, chat);
        assertSame(chat, locator.getService(TeamChatApi.class));
        assertSame(chat, locator.getService(ChatApi.class));
        // A type that no one registered gives null rather than an exception.
        assertNull(locator.getService(Runnable.class));
        // The raw Class, with its warnings suppressed, lets a Phone, which does not implement
        // ChatApi, be passed; the locator is expected to reject it at run time.
        Class raw = ChatApi.class;
        assertThrows(IllegalArgumentException.class, () -> locator.registerService(raw, new Phone()));
    }

    @Test
    public void aMessageReachesTheServicesThatTakeItsType() {
        ServiceLocator locator = ServiceLocator.getInstance();
        TeamChat chat = new TeamChat();
        Phone phone = new Phone();
        locator.registerService(TeamChatApi.class, chat);
        locator.registerService(PhoneApi.class, phone);
        // TeamChat takes ModuleMessage and Phone takes ZmModuleMessage, so a plain ModuleMessage
        // reaches only the chat service.
        ModuleMessage<String> plain = new ModuleMessage<>(2, 7, "hello");
        locator.sendMessage(plain);
        assertEquals(List.of(plain), chat.received);
        assertEquals(0, phone.received.size());
    }
}
