/*
 * Shares a results map and a queue with the other contenders. A successful connect stores its
 * address with the current time in milliseconds and offers the address to the queue, so a reader
 * can take whichever address connected first. A failed connect adds nothing to either.
 */
package app.racing;

import org.xsocket.connection.IConnectExceptionHandler;
import org.xsocket.connection.IConnectHandler;
import org.xsocket.connection.INonBlockingConnection;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

/** One contender of an address race: on connect it records when, queues its address and hangs up. */
public final class RaceConnectHandler implements IConnectHandler, IConnectExceptionHandler {
    private final ConcurrentHashMap<String, Long> results;
    private final String address;
    private final ArrayBlockingQueue<String> queue;

    public RaceConnectHandler(ConcurrentHashMap results, String address, ArrayBlockingQueue queue) {
        this.results = results;
        this.address = address;
        this.queue = queue;
    }

    @Override
    public boolean onConnect(INonBlockingConnection connection) throws IOException {
        results.put(address, System.currentTimeMillis());
        // offer does not block: if the queue is full, the address is dropped, though its time
        // stays in results.
        queue.offer(address);
        connection.close();
        return true;
    }

    @Override
    public boolean onConnectException(INonBlockingConnection connection, IOException error) {
        return true;
    }
}
