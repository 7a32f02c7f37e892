/*
 * Checks how DnsResolverChain picks among the cached host servers, penalises a server that fails,
 * and retries on a server error, and that it answers null without a valid name, an account id or a
 * network. It also checks that DnsResolver stores sticker versions. Each test starts from setup:
 * two stub HTTP DNS servers are created and listed in the IP server config, a closed loopback port
 * is prepared, and an account id is set. hostServer then picks the host server, reloads DnsCache
 * and fixes the scores, and the chain resolves "chat.example" over those servers.
 */
package app.dns;

import static org.junit.Assert.*;

import android.content.Context;
import android.net.ConnectivityManager;

import com.chat.base.config.AppConfig;
import com.chat.base.config.AppConfig2;
import com.chat.base.entity.StickerEntity;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.util.DnsResolverChain;
import dns.DnsSdk;
import dnsmodel.DnsResult;
import dnsmodel.DnsServer;
import httpdns.DnsCache;
import stub.dns.HttpDnsServer;

@RunWith(RobolectricTestRunner.class)
public class DnsResolverTest {
    private HttpDnsServer slow, fast;
    private String dead;

    @Before
    public void servers() throws Exception {
        // slow answers with one address and fast with two, so the address count in a result shows
        // which server answered.
        slow = new HttpDnsServer().record("chat.example", "10.0.0.1");
        fast = new HttpDnsServer().record("chat.example", "10.0.0.2", "10.0.0.3");
        // Binding port 0 takes a free ephemeral port, and try-with-resources closes the socket
        // again, so nothing listens at dead and a connection to it fails.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            dead = "127.0.0.1:" + s.getLocalPort();
        }
        // A non-empty account id is needed for any answer; the third test empties it to get null.
        DnsSdk.accountId = "acct";
        // slow is listed first and fast second; hostServer scores the loaded IP servers in that
        // order.
        AppConfig2.getInstance().putString(DnsCache.IP_SERVERS, slow.address() + "," + fast.address());
    }

    @After
    public void stop() {
        slow.stop();
        fast.stop();
    }

    /**
     * Must run after setup has filled IP_SERVERS, because DnsCache.load reads both lists. The
     * first loaded IPv4 server gets 300 and the second 50. The tests expect fast, the one given
     * 50, to answer while slow is never asked, so the lower score is preferred.
     */
    private void hostServer(String address) {
        AppConfig2.getInstance().putString(DnsCache.HOST_SERVERS, address);
        DnsCache.load();
        DnsCache.ipv4List.get(0).score = 300;
        DnsCache.ipv4List.get(1).score = 50;
    }

    @Test
    public void aFailedServerIsPenalisedAndTheBestScoredOneAnswers() {
        // The only host server is the dead port, so the first attempt fails and the chain has to
        // fall back to the IP servers.
        hostServer(dead);
        DnsServer host = DnsCache.hostList.get(0);
        DnsResult r = new DnsResolverChain(2, false).resolve("chat.example", "A");
        assertTrue(r.resolved);
        assertEquals("10.0.0.2", r.addresses[0].ip);
        assertEquals(2, r.addresses.length);
        assertEquals(1, fast.requests.size());
        assertTrue(slow.requests.isEmpty());
        // +200 for the failure, then smoothed with the cost of the answer: 0.7 * 200 + 0.3 * cost
        assertTrue(host.score >= 140f && host.score < 200f);
        // the failure is reported to the next server in the "ne" header
        assertTrue(fast.requests.get(0).endsWith("ne=1"));
    }

    @Test
    public void aServerErrorIsRetriedOnAnotherServer() {
        hostServer(slow.address());
        // slow answers 500 here, so the result can only come from fast after one request to slow.
        slow.status = 500;
        DnsResult r = new DnsResolverChain(2, false).resolve("chat.example", "A");
        assertEquals("10.0.0.2", r.addresses[0].ip);
        assertEquals(1, slow.requests.size());
    }

    @Test
    public void noAnswerWithoutAccountNetworkOrAValidName() {
        hostServer(fast.address());
        // An invalid host name gives null.
        assertNull(new DnsResolverChain(2, false).resolve("not a host!", "A"));
        DnsSdk.accountId = "";
        assertNull(new DnsResolverChain(2, false).resolve("chat.example", "A"));
        DnsSdk.accountId = "acct";
        ConnectivityManager cm = (ConnectivityManager) AppConfig2.getInstance().context().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        // The counter is read only after the two earlier null calls, so the assertion below counts
        // just the no-network failure.
        int before = DnsSdk.getStats(DnsSdk.resolveMode, "chat.example", "A").failures.get();
        assertNull(new DnsResolverChain(2, false).resolve("chat.example", "A"));
        assertEquals(before + 1, DnsSdk.getStats(DnsSdk.resolveMode, "chat.example", "A").failures.get());
        // None of the three null results reached a server.
        assertTrue(fast.requests.isEmpty());
    }

    /**
     * Builds a sticker whose URL is made from its id, with the given version string.
     */
    private static StickerEntity sticker(int id, String version) {
        StickerEntity s = new StickerEntity();
        s.emojiId = id;
        s.emojiUrl = "http://127.0.0.1/" + id + ".png";
        s.version = version;
        return s;
    }

    @Test
    public void stickersAndTheirVersionAreStoredPerPlatform() {
        // Sets a current uid before anything is saved.
        AppConfig.setUid("sticker-user");
        DnsResolver dao = DnsResolver.getInstance();
        dao.saveStickers(Arrays.asList(sticker(1, "1"), sticker(2, "2")), false);
        // After stickers versioned 1 and 2 are saved, the default version reads 2, while saves
        // passed false leave the platform version empty.
        assertEquals("2", DnsResolver.getDefaultVersion());
        assertEquals("", DnsResolver.getPlatformVersion());
        // Saving sticker 2 again with version 3 moves the default version to 3.
        dao.saveStickers(Arrays.asList(sticker(2, "3")), false);
        assertEquals("3", DnsResolver.getDefaultVersion());
    }
}
