/*
 * Tests joining a server by its id: the join runs on the ID manager's executor, looks the id up
 * through each configured node-info URL template, then races the tcp and api endpoints listed for
 * that id. The tests expect the reachable endpoints to end up in the returned boot info. Before
 * joining, each test fills the shared NodeRoutes that the lookup stub answers from, and the stub
 * is stopped after every test. Ports that were bound and then closed supply addresses that refuse
 * connections.
 */
package app.chat.callback;

import static org.junit.Assert.*;

import com.chat.base.config.AppConfig2;
import com.chat.base.racing.models.BootInfo;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.servers.ServerIDManager;
import stub.api.ApiServer;
import stub.api.NodeRoutes;
import stub.api.TestServer;

/** Joining a server by its id (the start screen's "enter ID"): node-info lookup, then the endpoint race. */
@RunWith(RobolectricTestRunner.class)
public class ServerJoinTest {
    /**
     * Node records the lookup stub answers with; a test must register a server here before joining
     * its id.
     */
    private final NodeRoutes nodes = new NodeRoutes();
    private final ApiServer lookup = new ApiServer(nodes);

    @After
    public void tearDown() {
        // JUnit runs this after each test even when the test fails, so the stub's port is released
        // before the next test.
        lookup.stop();
    }

    /**
     * Binds an ephemeral loopback port and closes the socket on return, so nothing listens on the
     * number it gives back and connecting to it is refused.
     */
    private static int closedPort() throws Exception {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    /** Runs the join as the ID screen does, on the manager's executor, and waits for its callback. */
    private static BootInfo join(String serverId) throws Exception {
        ServerIDManager manager = ServerIDManager.getInstance();
        BootInfo[] got = new BootInfo[1];
        // The callback writes into a one-element array because a lambda cannot assign a local
        // variable; the line below polls until it is filled.
        manager.executor.execute(new DispatchTask(manager, 12, serverId, (app.boot.BootInfoCallback) info -> got[0] = info));
        TestServer.await(() -> got[0] != null);
        // When the callback fires, the manager's racing flag must already be cleared, so a
        // following join in the same test can start its own race.
        assertFalse(manager.isRacing.get());
        return got[0];
    }

    @Test
    public void anIdIsLookedUpAndItsFastestNodesAreChosen() throws Exception {
        lookup.start();
        // The first template points at a closed port, so getting a result proves the lookup moves
        // on to the next comma-separated template when one fails; %s takes the id, giving for
        // example node/8866.
        int deadLookup = closedPort();
        AppConfig2.getInstance().putString("node_info_urls",
                "http://127.0.0.1:" + deadLookup + "/node/%s," + lookup.url() + "node/%s");
        try (ServerSocket im = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
             ServerSocket api = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            NodeRoutes.Server server = nodes.addServer("8866");
            // Each endpoint list puts a closed port before the listening socket, so simply taking
            // the first entry would yield a dead address. The sockets use a backlog of 5, which
            // lets connections complete without accept being called.
            server.tcp.add("127.0.0.1:" + closedPort());
            server.tcp.add("127.0.0.1:" + im.getLocalPort());
            server.api.add("http://127.0.0.1:" + closedPort() + "/");
            server.api.add("http://127.0.0.1:" + api.getLocalPort() + "/v1/");

            BootInfo info = join("8866");

            assertEquals("8866", info.getId());
            assertTrue(info.getOssInfo().isIdExist());
            // The expected tcp address and api URL are the listening ones, and the api URL keeps
            // its /v1/ path.
            assertEquals("127.0.0.1:" + im.getLocalPort(), info.getTcpAddress());
            assertEquals("http://127.0.0.1:" + api.getLocalPort() + "/v1/", info.getApiUrl());
        }
    }

    @Test
    public void anUnknownIdOrNoLookupAddressEndsWithoutEndpoints() throws Exception {
        lookup.start();
        // Id 1000 is registered and 2000 is not; the join for 2000 should return oss info marked
        // as not existing and no endpoints.
        nodes.addServer("1000").tcp.add("127.0.0.1:1");
        AppConfig2.getInstance().putString("node_info_urls", lookup.url() + "node/%s");
        BootInfo unknown = join("2000");
        assertFalse(unknown.getOssInfo().isIdExist());
        assertNull(unknown.getTcpAddress());
        assertNull(unknown.getApiUrl());

        // With an empty template list no lookup takes place. The id is still carried back, but the
        // oss info stays null, whereas for an unknown id it exists and is marked absent.
        AppConfig2.getInstance().putString("node_info_urls", "");
        BootInfo none = join("1000");
        assertEquals("1000", none.getId());
        assertNull(none.getOssInfo());
    }
}
