package top.zibin.luban.io;

import java.util.List;

/** An entry of the array pool's grouped map: a key, b its values, c next, d previous. */
public final class d_2 {
    public final e a;
    public List<Object> b;
    public d_2 c;
    public d_2 d;

    public d_2(e key) {
        a = key;
        c = this;
        d = this;
    }
}
