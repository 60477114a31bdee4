/*
 * Creates an RMI registry in this JVM and binds two remote objects of different interfaces in it.
 * It then configures the JNDI context "registry" with the RMI registry context factory and URL.
 * searchTreeForClass must return only the object implementing Greeter, as a JNDISearchResult
 * carrying its bound name and a working stub.
 */
package com.belvenix.naming;

import static org.junit.Assert.assertEquals;

import com.belvenix.base.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;

import javax.naming.Context;

import org.junit.Test;

/**
 * A configured JNDI context (jndi.registry.*) over an RMI registry served in this JVM on
 * 127.0.0.1, searched for the objects of one type.
 */
public class JNDITest {

    public interface Greeter extends Remote {
        String greet() throws RemoteException;
    }

    public static class GreeterImpl implements Greeter {
        public String greet() { return "hello"; }
    }

    public interface Counter extends Remote {
        int count() throws RemoteException;
    }

    public static class CounterImpl implements Counter {
        public int count() { return 1; }
    }

    /**
     * One factory serves both the server and client sides and pins every RMI socket to 127.0.0.1.
     * It is Serializable because the client factory travels with exported stubs. equals and
     * hashCode make all instances count as the same factory.
     */
    static class Loopback implements RMIServerSocketFactory, RMIClientSocketFactory, java.io.Serializable {
        public ServerSocket createServerSocket(int port) throws java.io.IOException {
            return new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        }
        public Socket createSocket(String host, int port) throws java.io.IOException {
            return new Socket("127.0.0.1", port);
        }
        public boolean equals(Object o) { return o instanceof Loopback; }
        public int hashCode() { return 1; }
    }

    @Test
    public void configuredContextIsSearchedForAClass() throws Exception {
        Loopback loopback = new Loopback();
        int port;
        // A server socket on port 0 lets the system pick a free port; it is closed again and the
        // number is reused for the registry.
        ServerSocket probe = loopback.createServerSocket(0);
        port = probe.getLocalPort();
        probe.close();
        Registry registry = LocateRegistry.createRegistry(port, loopback, loopback);
        GreeterImpl greeter = new GreeterImpl();
        CounterImpl counter = new CounterImpl();
        // The objects are exported with the loopback factory too, so calls through their stubs
        // also stay on 127.0.0.1. The registry binds the stub that exportObject returns.
        registry.bind("greeter", UnicastRemoteObject.exportObject(greeter, 0, loopback, loopback));
        registry.bind("counter", UnicastRemoteObject.exportObject(counter, 0, loopback, loopback));

        Config config = Config.getGlobal();
        config.put("jndi.registry.java.naming.factory.initial", "com.sun.jndi.rmi.registry.RegistryContextFactory");
        config.put("jndi.registry.java.naming.provider.url", "rmi://127.0.0.1:" + port);
        Context ctx = JNDI.bindConfiguredContext("registry");
        try {
            // counter is bound beside greeter but must not match. Calling greet on the result goes
            // through the stub to GreeterImpl.
            List found = JNDI.searchTreeForClass(ctx, "rmi", Greeter.class);
            assertEquals(1, found.size());
            JNDISearchResult result = (JNDISearchResult) found.get(0);
            assertEquals("greeter", result.getName());
            assertEquals("hello", ((Greeter) result.getObject()).greet());
        } finally {
            // Closes the context and force-unexports both objects and the registry, so their
            // listening sockets do not outlast the test.
            ctx.close();
            UnicastRemoteObject.unexportObject(greeter, true);
            UnicastRemoteObject.unexportObject(counter, true);
            UnicastRemoteObject.unexportObject(registry, true);
        }
    }
}
