/*
 * Races connections to a list of nodes on the racer's shared executor and returns the address of
 * the first connect that succeeds. Each node gets its own socket task, and results arrive in
 * completion order through a completion service. The racer's connectTimeoutMs bounds each attempt.
 */
package ipracing;

import com.chat.base.racing.models.OssInfo;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.Future;

/** Opens a TCP connection to every node at once; gives "ip:port" of the first that connects, or null. */
public final class IpRaceTask implements Callable<String> {
    private final IpRacer racer;
    private final List<OssInfo.EndpointsDTO.NodeInfo> nodes;

    public IpRaceTask(IpRacer racer, List<OssInfo.EndpointsDTO.NodeInfo> nodes) {
        this.racer = racer;
        this.nodes = nodes;
    }

    @Override
    public String call() throws InterruptedException {
        ExecutorCompletionService<String> race = new ExecutorCompletionService<>(racer.executor);
        List<Future<String>> tries = new ArrayList<>();
        for (OssInfo.EndpointsDTO.NodeInfo node : nodes) {
            tries.add(race.submit(() -> {
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(node.ip, node.port), racer.connectTimeoutMs);
                    return node.ip + ":" + node.port;
                }
            }));
        }
        try {
            // Takes at most one result per submitted task, so once every node has failed the loop
            // ends and null is returned. An empty node list returns null at once.
            for (int i = 0; i < tries.size(); i++) {
                try {
                    return race.take().get();
                } catch (ExecutionException failed) {
                    // this node did not answer; wait for the next
                }
            }
            return null;
        } finally {
            // Cancels the other attempts and interrupts their threads whether a winner was found,
            // all attempts failed, or the wait itself was interrupted.
            for (Future<String> f : tries) f.cancel(true);
        }
    }
}
