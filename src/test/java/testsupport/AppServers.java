package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chat.base.config.AppConfig;
import com.chat.base.config.AppConfig2;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.racing.models.BootInfo;
import com.chat.base.racing.models.OssInfo;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import common.shared.SharedConstants;
import login.LoginPresenter;
import stub.api.AccountRoutes;
import stub.api.ApiServer;
import stub.api.ChatRoutes;
import stub.api.FileRoutes;
import stub.api.LockRoutes;
import stub.api.NodeRoutes;
import stub.api.PeopleRoutes;
import stub.api.RedPacketRoutes;
import stub.api.ScanRoutes;
import stub.im.IMServer;

/**
 * The stand-in servers of the start on loopback: the REST API (all its areas, with the node-info
 * lookup that the setting "node_info_urls" points at; sent red packets post through the IM server)
 * and the IM server, one server id naming both. Also runs screens as the app opens them.
 */
public final class AppServers implements AutoCloseable {
    public final ScanRoutes scan = new ScanRoutes();
    public final AccountRoutes accounts = new AccountRoutes(scan);
    public final NodeRoutes nodes = new NodeRoutes();
    public final RedPacketRoutes redPackets = new RedPacketRoutes();
    public final ChatRoutes chat = new ChatRoutes();
    public final LockRoutes lock = new LockRoutes();
    public final PeopleRoutes people = new PeopleRoutes(scan);
    public final FileRoutes files = new FileRoutes();
    public final ApiServer api;
    public final IMServer im;
    public final String serverId;

    public AppServers(String serverId) throws IOException {
        this.serverId = serverId;
        // a new process: no IM connection is left from before
        ChatEnv.conn().disconnect(false);
        api = new ApiServer(scan, accounts, nodes, people, redPackets, chat, lock, files).start();
        im = new IMServer(0);
        redPackets.setIMServer(im);
        chat.setIMServer(im);
        accounts.setIMServer(im);
        NodeRoutes.Server server = nodes.addServer(serverId);
        server.api.add(api.url());
        server.tcp.add("127.0.0.1:" + im.port());
        AppConfig2.getInstance().putString("node_info_urls", api.url() + "node/%s");
    }

    /** Points the app at the API and logs it in as a new user of that uid and name. */
    public ApiServer.User login(String uid, String name) {
        ApiServer.User u = api.addUser(uid, name, 0);
        savedLogin(serverId, api, im, u);
        return u;
    }

    /** What an earlier session of u left on the device: the server's boot info (API, IM node) and the login. */
    public static void savedLogin(String serverId, ApiServer api, IMServer im, ApiServer.User u) {
        savedServer(serverId, api.url(), im);
        UserInfoEntity info = new UserInfoEntity();
        info.uid = u.uid;
        info.name = u.name;
        info.loginStr = u.uid;
        info.token = u.token;
        info.im_token = u.token;
        LoginPresenter.saveLoginInfo(info);
    }

    /** The server id the device joined: its API and IM node (none without im), as the node race saved them. */
    public static void savedServer(String serverId, String apiUrl, IMServer im) {
        // a new process: no IM connection is left from before
        ChatEnv.conn().disconnect(false);
        SharedConstants.INSTANCE.invoke(apiUrl, "initBaseUrl");
        OssInfo oss = new OssInfo();
        oss.setEndpoints(new OssInfo.EndpointsDTO());
        BootInfo boot = new BootInfo();
        boot.setId(serverId);
        boot.setOssInfo(oss);
        boot.setApiUrl(apiUrl);
        if (im != null) {
            OssInfo.EndpointsDTO.NodeInfo node = new OssInfo.EndpointsDTO.NodeInfo();
            node.ip = "127.0.0.1";
            node.port = im.port();
            oss.getEndpoints().tcp = new ArrayList<>(List.of(node));
            boot.setTcpAddress("127.0.0.1:" + im.port());
        }
        AppConfig.saveBootInfo(boot);
    }

    @Override
    public void close() throws IOException {
        ChatEnv.conn().disconnect(false);
        im.close();
        api.stop();
    }

    /** Writes a JPEG photo whose comment holds a '%' that no two hex digits follow, as real photos' bytes often do. */
    public static File jpeg(File f) throws IOException {
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, image);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xFE, 0, 4, '%', 'z'});
            out.write(image.toByteArray(), 2, image.size() - 2);
        }
        return f;
    }

    /** Runs the main looper (delays, answers of servers) until the screen starts another, and opens that one. */
    public static Activity next(Activity screen) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(screen).getNextStartedActivity();
            Thread.sleep(5);
        }
        if (next == null) throw new AssertionError(screen.getClass().getName() + " opened no screen; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the screen's visible views (a hint in brackets), in layout order. */
    public static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText().length() > 0 ? t.getText().toString() : t.getHint() == null ? "" : "(" + t.getHint() + ")";
            if (!s.isEmpty()) out.add(s);
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
