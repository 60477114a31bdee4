/*
 * Starts one dnsmasq process for the class, serving an authoritative example.test zone with two MX
 * records, one host record and one PTR record. It points the JNDI context "dns" at that server
 * through the global Config, then checks the DNS wrapper's MX, NS, address and reverse lookups and
 * its parsing of MX text.
 */
package com.belvenix.naming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belvenix.base.Config;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DNS lookups through the configured JNDI context "dns", against dnsmasq (Debian package
 * dnsmasq-base) started here on 127.0.0.1, on a free port of 18160-18169.
 */
public class DNSTest {

    private static Process dnsmasq;
    private static DNS dns;

    @BeforeClass
    public static void startDnsServer() throws Exception {
        int port = freeUdpPort();
        // Uses /usr/sbin/dnsmasq when that file is executable; otherwise the name is resolved
        // through the PATH.
        String binary = new java.io.File("/usr/sbin/dnsmasq").canExecute() ? "/usr/sbin/dnsmasq" : "dnsmasq";
        dnsmasq = new ProcessBuilder(binary, "--keep-in-foreground", "--conf-file=/dev/null",
                "--no-resolv", "--no-hosts", "--listen-address=127.0.0.1", "--bind-interfaces",
                "--port=" + port, "--pid-file=", "--user=" + System.getProperty("user.name"),
                "--local=/example.test/",
                "--auth-server=ns1.example.test,127.0.0.1", "--auth-zone=example.test,127.0.0.0/24",
                "--mx-host=example.test,mail.example.test,10",
                "--mx-host=example.test,backup.example.test,20",
                "--host-record=mail.example.test,127.0.0.5",
                "--ptr-record=5.0.0.127.in-addr.arpa,mail.example.test")
                .redirectErrorStream(true).start();
        Config.getGlobal().put("jndi.dns.java.naming.provider.url", "dns://127.0.0.1:" + port);
        dns = new DNS("dns");
        // Polls up to 50 times, 100 ms apart (about five seconds), until a lookup answers. If none
        // does, setup ends without error after the last try.
        for (int i = 0; i < 50; i++) {
            try {
                dns.lookupAddress("mail.example.test");
                return;
            } catch (Exception notUpYet) {
                Thread.sleep(100);
            }
        }
    }

    private static int freeUdpPort() {
        for (int port = 18160; port <= 18169; port++) {
            try {
                new DatagramSocket(port, InetAddress.getByName("127.0.0.1")).close();
                return port;
            } catch (Exception taken) {
            }
        }
        throw new IllegalStateException("no free port in 18160-18169");
    }

    @AfterClass
    public static void stopDnsServer() {
        if (dnsmasq != null) dnsmasq.destroy();
    }

    @Test
    public void looksUpMxNsAndAddresses() throws Exception {
        List mx = dns.lookupMX("example.test");
        assertEquals(2, mx.size());
        // mxMapForList keys host names by Integer priority. Names from the server end in a dot, as
        // fully qualified names.
        Map byPriority = DNS.mxMapForList(mx);
        assertEquals("mail.example.test.", byPriority.get(Integer.valueOf(10)));
        assertEquals("backup.example.test.", byPriority.get(Integer.valueOf(20)));
        assertEquals(Arrays.asList("127.0.0.5"), dns.lookupAddress("mail.example.test"));
        assertEquals(Arrays.asList("ns1.example.test."), dns.lookupNS("example.test"));
    }

    @Test
    public void reverseLookupAndUnknownNames() throws Exception {
        assertEquals(Arrays.asList("mail.example.test."), dns.lookupName("127.0.0.5"));
        // A string that is not an address, and a name the zone does not hold, both give null
        // rather than an empty list.
        assertNull(dns.lookupName("not-an-address"));
        assertNull(dns.lookupAddress("nothere.example.test"));
    }

    @Test
    public void mxListTextGroupsHostsOfEqualPriority() throws Exception {
        // Entries split on commas with or without spaces. The two hosts at priority 10 collect
        // into a List, while a lone host stays a String. The host with no number is given priority
        // 1.
        Map map = DNS.mxMapForList("10 a.example, 10 b.example,c.example");
        assertEquals(Arrays.asList("a.example", "b.example"), map.get(Integer.valueOf(10)));
        assertEquals("c.example", map.get(Integer.valueOf(1)));
    }
}
