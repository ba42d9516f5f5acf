/*
 * Boots a server with the plugin loaded from the test classpath and checks that a move to y 10 is
 * harmless while a move to y -1 kills the player and drops the items carried.
 */
package io.github.lorrero;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class YKillTest {
    @TempDir
    File folder;

    @Test
    void aPlayerWhoMovesBelowY0Dies() throws Exception {
        Server server = new Server(folder);
        server.load(getClass().getClassLoader());
        server.run("join Steve");
        server.run("give Steve diamond 2");
        assertEquals(asList("[moved] Steve to 0 10 0"), server.run("Steve move 0 10 0"));
        // The death and the drop are logged at the old spot, 0 10 0, before the move itself is
        // reported.
        assertEquals(asList("[death] Steve died at 0 10 0", "[dropped] 2 DIAMOND at 0 10 0", "[moved] Steve to 0 -1 0"), server.run("Steve move 0 -1 0"));
        assertNull(server.getPlayer("Steve").getInventory().getItem(0));
    }
}
