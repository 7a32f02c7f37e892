/*
 * Two separate tests of TargetDispatcher. With kind 12 it serves a DNS cache fed by a stub HTTP
 * DNS server: lookups count hits, start a background refresh shortly before the ttl runs out and
 * return null once it has passed. Built with the delete-member screen and kind 23, it unticks a
 * chosen member and restarts a search from the first page.
 */
package com.dianping.logan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static stub.api.Accounts.await;

import com.chat.base.config.AppConfig;
import com.chat.base.config.AppConfig2;
import com.chat.uikit.group.DeleteGroupMemberActivity;
import com.chat.uikit.group.GroupMemberEntity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannelMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dns.DnsSdk;
import dnscache.DnsCache;
import dnsmodel.DnsAddress;
import dnsmodel.DnsResult;
import dnsmodel.DnsStats;
import dnsmodel.HostRecord;
import stub.api.Accounts;
import stub.dns.HttpDnsServer;

@RunWith(RobolectricTestRunner.class)
public class DnsCacheAndMemberPickTest {
    /**
     * Builds an A-record answer for chat.example with one address, the given ttl and the given
     * source label.
     */
    private static DnsResult answer(String source, String ip, int ttl) {
        DnsResult r = new DnsResult("chat.example", "A", new DnsStats());
        r.source = source;
        r.addresses = new DnsAddress[]{new DnsAddress(ip, ttl)};
        return r;
    }

    @Test
    public void refreshedAnswersAreCachedServedAndRefreshedBeforeTheyExpire() throws Exception {
        HttpDnsServer dns = new HttpDnsServer().record("chat.example", "10.0.0.2", "10.0.0.3");
        DnsSdk.accountId = "acct";
        // The host-server preference is read by load, so it must be written first; the map is
        // cleared so the test starts from an empty cache.
        AppConfig2.getInstance().putString(httpdns.DnsCache.HOST_SERVERS, dns.address());
        httpdns.DnsCache.load();
        DnsCache.map.clear();
        DnsSdk.refresh(2, "chat.example", "A");
        await(() -> !DnsCache.map.isEmpty());
        TargetDispatcher cache = new TargetDispatcher(12);
        HostRecord r = cache.lookupCache(null, "chat.example", "A");
        assertEquals("10.0.0.2;10.0.0.3", r.ipsText);
        assertEquals(60, r.ttl);
        // The first lookup counts as one hit on the record's stats.
        assertEquals(1, r.stats.hitCount.get());
        // Backdated 55 s against its 60 s ttl, the record is still served, but a refresh starts in
        // the background, seen as a second server request and then a new record under the key.
        r.createdAt = System.nanoTime() - 55_000_000_000L;
        assertSame(r, cache.lookupCache(null, "chat.example", "A"));
        await(() -> dns.requests.size() == 2);
        // The key joins the null first argument, the host and the type with '|'.
        await(() -> DnsCache.map.get("null|chat.example|A").record != r);
        DnsCache.map.get("null|chat.example|A").record.createdAt = System.nanoTime() - 91_000_000_000L;
        // At 91 s old the record is past its ttl and the lookup returns null.
        assertNull(cache.lookupCache(null, "chat.example", "A"));

        assertEquals(300, cache.buildCacheEntry(answer("httpdns", "10.0.0.9", 300)).ttl);
        // An httpdns answer keeps its ttl of 300 and becomes the cached record; a localDns answer
        // with ttl 10 is raised to 60 and does not replace it, nor does an answer with an empty
        // source.
        HostRecord local = cache.buildCacheEntry(answer("localDns", "192.168.0.1", 10));
        assertEquals(60, local.ttl);
        assertEquals("10.0.0.9", DnsCache.map.get("null|chat.example|A").record.ipsText);
        cache.buildCacheEntry(answer("", "10.1.1.1", 10));
        assertEquals("10.0.0.9", DnsCache.map.get("null|chat.example|A").record.ipsText);
        // With the SDK disabled the lookup returns null and empties the map; the flag is static,
        // so it is set back before the test ends.
        DnsSdk.enabled = false;
        assertNull(cache.lookupCache(null, "chat.example", "A"));
        assertTrue(DnsCache.map.isEmpty());
        DnsSdk.enabled = true;
        dns.stop();
    }

    @Test
    public void aMemberUntickedOnTheDeleteScreenIsDroppedAndTheSearchRestartsPaging() throws Exception {
        AppConfig.setUid("me");
        WKIM.getInstance().init(RuntimeEnvironment.getApplication(), "me", "t");
        for (String uid : new String[]{"ann", "bob", "abe"}) {
            WKChannelMember m = new WKChannelMember();
            m.channelID = "g1";
            m.channelType = 2;
            m.memberUID = uid;
            m.memberName = uid;
            WKIM.getInstance().getChannelMembersManager().save(m);
        }
        DeleteGroupMemberActivity screen = Accounts.open(DeleteGroupMemberActivity.class, "group_no", "g1");
        GroupMemberEntity bob = null;
        for (GroupMemberEntity e : screen.adapter.getData()) if (e.member.memberUID.equals("bob")) bob = e;
        // Bob is ticked by hand in both the entity and the selected set, so the call must untick
        // him in both.
        bob.checked = 1;
        screen.selectedUids.add("bob");
        new TargetDispatcher(screen, 23).onMemberSelectionChanged("bob");
        assertEquals(0, bob.checked);
        assertFalse(screen.selectedUids.contains("bob"));
        // A nonzero page shows that the search restarts paging at 1; "a" leaves two of the three
        // members, ann and abe.
        screen.page = 3;
        new TargetDispatcher(screen, 23).onTextChosen("a");
        assertEquals(1, screen.page);
        assertEquals("a", screen.adapter.searchKey);
        assertEquals(2, screen.adapter.getItemCount());
    }
}
